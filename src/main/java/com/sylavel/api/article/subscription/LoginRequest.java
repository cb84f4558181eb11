package com.sylavel.api.article.subscription;

/**
 * Posted on the event bus when a signed-out reader must log in; the host opens the login. It has
 * no state or behaviour.
 */
public class LoginRequest {
}
