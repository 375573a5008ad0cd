/*
 * Unchecked exception for bridge misuse, thrown by WebViewJSBridge when it is constructed without
 * an instance.
 */
package com.selsadex.kclx.android;

public class WebViewJSBridgeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public WebViewJSBridgeException(String message) {
        super(message);
    }

    public WebViewJSBridgeException(String message, Throwable cause) {
        super(message, cause);
    }
}
