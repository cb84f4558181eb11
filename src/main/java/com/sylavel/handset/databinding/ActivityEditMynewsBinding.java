/*
 * Binds an edit screen's layout. It maps the layout's views into fields, holds one click-listener
 * variable, and pushes that listener and fixed fonts into the views. Setters record what changed
 * as bits in mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits
 * and updates only the views whose masks match. Bit 0x1 tracks the listener and bit 0x2 means a
 * full rebind.
 */
package com.sylavel.handset.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sylavel.handset.R;

public class ActivityEditMynewsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry no binding expressions, so mapBindings finds them by resource id and
     * places them in slots 3 to 5. Slots 0 to 2 are found through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_edit_mynews, 3);
        sViewsWithIds.put(R.id.tablayout_mynews_topics, 4);
        sViewsWithIds.put(R.id.viewpager_mynews_topics, 5);
    }
    // views
    public final android.widget.Button button;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleText;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private android.view.View.OnClickListener mClickListener;
    // listeners
    private OnClickListenerImpl mClickListenerImpl;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityEditMynewsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 is the root LinearLayout, 1 and 2 are the tagged views, and 3 to 5
        // are the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.button = (android.widget.Button) bindings[2];
        // Tagged views have their binding tag cleared once mapped; id-mapped views such as
        // tabLayout keep theirs.
        this.button.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[4];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x2, which is enough because every block in executeBindings()
                // tests a mask containing it.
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
        // Only variable id 3 is handled; any other id returns false, so the caller knows this
        // layout does not declare it.
        case 3 :
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Marks only the listener bit; the button itself is updated on the next
            // executeBindings pass, not here.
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
        // Copies and clears the flags under the setters' lock. A setter that runs during this pass
        // therefore sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // variable declarations
        OnClickListenerImpl clickListenerImpl = null;

        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // read listeners
            if (clickListener == null) {
                clickListenerImpl = null;
            } else {
            // The wrapper is created on the first non-null listener and reused afterwards, so
            // later changes only swap its delegate.
            clickListenerImpl = mClickListenerImpl;
            if (mClickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
                mClickListenerImpl = clickListenerImpl;
            }
            clickListenerImpl = clickListenerImpl.setListener(clickListener);
            }
        }
        // batch bindings
        if ((dirtyFlags & 0x2L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.button, this.button.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, this.titleText.getResources().getString(R.string.font_roboto_condensed_bold));
        }
        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null listener, clickListenerImpl stays null, which removes any listener
            // previously set on the button.
            this.button.setOnClickListener(clickListenerImpl);
        }
    }
    public static ActivityEditMynewsBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag does not name this layout, throwing RuntimeException that
        // includes the tag it found.
        if (!"layout/activity_edit_mynews_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityEditMynewsBinding(bindingComponent, root);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setListener(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null delegate, so no wrapper with nothing to call gets attached
            // to a view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
