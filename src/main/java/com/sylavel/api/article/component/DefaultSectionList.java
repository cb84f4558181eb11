package com.sylavel.api.article.component;

/**
 * The concrete implementation of RowTypeProvider which provides the row types for the default section list.
 */
public class DefaultSectionList extends RowTypeProvider {

    /**
     * Rows appear in the order of this array.
     */
    private SectionComponent.SectionType[] sectionTypes = {
            SectionComponent.SectionType.HERO,
            SectionComponent.SectionType.LOGO_BYLINE_TIME_POSTED,
            SectionComponent.SectionType.SEPARATOR,
            SectionComponent.SectionType.BULLET_LIST,
            SectionComponent.SectionType.STANDFIRST,
            SectionComponent.SectionType.DESCRIPTION,
            SectionComponent.SectionType.COMMENTS_BUTTON};


    @Override
    public SectionComponent.SectionType[] getRowTypes() {
        // This returns the array itself, so a caller that changes it changes the row order for
        // every later call.
        return sectionTypes;
    }
}
