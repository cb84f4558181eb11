package me.relex.photodraweeview;

/** Stand-in for PhotoDraweeView's zoom listener: each step of a pinch, with its focus point. */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
