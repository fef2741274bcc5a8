// Stand-in for Minecraft's on/off cycling button (the host is not available here).
package net.minecraft;

public class class_5676 extends ClickableWidget {
    private final class_2561 label;
    private final UpdateCallback callback;
    private boolean value;

    private class_5676(int x, int y, int w, int h, class_2561 label, boolean value, UpdateCallback callback) {
        super(x, y, w, h, label);
        this.label = label;
        this.value = value;
        this.callback = callback;
        updateMessage();
    }

    public static Builder method_32613(boolean initial) { return new Builder(initial); }

    public boolean getValue() { return value; }

    private void updateMessage() { method_25355(label.method_27661().method_27693(": " + (value ? "ON" : "OFF"))); }

    /** Each click toggles the value and reports the new one. */
    @Override
    public void onClick(double mouseX) {
        // This stub toggles on every click, with no active check and no click sound, while
        // Minecraft's cycling button checks and plays one.
        value = !value;
        updateMessage();
        callback.onValueChange(this, value);
    }

    @Override
    public String kind() { return "toggle"; }

    public interface UpdateCallback { void onValueChange(class_5676 button, Boolean value); }

    public static final class Builder {
        private final boolean initial;

        Builder(boolean initial) { this.initial = initial; }

        public class_5676 method_32617(int x, int y, int w, int h, class_2561 label, UpdateCallback callback) {
            return new class_5676(x, y, w, h, label, initial, callback);
        }
    }
}
