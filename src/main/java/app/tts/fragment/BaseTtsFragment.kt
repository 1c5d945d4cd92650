/*
 * Base fragment that inflates the layout named by its subclass and keeps the inflated root for
 * later lookups. It then runs the subclass's view setup once the host activity is created, so the
 * views already exist when initViews runs.
 */
package app.tts.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseTtsFragment : Fragment() {
    private lateinit var rootView: View

    open fun initViews() {}

    abstract fun getLayoutId(): Int

    /**
     * Throws if called before onCreateView has assigned the lateinit root view.
     */
    fun getRootView(): View = rootView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(getLayoutId(), container, false).apply { this@BaseTtsFragment.rootView = this }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }
}
