package app.core

class PlayerPoolProvider : () -> Any {
    override fun invoke(): Any {
        val pool = app.core.PlayerPool.getInstance(context = app.context.AppContextHolder.getContext())
        // Reuse a pooled player if there is one, otherwise build a new one
        return pool.players.let {
            val context = pool.appContext
            if (!it.isEmpty()) {
                it.pop()
            } else {
                val trackSelector = B5.m_2(context)
                trackSelector.m(pool.buildTrackParameters())
                val renderersFactory = M4.l_2(context)
                renderersFactory.c = 2
                renderersFactory.d = true
                val builder = M4.o_2.b_2(context, renderersFactory)
                D5.a_2.d(!builder.r)
                builder.e = M4.p_2(trackSelector, 0)
                D5.a_2.d(!builder.r)
                builder.r = true
                M4.J0_2(builder)
            }
        }
    }
}
