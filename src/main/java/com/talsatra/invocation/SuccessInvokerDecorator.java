/*
 * Runs the delegate and converts its result into a success response through the success mapper. An
 * exception from the delegate itself propagates unchanged. An InvocationResponseException from the
 * mapper is rewrapped together with the result, so the error decorator can still return that
 * result.
 */
package com.talsatra.invocation;

import com.talsatra.invocation.exceptions.InvocationException;
import com.talsatra.invocation.exceptions.InvocationResponseException;
import com.talsatra.invocation.interfaces.InvokerDecorator;
import com.talsatra.invocation.interfaces.InvokerDelegate;
import com.talsatra.invocation.interfaces.SuccessMapper;

import java.util.Map;

public class SuccessInvokerDecorator<T> implements InvokerDecorator<T> {
    private final SuccessMapper<T> successMapper;

    private SuccessInvokerDecorator(SuccessMapper<T> successMapper) {
        this.successMapper = successMapper;
    }

    public static <T> SuccessInvokerDecorator<T> createInstance(SuccessMapper<T> successMapper) {
        return new SuccessInvokerDecorator<>(successMapper);
    }

    @Override
    public InvocationResponse<T> invoke(InvokerDelegate<T> invokerDelegate) throws InvocationException {
        // Called outside the try block, so only mapping failures get the result attached.
        T result = invokerDelegate.invoke();
        try {
            Map<String, Object> successMap = successMapper.map(result);

            return new InvocationResponseImpl<T>()
                .setDelegateResponse(result)
                .setSuccessMap(successMap);
        } catch (InvocationResponseException e) {
            throw new InvocationResponseMapperException(e.getInnerException(), result);
        }
    }
}
