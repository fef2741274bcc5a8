// Stand-in for Minecraft's toast manager (the host is not available here).
package net.minecraft;

public class ToastManager {
    /** Nothing can show a toast here, so it is printed. */
    public void method_1999(class_372 toast) {
        System.out.println("[toast] " + toast.title().getString() + " - " + toast.description().getString()
                + " (icon " + toast.icon() + ")");
    }
}
