/*
 * Binds the registration screen to three variables: a click listener for the login button, an int
 * error type and a progress flag. Each setter sets one dirty bit (0x1, 0x2, 0x4) and requests a
 * rebind; invalidateAll sets 0x8. executeBindings copies and clears the bits, turns errorType into
 * a color for each of five underline views and showProgress into the progress bar's visibility. On
 * 0x8 it also applies fonts to the text views and masthead drawables to the logo. Login clicks
 * pass through one reused RegistrationClickHandler.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavel.handset.R;

public class RegistrationBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The background image, toolbar and info layout are found by resource id into slots 16 to
        // 18 of the bindings array.
        sViewsWithIds.put(R.id.imageview_background, 16);
        sViewsWithIds.put(R.id.toolbar_login, 17);
        sViewsWithIds.put(R.id.layout_login_info, 18);
    }

    public final Button loginButton;
    public final EditText emailField;
    public final EditText passwordField;
    public final EditText confirmPasswordField;
    public final EditText firstNameField;
    public final EditText lastNameField;
    public final ImageView backgroundImage;
    public final LinearLayout loginInfoLayout;
    private final RelativeLayout rootLayout;
    private final ImageView logoImage;
    private final View emailUnderline;
    private final View passwordUnderline;
    private final ProgressBar progressBar;
    private final TextView headerText;
    private final View firstNameUnderline;
    private final View confirmPasswordUnderline;
    private final View lastNameUnderline;
    public final TextView titleText;
    public final Toolbar toolbar;
    /**
     * The setters and invalidateAll use bits 0x1 to 0x8; every higher bit is set only on
     * executeBindings' local copy, never on this field.
     */
    private long dirtyFlags = -1L;
    private View.OnClickListener clickListener;
    private RegistrationClickHandler clickHandler;
    /**
     * Compared with 1 to 6 in executeBindings; 0 or any other value leaves every underline white.
     */
    private int errorType;
    private boolean showProgress;

    public RegistrationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Nineteen slots: 0 is the root, 1 to 15 are the views whose tags are cleared below, and
        // 16 to 18 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);

        firstNameField = (android.widget.EditText) bindings[5];
        firstNameField.setTag(null);

        titleText = (android.widget.TextView) bindings[13];
        titleText.setTag(null);

        confirmPasswordUnderline = (android.view.View) bindings[6];
        confirmPasswordUnderline.setTag(null);
        logoImage = (android.widget.ImageView) bindings[1];
        logoImage.setTag(null);

        loginButton = (android.widget.Button) bindings[14];
        loginButton.setTag(null);

        backgroundImage = (android.widget.ImageView) bindings[16];
        loginInfoLayout = (android.widget.LinearLayout) bindings[18];
        passwordField = (android.widget.EditText) bindings[7];
        passwordField.setTag(null);
        confirmPasswordField = (android.widget.EditText) bindings[9];
        confirmPasswordField.setTag(null);
        firstNameUnderline = (android.view.View) bindings[4];
        firstNameUnderline.setTag(null);
        passwordUnderline = (android.view.View) bindings[12];
        passwordUnderline.setTag(null);
        emailUnderline = (android.view.View) bindings[10];
        emailUnderline.setTag(null);
        lastNameUnderline = (android.view.View) bindings[8];
        lastNameUnderline.setTag(null);
        lastNameField = (android.widget.EditText) bindings[11];
        lastNameField.setTag(null);
        progressBar = (android.widget.ProgressBar) bindings[15];
        progressBar.setTag(null);
        rootLayout = (android.widget.RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        emailField = (android.widget.EditText) bindings[3];
        emailField.setTag(null);
        headerText = (android.widget.TextView) bindings[2];
        headerText.setTag(null);
        toolbar = (android.support.v7.widget.Toolbar) bindings[17];
        setRootTag(root);
        // The first pass runs on bit 0x8, which also colors every underline, because the 0xa tests
        // include 0x8.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 3:

                setClickListener((android.view.View.OnClickListener) variable);
                break;
            case 18:
                setShowProgress(((boolean) variable));
                break;
            case 6:
                setErrorType(((int) variable));
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Same pattern in all three setters: store the value, set its bit under the lock, notify
     * observers with its id, request a rebind.
     */
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setErrorType(int ErrorType) {
        this.errorType = ErrorType;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setShowProgress(boolean ShowProgress) {
        this.showProgress = ShowProgress;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean errorTypeFirstName = false;
        int errorTypeFirstNameInt1 = 0;
        View.OnClickListener clickListenerJavaLangObjectNull = null;
        int showProgressViewVISIBLEViewGONE = 0;
        int colorWhiteColorIntrfLoginErrorUnderlineColor = 0;
        boolean errorTypeFirstNameTypeBoolean = false;
        int colorWhiteColorIntrfLoginErrorUnderlineColor1 = 0;
        int colorWhiteColorIntrfLoginErrorUnderlineColor2 = 0;
        int colorWhiteColorIntrfLoginErrorUnderlineColor3 = 0;
        View.OnClickListener clickListener = this.clickListener;
        int errorType = this.errorType;
        boolean showProgress1 = this.showProgress;
        RegistrationClickHandler androidViewViewOnClickListenerInt = null;
        // Reuses one handler. If the listener is null, the handler is not touched and the local
        // result stays null.
        if ((dirtyFlags & 0x9L) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {
                if (clickListener != null) {
                    if (this.clickHandler == null) {
                        androidViewViewOnClickListenerInt = new RegistrationClickHandler();
                        this.clickHandler = androidViewViewOnClickListenerInt;
                    } else {
                        androidViewViewOnClickListenerInt = this.clickHandler;
                    }
                    clickListenerJavaLangObjectNull = androidViewViewOnClickListenerInt.setListener(clickListener);
                }
            }
        }
        // Runs on errorType bit 0x2 or full-refresh bit 0x8. The compares are exact: 2 confirm
        // password, 4 email, 5 password, 3 last name, 1 first name.
        if (((dirtyFlags & 0xaL) != 0)) {
            // each underline takes the error color when the error type points at its field
            boolean errorTypeConfirmPassword = errorType == 2;
            boolean errorTypeEmail = errorType == 4;
            boolean errorTypePassword = errorType == 5;
            boolean errorTypeLastName = errorType == 3;
            errorTypeFirstName = errorType == 1;

            if ((dirtyFlags & 0xaL) != 0) {
                if (errorTypeConfirmPassword) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (errorTypeEmail) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (errorTypePassword) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (errorTypeLastName) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (errorTypeFirstName) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // Each color is looked up through that underline's own resources: the error color for
            // the matching field, white otherwise. The first-name color comes later because it has
            // a second trigger.
            colorWhiteColorIntrfLoginErrorUnderlineColor = errorTypeConfirmPassword ? getColorFromResource(this.confirmPasswordUnderline, R.color.login_underline_error) : getColorFromResource(this.confirmPasswordUnderline, R.color.white);
            colorWhiteColorIntrfLoginErrorUnderlineColor1 = errorTypeEmail ? getColorFromResource(this.emailUnderline, R.color.login_underline_error) : getColorFromResource(this.emailUnderline, R.color.white);
            colorWhiteColorIntrfLoginErrorUnderlineColor2 = errorTypePassword ? getColorFromResource(this.passwordUnderline, R.color.login_underline_error) : getColorFromResource(this.passwordUnderline, R.color.white);
            colorWhiteColorIntrfLoginErrorUnderlineColor3 = errorTypeLastName ? getColorFromResource(this.lastNameUnderline, R.color.login_underline_error) : getColorFromResource(this.lastNameUnderline, R.color.white);
        }
        if (((dirtyFlags & 0xcL) != 0)) {


            if ((dirtyFlags & 0xcL) != 0) {
                if (showProgress1) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // showProgress true gives VISIBLE and false gives GONE for the progress bar.
            showProgressViewVISIBLEViewGONE = showProgress1 ? View.VISIBLE : View.GONE;
        }
        // Bit 0x100 is set above only during a 0xa pass when errorType is not 1. This block then
        // checks for 6, which also flags the first name. Example: errorType 6 leaves
        // errorTypeFirstName false, sets 0x100, makes the flag true, and the first-name underline
        // gets the error color.
        if (((dirtyFlags & 0x100L) != 0)) {


            if (errorType == 6) {
                errorTypeFirstNameTypeBoolean = true;
            }
        }
        if (((dirtyFlags & 0xaL) != 0)) {
            // errorType 1 sets the same flag directly, so the first name is flagged for 1 or 6 and
            // is white for every other value.
            if (errorTypeFirstName) {
                errorTypeFirstNameTypeBoolean = true;
            }


            if ((dirtyFlags & 0xaL) != 0) {
                if (errorTypeFirstNameTypeBoolean) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // The first-name color uses the combined flag rather than errorTypeFirstName, so both
            // trigger values are covered.
            errorTypeFirstNameInt1 = errorTypeFirstNameTypeBoolean ? getColorFromResource(this.firstNameUnderline, R.color.login_underline_error) : getColorFromResource(this.firstNameUnderline, R.color.white);
        }
        // Full refresh only: the header gets the condensed bold font, the buttons, fields and
        // title get the regular one, and the logo is handed both masthead drawables.
        if (((dirtyFlags & 0x8L) != 0)) {


            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.loginButton, this.loginButton.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.emailField, this.emailField.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.passwordField, this.passwordField.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.confirmPasswordField, this.confirmPasswordField.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.firstNameField, this.firstNameField.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.lastNameField, this.lastNameField.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setWeekendDrawable(this.logoImage, getDrawableFromResource(this.logoImage, R.drawable.logo_masthead_large_white), getDrawableFromResource(this.logoImage, R.drawable.logo_masthead_large_white_sunday));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.headerText, this.headerText.getResources().getString(R.string.font_roboto_condensed_bold));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.titleText, this.titleText.getResources().getString(R.string.font_roboto_regular));
        }
        if (((dirtyFlags & 0x9L) != 0)) {


            // The handler's setListener returns null when no listener was set, so in that case
            // this clears the button's listener.
            this.loginButton.setOnClickListener(clickListenerJavaLangObjectNull);
        }
        if (((dirtyFlags & 0xaL) != 0)) {


            // Each color is wrapped as a drawable and set as the view's background, which is how
            // each underline shows its color.
            ViewBindingAdapter.setBackground(this.confirmPasswordUnderline, Converters.convertColorToDrawable(colorWhiteColorIntrfLoginErrorUnderlineColor));
            ViewBindingAdapter.setBackground(this.emailUnderline, Converters.convertColorToDrawable(colorWhiteColorIntrfLoginErrorUnderlineColor1));
            ViewBindingAdapter.setBackground(this.passwordUnderline, Converters.convertColorToDrawable(colorWhiteColorIntrfLoginErrorUnderlineColor2));
            ViewBindingAdapter.setBackground(this.lastNameUnderline, Converters.convertColorToDrawable(colorWhiteColorIntrfLoginErrorUnderlineColor3));
            ViewBindingAdapter.setBackground(this.firstNameUnderline, Converters.convertColorToDrawable(errorTypeFirstNameInt1));
        }
        if (((dirtyFlags & 0xcL) != 0)) {


            // Visibility is written only when showProgress or the full-refresh bit changed.
            this.progressBar.setVisibility(showProgressViewVISIBLEViewGONE);
        }
    }

    public static RegistrationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view carrying the activity_registration tag string is accepted; anything
        // else, a null tag included, throws.
        if (!"layout/activity_registration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegistrationBinding(bindingComponent, view);
    }

    /**
     * Forwards clicks to the last listener set. setListener returns null for a null listener, and
     * executeBindings passes that null straight to the button.
     */
    public static class RegistrationClickHandler implements android.view.View.OnClickListener {
        private View.OnClickListener listener;

        public RegistrationClickHandler setListener(View.OnClickListener listener) {
            this.listener = listener;
            return (listener == null) ? null : this;
        }

        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
