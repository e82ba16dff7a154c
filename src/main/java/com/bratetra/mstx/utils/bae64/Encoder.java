package com.bratetra.mstx.utils.bae64;

/**
 * Provides the highest level of abstraction for Encoders.
 * <p>
 * Encoders are converting objects from one Object to another.
 * <p>
 * This interface is paired off with a {@link Decoder} for general "conversion" tools.
 *<p>
 * Encoders which should not accept null would throw {@link EncoderException} for those conditions.
 * <p>
 * Encoders should provide a single public constructor that takes no parameters. This will ensure
 * that they can be created dynamically.
 *
 */
public interface Encoder {

    /**
     * Encodes an "Object" and returns the encoded content as an Object. The Objects here may just
     * be {@code byte[]} or {@link String}s depending on the implementation used.
     *
     * @param source
     *            An object to encode
     * @return An "encoded" Object. An {@code EncoderException} is thrown
     *         if the Encoder cannot encode the Object.
     * @throws EncoderException
     *             An encoder exception is thrown if the encoder cannot encode the parameter passed in.
     */
    Object encode(Object source) throws EncoderException;
}
