/*
 * Wires custom decoders, encoders and an option key into Glide once, storing them on the shared
 * AppDatabase instance. It then builds Drawable requests for URL models that carry those options.
 * The same object also acts as a transcoder that turns a GifDrawable's data buffer into a byte
 * array resource. It copies audio files into a play_cache directory through an AudioDecodeStream
 * and wraps a few kotlinx flow terminal operators. buildGlideRequest must finish its setup before
 * any request can carry the encoder option, while transcode, the audio copy and the flow helpers
 * read none of that state.
 */
package app.media.cache

import app.text.StringUtils
import app.audio2.AudioDecodeStream
import app.audio2.AudioFileUtil
import kotlinx.coroutines.flow.Flow as PhotoAnalysisHelper
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.MemoryCache
import app.tts.AudioParams
import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder as AnimationFactory
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder as ResourceDecoder
import buffer.BufferCache
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.flow.Flow as BaseFragment
import kotlinx.coroutines.flow.Flow as EventPreferences
import kotlinx.coroutines.flow.FlowCollector as ValueCollector
import com.bumptech.glide.load.resource.bytes.BytesResource as ByteArrayResource
import drawable.ResourceFactory
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.data.InputStreamRewinder.Factory as EncoderRegistry
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.StreamGifDecoder as StreamDecoder
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder as StreamDecoderFactory
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.coroutineContext
import kotlin.math.hypot
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toCollection
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder as PoolKeyFactory
import com.bumptech.glide.load.model.GlideUrl as StringModel
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.Option as OptionKey
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

object MediaCacheUtils : ResourceTranscoder<GifDrawable, ByteArray> {
    @JvmStatic
    fun buildGlideRequest(context: Context?, url: String?): RequestBuilder<Drawable?> {
        val db = AppDatabase.get()
        val app = context!!.applicationContext
        if (db.glide == null || db.registry == null) {
            val glide = Glide.get(app)
            db.glide = glide
            db.registry = glide.registry
            db.resources = app.resources
            // Registration into Glide's registry happens only in this branch, so it repeats only
            // if resourceDecoder was cleared. The Downsampler below shares Glide's bitmap and
            // array pools.
            if (db.resourceDecoder == null) { //1 采样压缩
                glide.registry.register(Drawable::class.java, ResourceFactory(0))
                glide.registry.register(GifDrawable::class.java, AnimationFactory())
                glide.registry.register(EncoderRegistry(db.glide.arrayPool))

                val resources = app.getResources()

                val resourceDecoder = Downsampler(
                    glide.registry.imageHeaderParsers,
                    resources.displayMetrics,
                    db.glide.bitmapPool,
                    db.glide.arrayPool
                )
                db.resourceDecoder = ResourceDecoder(
                    resourceDecoder,
                    db.glide.arrayPool
                )
            }
            if (db.streamDecoder == null) { //2 转化为gif
                val factory = StreamDecoderFactory(
                    app,
                    glide.registry.imageHeaderParsers,
                    db.glide.bitmapPool,
                    db.glide.arrayPool
                )
                db.streamDecoder = StreamDecoder(
                    glide.registry.imageHeaderParsers,
                    factory,
                    db.glide.arrayPool
                )
            }

            val arrayPool = db.glide.arrayPool
            db.encoder = BitmapEncoder(arrayPool)
            val keyFactory = PoolKeyFactory(arrayPool)
            // Memory-only option key held globally. The request options below read it back, so a
            // request can carry the encoder only after this setup has run.
            EncodeOptionKeys.encoder = OptionKey.memory(
                "com.dj.FLAG_OF_ENCODER_OPTION", keyFactory
            )
        }
        val requestManager = Glide.with(context)
        val model = StringModel(url)
        val request = requestManager.`as`(
            Drawable::class.java
        ).load(model)
        val options = request.options
        // Every request gets the enabled flag. The encoder is attached only when AppDatabase holds
        // one, which the setup pass assigns.
        if (options != null) {
            options.set(
                EncodeOptionKeys.enabled,
                true
            )

            if (AppDatabase.get().encoder != null) {
                options.set(
                    EncodeOptionKeys.encoder,
                    AppDatabase.get().encoder
                )
            }
        }
        return request
    }

    /**
     * Public mutable cache slots, null until assigned from outside; no method of this object reads
     * them.
     */
    @JvmField
    var mediaStore: MemoryCache? = null


    @JvmField
    var imageCache: DiskCache? = null

    @JvmField
    var audioCache: DiskCache? = null

    @JvmField
    var videoCache: DiskCache? = null

    @JvmField
    var executor: Executor? = null

    /**
     * Produces the bytes of the GIF's data buffer from position 0 up to its limit. The result is
     * either the backing array itself, when a slice covers it whole, or a fresh copy.
     */
    override fun transcode(
        resource: Resource<GifDrawable>,
        options: EncodeOptions
    ): Resource<ByteArray> {
        val data = resource.get()

        val buffer = data.buffer.asReadOnlyBuffer()
        // The Buffer.array() is optional method, so ByteBuffer might not have it
        val wrapped = if (!buffer.isReadOnly && buffer.hasArray()) {
            BufferCache.Slice(
                buffer.array(),
                buffer.arrayOffset(),
                buffer.limit()
            )
        } else null
        var bytes: ByteArray

        //Safe: no shared reference to the array
        if (wrapped != null && wrapped.offset == 0 && wrapped.limit == wrapped.data.size) {
            bytes = buffer.array()
        } else { // Shared access. Should never modify!
            // Copy path: a read-only view is positioned at 0 so the source buffer's position is
            // untouched, then limit bytes are bulk-read. A buffer with limit 4096 yields a
            // 4096-byte array.
            val dup: ByteBuffer = buffer.asReadOnlyBuffer()
            bytes = ByteArray(dup.limit())
            dup.position(0)
            dup[bytes]
        }
        return ByteArrayResource(bytes)
    }

