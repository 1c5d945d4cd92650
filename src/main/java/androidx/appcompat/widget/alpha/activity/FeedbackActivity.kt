package androidx.appcompat.widget.alpha.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.ViewLookup
import app.callbacks.ValueSupplier
import app.core.ExerciseCollection
import app.core.SwitchSupplier
import app.feedback.ExitEventType
import app.feedback.SubmitState
import app.feedback.ui.DebouncedClickListener
import app.feedback2.AnalysisLogger
import app.feedback2.AttachmentPackager
import app.feedback2.FeedbackContentSupplier
import app.feedback2.FeedbackEditTextSupplier
import app.feedback2.FeedbackListSupplier
import app.feedback2.FeedbackOrTtsAction
import app.feedback2.FeedbackTextWatcher
import app.ui4.GuideFocusCheekClickListener
import app.ui8.ListOrTitleFactory
import app.ui8.StateSaveOrDebugAction
import app.ui8.ViewProvider
import face.yoga.exercise.massage.skincare.R
import feedback.FeedbackUtils
import feedback.PhotoAdapter
import feedback.ReasonAdapter
import feedback.ReasonType
import kotlin.concurrent.thread

/**
 * The feedback screen: reason chips, free text and up to six photos, handed to the FeedbackUtils
 * subclass that the intent's "adapter" extra names (FeedbackHelper.openFeedback starts it).
 */
class FeedbackActivity : AppCompatActivity() {

    /** Hands the photo list's clicks back to this screen. */
    interface Listener {
        val activity: FeedbackActivity
    }

    /** The photo list's listener. */
    class c(override val activity: FeedbackActivity) : Listener

    /** The send button. */
    class b(val activity: FeedbackActivity) : DebouncedClickListener()

    /** The attached photos. */
    @JvmField
    val o = ArrayList<Uri>()

    val photos: ArrayList<Uri>
        get() = o

    /** The text field. */
    @JvmField
    val d: Lazy<EditText> = lazy { FeedbackEditTextSupplier(this).invoke() as EditText }

    /** The photo list. */
    @JvmField
    val g: Lazy<Any?> = lazy(ViewProvider(this, 1))

    /** The reason list's adapter. */
    @JvmField
    val h: Lazy<ReasonAdapter> = lazy { ReasonAdapter(G(), reasons, FeedbackOrTtsAction(this, 0)) }

    val adapter: Lazy<PhotoAdapter> = lazy { FeedbackContentSupplier(this).invoke() as PhotoAdapter }

    private val reasonList: Lazy<Any?> = lazy(FeedbackListSupplier(this))
    private val sendView: Lazy<Any?> = lazy(ListOrTitleFactory(this, 1))
    private val limitHintView: Lazy<Any?> = lazy(ViewLookup(this, 1))
    private val dark: Lazy<Any?> = lazy(ValueSupplier(this, 2))
    private val rtl: Lazy<Any?> = lazy(StateSaveOrDebugAction(this, 1))
    private val utils: Lazy<Any?> = lazy(SwitchSupplier(this, 2))
    private var reasons = ArrayList<ReasonType>()

    /** The dark style, from the intent's "isDark". */
    fun G(): Boolean = dark.value as Boolean

    /** The photos in a grid, for right-to-left layouts. */
    fun H(): Boolean = rtl.value as Boolean

    fun F(): FeedbackUtils = utils.value as FeedbackUtils

    /** Shows the send button as the FeedbackUtils rates what is entered. */
    fun L() {
        val send = sendView.value as TextView? ?: return
        val state = F().computeSubmitState(this, h.value.reasons, o, d.value)
        send.isEnabled = state == SubmitState.VISIBLE
        send.alpha = if (state == SubmitState.VISIBLE) 1f else 0.5f
    }

    /** Closes the screen through the FeedbackUtils. */
    fun E(sent: Boolean, event: ExitEventType) {
        F().closeFeedback(this, event)
    }

    fun refreshPhotos() {
        L()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("reasonList") as? ArrayList<ReasonType>)?.let { reasons = it }
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("picUriList") as? ArrayList<Uri>)?.let { o.addAll(it) }
        (reasonList.value as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@FeedbackActivity)
            adapter = h.value
        }
        (g.value as RecyclerView).apply {
            layoutManager = if (H()) GridLayoutManager(this@FeedbackActivity, 3)
            else LinearLayoutManager(this@FeedbackActivity, RecyclerView.HORIZONTAL, false)
            adapter = this@FeedbackActivity.adapter.value
        }
        d.value.hint = F().getHintText(this)
        d.value.addTextChangedListener(FeedbackTextWatcher(this))
        (limitHintView.value as TextView?)?.text = F().getLimitHint(this)
        (sendView.value as TextView?)?.setOnClickListener(b(this))
        findViewById<View>(R.id.iv_back)?.setOnClickListener(GuideFocusCheekClickListener(this, 2))
        L()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && uri != null) {
            thread(block = AttachmentPackager(this, o, uri, AnalysisLogger(this, uri))::invoke)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        E(false, ExitEventType.BACK_ON_KEY_DOWN)
    }

    companion object {
        private const val REQUEST_PHOTO = 602

        /** The listener of the feedback that is sent; set before the screen starts. */
        @JvmField
        var p: ExerciseCollection? = null

        /** The dialog theme of the sending state. */
        @JvmField
        var q: Int = 0

        /** Opens the system's picker for a photo to attach. */
        @JvmStatic
        fun pickPhoto(activity: FeedbackActivity, multiple: Boolean, index: Int) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            activity.startActivityForResult(intent, REQUEST_PHOTO)
        }
    }
}
