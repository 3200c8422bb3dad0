/*
 * Checked domain failure that always wraps the cause of an operation.
 */
package com.bratevo.quickdigger.domain.exception;

public class UnsuccessfulOperationException extends DomainException {
  public UnsuccessfulOperationException(Throwable cause) {
    super(cause);
  }
}
