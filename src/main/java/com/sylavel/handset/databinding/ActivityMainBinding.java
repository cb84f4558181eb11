/*
 * Binds a main screen: a DrawerLayout root that includes the app bar layout as a child binding. It
 * holds five variables and hands each to the child: selectedItem to setToolbarState, clickListener
 * to setClickListener, visible to setEditing, drawerOpen to setShowLogo and title to setTitle.
 * Each setter sets its own bit (0x2 to 0x20) and invalidateAll sets 0x40. Each forwarding block's
 * mask is one variable's bit plus 0x40. Invalidation, pending checks and executeBindings all reach
 * into the child as well.
 */
package com.sylavel.handset.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class ActivityMainBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares one include for layout index 0: app_bar_main at binding slot 1. As a result,
        // mapBindings puts an AppBarMainBinding, not a plain View, in that slot.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"app_bar_main"},
                        new int[] {1},
                        new int[] {com.sylavel.handset.R.layout.app_bar_main});
        sViewsWithIds = null;
    }
    // views
    public final com.sylavel.handset.databinding.AppBarMainBinding appBarMain;
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    // variables
    private android.view.View.OnClickListener clickListener;
    private boolean drawerOpen;
    private String title;
    private int selectedItem;
    private boolean visible;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.appBarMain = (com.sylavel.handset.databinding.AppBarMainBinding) bindings[1];
        // Links the child to this binding, so a rebind the child requests is scheduled through
        // this one.
        setContainedBinding(appBarMain);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is in every mask in executeBindings, so all five values are pushed to
                // the child again.
                mDirtyFlags = 0x40L;
        }
        // The child is invalidated too, so its own bindings are redone as well.
        appBarMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // clear.
        if (appBarMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        case 2 :
            // The casts unbox, so passing null for ids 2, 10 or 12 throws NullPointerException.
            setSelectedItem((int) variable);
            return true;
        case 3 :
            setClickListener((View.OnClickListener) variable);
            return true;
        case 10 :
            setVisible((boolean) variable);
            return true;
        case 12 :
            setDrawerOpen((boolean) variable);
            return true;
        case 20 :
            setTitle((String) variable);
            return true;
        }
        // Any id not listed returns false.
        return false;
    }

    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setDrawerOpen(boolean DrawerOpen) {
        this.drawerOpen = DrawerOpen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Returns the stored value, even before a rebind has passed it to the child.
     */
    public String getTitle() {
        return title;
    }

    public void setSelectedItem(int SelectedItem) {
        this.selectedItem = SelectedItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setVisible(boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        android.view.View.OnClickListener clickListener = this.clickListener;
        boolean drawerOpen = this.drawerOpen;
        java.lang.String title = this.title;
        int selectedItem = this.selectedItem;
        boolean visible = this.visible;

        // batch bindings
        if ((dirtyFlags & 0x50L) != 0) {

            // For example, setSelectedItem(4) sets 0x10, and 0x10 & 0x50 is nonzero, so on that
            // pass only this forwarding block runs.
            this.appBarMain.setToolbarState(selectedItem);
        }
        // batch bindings
        if ((dirtyFlags & 0x42L) != 0) {

            this.appBarMain.setClickListener(clickListener);
        }
        // batch bindings
        if ((dirtyFlags & 0x60L) != 0) {

            this.appBarMain.setEditing(visible);
        }
        // batch bindings
        if ((dirtyFlags & 0x44L) != 0) {

            // The drawerOpen variable drives the child's setShowLogo.
            this.appBarMain.setShowLogo(drawerOpen);
        }
        // batch bindings
        if ((dirtyFlags & 0x48L) != 0) {

            this.appBarMain.setTitle(title);
        }
        // Runs last so the child applies, in this same pass, the values just pushed to it.
        executeBindingsOn(appBarMain);
    }
    public static ActivityMainBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException with the found tag when root was not inflated from this layout.
        if (!"layout/activity_main_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityMainBinding(bindingComponent, root);
    }
}
