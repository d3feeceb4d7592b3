package com.talsatra.invocation.interfaces;

import com.talsatra.invocation.exceptions.InvocationException;

/**
 * Generic delegate that is invoked at run time
 * This is used by both decorators and invokers
 */
@FunctionalInterface
public interface InvokerDelegate<R> {
  /**
   * Invoke the delegate
   *
   */
  R invoke() throws InvocationException;
}
