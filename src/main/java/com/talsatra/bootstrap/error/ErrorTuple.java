package com.talsatra.bootstrap.error;

/**
 * The two forms of one error: the execution error, shown in the result, and the designer error, shown in the
 * integration designer diagnostics.
 *
 * @param <E> type of the errors
 */
public class ErrorTuple<E> {
    private final E executionError;
    private final E designerError;

    public ErrorTuple(E executionError, E designerError) {
        this.executionError = executionError;
        this.designerError = designerError;
    }

    public E getExecutionError() {
        return executionError;
    }

    public E getDesignerError() {
        return designerError;
    }
}
