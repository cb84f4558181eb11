/*
 * Reuses the DefconV2Card behaviour for a story, changing only the section type and the full-width
 * standfirst layout that the constructor passes up.
 */
package com.sylavel.api.article.component;

import android.content.Context;

import com.sylavel.api.article.R;
import com.sylavel.api.content.model.NewsStory;

public class FullWidthStandfirstSection extends DefconV2Card {

    public FullWidthStandfirstSection(Context context, NewsStory story, TextStyle styleProvider) {
        super(context, story, SectionType.SECTION_FULLWIDTH_STANDFIRST, R.layout.section_row_fullwidth_standfirst, styleProvider);
    }



}
