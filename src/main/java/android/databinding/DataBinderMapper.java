/*
 * Maps data-binding layouts to their generated binding classes in two directions. getDataBinder
 * takes a layout resource id and binds an inflated view with that layout's class. getLayoutId
 * takes a root view's "layout/..." tag and returns the layout id, which getDataBinder then
 * accepts. Both switches list the same 27 layouts, including three from the article module, so a
 * layout added to one switch must also be added to the other.
 */
package android.databinding;

import android.view.View;

import com.sylavel.handset.R;

/** Written in the form the data-binding compiler (1.x) generates: maps each bound layout to its binding class. */
class DataBinderMapper {

    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Returns the matching binding's bind(view, bindingComponent) result, or null when the id is
     * not one of the cases. The layouts at the end have binding classes in
     * com.sylavel.api.article.databinding, but their ids are read through this app's R, where
     * library resources are merged in. Binding class names do not always repeat the layout name:
     * view_faq_item binds with FaqItemBinding and activity_registration with RegistrationBinding,
     * so new cases must copy the exact class name.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_edit_mynews:
                return com.sylavel.handset.databinding.ActivityEditMynewsBinding.bind(view, bindingComponent);
            case R.layout.activity_edit_mynews_intro:
                return com.sylavel.handset.databinding.ActivityEditMynewsIntroBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return com.sylavel.handset.databinding.ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return com.sylavel.handset.databinding.ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.app_bar_main:
                return com.sylavel.handset.databinding.AppBarMainBinding.bind(view, bindingComponent);
            case R.layout.bottom_nav_item:
                return com.sylavel.handset.databinding.BottomNavItemBinding.bind(view, bindingComponent);
            case R.layout.drawer_header:
                return com.sylavel.handset.databinding.DrawerHeaderBinding.bind(view, bindingComponent);
            case R.layout.fragment_mynews_splash:
                return com.sylavel.handset.databinding.FragmentMynewsSplashBinding.bind(view, bindingComponent);
            case R.layout.drawer_list_item_app:
                return com.sylavel.handset.databinding.DrawerListItemAppBinding.bind(view, bindingComponent);
            case R.layout.drawer_list_item_section:
                return com.sylavel.handset.databinding.DrawerListItemSectionBinding.bind(view, bindingComponent);
            case R.layout.drawer_list_item_title:
                return com.sylavel.handset.databinding.DrawerListItemTitleBinding.bind(view, bindingComponent);
            case R.layout.view_faq_item:
                return com.sylavel.handset.databinding.FaqItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_roadblock:
                return com.sylavel.handset.databinding.FragmentRoadblockBinding.bind(view, bindingComponent);
            case R.layout.fragment_settings:
                return com.sylavel.handset.databinding.FragmentSettingsBinding.bind(view, bindingComponent);
            case R.layout.layout_decommission_popup:
                return com.sylavel.handset.databinding.LayoutDecommissionPopupBinding.bind(view, bindingComponent);
            case R.layout.view_message_bar:
                return com.sylavel.handset.databinding.MessageBarBinding.bind(view, bindingComponent);
            case R.layout.mynews_addtopics_list_item:
                return com.sylavel.handset.databinding.MynewsAddtopicsListItemBinding.bind(view, bindingComponent);
            case R.layout.mynews_addtopics_list_title:
                return com.sylavel.handset.databinding.MynewsAddtopicsListTitleBinding.bind(view, bindingComponent);
            case R.layout.mynews_mytopics_list_item:
                return com.sylavel.handset.databinding.MynewsMytopicsListItemBinding.bind(view, bindingComponent);
            case R.layout.activity_registration:
                return com.sylavel.handset.databinding.RegistrationBinding.bind(view, bindingComponent);
            case R.layout.section_error:
                return com.sylavel.handset.databinding.SectionErrorBinding.bind(view, bindingComponent);
            case R.layout.section_tab_item:
                return com.sylavel.handset.databinding.SectionTabItemBinding.bind(view, bindingComponent);
            case R.layout.activity_splash:
                return com.sylavel.handset.databinding.SplashBinding.bind(view, bindingComponent);
            case R.layout.activity_webview:
                return com.sylavel.handset.databinding.WebviewBinding.bind(view, bindingComponent);
            case R.layout.section_item_mynews:
                return com.sylavel.api.article.databinding.SectionItemMynewsBinding.bind(view, bindingComponent);
            case R.layout.view_weather:
                return com.sylavel.api.article.databinding.ViewWeatherBinding.bind(view, bindingComponent);
            case R.layout.view_weather_day:
                return com.sylavel.api.article.databinding.ViewWeatherDayBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Returns null for every id, so none of these layouts can be bound from several root views
     * through this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Turns a root view's tag into its layout id, giving 0 for a null or unmatched tag, and 0 is
     * never a valid resource id. Only the exact "_0" form is matched: "layout/view_weather_0"
     * gives R.layout.view_weather, while "layout/view_weather_1" falls through to 0.
     */
    int getLayoutId(String tag) {
        // The null check has to come first, because a switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_edit_mynews_0":
                return R.layout.activity_edit_mynews;
            case "layout/activity_edit_mynews_intro_0":
                return R.layout.activity_edit_mynews_intro;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/app_bar_main_0":
                return R.layout.app_bar_main;
            case "layout/bottom_nav_item_0":
                return R.layout.bottom_nav_item;
            case "layout/drawer_header_0":
                return R.layout.drawer_header;
            case "layout/fragment_mynews_splash_0":
                return R.layout.fragment_mynews_splash;
            case "layout/drawer_list_item_app_0":
                return R.layout.drawer_list_item_app;
            case "layout/drawer_list_item_section_0":
                return R.layout.drawer_list_item_section;
            case "layout/drawer_list_item_title_0":
                return R.layout.drawer_list_item_title;
            case "layout/view_faq_item_0":
                return R.layout.view_faq_item;
            case "layout/fragment_roadblock_0":
                return R.layout.fragment_roadblock;
            case "layout/fragment_settings_0":
                return R.layout.fragment_settings;
            case "layout/layout_decommission_popup_0":
                return R.layout.layout_decommission_popup;
            case "layout/view_message_bar_0":
                return R.layout.view_message_bar;
            case "layout/mynews_addtopics_list_item_0":
                return R.layout.mynews_addtopics_list_item;
            case "layout/mynews_addtopics_list_title_0":
                return R.layout.mynews_addtopics_list_title;
            case "layout/mynews_mytopics_list_item_0":
                return R.layout.mynews_mytopics_list_item;
            case "layout/activity_registration_0":
                return R.layout.activity_registration;
            case "layout/section_error_0":
                return R.layout.section_error;
            case "layout/section_tab_item_0":
                return R.layout.section_tab_item;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/activity_webview_0":
                return R.layout.activity_webview;
            case "layout/section_item_mynews_0":
                return R.layout.section_item_mynews;
            case "layout/view_weather_0":
                return R.layout.view_weather;
            case "layout/view_weather_day_0":
                return R.layout.view_weather_day;
        }
        return 0;
    }

    /**
     * Returns null for every id, so no binding-resource id can be turned back into a name here.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
