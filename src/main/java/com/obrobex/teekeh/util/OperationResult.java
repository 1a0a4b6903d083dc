/*
 * Wraps a billing response code; every non-zero code, positive or negative, counts as a failure.
 */
package com.obrobex.teekeh.util;

/**
 * Outcome of a billing call; response 0 is success.
 */
public class OperationResult {
    int response;

    public OperationResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
