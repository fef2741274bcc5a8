// Stand-in for DataFixerUpper's field codec (DataFixerUpper is not available here).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Function<JsonElement, A> reader; // gets the field's value, null when absent

    public MapCodec(String name, Function<JsonElement, A> reader) {
        this.name = name;
        this.reader = reader;
    }

    public A decode(JsonObject object) { return reader.apply(object.get(name)); }

    public <O> RecordCodecBuilder.Field<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder.Field<>(this, getter); }
}
