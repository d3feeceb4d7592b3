/*
 * Converts an InvocationResponse into the SDK IntegrationResponse. A null error tuple means
 * success built from the success map; otherwise the response is an error built from the tuple's
 * execution error. When diagnostics are enabled, it also attaches a designer diagnostic with the
 * request details, response map and execution time, plus the tuple's designer error on failure.
 */
package com.talsatra.invocation;

import com.talsatra.connectedsystems.templateframework.sdk.IntegrationResponse;
import com.talsatra.connectedsystems.templateframework.sdk.diagnostics.IntegrationDesignerDiagnostic;

import java.util.function.Consumer;

public class InvocationResponseToIntegrationResponse<T> {

    public IntegrationResponse toIntegrationResponse(InvocationResponse<T> invocationResponse, boolean diagnosticsEnabled) {
        IntegrationResponse.Builder responseBuilder;
        // Chosen in the same branch as the builder, so the designer error is added only for failed
        // responses, and only when diagnostics are enabled.
        Consumer<IntegrationDesignerDiagnostic.IntegrationDesignerDiagnosticBuilder> addErrorDiagnostics;
        if (invocationResponse.getErrorTuple() == null) {
            responseBuilder = IntegrationResponse.forSuccess(invocationResponse.getSuccessMap());
            addErrorDiagnostics = (diag) -> {};
        } else {
            responseBuilder = IntegrationResponse.forError(invocationResponse.getErrorTuple().getExecutionError());
            addErrorDiagnostics = (diag) -> diag.addErrorDiagnostic(invocationResponse.getErrorTuple().getDesignerError());
        }
        if (diagnosticsEnabled) {
            IntegrationDesignerDiagnostic.IntegrationDesignerDiagnosticBuilder builder = IntegrationDesignerDiagnostic.builder()
                    .addRequestDiagnostic(invocationResponse.getRequestDetail())
                    .addResponseDiagnostic(invocationResponse.getResponseMap())
                    .addExecutionTimeDiagnostic(invocationResponse.getExecutionTime());

            addErrorDiagnostics.accept(builder);

            responseBuilder.withDiagnostic(builder.build());
        }
        return responseBuilder.build();
    }
}
