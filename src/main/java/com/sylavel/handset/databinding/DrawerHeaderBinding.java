/*
 * Binds the drawer header layout to a NavigationDrawerFragment and a SectionSource item. The
 * setters store values and set dirty bits, and executeBindings later pushes those values into the
 * views. When the item has no title (a null item or a null title), the login text shows the
 * drawer_header_login string, the divider is visible and the header layout is clickable, sending
 * clicks to the fragment. When the item has a title, the text shows it, the divider is GONE and
 * the header is not clickable. Bit 0x1 marks the fragment, 0x2 the item and 0x4 a full rebind,
 * which is the only pass that sets the login text font.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.View;

import com.sylavel.api.content.model.section.SectionSource;
import com.sylavel.handset.R;
import com.sylavel.handset.fragment.NavigationDrawerFragment;

public class DrawerHeaderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the logo view, found by its id, into binding slot 3. Slots 0 to 2 are found through
     * layout tags instead, so only those three views have their tags cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageview_logo, 3);
    }
    // views
    private final android.widget.RelativeLayout headerLayout;
    private final android.widget.TextView loginText;
    private final android.view.View divider;
    public final android.widget.ImageView logo;
    // variables
    private NavigationDrawerFragment fragment;
    private SectionSource item;
    /**
     * Created on the first pass that has a fragment and kept for the life of the binding.
     */
    private DrawerHeaderClickListener clickListener;

    /**
     * Pending-change bits: 0x1 fragment, 0x2 item, 0x4 full rebind. The constructor's call to
     * invalidateAll replaces the -1 start value with 0x4.
     */
    private long dirtyFlags = -1;
    public DrawerHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Passes zero observed fields, so nothing is watched for change notifications.
        super(bindingComponent, root, 0);
        // Walks the view tree once into four slots; slot 0 is the RelativeLayout root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.logo = (android.widget.ImageView) bindings[3];
        this.headerLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that was used for mapping now that the view is held in a field.
        this.headerLayout.setTag(null);
        this.loginText = (android.widget.TextView) bindings[1];
        this.loginText.setTag(null);
        this.divider = (android.view.View) bindings[2];
        this.divider.setTag(null);
        setRootTag(root);
        // Queues the first pass, which applies every binding, including the font.
        invalidateAll();
    }
    /**
     * Overwrites the flags instead of ORing them. 0x4 alone makes every guarded block in
     * executeBindings run, because each mask it tests (0x7, 0x6, 0x4) contains 0x4.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll call until executeBindings takes and clears the
        // flags.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 4 and 5 are accepted; any other id returns false and changes nothing. A value
        // of the wrong type fails the cast.
        switch(variableId) {
            case 4 :
                setItem((com.sylavel.api.content.model.section.SectionSource) variable);
                return true;
            case 5 :
                setFragment((com.sylavel.handset.fragment.NavigationDrawerFragment) variable);
                return true;
        }
        return false;
    }
    /**
     * Any fragment, null included, sets bit 0x1. A null fragment leaves the header with no click
     * listener on the next pass.
     */
    public void setFragment(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which refreshes the text, the divider and clickability on the next pass. A
     * null item is shown the same way as a null title.
     */
    public void setItem(SectionSource item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setter that runs while the views are being
        // updated therefore sets fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sylavel.handset.fragment.NavigationDrawerFragment fragment = this.fragment;
        java.lang.String itemTitle = null;
        com.sylavel.api.content.model.section.SectionSource item = this.item;
        com.sylavel.handset.databinding.DrawerHeaderBinding.DrawerHeaderClickListener fragmentHeaderClicked = null;
        boolean itemTitleIsEmpty = false;
        boolean headerClickable = false;
        int dividerVisibility = 0;


        // Runs for any change, because the listener depends on the fragment and clickability
        // depends on the item.
        if ((dirtyFlags & 0x7L) != 0) {
                // With no fragment the listener stays null, so setOnClick below removes any
                // earlier listener.
                if (fragment != null) {
                    // one listener instance is reused across rebinds
                    if (clickListener == null) {
                        clickListener = new DrawerHeaderClickListener();
                    }
                    fragmentHeaderClicked = clickListener.withFragment(fragment);
                }
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }


                // read item.title == null
                itemTitleIsEmpty = (itemTitle) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(itemTitleIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(itemTitleIsEmpty) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20L;
                }
            }

                // the header is clickable only while there is no title
                headerClickable = itemTitleIsEmpty;
            // Example: an item titled World gives GONE; a null item gives VISIBLE.
            if((dirtyFlags & 0x6L) != 0) {
                // read item.title == null ? View.VISIBLE : View.GONE
                dividerVisibility = (itemTitleIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // Text is replaced only when an item change or a full rebind is pending; a non-null title
        // is used as it is.
        if ((dirtyFlags & 0x6L) != 0) {

                // read item.title == null ? loginText.getResources().getString(R.string.drawer_header_login) : item.title
                if (itemTitleIsEmpty) {
                    itemTitle = loginText.getResources().getString(R.string.drawer_header_login);
                }
        } else {
            // A pass that only changes the fragment never writes text, so the title value is
            // dropped here.
            itemTitle = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The library adapter sets the listener and the clickable state together. A header
            // with a title keeps the listener but is set not clickable.
            ViewBindingAdapter.setOnClick(this.headerLayout, fragmentHeaderClicked, headerClickable);
        }
        // The font does not depend on any variable, so it is set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.loginText, this.loginText.getResources().getString(R.string.font_roboto_condensed_bold));
        }
        // Example: an item titled Sport writes Sport and hides the divider. A later setFragment on
        // its own skips this block.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.loginText, itemTitle);
            this.divider.setVisibility(dividerVisibility);
        }
    }
    // Listener Stub Implementations
    public static class DrawerHeaderClickListener implements android.view.View.OnClickListener{
        /**
         * Replaced on each pass that has a fragment; the listener object itself is shared.
         */
        private NavigationDrawerFragment fragment;
        /**
         * Returns null for a null fragment, so no listener is installed; otherwise returns this
         * same instance.
         */
        public DrawerHeaderClickListener withFragment(NavigationDrawerFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to the fragment's onHeaderClicked.
            this.fragment.onHeaderClicked(arg0);
        }
    }
    public static DrawerHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DrawerHeaderBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container.
        return bind(inflater.inflate(R.layout.drawer_header, null, false), bindingComponent);
    }
    public static DrawerHeaderBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the drawer_header layout; any other tag, or no tag,
        // throws.
        if (!"layout/drawer_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerHeaderBinding(bindingComponent, view);
    }
}
