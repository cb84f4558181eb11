/*
 * Binds one row of the my-topics list: a title and two icons whose visibility follows the topic's
 * locked flag. setTopic stores the topic, sets bit 0x1 and requests a rebind. The first pass comes
 * from the constructor through bit 0x2 and also sets the title font. A locked topic makes both
 * icons INVISIBLE, so they keep their space in the row; an unlocked or null topic leaves them
 * VISIBLE.
 */
package com.sylavel.handset.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.sylavel.handset.R;

public class MynewsMytopicsListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all four slots are tagged for expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView checkIcon;
    public final android.widget.ImageView dotIcon;
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.TextView mboundView2;
    // variables
    private com.sylavel.handset.config.NavItem mTopic;
    // 0x1: topic, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public MynewsMytopicsListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root FrameLayout, slots 1 and 3 are the icons and slot 2 is the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkIcon = (android.widget.ImageView) bindings[1];
        this.checkIcon.setTag(null);
        this.dotIcon = (android.widget.ImageView) bindings[3];
        this.dotIcon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit, which lies in both masks tested in executeBindings.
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
            // Id 16 is topic's, as in the add-topics layouts, and matches notifyPropertyChanged.
            case 16 :
                setTopic((com.sylavel.handset.config.NavItem) variable);
                return true;
            default:
                return false;
        }
    }
    public void setTopic(com.sylavel.handset.config.NavItem Topic) {
        // The field is written outside the lock; the bit set under it makes the next pass read the
        // new topic.
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 16, then schedules a pass of executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.sylavel.handset.config.NavItem getTopic() {
        return mTopic;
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
            // Copy and clear under the lock, so a setTopic that runs during this pass triggers
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int topicLockVISIBLEGONE = 0;
        com.sylavel.handset.config.NavItem topic = mTopic;
        boolean topicLock = false;
        java.lang.String topicTitle = null;

        // A null topic leaves topicLock false and topicTitle null, so both icons are shown and
        // null goes to setText.
        if ((dirtyFlags & 0x3L) != 0) {
            if (topic != null) {
                // read topic.locked
                topicLock = topic.locked;
                // read topic.title
                topicTitle = topic.title;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(topicLock) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

                // read topic.locked ? View.INVISIBLE : View.VISIBLE
                topicLockVISIBLEGONE = ((topicLock) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // The three views are written under the same mask that computed their values, so they
        // change together on any setTopic or full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            // Despite its name, topicLockVISIBLEGONE holds INVISIBLE, not GONE, for a locked
            // topic: locked true gives View.INVISIBLE on both icons.
            this.checkIcon.setVisibility(topicLockVISIBLEGONE);
            this.dotIcon.setVisibility(topicLockVISIBLEGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, topicTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The font depends on no variable, so it is set only on a full rebind.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.mboundView2, mboundView2.getResources().getString(com.sylavel.handset.R.string.font_roboto_regular));
        }
    }
    /**
     * Uses the default binding component; the four-argument form has DataBindingUtil inflate
     * R.layout.mynews_mytopics_list_item.
     */
    public static MynewsMytopicsListItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MynewsMytopicsListItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MynewsMytopicsListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.mynews_mytopics_list_item, root, attachToRoot, bindingComponent);
    }
    public static MynewsMytopicsListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, throwing RuntimeException with the
        // tag that was found.
        if (!"layout/mynews_mytopics_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MynewsMytopicsListItemBinding(bindingComponent, view);
    }
}
