/*
 * Supplies a new y4.i_2 on every get call, built from the activity of the held ItemClickListener
 * and two newly created G4 objects, so no instance is shared between calls.
 */
package app.callbacks;

import android.content.Context;

import app.ui4.ItemClickListener;

public final class ContextBoundFactory implements z4.b_2
{
    public final Object contextHolder;

    public ContextBoundFactory(Object context)
    {
        this.contextHolder = context;
    }

    @Override
    public Object get()
    {
        Context context = (Context) ((ItemClickListener) this.contextHolder).getActivity();
        G4.c_2 config = new G4.c_2();
        G4.b_2 cacheConfig = new G4.b_2();
        return new y4.i_2(context, config, cacheConfig);
    }
}
