// Stand-in for Fabric API's biome selectors (Fabric is not available here).
package net.fabricmc.fabric.api.biome.v1;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1959;
import net.minecraft.class_5321;

public final class BiomeSelectors {
    public static Predicate<BiomeSelectionContext> includeByKey(Collection<class_5321<class_1959>> keys) {
        List<class_5321<class_1959>> copy = List.copyOf(keys);
        return context -> copy.contains(context.key());
    }

    private BiomeSelectors() {}
}
