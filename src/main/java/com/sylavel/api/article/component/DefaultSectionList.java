package com.sylavel.api.article.component;

/**
 * The concrete implementation of RowTypeProvider which provides the row types for the default section list.
 */
public class DefaultSectionList extends RowTypeProvider {

    /**
     * Rows appear in the order of this array.
     */
    private ComponentRow.SectionType[] sectionTypes = {
            ComponentRow.SectionType.HERO,
            ComponentRow.SectionType.LOGO_BYLINE_TIME_POSTED,
            ComponentRow.SectionType.SEPARATOR,
            ComponentRow.SectionType.BULLET_LIST,
            ComponentRow.SectionType.STANDFIRST,
            ComponentRow.SectionType.DESCRIPTION,
            ComponentRow.SectionType.COMMENTS_BUTTON};


    @Override
    public ComponentRow.SectionType[] getRowTypes() {
        // This returns the array itself, so a caller that changes it changes the row order for
        // every later call.
        return sectionTypes;
    }
}
