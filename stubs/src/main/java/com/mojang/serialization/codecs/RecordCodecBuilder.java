// Stand-in for DataFixerUpper's record codec builder (DataFixerUpper is not available here).
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder {
    private RecordCodecBuilder() {}

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Built<O>> builder) {
        Built<O> built = builder.apply(new Instance<>());
        // The returned codec only decodes, from JSON, reading a null or JSON null as an empty
        // object; DataFixerUpper's record codecs also encode, through any DynamicOps.
        return json -> {
            if (json == null || json.isJsonNull()) return built.decoder.apply(new JsonObject());
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not a JSON object: " + json);
            return built.decoder.apply(json.getAsJsonObject());
        };
    }

    public static final class Instance<O> {
        /**
         * Takes a single field, unlike DataFixerUpper, whose group accepts up to sixteen.
         */
        public <F> Group1<O, F> group(Field<O, F> field) { return new Group1<>(field); }
    }

    public static final class Group1<O, F> {
        private final Field<O, F> field;

        Group1(Field<O, F> field) { this.field = field; }

        public Built<O> apply(Instance<O> instance, Function<F, O> ctor) {
            return new Built<>(object -> ctor.apply(field.codec.decode(object)));
        }
    }

    public static final class Field<O, F> {
        final MapCodec<F> codec;
        final Function<O, F> getter; // the encoding side; decoding does not use it

        public Field(MapCodec<F> codec, Function<O, F> getter) {
            this.codec = codec;
            this.getter = getter;
        }
    }

    public static final class Built<O> {
        final Function<JsonObject, O> decoder;

        Built(Function<JsonObject, O> decoder) { this.decoder = decoder; }
    }
}
