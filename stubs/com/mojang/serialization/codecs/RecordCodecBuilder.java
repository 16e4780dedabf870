// Stand-in for Mojang's RecordCodecBuilder (DataFixerUpper): builds object codecs from fields and getters.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/** One field of an O: how to code it, and how to take it out of an O. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeField(O value, JsonObject into) {
        codec.encode(getter.apply(value), into);
    }

    private F decodeField(JsonObject from) {
        return codec.decode(from);
    }

    /** Carries the type O so the fields and the constructor agree on it. */
    public static final class Instance<O> {
        private Instance() {
        }

        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        /**
         * Only groups of one or four fields exist in this stub; Mojang's Instance has group
         * overloads for up to sixteen fields.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public static final class P1<O, F1> {
        private final RecordCodecBuilder<O, F1> f1;

        private P1(RecordCodecBuilder<O, F1> f1) {
            this.f1 = f1;
        }

        /** The instance argument only pins the type O; it holds no state. */
        public MapCodec<O> apply(Instance<O> instance, Function<F1, O> ctor) {
            return new MapCodec<>() {
                @Override
                public void encode(O value, JsonObject into) {
                    f1.encodeField(value, into);
                }

                @Override
                public O decode(JsonObject from) {
                    return ctor.apply(f1.decodeField(from));
                }
            };
        }
    }

    public static final class P4<O, F1, F2, F3, F4> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;
        private final RecordCodecBuilder<O, F4> f4;

        private P4(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                   RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
        }

        /** The instance argument only pins the type O; it holds no state. */
        public MapCodec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> ctor) {
            return new MapCodec<>() {
                @Override
                public void encode(O value, JsonObject into) {
                    f1.encodeField(value, into);
                    f2.encodeField(value, into);
                    f3.encodeField(value, into);
                    f4.encodeField(value, into);
                }

                @Override
                public O decode(JsonObject from) {
                    // Decodes in field order, and the first failing field throws; Mojang's version
                    // reports field errors through a DataResult instead.
                    return ctor.apply(f1.decodeField(from), f2.decodeField(from), f3.decodeField(from), f4.decodeField(from));
                }
            };
        }
    }

    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }
}
