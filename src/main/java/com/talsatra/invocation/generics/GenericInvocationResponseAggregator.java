package com.talsatra.invocation.generics;

import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.diagnostics.IntegrationDesignerDiagnostic;
import com.talsatra.invocation.InvocationResponse;
import com.talsatra.invocation.interfaces.InvocationResponseAggregator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Generic implementation of the InvocationResponseAggregator interface.
 * If the last response has no error, it builds an Integration Response for success.
 * If the last response has an error, it builds an Integration Response for error and adds the designer error
 * as an error diagnostic.
 * In both cases the request details of all invocation responses are combined, the response details of the
 * last response are used and the execution times are summed. If you need different behavior, override this class
 * or implement the interface yourself.
 *
 * @param <T> the delegate client response type
 */
public class GenericInvocationResponseAggregator<T> implements InvocationResponseAggregator<T> {
  /**
   * Expects a non-empty list, since get(size - 1) fails on an empty one.
   */
  @Override
  public IntegrationResponse combine(List<InvocationResponse<T>> responses) {
    // The most recent response
    InvocationResponse<T> lastResponse = responses.get(responses.size() - 1);
    final IntegrationResponse.Builder builder;

    // By default, the diagnostic does not contain any error diagnostic (as expected in a non-error flow)
    Consumer<IntegrationDesignerDiagnostic.IntegrationDesignerDiagnosticBuilder> addDiagnosticError = b -> {};

    // A null error tuple means success, and only the last response decides the outcome.
    if (lastResponse.getErrorTuple() == null) { // Non-error flow
      builder = IntegrationResponse.forSuccess(lastResponse.getSuccessMap());
    } else { // Error flow
      builder = IntegrationResponse.forError(lastResponse.getErrorTuple().getExecutionError());
      addDiagnosticError = (b) -> b.addErrorDiagnostic(lastResponse.getErrorTuple().getDesignerError());
    }

    Map<String, Object> requestMap = new LinkedHashMap<>();
    // Insertion order is kept; when keys repeat, a later response's value overwrites an earlier
    // one.
    responses.forEach(r -> requestMap.putAll(r.getRequestDetail()));

    // Sums every response's execution time, so 120 and 80 give 200; the Optional is empty only for
    // an empty list.
    Optional<Long> totalExecutionTime = responses.stream().map(InvocationResponse::getExecutionTime).reduce(Long::sum);

    IntegrationDesignerDiagnostic.IntegrationDesignerDiagnosticBuilder diagnosticBuilder =
            IntegrationDesignerDiagnostic.builder()
                    .addRequestDiagnostic(requestMap)
                    .addResponseDiagnostic(lastResponse.getResponseMap())
                    .addExecutionTimeDiagnostic(totalExecutionTime.get());

    // Runs after the request, response and time diagnostics are added, and does nothing on
    // success.
    addDiagnosticError.accept(diagnosticBuilder);

    builder.withDiagnostic(diagnosticBuilder.build());
    return builder.build();
  }
}
