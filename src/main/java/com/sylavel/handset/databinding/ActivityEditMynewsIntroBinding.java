/*
 * Binds an intro screen's layout. Its views are mapped into fields and a single click-listener
 * variable is held. executeBindings applies fonts, an HTML-formatted title and the listener.
 * setClickListener sets dirty bit 0x1 and invalidateAll sets 0x2, and each requests a rebind.
 * executeBindings consumes the bits, redoing the listener for either bit but the fonts and title
 * only for 0x2. One lazily created OnClickListenerImpl carries the listener to both the start
 * button and the container.
 */
package com.sylavel.handset.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sylavel.handset.R;

public class ActivityEditMynewsIntroBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have no binding expressions, so they are found by resource id into
        // slots 5 to 8.
        sViewsWithIds.put(R.id.imageview_background, 5);
        sViewsWithIds.put(R.id.toolbar_edit_mynews_intro, 6);
        sViewsWithIds.put(R.id.imageview_mynews_logo, 7);
        sViewsWithIds.put(R.id.have_account, 8);
    }
    // views
    public final android.widget.Button getStartedButton;
    /**
     * Because it is found by id, this view keeps its tag. It is a different view from signInText,
     * which comes from tagged slot 3.
     */
    public final com.sylavel.api.article.views.CustomFontTextView haveAccountText;
    public final android.widget.ImageView background;
    public final android.widget.ImageView logo;
    public final android.widget.LinearLayout container;
    public final com.sylavel.api.article.views.CustomFontTextView introTitle;
    public final android.support.v7.widget.Toolbar toolbar;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView signInText;
    // variables
    private android.view.View.OnClickListener clickListener;
    // listeners
    private OnClickListenerImpl clickListenerImpl;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityEditMynewsIntroBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root, 1 to 4 are the tagged views whose tags are cleared below, and
        // 5 to 8 are the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.getStartedButton = (android.widget.Button) bindings[4];
        this.getStartedButton.setTag(null);
        this.haveAccountText = (com.sylavel.api.article.views.CustomFontTextView) bindings[8];
        this.background = (android.widget.ImageView) bindings[5];
        this.logo = (android.widget.ImageView) bindings[7];
        this.container = (android.widget.LinearLayout) bindings[2];
        this.container.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signInText = (android.widget.TextView) bindings[3];
        this.signInText.setTag(null);
        this.introTitle = (com.sylavel.api.article.views.CustomFontTextView) bindings[1];
        this.introTitle.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is part of every mask used in executeBindings(), so this one bit reruns all of them.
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
        // Variable id 3 is the only one accepted; any other id returns false.
        case 3 :
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Only the listener bit is added; the views change on the next executeBindings pass.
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
        // Reading and clearing happen together under the setters' lock, so no bit set by a
        // concurrent setter is dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        android.view.View.OnClickListener clickListener = this.clickListener;

        // variable declarations
        OnClickListenerImpl clickListenerImpl = null;

        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // read listeners
            if (clickListener == null) {
                clickListenerImpl = null;
            } else {
            // Reuses the wrapper made for the first non-null listener, so afterwards only its
            // delegate changes.
            clickListenerImpl = this.clickListenerImpl;
            if (this.clickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
                this.clickListenerImpl = clickListenerImpl;
            }
            clickListenerImpl = clickListenerImpl.setListener(clickListener);
            }
        }
        // batch bindings
        if ((dirtyFlags & 0x2L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.getStartedButton, this.getStartedButton.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.signInText, this.signInText.getResources().getString(R.string.font_roboto_regular));
            // The title string is parsed with Html.fromHtml, so markup in it, for example bold
            // tags, is rendered as styling rather than shown as text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introTitle, android.text.Html.fromHtml(this.introTitle.getResources().getString(R.string.mynews_edit_intro_title)));
        }
        // batch bindings
        if ((dirtyFlags & 0x3L) != 0) {

            // The same wrapper goes to both views, so a tap on the button or on the container
            // reaches the one listener. A null listener clears both.
            this.getStartedButton.setOnClickListener(clickListenerImpl);
            this.container.setOnClickListener(clickListenerImpl);
        }
    }
    public static ActivityEditMynewsIntroBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException naming the found tag when root was not inflated from this
        // layout.
        if (!"layout/activity_edit_mynews_intro_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityEditMynewsIntroBinding(bindingComponent, root);
    }
    /**
     * Passes each click on to the delegate most recently given to setListener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setListener(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null delegate, so no empty wrapper is attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
