/*
 * Binds the main app bar layout to five variables: a click listener, a logo flag, a title, a
 * toolbar state and an editing flag. Each setter sets its own bit in dirtyFlags and asks for a
 * rebind. executeBindings later reads and clears those bits under the object lock and pushes only
 * the affected values into the views. Bit 0x20 is the full-refresh bit set by invalidateAll, and
 * every view-update test includes it, so the first pass after construction writes every view. That
 * pass also applies the fonts and masthead drawable, which depend on that bit alone. Clicks on the
 * edit button go through one reused AppBarMainClickHandler that forwards to the current listener.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.handset.R;
import com.sylavel.handset.view.BottomNavigationBar;

public class AppBarMainBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag; each number is the slot that
     * mapBindings fills for that view in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_main, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.bottom_navbar, 8);
    }

    public final AppBarLayout appBar;
    public final BottomNavigationBar bottomNavBar;
    public final Button editButton;
    public final ImageView toolbarLogo;
    private final CoordinatorLayout rootLayout;
    private final TextView titleText;
    public final Toolbar toolbar;
    private final ImageView logoImage;
    private final LinearLayout editLayout;
    private boolean editing;
    private View.OnClickListener clickListener;
    private AppBarMainClickHandler clickHandler;
    private boolean showLogo;
    private String title;
    private int toolbarState;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x20 before
     * any pass runs; the setters own 0x1 (click listener), 0x2 (showLogo), 0x4 (title), 0x8
     * (toolbarState) and 0x10 (editing).
     */
    private long dirtyFlags = -1L;

    public AppBarMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Fills a nine-slot array: slot 0 is the root, slots 1 to 5 are the views whose tags are
        // cleared below, and slots 6 to 8 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);

        appBar = (android.support.design.widget.AppBarLayout) bindings[6];
        bottomNavBar = (BottomNavigationBar) bindings[8];
        editButton = (android.widget.Button) bindings[5];
        editButton.setTag(null);
        toolbarLogo = (android.widget.ImageView) bindings[3];
        toolbarLogo.setTag(null);
        rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        titleText = (android.widget.TextView) bindings[1];
        titleText.setTag(null);
        editLayout = (android.widget.LinearLayout) bindings[2];
        editLayout.setTag(null);
        logoImage = (android.widget.ImageView) bindings[4];
        logoImage.setTag(null);
        toolbar = (android.support.v7.widget.Toolbar) bindings[7];
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full pass; without it the fonts and drawable, which run only on bit
        // 0x20, would never be applied.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the pending bits; because every test in executeBindings includes
     * 0x20, one pass then refreshes every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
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
        switch (variableId) {
            case 3:

                setClickListener((android.view.View.OnClickListener) variable);
                break;
            case 12:
                setShowLogo(((boolean) variable));
                break;
            case 20:
                setTitle((java.lang.String) variable);
                break;
            case 10:
                setEditing(((boolean) variable));
                break;
            case 2:
                setToolbarState(((int) variable));
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the value, marks bit 0x1, notifies observers and requests a rebind; the four setters
     * below follow the same steps, each with its own bit and id.
     */
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setShowLogo(boolean ShowLogo) {
        this.showLogo = ShowLogo;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setToolbarState(int ToolbarState) {
        this.toolbarState = ToolbarState;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The editing bit drives two views at once, the title text and the edit layout.
     */
    public void setEditing(boolean Editing) {
        this.editing = Editing;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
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
        View.OnClickListener clickListener = this.clickListener;
        boolean showLogo = this.showLogo;
        java.lang.String title = this.title;
        boolean editingToolbarStateButtonToolbarEditInt = false;
        int editingViewVISIBLEViewGONE = 0;
        int editLayoutViewVISIBLEViewGONE = 0;
        int showLogoViewGONEViewVISIBLE = 0;
        int toolbarStateButtonToolbarEditViewVISIBLEViewGONE = 0;
        boolean editing = this.editing;
        int toolbarState = this.toolbarState;
        AppBarMainClickHandler androidViewViewOnClickListenerInt = null;
        // Reuses one click handler across passes. When the listener is null, the local handler
        // stays null, and the 0x21 step below clears the button's listener.
        if (((dirtyFlags & 0x21L) != 0)) {


            if ((dirtyFlags & 0x21L) != 0) {
                if (clickListener != null) {
                    if (this.clickHandler == null) {
                        androidViewViewOnClickListenerInt = new AppBarMainClickHandler();
                        this.clickHandler = androidViewViewOnClickListenerInt;
                    } else {
                        androidViewViewOnClickListenerInt = this.clickHandler;
                    }
                    androidViewViewOnClickListenerInt.setListener(clickListener);
                }
            }
        }

        if (((dirtyFlags & 0x22L) != 0)) {

            if ((dirtyFlags & 0x22L) != 0) {
                if (showLogo) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // showLogo true gives VISIBLE and false gives GONE for the logo image.
            showLogoViewGONEViewVISIBLE = showLogo ? View.VISIBLE : View.GONE;
        }
        if (((dirtyFlags & 0x28L) != 0)) {

            if ((dirtyFlags & 0x28L) != 0) {
                // The edit button is shown only when toolbarState equals the
                // R.id.button_toolbar_edit id; any other int, including the default 0, leaves it
                // GONE.
                if (toolbarState == R.id.button_toolbar_edit) {
                    if ((dirtyFlags & 0x28L) != 0) {
                        dirtyFlags |= 0x2000L;
                    }
                    editingToolbarStateButtonToolbarEditInt = true;
                } else {
                    if ((dirtyFlags & 0x28L) != 0) {
                        dirtyFlags |= 0x1000L;
                    }
                }
                toolbarStateButtonToolbarEditViewVISIBLEViewGONE = editingToolbarStateButtonToolbarEditInt ? View.VISIBLE : View.GONE;
            }
        }
        // Editing swaps two views: true hides the title and shows the edit layout, false does the
        // reverse, so exactly one of the two is visible.
        if (((dirtyFlags & 0x30L) != 0)) {


            if ((dirtyFlags & 0x30L) != 0) {
                if (editing) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (editing) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            editingViewVISIBLEViewGONE = editing ? View.GONE : View.VISIBLE;
            editLayoutViewVISIBLEViewGONE = editing ? View.VISIBLE : View.GONE;
        }
        if (((dirtyFlags & 0x20L) != 0)) {


            // Runs only on the full-refresh bit, because fonts and the masthead depend on no
            // variable; setWeekendDrawable is handed both the regular and the _sunday masthead
            // drawable.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.editButton, this.editButton.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setWeekendDrawable(this.toolbarLogo, getDrawableFromResource(this.toolbarLogo, R.drawable.logo_masthead_main), getDrawableFromResource(this.toolbarLogo, R.drawable.logo_masthead_main_sunday));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, this.titleText.getResources().getString(R.string.font_roboto_condensed_bold));
        }
        if (((dirtyFlags & 0x21L) != 0)) {


            // Runs even when the handler local is null, which removes any listener set earlier.
            this.editButton.setOnClickListener(androidViewViewOnClickListenerInt);
        }
        if (((dirtyFlags & 0x28L) != 0)) {


            this.editButton.setVisibility(toolbarStateButtonToolbarEditViewVISIBLEViewGONE);
        }
        if (((dirtyFlags & 0x24L) != 0)) {


            // A null title is passed to TextViewBindingAdapter.setText unchanged.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if (((dirtyFlags & 0x30L) != 0)) {


            this.titleText.setVisibility(editingViewVISIBLEViewGONE);
            this.editLayout.setVisibility(editLayoutViewVISIBLEViewGONE);
        }
        if (((dirtyFlags & 0x22L) != 0)) {


            this.logoImage.setVisibility(showLogoViewGONEViewVISIBLE);
        }
    }

    public static AppBarMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view tagged with this layout's tag string is accepted; any other tag, null
        // included, throws before a binding is built.
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }

    /**
     * Lets executeBindings change the target without building a new button listener. setListener
     * returns null for a null listener so its result can be used directly. onClick forwards to the
     * last listener set.
     */
    public static class AppBarMainClickHandler implements android.view.View.OnClickListener {
        private View.OnClickListener listener;

        public AppBarMainClickHandler setListener(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
