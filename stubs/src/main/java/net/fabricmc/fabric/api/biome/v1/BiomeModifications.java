// Stand-in for Fabric API's biome modifications: the natural spawn entries (Fabric is not available here).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;

public final class BiomeModifications {
    public record Spawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type,
            int weight, int min, int max) {}

    private static final List<Spawn> SPAWNS = new ArrayList<>();

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 group, class_1299<?> type,
            int weight, int min, int max) {
        SPAWNS.add(new Spawn(selector, group, type, weight, min, max));
    }

    /** The spawn entries of a biome. */
    public static List<Spawn> spawns(BiomeSelectionContext biome) {
        return SPAWNS.stream().filter(s -> s.selector().test(biome)).toList();
    }

    private BiomeModifications() {}
}
