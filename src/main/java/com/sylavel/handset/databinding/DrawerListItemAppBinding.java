/*
 * Binds one app entry of the drawer list to a NavItem. setItem stores the item and sets bit 0x1,
 * and executeBindings then copies the item's icon name into the icon and its title into the title
 * view. Bit 0x2 marks a full rebind; invalidateAll sets it from the constructor, and it is the
 * only case that sets the title font. A null item clears both views by passing a null icon name
 * and null text.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;

public class DrawerListItemAppBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id; all three are found through layout tags.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView icon;
    public final android.widget.TextView titleText;
    // variables
    private NavItem item;

    /**
     * Bits: 0x1 item, 0x2 full rebind. invalidateAll replaces the -1 start value with 0x2.
     */
    private long dirtyFlags = -1;
    public DrawerListItemAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the RelativeLayout root, 1 the icon, 2 the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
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
        // Accepts only id 16; any other id returns false.
        switch(variableId) {
            case 16 :
                setItem((com.sylavel.handset.config.NavItem) variable);
                return true;
        }
        return false;
    }
    /**
     * A null item is accepted and empties the icon and title on the next pass.
     */
    public void setItem(NavItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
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
        // Takes and clears the flags under the lock, so changes made during this pass trigger
        // another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sylavel.handset.config.NavItem item = this.item;
        java.lang.String itemIcon = null;
        java.lang.String itemTitle = null;


        // Both an item change and a full rebind need the item's values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.icon
                    itemIcon = item.icon;
                    // read item.title
                    itemTitle = item.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon is chosen by the item's icon name string through setImageByName.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setImageByName(this.icon, itemIcon);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        // The font depends on no variable, so it is applied only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, this.titleText.getResources().getString(R.string.font_roboto_regular));
        }
    }
    /**
     * Uses the default binding component. root and attachToRoot behave as in
     * LayoutInflater.inflate.
     */
    public static DrawerListItemAppBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DrawerListItemAppBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DrawerListItemAppBinding)DataBindingUtil.inflate(inflater, R.layout.drawer_list_item_app, root, attachToRoot, bindingComponent);
    }
    public static DrawerListItemAppBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not mark the drawer_list_item_app layout.
        if (!"layout/drawer_list_item_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerListItemAppBinding(bindingComponent, view);
    }
}
