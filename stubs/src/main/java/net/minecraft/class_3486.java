// Stand-in for Minecraft's fluid tags (the host is not available here).
package net.minecraft;

public final class class_3486 {
    public static final TagKey field_15517 = new TagKey("minecraft:water");

    private class_3486() {}
}
