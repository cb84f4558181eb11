/*
 * Data binding for one day of the weather panel. It looks up the day label, icon and description
 * views once at construction and exposes them as fields for other code to fill. It declares no
 * variables, and its binding pass only clears the dirty flags.
 */
package com.sylavel.api.article.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.handset.R;

public class ViewWeatherDayBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 come from these ids, taken from the handset app's R class, and slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.day , 1);
        sViewsWithIds.put(R.id.weather_icon_img , 2);
        sViewsWithIds.put(R.id.weather_desc , 3);
    }

    public final TextView dayText;
    private final LinearLayout rootLayout;
    public final TextView weatherDescText;
    public final ImageView weatherIcon;
    /**
     * Every bit is set until invalidateAll narrows it to 0x1; any value other than zero makes
     * hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;

    public ViewWeatherDayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dayText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.weatherDescText = (TextView) bindings[3];
        this.weatherIcon = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Called by the constructor and by a containing weather binding's invalidateAll. It only sets
     * the flag and schedules a rebind; the views are not touched.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass, and it ends the pending state that
        // a parent's hasPendingBindings checks.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewWeatherDayBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_weather_day_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewWeatherDayBinding(bindingComponent, view);
    }
}
