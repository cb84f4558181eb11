/*
 * Shows one gallery image in a PhotoDraweeView with its title as a caption. The link and title
 * travel in the argument bundle set by newInstance, are read back in onCreate and are applied when
 * the view is created.
 */
package com.sylavel.api.article.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.util.TypefaceCache;

import me.relex.photodraweeview.PhotoDraweeView;

public class GalleryImageFragment extends Fragment {

    private String imageLink;
    private String imageTitle;
    private PhotoDraweeView photoView;
    private TextView caption;

    /**
     * Arguments are kept when the system recreates the fragment, so the same image can be shown
     * again after a restore.
     */
    public static GalleryImageFragment newInstance(String imageLink, String imageTitle) {
        GalleryImageFragment f = new GalleryImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GALLERY_IMAGE_LINK", imageLink);
        bundle.putString("GALLERY_IMAGE_TITLE", imageTitle);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            imageLink = getArguments().getString("GALLERY_IMAGE_LINK");
            imageTitle = getArguments().getString("GALLERY_IMAGE_TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_gallery, container, false);

        photoView = (PhotoDraweeView) root.findViewById(R.id.image);
        caption = (TextView) root.findViewById(R.id.caption);
        // The typeface is looked up through TypefaceCache by the font name read from string
        // resources.
        caption.setTypeface(TypefaceCache.getTypeface(getContext(), getString(R.string.font_roboto_regular)));

        // The link is parsed as given, with no check on its form.
        Uri uri = Uri.parse(imageLink);

        photoView.setPhotoUri(uri);
        caption.setText(imageTitle);

        return root;
    }
}
