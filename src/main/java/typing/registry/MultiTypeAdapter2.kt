package typing.registry

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util4.DigestAdapter

/**
 * A list adapter for items of several classes: each class is registered with the delegate that
 * creates and binds its views, and the view type of a position is the index of its class in the
 * type registry.
 */
class MultiTypeAdapter2 @JvmOverloads constructor(
    items: List<*>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(items: Any?) : this(items as List<*>?)

    private val registry: TypeRegistryApi = TypeRegistry()

    @set:JvmName("assignItems")
    var items: List<*> = items ?: emptyList<Any>()

    /** The items, under the name some screens give them. */
    var mapper: List<*>
        get() = items
        set(value) {
            items = value
        }

    fun setItems(list: List<*>?) {
        items = list ?: emptyList<Any>()
    }

    fun setData(list: List<*>?) {
        setItems(list)
    }

    fun updateItems(list: List<*>?) {
        setItems(list)
        notifyDataSetChanged()
    }

    fun register(clazz: Class<*>, delegate: BaseRecyclerAdapter<*, *>) {
        registry.register(TypeEntry(clazz, delegate, DigestAdapter()))
    }

    fun registerType(clazz: Class<*>, delegate: BaseRecyclerAdapter<*, *>) {
        register(clazz, delegate)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position] ?: throw IllegalStateException("No item at position $position")
        val index = registry.indexOfType(item.javaClass)
        if (index == -1) {
            throw IllegalStateException("No delegate registered for " + item.javaClass.name)
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateOf(viewType).onCreateViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateOf(holder.itemViewType).onBindViewHolder(holder, items[position])
    }

    @Suppress("UNCHECKED_CAST")
    private fun delegateOf(viewType: Int): BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder> {
        return registry.getType<Any?>(viewType).delegate as BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>
    }
}
