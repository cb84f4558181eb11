package com.sylavel.api.content.model;

/**
 * A placeholder slot in a section's results ("EMPTY"): a story shape with nothing to show, which the feeds skip.
 */
public class Empty extends NewsStory {
}
