package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * Packs per-input negation flags and the output negation flag into a single byte. Bits 0 to 4
 * carry up to five inputs, bit 7 carries the output, and bits 5 and 6 are never set.
 */
public class NegationDataCodec {
    private static int negationFlagBit = 7; // MSB

    /**
     * For use with resolving a byte-stream value for negating inputs on blocks.
     *
     * @param inputNegationsOrNull negation sense per block-input (only the first 5 are used); may be null if the
     *                             block has no input negations
     * @param isOutputNegated      sense of negation for the block-output
     *
     * @return the negation byte: bits 0 to 4 for the inputs, the MSB for the output
     */
    public byte formNegationByteFromData( final boolean[] inputNegationsOrNull, final boolean isOutputNegated ){
        // A null array counts as one input so the assert passes; the loop below is skipped for
        // null anyway.
        int numInputValues = null != inputNegationsOrNull ? inputNegationsOrNull.length : 1;
        assert numInputValues <= 5;

        byte result = 0;
        // Capped at 5 so input flags can never reach bit 7. Example: inputs {true, false, true}
        // with the output negated set bits 0, 2 and 7, giving 0x85.
        int iter = Math.min( 5, numInputValues );

        if( null != inputNegationsOrNull ){
            for( byte ctr = 0; ctr < iter; ctr++ ){
                if( inputNegationsOrNull[ ctr ] ){
                    result = ByteStreamUtils.setBit( result, ctr );
                }
            }
        }
        if( isOutputNegated ){
            result = ByteStreamUtils.setBit( result, ( byte ) negationFlagBit ); // negation flag
        }
        return result;
    }

    /**
     * Reverse of {@link #formNegationByteFromData(boolean[], boolean)} for the block-inputs.
     *
     * @param block        block whose number of inputs limits the bits read
     * @param negationByte the negation byte to decode
     *
     * @return negation sense for each of the 5 possible inputs
     */
    public boolean[] getNegationInputData( final BlockStream block, final byte negationByte ){
        // Bits 5 and 6 are never read. Inputs at or beyond the block's input count stay false
        // whatever the byte holds.
        int numInputs = Math.min( 5, block.getNumInputs() ); // mind MSB is used for outputNegation.
        // Always five entries, whatever the block's input count.
        boolean[] inputNegationArray = { false, false, false, false, false };
        for( byte bitNum = 0; bitNum < numInputs; bitNum++ ){
            if( ByteStreamUtils.isBitSet( negationByte, bitNum ) ){
                inputNegationArray[ bitNum ] = true;
            }
        }
        return inputNegationArray;
    }

}
