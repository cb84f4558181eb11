/*
 * Displays one comic page image in a zoomable photo view. The comic is set through newInstance
 * before the view is created. When the view is ready, the fragment chooses an image URL from the
 * comic's assets and loads it. Taps are forwarded to the parent view as clicks, and scale changes
 * go to the parent when it is a ScaleChangeListener.
 */
package com.sylavel.module.comics.fragment

import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylavel.module.comics.ComicsExtras
import com.sylavel.module.comics.R
import com.sylavel.module.comics.model.Comics
import com.sylavel.module.comics.view.ScaleChangeListener
import kotlinx.android.synthetic.main.fragment_comic_page.*
import me.relex.photodraweeview.OnScaleChangeListener

class ComicPageFragment : Fragment() {


    /**
     * When comic is null, no asset matches and no image is loaded.
     */
    var comic: Comics.Comic? = null

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater?.inflate(R.layout.fragment_comic_page, container, false)

    override fun onViewCreated(
            view: View?, savedInstanceState: Bundle?
    ) = super.onViewCreated(view, savedInstanceState).run {
        val comicType = getString(R.string.comics_asset_type)

        // Falls back to the default asset type when nothing matches the configured one
        val anyAssets = comic?.assets?.filter { it.assetType == comicType }?.takeUnless { it.isEmpty() }
            ?: comic?.assets?.filter { ComicsExtras.Keys.defaultAssetType() == it.assetType }

        // Within the chosen assets, the one with the preferred coloration wins; otherwise the
        // first asset is used. For example, with [plain, preferred] the second link is used. An
        // empty list gives null and leaves the view empty.
        val imageUrl = anyAssets?.find { ComicsExtras.Keys.preferredImageColoration() == it.imageColoration }?.imageLink
            ?: anyAssets?.firstOrNull()?.imageLink
        imageUrl?.let { imageViewComicImage.setPhotoUri(Uri.parse(it)) }

        // The cast requires the view to be attached to a parent View.
        val parent = view?.parent as View

        imageViewComicImage.setOnViewTapListener(ParentTapListener(parent))

        if (parent is ScaleChangeListener) {
            imageViewComicImage.setOnScaleChangeListener(object: OnScaleChangeListener {
                override fun onScaleChange(scaleFactor: Float, fx: Float, fy: Float) {
                    // The parent gets the photo view's current total scale along with the
                    // incremental factor and focus point.
                    parent.onScaleChanged(imageViewComicImage.scale, scaleFactor, fx, fy)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(comic: Comics.Comic?) = ComicPageFragment().apply {
            this.comic= comic
        }
    }
}
