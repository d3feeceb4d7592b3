// Stand-in for the host SDK, which no registry serves.
package com.talsatra.connectedsystems.templateframework.sdk.diagnostics;

import com.talsatra.connectedsystems.templateframework.sdk.IntegrationError;

import java.util.Map;

/**
 * What the integration designer shows of one execution: request, response, execution time and error.
 */
public class IntegrationDesignerDiagnostic {
    private final Map<String, Object> request;
    private final Map<String, Object> response;
    private final Long executionTime;
    private final IntegrationError error;

    private IntegrationDesignerDiagnostic(IntegrationDesignerDiagnosticBuilder builder) {
        this.request = builder.request;
        this.response = builder.response;
        this.executionTime = builder.executionTime;
        this.error = builder.error;
    }

    public static IntegrationDesignerDiagnosticBuilder builder() {
        return new IntegrationDesignerDiagnosticBuilder();
    }

    public Map<String, Object> getRequest() {
        return request;
    }

    public Map<String, Object> getResponse() {
        return response;
    }

    public Long getExecutionTime() {
        return executionTime;
    }

    public IntegrationError getError() {
        return error;
    }

    /**
     * Builds an {@link IntegrationDesignerDiagnostic}.
     */
    public static class IntegrationDesignerDiagnosticBuilder {
        private Map<String, Object> request;
        private Map<String, Object> response;
        private Long executionTime;
        private IntegrationError error;

        private IntegrationDesignerDiagnosticBuilder() {
        }

        public IntegrationDesignerDiagnosticBuilder addRequestDiagnostic(Map<String, Object> request) {
            this.request = request;
            return this;
        }

        public IntegrationDesignerDiagnosticBuilder addResponseDiagnostic(Map<String, Object> response) {
            this.response = response;
            return this;
        }

        public IntegrationDesignerDiagnosticBuilder addExecutionTimeDiagnostic(Long executionTime) {
            this.executionTime = executionTime;
            return this;
        }

        public IntegrationDesignerDiagnosticBuilder addErrorDiagnostic(IntegrationError error) {
            this.error = error;
            return this;
        }

        public IntegrationDesignerDiagnostic build() {
            return new IntegrationDesignerDiagnostic(this);
        }
    }
}
