// Stand-in for the host SDK, which no registry serves.
package com.talsatra.connectedsystems.templateframework.sdk.oauth;

/**
 * Tells the host that the OAuth token has expired, so that it can refresh it.
 */
public class ExpiredTokenException extends RuntimeException {
}
