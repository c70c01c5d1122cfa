/*
 * Converts float arrays to byte blobs and back with one fixed byte order on both sides; null maps
 * to null.
 */
package com.obralia.ailibrary.db;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stores a face feature vector (float[]) as a blob: 4 bytes per float, little-endian.
 */
public class FloatArrayCodec {

    public static float[] toFloats(byte[] bytes) {
        if (bytes == null) return null;
        // Integer division drops a tail: 12 bytes give 3 floats, while 10 bytes give 2 and the
        // last 2 bytes are ignored.
        float[] floats = new float[bytes.length / 4];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(floats);
        return floats;
    }

    public static byte[] toBytes(float[] floats) {
        if (floats == null) return null;
        ByteBuffer buffer = ByteBuffer.allocate(floats.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asFloatBuffer().put(floats);
        return buffer.array();
    }
}
