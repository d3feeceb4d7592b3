/*
 * Creates a TabInvokerDecorator from request and response detail providers and an
 * ErrorInvokerDecorator built by its own factory.
 */
package com.talsatra.invocation.interfaces;

import com.talsatra.invocation.ErrorInvokerDecorator;
import com.talsatra.invocation.TabInvokerDecorator;

@FunctionalInterface
public interface TabInvokerDecoratorFactory<T> {
  TabInvokerDecorator<T> create(RequestDetailsProvider requestDetailsProvider, ResponseDetailsProvider<T> responseDetailsProvider, ErrorInvokerDecorator<T> errorDecorator);
}
