/*
 * Binds the message bar layout to a single variable, a click listener, and derives the bar's
 * appearance from whether that listener is present. setListener, or setVariable with id 3, stores
 * the listener, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings takes the flags under the lock and applies fonts only for 0x2. For either bit it
 * updates the action button's click handler and visibility and the message text's gravity and top
 * padding. Clicks pass through a reused MessageBarClickListener wrapper.
 */
package com.sylavel.handset.databinding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylavel.handset.R;
import com.sylavel.handset.fragment.topics.TopicViewUtils;
import com.sylavel.handset.view.MessageBarLayout;

public class MessageBarBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	public final Button actionButton;
	public final TextView messageText;
	/**
	 * Created on the first bind that has a non-null listener and reused on later binds, where only
	 * its target listener is replaced.
	 */
	private MessageBarClickListener clickListenerImpl;
	private View.OnClickListener listener;
	private final MessageBarLayout messageBar;

	/**
	 * Starting at -1 makes hasPendingBindings report true before the first pass runs.
	 */
	private long mDirtyFlags = -1L;

	public MessageBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes,
				sViewsWithIds);
		this.messageBar = (MessageBarLayout) bindings[0];
		this.messageBar.setTag(null);
		this.actionButton = (Button) bindings[2];
		this.actionButton.setTag(null);
		this.messageText = (TextView) bindings[1];
		this.messageText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Only bit 0x2 is set here, but executeBindings tests 0x3 for the listener-driven
			// attributes. A full invalidation therefore reapplies both the fonts and those
			// attributes.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		switch (variableId) {
		// Variable id 3 is the listener; it is the same id passed to notifyPropertyChanged(3) in setListener.
		case 3:
			setListener((android.view.View.OnClickListener) variable);
			break;
		default:
			variableSet = false;
		}
		return variableSet;
	}

	public void setListener(View.OnClickListener Listener) {
		this.listener = Listener;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		// Unlike invalidateAll, this sets only bit 0x1. The next pass redoes visibility, gravity,
		// padding and click handling but leaves the fonts alone.
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		int listenerVisibilityActionButtonAndroidGravityMessageText = 0;
		float listenerVisibilityMessageTextJavaLangObjectTopaddingJavaLangObjectFloattopAndroidGravityMessageText = 0;
		int listenerVisibilityActionButtonAndroidGravityMessageTextDpartionsListenerOnClickAndroidDpartionsListenerOnClick = 0;
		MessageBarClickListener ListenerMessageBarClickListener = null;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}

		View.OnClickListener listener = this.listener;

		// Example: with a listener, the button is VISIBLE, the text gravity is TOP|START and the
		// top padding is 0. With null, the button is GONE, the text is centered and it gets
		// messagebar_text_padding on top.
		if ((dirtyFlags & 0x3L) != 0) {

			// The wrapper's setListener returns itself for a non-null target. This local therefore
			// stays null only when there is no listener, and the button then receives a null click
			// listener.
			if (listener != null) {
				// read Listener ? Listener : null
				ListenerMessageBarClickListener = ((clickListenerImpl == null) ? (clickListenerImpl = new MessageBarClickListener())
						: clickListenerImpl).setListener(listener);
			}
			// read Listener == null
			boolean listenerNull = listener == null;
			if ((dirtyFlags & 0x3L) != 0) {
				if (listenerNull) {
					dirtyFlags |= 0x8L;
					dirtyFlags |= 0x20L;
					dirtyFlags |= 0x80L;
				} else {
					dirtyFlags |= 0x4L;
					dirtyFlags |= 0x10L;
					dirtyFlags |= 0x40L;
				}
			}
			// read Listener == null ? View.GONE : View.VISIBLE
			listenerVisibilityActionButtonAndroidGravityMessageText = listenerNull ? View.GONE
					: View.VISIBLE;
			// read Listener == null ? messageText dimension
			// R.dimen.messagebar_text_padding :
			// 0
			listenerVisibilityMessageTextJavaLangObjectTopaddingJavaLangObjectFloattopAndroidGravityMessageText = listenerNull ? this.messageText
					.getResources().getDimension(R.dimen.messagebar_text_padding) : 0;
			// read Listener == null ? Gravity.CENTER : Gravity.TOP | Gravity.START
			listenerVisibilityActionButtonAndroidGravityMessageTextDpartionsListenerOnClickAndroidDpartionsListenerOnClick = listenerNull ? Gravity.CENTER
					: Gravity.TOP | Gravity.START;
		}
		if ((dirtyFlags & 0x2L) != 0) {
			TopicViewUtils
					.setFontFromAsset(
							this.actionButton,
							this.actionButton.getResources().getString(
									R.string.font_guardian_medium));
			TopicViewUtils
					.setFontFromAsset(
							this.messageText,
							this.messageText.getResources().getString(
									R.string.font_roboto_regular));
		}
		if ((dirtyFlags & 0x3L) != 0) {

			this.actionButton
					.setOnClickListener(ListenerMessageBarClickListener);
			this.actionButton
					.setVisibility(listenerVisibilityActionButtonAndroidGravityMessageText);
			this.messageText.setGravity(listenerVisibilityActionButtonAndroidGravityMessageTextDpartionsListenerOnClickAndroidDpartionsListenerOnClick);
			android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.messageText,
					listenerVisibilityMessageTextJavaLangObjectTopaddingJavaLangObjectFloattopAndroidGravityMessageText);
		}
	}

	/**
	 * Uses the default binding component from DataBindingUtil.
	 */
	public static MessageBarBinding inflate(android.view.LayoutInflater inflater,
			android.view.ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
	}

	public static MessageBarBinding inflate(android.view.LayoutInflater inflater,
			android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
		return android.databinding.DataBindingUtil.<MessageBarBinding>inflate(inflater,
				R.layout.view_message_bar, root, attachToRoot, bindingComponent);
	}

	public static MessageBarBinding bind(View view,
			android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views inflated from any other layout, because the constructor's casts depend on
        // this layout's structure.
        if (!"layout/view_message_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageBarBinding(bindingComponent, view);
	}

	/**
	 * Forwards clicks to the listener stored at the last bind, so one instance stays attached to
	 * the button while its target changes.
	 */
	public static class MessageBarClickListener implements android.view.View.OnClickListener{
		private android.view.View.OnClickListener listener;

		public MessageBarClickListener setListener(
				android.view.View.OnClickListener listener) {
			this.listener = listener;
			return listener == null ? null : this;
		}

		@Override
		public void onClick(android.view.View view) {
			this.listener.onClick(view);
		}
	}
}
