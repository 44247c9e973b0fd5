package com.dravera.ie.mpnoz.j.a.password;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Objects;

/**
 * A simple {@link TextEncoder TextEncoder} that utilizes a {@link Charset
 * Charset} to perform its encoding. This class also has the convenience of
 * being able to Normalize the text as per a {@link Normalizer.Form Normalizer.Form}
 * setting.
 */
public class CharsetTextEncoder implements TextEncoder {

    private Charset charset = StandardCharsets.UTF_8;
    private Normalizer.Form normalizerForm;
    
    @SuppressWarnings("unused")
    private CharsetTextEncoder() {
        charset = null;
        normalizerForm = null;
    }

    /**
     * Constructs an encoder for the given charset and form.
     * <p>
     * @param charset    the {@link java.nio.charset.Charset Charset} used by this
     *                   encoder
     * @param normalizerForm    the {@link Normalizer.Form Normalizer.Form}
     *                          specification used by this encoder, or <tt>null</tt>,
     *                          if text normalization is not desired.
     */
    public CharsetTextEncoder( Charset charset, Normalizer.Form normalizerForm ) {
        Objects.requireNonNull( charset, "charset must not be null" );
        this.charset = charset;
        this.normalizerForm = normalizerForm;
    }
    
    /**
     * Convenience function to convert an array of characters to a byte stream
     * in this encoder's charset.
     * @param password          the char array to be encoded
     * @return                  a byte array of encoded <tt>char</tt>s   
     */
    @Override
    public byte[] encode( char[] password ) {
        return encode( CharBuffer.wrap( password ) );
    }
    
    /**
     * Converts a string of characters to a byte stream in this encoder's charset.
     * First, the incoming string is normalized (if a normalizer form is set)
     * so that we have a consistent encoding. Then the string is transformed
     * into a byte array.
     * <p>
     * @param str               the <tt>CharSequence</tt> to be converted
     * @return                  a byte array of encoded <tt>char</tt>s
     */
    @Override
    public byte[] encode( CharSequence str ) {
        // Normalize first
        if (normalizerForm != null) {
            if (Normalizer.isNormalized(str, normalizerForm)) {
                CharsetEncoder encoder = charset.newEncoder()
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);
                ByteBuffer bb;
                try {
                    bb = encoder.encode( CharBuffer.wrap( str ) );
                } catch (CharacterCodingException cce) {
                    // Should never happen
                    throw new Error(cce);
                }
                byte[] ba = new byte[bb.remaining()];
                bb.get(ba);
                return ba;
            }
            // If not normalized, then normalize first
            else {
                String nfc = Normalizer.normalize(str, normalizerForm);
                return nfc.getBytes(charset); 
            }
        }
        return str.toString().getBytes(charset);
    }

    /**
     * A convenience method that returns a simple UTF-8 encoder that does not
     * perform normalization.
     * <p>
     * @return a generic UTF-8 encoder
     */
    public static final TextEncoder utf8Encoder() {
       return new CharsetTextEncoder(StandardCharsets.UTF_8, null);
    }

    /**
     * A convenience method that returns a simple UTF-8 encoder that performs
     * Normalization Form Canonical Composition (NFC).
     * <p>
     * @return a generic normalized (NFC) UTF-8 encoder
     */
    public static final TextEncoder normalizedUtf8Encoder() {
       return new CharsetTextEncoder(StandardCharsets.UTF_8, Normalizer.Form.NFC);
    }
    
}
