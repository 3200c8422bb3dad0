/*
 * Abstract checked base for domain-layer failures, optionally wrapping a cause.
 */
package com.bratevo.quickdigger.domain.exception;

public abstract class DomainException extends Exception {
  public DomainException() {
  }

  public DomainException(Throwable cause) {
    super(cause);
  }
}
