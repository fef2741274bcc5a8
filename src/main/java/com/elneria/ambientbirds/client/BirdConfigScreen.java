/*
 * Builds a settings screen over the shared BirdConfig object. Each toggle and CfgSlider writes
 * straight into a cfg field as it changes, and cfg.save() runs only when the screen closes through
 * method_25419, which then shows the parent screen. Rebinding works as a small mode: clicking the
 * key button sets listening, and the next key press or mouse click goes to bindKey instead of the
 * normal handlers.
 */
package com.elneria.ambientbirds.client;

import com.elneria.ambientbirds.config.BirdConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5676;

/**
 * Settings screen opened with the bird key (default B).
 */
@Environment(EnvType.CLIENT)
public class BirdConfigScreen extends class_437 {

    private final class_437 parent;
    /**
     * This is the object returned by BirdConfig.get(). Every widget callback writes to it
     * directly, so its fields change as soon as a widget is used, well before cfg.save().
     */
    private final BirdConfig cfg = BirdConfig.get();
    private class_4185 keyButton;
    /**
     * True from a click on keyButton until the next key or mouse press. While it is set,
     * method_25404 and method_25402 hand their input to bindKey.
     */
    private boolean listening;

    public BirdConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.ambientbirds.config.title"));
        this.parent = parent;
    }

    /**
     * Lays the widgets out in one centred column 220 wide, where x is half the screen width minus
     * 110. Rows are 24 apart starting at y 40, so the shadow slider sits at 232, the key button at
     * 256, and the closing button at 286 after an extra gap of 6.
     */
    @Override
    protected void method_25426() {
        int w = 220;
        int x = field_22789 / 2 - w / 2;
        int y = 40;
        int gap = 24;

        // On/off toggles.
        method_37063(class_5676.method_32613(cfg.enabled).method_32617(x, y, w, 20,
                class_2561.method_43471("option.ambientbirds.enabled"), (b, v) -> cfg.enabled = v));
        y += gap;
        method_37063(class_5676.method_32613(cfg.perchedBirds).method_32617(x, y, w, 20,
                class_2561.method_43471("option.ambientbirds.perched"), (b, v) -> cfg.perchedBirds = v));
        y += gap;
        method_37063(class_5676.method_32613(cfg.flocks).method_32617(x, y, w, 20,
                class_2561.method_43471("option.ambientbirds.flocks"), (b, v) -> cfg.flocks = v));
        y += gap;
        method_37063(class_5676.method_32613(cfg.throughLeaves).method_32617(x, y, w, 20,
                class_2561.method_43471("option.ambientbirds.through_leaves"), (b, v) -> cfg.throughLeaves = v));
        y += gap;

        // Sliders. Non-integer settings show one decimal.
        method_37063(new CfgSlider(x, y, w, "option.ambientbirds.flock_height", 4, 64,
                cfg.flockHeight, true, v -> cfg.flockHeight = v));
        y += gap;
        method_37063(new CfgSlider(x, y, w, "option.ambientbirds.spawn_frequency", 0, 3,
                cfg.spawnFrequency, false, v -> cfg.spawnFrequency = v));
        y += gap;
        method_37063(new CfgSlider(x, y, w, "option.ambientbirds.volume", 0, 3,
                cfg.volume, false, v -> cfg.volume = v));
        y += gap;
        method_37063(new CfgSlider(x, y, w, "option.ambientbirds.chirp_range", 8, 96,
                cfg.chirpRange, true, v -> cfg.chirpRange = v));
        y += gap;
        method_37063(new CfgSlider(x, y, w, "option.ambientbirds.shadow", 0, 1,
                cfg.shadowRadius, false, v -> cfg.shadowRadius = v));
        y += gap;

        // The button starts with an empty label, which updateKeyButton fills in right after.
        // Clicking it arms listening, so the next input rebinds the key.
        keyButton = method_37063(class_4185.method_46430(class_2561.method_43473(), b -> {
            listening = true;
            updateKeyButton();
        }).method_46434(x, y, w, 20).method_46431());
        updateKeyButton();
        y += gap + 6;

        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419()).method_46434(x, y, w, 20).method_46431());
    }

    /**
     * Rebuilds the label from the current binding of BirdKeybinds.OPEN. While listening, that
     * binding is wrapped in "> " and " <" and given the class_124.field_1054 formatting.
     */
    private void updateKeyButton() {
        class_2561 label = class_2561.method_43471("option.ambientbirds.open_key");
        if (listening) {
            keyButton.method_25355(label.method_27661().method_27693(": ").method_10852(class_2561.method_43470("> ")
                    .method_10852(BirdKeybinds.OPEN.method_16007())
                    .method_27693(" <").method_27692(class_124.field_1054)));
        } else {
            keyButton.method_25355(label.method_27661().method_27693(": ").method_10852(BirdKeybinds.OPEN.method_16007()));
        }
    }

    /**
     * Both the key path and the mouse path end here. It sets the binding, calls
     * class_304.method_1426 and the options object's method_1640, then leaves listening mode and
     * refreshes the label.
     */
    private void bindKey(class_3675.class_306 key) {
        BirdKeybinds.OPEN.method_1422(key);
        class_304.method_1426();
        field_22787.field_1690.method_1640();
        listening = false;
        updateKeyButton();
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // While listening, every key press is consumed and returns true, so none reaches the base
        // handler. Key code 256 becomes class_3675.field_16237, and any other key becomes its own
        // input key.
        if (listening) {
            // Escape clears the binding.
            bindKey(input.comp_4795() == 256 ? class_3675.field_16237 : class_3675.method_15985(input));
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // A click while listening becomes a mouse-button binding for the pressed button. Because
        // super is skipped, the click never reaches a widget.
        if (listening) {
            bindKey(class_3675.class_307.field_1672.method_1447(click.method_74245()));
            return true;
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public void method_25419() {
        // Saving happens only here. When the screen was opened from the keybind or from the
        // command, parent is null.
        cfg.save();
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Draws the title centred at y 16, above the first row at 40, after the base rendering.
        ctx.method_27534(field_22793, field_22785, field_22789 / 2, 16, 0xFFFFFFFF);
    }

    /**
     * A slider whose position field_22753 runs from 0 to 1 and maps linearly onto [min, max]. The
     * constructor turns the current setting back into that fraction; for example, a flock height
     * of 34 in the range 4..64 starts at 0.5.
     */
    @Environment(EnvType.CLIENT)
    private static final class CfgSlider extends class_357 {

        private final String labelKey;
        private final double min;
        private final double max;
        private final boolean integer;
        private final java.util.function.DoubleConsumer setter;

        CfgSlider(int x, int y, int width, String labelKey, double min, double max,
                  double current, boolean integer, java.util.function.DoubleConsumer setter) {
            super(x, y, width, 20, class_2561.method_43473(), (current - min) / (max - min));
            this.labelKey = labelKey;
            this.min = min;
            this.max = max;
            this.integer = integer;
            this.setter = setter;
            // Sets the real label at once, because the base constructor was given empty text.
            method_25346();
        }

        /** The slider value mapped to the setting's range, rounded to an int or one decimal. */
        private double real() {
            // Example: a spawn frequency range of 0..3 at position 0.37 gives 1.11, which rounds
            // to 1.1. A chirp range of 8..96 at position 0.5 gives 52.
            double v = min + field_22753 * (max - min);
            return integer ? Math.round(v) : Math.round(v * 10) / 10.0;
        }

        @Override
        protected void method_25346() {
            // Integer settings print without a decimal point because of the int cast. Others print
            // the rounded double, such as 1.1.
            String shown = integer ? String.valueOf((int) real()) : String.valueOf(real());
            method_25355(class_2561.method_43471(labelKey).method_27693(": " + shown));
        }

        @Override
        protected void method_25344() {
            // Passes the rounded value, not the raw position, to the setter, so the stored value
            // matches the label.
            setter.accept(real());
        }
    }
}
