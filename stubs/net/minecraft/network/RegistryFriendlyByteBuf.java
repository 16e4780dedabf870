// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable in-memory byte buffer with read and write indices.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    /**
     * Needs no backing buffer or RegistryAccess, unlike Minecraft's, which wraps a Netty ByteBuf
     * together with a RegistryAccess.
     */
    public RegistryFriendlyByteBuf() {
    }

    public void writeInt(int value) {
        ensureWritable(4);
        // Big-endian, as network buffers use.
        bytes[writerIndex++] = (byte) (value >>> 24);
        bytes[writerIndex++] = (byte) (value >>> 16);
        bytes[writerIndex++] = (byte) (value >>> 8);
        bytes[writerIndex++] = (byte) value;
    }

    public int readInt() {
        ensureReadable(4);
        int value = (bytes[readerIndex] & 0xFF) << 24 | (bytes[readerIndex + 1] & 0xFF) << 16
                | (bytes[readerIndex + 2] & 0xFF) << 8 | bytes[readerIndex + 3] & 0xFF;
        readerIndex += 4;
        return value;
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public void writeBoolean(boolean value) {
        ensureWritable(1);
        bytes[writerIndex++] = (byte) (value ? 1 : 0);
    }

    public boolean readBoolean() {
        ensureReadable(1);
        return bytes[readerIndex++] != 0;
    }

    /** UTF-8 bytes behind an int length. */
    public void writeUtf(String value) {
        byte[] utf = value.getBytes(StandardCharsets.UTF_8);
        // The length goes as a four-byte int, where Minecraft writes a VarInt and rejects strings
        // over 32767 characters.
        writeInt(utf.length);
        ensureWritable(utf.length);
        System.arraycopy(utf, 0, bytes, writerIndex, utf.length);
        writerIndex += utf.length;
    }

    public String readUtf() {
        int length = readInt();
        if (length < 0) {
            throw new IllegalStateException("Negative string length: " + length);
        }
        ensureReadable(length);
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }

    private void ensureWritable(int count) {
        if (writerIndex + count > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + count));
        }
    }

    private void ensureReadable(int count) {
        if (readerIndex + count > writerIndex) {
            throw new IndexOutOfBoundsException("Need " + count + " bytes, " + (writerIndex - readerIndex) + " left");
        }
    }
}
