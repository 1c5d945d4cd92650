/*
 * Supplies only a description for the native card, joining "VKNativeCard@" with a null slot.
 */
package app.ads2;

import app.tasks.PathJoiner;

import adapter.NativeCardAdapter;

public final class VkNativeCardAdapter extends NativeCardAdapter {
    @Override
    public final String getDescription() {
        return PathJoiner.join(null, new StringBuilder("VKNativeCard@"));
    }
}
