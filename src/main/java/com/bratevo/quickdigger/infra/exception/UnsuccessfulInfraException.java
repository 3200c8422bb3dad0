/*
 * Infrastructure failure that always wraps the cause of a failed infrastructure call.
 */
package com.bratevo.quickdigger.infra.exception;

public class UnsuccessfulInfraException extends InfraException {
  public UnsuccessfulInfraException(Throwable cause) {
    super(cause);
  }
}
