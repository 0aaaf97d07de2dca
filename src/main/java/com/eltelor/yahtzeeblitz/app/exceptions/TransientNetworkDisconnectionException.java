/*
 * Checked exception signalling a temporary network disconnection; it carries no message or cause.
 */
package com.eltelor.yahtzeeblitz.app.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
    public TransientNetworkDisconnectionException() {

    }
}
