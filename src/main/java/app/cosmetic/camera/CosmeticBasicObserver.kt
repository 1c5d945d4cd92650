/*
 * Shows an emitted CosmeticBasicVo on CosmeticInputFragment and copies its brand id, brand, title
 * and image URL into the view model's own cosmeticBasicVo. The image card and icon are made
 * visible, and the image is loaded through Glide, only when imageUrl is non-null and non-empty;
 * brand and title are copied and shown only when the emitted value is non-null.
 */
package app.cosmetic.camera

import android.view.View
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import face.yoga.exercise.massage.skincare.vo.CosmeticBasicVo
import app.audio2.AudioFileUtil

class CosmeticBasicObserver(private val host: CosmeticInputFragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val infoVo = t as CosmeticBasicVo?
        if (AudioFileUtil.isFragmentAlive(host, true)) {
            return
        }
        // The stored URL is reset first, so after a null emission it never holds a URL from an
        // earlier value; a non-null value overwrites it below.
        host.viewModel.cosmeticBasicVo.setImageUrl("")
        if (infoVo == null || infoVo.imageUrl == null || infoVo.imageUrl!!.isEmpty()) {
            host.binding.imageCard.visibility = View.GONE
            host.binding.imageIcon.visibility = View.GONE
        } else {
            host.binding.imageCard.visibility = View.VISIBLE
            host.binding.imageIcon.visibility = View.VISIBLE
            Glide.with(host.binding.cardImage).load(infoVo.imageUrl).into(host.binding.cardImage)
        }
        infoVo?.let {
            val viewModel = host.viewModel
            val brandId = it.brandId
            val e = viewModel.cosmeticBasicVo
            e.setBrandId(brandId)
            e.setBrand(it.brand)
            e.setTitle(it.title)
            e.setImageUrl(it.imageUrl)
            host.binding.brandText.text = it.brand
            host.showTitle(it.title)
        }
    }
}
