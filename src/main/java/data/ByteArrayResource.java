/*
 * Wraps a non-null byte array as a Glide resource that reports byte[] as its class and the array
 * length as its size; get returns the same array, and recycle releases nothing.
 */
package data;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
