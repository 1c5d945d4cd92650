/*
 * Collects image paths for one workout list off the main thread, then loads them into that page's
 * carousel and starts its animations. CoverLoader.load runs on Dispatchers.IO and returns paths in
 * two groups. First come cover filenames from the workouts' thumbnail, or from modImage when there
 * is no thumbnail. Then, for English only, come local image paths of insight articles whose ids
 * are in the list's body-part routine. run() resumes on the caller's dispatcher and replaces the
 * carousel's pending images with that result. It animates only when the carousel is still running
 * and has images, and it stops the animations on any exception.
 */
package app.cosmetics.list

import app.analytics.WorkoutLists
import app.core.UrlUtils
import app.insight.InsightStore
import app.log2.ExerciseLists
import app.util6.FileUtils
import app.context.AppContextHolder
import model.Article
import com.google.gson.avo.module.WorkoutListData
import helpers.ListHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindDataCoroutine(
    val holder: HotPagerAdapter.HotViewHolder, val data: WorkoutListData
) {

    suspend fun run() {
        // Cover paths are collected off the main thread
        val covers = withContext(Dispatchers.IO) { CoverLoader(data).load() }
        val carousel = holder.carousel
        // Marked running before the image swap; the guard below re-reads this flag after
        // updateImages has run.
        carousel.isRunning = true
        val images = carousel.pendingImages
        images.clear()
        images.addAll(covers)
        carousel.updateImages()
        try {
            // No animation starts if the carousel was stopped or has no images, either raw or
            // processed, for example when a list has no covers and no matching insights.
            if (carousel.isStopped || !carousel.isRunning || images.isEmpty() || carousel.processedImages.isEmpty()) {
                return
            }
            carousel.imageView1.tag = 0
            carousel.startAnimations(
                carousel.context,
                carousel.slideOffset3,
                carousel.slideOffset2,
                carousel.slideOffset1,
                carousel.imageView1,
                carousel.imageView2,
                carousel.imageView3,
                carousel.imageView4,
                carousel.imageView5,
                carousel.imageView6,
                images,
                carousel.processedImages
            )
        } catch (e: Exception) {
            // Stopping here keeps a carousel from staying half-started after a failure in
            // startAnimations.
            e.printStackTrace()
            carousel.stopAnimations()
        }
    }

    class CoverLoader(val data: WorkoutListData) {

        /**
         * Workouts are read in list order. With thumbnails, each filename is the last path part
         * that UrlUtils.extractFileName takes from the URL.
         */
        fun load(): ArrayList<String> {
            val strings = ArrayList<String>()
            WorkoutLists.workoutIds
            for (workoutData in data.workoutDataList) {
                val cover = workoutData.thumbnail
                if (cover != null) {
                    val filename = UrlUtils.extractFileName(cover)
                    ListHelper.addChecked("", "", filename, strings, filename)
                } else {
                    // A workout with neither a thumbnail nor a modImage adds nothing.
                    val modImage = workoutData.modImage ?: continue
                    val filename = UrlUtils.extractFileName(modImage)
                    ListHelper.addChecked("", "", filename, strings, filename)
                }
            }
            InsightStore.holder.getInstance()
            // Insight images are added only when InsightStore reports an English context.
            if (InsightStore.isEnglish(AppContextHolder.getContext())) {
                val routine = ExerciseLists.getBodyPartsFor(data.id)
                if (routine.isNotEmpty()) {
                    // A null snapshot or map leaves the list empty, so no insight paths are added.
                    val snapshot = InsightStore.holder.getInstance().result.value
                    val list = ArrayList<Article>()
                    val values = snapshot?.allInsightMap?.values
                    if (values != null) {
                        list.addAll(values)
                    }
                    // Articles are scanned in the map's value order and kept only when the routine
                    // contains their id.
                    for (result in list) {
                        if (routine.contains(result.id)) {
                            // Fall back to the first block when no main block is set
                            var block = result.block
                            // For example, an article with no block but with blocks [a, b] uses a.
                            if (block == null) {
                                val blocks = result.blocks
                                if (blocks != null && blocks.isNotEmpty()) {
                                    block = result.blocks[0]
                                }
                            }
                            if (block != null) {
                                val context = AppContextHolder.getContext()
                                val localFile = FileUtils.getResourceDir(block.folder, context)
                                // The path has the form <resource dir>/images/<image>, built from
                                // the block's folder and image name.
                                val path = localFile.getAbsolutePath() + "/images/" + block.image
                                strings.add(path)
                            }
                        }
                    }
                }
            }
            return strings
        }
    }
}
