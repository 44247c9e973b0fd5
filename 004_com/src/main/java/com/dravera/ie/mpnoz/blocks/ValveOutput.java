/*
 * Gives each valve output a fixed output index from 0 to 9. The indexes follow declaration order,
 * so each one equals the constant's ordinal.
 */
package com.dravera.ie.mpnoz.blocks;

/** Valve outputs with their output index */
enum ValveOutput {
    SV1_OUTPUT	    (0),	
    SV2_OUTPUT	    (1),	
    IV_OUTPUT	    (2),	
    VV_OUTPUT	    (3),	
    IGNT_OUTPUT	    (4),
    BLOW_OUTPUT	    (5),
    PURG_OUTPUT 	(6),
    IGNI_OUTPUT	    (7),
    STRT_OUTPUT	    (8),
    CONT_OUTPUT	    (9);

    private final int _outputIndex;

    ValveOutput(int opCodeIndex) {
        this._outputIndex = opCodeIndex;
    }

    public int getOutputIndex(){
        return _outputIndex;
    }
}
