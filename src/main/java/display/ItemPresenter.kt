package display

import android.content.Context
import android.os.Bundle
import android.widget.Toast

/** Builds the data of an item and shows it. */
object ItemPresenter {
    @JvmStatic
    fun build(
        name: String, key: String?, title: String?, subtitle: String?, description: String?,
        label: String?, tag: String?, note: String?, style: String?, extra: String?,
        weight: Int, count: Int, visible: Boolean, context: Context
    ): Bundle = Bundle().apply {
        putString("name", name); putString("key", key); putString("title", title)
        putString("subtitle", subtitle); putString("description", description); putString("label", label)
        putString("tag", tag); putString("note", note); putString("style", style); putString("extra", extra)
        putInt("weight", weight); putInt("count", count); putBoolean("visible", visible)
    }

    @JvmStatic
    fun show(context: Context, data: Bundle) {
        if (data.getBoolean("visible")) Toast.makeText(context, data.getString("title"), Toast.LENGTH_SHORT).show()
    }
}
