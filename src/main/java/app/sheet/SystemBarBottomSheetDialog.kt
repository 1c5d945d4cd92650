/*
 * A bottom sheet dialog that, on create, fills itself with the share layout and gives each share
 * option and the cancel button a click listener. On show, it expands the sheet to full height.
 * When edgeToEdgeEnabled is set, it also styles the status and navigation bars from themeResId and
 * the night mode and puts a window insets listener on the sheet's first child. insetsView keeps
 * the view chosen for insets so that dismiss can detach its listener. Failures in show, dismiss
 * and the bar update are printed, not thrown.
 */
package app.sheet

import face.yoga.exercise.massage.skincare.R

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.listeners.ListenerAdapter
import app.systembars.SystemBarStyle as ResourceProviderPair
import app.systembars.SystemBarStyleHelper
import app.ui4.ClickActionListener
import app.ui4.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

open class SystemBarBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

	// Theme style that decides the system bar appearance
	@JvmField
	var themeResId: Int = 0

	// View used for applying window insets
	@JvmField
	var insetsView: View? = null

	/**
	 * Detaches the insets listener and drops the view reference before closing. Any exception,
	 * including one from super.dismiss, is printed and swallowed, so a failed dismiss leaves the
	 * dialog as it was.
	 */
	final override fun dismiss() {
		try {
			insetsView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
			insetsView = null
			super.dismiss()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	public final override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val dialog = this as ShareBottomSheetDialog
		dialog.setCancelable(true)
		dialog.setContentView(R.layout.dialog_share_layout)

		val txvShareText = dialog.findViewById<TextView>(R.id.txv_share_text)
		// The hint is formatted with the app name, and is set only if the layout has that text
		// view.
		txvShareText?.let {
			it.setText(it.context.getString(R.string.share_achievement_dialog_hint,it.context.getString(R.string.app_name)))
		}


		// Each option gets a listener built with this dialog; three of them also get an int
		// argument (1, 1, 0).
		dialog.findViewById<View>(R.id.li_wechat)?.setOnClickListener(ClickActionListener(dialog, 1))
		dialog.findViewById<View>(R.id.li_moment)?.setOnClickListener(ClickHandler(dialog, 1))
		dialog.findViewById<View>(R.id.li_qq)?.setOnClickListener(SheetOptionListener(dialog, 0))
		dialog.findViewById<View>(R.id.btn_cancel)?.setOnClickListener(SheetClickListener(dialog))
	}


	final override fun show() {
		try {
			// super.show must come first: it creates the sheet view that expandSheet looks up and
			// makes isShowing true, which updateSystemBarsAppearance requires.
			super.show()
			// Explicitly expand the bottom sheet
			expandSheet()
			if( edgeToEdgeEnabled ){
				updateSystemBarsAppearance()
			}
		} catch (error:Error){
			error.printStackTrace()
		} catch (e:Exception){
			e.printStackTrace()
		}
	}

	/**
	 * Expand the bottom sheet to show the full content.
	 */
	fun expandSheet() {
		val sheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)

		sheet?.let {
			val dialog = this as ShareBottomSheetDialog
			val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
			// -1 is MATCH_PARENT, so the sheet fills the window height.
			layoutParams.height = -1
			it.layoutParams = layoutParams
			val behavior = BottomSheetBehavior.from(it)
			behavior.state = BottomSheetBehavior.STATE_EXPANDED
			// With skipCollapsed, hiding goes straight from expanded to hidden without stopping at
			// the collapsed state. Each call also adds one more ExpandCallback.
			behavior.skipCollapsed = true
			val callback = ExpandCallback(dialog)
			behavior.addBottomSheetCallback(callback)
		}
	}

	fun updateSystemBarsAppearance(){
		val window = this.window?:return
		try {
			// Returns early while the dialog is not showing, so a call made before show does
			// nothing.
			val cashWindow = window.takeIf{ this.isShowing } ?: return
			// 判断 主题是否为白色，如果是，状态栏就是白色的
			val navigationBarLight = themeResId == R.style.style_Theme_Dialog_White || (themeResId != R.style.style_Theme_Dialog_Black && ((window.decorView.resources.configuration.uiMode and  Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) );
			// Light bars take their colour from a theme attribute, with dark gray if it is unset;
			// otherwise dark gray is used directly.
			val navigationBarColor = if (navigationBarLight) {
				val array = window.context.obtainStyledAttributes(intArrayOf(2130969214))
				val color = array.getColor(0, Color.DKGRAY)
				array.recycle()
				color
			} else {
				Color.DKGRAY
			}
			// Status bar is transparent and navigation bar gets the chosen colour. Both pass
			// navigationBarLight through providers that ignore Resources.
			SystemBarStyleHelper.applySystemBarStyles(
				cashWindow,
				ResourceProviderPair(
					Color.TRANSPARENT,
					ConstantResourceProvider(navigationBarLight)
				),
				ResourceProviderPair(
					navigationBarColor,
					FlagResourceProvider(navigationBarLight)
				),
			)

			val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
			bottomSheet?.let {
				// Find the root view to apply insets
				val rootView = it.getChildAt(0)
				val target: View? = rootView
				// 如果容器里面已经存在内容了，就要获取他
				if( target == null ) return

				// 获取需要着色的容器
				insetsView = (this as ShareBottomSheetDialog).findViewById<View>(R.id.sheetTopBar) ?: target

				// Apply window insets listener
				val listener = ListenerAdapter(this)
				ViewCompat.setOnApplyWindowInsetsListener(target, listener)
				// Requesting insets makes the new listener run now rather than at the next insets
				// change.
				ViewCompat.requestApplyInsets(target)
			}
		}catch (e:Exception){
			e.printStackTrace()

		}
	}
}
