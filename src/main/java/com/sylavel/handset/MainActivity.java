/*
 * Runs the home screen by feeding section lists into a single SectionHolderFragment from three
 * places: the drawer, the bottom bar and the holder's own page changes. onCreate commits the
 * drawer and holder fragments immediately, before it sets up the drawer and listeners that use
 * them. tabSections, the configured section-type items, is the default list; bottom tabs and
 * drawer children swap in other lists built by sectionsOf and withParent, and showSections applies
 * each one. A My News splash fragment can hide the holder until a list is shown again.
 * onActivityResult refreshes the drawer header or the My News topics when launched screens return.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.databinding.ActivityMainBinding;
import com.sylavel.handset.feed.TopicLists;
import com.sylavel.handset.fragment.LoginPromptFragment;
import com.sylavel.handset.fragment.NavigationDrawerFragment;
import com.sylavel.handset.fragment.SectionFragment;
import com.sylavel.handset.fragment.SectionHolderFragment;
import com.sylavel.handset.messagebar.MessageBar;
import com.sylavel.handset.view.BottomNavigationBar;
import com.sylavel.module.comics.activity.ComicsChooserActivity;
import com.sylavel.module.comics.reporting.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The home screen: the drawer of sections, the section tabs and their feeds, and the bottom bar.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationListener,
        BottomNavigationBar.OnItemSelectListener, SectionHolderFragment.OnSectionSelectedListener, BooleanCallback {

    /**
     * Request codes matched in onActivityResult; REQUEST_ARTICLES and REQUEST_REGISTRATION are not
     * started in this class but still refresh the drawer header when they come back.
     */
    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_EDIT_MYNEWS = 3;
    public static final int REQUEST_GAMES = 4;
    public static final int REQUEST_ARTICLES = 5;
    public static final int REQUEST_REGISTRATION = 6;
    /**
     * Tag of the My News splash fragment, used to avoid adding it twice and to find it for removal
     * in showSections.
     */
    private static final String TAG_MYNEWS_SPLASH = "mynews_splash";

    private ActivityMainBinding binding;
    private AppConfig config;
    /**
     * Config sections whose type is null or "section", in config order; the default pager content
     * and the index space for top-level drawer picks.
     */
    private List<NavItem> tabSections;
    private NavigationDrawerFragment drawer;
    private SectionHolderFragment sectionHolder;
    /**
     * Non-null exactly while the no-connection bar is showing, so onToggled shows it once and
     * dismisses it once.
     */
    private MessageBar connectionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        config = ServiceLocator.getInstance(this).get(AppConfig.class);
        tabSections = sectionsOnly(config.getSections());
        setSupportActionBar(binding.appBarMain.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.setClickListener(MainActivityClickListener.create(this));
        // Throws IndexOutOfBoundsException if the config holds no section-type item.
        binding.setTitle(tabSections.get(0).title);

        drawer = new NavigationDrawerFragment();
        sectionHolder = SectionHolderFragment.newInstance(tabSections, new SectionHolderFragment.LegacyPagerAdapterFactory());
        // commitNow rather than commit, so both fragments are attached before drawer.setUp and the
        // listeners below touch them.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.navigation_drawer_container, drawer)
                .replace(R.id.main_content, sectionHolder)
                .commitNow();
        drawer.setUp(binding.drawerLayout, binding.appBarMain.toolbar, config.getSections());
        drawer.setNavigationListener(this);
        // Mirrors the drawer's open state into the binding for the layout.
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                binding.setDrawerOpen(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                binding.setDrawerOpen(false);
            }
        });

        BottomNavigationBar bottomBar = binding.appBarMain.bottomNavBar;
        // Each tab's list is computed once here, so later changes to the My News topics reach the
        // screen only when onItemSelected or onActivityResult reloads them.
        for (NavItem item : config.getBottomNavItems()) {
            bottomBar.addTab(resource(item.id), resource(item.title), resource(item.icon), sectionsOf(item));
        }
        bottomBar.setOnBottomNavigationItemSelectListener(this);
    }

    /**
     * A plain name such as "nav_item_comics" is looked up as an id, while "drawable/icon" carries
     * its own type so no default is passed; getIdentifier gives 0 when nothing matches.
     */
    private int resource(String name) {
        return getResources().getIdentifier(name, name.contains("/") ? null : "id", getPackageName());
    }

    /**
     * Drops title rows and app links: an item is kept only when its type is null or "section".
     */
    private static List<NavItem> sectionsOnly(List<NavItem> items) {
        List<NavItem> sections = new ArrayList<>();
        for (NavItem item : items) {
            if (item.isSection()) {
                sections.add(item);
            }
        }
        return sections;
    }

    /** A bottom tab shows the user's My News topics, a section's subsections, or every section. */
    private List<NavItem> sectionsOf(NavItem item) {
        // The My News tab uses the saved topics, falling back to the configured additional
        // sections when none are saved or the list is empty.
        if ("mynews".equals(item.slug)) {
            List<NavItem> topics = TopicLists.loadOrderedTopicsOrEmpty(this);
            return topics == null || topics.isEmpty() ? config.getAdditionalSections() : topics;
        }
        // A slug matching a section with subsections (findSection also matches nested items) gives
        // that section plus its children; an unknown slug or a childless section falls back to all
        // tab sections.
        NavItem section = config.findSection(item.slug);
        return section != null && section.items != null ? withParent(section) : tabSections;
    }

    /**
     * The first page is a copy of the section with title, slug and style only and no children,
     * followed by its subsections, so drawer child k lands on pager index k + 1.
     */
    private static List<NavItem> withParent(NavItem section) {
        List<NavItem> sections = new ArrayList<>();
        NavItem top = new NavItem();
        top.title = section.title;
        top.slug = section.slug;
        top.styleName = section.styleName;
        sections.add(top);
        sections.addAll(section.items);
        return sections;
    }

    private void showSections(List<NavItem> sections, int index) {
        // Removing the splash and showing the holder again undoes the hide done in onItemSelected.
        Fragment splash = getSupportFragmentManager().findFragmentByTag(TAG_MYNEWS_SPLASH);
        if (splash != null) {
            getSupportFragmentManager().beginTransaction().remove(splash).show(sectionHolder).commitNow();
        }
        sectionHolder.updateSections(sections, new SectionHolderFragment.LegacyPagerAdapterFactory());
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_sections);
        // An index of -1, as indexOf gives for an item not in the list, leaves the page and title
        // unchanged; the null check covers a missing pager view.
        if (pager != null && index >= 0) {
            pager.setCurrentItem(index);
        }
        if (index >= 0 && index < sections.size()) {
            binding.setTitle(sections.get(index).title);
        }
    }

    @Override
    public boolean onNavigationItemSelected(int id, String title, int groupPos, int childPos, NavItem selection, boolean isChild) {
        // The drawer header opens sign-in; its result refreshes the header in onActivityResult.
        if (id == R.id.nav_item_header) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
            return true;
        }
        if (selection == null) {
            return false;
        }
        if (selection.isApp()) {
            openApp(id, title);
            return true;
        }
        // groupPos indexes the full config list, not tabSections. With group children [a, b],
        // picking b (childPos 1) shows [group, a, b] at index 2.
        if (isChild) {
            NavItem group = config.getSections().get(groupPos);
            showSections(withParent(group), childPos + 1);
        } else {
            // A top-level pick is found by equality in tabSections; a miss gives -1 and only swaps
            // the list back.
            showSections(tabSections, tabSections.indexOf(selection));
        }
        // A drawer choice replaces whatever the bottom tab showed, so no tab stays marked.
        binding.appBarMain.bottomNavBar.clearSelection();
        return false;
    }

    /**
     * Ids other than these three start nothing.
     */
    private void openApp(int id, String title) {
        if (id == R.id.nav_item_comics) {
            // Set on each start: the chooser clears the module's listener when it closes.
            ErrorReporter.setListener(MainActivityComicsErrorFunction.create(this));
            startActivity(ComicsChooserActivity.createIntent(this, title, 0));
        } else if (id == R.id.nav_item_puzzles) {
            startActivityForResult(new Intent(this, GamesActivity.class)
                    .putExtra(GamesActivity.EXTRA_TITLE, getString(R.string.puzzles_title)), REQUEST_GAMES);
        } else if (id == R.id.nav_item_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    @Override
    public void onItemSelected(int id, String title, int pos, List<NavItem> sections) {
        // Kept in the binding so onActivityResult can tell whether the edit tab is still selected
        // when the My News editor returns.
        binding.setSelectedItem(id);
        // For this tab a null topic list means My News is not set up (splash), an empty list keeps
        // the tab's own sections, and anything else replaces them.
        if (id == R.id.button_toolbar_edit) {
            List<NavItem> topics = TopicLists.loadOrderedTopics(this);
            if (topics == null) {
                // My News is not set up yet: its splash offers sign in, registration or set-up.
                if (getSupportFragmentManager().findFragmentByTag(TAG_MYNEWS_SPLASH) == null) {
                    getSupportFragmentManager().beginTransaction().hide(sectionHolder)
                            .add(R.id.main_content, new LoginPromptFragment(), TAG_MYNEWS_SPLASH).commitNow();
                }
                binding.setTitle(title);
                return;
            }
            sections = topics.isEmpty() ? sections : topics;
        }
        // Every tab opens on its first page.
        showSections(sections, 0);
        binding.setTitle(title);
    }

    @Override
    public void onSectionSelected(int index, NavItem item) {
        binding.setTitle(item.title);
    }

    /** The toolbar's edit button: edit the My News topics. */
    void onEditClicked(View view) {
        openMyNewsSetup();
    }

    /** An error of the comics module, shown in a message bar. */
    Unit onComicsError(String message) {
        // Shown for 3000 ms over the main content; Unit.INSTANCE is returned because the caller is
        // a Kotlin function returning Unit.
        MessageBar.make(findViewById(R.id.main_content), message, 3000L).show();
        return Unit.INSTANCE;
    }

    public void openMyNewsSetup() {
        startActivityForResult(new Intent(this, EditMyNewsIntroActivity.class), REQUEST_EDIT_MYNEWS);
    }

    @Override
    public void onToggled(boolean connected) {
        // Duration -1 keeps the bar up until connection returns; repeated callbacks with the same
        // state change nothing.
        if (connected) {
            if (connectionBar != null) {
                connectionBar.setAnimated(false).dismiss();
                connectionBar = null;
            }
        } else if (connectionBar == null) {
            connectionBar = MessageBar.make(findViewById(R.id.main_content), R.string.dialog_msg_no_connection, -1L);
            connectionBar.setAnimated(false).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:
            case REQUEST_REGISTRATION:
            case REQUEST_ARTICLES:
                drawer.bindHeader();
                break;
            case REQUEST_EDIT_MYNEWS:
                // Reloads topics only if the edit tab is still selected; otherwise the new topics
                // are picked up the next time that tab is chosen.
                if (binding.getSelectedItem() == R.id.button_toolbar_edit) {
                    showSections(TopicLists.loadOrderedTopicsOrEmpty(this), 0);
                }
                break;
            default:
                break;
        }
    }

    /** Leaving the home screen marks its sections for a reload when it comes back after a while. */
    @Override
    protected void onStop() {
        // Static flag shared by every SectionFragment, set before super.onStop.
        SectionFragment.needsRefresh = true;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first instead of leaving the screen.
        if (drawer.isDrawerOpen()) {
            binding.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
