/*
 * Binds the web view screen: a toolbar title whose text follows the title variable, and a fragment
 * container that callers fill. setTitle sets bit 0x1 and invalidateAll sets 0x2. executeBindings
 * applies the title font only on 0x2 and writes the title text on either bit.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylavel.handset.R;

public class WebviewBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar and fragment container are found by resource id into slots 2 and 3; the
        // title text is slot 1 and the root is slot 0.
        sViewsWithIds.put(R.id.toolbar_webview, 2);
        sViewsWithIds.put(R.id.layout_fragment_container, 3);
    }

    public final FrameLayout fragmentContainer;
    private final CoordinatorLayout rootLayout;
    private final TextView titleText;
    public final Toolbar toolbar;
    private String title;
    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 0x2.
     */
    private long dirtyFlags = -1L;

    public WebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        fragmentContainer = (android.widget.FrameLayout) bindings[3];
        titleText = (android.widget.TextView) bindings[1];
        titleText.setTag(null);
        toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 20 is recognised; the String cast lets a null title through, and every other id
        // returns false.
        switch (variableId) {
            case 20:

                setTitle((java.lang.String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;

        if (((dirtyFlags & 0x2L) != 0)) {


            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, this.titleText.getResources().getString(R.string.font_roboto_condensed_bold));
        }
        if (((dirtyFlags & 0x3L) != 0)) {


            // A null title is passed to TextViewBindingAdapter.setText unchanged.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    public static WebviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view tagged for activity_webview is accepted; any other tag, null included,
        // throws before construction.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebviewBinding(bindingComponent, view);
    }
}
