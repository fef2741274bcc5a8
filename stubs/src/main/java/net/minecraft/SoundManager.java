// Stand-in for Minecraft's sound manager (the host is not available here).
package net.minecraft;

import java.util.Locale;

public class SoundManager {
    /** Nothing can play a sound here, so it is printed. */
    public void method_4873(class_1109 s) {
        System.out.printf(Locale.ROOT, "[sound] %s volume=%.2f pitch=%.2f (ui)%n", s.sound(), s.volume(), s.pitch());
    }
}
