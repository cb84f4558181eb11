package com.sylavel.handset;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.sylavel.handset.databinding.ActivityEditMynewsBinding;
import com.sylavel.handset.feed.TopicLists;
import com.sylavel.handset.fragment.AddTopicsFragment;
import com.sylavel.handset.fragment.MyTopicsFragment;
import com.sylavel.handset.feed.Preferences;
import com.sylavel.handset.fragment.topics.MyNewsPagerAdapter;

/**
 * Editing My News: the chosen topics (reorder, remove) and the topics to add; Done saves them.
 */
public class EditMyNewsActivity extends BaseActivity {

    private ActivityEditMynewsBinding binding;
    private MyNewsPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_mynews);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(EditMyNewsBackClickListener.create(this));
        binding.setClickListener(EditMyNewsDoneClickListener.create(this));
        // The casts below assume the pager's fragment 0 is MyTopicsFragment and fragment 1 is
        // AddTopicsFragment; changing the page order breaks them.
        adapter = new MyNewsPagerAdapter(getSupportFragmentManager(), this,
                TopicLists.loadCachedTopics(this), TopicLists.loadOrderedTopicsOrEmpty(this));
        // Each list's changes reach the other one: a topic added or removed under Add Topics, and a topic
        // removed or moved under My Topics.
        adapter.setSelectionListener(topic -> {
            ((MyTopicsFragment) adapter.getFragment(0)).onTopicAdded(topic);
            ((AddTopicsFragment) adapter.getFragment(1)).onTopicAdded(topic);
        });
        adapter.setMoveListener(position -> {
            ((AddTopicsFragment) adapter.getFragment(1)).onItemRemoved(position);
            ((MyTopicsFragment) adapter.getFragment(0)).onItemRemoved(position);
        });
        adapter.setRemoveListener((from, to) -> ((AddTopicsFragment) adapter.getFragment(1)).onItemMoved(from, to));
        // The adapter is set before the tabs are built from the pager.
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /** Done: the chosen topics are saved in their order. */
    void onDoneClicked(View view) {
        // RESULT_OK tells the caller the topics were saved; leaving by back returns
        // RESULT_CANCELED.
        Preferences.saveMyTopics(this, adapter.getSelectedTopics());
        setResult(RESULT_OK);
        finish();
    }

    void onBackClicked(View view) {
        finish();
    }

    /** A message at the bottom of the screen, with an action when one is given. */
    public static void showEmptyTopicSnackbar(View root, int messageResId, View.OnClickListener action) {
        Snackbar snackbar = Snackbar.make(root, messageResId, Snackbar.LENGTH_LONG);
        // The action is always labelled close. It dismisses the snackbar even when no action is
        // given.
        snackbar.setAction(R.string.dialog_button_close, SnackbarActionListener.create(action, snackbar));
        snackbar.show();
    }

    static void onSnackbarAction(View.OnClickListener listener, Snackbar snackbar, View view) {
        // Dismisses first, then runs the caller's action if there is one.
        snackbar.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
