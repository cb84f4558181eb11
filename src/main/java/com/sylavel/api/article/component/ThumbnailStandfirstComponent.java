/*
 * Reuses the thumbnail row's binding and holder unchanged and only picks the thumbnail-standfirst
 * section type and layout; any card_standfirst view there gets filled.
 */
package com.sylavel.api.article.component;

import android.content.Context;

import com.sylavel.api.article.R;
import com.sylavel.api.content.model.NewsStory;

public class ThumbnailStandfirstComponent extends ThumbnailComponent {
    public ThumbnailStandfirstComponent(Context context, NewsStory story, TextStyle styleProvider) {
        super(context, story, ComponentRow.SectionType.SECTION_THUMBNAIL_STANDFIRST, R.layout.section_row_thumbnail_standfirst, styleProvider);
    }
}
