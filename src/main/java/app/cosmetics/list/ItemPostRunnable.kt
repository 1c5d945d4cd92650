package app.cosmetics.list

/** Posted on a cosmetic row once it is bound; kind 0 lays the row out again with its new texts. */
class ItemPostRunnable(val holder: CosmeticAdapter2.CosmeticViewHolder, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            holder.itemView.requestLayout()
        }
    }
}
