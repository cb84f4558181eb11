/*
 * Introduces My News and leads to either the topic editor or the login screen, each started for a
 * result. A successful edit finishes this screen with RESULT_OK so its caller can react, while the
 * login result is ignored.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.sylavel.handset.databinding.ActivityEditMynewsIntroBinding;

/**
 * The My News introduction: get started edits the topics, sign in opens the login screen.
 */
public class EditMyNewsIntroActivity extends BaseActivity {

    private static final int REQUEST_EDIT = 3;
    private static final int REQUEST_LOGIN = 1;

    private ActivityEditMynewsIntroBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_mynews_intro);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.setClickListener(EditMyNewsIntroClickListener.create(this));
    }

    void onIntroClicked(View view) {
        // The container view opens the login screen; any other clicked view opens the topic
        // editor.
        if (view == binding.container) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        } else {
            startActivityForResult(new Intent(this, EditMyNewsActivity.class), REQUEST_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit that returned RESULT_OK closes this screen; a cancelled edit or any login
        // result leaves it open.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
