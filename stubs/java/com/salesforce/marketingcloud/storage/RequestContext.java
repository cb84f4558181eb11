package com.salesforce.marketingcloud.storage;

import com.salesforce.marketingcloud.util.Identity;

/**
 * Stand-in for the Marketing Cloud SDK's storage handed to its parts and requests: whose data it is, and the
 * stored messages.
 */
public class RequestContext {

    private final Identity identity;
    private final MessageStorage messageStorage = new MessageStorage();

    public RequestContext(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }

    public MessageStorage getMessageStorage() {
        return messageStorage;
    }
}
