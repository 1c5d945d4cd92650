// Stands in for androidx.emoji2.text.o_2, emoji2's MetadataRepo under its obfuscated name (the real
// repo's constructor is private): the emoji typeface and the metadata list read from its font file.
package androidx.emoji2.text;

import android.graphics.Typeface;

import androidx.emoji2.text.flatbuffer.MetadataList;

public class o_2 {
    public final Typeface typeface;
    public final MetadataList metadataList;

    public o_2(Typeface typeface, MetadataList metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
