/*
 * Data binding for the "my news" section item. It looks up the root, container, button, logo,
 * message and later views once, then routes a single click listener to both the container and the
 * button. setClickListener or invalidateAll sets a dirty bit and schedules a rebind;
 * executeBindings later copies and clears the bits under a lock and applies the listener. The lock
 * keeps setter threads and the binding pass consistent.
 */
package com.sylavel.api.article.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavel.api.article.R;

public class SectionItemMynewsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings slots 3 to 5; slots 0 to 2 are the tagged views that the
     * constructor reads as root, button and container and whose tags it then clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_mynews_logo , 3);
        sViewsWithIds.put(R.id.textview_mynews_message , 4);
        sViewsWithIds.put(R.id.textview_mynews_later , 5);
    }

    public final LinearLayout containerLayout;
    public final Button actionButton;
    private final RelativeLayout rootLayout;
    public final ImageView logoImage;
    public final TextView laterText;
    public final TextView messageText;
    private View.OnClickListener mCallback;
    /**
     * Bit 0x1 marks a new click listener and 0x2 a full invalidation. The starting value of -1 has
     * every bit set until invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    private ClickListenerImpl mClickListener;

    public SectionItemMynewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: indices 0 to 5 hold the root, button, container, logo, message and later
        // views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);
        this.logoImage = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.laterText = (TextView) bindings[5];
        this.messageText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks everything stale and schedules a rebind; executeBindings treats 0x2 like 0x1 because
     * it tests the mask 0x3.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 3 :
                setClickListener((View.OnClickListener) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the listener, sets bit 0x1, notifies observers of property 3 and schedules a rebind,
     * so the views get the new listener on the next executeBindings rather than at once.
     */
    public void setClickListener(View.OnClickListener Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the same lock the setters use, so a setter
            // that runs during the pass leaves its bit set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListenerCallback = mCallback;
        com.sylavel.api.article.databinding.SectionItemMynewsBinding.ClickListenerImpl clickListenerCallbackSetCallAndReturnValue
                = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null callback leaves the wrapper variable null, so both views lose their click
            // listener; a non-null callback reuses the single ClickListenerImpl and points it at
            // the new callback.
            if (clickListenerCallback != null) {

                if (mClickListener == null) {
                    mClickListener = new ClickListenerImpl();
                }
                clickListenerCallbackSetCallAndReturnValue = mClickListener;
                clickListenerCallbackSetCallAndReturnValue = clickListenerCallbackSetCallAndReturnValue.setValue
                        (clickListenerCallback);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The container and the button share one wrapper, so a click on either reaches the
            // same callback.
            this.containerLayout.setOnClickListener(clickListenerCallbackSetCallAndReturnValue);
            this.actionButton.setOnClickListener(clickListenerCallbackSetCallAndReturnValue);
        }
    }

    public static SectionItemMynewsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SectionItemMynewsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SectionItemMynewsBinding) DataBindingUtil
                .inflate(inflater, com.sylavel.handset.R.layout.section_item_mynews, root, attachToRoot, bindingComponent);
    }
    /**
     * Throws unless the view carries the tag that this layout gives its root, so the binding is
     * never built over a different layout.
     */
    public static SectionItemMynewsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/section_item_mynews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SectionItemMynewsBinding(bindingComponent, view);
    }
    public static class ClickListenerImpl implements View.OnClickListener{
        private View.OnClickListener value;
        /**
         * Returns null for a null value, so the caller sets no listener at all instead of a
         * wrapper whose onClick would dereference null.
         */
        public ClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
