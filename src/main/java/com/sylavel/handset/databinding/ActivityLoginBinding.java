/*
 * Binds a login screen. Views are mapped into fields, and three variables (a click listener, an
 * integer state and a loaded flag) drive the listeners, progress-bar visibility and the colours of
 * the email and password underlines. Each setter sets its own dirty bit (listener 0x1, state 0x2,
 * loaded 0x4) and requests a rebind; invalidateAll sets 0x8. executeBindings snapshots the bits
 * and runs each block whose mask pairs a variable's bit with 0x8. Fonts and the logo use 0x8
 * alone, so they are set only on a full rebind.
 */
package com.sylavel.handset.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sylavel.handset.R;

public class ActivityLoginBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views carry no binding expressions, so mapBindings locates them by resource id
        // into slots 12 to 15.
        sViewsWithIds.put(R.id.layout_login, 12);
        sViewsWithIds.put(R.id.imageview_background, 13);
        sViewsWithIds.put(R.id.toolbar_login, 14);
        sViewsWithIds.put(R.id.layout_login_info, 15);
    }
    // views
    public final android.widget.Button buttonButton;
    public final android.widget.Button buttonForgot;
    public final android.widget.EditText editEmail;
    public final android.widget.EditText editPassword;
    public final android.widget.ImageView imageBackground;
    public final android.widget.LinearLayout layoutButton;
    public final android.widget.RelativeLayout layoutLogin;
    public final android.widget.LinearLayout layoutLoginInfo;
    private final android.widget.ScrollView scrollView;
    private final android.widget.ImageView logo;
    private final android.widget.TextView buttonText;
    private final android.widget.ProgressBar progressBar;
    private final android.view.View emailUnderline;
    private final android.view.View passwordUnderline;
    public final android.widget.TextView textForgot;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private android.view.View.OnClickListener mClickListener;
    /**
     * Compared against 1, 2 and 3 in executeBindings; any other value, such as 0, leaves both
     * underlines white.
     */
    private int mState;
    /**
     * True shows the progress bar; false hides it with GONE, so it takes no layout space.
     */
    private boolean mLoaded;
    // listeners
    private OnClickListenerImpl mClickListenerImpl;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Sixteen slots: 0 is the ScrollView root, 1 to 11 are tagged views whose tags are cleared
        // below, and 12 to 15 are the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.buttonButton = (android.widget.Button) bindings[7];
        this.buttonButton.setTag(null);
        this.buttonForgot = (android.widget.Button) bindings[8];
        this.buttonForgot.setTag(null);
        this.editEmail = (android.widget.EditText) bindings[2];
        this.editEmail.setTag(null);
        this.editPassword = (android.widget.EditText) bindings[4];
        this.editPassword.setTag(null);
        this.imageBackground = (android.widget.ImageView) bindings[13];
        this.layoutButton = (android.widget.LinearLayout) bindings[9];
        this.layoutButton.setTag(null);
        this.layoutLogin = (android.widget.RelativeLayout) bindings[12];
        this.layoutLoginInfo = (android.widget.LinearLayout) bindings[15];
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.logo = (android.widget.ImageView) bindings[1];
        this.logo.setTag(null);
        this.buttonText = (android.widget.TextView) bindings[10];
        this.buttonText.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[11];
        this.progressBar.setTag(null);
        this.emailUnderline = (android.view.View) bindings[3];
        this.emailUnderline.setTag(null);
        this.passwordUnderline = (android.view.View) bindings[5];
        this.passwordUnderline.setTag(null);
        this.textForgot = (android.widget.TextView) bindings[6];
        this.textForgot.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        // Ids 3, 6 and 18 are handled; any other id returns false.
        case 3 :
            setClickListener((View.OnClickListener) variable);
            return true;
        case 6 :
            // The cast unboxes the value, so passing null for ids 6 or 18 throws
            // NullPointerException.
            setState((int) variable);
            return true;
        case 18 :
            setLoaded((boolean) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            // Only bit 0x2 is marked; the underline colours change on the next executeBindings
            // pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setLoaded(boolean Loaded) {
        this.mLoaded = Loaded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // Snapshot and clear happen together under the setters' lock, so a bit set during this
        // pass starts another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        android.view.View.OnClickListener clickListener = this.mClickListener;
        int state = this.mState;
        boolean loaded = this.mLoaded;

        // variable declarations
        OnClickListenerImpl clickListenerImpl = null;
        // These default to false when their blocks are skipped. The colours derived from them are
        // applied only under the same 0xa mask, so the defaults never reach a view.
        boolean stateEquals1 = false;
        boolean stateEquals2 = false;
        boolean stateEquals3 = false;
        boolean emailError = false;
        boolean passwordError = false;
        int progressBarVisibility = 0;
        int emailUnderlineColor = 0;
        int passwordUnderlineColor = 0;

        // batch bindings
        if ((dirtyFlags & 0x9L) != 0) {

            // read listeners
            if (clickListener == null) {
                clickListenerImpl = null;
            } else {
            clickListenerImpl = mClickListenerImpl;
            if (mClickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
                mClickListenerImpl = clickListenerImpl;
            }
            clickListenerImpl = clickListenerImpl.setListener(clickListener);
            }
        }
        // batch bindings
        if ((dirtyFlags & 0xaL) != 0) {

            // read state == 2
            stateEquals2 = (state) == (2);
            // read state == 1
            stateEquals1 = (state) == (1);
            if ((dirtyFlags & 0xaL) != 0) {
                if(stateEquals2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        // The outcome is recorded only in the local copy of the flags. Bits 0x10
                        // (state is not 2) and 0x1000 (state is not 1) later decide whether state
                        // is also compared with 3.
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if(stateEquals1) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // batch bindings
        if ((dirtyFlags & 0xcL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {
                if(loaded) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            progressBarVisibility = ((loaded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch bindings
        if ((dirtyFlags & 0x1010L) != 0) {

            // read state == 3
            stateEquals3 = (state) == (3);
        }
        // batch bindings
        if ((dirtyFlags & 0xaL) != 0) {

            // state 1 marks the email underline, 2 the password underline, 3 both
            passwordError = stateEquals2 || stateEquals3;
            emailError = stateEquals1 || stateEquals3;
            if ((dirtyFlags & 0xaL) != 0) {
                if(passwordError) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if(emailError) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Colours are read through each underline view's own resources: login_underline_error
            // when flagged, white otherwise.
            passwordUnderlineColor = passwordError ? getColorFromResource(passwordUnderline, R.color.login_underline_error) : getColorFromResource(passwordUnderline, R.color.white);
            emailUnderlineColor = emailError ? getColorFromResource(emailUnderline, R.color.login_underline_error) : getColorFromResource(emailUnderline, R.color.white);
        }
        // batch bindings
        if ((dirtyFlags & 0x8L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.buttonButton, this.buttonButton.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.buttonForgot, this.buttonForgot.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.editEmail, this.editEmail.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.editPassword, this.editPassword.getResources().getString(R.string.font_roboto_regular));
            // Both masthead drawables, plain and _sunday, are handed over; the choice between them
            // is made inside setWeekendDrawable.
            com.sylavel.handset.fragment.topics.TopicViewUtils.setWeekendDrawable(this.logo, getDrawableFromResource(this.logo, R.drawable.logo_masthead_large_white),
                    getDrawableFromResource(this.logo, R.drawable.logo_masthead_large_white_sunday));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.buttonText, this.buttonText.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.textForgot, this.textForgot.getResources().getString(R.string.font_roboto_regular));
        }
        // batch bindings
        if ((dirtyFlags & 0x9L) != 0) {

            // All four views share one wrapper, so one listener handles every tap, and a null
            // listener clears all four.
            this.buttonButton.setOnClickListener(clickListenerImpl);
            this.buttonForgot.setOnClickListener(clickListenerImpl);
            this.layoutButton.setOnClickListener(clickListenerImpl);
            this.textForgot.setOnClickListener(clickListenerImpl);
        }
        // batch bindings
        if ((dirtyFlags & 0xcL) != 0) {

            // For example, setLoaded(true) sets 0x4, which matches mask 0xc, so this line shows
            // the bar on the next pass.
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // batch bindings
        if ((dirtyFlags & 0xaL) != 0) {

            // Each colour int is converted into a ColorDrawable and set as the underline's
            // background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.emailUnderline, android.databinding.adapters.Converters.convertColorToDrawable(emailUnderlineColor));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.passwordUnderline, android.databinding.adapters.Converters.convertColorToDrawable(passwordUnderlineColor));
        }
    }
    public static ActivityLoginBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException with the found tag when root was not inflated from this layout.
        if (!"layout/activity_login_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, root);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setListener(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null delegate, so no empty wrapper is attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
