package com.sylavel.handset.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.api.auth.session.UserSession;
import com.sylavel.handset.EditMyNewsActivity;
import com.sylavel.handset.LoginActivity;
import com.sylavel.handset.MainActivity;
import com.sylavel.handset.R;
import com.sylavel.handset.RegistrationActivity;
import com.sylavel.handset.databinding.FragmentMynewsSplashBinding;

/**
 * Prompts the user to log in or register, or to edit 'my news' when already logged in.
 */
public class LoginPromptFragment extends Fragment implements View.OnClickListener {

    private FragmentMynewsSplashBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is made without a parent, so binding stays null and onClick must not be reached.
        if (container == null) {
            return null;
        }

        binding = FragmentMynewsSplashBinding.inflate(inflater, container, false);
        binding.setClickHandler(this);
        // Login state is read once at inflation; logging in later does not update this view until
        // it is recreated.
        binding.setLoggedIn(UserSession.getInstance(getContext()).isLoggedIn());

        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_button_login:
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // Results go to the host activity's onActivityResult, not this fragment's; the
                // request codes tell the three targets apart.
                getActivity().startActivityForResult(intent, MainActivity.REQUEST_LOGIN);
                break;
            case R.id.button_register_or_start:
                // The same button does two jobs, chosen by the login state stored in the binding.
                if (binding.getLoggedIn()) {

                    // logged in users go on to edit their my news topics
                    intent = new Intent(getContext(), EditMyNewsActivity.class);
                    getActivity().startActivityForResult(intent, MainActivity.REQUEST_EDIT_MYNEWS);
                } else {

                    // everyone else is taken to the registration activity
                    intent = new Intent(getContext(), RegistrationActivity.class);
                    getActivity().startActivityForResult(intent, MainActivity.REQUEST_REGISTRATION);
                }
                break;
        }
    }
}
