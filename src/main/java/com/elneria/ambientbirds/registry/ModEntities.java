/*
 * Registers one entity type per species under the mod id and stores each type both on its species
 * and in a reverse map. It then gives every type the same default attributes. The types must exist
 * before ModSpawns or the commands read species.type().
 */
package com.elneria.ambientbirds.registry;

import com.elneria.ambientbirds.AmbientBirds;
import com.elneria.ambientbirds.entity.BirdEntity;
import com.elneria.ambientbirds.entity.BirdSpecies;

import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** One entity type per species, with shared attributes, keyed back by type. */
public final class ModEntities {

    /**
     * The map is keyed by reference identity, since each registered type is a single shared
     * object.
     */
    private static final Map<class_1299<?>, BirdSpecies> SPECIES_BY_TYPE =
            new IdentityHashMap<>();

    /** The sparrow type, used as the default bird type. */
    public static class_1299<BirdEntity> BIRD;

    public static void init() {
        for (BirdSpecies species : BirdSpecies.values()) {
            class_1299<BirdEntity> type = register(species.id());
            species.setType(type);
            SPECIES_BY_TYPE.put(type, species);
        }
        // BIRD stays null until init runs.
        BIRD = BirdSpecies.SPARROW.type();

        for (BirdSpecies species : BirdSpecies.values()) {
            // This second loop runs only after every type has been registered and set on its
            // species; each type gets BirdEntity's shared attributes.
            FabricDefaultAttributeRegistry.register(species.type(), BirdEntity.createAttributes());
        }
    }

    /**
     * This returns null for any type that was not registered here.
     */
    public static BirdSpecies species(class_1299<?> type) {
        return SPECIES_BY_TYPE.get(type);
    }

    private static class_1299<BirdEntity> register(String name) {
        class_5321<class_1299<?>> key = class_5321.method_29179(
                class_7924.field_41266,
                class_2960.method_60655(AmbientBirds.MOD_ID, name));
        // Each type is built with BirdEntity's constructor and a 0.4 by 0.4 size, and it is built
        // with the same key it is registered under.
        return class_2378.method_39197(class_7923.field_41177, key,
                class_1299.class_1300.method_5903(BirdEntity::new, class_1311.field_6294)
                        .method_17687(0.4f, 0.4f)
                        .method_27299(10)
                        .method_5905(key));
    }

    private ModEntities() {}
}
