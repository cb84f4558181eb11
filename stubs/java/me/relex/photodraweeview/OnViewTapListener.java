package me.relex.photodraweeview;

import android.view.View;

/** Stand-in for PhotoDraweeView's tap listener: a single tap on the photo, at view coordinates. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
