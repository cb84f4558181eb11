/*
 * Binds the MyNews splash screen to a logged-in flag and a LoginPromptFragment click handler.
 * setLoggedIn sets bit 0x1 and setClickHandler sets bit 0x2. executeBindings then picks the
 * message text and the start button text from string resources by the flag, hides the button
 * container when logged in, and sends clicks on both the start button and its container to the
 * handler through one reused listener. Bit 0x4, set by invalidateAll, reruns every block and is
 * the only pass that sets the fonts of the button, subtitle and message. The flag is false until
 * setLoggedIn is called, so the first pass shows the not-logged-in texts.
 */
package com.sylavel.handset.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.sylavel.handset.R;
import com.sylavel.handset.fragment.LoginPromptFragment;

public class FragmentMynewsSplashBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The logo is found by id and placed in slot 5. Slots 0 to 4 come from layout tags, and
        // those views have their tags cleared below.
        sViewsWithIds.put(R.id.imageview_mynews_logo, 5);
    }
    // views
    public final android.widget.Button startButton;
    private final android.widget.TextView subtitle;
    public final android.widget.ImageView logo;
    public final android.widget.TextView message;
    public final android.widget.LinearLayout buttonContainer;
    private final android.widget.LinearLayout container;
    // variables
    private boolean loggedIn;
    private LoginPromptFragment clickHandler;
    /**
     * Created on the first pass that has a handler and kept afterwards; only its handler is
     * swapped.
     */
    private MynewsSplashClickListener clickListener;

    /**
     * Bits: 0x1 loggedIn, 0x2 click handler, 0x4 full rebind.
     */
    private long dirtyFlags = -1;
    public FragmentMynewsSplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root container, 1 message, 2 start button, 3 button container, 4 subtitle,
        // 5 logo.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.startButton = (android.widget.Button) bindings[2];
        this.startButton.setTag(null);
        this.logo = (android.widget.ImageView) bindings[5];
        this.buttonContainer = (android.widget.LinearLayout) bindings[3];
        this.buttonContainer.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[4];
        this.subtitle.setTag(null);
        this.message = (android.widget.TextView) bindings[1];
        this.message.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 8 is the click handler and 13 the logged-in flag. A null value for 13 fails unboxing,
        // and any other id returns false.
        switch(variableId) {
            case 8 :
                setClickHandler((com.sylavel.handset.fragment.LoginPromptFragment) variable);
                return true;
            case 13 :
                setLoggedIn((boolean) variable);
                return true;
        }
        return false;
    }
    /**
     * Sets bit 0x1, which refreshes both texts and the container visibility but not the listeners.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Returns the stored value, which is not yet shown on screen if a pass is still pending.
     */
    public boolean getLoggedIn() {
        return loggedIn;
    }
    /**
     * Sets bit 0x2. A null handler removes the listeners from both views on the next pass.
     */
    public void setClickHandler(LoginPromptFragment clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; setters that run during this pass leave their
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loggedIn = this.loggedIn;
        com.sylavel.handset.fragment.LoginPromptFragment clickHandler = this.clickHandler;
        java.lang.String startButtonAndroidStringMynewsSplashButtonRegisterStartButtonAndroidStringMynewsSplashButtonStart = null;
        java.lang.String messageAndroidStringMynewsSplashMsgLoggedInMessageAndroidStringMynewsSplashMsgNotLoggedIn = null;
        int buttonContainerGONE = 0;
        com.sylavel.handset.databinding.FragmentMynewsSplashBinding.MynewsSplashClickListener clickHandlerOnClickFragmentLoginPromptClickHandler = null;

        // Mask 0x5: a flag change or a full rebind. Example: true gives the logged_in message, the
        // start label and GONE for the container; false gives the not_logged_in message, the
        // register label and VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
                    if ((dirtyFlags & 0x5L) != 0) {
                        if(loggedIn) {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                        }
                    }
                    if((dirtyFlags & 0x5L) != 0) {
                        if(loggedIn) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                // read loggedIn ? message.getResources().getString(R.string.mynews_splash_msg_logged_in) : message.getResources().getString(R.string.mynews_splash_msg_not_logged_in)
                messageAndroidStringMynewsSplashMsgLoggedInMessageAndroidStringMynewsSplashMsgNotLoggedIn = loggedIn ? message.getResources().getString(R.string.mynews_splash_msg_logged_in) : message.getResources().getString(R.string.mynews_splash_msg_not_logged_in);


                // read loggedIn ? startButton.getResources().getString(R.string.mynews_splash_button_start) : startButton.getResources().getString(R.string.mynews_splash_button_register)
                startButtonAndroidStringMynewsSplashButtonRegisterStartButtonAndroidStringMynewsSplashButtonStart = loggedIn ? startButton.getResources().getString(R.string.mynews_splash_button_start) : startButton.getResources().getString(R.string.mynews_splash_button_register);


                // read loggedIn ? View.GONE : View.VISIBLE
                buttonContainerGONE = (loggedIn) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // Mask 0x6: a handler change or a full rebind. With a null handler the listener value
        // stays null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (clickHandler != null) {
                    // one listener instance is reused across rebinds
                    if (clickListener == null) {
                        clickListener = new MynewsSplashClickListener();
                    }
                    clickHandlerOnClickFragmentLoginPromptClickHandler = clickListener.withClickHandler(clickHandler);
                }
        }
        // The fonts depend on no variable and are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.startButton, this.startButton.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.subtitle,  this.subtitle.getResources().getString(R.string.font_roboto_regular));
            com.sylavel.handset.fragment.topics.TopicViewUtils.setFontFromAsset(this.message,  this.message.getResources().getString(R.string.font_roboto_regular));
        }
        // The same listener, or null, goes on both the button and its container, so a tap on
        // either one reaches the handler's onClick.
        if ((dirtyFlags & 0x6L) != 0) {

            this.startButton.setOnClickListener(clickHandlerOnClickFragmentLoginPromptClickHandler);
            this.buttonContainer.setOnClickListener(clickHandlerOnClickFragmentLoginPromptClickHandler);
        }
        // The start button label is written even while its container is GONE, so it is already
        // correct when the container is shown again.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.startButton, startButtonAndroidStringMynewsSplashButtonRegisterStartButtonAndroidStringMynewsSplashButtonStart);
            this.buttonContainer.setVisibility(buttonContainerGONE);
            TextViewBindingAdapter.setText(this.message, messageAndroidStringMynewsSplashMsgLoggedInMessageAndroidStringMynewsSplashMsgNotLoggedIn);
        }
    }
    // Listener Stub Implementations
    public static class MynewsSplashClickListener implements android.view.View.OnClickListener{
        private LoginPromptFragment clickHandler;
        /**
         * Stores the handler and returns this instance, or null for a null handler so that no
         * listener is installed.
         */
        public MynewsSplashClickListener withClickHandler(LoginPromptFragment clickHandler) {
            this.clickHandler = clickHandler;
            return clickHandler == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view straight to the handler.
            this.clickHandler.onClick(arg0);
        }
    }
    public static FragmentMynewsSplashBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMynewsSplashBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMynewsSplashBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_mynews_splash, root, attachToRoot, bindingComponent);
    }
    public static FragmentMynewsSplashBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not mark the fragment_mynews_splash layout.
        if (!"layout/fragment_mynews_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMynewsSplashBinding(bindingComponent, view);
    }
}
