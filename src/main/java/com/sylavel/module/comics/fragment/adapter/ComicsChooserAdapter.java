/*
 * Shows one row per comic in the list it was given, with a name, a comma-separated creator list
 * and an avatar chosen by the comic's name constant. A tap passes the row's position to the
 * supplied Kotlin function. The list reference is kept as passed, so later changes to it show only
 * after the adapter is notified.
 */
package com.sylavel.module.comics.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.module.comics.R;
import com.sylavel.module.comics.model.Comics;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One row a strip: its avatar, name and creators. A tap reports the row's position in the given list.
 */
public final class ComicsChooserAdapter extends RecyclerView.Adapter<ComicsChooserAdapter.ViewHolder> {
	private final List<Comics.Comic> comics;
	private final Function1<Integer, Unit> onItemClick;

	public ComicsChooserAdapter(List<Comics.Comic> comics, int numOfColumns, Function1<Integer, Unit> onItemClick) {
		this.comics = comics;
		this.onItemClick = onItemClick;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comics_chooser, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		Comics.Comic comic = comics.get(position);
		Comics.Name name = comic.getName();
		holder.name.setText(name.getFeatureName());
		StringBuilder creators = new StringBuilder();
		if (comic.getCreators() != null) {
			for (Comics.Creator creator : comic.getCreators()) {
				// Names are joined with a comma and a space and nothing before the first: creators
				// X and Y give "X, Y", and no creators gives an empty line.
				creators.append(creators.length() > 0 ? ", " : "").append(creator.getName());
			}
		}
		holder.creators.setText(creators);
		// Three name constants have their own avatar drawables; every other name clears the image,
		// so a recycled row does not keep the previous avatar.
		switch (NameSwitchMap.$SwitchMap$com$sylavel$module$comics$model$Comics$Name[name.ordinal()]) {
			case 1:
				holder.avatar.setImageResource(R.drawable.comics_avatar_calvin_hobbes);
				break;
			case 2:
				holder.avatar.setImageResource(R.drawable.comics_avatar_dilbert);
				break;
			case 3:
				holder.avatar.setImageResource(R.drawable.comics_avatar_garfield);
				break;
			default:
				holder.avatar.setImageDrawable(null);
				break;
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read at tap time, not captured at bind, so it stays correct
				// after rows move; it can be NO_POSITION while the row is being removed.
				onItemClick.invoke(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty chooser.
		return comics == null ? 0 : comics.size();
	}

	static final class ViewHolder extends RecyclerView.ViewHolder {
		final ImageView avatar;
		final TextView name;
		final TextView creators;

		ViewHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(R.id.imageViewComicsAvatar);
			name = (TextView) itemView.findViewById(R.id.textViewComicsName);
			creators = (TextView) itemView.findViewById(R.id.textViewComicsCreators);
		}
	}
}
