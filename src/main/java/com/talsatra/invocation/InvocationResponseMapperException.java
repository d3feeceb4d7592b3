package com.talsatra.invocation;

import com.talsatra.invocation.exceptions.InvocationException;

/**
 * Carries the delegate's result when the success mapper failed, so the error path can still attach
 * it.
 */
class InvocationResponseMapperException extends InvocationException {

    private final Object delegate;

    public InvocationResponseMapperException(Exception innerException, Object delegate) {
        super(innerException);
        this.delegate = delegate;
    }

    public Object getDelegate() {
        return delegate;
    }

}
