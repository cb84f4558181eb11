package com.sylavel.handset.feed;

import com.sylavel.handset.config.NavItem;

/**
 * Maps each NavItem to its slug, so only slugs are saved as topics.
 */
final class TopicNameMapper implements com.annimon.stream.function.Function {
  private static final TopicNameMapper INSTANCE = new TopicNameMapper();
  private TopicNameMapper() { }
  public static com.annimon.stream.function.Function getInstance() { return INSTANCE; }

  @Override
  public Object apply(Object item) {
    return Preferences.getTopicName((NavItem) item);
  }
}
