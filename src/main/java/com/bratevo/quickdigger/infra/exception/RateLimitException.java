/*
 * Infrastructure failure that wraps its cause and carries a retry-after count, exposed through its
 * getter.
 */
package com.bratevo.quickdigger.infra.exception;

public class RateLimitException extends InfraException {
  private final int retryAfter;

  public RateLimitException(Throwable cause, int retryAfter) {
    super(cause);
    this.retryAfter = retryAfter;
  }

  public int getRetryAfter() {
    return retryAfter;
  }
}
