/*
 * Loads species geometry and animation JSON from the mod's resources on first request. The parsed
 * results are cached in two static maps keyed by species until clear() empties both. Each load
 * builds an identifier from the mod id and a fixed directory path, then reads the resource as
 * UTF-8 JSON.
 */
package com.elneria.ambientbirds.client.geo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elneria.ambientbirds.AmbientBirds;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/**
 * Loads and caches GeckoLib geometry + animations per species from the mod resources.
 */
@Environment(EnvType.CLIENT)
public final class GeoModels {
    private static final Map<String, GeoModel> MODELS = new HashMap<>();
    private static final Map<String, Map<String, GeoAnimation>> ANIMS = new HashMap<>();

    public static GeoModel model(String species) {
        // If parsing or loading throws, computeIfAbsent stores nothing, so the next call tries
        // again.
        return MODELS.computeIfAbsent(species, s -> GeoModel.parse(load(
                "geckolib/models/entity/" + s + ".geo.json")));
    }

    public static GeoAnimation animation(String species, String name) {
        // All animations for a species are parsed and cached together; an unknown name then
        // returns null.
        Map<String, GeoAnimation> map = ANIMS.computeIfAbsent(species,
                s -> GeoAnimation.parseAll(load("geckolib/animations/entity/" + s + ".animation.json")));
        return map.get(name);
    }

    /**
     * Parsing starts again on the next model or animation call after this.
     */
    public static void clear() {
        MODELS.clear();
        ANIMS.clear();
    }

    private static JsonObject load(String path) {
        class_2960 id = class_2960.method_60655(AmbientBirds.MOD_ID, path);
        try {
            class_3298 res = class_310.method_1551().method_1478().getResourceOrThrow(id);
            try (InputStreamReader reader = new InputStreamReader(res.method_14482(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            // Missing resources, I/O errors and JSON that is not an object all surface as this one
            // exception.
            throw new RuntimeException("Failed to load geo asset " + id, e);
        }
    }

    private GeoModels() {}
}
