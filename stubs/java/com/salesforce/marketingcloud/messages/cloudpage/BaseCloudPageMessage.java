package com.salesforce.marketingcloud.messages.cloudpage;

import java.util.Date;

/**
 * Stand-in for the Marketing Cloud SDK's cloud-page message values and their builder.
 */
class BaseCloudPageMessage extends CloudPageMessage {

    private final String subject;
    private final String id;
    private final Date startDateUtc;
    private final Date endDateUtc;
    private final int messageType;
    private final int contentType;
    private final String url;

    BaseCloudPageMessage(String subject, String id, Date startDateUtc, Date endDateUtc, int messageType, int contentType, String url) {
        this.subject = subject;
        this.id = id;
        this.startDateUtc = startDateUtc;
        this.endDateUtc = endDateUtc;
        this.messageType = messageType;
        this.contentType = contentType;
        this.url = url;
    }

    @Override
    public CloudPageMessageBuilder toBuilder() {
        return new Builder().setSubject(subject).setId(id).setStartDateUtc(startDateUtc).setEndDateUtc(endDateUtc)
                .setMessageType(messageType).setContentType(contentType).setUrl(url);
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public int messageType() {
        return messageType;
    }

    @Override
    public int contentType() {
        return contentType;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String subject() {
        return subject;
    }

    @Override
    public Date startDateUtc() {
        return startDateUtc;
    }

    @Override
    public Date endDateUtc() {
        return endDateUtc;
    }

    static class Builder extends CloudPageMessage.CloudPageMessageBuilder {
        private String subject;
        private String id;
        private Date startDateUtc;
        private Date endDateUtc;
        private int messageType;
        private int contentType;
        private String url;

        @Override
        public CloudPageMessageBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        @Override
        public CloudPageMessageBuilder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        public CloudPageMessageBuilder setStartDateUtc(Date startDate) {
            this.startDateUtc = startDate;
            return this;
        }

        @Override
        public CloudPageMessageBuilder setEndDateUtc(Date endDate) {
            this.endDateUtc = endDate;
            return this;
        }

        @Override
        public CloudPageMessageBuilder setMessageType(int messageType) {
            this.messageType = messageType;
            return this;
        }

        @Override
        public CloudPageMessageBuilder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        @Override
        public CloudPageMessageBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public CloudPageMessage build() {
            return new BaseCloudPageMessage(subject, id, startDateUtc, endDateUtc, messageType, contentType, url);
        }
    }
}
