/*
 * Single shared stream function that maps a NavItem to its slug through Preferences.getTopicName;
 * saveMyTopics uses it when serializing topics.
 */
package com.sylavel.handset.feed;

import com.annimon.stream.function.Function;
import com.sylavel.handset.config.NavItem;

final class TopicNameMapper implements Function {
  private static final TopicNameMapper INSTANCE = new TopicNameMapper();
  private TopicNameMapper() { }
  public static Function getInstance() { return INSTANCE; }

  @Override
  public Object apply(Object item) {
    return Preferences.getTopicName((NavItem) item);
  }
}
