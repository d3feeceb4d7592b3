package com.talsatra.invocation;

import com.talsatra.connectedsystems.templateframework.sdk.ExecutionContext;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.invocation.generics.GenericInvocationResponseAggregator;
import com.talsatra.invocation.interfaces.ErrorInvokerDecoratorFactory;
import com.talsatra.invocation.interfaces.ExceptionMapper;
import com.talsatra.invocation.interfaces.InvocationResponseAggregator;
import com.talsatra.invocation.interfaces.InvokerDelegate;
import com.talsatra.invocation.interfaces.RequestDetailsProvider;
import com.talsatra.invocation.interfaces.ResponseDetailsProvider;
import com.talsatra.invocation.interfaces.SuccessInvokerDecoratorFactory;
import com.talsatra.invocation.interfaces.SuccessMapper;
import com.talsatra.invocation.interfaces.TabInvokerDecoratorFactory;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that runs delegates and consumes the various helper classes to prepare execution result and diagnostics.
 * <p>
 * On running a delegate, the IntegrationInvoker builds the decorator chain (success, error and, when diagnostics are
 * enabled, tab decorator) and uses it to run the delegate and aggregate the generated responses.
 * <p>
 * If there is only one delegate to be run, it is recommended to use {@link
 * IntegrationInvoker#invoke(InvokerDelegate, RequestDetailsProvider, ResponseDetailsProvider, SuccessMapper,
 * ExceptionMapper)} and pass in the different providers and handlers.
 * <p>
 * Multiple delegate can be invoked using {@link InvokerContext} and {@link IntegrationInvoker#invoke(InvokerContext[])},
 * this method will aggregate the responses into a single value depending on the parameter
 * {@link ExecutionContext#isDiagnosticsEnabled()} in {@link ExecutionContext}.
 * <p>
 * If users desire to define their own aggregation strategy for multiple responses, they can use
 * {@link IntegrationInvoker#invoke(InvocationResponseAggregator, InvokerContext[])}. Users can then provide their own
 * implementation of {@link InvocationResponseAggregator} and aggregate responses into a single {@link Map} of key-value
 * pairs.
 *
 * @param <T> type of the value returned by the delegates
 */

public class IntegrationInvoker<T> {

    private final ExecutionContext context;
    private final SuccessInvokerDecoratorFactory<T> successInvokerDecoratorFactory;
    private final ErrorInvokerDecoratorFactory<T> errorInvokerDecoratorFactory;
    private final TabInvokerDecoratorFactory<T> tabInvokerDecoratorFactory;
    private final InvocationResponseToIntegrationResponse<T> responseConverter;

    /**
     * @param context                        ExecutionContext to determine of the diagnostics should be displayed.
     * @param successInvokerDecoratorFactory instance to optionally run the handling of the success response.
     * @param errorInvokerDecoratorFactory   instance to optionally run the handling of the errors.
     * @param tabInvokerDecoratorFactory     instance to optionally collect and run the diagnostics
     * @param responseConverter              converter from invocation response to integration response.
     */
    @VisibleForTesting
    public IntegrationInvoker(ExecutionContext context,
                              SuccessInvokerDecoratorFactory<T> successInvokerDecoratorFactory,
                              ErrorInvokerDecoratorFactory<T>  errorInvokerDecoratorFactory,
                              TabInvokerDecoratorFactory<T> tabInvokerDecoratorFactory,
                              InvocationResponseToIntegrationResponse<T> responseConverter) {
        this.context = context;
        this.successInvokerDecoratorFactory = successInvokerDecoratorFactory;
        this.errorInvokerDecoratorFactory = errorInvokerDecoratorFactory;
        this.tabInvokerDecoratorFactory = tabInvokerDecoratorFactory;
        this.responseConverter = responseConverter;
    }

    /**
     * Default wiring uses the concrete decorators. The other constructor lets tests inject
     * factories and a converter.
     */
    public IntegrationInvoker(ExecutionContext context) {
        this.context = context;
        this.successInvokerDecoratorFactory = SuccessInvokerDecorator::createInstance;
        this.errorInvokerDecoratorFactory = ErrorInvokerDecorator::createInstance;
        this.tabInvokerDecoratorFactory = TabInvokerDecorator::createInstance;
        this.responseConverter = new InvocationResponseToIntegrationResponse<>();
    }

    /**
     * This method runs the delegate to get the response and calls each of the decorators in sequence, if they are instantiated and provided, to handle error/success/diagnostics logic.
     *
     * @param delegate         functional interface to run business logic
     * @param requestProvider  functional interface for getting request details for diagnostics.
     * @param responseProvider functional interface for getting response details for diagnostics.
     * @param successMapper    functional interface for handling a successful delegate execution.
     * @param errorMapper      functional interface for handling an error in the delegate execution.
     * @return Integration response with the required outcomes from the provided delegate.
     */
    public IntegrationResponse invoke(InvokerDelegate<T> delegate,
                                      RequestDetailsProvider requestProvider,
                                      ResponseDetailsProvider<T> responseProvider,
                                      SuccessMapper<T> successMapper,
                                      ExceptionMapper errorMapper) {
        InvocationResponse<T> response = invokeInternal(delegate, requestProvider, responseProvider, successMapper, errorMapper);
        return responseConverter.toIntegrationResponse(response, context.isDiagnosticsEnabled());
    }

    private InvocationResponse<T> invokeInternal(InvokerDelegate<T> delegate,
                                                 RequestDetailsProvider requestProvider,
                                                 ResponseDetailsProvider<T> responseProvider,
                                                 SuccessMapper<T> successMapper,
                                                 ExceptionMapper errorMapper) {
        // The success decorator is built first because the error decorator wraps it.
        SuccessInvokerDecorator<T> successInvokerDecorator = successInvokerDecoratorFactory.create(successMapper);
        ErrorInvokerDecorator<T> errorInvokerDecorator = errorInvokerDecoratorFactory.create(successInvokerDecorator, errorMapper);

        InvocationResponse<T> response;
        // The tab decorator wraps the error decorator. Its timing therefore includes mapping, and
        // it always receives a response. ExpiredTokenException is the exception, because it
        // propagates through every decorator.
        if (context.isDiagnosticsEnabled()) {
            response = tabInvokerDecoratorFactory.create(requestProvider, responseProvider, errorInvokerDecorator).invoke(delegate);
        } else {
            response = errorInvokerDecorator.invoke(delegate);
        }
        return response;
    }

    /**
     * This method takes one or many {@link InvokerContext} to run multiple delegates and aggregate the responses into an {@link Map} of key-value.
     *
     * @param invokerContexts contexts of the delegates to run
     * @return Integration response with the required outcomes from the provided delegate, with aggregated maps.
     */
    @SuppressWarnings("unchecked")
    public IntegrationResponse invoke(InvokerContext<T>... invokerContexts) {
        // A single context skips the aggregator, so aggregation only applies to two or more
        // contexts. A null array fails here with NullPointerException. An empty array reaches the
        // other overload and gets IllegalArgumentException.
        if (invokerContexts.length == 1) {
            InvokerContext<T> invokerContext = invokerContexts[0];
            return invoke(invokerContext.getDelegate(), invokerContext.getRequestProvider(), invokerContext.getResponseProvider(),
                invokerContext.getSuccessMapper(), invokerContext.getErrorMapper());
        }

        return invoke(new GenericInvocationResponseAggregator(), invokerContexts);
    }

    /**
     * This method takes an {@link InvocationResponseAggregator} to get aggregation logic and one or many {@link InvokerContext}
     * to run multiple delegates and aggregate the responses into an {@link Map} of key-value.
     * Execution stops at the first delegate that produces an error.
     *
     * @param aggregator      Aggregation policy
     * @param invokerContexts contexts of the delegates to run
     * @return Integration response with the required outcomes from the provided delegate, with aggregated maps.
     */
    @SuppressWarnings("unchecked")
    public IntegrationResponse invoke(InvocationResponseAggregator<T> aggregator, InvokerContext<T>... invokerContexts) {
        if (invokerContexts == null || invokerContexts.length == 0) {
            throw new IllegalArgumentException("Invoker Contexts cannot be null or empty");
        }

        List<InvocationResponse<T>> responses = new ArrayList<>(invokerContexts.length);
        for (InvokerContext<T> invokerContext : invokerContexts) {
            InvocationResponse<T> ir = invokeInternal(invokerContext.getDelegate(), invokerContext.getRequestProvider(), invokerContext.getResponseProvider(),
                    invokerContext.getSuccessMapper(), invokerContext.getErrorMapper());
            responses.add(ir);
            // Execution stops at the first error, so later delegates never run. The list holds
            // zero or more successes followed by at most one failure, and that failure is always
            // last.
            if (ir.getErrorTuple() != null) {
                break;
            }
        }
        // Only the aggregator sees every response. Without diagnostics, earlier success maps are
        // dropped. For example, with three contexts where the second fails, delegates 1 and 2 run
        // and only response 2 is converted.
        if (context.isDiagnosticsEnabled()) {
            return aggregator.combine(responses);
        } else {
            // The list is never empty here: the check above rejects empty input, and the loop
            // always adds before it can break.
            return responseConverter.toIntegrationResponse(responses.get(responses.size() - 1), context.isDiagnosticsEnabled());
        }
    }
}
