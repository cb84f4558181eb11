/*
 * Unchecked exception for sports request failures, built empty, from a message, or wrapping a
 * cause.
 */
package com.sylavel.api.sports.service;

/**
 * Issues with network communication.
 */
public class SportsError extends RuntimeException {

  public SportsError() {
    super();
  }

  public SportsError(String message) {
    super(message);
  }

  /**
   * Keeps the original failure reachable through getCause.
   */
  public SportsError(Throwable throwable) {
    super(throwable);
  }

}
