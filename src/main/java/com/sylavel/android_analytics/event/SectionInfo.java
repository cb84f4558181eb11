package com.sylavel.android_analytics.event;

/**
 * The section (and subsection) an analytics event is about.
 */
public class SectionInfo {

    public final String section;
    public final String subsection;

    /**
     * Either value is stored as given and may be null.
     */
    public SectionInfo(String section, String subsection) {
        this.section = section;
        this.subsection = subsection;
    }
}
