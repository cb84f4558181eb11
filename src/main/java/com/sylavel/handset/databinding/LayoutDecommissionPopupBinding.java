/*
 * Binds the decommission popup layout, which declares no variables; its only state is a dirty mask
 * with a single full-rebind bit. The constructor maps seven view slots, clears the tags on the six
 * views bound by expression and calls invalidateAll. The pass that follows hands the masthead
 * image a regular and a Sunday drawable through TopicViewUtils.setWeekendDrawable, and gives four
 * text views font names read from string resources. After that pass the mask stays zero until
 * invalidateAll runs again.
 */
package com.sylavel.handset.databinding;

import android.view.View;

import com.sylavel.handset.R;

public class LayoutDecommissionPopupBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the Google Play button is found by id, in slot 6; slots 0 to 5 hold the views bound
        // by expression.
        sViewsWithIds.put(R.id.button_google_play, 6);
    }
    // views
    public final android.widget.TextView bodyText;
    public final android.widget.ImageButton googlePlayButton;
    public final android.widget.TextView footerText;
    private final android.widget.TextView mboundView2;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView3;
    private final android.widget.ScrollView popupScroll;
    // 0x1: full rebind
    private long mDirtyFlags = -1L;

    public LayoutDecommissionPopupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bodyText = (android.widget.TextView) bindings[5];
        this.bodyText.setTag(null);
        this.googlePlayButton = (android.widget.ImageButton) bindings[6];
        this.footerText = (android.widget.TextView) bindings[3];
        this.footerText.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Field names don't follow slot numbers here: mboundView3 takes slot 4 and footerText
        // takes slot 3, and the font calls below act on those views.
        this.mboundView3 = (android.widget.TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.popupScroll = (android.widget.ScrollView) bindings[0];
        this.popupScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // With a single bit there is nothing to merge, so a plain assignment is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so every id is refused.
            return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a concurrent invalidateAll sets the bit again
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x1 is the only bit, so this block runs on the first pass and after each invalidateAll,
        // and on nothing else.
        if ((dirtyFlags & 0x1L) != 0) {
            // Both drawables are resolved from the ImageView's own resources; which of them is
            // shown is decided inside setWeekendDrawable.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setWeekendDrawable(this.mboundView1, getDrawableFromResource(mboundView1, R.drawable.logo_masthead_main), getDrawableFromResource(mboundView1, R.drawable.logo_masthead_main_sunday));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.mboundView2, mboundView2.getResources().getString(com.sylavel.handset.R.string.font_roboto_condensed_bold));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.mboundView3, mboundView3.getResources().getString(com.sylavel.handset.R.string.font_roboto_condensed_bold));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.bodyText, bodyText.getResources().getString(com.sylavel.handset.R.string.font_guardian_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.footerText, footerText.getResources().getString(com.sylavel.handset.R.string.font_roboto_regular));
        }
    }
    public static LayoutDecommissionPopupBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, throwing RuntimeException with the
        // tag that was found.
        if (!"layout/layout_decommission_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutDecommissionPopupBinding(bindingComponent, view);
    }
}
