// Stand-in for the host SDK, which no registry serves: the host hands this context in.
package com.talsatra.connectedsystems.templateframework.sdk;

/**
 * What the host tells a template about the current execution.
 */
public interface ExecutionContext {
    /**
     * @return whether the integration designer asked for diagnostics
     */
    boolean isDiagnosticsEnabled();
}
