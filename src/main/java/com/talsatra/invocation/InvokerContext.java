/*
 * Holds a delegate and its four helpers so that IntegrationInvoker can run several delegates in a
 * row from one varargs array. Each getter returns its constructor argument unchanged, and no null
 * checks are made here.
 */
package com.talsatra.invocation;

import com.talsatra.invocation.interfaces.ExceptionMapper;
import com.talsatra.invocation.interfaces.InvokerDelegate;
import com.talsatra.invocation.interfaces.RequestDetailsProvider;
import com.talsatra.invocation.interfaces.ResponseDetailsProvider;
import com.talsatra.invocation.interfaces.SuccessMapper;

public class InvokerContext<T> {
    private final InvokerDelegate<T> delegate;
    private final RequestDetailsProvider requestProvider;
    private final ResponseDetailsProvider<T> responseProvider;
    private final SuccessMapper<T> successMapper;
    private final ExceptionMapper errorMapper;

    /**
     * The arguments feed one invokeInternal call. The success and error mappers are always passed
     * to the decorators, while the request and response providers are used only when diagnostics
     * are enabled.
     */
    public InvokerContext(InvokerDelegate<T> delegate,
                          RequestDetailsProvider requestProvider,
                          ResponseDetailsProvider<T> responseProvider,
                          SuccessMapper<T> successMapper, ExceptionMapper errorMapper) {
        this.delegate = delegate;
        this.requestProvider = requestProvider;
        this.responseProvider = responseProvider;
        this.successMapper = successMapper;
        this.errorMapper = errorMapper;
    }

    public InvokerDelegate<T> getDelegate() {
        return delegate;
    }

    public RequestDetailsProvider getRequestProvider() {
        return requestProvider;
    }

    public ResponseDetailsProvider<T> getResponseProvider() {
        return responseProvider;
    }

    public SuccessMapper<T> getSuccessMapper() {
        return successMapper;
    }

    public ExceptionMapper getErrorMapper() {
        return errorMapper;
    }
}
