// Stand-in for Minecraft's sound category (the host is not available here).
package net.minecraft;

public enum SoundCategory {
    NEUTRAL
}
