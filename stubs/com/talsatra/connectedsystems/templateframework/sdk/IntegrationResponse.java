// Stand-in for the host SDK, which no registry serves.
package com.talsatra.connectedsystems.templateframework.sdk;

import com.talsatra.connectedsystems.templateframework.sdk.diagnostics.IntegrationDesignerDiagnostic;

import java.util.Map;

/**
 * The outcome a template hands back to the host: a result map or an error, and an optional diagnostic.
 */
public class IntegrationResponse {
    private final Map<String, Object> result;
    private final IntegrationError error;
    private final IntegrationDesignerDiagnostic integrationDesignerDiagnostic;

    private IntegrationResponse(Builder builder) {
        this.result = builder.result;
        this.error = builder.error;
        this.integrationDesignerDiagnostic = builder.integrationDesignerDiagnostic;
    }

    public static Builder forSuccess(Map<String, Object> result) {
        Builder builder = new Builder();
        builder.result = result;
        return builder;
    }

    public static Builder forError(IntegrationError error) {
        Builder builder = new Builder();
        builder.error = error;
        return builder;
    }

    public Map<String, Object> getResult() {
        return result;
    }

    public IntegrationError getError() {
        return error;
    }

    public IntegrationDesignerDiagnostic getIntegrationDesignerDiagnostic() {
        return integrationDesignerDiagnostic;
    }

    /**
     * Builds an {@link IntegrationResponse}.
     */
    public static class Builder {
        private Map<String, Object> result;
        private IntegrationError error;
        private IntegrationDesignerDiagnostic integrationDesignerDiagnostic;

        private Builder() {
        }

        public Builder withDiagnostic(IntegrationDesignerDiagnostic diagnostic) {
            this.integrationDesignerDiagnostic = diagnostic;
            return this;
        }

        public IntegrationResponse build() {
            return new IntegrationResponse(this);
        }
    }
}
