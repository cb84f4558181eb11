/*
 * Binds one bottom navigation item: a root RelativeLayout holding a label and an icon. Its only
 * view update is the regular font on the label, applied on the full-refresh bit 0x2 that
 * invalidateAll sets. inflate builds the view from R.layout.bottom_nav_item with no parent and
 * passes it to bind, which checks the root tag before constructing the binding.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavel.handset.R;

public class BottomNavItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The icon is found by the platform id android.R.id.icon and goes into slot 2; the label
        // is slot 1 and the root is slot 0.
        sViewsWithIds.put(android.R.id.icon, 2);
    }

    public final ImageView icon;
    private final RelativeLayout rootLayout;
    public final TextView label;
    private int position;
    private long dirtyFlags = -1L;

    public BottomNavItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        icon = (android.widget.ImageView) bindings[2];
        rootLayout = (android.widget.RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        label = (android.widget.TextView) bindings[1];
        label.setTag(null);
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
        switch (variableId) {
            case 9:

                setPosition(((int) variable));
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPosition(int Position) {
        this.position = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears dirtyFlags under the lock. Only bit 0x2 does any work, so after the
     * constructor's pass the label font is applied again only if invalidateAll is called.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if (((dirtyFlags & 0x2L) != 0)) {


            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.label, this.label.getResources().getString(R.string.font_roboto_regular));
        }
    }

    /**
     * Uses DataBindingUtil's default component; the two-argument overload below does the work.
     */
    public static BottomNavItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static BottomNavItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/bottom_nav_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomNavItemBinding(bindingComponent, view);
    }

    public static BottomNavItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, inflate returns the item's own root, which
        // bind then requires to carry the bottom_nav_item tag.
        return bind(inflater.inflate(R.layout.bottom_nav_item, null, false), bindingComponent);
    }
}
