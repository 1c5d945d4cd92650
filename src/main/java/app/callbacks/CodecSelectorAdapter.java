/*
 * Gathers several unrelated callbacks in one class: two static string helpers, a priority for
 * codec entries, and a creator that rebuilds a PercentageRating from a Bundle. It also holds a
 * service factory that builds its result from the first component of Firebase's
 * TransportRegistrar. The instance methods are separate entry points for FilterHelper, Bundleable
 * and the dependency container, and they share no state.
 */
package app.callbacks;

import android.os.Bundle;

import app.di.Container;
import app.di.ContextAware;
import app.filter.FilterHelper;
import app.filter.FilterItem;
import app.io.CommonUtils;
import app.media.Bundleable;
import app.media.PercentageRating;
import app.media.Rating;
import app.strings.StringDecoder;
import app.ui.text.Util;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import java.util.Set;

public final class CodecSelectorAdapter implements Bundleable.Creator, FilterHelper.PriorityProvider, ContextAware {
    /**
     * Example: appendIntString(7, "a") returns "a7".
     */
    public static String appendIntString(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    /**
     * The number and then the decoded string are appended to the caller's builder, and nothing is
     * returned.
     */
    public static void appendEncoded(StringBuilder builder, int i, String str, String key) {
        builder.append(i);
        builder.append(StringDecoder.decode(str, key));
    }

    /**
     * Returns 1 for names starting with OMX.google or c2.android. It returns -1 for
     * OMX.MTK.AUDIO.DECODER.RAW only below SDK 26, and 0 otherwise. Example:
     * "c2.android.aac.decoder" gives 1, and the MTK raw decoder gives -1 on SDK 25 but 0 on SDK
     * 26.
     */
    @Override
    public int comparePriority(Object obj) {
        String str = ((FilterItem)obj).name;
        return (str.startsWith("OMX.google") || str.startsWith("c2.android")) ? 1 : (Util.SDK_INT < 26 && str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public Bundleable createFromBundle(Bundle bundle) {
        // The bundle must hold rating type 1, or checkArgument fails. A missing percent field
        // reads as -1.0f and yields the no-argument PercentageRating.
        CommonUtils.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 1);
        float f = bundle.getFloat(PercentageRating.FIELD_PERCENT, -1.0f);
        return f == -1.0f ? new PercentageRating() : new PercentageRating(f);
    }

    @Override
    public Object createService(Container container) {
        // The registrar's first component makes the TransportFactory of the legacy destination from the Context.
        return new TransportRegistrar().getComponents().get(0).getFactory().create(new ComponentContainer() {
            // Only get is forwarded to the container. The other three lookups throw
            // UnsupportedOperationException naming the qualifier, so the factory works here only
            // if it asks for nothing beyond get.
            @Override
            public <T> T get(Class<T> cls) {
                return container.get(cls);
            }

            @Override
            public <T> Provider<T> getProvider(Qualified<T> qualified) {
                throw new UnsupportedOperationException(String.valueOf(qualified));
            }

            @Override
            public <T> Deferred<T> getDeferred(Qualified<T> qualified) {
                throw new UnsupportedOperationException(String.valueOf(qualified));
            }

            @Override
            public <T> Provider<Set<T>> setOfProvider(Qualified<T> qualified) {
                throw new UnsupportedOperationException(String.valueOf(qualified));
            }
        });
    }
}
