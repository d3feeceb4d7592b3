package com.talsatra.invocation.exceptions;

/**
 * Base class for any exception occurring during an invocation.
 */
public class InvocationException extends Exception {
  private final Exception innerException;

  /**
   * Keeps the wrapped exception both as the Throwable cause and as innerException.
   */
  public InvocationException(Exception innerException) {
    super(innerException);
    this.innerException = innerException;
  }

  public Exception getInnerException() {
    return this.innerException;
  }
}
