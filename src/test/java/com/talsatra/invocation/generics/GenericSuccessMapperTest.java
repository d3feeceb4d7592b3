/*
 * Checks that GenericSuccessMapper turns a bean into a map from each getter's property name to its
 * value, here "city" and "temperature".
 */
package com.talsatra.invocation.generics;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GenericSuccessMapperTest {

  public static class Forecast {
    public String getCity() {
      return "Lisbon";
    }

    public int getTemperature() {
      return 21;
    }
  }

  @Test
  void beanBecomesAMapOfItsProperties() {
    assertEquals(Map.of("city", "Lisbon", "temperature", 21), new GenericSuccessMapper<Forecast>().map(new Forecast()));
  }
}
