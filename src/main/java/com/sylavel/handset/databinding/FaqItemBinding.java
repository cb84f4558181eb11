/*
 * Binds the FAQ item layout. The constructor resolves five views from the root in one pass, keeps
 * the question, answer, expandable text and delimiter, and schedules a first bind. Its only bind
 * work is applying the regular font to the question and answer, driven by one dirty bit that
 * invalidateAll sets and executeBindings clears. It has no bindable variables, so setVariable
 * always reports false.
 */
package com.sylavel.handset.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavel.handset.R;
import com.sylavel.handset.fragment.topics.TopicViewUtils;
import com.sylavel.handset.view.ExpandableTextView;

public class FaqItemBinding extends android.databinding.ViewDataBinding {

	private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps views found by id to their slots in the bindings array. Slots not listed here are found
	 * through view tags, which the constructor then clears.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.item_expandable, 3);
		sViewsWithIds.put(R.id.delimiter, 4);
	}

	private final LinearLayout container;
	public final TextView answer;
	public final View delimiter;
	public final ExpandableTextView expandableText;
	public final TextView question;

	/**
	 * Starts with every bit set, so a bind is reported as pending even before invalidateAll
	 * narrows the flags to 0x1.
	 */
	private long mDirtyFlags = -1L;

	public FaqItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes,
				sViewsWithIds);
		this.delimiter = (View) bindings[4];
		this.answer = (TextView) bindings[2];
		this.answer.setTag(null);
		this.question = (TextView) bindings[1];
		this.question.setTag(null);
		this.expandableText = (ExpandableTextView) bindings[3];
		this.container = (LinearLayout) bindings[0];
		this.container.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x1 is the only flag this binding uses; it triggers the font pass in executeBindings().
			mDirtyFlags = 0x1L;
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
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Flags are copied and reset under the lock. A change that arrives during the bind
			// then sets a fresh bit and causes another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		if ((dirtyFlags & 0x1L) != 0) {
			TopicViewUtils.setFontFromAsset(
					this.answer,
					this.answer.getResources().getString(
							R.string.font_roboto_regular));
			TopicViewUtils.setFontFromAsset(
					this.question,
					this.question.getResources().getString(
							R.string.font_roboto_regular));
		}
	}

	public static FaqItemBinding bind(View view,
			android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views inflated from any other layout, because the slot casts in the constructor
        // depend on this layout's structure.
        if (!"layout/view_faq_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FaqItemBinding(bindingComponent, view);
	}
}
