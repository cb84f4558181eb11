/*
 * Binds the splash screen, whose layout includes the decommission popup as a nested
 * LayoutDecommissionPopupBinding. The outer binding has no variables; its full-refresh bit 0x2
 * sets the masthead drawables on the top and bottom logos. invalidateAll, hasPendingBindings and
 * executeBindings each also forward to the popup binding, so the two are refreshed, queried and
 * run together.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylavel.handset.R;

public class SplashBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root (slot 0) includes layout_decommission_popup, whose binding fills slot 3 of the
        // five-slot array. The background image is found by id into slot 4.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"layout_decommission_popup"}, new int[]{3}, new int[]{R.layout.layout_decommission_popup});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_background, 4);
    }

    public final ImageView backgroundImage;
    public final LayoutDecommissionPopupBinding decommissionPopup;
    public final ImageView logoTop;
    public final ImageView logoBottom;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public SplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        logoTop = (android.widget.ImageView) bindings[2];
        logoTop.setTag(null);
        backgroundImage = (android.widget.ImageView) bindings[4];
        decommissionPopup = (LayoutDecommissionPopupBinding) bindings[3];
        // Registers the popup binding as contained in this one; executeBindings later runs it with
        // executeBindingsOn.
        setContainedBinding(decommissionPopup);
        rootLayout = (android.widget.RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        logoBottom = (android.widget.ImageView) bindings[1];
        logoBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The popup is invalidated too, so one full refresh redraws both layouts.
        decommissionPopup.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the popup counts as pending here, even when this binding's own bits are
        // all clear.
        if (decommissionPopup.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Both logos are handed the regular and the _sunday masthead drawable, only on the
        // full-refresh bit.
        if (((dirtyFlags & 0x2L) != 0)) {


            com.sylavel.handset.fragment.topics.TopicViewUtils.setWeekendDrawable(this.logoTop, getDrawableFromResource(this.logoTop, R.drawable.logo_masthead_large_white), getDrawableFromResource(this.logoTop, R.drawable.logo_masthead_large_white_sunday));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setWeekendDrawable(this.logoBottom, getDrawableFromResource(this.logoBottom, R.drawable.logo_masthead_large_white), getDrawableFromResource(this.logoBottom, R.drawable.logo_masthead_large_white_sunday));
        }
        // Runs the popup's bindings on every pass, whether or not this binding had dirty bits.
        executeBindingsOn(this.decommissionPopup);
    }

    public static SplashBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashBinding(bindingComponent, view);
    }
}
