package com.sylavel.stub.identity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the remote identity (sign-in) service: accounts and sessions kept in memory. Every account is
 * "not a subscriber"; only a test's own call to {@link #setSubscriber} changes that.
 */
public class IdentityService {

    public static final int OK = 200;
    public static final int UNAUTHORIZED = 401;
    public static final int CONFLICT = 409;

    public static class Account {
        public final String customerId = UUID.randomUUID().toString();
        public final String email;
        public final String firstName;
        public final String lastName;
        final String password;
        public boolean subscriber;

        Account(String email, String password, String firstName, String lastName) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /** What a call answers: a status and, on success, the session's tokens and account. */
    public static class Reply {
        public final int status;
        public final String accessToken;
        public final String commentsToken;
        public final Account account;

        Reply(int status, String accessToken, String commentsToken, Account account) {
            this.status = status;
            this.accessToken = accessToken;
            this.commentsToken = commentsToken;
            this.account = account;
        }
    }

    private static final IdentityService INSTANCE = new IdentityService();

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();

    public static IdentityService getInstance() {
        return INSTANCE;
    }

    public synchronized Reply register(String email, String password, String firstName, String lastName) {
        String key = email.trim().toLowerCase();
        if (accounts.containsKey(key)) {
            return new Reply(CONFLICT, null, null, null);
        }
        Account account = new Account(key, password, firstName, lastName);
        accounts.put(key, account);
        return open(account);
    }

    public synchronized Reply login(String email, String password) {
        Account account = accounts.get(email.trim().toLowerCase());
        if (account == null || !account.password.equals(password)) {
            return new Reply(UNAUTHORIZED, null, null, null);
        }
        return open(account);
    }

    public synchronized Reply refresh(String accessToken) {
        Account account = accessToken == null ? null : sessions.get(accessToken);
        if (account == null) {
            return new Reply(UNAUTHORIZED, null, null, null);
        }
        return new Reply(OK, accessToken, null, account);
    }

    public synchronized void logout(String accessToken) {
        sessions.remove(accessToken);
    }

    public synchronized void setSubscriber(String email, boolean subscriber) {
        accounts.get(email.trim().toLowerCase()).subscriber = subscriber;
    }

    private Reply open(Account account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return new Reply(OK, token, "lf-" + UUID.randomUUID(), account);
    }
}
