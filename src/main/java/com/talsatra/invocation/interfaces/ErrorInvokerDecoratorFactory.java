/*
 * Creates an ErrorInvokerDecorator from a SuccessInvokerDecorator and an ExceptionMapper; a lambda
 * can supply it.
 */
package com.talsatra.invocation.interfaces;

import com.talsatra.invocation.ErrorInvokerDecorator;
import com.talsatra.invocation.SuccessInvokerDecorator;

@FunctionalInterface
public interface ErrorInvokerDecoratorFactory<T> {
  ErrorInvokerDecorator<T> create(SuccessInvokerDecorator<T> decorator, ExceptionMapper mapper);
}
