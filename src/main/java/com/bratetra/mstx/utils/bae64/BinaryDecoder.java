package com.bratetra.mstx.utils.bae64;

/**
 * Provides the highest level of abstraction for Decoders.
 * <p>
 * This is the sister interface of {@link BinaryEncoder}. All Decoders implement this common
 * generic interface.
 * <p>
 * Allows a user to Decode an Object without regard to the underlying Object type.
 *
 */
public interface BinaryDecoder extends Decoder {

    /**
     * Decodes a byte array and returns the results as a byte array.
     *
     * @param source
     *            A byte array which has been encoded with the appropriate encoder
     * @return a byte array that contains decoded content
     * @throws DecoderException thrown if a Decoder can not decode the source object
     */
    byte[] decode(byte[] source) throws DecoderException;
}
