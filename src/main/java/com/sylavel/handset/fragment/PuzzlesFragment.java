/*
 * Shows three puzzle buttons and reports the chosen game type to the host activity. The host must
 * implement PuzzleSelectedListener; onAttach casts it and keeps it, so every click handler calls
 * it directly.
 */
package com.sylavel.handset.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.handset.GamesActivity;
import com.sylavel.handset.R;

public class PuzzlesFragment extends Fragment {

    public interface PuzzleSelectedListener {
        void onPuzzleSelected(GamesActivity.GameType gameType);
    }

    private PuzzleSelectedListener listener;

    public static PuzzlesFragment newInstance() {

        return new PuzzlesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View puzzlesFragmentView = inflater.inflate(R.layout.fragment_puzzles_and_crosswords, container, false);

        puzzlesFragmentView.findViewById(R.id.puzzles_sudoku)
                .setOnClickListener(this::onSudokuClick);

        puzzlesFragmentView.findViewById(R.id.puzzles_cryptic_crossword)
                .setOnClickListener(this::onCrypticClick);

        puzzlesFragmentView.findViewById(R.id.puzzles_quick_crossword)
                .setOnClickListener(this::onQuickClick);

        return puzzlesFragmentView;
    }

    private void onSudokuClick(View v) {
        // listener is set in onAttach, which runs before the view and its click handlers exist.
        listener.onPuzzleSelected(GamesActivity.GameType.GAMES_SUDOKU);
    }

    private void onCrypticClick(View v) {
        listener.onPuzzleSelected(GamesActivity.GameType.GAMES_CRYPTIC);
    }

    private void onQuickClick(View v) {
        listener.onPuzzleSelected(GamesActivity.GameType.GAMES_QUICK);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PuzzleSelectedListener) activity;
        } catch (ClassCastException e) {
            // The cast failure is rethrown with a message naming the host activity.
            throw new ClassCastException(
                    activity.toString() + " must implement PuzzleSelectedListener");
        }
    }
}
