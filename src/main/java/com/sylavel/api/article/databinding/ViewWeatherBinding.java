/*
 * Data binding for the weather panel. It holds today's views (location, description, icon,
 * temperature, degree sign, low and high) and six nested day bindings included inside one
 * container. It declares no variables and binds no expressions of its own; its job is to keep the
 * six day bindings in step. Invalidation fans out to every day, the pending check asks every day,
 * and each binding pass runs every day's bindings in turn.
 */
package com.sylavel.api.article.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.api.article.R;

public class ViewWeatherBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen slots in all. setIncludes says that the view in slot 1 holds six copies of the
        // day layout, bound into slots 2 to 7, each with its own ViewWeatherDayBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes
                .setIncludes(1, new String[]{"view_weather_day" , "view_weather_day" , "view_weather_day" ,
                        "view_weather_day" , "view_weather_day" , "view_weather_day"}, new int[]{2 ,
                        3 , 4 , 5 , 6 , 7}, new int[]{R.layout.view_weather_day , R.layout
                        .view_weather_day , R.layout.view_weather_day , R.layout.view_weather_day , R.layout
                        .view_weather_day , R.layout.view_weather_day});
        // Ids looked up for slots 8 to 15. Some come from the handset app's R class and some from
        // this module's; an id that matches no view in the inflated layout leaves its field null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.today, 8);
        sViewsWithIds.put(com.sylavel.handset.R.id.location , 9);
        sViewsWithIds.put(com.sylavel.handset.R.id.weather_desc , 10);
        sViewsWithIds.put(com.sylavel.handset.R.id.weather_icon_img , 11);
        sViewsWithIds.put(com.sylavel.handset.R.id.temperature , 12);
        sViewsWithIds.put(R.id.degree_sign , 13);
        sViewsWithIds.put(com.sylavel.handset.R.id.low_temp , 14);
        sViewsWithIds.put(com.sylavel.handset.R.id.high_temp , 15);
    }

    public final TextView degreeSign;
    public final TextView highTempText;
    public final TextView locationText;
    public final TextView lowTempText;
    public final LinearLayout rootLayout;
    private final LinearLayout daysContainer;
    public final ViewWeatherDayBinding dayOne;
    public final ViewWeatherDayBinding dayTwo;
    public final ViewWeatherDayBinding dayThree;
    public final ViewWeatherDayBinding dayFour;
    public final ViewWeatherDayBinding dayFive;
    public final ViewWeatherDayBinding daySix;
    public final TextView temperatureText;
    public final LinearLayout todayLayout;
    public final TextView weatherDescText;
    public final ImageView weatherIcon;
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ViewWeatherBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument, 6, is the local field count passed to the base class; onFieldChange
        // below ignores every field change.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.degreeSign = (TextView) bindings[13];
        this.highTempText = (TextView) bindings[15];
        this.locationText = (TextView) bindings[9];
        this.lowTempText = (TextView) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.daysContainer = (LinearLayout) bindings[1];
        this.daysContainer.setTag(null);
        this.dayOne = (ViewWeatherDayBinding) bindings[2];
        // Marks each day binding as contained by this one, so rebinds that a child requests are
        // scheduled through this parent.
        setContainedBinding(this.dayOne);
        this.dayTwo = (ViewWeatherDayBinding) bindings[3];
        setContainedBinding(this.dayTwo);
        this.dayThree = (ViewWeatherDayBinding) bindings[4];
        setContainedBinding(this.dayThree);
        this.dayFour = (ViewWeatherDayBinding) bindings[5];
        setContainedBinding(this.dayFour);
        this.dayFive = (ViewWeatherDayBinding) bindings[6];
        setContainedBinding(this.dayFive);
        this.daySix = (ViewWeatherDayBinding) bindings[7];
        setContainedBinding(this.daySix);
        this.temperatureText = (TextView) bindings[12];
        this.todayLayout = (LinearLayout) bindings[8];
        this.weatherDescText = (TextView) bindings[10];
        this.weatherIcon = (ImageView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x40, above the six local field bits. It then invalidates all six days before
     * scheduling a single rebind, so the whole panel is rebound together.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        this.dayOne.invalidateAll();
        this.dayTwo.invalidateAll();
        this.dayThree.invalidateAll();
        this.dayFour.invalidateAll();
        this.dayFive.invalidateAll();
        this.daySix.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dayOne.hasPendingBindings()) {
            return true;
        }
        if (dayTwo.hasPendingBindings()) {
            return true;
        }
        if (dayThree.hasPendingBindings()) {
            return true;
        }
        if (dayFour.hasPendingBindings()) {
            return true;
        }
        if (dayFive.hasPendingBindings()) {
            return true;
        }
        if (daySix.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared but never tested, because this layout binds no expressions itself;
        // the only work is running each day's pending bindings, in order from one to six.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(dayOne);
        executeBindingsOn(dayTwo);
        executeBindingsOn(dayThree);
        executeBindingsOn(dayFour);
        executeBindingsOn(dayFive);
        executeBindingsOn(daySix);
    }

    /**
     * Throws unless the view carries the tag that the view_weather layout gives its root.
     */
    public static ViewWeatherBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_weather_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewWeatherBinding(bindingComponent, view);
    }
}
