// Stand-in for the host SDK, which no registry serves.
package com.talsatra.connectedsystems.templateframework.sdk;

/**
 * A user-facing error: a short title and a message.
 */
public class IntegrationError {
    private final String title;
    private final String message;

    public IntegrationError(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
