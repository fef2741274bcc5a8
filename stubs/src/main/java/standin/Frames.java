// TEMP
package standin;
public final class Frames { public static void frame(String n) {} }
