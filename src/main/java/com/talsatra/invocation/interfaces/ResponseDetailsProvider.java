package com.talsatra.invocation.interfaces;

import java.util.Map;

/**
 * Provides Designer Diagnostic data on the details of an HTTP response.
 */
public interface ResponseDetailsProvider<T> {
  public Map<String, Object> getResponseDetails(T delegateResponse);

  /**
   * The response may be null here; the generic implementation then serializes the exception
   * instead.
   */
  public Map<String, Object> getResponseDetails(T delegateResponse, Exception exception);
}
