/*
 * Abstract checked base for infrastructure-layer failures, optionally wrapping a cause.
 */
package com.bratevo.quickdigger.infra.exception;

public abstract class InfraException extends Exception {
  public InfraException() {
  }

  public InfraException(Throwable cause) {
    super(cause);
  }
}
