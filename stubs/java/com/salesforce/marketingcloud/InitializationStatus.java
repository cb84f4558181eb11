package com.salesforce.marketingcloud;

/**
 * Stand-in for the Marketing Cloud SDK's start-up outcome.
 */
public class InitializationStatus {

    public enum Status {
        SUCCESS, FAILED
    }

    /** Stand-in for the SDK's builder of the outcome, handed to each component as it starts. */
    public static class Builder {
        private Status status = Status.SUCCESS;

        public Builder failed() {
            status = Status.FAILED;
            return this;
        }

        public InitializationStatus build() {
            return new InitializationStatus(status);
        }
    }

    private final Status status;

    InitializationStatus(Status status) {
        this.status = status;
    }

    public Status status() {
        return status;
    }

    public boolean isUsable() {
        return status == Status.SUCCESS;
    }
}
