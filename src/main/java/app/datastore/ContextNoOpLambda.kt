package app.datastore

import android.content.Context

object ContextNoOpLambda : Function1<Context, List<N0.d_2<Q0.e_2>>> {
    override fun invoke(p0: Context): List<N0.d_2<Q0.e_2>> {
        return emptyList()
    }
}
