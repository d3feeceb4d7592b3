/*
 * Raised when mapping a delegate result fails, carrying that result with the cause so
 * ErrorInvokerDecorator can keep it in the error response.
 */
package com.talsatra.invocation;

import com.talsatra.invocation.exceptions.InvocationException;

class InvocationResponseMapperException extends InvocationException {

    private final Object delegateResponse;

    public InvocationResponseMapperException(Exception innerException, Object delegateResponse) {
        super(innerException);
        this.delegateResponse = delegateResponse;
    }

    public Object getDelegateResponse() {
        return delegateResponse;
    }

}
