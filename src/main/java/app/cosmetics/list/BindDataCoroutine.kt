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
        carousel.hasImages = true
        val images = carousel.images
        images.clear()
        images.addAll(covers)
        carousel.refreshViews()
        try {
            if (carousel.isStopped || !carousel.hasImages || images.isEmpty() || carousel.avatars.isEmpty()) {
                return
            }
            carousel.firstIcon.tag = 0
            carousel.startCarousel(
                carousel.context,
                carousel.firstSize,
                carousel.secondSize,
                carousel.thirdSize,
                carousel.firstIcon,
                carousel.secondIcon,
                carousel.thirdIcon,
                carousel.fourthIcon,
                carousel.fifthIcon,
                carousel.sixthIcon,
                images,
                carousel.avatars
            )
        } catch (e: Exception) {
            e.printStackTrace()
            carousel.stopAnimations()
        }
    }

    class CoverLoader(val data: WorkoutListData) {

        fun load(): ArrayList<String> {
            val strings = ArrayList<String>()
            WorkoutLists.workoutIds
            for (workoutData in data.workoutDataList) {
                val cover = workoutData.thumbnail
                if (cover != null) {
                    val filename = UrlUtils.extractFileName(cover)
                    ListHelper.addChecked("", "", filename, strings, filename)
                } else {
                    val modImage = workoutData.modImage ?: continue
                    val filename = UrlUtils.extractFileName(modImage)
                    ListHelper.addChecked("", "", filename, strings, filename)
                }
            }
            InsightStore.getInstance()
            if (InsightStore.isEnglish(AppContextHolder.getContext())) {
                val routine = ExerciseLists.getBodyPartsFor(data.id)
                if (routine.isNotEmpty()) {
                    val snapshot = InsightStore.getInstance().insightState.current()
                    val list = ArrayList<Article>()
                    val values = snapshot?.articleMap?.values
                    if (values != null) {
                        list.addAll(values)
                    }
                    for (result in list) {
                        if (routine.contains(result.id)) {
                            // Fall back to the first block when no main block is set
                            var block = result.mainBlock
                            if (block == null) {
                                val blocks = result.blocks
                                if (blocks != null && blocks.isNotEmpty()) {
                                    block = result.blocks[0]
                                }
                            }
                            if (block != null) {
                                val context = AppContextHolder.getContext()
                                val localFile = FileUtils.getDataDir(block.dirName, context)
                                val path = localFile.getAbsolutePath() + "/images/" + block.imageName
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
