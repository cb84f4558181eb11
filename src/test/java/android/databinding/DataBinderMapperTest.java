/*
 * Runs under Robolectric and, for each data-bound layout of the app, inflates the layout through
 * DataBindingUtil and checks the binding that comes back. check asserts the binding's class, runs
 * its pending bindings, confirms the root view leads back to the same binding, and uses reflection
 * to require that every view or nested binding field it declares was filled. A layout paired with
 * the wrong class, or a bound view missing from the layout, fails with the class or field name as
 * the message.
 */
package android.databinding;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sylavel.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    /**
     * Inflation uses the app theme so that theme attributes referenced in the layouts resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /** Each bound layout inflates into its binding class, with every view field mapped and bindings run. */
    @Test
    public void everyLayoutInflatesIntoItsBinding() throws Exception {
        // Layouts from two modules are listed. Each pair must match the class the layout
        // generates, whose name need not follow the file name, as view_faq_item and FaqItemBinding
        // show.
        check(R.layout.activity_edit_mynews, com.sylavel.handset.databinding.ActivityEditMynewsBinding.class);
        check(R.layout.activity_edit_mynews_intro, com.sylavel.handset.databinding.ActivityEditMynewsIntroBinding.class);
        check(R.layout.activity_login, com.sylavel.handset.databinding.ActivityLoginBinding.class);
        check(R.layout.activity_main, com.sylavel.handset.databinding.ActivityMainBinding.class);
        check(R.layout.app_bar_main, com.sylavel.handset.databinding.AppBarMainBinding.class);
        check(R.layout.bottom_nav_item, com.sylavel.handset.databinding.BottomNavItemBinding.class);
        check(R.layout.drawer_header, com.sylavel.handset.databinding.DrawerHeaderBinding.class);
        check(R.layout.fragment_mynews_splash, com.sylavel.handset.databinding.FragmentMynewsSplashBinding.class);
        check(R.layout.drawer_list_item_app, com.sylavel.handset.databinding.DrawerListItemAppBinding.class);
        check(R.layout.drawer_list_item_section, com.sylavel.handset.databinding.DrawerListItemSectionBinding.class);
        check(R.layout.drawer_list_item_title, com.sylavel.handset.databinding.DrawerListItemTitleBinding.class);
        check(R.layout.view_faq_item, com.sylavel.handset.databinding.FaqItemBinding.class);
        check(R.layout.fragment_roadblock, com.sylavel.handset.databinding.FragmentRoadblockBinding.class);
        check(R.layout.fragment_settings, com.sylavel.handset.databinding.FragmentSettingsBinding.class);
        check(R.layout.layout_decommission_popup, com.sylavel.handset.databinding.LayoutDecommissionPopupBinding.class);
        check(R.layout.view_message_bar, com.sylavel.handset.databinding.MessageBarBinding.class);
        check(R.layout.mynews_addtopics_list_item, com.sylavel.handset.databinding.MynewsAddtopicsListItemBinding.class);
        check(R.layout.mynews_addtopics_list_title, com.sylavel.handset.databinding.MynewsAddtopicsListTitleBinding.class);
        check(R.layout.mynews_mytopics_list_item, com.sylavel.handset.databinding.MynewsMytopicsListItemBinding.class);
        check(R.layout.activity_registration, com.sylavel.handset.databinding.RegistrationBinding.class);
        check(R.layout.section_error, com.sylavel.handset.databinding.SectionErrorBinding.class);
        check(R.layout.section_tab_item, com.sylavel.handset.databinding.SectionTabItemBinding.class);
        check(R.layout.activity_splash, com.sylavel.handset.databinding.SplashBinding.class);
        check(R.layout.activity_webview, com.sylavel.handset.databinding.WebviewBinding.class);
        check(R.layout.section_item_mynews, com.sylavel.api.article.databinding.SectionItemMynewsBinding.class);
        check(R.layout.view_weather, com.sylavel.api.article.databinding.ViewWeatherBinding.class);
        check(R.layout.view_weather_day, com.sylavel.api.article.databinding.ViewWeatherDayBinding.class);
    }

    private void check(int layout, Class<? extends ViewDataBinding> type) throws Exception {
        // A fresh FrameLayout is passed as parent so root layout params are built, but
        // attachToParent is false, so the root stays detached and is what getRoot returns.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(inflater.getContext()), false);
        // Fails with the expected class's simple name when the returned binding is of another type
        // or null.
        assertTrue(type.getSimpleName(), type.isInstance(binding));
        // Evaluates every binding expression now, so an expression that throws fails the test
        // here.
        binding.executePendingBindings();
        // The root must be tagged with this same binding; otherwise getBinding returns null or
        // another object.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // Only fields declared on the expected class are checked, not those inherited from its
        // superclasses; static fields are skipped.
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Generated fields need not be public, so access is opened before reading them.
            field.setAccessible(true);
            // Fields of other types, such as layout variables, may be null and are not checked.
            if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }
}
