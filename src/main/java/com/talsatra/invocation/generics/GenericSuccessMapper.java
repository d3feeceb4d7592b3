/*
 * Converts a successful result into a map of its properties through a new Jackson ObjectMapper, so
 * nested objects become nested maps and lists.
 */
package com.talsatra.invocation.generics;

import com.talsatra.invocation.interfaces.SuccessMapper;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * Generic Jackson-based implementation of the SuccessMapper interface.
 */
public class GenericSuccessMapper<T> implements SuccessMapper<T> {
  @Override
  public Map<String, Object> map(T result) {
    return new ObjectMapper().convertValue(result, new TypeReference<Map<String,Object>>(){});
  }
}
