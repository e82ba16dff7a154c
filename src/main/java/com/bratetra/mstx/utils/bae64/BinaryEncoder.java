package com.bratetra.mstx.utils.bae64;

/**
 * Provides the highest level of abstraction for Encoders.
 * <p>
 * This is the sister interface of {@link BinaryDecoder}. This is the standard method of
 * converting objects into a byte array.
 * <p>
 * Binary encoders should provide a single public constructor that takes no parameters. This will
 * ensure that they can be created dynamically.
 *
 */
public interface BinaryEncoder extends Encoder {

    /**
     * Encodes a byte array and return the encoded data as a byte array.
     *
     * @param source
     *            Data to be encoded
     * @return A byte[] containing the encoded data
     * @throws EncoderException
     *             thrown if the Encoder encounters a failure condition during the encoding process.
     */
    byte[] encode(byte[] source) throws EncoderException;
}
