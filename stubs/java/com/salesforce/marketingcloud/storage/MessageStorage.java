package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.messages.cloudpage.CloudPageMessage;
import com.salesforce.marketingcloud.util.Identity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Marketing Cloud SDK's message store, in memory: messages by owner and id. A deleted message
 * stays stored, flagged, but is no longer listed or counted.
 */
public class MessageStorage {

    public enum MessageFilter {
        ALL, READ, UNREAD
    }

    private final Map<Identity, Map<String, CloudPageMessage>> messages = new HashMap<>();

    public synchronized List<CloudPageMessage> getMessages(Identity identity) {
        List<CloudPageMessage> shown = new ArrayList<>();
        for (CloudPageMessage message : of(identity).values()) {
            if (!message.deleted()) {
                shown.add(message);
            }
        }
        return shown;
    }

    public synchronized CloudPageMessage getMessage(String id, Identity identity) {
        return of(identity).get(id);
    }

    public synchronized void saveMessage(CloudPageMessage message, Identity identity) {
        of(identity).put(message.id(), message);
    }

    public synchronized int getMessageCount(MessageFilter filter) {
        int count = 0;
        for (Map<String, CloudPageMessage> stored : messages.values()) {
            for (CloudPageMessage message : stored.values()) {
                if (!message.deleted() && (filter == MessageFilter.ALL || message.read() == (filter == MessageFilter.READ))) {
                    count++;
                }
            }
        }
        return count;
    }

    private Map<String, CloudPageMessage> of(Identity identity) {
        Map<String, CloudPageMessage> stored = messages.get(identity);
        if (stored == null) {
            stored = new LinkedHashMap<>();
            messages.put(identity, stored);
        }
        return stored;
    }
}
