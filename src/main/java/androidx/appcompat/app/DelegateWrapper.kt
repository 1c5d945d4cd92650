/*
 * Forwards every AppCompatDelegate call unchanged to the delegate given at construction and
 * returns its result. The wrapped delegate therefore keeps all action bar, content view, window
 * feature, night mode and lifecycle state. Changing one override alters only that call, while the
 * rest still pass straight through.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar

/** The activity's delegate, which BaseActivity hands out in place of its own: every call goes to the wrapped one. */
class DelegateWrapper(private val delegate: AppCompatDelegate) : AppCompatDelegate() {
    /**
     * Kotlin property syntax such as delegate.supportActionBar calls the wrapped delegate's
     * getter.
     */
    override fun getSupportActionBar(): ActionBar? = delegate.supportActionBar
    override fun setSupportActionBar(toolbar: Toolbar?) = delegate.setSupportActionBar(toolbar)
    override fun getMenuInflater(): MenuInflater = delegate.menuInflater
    /**
     * Lifecycle calls reach the wrapped delegate in exactly the order the activity makes them. The
     * wrapper adds no ordering or checks of its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
    override fun onPostCreate(savedInstanceState: Bundle?) = delegate.onPostCreate(savedInstanceState)
    override fun onConfigurationChanged(newConfig: Configuration?) = delegate.onConfigurationChanged(newConfig)
    override fun onStart() = delegate.onStart()
    override fun onStop() = delegate.onStop()
    override fun onPostResume() = delegate.onPostResume()
    override fun <T : View?> findViewById(id: Int): T? = delegate.findViewById(id)
    override fun setContentView(v: View?) = delegate.setContentView(v)
    override fun setContentView(resId: Int) = delegate.setContentView(resId)
    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) = delegate.setContentView(v, lp)
    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) = delegate.addContentView(v, lp)
    /**
     * The context the wrapped delegate returns is handed back as it is, so whatever that delegate
     * applies to the base context is kept.
     */
    override fun attachBaseContext2(context: Context): Context = delegate.attachBaseContext2(context)
    override fun setTitle(title: CharSequence?) = delegate.setTitle(title)
    override fun invalidateOptionsMenu() = delegate.invalidateOptionsMenu()
    override fun onDestroy() = delegate.onDestroy()
    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = delegate.drawerToggleDelegate
    override fun requestWindowFeature(featureId: Int): Boolean = delegate.requestWindowFeature(featureId)
    override fun hasWindowFeature(featureId: Int): Boolean = delegate.hasWindowFeature(featureId)
    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? = delegate.startSupportActionMode(callback)
    override fun installViewFactory() = delegate.installViewFactory()
    /**
     * Inflation requests go to the wrapped delegate, the same one that installViewFactory set up.
     */
    override fun createView(parent: View?, name: String?, context: Context, attrs: AttributeSet): View? =
        delegate.createView(parent, name, context, attrs)
    override fun setHandleNativeActionModesEnabled(enabled: Boolean) = delegate.setHandleNativeActionModesEnabled(enabled)
    override fun isHandleNativeActionModesEnabled(): Boolean = delegate.isHandleNativeActionModesEnabled
    override fun onSaveInstanceState(outState: Bundle?) = delegate.onSaveInstanceState(outState)
    /**
     * Night mode is applied and stored in the wrapped delegate. setLocalNightMode and
     * getLocalNightMode write and read that same state.
     */
    override fun applyDayNight(): Boolean = delegate.applyDayNight()
    override fun setLocalNightMode(mode: Int) = delegate.setLocalNightMode(mode)
    override fun getLocalNightMode(): Int = delegate.localNightMode
}
