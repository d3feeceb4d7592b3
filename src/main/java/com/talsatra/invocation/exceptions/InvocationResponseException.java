package com.talsatra.invocation.exceptions;

/**
 * Exception thrown if there is an issue converting the HTTP response or delegate response into a Map.
 */
public final class InvocationResponseException extends InvocationException {

  /**
   * Adds no state of its own and only wraps the given exception.
   */
  public InvocationResponseException(Exception innerException) {
    super(innerException);
  }

}
