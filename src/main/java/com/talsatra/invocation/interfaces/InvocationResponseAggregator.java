package com.talsatra.invocation.interfaces;

import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.invocation.InvocationResponse;

import java.util.List;

/**
 * This is an interface which should take an invocation responses after an invocation
 * and attempt to combine them into an integration response.
 * It is especially useful for pagination where multiple responses may need to be combined into one that
 * will make sense to return to the user.
 * @param <T> the delegate client response type
 */
@FunctionalInterface
public interface InvocationResponseAggregator<T> {
  /**
   * The list holds every response of one invocation; implementations choose which of them shape
   * the result, and the generic one uses the last.
   */
  IntegrationResponse combine(List<InvocationResponse<T>> responses);
}
