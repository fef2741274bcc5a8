/*
 * Registers sound events under the mod id as the static fields initialise, one per field in
 * declaration order; init only forces the class to load.
 */
package com.elneria.ambientbirds.registry;

import com.elneria.ambientbirds.AmbientBirds;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * The mod's sound events, registered when this class loads.
 */
public final class ModSounds {

    /**
     * BirdSpecies reaches these fields only through suppliers, so the first sound() call or the
     * first init() call runs every registration here.
     */
    public static final class_3414 BIRD_BULLFINCH_AMBIENT = register("bird.bullfinch.ambient");
    public static final class_3414 BIRD_CROW_AMBIENT = register("bird.crow.ambient");
    public static final class_3414 BIRD_JAY_AMBIENT = register("bird.jay.ambient");
    public static final class_3414 BIRD_LARK_AMBIENT = register("bird.lark.ambient");
    public static final class_3414 BIRD_OWL_AMBIENT = register("bird.owl.ambient");
    public static final class_3414 BIRD_SEAGULL_AMBIENT = register("bird.seagull.ambient");
    public static final class_3414 BIRD_SPARROW_AMBIENT = register("bird.sparrow.ambient");
    public static final class_3414 BIRD_TIT_AMBIENT = register("bird.tit.ambient");

    public static final class_3414 BIRD_WOODPECKER_AMBIENT = register("bird.woodpecker.ambient");
    public static final class_3414 BIRD_WOODPECKER_DRUM = register("bird.woodpecker.drum");

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655(AmbientBirds.MOD_ID, path);
        // The id is the mod id plus the dotted path, such as bird.owl.ambient, and that same id
        // names both the registry entry and the sound event.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static void init() {
        // Touch the fields above so the static registrations run.
    }

    private ModSounds() {}
}
