/*
 * Builds a sticky, non-clickable My News row whose view comes from data binding rather than plain
 * view lookups. The click listener and visibility flag given to the constructor are written into
 * the binding when the view is inflated. The holder sets the three text fonts once, so binding a
 * row does no further work.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.api.article.R;
import com.sylavel.api.article.databinding.SectionItemMynewsBinding;
import com.sylavel.api.article.util.TypefaceCache;

/**
 * My News card, inflated through data binding; can form a sticky menu.
 */
public class MyNewsSection extends ComponentRow {
    private View.OnClickListener clickListener;
    private boolean visible;

    public MyNewsSection(Context context, TextStyle styleProvider, View.OnClickListener listener, boolean visible) {
        super(context, SectionType.SECTION_MYNEWS, R.layout.section_item_mynews, styleProvider);
        this.clickListener = listener;
        this.visible = visible;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        SectionItemMynewsBinding mynewsBinding = SectionItemMynewsBinding.inflate(inflater, parent, false);
        mynewsBinding.setClickListener(clickListener);
        // INVISIBLE rather than GONE keeps the container's space in the layout while hiding it.
        mynewsBinding.containerLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return new MyNewsViewHolder(mynewsBinding);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        // Returns null because this row's holder is made in inflateViewHolder.
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public static class MyNewsViewHolder extends RecyclerView.ViewHolder {
        SectionItemMynewsBinding binding;
        public MyNewsViewHolder(SectionItemMynewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            Context context = this.binding.getRoot().getContext();
            this.binding.messageText.setTypeface(TypefaceCache.getTypeface(context,
                    context.getString(R.string.font_roboto_regular)));
            this.binding.actionButton.setTypeface(TypefaceCache.getTypeface(context,
                    context.getString(R.string.font_roboto_bold)));
            this.binding.laterText.setTypeface(TypefaceCache.getTypeface(context,
                    context.getString(R.string.font_guardian_regular)));
        }
    }
}
