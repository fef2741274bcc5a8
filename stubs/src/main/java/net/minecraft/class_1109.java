// Stand-in for Minecraft's sound instance (the host is not available here).
package net.minecraft;

public class class_1109 {
    private final class_3414 sound;
    private final float volume, pitch;

    private class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** A UI sound at full volume; the float is read as the pitch. */
    public static class_1109 method_4758(class_3414 sound, float pitch) { return new class_1109(sound, 1.0f, pitch); }

    public class_3414 sound() { return sound; }
    public float volume() { return volume; }
    public float pitch() { return pitch; }
}
