// Stand-in for Minecraft's block tags (the host is not available here).
package net.minecraft;

public final class class_3481 {
    // The three perch tags of the bird spawn rule.
    public static final TagKey field_15503 = new TagKey("minecraft:leaves");
    public static final TagKey field_16584 = new TagKey("minecraft:fences");
    public static final TagKey field_17619 = new TagKey("minecraft:walls");
    public static final TagKey field_15475 = new TagKey("minecraft:logs");

    private class_3481() {}
}
