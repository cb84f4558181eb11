/*
 * Binds a section entry of the drawer list to a NavItem and a bold flag. setItem sets bit 0x1 and
 * setBold sets bit 0x2. executeBindings copies the item's icon name and title into the views and
 * picks the title font from the flag: the font_roboto_bold string when true, font_roboto_regular
 * otherwise. Bit 0x4, set by invalidateAll, reruns everything; on that first pass bold is still
 * false, so the regular font is applied. The item and the font are refreshed separately, so
 * changing only bold leaves the icon and text untouched.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.sylavel.handset.R;
import com.sylavel.handset.config.NavItem;

public class DrawerListItemSectionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView icon;
    public final android.widget.TextView titleText;
    // variables
    private NavItem item;
    /**
     * Stays false until setBold is called.
     */
    private boolean bold;

    /**
     * Bits: 0x1 item, 0x2 bold, 0x4 full rebind.
     */
    private long dirtyFlags = -1;
    public DrawerListItemSectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
                dirtyFlags = 0x4L;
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
        // Id 16 is the item and 17 the bold flag. A null or non-Boolean value for 17 throws, and
        // any other id returns false.
        switch(variableId) {
            case 16 :
                setItem((com.sylavel.handset.config.NavItem) variable);
                return true;
            case 17 :
                setBold((boolean) variable);
                return true;
        }
        return false;
    }
    public void setItem(NavItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Sets only bit 0x2, so the next pass changes the font but not the text or icon.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock; a setter called during this pass schedules a
        // new one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sylavel.handset.config.NavItem item = this.item;
        boolean bold = this.bold;
        java.lang.String itemIcon = null;
        java.lang.String itemTitle = null;
        java.lang.String titleTextAndroidStringFontRobotoBoldTitleTextAndroidStringFontRobotoRegular = null;


        // Mask 0x5: an item change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.icon
                    itemIcon = item.icon;
                    // read item.title
                    itemTitle = item.title;
                }
        }
        // Mask 0x6: a bold change or a full rebind. Example: setBold(true) alone leaves flags at
        // 0x2, so only the font string is resolved, to font_roboto_bold.
        if ((dirtyFlags & 0x6L) != 0) {


                if((dirtyFlags & 0x6L) != 0) {
                    if(bold) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read bold ? titleText.getResources().getString(R.string.font_roboto_bold) : titleText.getResources().getString(R.string.font_roboto_regular)
                titleTextAndroidStringFontRobotoBoldTitleTextAndroidStringFontRobotoRegular = bold ? titleText.getResources().getString(R.string.font_roboto_bold) : titleText.getResources().getString(R.string.font_roboto_regular);
        }
        // A null item passes null to both the icon and the text.
        if ((dirtyFlags & 0x5L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setImageByName(this.icon, itemIcon);
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Applies the font string resolved above. On a pass without 0x2 or 0x4 that string
            // stays null and this block is skipped.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, titleTextAndroidStringFontRobotoBoldTitleTextAndroidStringFontRobotoRegular);
        }
    }
    public static DrawerListItemSectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DrawerListItemSectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (DrawerListItemSectionBinding)DataBindingUtil.inflate(inflater, R.layout.drawer_list_item_section, root, attachToRoot, bindingComponent);
    }
    /**
     * Rejects any view whose tag does not mark the drawer_list_item_section layout.
     */
    public static DrawerListItemSectionBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/drawer_list_item_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerListItemSectionBinding(bindingComponent, view);
    }
}
