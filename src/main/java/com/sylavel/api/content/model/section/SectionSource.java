package com.sylavel.api.content.model.section;

/**
 * The source shown in the drawer's header: the signed-in user's name as its title.
 */
public class SectionSource {

    /**
     * Public and mutable, so the title can change after construction.
     */
    public String title;

    public SectionSource(String title) {
        this.title = title;
    }
}
