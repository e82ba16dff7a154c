package com.bratetra.mstx.utils.bae64;

/**
 * Thrown when there is a failure condition during the Decoding process. This exception is thrown
 * when a {@link Decoder} encounters a decoding specific exception such as invalid data, or
 * characters outside of the expected range.
 *
 */
public class DecoderException extends Exception {

    /**
     * Declares the Serial Version Uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message
     *            the detail message, saved for later retrieval by the
     *            {@link #getMessage()} method.
     */
    public DecoderException(final String message) {
        // Only a message is kept. No cause is chained, so the failure that led here is not carried
        // along.
        super(message);
    }

}
