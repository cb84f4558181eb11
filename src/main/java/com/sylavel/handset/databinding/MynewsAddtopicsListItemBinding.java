/*
 * Binds one row of the add-topics list: a title and an icon whose drawable depends on three
 * variables. A topic whose subtopics list is non-null gets an arrow, pointing down when expanded
 * and right when not; any other topic gets a remove or add icon chosen by subscribed. Each setter
 * stores its value, sets its own bit (expanded 0x1, topic 0x2, subscribed 0x4) and requests a
 * rebind. executeBindings derives the local bits 0x10 and 0x20 from the subtopics test and loads
 * only the drawable family it needs.
 */
package com.sylavel.handset.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.sylavel.handset.R;

public class MynewsAddtopicsListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all three slots are tagged for expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.ImageView iconView;
    // variables
    private com.sylavel.handset.config.NavItem mTopic;
    private boolean mSubscribed;
    private boolean mExpanded;
    // 0x1: expanded, 0x2: topic, 0x4: subscribed, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public MynewsAddtopicsListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone reaches every block, since it lies in both masks tested in
                // executeBindings (0xf and 0xa), and the drawable blocks take their own bits from
                // that.
                mDirtyFlags = 0x8L;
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
        // Ids 7, 16 and 1 select expanded, topic and subscribed; an unknown id returns false. A
        // null for either boolean id fails when it is unboxed.
        switch(variableId) {
            case 7 :
                setExpanded((boolean) variable);
                return true;
            case 16 :
                setTopic((com.sylavel.handset.config.NavItem) variable);
                return true;
            case 1 :
                setSubscribed((boolean) variable);
                return true;
            default:
                return false;
        }
    }
    public void setExpanded(boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setTopic(com.sylavel.handset.config.NavItem Topic) {
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.sylavel.handset.config.NavItem getTopic() {
        return mTopic;
    }
    public void setSubscribed(boolean Subscribed) {
        this.mSubscribed = Subscribed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public boolean getSubscribed() {
        return mSubscribed;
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
            mDirtyFlags = 0;
        }
        boolean expanded = mExpanded;
        java.lang.String topicTitle = null;
        int topicSubtopicSizeIsEmptyTopicSubtopicNull = 0;
        com.sylavel.handset.config.NavItem topic = mTopic;
        boolean subscribed = mSubscribed;
        android.graphics.drawable.Drawable drawableSubscribedIconViewDrawableIcMynewsRemoveIconViewDrawableIcMynewsAdd = null;
        android.graphics.drawable.Drawable iconViewDrawableExpandedIconViewDrawableArrowDownIconLargeIconViewDrawableArrowRightIconLarge = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xa covers topic (0x2) and full rebind (0x8), so the title is read again only when
            // the topic may have changed.
            if ((dirtyFlags & 0xaL) != 0) {
                if (topic != null) {
                    // read topic.title
                    topicTitle = topic.title;
                }
            }
            // read topic.subtopics != null
            topicSubtopicSizeIsEmptyTopicSubtopicNull = ((topic != null ? topic.subtopics : null) != null) ? 1 : 0;
            // Marks which icon family is needed, 0x20 for the arrow and 0x10 for add/remove. These
            // bits live only in the local copy and choose which of the next two blocks runs.
            if ((dirtyFlags & 0xfL) != 0) {
                if(topicSubtopicSizeIsEmptyTopicSubtopicNull != 0) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        // Example: for a topic with subtopics, setExpanded(true) leaves the mask at 0x1; 0x1 & 0xf
        // is nonzero, subtopics is non-null and sets 0x20, so arrow_down_icon_large is loaded and
        // the add/remove block is skipped.
        if ((dirtyFlags & 0x20L) != 0) {
            if ((dirtyFlags & 0x20L) != 0) {
                if(expanded) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

                // read expanded ? @drawable/arrow_down_icon_large : @drawable/arrow_right_icon_large
                iconViewDrawableExpandedIconViewDrawableArrowDownIconLargeIconViewDrawableArrowRightIconLarge = ((expanded) ? (getDrawableFromResource(iconView, R.drawable.arrow_down_icon_large)) : (getDrawableFromResource(iconView, R.drawable.arrow_right_icon_large)));
        }
        // Reached only when subtopics is null or the topic is null, so subscribed has no effect on
        // a row that shows an arrow.
        if ((dirtyFlags & 0x10L) != 0) {
            if ((dirtyFlags & 0x10L) != 0) {
                if(subscribed) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

                // read subscribed ? @drawable/ic_mynews_remove : @drawable/ic_mynews_add
                drawableSubscribedIconViewDrawableIcMynewsRemoveIconViewDrawableIcMynewsAdd = ((subscribed) ? (getDrawableFromResource(iconView, R.drawable.ic_mynews_remove)) : (getDrawableFromResource(iconView, R.drawable.ic_mynews_add)));
        }
        // When the arrow branch ran, its drawable replaces the add/remove choice; otherwise the
        // add/remove drawable from above is kept.
        if ((dirtyFlags & 0xfL) != 0) {
            // topics with subtopics show the expand arrow instead of the add/remove icon
            if (topicSubtopicSizeIsEmptyTopicSubtopicNull != 0) {
                drawableSubscribedIconViewDrawableIcMynewsRemoveIconViewDrawableIcMynewsAdd = iconViewDrawableExpandedIconViewDrawableArrowDownIconLargeIconViewDrawableArrowRightIconLarge;
            }
        } else {
            drawableSubscribedIconViewDrawableIcMynewsRemoveIconViewDrawableIcMynewsAdd = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The font depends on no variable, so it is set only on a full rebind.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.mboundView1, mboundView1.getResources().getString(com.sylavel.handset.R.string.font_roboto_regular));
        }
        // The text is written only for topic or full-rebind bits; calling setExpanded or
        // setSubscribed alone leaves it untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, topicTitle);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Any of the four low bits writes the icon again. For example, setSubscribed alone
            // (0x4) on a topic with subtopics writes the same arrow drawable back.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, drawableSubscribedIconViewDrawableIcMynewsRemoveIconViewDrawableIcMynewsAdd);
        }
    }
    /**
     * Uses the default binding component; the four-argument form has DataBindingUtil inflate
     * R.layout.mynews_addtopics_list_item.
     */
    public static MynewsAddtopicsListItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MynewsAddtopicsListItemBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MynewsAddtopicsListItemBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.mynews_addtopics_list_item, root, attachToRoot, bindingComponent);
    }
    public static MynewsAddtopicsListItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's marker, throwing RuntimeException with the
        // tag that was found.
        if (!"layout/mynews_addtopics_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MynewsAddtopicsListItemBinding(bindingComponent, view);
    }
}
