/*
 * Builds designer diagnostic maps describing a delegate response by serializing it with Jackson.
 * The one-argument form puts the whole response under a single localized key as one pretty-printed
 * JSON string. The two-argument form turns the response, or the exception when the response is
 * null, into a map of its properties and pretty-prints each value on its own. The Localizer given
 * at construction supplies both the key and the text used when serialization fails.
 */
package com.talsatra.invocation.generics;

import com.talsatra.bootstrap.localization.Localizer;
import com.talsatra.invocation.interfaces.ResponseDetailsProvider;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

public class GenericResponseDetailsProvider<T> implements ResponseDetailsProvider<T> {
  /**
   * Jackson serializes a Throwable's getStackTrace as this property, so removing it keeps the
   * exception case's diagnostics free of stack frames.
   */
  static final String STACK_TRACE_KEY = "stackTrace";

  private final Localizer localizer;

  public GenericResponseDetailsProvider(final Localizer localizer) {
    this.localizer = localizer;
  }

  public Localizer getLocalizer() {
    return localizer;
  }

  @Override
  public Map<String, Object> getResponseDetails(T result) {
    try {
      String responseJson = getResponseJson(result);
      return ImmutableMap.of(getLocalizer().getText("responseMap.jsonResponse"), responseJson);
    } catch (JsonProcessingException e) {
      // The key is the same as on success, so callers find one entry either way; only its value
      // becomes the localized failure text.
      return ImmutableMap.of(getLocalizer().getText("responseMap.jsonResponse"), getLocalizer().getText("responseMap.jsonProcessingFailure"));
    }

  }

  @Override
  public Map<String, Object> getResponseDetails(T delegateResponse, Exception exception) {
    // Serialize the response, or the exception if there is no response
    final Object source = delegateResponse == null ? exception : delegateResponse;
    final Map<String,Object> serialized = serializeObject(source);

    // Each value is converted into a pretty-printed JSON string; the stack trace is left out
    final Map<String,Object> transformed = new HashMap<>();
    // Each value is written separately, so a nested object such as {"a":1} turns into a multi-line
    // JSON string rather than staying a nested map.
    serialized.forEach((key, value) -> transformed.put(key, convertToJson(value)));
    transformed.remove(STACK_TRACE_KEY);
    return transformed;
  }

  /**
   * Converts response to a pretty-printed JSON string.
   * @param result Intended result object.
   * @return JSON string of given object.
   * @throws JsonProcessingException if the object cannot be serialized.
   */
  private String getResponseJson(T result) throws JsonProcessingException {
    ObjectMapper objectMapper = new ObjectMapper();

    ObjectWriter objectWriter = objectMapper.writerWithDefaultPrettyPrinter();
    return objectWriter.writeValueAsString(result);
  }

  private Map<String,Object> serializeObject(final Object source) {
    return new ObjectMapper().convertValue(source, new TypeReference<Map<String,Object>>(){});
  }

  private String convertToJson(final Object value) {
    ObjectMapper objectMapper = new ObjectMapper();
    ObjectWriter objectWriter = objectMapper.writerWithDefaultPrettyPrinter();
    try {
      return objectWriter.writeValueAsString(value);
    } catch (JsonProcessingException e) {
      // Only the failing value gets the localized failure text; the other entries are still
      // written normally.
      return getLocalizer().getText("responseMap.jsonProcessingFailure");
    }
  }
}
