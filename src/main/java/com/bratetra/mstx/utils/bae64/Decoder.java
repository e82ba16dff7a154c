package com.bratetra.mstx.utils.bae64;

/**
 * Provides the highest level of abstraction for Decoders.
 * <p>
 * This is the sister interface of {@link Encoder}. All Decoders implement this common generic
 * interface.
 * <p>
 * Allows a user to Decode an Object without regard to the underlying Object type.
 * <p>
 * Decoders should provide a single public constructor that takes no parameters. This will enable
 * dynamic creation of Decoders.
 *
 */
public interface Decoder {
    /**
     * Decodes an "encoded" Object and returns a "decoded" Object.
     *
     * @param source
     *            the object to decode
     * @return a 'decoded" object
     * @throws DecoderException
     *             a decoder exception can be thrown for any number of reasons. Some good candidates are that
     *             the parameter passed to this method is null, a param cannot be cast to the appropriate type
     *             for a specific, encoder or the byte[] has some other problem (e.g., not encoded appropriately
     *             this object, bad checksum).
     */
    Object decode(Object source) throws DecoderException;
}
