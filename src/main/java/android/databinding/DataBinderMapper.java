package android.databinding;

import android.view.View;

import com.sylavel.handset.R;

/** Written in the form the data-binding compiler (1.x) generates: maps each bound layout to its binding class. */
class DataBinderMapper {

    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_splash:
                return com.sylavel.handset.databinding.SplashBinding.bind(view, bindingComponent);
            case R.layout.layout_decommission_popup:
                return com.sylavel.handset.databinding.LayoutDecommissionPopupBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/layout_decommission_popup_0":
                return R.layout.layout_decommission_popup;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
