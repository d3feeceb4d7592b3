package com.talsatra.invocation;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @param <T>
 *
 * Invocation Response object to get data from the invoker to the decorators.
 */
public final class InvocationResponseImpl<T> implements InvocationResponse<T> {
    //User defined generic field to be filled by the delegate include response payload.
    private T delegateResponse;

    //Filled by error handler decorator if any exceptions are thrown.
    private ErrorTuple<IntegrationError> errorTuple;

    //Exception thrown during the delegate execution, if any.
    private Exception exception;

    //Filled by Tab Decorator to store key value pairs of data to be used in Integration Designer diagnostics.
    private Map<String, Object> responseMap;

    //Filled by Tab Decorator to store key-value pairs of all request specific details.
    private Map<String, Object> requestDetails;

    // Time taken in milliseconds to execute the plugin.
    private long executionTime;

    //Result map produced by the success mapper after the execution of delegate.
    private Map<String, Object> successMap;

    /**
     * Request and response maps start as immutable empty maps, so reading them before the tab
     * decorator runs gives an empty map, not null. Callers must replace these maps, not put into
     * them. The success map, error tuple, exception and delegate response start as null.
     */
    public InvocationResponseImpl() {
        this.responseMap = Collections.emptyMap();
        this.requestDetails = Collections.emptyMap();
    }

    @Override
    public Exception getException() {
        return this.exception;
    }

    @Override
    public InvocationResponse<T> setException(Exception exception) {
        this.exception = exception;
        return this;
    }

    @Override
    public ErrorTuple<IntegrationError> getErrorTuple() {
        return this.errorTuple;
    }

    @Override
    public InvocationResponse<T> setErrorTuple(ErrorTuple<IntegrationError> errorTuple) {
        this.errorTuple = errorTuple;
        return this;
    }

    @Override
    public T getDelegateResponse() {
        return this.delegateResponse;
    }

    @Override
    public InvocationResponse<T> setDelegateResponse(T delegateResponse) {
        this.delegateResponse = delegateResponse;
        return this;
    }

    /**
     * The map is stored by reference, unlike setSuccessMap, which copies.
     */
    @Override
    public InvocationResponse<T> setResponseMap(Map<String, Object> responseMap) {
        this.responseMap = responseMap;
        return this;
    }

    @Override
    public Map<String, Object> getResponseMap() {
        return responseMap;
    }

    @Override
    public InvocationResponse<T> setRequestDetails(Map<String, Object> requestDetails) {
        this.requestDetails = requestDetails;
        return this;
    }

    @Override
    public Map<String, Object> getRequestDetail() {
        return requestDetails;
    }

    @Override
    public InvocationResponse<T> setExecutionTime(long time) {
        this.executionTime = time;
        return this;
    }

    /**
     * A null resultMap makes the HashMap copy throw NullPointerException. The copy means later
     * changes to the caller's map are not seen here.
     */
    @Override
    public InvocationResponse<T> setSuccessMap(Map<String, Object> resultMap) {
        //Copy into a mutable map that also accepts null values.
        this.successMap = new HashMap<>(resultMap);
        return this;
    }

    @Override
    public long getExecutionTime() {
        return this.executionTime;
    }

    @Override
    public Map<String, Object> getSuccessMap() {
        // Stays null on responses built by the error path, because setSuccessMap is never called
        // there.
        return this.successMap;
    }

}
