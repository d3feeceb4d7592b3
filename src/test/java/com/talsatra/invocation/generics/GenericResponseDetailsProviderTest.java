/*
 * Checks the generic response-details provider with an English Localizer. The response goes under
 * the "JSON Response" key as pretty-printed JSON, or as a localized failure text when it cannot be
 * serialized; an exception is spread into one JSON string per property, without the stack trace.
 */
package com.talsatra.invocation.generics;

import com.talsatra.bootstrap.localization.Localizer;
import org.junit.jupiter.api.Test;

import java.util.Locale;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class GenericResponseDetailsProviderTest {

  private final GenericResponseDetailsProvider<Object> provider =
      new GenericResponseDetailsProvider<>(new Localizer(Locale.ENGLISH));

  @Test
  void responseIsPrettyPrintedJsonUnderTheLocalizedKey() {
    // Two-space indent and " : " separators are the expected pretty-print layout.
    assertEquals(Map.of("JSON Response", "{\n  \"city\" : \"Lisbon\"\n}"), provider.getResponseDetails(Map.of("city", "Lisbon")));
  }

  @Test
  void unserializableResponseGivesTheLocalizedFailureText() {
    assertEquals(Map.of("JSON Response", "The response could not be converted to JSON."),
        provider.getResponseDetails(new Object()));
  }

  @Test
  void exceptionIsSerializedPropertyByPropertyWithoutItsStackTrace() {
    Map<String, Object> details = provider.getResponseDetails(null, new IllegalStateException("down"));

    // Each value is its own JSON text, so the message keeps its quotes and a missing cause is the
    // word null.
    assertEquals("\"down\"", details.get("message"));
    assertEquals("null", details.get("cause"));
    assertFalse(details.containsKey(GenericResponseDetailsProvider.STACK_TRACE_KEY));
  }
}
