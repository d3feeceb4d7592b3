package com.talsatra.invocation.interfaces;

import java.util.Map;

/**
 * Provides Designer Diagnostic data on the details of an HTTP request.
 */
@FunctionalInterface
public interface RequestDetailsProvider {
  /**
   * Returned entries describe the request for the designer diagnostic.
   */
  Map<String, Object> getRequestDetails();
}
