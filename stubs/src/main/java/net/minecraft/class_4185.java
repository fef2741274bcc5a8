// Stand-in for Minecraft's button (the host is not available here).
package net.minecraft;

public class class_4185 extends ClickableWidget {
    private final PressAction action;

    protected class_4185(int x, int y, int w, int h, class_2561 message, PressAction action) {
        super(x, y, w, h, message);
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, PressAction action) { return new Builder(message, action); }

    /**
     * This stub presses on every click, with no active or visible check and no click sound, while
     * Minecraft's widget checks both and plays one.
     */
    @Override
    public void onClick(double mouseX) { action.onPress(this); }

    @Override
    public String kind() { return "button"; }

    public interface PressAction { void onPress(class_4185 button); }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction action;
        private int x, y, w = 150, h = 20;

        Builder(class_2561 message, PressAction action) {
            this.message = message;
            this.action = action;
        }

        public Builder method_46434(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            return this;
        }

        public class_4185 method_46431() { return new class_4185(x, y, w, h, message, action); }
    }
}
