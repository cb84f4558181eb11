/*
 * Binds an error section: three text views get fonts from string resources, and a retry button
 * gets the click listener passed to setClickListener. The button never receives that listener
 * itself. executeBindings installs a reused OnClickListenerImpl that forwards each click to
 * whichever listener it currently holds. Bit 0x1 marks a new listener and bit 0x2 a full rebind,
 * which the constructor sets through invalidateAll; fonts are applied only under 0x2.
 */
package com.sylavel.handset.databinding;

import android.view.View;

public class SectionErrorBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all five slots are tagged for expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView detailText;
    public final android.widget.ImageButton retryButton;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView messageText;
    // variables
    private android.view.View.OnClickListener mClickListener;
    // listeners
    private OnClickListenerImpl mClickListenerImpl;
    // 0x1: clickListener, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public SectionErrorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.detailText = (android.widget.TextView) bindings[4];
        this.detailText.setTag(null);
        this.retryButton = (android.widget.ImageButton) bindings[3];
        this.retryButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.messageText = (android.widget.TextView) bindings[1];
        this.messageText.setTag(null);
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
            // Only id 15 is accepted; a value that is not an OnClickListener fails in the cast.
            case 15 :
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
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
            // Copy and clear under the lock, so a setClickListener that runs during this pass
            // triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        OnClickListenerImpl clickListenerImpl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener leaves clickListenerImpl null, so setOnClickListener below receives
            // null and the button is left without a listener.
            if (clickListener != null) {

                if (mClickListenerImpl == null) {
                    mClickListenerImpl = new OnClickListenerImpl();
                }
                // setValue returns the wrapper itself here, because clickListener was just checked
                // to be non-null.
                clickListenerImpl = mClickListenerImpl.setValue(clickListener);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Fonts depend on no variable, so they are applied only on a full rebind.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.detailText, detailText.getResources().getString(com.sylavel.handset.R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.messageText, messageText.getResources().getString(com.sylavel.handset.R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, titleText.getResources().getString(com.sylavel.handset.R.string.font_roboto_regular));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on either bit, so a full rebind installs the current listener again, or null if
            // none has been set.
            this.retryButton.setOnClickListener(clickListenerImpl);
        }
    }
    public static SectionErrorBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/section_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SectionErrorBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to the listener held in value. setValue returns null for a null value, so a
     * wrapper with no delegate is never handed to the button.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Expects value to be non-null; executeBindings installs the wrapper only after a
            // non-null setValue.
            this.value.onClick(view);
        }
    }
}
