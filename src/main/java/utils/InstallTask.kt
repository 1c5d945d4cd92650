/*
 * Copies each bundled asset from index start on into the files folder and skips targets that
 * already exist; a failed copy is printed and the loop moves on.
 */
package utils

import android.content.Context
import java.io.File

/** Copies the bundled asset files, from the one at [start] on, into the app's files folder. */
class InstallTask(private val context: Context, private val start: Int) : () -> Unit {
    override fun invoke() {
        val assets = AssetInstaller.assets
        for (i in start until assets.size) {
            val name = assets[i]
            val target = AssetInstaller.target(context, name)
            if (target.exists()) continue
            try {
                target.parentFile?.mkdirs()
                // Copying into a .tmp sibling and then renaming it keeps a half-written file from
                // counting as installed.
                val temp = File(target.path + ".tmp")
                context.assets.open(name).use { input ->
                    temp.outputStream().use { output -> input.copyTo(output) }
                }
                temp.renameTo(target)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
