package com.talsatra.invocation.interfaces;

import com.talsatra.invocation.exceptions.InvocationResponseException;

import java.util.Map;

/**
 * Maps the result of a successful invocation into a map.
 * @param <T> response type
 */
@FunctionalInterface
public interface SuccessMapper<T> {
  /**
   * Conversion failures may be reported as InvocationResponseException, the only checked exception
   * allowed.
   */
  Map<String, Object> map(T result) throws InvocationResponseException;
}
