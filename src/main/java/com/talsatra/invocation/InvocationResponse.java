package com.talsatra.invocation;

import com.talsatra.bootstrap.error.ErrorTuple;
import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;

import java.util.Map;

/**
 * Class for storing and updating the outcomes of a
 * {@link InvokerDelegate} or {@link InvocationResponse}
 * and if the delegate was executed successfully, the InvocationResponse will contain success response else,
 * in case of an error, the exception and the error message is stored in the response object.
 * This class is used for making both positive and negative paths of an execution run to a single return statements.
 */
public interface InvocationResponse<T> {

    /**
     * Function to return the actual exception from error. This field will be null if there was no error.
     * @return exception generated.
     */
    public Exception getException();

    /**
     * Function to set the generated exception.
     * If an exception was generated during execution of a delegate.
     * @param exception exception generated.
     * @return InvocationResponse with updated exception.
     */
    public InvocationResponse<T> setException(Exception exception);

    /**
     * Tuple of 2 user friendly error messages, 1st is used for the execution result and 2nd in
     * the integration designer diagnostics.
     * @return Tuple of 2 user friendly error messages.
     */
    public ErrorTuple<IntegrationError> getErrorTuple();

    /**
     * Function to set the error tuple of user friendly error messages.
     * If the execution of a delegate is not successful.
     *
     * @param errorTuple error tuple of user friendly error messages.
     * @return InvocationResponse with updated error tuple.
     */
    public InvocationResponse<T> setErrorTuple(ErrorTuple<IntegrationError> errorTuple);

    /**
     * Function to return the return object of type T if the delegate was successful.
     * @return return object of type T.
     */
    public T getDelegateResponse();

    /**
     * Function to set the response object of type T when a delegate is executed.
     * Can be null if the delegate is not successful.
     * @param delegateResponse response object of type T.
     * @return InvocationResponse with updated delegateResponse.
     */
    public InvocationResponse<T> setDelegateResponse(T delegateResponse);

    /**
     * Returns the single Map of string keys and Object values to create the realtime diagnostics.
     *
     * @return A map object that will be displayed after diagnostics activation.
     */
    Map<String, Object> getResponseMap();

    /**
     * Set response map to be used to get diagnostic information.
     *
     * @param map diagnostic information.
     * @return InvocationResponse with updated response map.
     */
    InvocationResponse<T> setResponseMap(Map<String, Object> map);

    /**
     * Set the request details map to be used in diagnostics.
     *
     * @param map request details map.
     * @return InvocationResponse with updated parameter of request details.
     */
    InvocationResponse<T> setRequestDetails(Map<String, Object> map);

    /**
     * Get the request details from the response.
     *
     * @return Map with request details for diagnostics.
     */
    Map<String, Object> getRequestDetail();

    /**
     * Set the execution time to be used in diagnostics to measure the time taken for an delegate to execute.
     *
     * @param executionTime time taken for the execution of the method.
     * @return InvocationResponse with updated parameter of execution.
     */
    InvocationResponse<T> setExecutionTime(long executionTime);

    /**
     * Sets the result map from the plugin.
     *
     * @param resultMap String key-values type map containing any final results from the code.
     * @return InvocationResponse with updated success mapper.
     */
    InvocationResponse<T> setSuccessMap(Map<String, Object> resultMap);

    /**
     * Returns the time taken to execute the plugin delegate.
     *
     * @return long time in milliseconds.
     */
    long getExecutionTime();

    /**
     * Returns the result map from the plugin.
     *
     * @return String key-values type map containing any final results from the code.
     */
    Map<String, Object> getSuccessMap();
}
