// Stand-in for Mojang's Codec (DataFixerUpper): encodes to and decodes from gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Double> DOUBLE = of(JsonPrimitive::new, json -> number(json).doubleValue());
    Codec<Integer> INT = of(JsonPrimitive::new, json -> {
        Number n = number(json);
        // Reject fractions and out-of-range values rather than silently truncating them.
        if (n.doubleValue() != n.intValue()) {
            throw new JsonParseException("Not an int: " + json);
        }
        return n.intValue();
    });
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            throw new JsonParseException("Not a string: " + json);
        }
        return json.getAsString();
    });
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) {
            throw new JsonParseException("Not a boolean: " + json);
        }
        return json.getAsBoolean();
    });

    /**
     * Mojang's Codec encodes and decodes through DynamicOps into a DataResult and reports failures
     * there, rather than writing gson JSON directly and throwing as this stub does.
     */
    JsonElement encode(A value);

    /** Throws JsonParseException when the JSON does not fit. */
    A decode(JsonElement json);

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A item : list) {
                array.add(encode(item));
            }
            return array;
        }, json -> {
            if (!json.isJsonArray()) {
                throw new JsonParseException("Not a list: " + json);
            }
            List<A> items = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                items.add(decode(item));
            }
            return List.copyOf(items);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    /** A MapCodec that reads and writes this value as the named field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject into) {
                into.add(name, Codec.this.encode(value));
            }

            @Override
            public A decode(JsonObject from) {
                JsonElement json = from.get(name);
                if (json == null) {
                    throw new JsonParseException("Missing field: " + name);
                }
                return Codec.this.decode(json);
            }
        };
    }

    private static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    private static Number number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) {
            throw new JsonParseException("Not a number: " + json);
        }
        return json.getAsNumber();
    }
}
