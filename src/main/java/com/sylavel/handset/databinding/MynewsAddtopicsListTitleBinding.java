/*
 * Binds a single TextView that shows a topic's title in the add-topics list and sets its font from
 * a string resource. setTopic stores the topic, sets bit 0x1 and requests a rebind; invalidateAll
 * sets bit 0x2, and the constructor calls it. executeBindings reads the title under either bit and
 * sets the font only under 0x2; a null topic yields a null title.
 */
package com.sylavel.handset.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.sylavel.handset.R;

public class MynewsAddtopicsListTitleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; the single slot is the tagged root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView mboundView0;
    // variables
    private com.sylavel.handset.config.NavItem mTopic;
    // 0x1: topic, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public MynewsAddtopicsListTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, and it is the root itself, so the cast fails unless the root is a TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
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
        // Only id 16 is accepted; a value that is not a NavItem fails in the cast.
        switch(variableId) {
            case 16 :
                setTopic((com.sylavel.handset.config.NavItem) variable);
                return true;
            default:
                return false;
        }
    }
    public void setTopic(com.sylavel.handset.config.NavItem Topic) {
        // The field is written outside the lock; the bit set under it makes the next pass pick up
        // the new topic.
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 16, then schedules a pass of executeBindings.
        notifyPropertyChanged(16);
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
            // Copy and clear under the lock, so a setTopic that runs during this pass triggers
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.sylavel.handset.config.NavItem topic = mTopic;
        java.lang.String topicTitle = null;

        // Either bit counts; with a null topic, topicTitle stays null and is still passed to
        // setText below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (topic != null) {
                // read topic.title
                topicTitle = topic.title;
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The font depends on no variable, so it is applied only on a full rebind, not on each
            // setTopic.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.mboundView0, mboundView0.getResources().getString(com.sylavel.handset.R.string.font_roboto_regular));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, topicTitle);
        }
    }
    /**
     * Uses the default binding component; the four-argument form has DataBindingUtil inflate
     * R.layout.mynews_addtopics_list_title.
     */
    public static MynewsAddtopicsListTitleBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MynewsAddtopicsListTitleBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MynewsAddtopicsListTitleBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.mynews_addtopics_list_title, root, attachToRoot, bindingComponent);
    }
    public static MynewsAddtopicsListTitleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, throwing RuntimeException with the
        // tag that was found.
        if (!"layout/mynews_addtopics_list_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MynewsAddtopicsListTitleBinding(bindingComponent, view);
    }
}
