// Stand-in for Mojang's MapCodec (DataFixerUpper): reads and writes fields of a gson JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
    void encode(A value, JsonObject into);

    /** Throws JsonParseException when a field is missing or does not fit. */
    A decode(JsonObject from);

    /** A Codec for the value as a whole JSON object. */
    default Codec<A> codec() {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                JsonObject json = new JsonObject();
                MapCodec.this.encode(value, json);
                return json;
            }

            @Override
            public A decode(JsonElement json) {
                if (!json.isJsonObject()) {
                    throw new JsonParseException("Not an object: " + json);
                }
                return MapCodec.this.decode(json.getAsJsonObject());
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
