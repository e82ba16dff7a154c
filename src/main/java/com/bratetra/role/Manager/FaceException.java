package com.bratetra.role.Manager;

/**
 * A face-service reply that cannot be parsed.
 */
public class FaceException extends Exception {

    public FaceException(String message) {
        super(message);
    }
}