    @JvmStatic
    fun cacheAudioFile(
        context: Context,
        requestSrc: File,
        params: AudioParams
    ): File {
        // Overwrites params.text with the source file name before the directory and output name
        // are derived from params, so the caller's text is lost.
        params.text = requestSrc.name //使用实际文件名
        var dest: String
        // Default-URI requests share one play_cache directory; others get a path built from params
        // beneath it.
        dest = if (params.isVisitDefaultUri) {
            AudioFileUtil.ensureDirPath(
                AudioFileUtil.getAudioDataRoot(
                    context
                ) + File.separator + "play_cache"
            )
        } else {
            AudioFileUtil.ensureDirPath(
                AudioFileUtil.buildPath(
                    AudioFileUtil.getAudioDataRoot(context)
                            + File.separator + "play_cache", params
                )
            )
        }
        val destFile = File(dest, StringUtils.toFileName(params.getProcessedText(), ".mp3"))

        // A failed create is only logged, and the FileOutputStream below still tries to open the
        // file.
        try {
            AudioFileUtil.createFile(destFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val needsDecode = params.useZoeDecode
        var fileIn: FileInputStream? = null
        var `in`: BufferedInputStream? = null
        var fileOut: FileOutputStream? = null
        var out: BufferedOutputStream? = null
        try {
            fileIn = FileInputStream(
                requestSrc)
            `in` = BufferedInputStream(AudioDecodeStream(
                fileIn, needsDecode))
            // FileOutputStream truncates, so a second copy that maps to the same processed text
            // overwrites the earlier file.
            fileOut = FileOutputStream(
                destFile
            )
            out = BufferedOutputStream(fileOut)

            //读流，写流
            //缓冲区大小
            val dataBuffer = ByteArray(5 * 1024)
            var rc = 0
            // Reads up to 5120 bytes per pass and writes only rc of them, so a 12000-byte stream
            // is copied as 5120, 5120 and 1760.
            while (`in`.read(dataBuffer).also { rc = it } != -1) {
                out.write(dataBuffer, 0, rc)
            }
            out.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            // On any copy failure the partial file is deleted, but the same File is still
            // returned, so callers must check exists() rather than trust the return value.
            destFile.delete()
        } finally {
            try {
                `in`?.close()
                out?.close()
                fileOut?.close()
                fileIn?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return destFile
    }

    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Euclidean distance computed with hypot in double precision; (0,0) to (3,4) gives 5.0.
        return hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
    }

    @JvmStatic
    suspend fun firstMatching(
        flow: BaseFragment<Any?>,
        predicate: suspend (Any?) -> Boolean
    ): Any? {
        // Suspends until a value passes predicate and stops collecting there. If the flow ends
        // without one, first throws NoSuchElementException.
        return flow.first(predicate)
    }

    @JvmStatic
    suspend fun <T> firstItem(flow: EventPreferences<Any?>): T? {
        // The cast is unchecked, so a wrong T fails only where the caller uses the value. An empty
        // flow throws NoSuchElementException.
        @Suppress("UNCHECKED_CAST")
        return flow.first() as T?
    }

    /**
     * Collects [flow] into [action]. An exception thrown upstream is returned;
     * one thrown by [action] or caused by cancellation is rethrown.
     */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    suspend fun awaitFirstValue(
        flow: EventPreferences<Any?>,
        action: ValueCollector<Any?>
    ): Serializable? {
        // Remembers the exception thrown by action so the catch block can tell it apart from
        // failures raised by the flow itself.
        var fromDownstream: Throwable? = null
        try {
            flow.collect { value ->
                try {
                    action.emit(value)
                } catch (e: Throwable) {
                    fromDownstream = e
                    throw e
                }
            }
        } catch (e: Throwable) {
            val downstream = fromDownstream
            // The action's own exception, passed through unchanged, is rethrown as is.
            if (downstream != null && downstream == e) {
                throw e
            }
            val job = coroutineContext[Job]
            // Cancellation of this coroutine's own job is rethrown so that cancellation keeps
            // propagating.
            if (job != null && job.isCancelled && job.getCancellationException() == e) {
                throw e
            }
            if (downstream == null) {
                // Upstream-only failure: the Throwable is returned, which fits Serializable
                // because Throwable implements it.
                return e
            }
            // When both sides failed, an upstream cancellation is attached to the action's
            // exception. Otherwise the upstream exception is thrown carrying the action's
            // exception as suppressed.
            if (e is CancellationException) {
                downstream.addSuppressed(e)
                throw downstream
            }
            e.addSuppressed(downstream)
            throw e
        }
        // Null means the flow completed after every value was delivered.
        return null
    }

    @JvmStatic
    suspend fun <C : MutableCollection<Any>> collectAll(
        helper: PhotoAnalysisHelper<Any>,
        collection: C
    ): C {
        // Appends every element to the given collection and returns that same instance, so
        // existing contents are kept.
        return helper.toCollection(collection)
    }
}
