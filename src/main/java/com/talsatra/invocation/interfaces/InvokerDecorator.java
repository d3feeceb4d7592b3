package com.talsatra.invocation.interfaces;

import com.talsatra.invocation.InvocationResponse;
import com.talsatra.invocation.exceptions.InvocationException;

/**
 * Decorator for an InvokerDelegate, this allow modifications of the invoker at run time
 */
public interface InvokerDecorator<R> {
  /**
   * Apply the decorator to the delegate.
   * @param delegate The delegate object that should be decorated
   * @return Invocation Response from the delegate and any subsequent decorations
   */
  InvocationResponse<R> invoke(InvokerDelegate<R> delegate) throws InvocationException;
}
