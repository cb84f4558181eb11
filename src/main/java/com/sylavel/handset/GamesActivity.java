/*
 * Shows a list of puzzles, titled from the EXTRA_TITLE extra, and swaps in a web view of a game's
 * page when one is chosen. The list is inserted only on a fresh start. Each chosen game is added
 * to the back stack, so the toolbar's up button, which calls onBackPressed, returns to the list.
 */
package com.sylavel.handset;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.sylavel.handset.databinding.WebviewBinding;
import com.sylavel.handset.feed.AppConstants;
import com.sylavel.handset.fragment.PuzzlesFragment;
import com.sylavel.handset.fragment.WebViewFragment;

/**
 * Puzzles: the list of games, then the chosen game's page.
 */
public class GamesActivity extends BaseActivity implements PuzzlesFragment.PuzzleSelectedListener {

    public static final String EXTRA_TITLE = "com.sylavel.GAMES_PAGE_TITLE";

    public enum GameType {
        GAMES_SUDOKU, GAMES_CRYPTIC, GAMES_QUICK
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebviewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Skipped on recreation, when the fragment manager restores whichever fragment was
        // showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_fragment_container, PuzzlesFragment.newInstance()).commit();
        }
    }

    /** The game's page. */
    static String urlOf(GameType type) {
        switch (type) {
            case GAMES_SUDOKU:
                return AppConstants.sudokuUrl;
            case GAMES_CRYPTIC:
                return AppConstants.crypticCrosswordUrl;
            // Every type other than sudoku and cryptic, GAMES_QUICK included, gets the national
            // crossword page.
            default:
                return AppConstants.nationalCrosswordUrl;
        }
    }

    @Override
    public void onPuzzleSelected(GameType gameType) {
        // Replacing keeps a single fragment in the container, and the back-stack entry brings the
        // list back on back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_container, WebViewFragment.newInstance(urlOf(gameType)))
                .addToBackStack(null).commit();
    }
}
