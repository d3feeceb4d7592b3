/*
 * Adds diagnostics around ErrorInvokerDecorator: it times the whole error-and-success chain, then
 * sets request details, elapsed milliseconds and response details on the response that chain
 * returns. On success the response details provider receives only the delegate response. When an
 * error tuple is present, it receives the delegate response together with the exception.
 */
package com.talsatra.invocation;

import com.talsatra.invocation.interfaces.InvokerDecorator;
import com.talsatra.invocation.interfaces.InvokerDelegate;
import com.talsatra.invocation.interfaces.RequestDetailsProvider;
import com.talsatra.invocation.interfaces.ResponseDetailsProvider;
import com.google.common.base.Stopwatch;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TabInvokerDecorator<T> implements InvokerDecorator<T> {
    private final RequestDetailsProvider requestDetailsProvider;
    private final ResponseDetailsProvider<T> responseDetailsProvider;
    private final ErrorInvokerDecorator<T> errorDecorator;

    private TabInvokerDecorator(RequestDetailsProvider requestDetailsProvider,
                                ResponseDetailsProvider<T> responseDetailsProvider,
                                ErrorInvokerDecorator<T> errorDecorator) {
        this.requestDetailsProvider = requestDetailsProvider;
        this.responseDetailsProvider = responseDetailsProvider;
        this.errorDecorator = errorDecorator;
    }

    public static <T> TabInvokerDecorator<T> createInstance(RequestDetailsProvider requestDetailsProvider,
                                                            ResponseDetailsProvider<T> responseDetailsProvider,
                                                            ErrorInvokerDecorator<T> childDecorator) {
        return new TabInvokerDecorator<T>(requestDetailsProvider, responseDetailsProvider, childDecorator);
    }

    @Override
    public InvocationResponse<T> invoke(InvokerDelegate<T> invokerDelegate) {
        // Started before the inner call and read only after the request details are fetched. The
        // time therefore includes the delegate, the success or error mapping and that fetch, but
        // not the response-details call.
        Stopwatch stopwatch = Stopwatch.createStarted();
        InvocationResponse<T> invocationResponse = errorDecorator.invoke(invokerDelegate);
        invocationResponse.setRequestDetails(requestDetailsProvider.getRequestDetails());
        invocationResponse.setExecutionTime(stopwatch.elapsed(TimeUnit.MILLISECONDS));

        final Map<String, Object> responseDetails;
        if (invocationResponse.getErrorTuple() == null) {
            responseDetails = responseDetailsProvider.getResponseDetails(invocationResponse.getDelegateResponse());
        } else {
            // On error the delegate response is null unless the failure came from the success
            // mapper, in which case it holds the unmapped result.
            responseDetails = responseDetailsProvider.getResponseDetails(invocationResponse.getDelegateResponse(), invocationResponse.getException());
        }

        invocationResponse.setResponseMap(responseDetails);

        return invocationResponse;
    }

}
