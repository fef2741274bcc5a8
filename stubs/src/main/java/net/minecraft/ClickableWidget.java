// Stand-in for Minecraft's clickable widget, the base of buttons and sliders (the host is not available here).
package net.minecraft;

public abstract class ClickableWidget {
    public final int x, y, width, height;
    private class_2561 message;

    protected ClickableWidget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 getMessage() { return message; }

    public boolean isMouseOver(double mx, double my) { return mx >= x && mx < x + width && my >= y && my < y + height; }

    public abstract void onClick(double mouseX);

    /** What the widget is, for listings. */
    public abstract String kind();
}
