// Stand-in for Minecraft's screen (the host is not available here).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_437 {
    public int field_22789; // width
    public int height;
    public class_310 field_22787;
    public TextRenderer field_22793;
    public final class_2561 field_22785;
    private final List<ClickableWidget> widgets = new ArrayList<>();

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /** Called by the client on opening: sizes the screen and builds its widgets afresh. */
    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        this.height = height;
        widgets.clear();
        method_25426();
    }

    public List<ClickableWidget> widgets() { return Collections.unmodifiableList(widgets); }

    public <T extends ClickableWidget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void method_25426() {}

    /** Escape closes; widgets take no keys here, as nothing holds focus. */
    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() != 256) return false;
        method_25419();
        return true;
    }

    /** A left click presses the widget under the pointer. */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (click.method_74245() != 0) return false;
        for (ClickableWidget w : widgets) {
            if (w.isMouseOver(click.x(), click.y())) {
                w.onClick(click.x());
                return true;
            }
        }
        return false;
    }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        for (ClickableWidget w : widgets) ctx.drawWidget(w);
    }
}
