package com.bratetra.mstx.utils.bae64;

/**
 * Thrown when there is a failure condition during the encoding process. This exception is thrown
 * when an Encoder encounters a encoding specific exception such as invalid data, inability to
 * calculate a checksum, characters outside of the expected range.
 *
 */
public class EncoderException extends Exception {

    /**
     * Declares the Serial Version Uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message
     *            The detail message
     */
    public EncoderException(final String message) {
        // Only a message is kept. No underlying cause is attached to this exception.
        super(message);
    }

}
