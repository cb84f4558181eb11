package com.sylavel.api.content.service.ooyala;

/**
 * The video authorization API; nothing calls it yet.
 */
public interface OoyalaApi {
}
