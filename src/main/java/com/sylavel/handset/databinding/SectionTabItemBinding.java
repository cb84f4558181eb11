/*
 * Binds a tab's title TextView: its color follows the selected flag and its font comes from a
 * string resource. setSelected stores the flag, sets bit 0x1 and requests a rebind.
 * executeBindings then resolves tab_text_selected or tab_text from the view's resources and
 * applies that color. The font is set only under the full-rebind bit 0x2, which the constructor
 * sets through invalidateAll. inflate calls LayoutInflater with no parent and passes the result to
 * bind, so the tag check runs on that path too.
 */
package com.sylavel.handset.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.sylavel.handset.R;

public class SectionTabItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; the single slot is the tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView titleText;
    // variables
    private boolean mSelected;
    // 0x1: selected, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public SectionTabItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, and it is the root itself, so the cast fails unless the root is a TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[0];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        switch(variableId) {
            // Only id 17 is accepted; a null value fails when it is unboxed to boolean.
            case 17 :
                setSelected((boolean) variable);
                return true;
            default:
                return false;
        }
    }
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 17, then schedules a pass of executeBindings.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a setSelected that runs during this pass triggers
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean selected = mSelected;
        int titleTextColor = 0;

        // Example: setSelected(true) leaves the mask at 0x1, so this block resolves
        // tab_text_selected, the color is applied below, and the font block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if(selected) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

                // read selected ? @color/tab_text_selected : @color/tab_text
                titleTextColor = ((selected) ? (getColorFromResource(titleText, R.color.tab_text_selected)) : (getColorFromResource(titleText, R.color.tab_text)));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The font depends on no variable, so it is set only on a full rebind.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, titleText.getResources().getString(com.sylavel.handset.R.string.font_roboto_condensed_bold));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Written under the same mask that computed the color, so the default 0 in
            // titleTextColor never reaches the view.
            this.titleText.setTextColor(titleTextColor);
        }
    }
    public static SectionTabItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SectionTabItemBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated with a null parent and attachToRoot false, so no parent layout
        // params are generated and the caller must add the view to a container itself.
        return bind(inflater.inflate(R.layout.section_tab_item, null, false), bindingComponent);
    }
    public static SectionTabItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, throwing RuntimeException with the
        // tag that was found.
        if (!"layout/section_tab_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SectionTabItemBinding(bindingComponent, view);
    }
}
