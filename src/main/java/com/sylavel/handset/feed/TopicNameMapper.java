package com.sylavel.handset.feed;

import com.sylavel.handset.config.NavItem;

/**
 * Maps each NavItem to its slug, so only slugs are saved as topics.
 */
final class TopicNameMapper implements com.a.a.a.d {
  private static final TopicNameMapper INSTANCE = new TopicNameMapper();
  private TopicNameMapper() { }
  public static com.a.a.a.d getInstance() { return INSTANCE; }

  @Override
  public Object a(Object item) {
    return Preferences.getTopicName((NavItem) item);
  }
}
