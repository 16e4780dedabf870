// Stand-in for Minecraft's StreamCodec: writes a value to and reads it back from a buffer.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }

            @Override
            public V decode(B buf) {
                return decoder.apply(buf);
            }
        };
    }

    /** A codec for C that sends just one part of it, taken by getter1 and rebuilt with ctor. */
    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, Function<T1, C> ctor) {
        return new StreamCodec<>() {
            @Override
            public void encode(B buf, C value) {
                codec1.encode(buf, getter1.apply(value));
            }

            @Override
            public C decode(B buf) {
                return ctor.apply(codec1.decode(buf));
            }
        };
    }
}
