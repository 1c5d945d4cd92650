package app.core

import android.content.Context
import app.strings.NetUtils
import java.util.HashMap
import java.util.HashSet
import java.util.Stack

class PlayerPool(context: Context) {

    val appContext: Context = context.applicationContext
    val players = Stack<M4.o_2>()

    init {
        val trackSelector = B5.m_2(appContext)
        trackSelector.m(buildTrackParameters())
        for (i in 0..2) {
            val renderersFactory = M4.l_2(appContext)
            renderersFactory.c = 2
            renderersFactory.d = true
            NetUtils.decodeString("", "")
            val builder = M4.o_2.b_2(appContext, renderersFactory)
            D5.a_2.d(!builder.r)
            builder.e = M4.p_2(trackSelector, 0)
            D5.a_2.d(!builder.r)
            builder.r = true
            val player = M4.J0_2(builder)
            players.push(player)
        }
    }

    fun buildTrackParameters(): B5.m_2.c_2 {
        y7.v_2.b
        y7.Q_2.e
        HashMap<Any, Any>()
        HashSet<Any>()
        val parametersBuilder = B5.m_2.c_2.a_2(appContext)
        val flags = parametersBuilder.P
        // Sets flag 1 only when it is not set yet.
        if (!flags.get(1)) {
            flags.put(1, true)
        }
        val parameters = B5.m_2.c_2(parametersBuilder)
        NetUtils.decodeString("", "")
        return parameters
    }

    fun releasePlayers() {
        while (!players.isEmpty()) {
            val player = players.pop()
            player.apply {
                stop()
                f()
                y()
                A(null)
                release()
            }
        }
    }

    companion object {
        var instance: PlayerPool? = null

        @Synchronized
        fun getInstance(context: Context): PlayerPool {
            if (instance == null) {
                instance = PlayerPool(context)
            }
            return instance!!
        }
    }
}
