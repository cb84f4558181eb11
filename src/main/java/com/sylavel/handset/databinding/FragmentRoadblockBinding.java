/*
 * Binds the roadblock screen, a scroll view holding an article preview and a subscribe area, to a
 * single hidden flag. setHidden sets bit 0x1, and executeBindings shows or hides the subscribeText
 * field's view according to that flag. Bit 0x2, set by invalidateAll from the constructor, marks a
 * full rebind, which also sets the fonts of eight text views from string resources. No other
 * content is bound here; the remaining views are only exposed as fields.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sylavel.handset.R;

public class FragmentRoadblockBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven views are found by id and placed in slots 9 to 15. Slots 0 to 8 come from layout
        // tags, and those views have their tags cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root, 9);
        sViewsWithIds.put(R.id.roadblock_fragment_article_preview_container, 10);
        sViewsWithIds.put(R.id.article_thumbnail, 11);
        sViewsWithIds.put(R.id.article_title, 12);
        // The view with id subscribeText fills slot 13, which is stored as the subscribeCard
        // field. The subscribeText field holds the tagged view in slot 7.
        sViewsWithIds.put(R.id.subscribeText, 13);
        sViewsWithIds.put(R.id.grey_area, 14);
        sViewsWithIds.put(R.id.continue_browsing, 15);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView articleThumbnail;
    public final android.widget.TextView articleTitle;
    public final android.widget.LinearLayout continueBrowsing;
    private final android.widget.ScrollView scrollView;
    public final android.widget.LinearLayout greyArea;
    private final android.widget.TextView dateText;
    public final android.widget.TextView subscribeText;
    private final android.widget.TextView bodyText;
    private final android.widget.TextView labelText;
    public final android.widget.TextView captionText;
    public final android.support.v7.widget.CardView previewContainer;
    public final android.widget.TextView subtitleText;
    private final android.widget.TextView authorText;
    public final android.widget.TextView continueText;
    public final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.CardView subscribeCard;
    // variables
    private boolean hidden;

    /**
     * Bits: 0x1 hidden, 0x2 full rebind.
     */
    private long dirtyFlags = -1;
    public FragmentRoadblockBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots; slot 0 is the ScrollView root.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.articleThumbnail = (com.facebook.drawee.view.SimpleDraweeView) bindings[11];
        this.articleTitle = (android.widget.TextView) bindings[12];
        this.continueBrowsing = (android.widget.LinearLayout) bindings[15];
        this.subtitleText = (android.widget.TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.greyArea = (android.widget.LinearLayout) bindings[14];
        this.subscribeText = (android.widget.TextView) bindings[7];
        this.subscribeText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        this.authorText = (android.widget.TextView) bindings[3];
        this.authorText.setTag(null);
        this.dateText = (android.widget.TextView) bindings[5];
        this.dateText.setTag(null);
        this.bodyText = (android.widget.TextView) bindings[8];
        this.bodyText.setTag(null);
        this.captionText = (android.widget.TextView) bindings[1];
        this.captionText.setTag(null);
        this.previewContainer = (android.support.v7.widget.CardView) bindings[10];
        this.rootLayout = (android.widget.LinearLayout) bindings[9];
        this.continueText = (android.widget.TextView) bindings[6];
        this.continueText.setTag(null);
        this.subscribeCard = (android.support.v7.widget.CardView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 11 is accepted. A null value fails unboxing, and any other id returns false.
        switch(variableId) {
            case 11 :
                setHidden((boolean) variable);
                return true;
        }
        return false;
    }
    /**
     * Sets only bit 0x1, so the next pass changes visibility without reapplying the fonts.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so a setHidden call made during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean hidden = this.hidden;
        int subscribeTextVisibility = 0;

        // Mask 0x3: a hidden change or a full rebind. Example: setHidden(true) gives GONE; false
        // gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
                    if ((dirtyFlags & 0x3L) != 0) {
                        if(hidden) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }


                // read hidden ? View.GONE : View.VISIBLE
                subscribeTextVisibility = (hidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // The fonts depend on no variable and are applied only on a full rebind.
        // font_roboto_condensed_light goes to the subtitle, label and date; font_guardian_bold to
        // the author and caption; font_roboto_regular to the subscribe, body and continue text.
        if ((dirtyFlags & 0x2L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.subtitleText, this.subtitleText.getResources().getString(R.string.font_roboto_condensed_light));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.subscribeText, this.subscribeText.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.labelText, this.labelText.getResources().getString(R.string.font_roboto_condensed_light));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.authorText, this.authorText.getResources().getString(R.string.font_guardian_bold));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.dateText, this.dateText.getResources().getString(R.string.font_roboto_condensed_light));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.bodyText, this.bodyText.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.captionText, this.captionText.getResources().getString(R.string.font_guardian_bold));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.continueText, this.continueText.getResources().getString(R.string.font_roboto_regular));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the TextView in slot 7 changes; the view in the subscribeCard field keeps its
            // own visibility.
            this.subscribeText.setVisibility(subscribeTextVisibility);
        }
    }
    public static FragmentRoadblockBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRoadblockBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentRoadblockBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_roadblock, root, attachToRoot, bindingComponent);
    }
    public static FragmentRoadblockBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not mark the fragment_roadblock layout.
        if (!"layout/fragment_roadblock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRoadblockBinding(bindingComponent, view);
    }
}
