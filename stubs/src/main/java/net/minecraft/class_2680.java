// Stand-in for Minecraft's block state: the stand-in's few known blocks (the host is not available here).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2680 {
    private static final Map<String, class_2680> KNOWN = new LinkedHashMap<>();
    public static final class_2680 AIR = add("air", false, false, false);
    public static final class_2680 GRASS_BLOCK = add("grass_block", true, false, false);
    public static final class_2680 DIRT = add("dirt", true, false, false);
    public static final class_2680 STONE = add("stone", true, false, false);
    static {
        add("sand", true, false, false);
        add("red_sand", true, false, false);
        add("snow_block", true, false, false);
        add("water", false, true, false);
        add("oak_log", true, false, false, class_3481.field_15475);
        add("oak_leaves", true, false, true, class_3481.field_15503);
        add("cactus", false, false, true);
    }

    private final String id;
    private final boolean solid;
    private final boolean water;
    private final boolean collides;
    private final Set<TagKey> tags;

    private class_2680(String id, boolean solid, boolean water, boolean collides, Set<TagKey> tags) {
        this.id = id; this.solid = solid; this.water = water; this.collides = collides; this.tags = tags;
    }

    private static class_2680 add(String name, boolean solid, boolean water, boolean partial, TagKey... tags) {
        class_2680 s = new class_2680("minecraft:" + name, solid, water, solid || partial, Set.of(tags));
        KNOWN.put(s.id, s);
        return s;
    }

    /** A known block by id ("oak_log" or "minecraft:oak_log"), or null. */
    public static class_2680 byId(String id) {
        return KNOWN.get(id.contains(":") ? id : "minecraft:" + id);
    }

    public String id() { return id; }

    /** A solid full cube: movement stops at it and its faces are sturdy. */
    public boolean isSolid() { return solid; }

    /**
     * Ignores face and position; Minecraft tests that face's own shape.
     */
    public boolean method_26206(BlockView view, class_2338 pos, class_2350 face) { return solid; }

    /**
     * Only tags passed to add count; in Minecraft grass and dirt, for one, belong to the
     * minecraft:dirt tag.
     */
    public boolean method_26164(TagKey tag) { return tags.contains(tag); }

    public FluidState method_26227() { return new FluidState(water); }

    public boolean method_26215() { return this == AIR; }

    public VoxelShape method_26220(BlockView view, class_2338 pos) { return new VoxelShape(!collides); }

    @Override
    public String toString() { return id; }
}
