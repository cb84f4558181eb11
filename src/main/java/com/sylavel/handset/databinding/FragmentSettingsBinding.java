/*
 * Binds the settings screen to two boolean variables: the logged-in flag picks the login button's
 * text, either a logout label or a login/register label, and the hide flag sets the account row to
 * gone or visible. Each setter stores its value, sets its own bit in the shared dirty mask
 * (loggedIn 0x1, hideAccount 0x2) and requests a rebind. executeBindings then copies and clears
 * that mask under the object lock and writes only the views whose bits are set. The constructor
 * maps eleven view slots and calls invalidateAll, so the first pass writes both views.
 */
package com.sylavel.handset.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.sylavel.handset.R;

public class FragmentSettingsBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each with its slot in the array that
     * mapBindings fills; slots 4 to 10 come from here, and slots 0 to 3 are the views tagged for
     * expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notification, 4);
        sViewsWithIds.put(R.id.text_size, 5);
        sViewsWithIds.put(R.id.report, 6);
        sViewsWithIds.put(R.id.feedback, 7);
        sViewsWithIds.put(R.id.faq, 8);
        sViewsWithIds.put(R.id.rate_us, 9);
        sViewsWithIds.put(R.id.about, 10);
    }
    // views
    public final android.widget.TextView aboutText;
    public final android.view.View dividerView;
    private final android.widget.ScrollView mboundView0;
    public final android.widget.TextView faqText;
    public final android.widget.TextView feedbackText;
    private final android.widget.LinearLayout mboundView1;
    public final android.widget.TextView notificationText;
    public final android.widget.TextView rateUsText;
    public final android.widget.TextView reportText;
    public final android.widget.LinearLayout accountRow;
    public final android.widget.TextView loginButtonText;
    public final android.widget.TextView textSizeText;
    // variables
    private boolean mLoggedIn;
    private boolean mHideAccount;
    // 0x1: loggedIn, 0x2: hideAccount, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public FragmentSettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 11 slots, indexed as in sViewsWithIds and the layout's tags. Each cast
        // below expects its slot to hold that field's view type; a mismatch throws
        // ClassCastException while the binding is being built.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.aboutText = (android.widget.TextView) bindings[10];
        this.dividerView = (android.view.View) bindings[1];
        this.dividerView.setTag(null);
        this.faqText = (android.widget.TextView) bindings[8];
        this.feedbackText = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.notificationText = (android.widget.TextView) bindings[4];
        this.rateUsText = (android.widget.TextView) bindings[9];
        this.reportText = (android.widget.TextView) bindings[6];
        this.accountRow = (android.widget.LinearLayout) bindings[2];
        this.accountRow.setTag(null);
        this.loginButtonText = (android.widget.TextView) bindings[3];
        this.loginButtonText.setTag(null);
        this.textSizeText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // Starting from the full-rebind bit makes the first executeBindings write every bound
        // view, because 0x4 lies inside both the 0x5 and 0x6 masks tested there.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns the bit instead of ORing it, because 0x4 alone already reaches
                // every branch in executeBindings, so any bits the setters left pending add
                // nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whether a setter or invalidateAll set it; executeBindings
            // puts the mask back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 13 and 19 select the two variables; any other id returns false, which tells the
        // caller this layout has no such variable. A null value for either id fails when it is
        // unboxed to boolean.
        switch(variableId) {
            case 13 :
                setLoggedIn((boolean) variable);
                return true;
            case 19 :
                setHideAccount((boolean) variable);
                return true;
            default:
                return false;
        }
    }
    public void setLoggedIn(boolean LoggedIn) {
        // The field is written outside the lock; the bit set inside the lock is what makes the
        // next pass read the new value.
        this.mLoggedIn = LoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers registered for property 13 are notified first, then requestRebind schedules a
        // pass of executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public boolean getLoggedIn() {
        return mLoggedIn;
    }
    public void setHideAccount(boolean HideAccount) {
        this.mHideAccount = HideAccount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a setter that runs during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loggedIn = mLoggedIn;
        boolean hideAccount = mHideAccount;
        java.lang.String loginButtonTextLoginRegisterLoginButtonTextLogoutJavaLangObjectNull = null;
        int hideAccountViewGone = 0;

        // 0x5 covers loggedIn (0x1) and full rebind (0x4). After only setHideAccount the mask is
        // 0x2, so this block is skipped and the button text stays unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if(loggedIn) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

                // read loggedIn ? @string/label_logout : @string/label_login_register
                loginButtonTextLoginRegisterLoginButtonTextLogoutJavaLangObjectNull = (loggedIn) ? loginButtonText.getResources().getString(R.string.label_logout) : loginButtonText.getResources().getString(R.string.label_login_register);
        }
        // 0x6 covers hideAccount (0x2) and full rebind (0x4); e.g. hideAccount true gives
        // View.GONE for the account row.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if(hideAccount) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

                // read hideAccount ? View.GONE : View.VISIBLE
                hideAccountViewGone = ((hideAccount) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each view is written under the same mask that computed its value, so the default 0 or
        // null in the locals never reaches a view.
        if ((dirtyFlags & 0x6L) != 0) {
            this.accountRow.setVisibility(hideAccountViewGone);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.loginButtonText, loginButtonTextLoginRegisterLoginButtonTextLogoutJavaLangObjectNull);
        }
    }
    /**
     * Uses the default binding component; DataBindingUtil inflates R.layout.fragment_settings and
     * returns the binding it creates for that layout.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSettingsBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }
    public static FragmentSettingsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must be this layout's marker string; any other tag, including null,
        // throws RuntimeException naming the tag that was found.
        if (!"layout/fragment_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsBinding(bindingComponent, view);
    }
}
