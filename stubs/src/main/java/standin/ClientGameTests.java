// TEMP
package standin;
public final class ClientGameTests { public static void run(String n) {} }
