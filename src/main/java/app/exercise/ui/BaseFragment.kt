/*
 * Base fragment that inflates the fixed fragment_base layout into rootView, keeps the host
 * activity from onAttach, and runs initData and then initListeners once the activity is created.
 * The lifecycle overrides are final, so subclasses hook in only through those two methods, which
 * run after onAttach and onCreateView.
 */
package app.exercise.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import face.yoga.exercise.massage.skincare.R

/**
 * Fragment的基类
 *
 */
abstract class BaseFragment : Fragment() {
    /**
     * A lateinit field set in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity
    lateinit var rootView: View

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned
     * rootView.
     */
    fun requireRootView(): View = rootView

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    fun getHostActivity(): FragmentActivity = requireActivity()


    /**
     * 当需要在界面构建后直接赋值数据或者更新操作时，则可以在重写此方法
     */
    open fun initData(savedInstanceState: Bundle?) {}

    open fun initListeners() {}

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initData runs before initListeners, so listeners can rely on data set in initData.
        initData(savedInstanceState)
        initListeners()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.mActivity = activity
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_base, container, false)
        return rootView
    }
}
