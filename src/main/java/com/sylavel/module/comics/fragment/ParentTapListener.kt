/*
 * Turns a tap on the photo view into a click on the held view, ignoring coordinates.
 */
package com.sylavel.module.comics.fragment

import android.view.View
import me.relex.photodraweeview.OnViewTapListener

internal class ParentTapListener internal constructor(private val mView: View) : OnViewTapListener {
    override fun onViewTap(view: View?, x: Float, y: Float) {
        mView.performClick()
    }
}
