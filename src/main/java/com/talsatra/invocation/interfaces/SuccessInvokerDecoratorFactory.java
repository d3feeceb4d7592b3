/*
 * Creates a SuccessInvokerDecorator from the SuccessMapper that turns a result into a map.
 */
package com.talsatra.invocation.interfaces;

import com.talsatra.invocation.SuccessInvokerDecorator;

@FunctionalInterface
public interface SuccessInvokerDecoratorFactory<T> {
  SuccessInvokerDecorator<T> create(SuccessMapper<T> mapper);
}
