/*
 * Runs the success decorator and turns any InvocationException it throws into an error-carrying
 * InvocationResponse, so callers get one return value for both outcomes. The exception mapper
 * decides two things from the wrapped cause: whether it signals an expired token, which is
 * rethrown as ExpiredTokenException instead of being mapped, and which error tuple to attach
 * otherwise.
 */
package com.talsatra.invocation;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;
import com.talsatra.connectedsystems.templateframework.sdk.oauth.ExpiredTokenException;
import com.talsatra.invocation.exceptions.InvocationException;
import com.talsatra.invocation.interfaces.ExceptionMapper;
import com.talsatra.invocation.interfaces.InvokerDecorator;
import com.talsatra.invocation.interfaces.InvokerDelegate;

public class ErrorInvokerDecorator<T> implements InvokerDecorator<T> {
    private final SuccessInvokerDecorator<T> successDecorator;
    private final ExceptionMapper exceptionMapper;

    private ErrorInvokerDecorator(SuccessInvokerDecorator<T> successDecorator, ExceptionMapper exceptionMapper) {
        this.successDecorator = successDecorator;
        this.exceptionMapper = exceptionMapper;
    }

    public static <T> ErrorInvokerDecorator<T> createInstance(SuccessInvokerDecorator<T> childDecorator,
            ExceptionMapper exceptionMapper) {
        return new ErrorInvokerDecorator<>(childDecorator, exceptionMapper);
    }

    @Override
    public InvocationResponse<T> invoke(InvokerDelegate<T> invokerDelegate) {
        try {
            return successDecorator.invoke(invokerDelegate);
        } catch (InvocationException e) {
            Exception innerException = e.getInnerException();
            // Checked before mapping so that an expired token leaves this decorator as an
            // exception rather than becoming an error response.
            if (exceptionMapper.isExpiredTokenException(innerException)) {
                throw new ExpiredTokenException();
            }

            ErrorTuple<IntegrationError> tuple = exceptionMapper.mapException(innerException);

            InvocationResponse<T> invocationResponse = new InvocationResponseImpl<T>()
                .setErrorTuple(tuple)
                .setException(innerException);

            // Only a failure in the success mapper carries a delegate result; when the delegate
            // itself throws, the delegate response stays null.
            if (e instanceof InvocationResponseMapperException) {
                InvocationResponseMapperException mapperException = (InvocationResponseMapperException) e;
                @SuppressWarnings("unchecked")
                final T delegateResponse = (T) mapperException.getDelegateResponse();
                invocationResponse.setDelegateResponse(delegateResponse);
            }

            return invocationResponse;
        }
    }
}
