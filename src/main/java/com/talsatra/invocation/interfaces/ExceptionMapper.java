package com.talsatra.invocation.interfaces;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;

/**
 * Interface for a mapper which maps exception objects to error tuples.
 */
public interface ExceptionMapper {
  /**
   * Tells whether an exception means an expired token, separately from mapping it into an error
   * tuple.
   */
  boolean isExpiredTokenException(Exception e);
  /**
   * Maps an exception into a ErrorTuple. Use the isExpiredTokenException method
   * to specify if the exception is an Expired Token exception.
   * @param exception any exception to map to an ErrorTuple
   * @return the error tuple
   */
  ErrorTuple<IntegrationError> mapException(Exception exception);
}
