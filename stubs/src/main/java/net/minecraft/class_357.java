// Stand-in for Minecraft's slider (the host is not available here).
package net.minecraft;

public abstract class class_357 extends ClickableWidget {
    protected double field_22753; // position 0..1

    public class_357(int x, int y, int w, int h, class_2561 message, double value) {
        super(x, y, w, h, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346(); // refresh the message
    protected abstract void method_25344(); // apply the value

    /** Sets the position from the x of the click, then refreshes the message and applies the value. */
    @Override
    public void onClick(double mouseX) {
        field_22753 = Math.max(0, Math.min(1, (mouseX - x) / width));
        method_25346();
        method_25344();
    }

    @Override
    public String kind() { return "slider"; }
}
