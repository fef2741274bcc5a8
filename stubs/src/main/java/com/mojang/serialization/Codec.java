// Stand-in for DataFixerUpper's codec, decoding from Gson JSON (DataFixerUpper is not available here).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.Optional;

public interface Codec<A> {
    A decode(JsonElement json);

    // A field that may be left out or null.
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(name, e -> e == null || e.isJsonNull() ? Optional.empty() : Optional.of(decode(e)));
    }
}
