// TEMP
package standin;
public final class Client { public static void start() {} public static void key(String k) {} public static void click(int x, int y, int b) {} public static void screen() {} }
