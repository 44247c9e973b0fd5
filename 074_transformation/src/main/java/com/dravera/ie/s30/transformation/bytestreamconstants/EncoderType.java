/*
 * Maps each single-byte encoder type code from the configuration stream to a constant carrying a
 * display description taken from S30EnumEncoderTypeDescription, and maps back again. The codes run
 * without gaps from 0x00 to 0x15, one per constant. fromCode resolves any byte in that range and
 * returns null otherwise, while fromDescription does the reverse by exact, case-sensitive string
 * match. Both lookups scan getAll in declaration order and return the first match, so if two
 * descriptions were equal, fromDescription would return the earlier constant.
 */
package com.dravera.ie.s30.transformation.bytestreamconstants;

import com.dravera.ie.s30.server.common.project.model.settings.S30EnumEncoderTypeDescription;

public enum EncoderType {
    /**
     * Undefined owns code 0x00, so a zeroed byte decodes to this constant rather than to null.
     */
    Undefined((byte)0x00, S30EnumEncoderTypeDescription.Undefined.getName()),
    Initiator_Pnp_Pnp((byte)0x01, S30EnumEncoderTypeDescription.Initiator_Pnp_Pnp.getName()),
    Initiator_Npn_Npn((byte)0x02, S30EnumEncoderTypeDescription.Initiator_Npn_Npn.getName()),
    Initiator_Pnp_Npn((byte)0x03, S30EnumEncoderTypeDescription.Initiator_Pnp_Npn.getName()),
    Initiator_Npn_Pnp((byte)0x04, S30EnumEncoderTypeDescription.Initiator_Npn_Pnp.getName()),
    TTLdiff((byte)0x05, S30EnumEncoderTypeDescription.TTLdiff.getName()),
    TTLsingle_ended((byte)0x06, S30EnumEncoderTypeDescription.TTLsingle_ended.getName()),
    HTLdiff((byte)0x07, S30EnumEncoderTypeDescription.HTLdiff.getName()),
    HTLsingle_ended((byte)0x08, S30EnumEncoderTypeDescription.HTLsingle_ended.getName()),
    sincos_1_Vss((byte)0x09, S30EnumEncoderTypeDescription.sincos_1_Vss.getName()),
    Hiperface((byte)0x0A, S30EnumEncoderTypeDescription.Hiperface.getName()),
    TTL_diff_with_Z_Index((byte)0x0B, S30EnumEncoderTypeDescription.TTL_diff_with_Z_Index.getName()),
    TTL_single_ended_with_Z_Index((byte)0x0C, S30EnumEncoderTypeDescription.TTL_single_ended_with_Z_Index.getName()),
    HTL_diff_with_Z_Index((byte)0x0D, S30EnumEncoderTypeDescription.HTL_diff_with_Z_Index.getName()),
    HTL_single_ended_with_Z_Index((byte)0x0E, S30EnumEncoderTypeDescription.HTL_single_ended_with_Z_Index.getName()),
    sincos_1_Vss_with_Z_index((byte)0x0F, S30EnumEncoderTypeDescription.sincos_1_Vss_with_Z_index.getName()),
    TTL_diff_with_Z_Ini_pnp((byte)0x10, S30EnumEncoderTypeDescription.TTL_diff_with_Z_Ini_pnp.getName()),
    TTL_single_ended_with_Z_Ini_pnp((byte)0x11, S30EnumEncoderTypeDescription.TTL_single_ended_with_Z_Ini_pnp.getName()),
    HTL_diff_with_Z_Ini_pnp((byte)0x12, S30EnumEncoderTypeDescription.HTL_diff_with_Z_Ini_pnp.getName()),
    HTL_single_ended_with_Z_Ini_pnp((byte)0x13, S30EnumEncoderTypeDescription.HTL_single_ended_with_Z_Ini_pnp.getName()),
    sincos_1_Vss_with_Z_Ini_pnp((byte)0x14, S30EnumEncoderTypeDescription.sincos_1_Vss_with_Z_Ini_pnp.getName()),
    /**
     * The last code is 0x15; a new constant needs an unused code, because fromCode stops at the
     * first constant whose code is equal.
     */
    Hiperface_with_Z_Ini_pnp((byte)0x15, S30EnumEncoderTypeDescription.Hiperface_with_Z_Ini_pnp.getName());
    private byte code;
    private String description;

    public static EncoderType[] getAll() {
        // Callers get their own array, so changing it cannot affect the lookups.
        return EncoderType.values().clone();
    }

    public static EncoderType fromName(String name) {
        // Matches the Java constant name, not the description; an unknown name throws
        // IllegalArgumentException, unlike the null returned by fromCode and fromDescription.
        return Enum.valueOf(EncoderType.class, name);
    }

    public String getDescription() {
        return description;
    }

    EncoderType(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public byte getCode() {
        return code;
    }

    /**
     * From Code
     * <p>
     * Get the Encoder Type based on the code provided
     *
     * @param code Associated code to search
     * @return An encoder type that matches the input code
     */
    public static EncoderType fromCode(byte code) {

        // The byte parameter is compared directly with the stored byte, so a raw stream byte can
        // be passed without masking; for example, 0x0A matches Hiperface.
        for (EncoderType etEntry : getAll())
            if (etEntry.code == code) return etEntry;
        // Any byte above 0x15, including every negative byte, ends here, so callers must handle
        // null.
        return null;
    }
    /**
     * From Description
     * <p>
     * Get the Encoder Type based on the description provided
     *
     * @param descr Associated description to search
     * @return An encoder type that matches the input description
     */
    public static EncoderType fromDescription(String descr) {

        for (EncoderType etEntry : getAll())
            if (etEntry.description.equals(descr)) return etEntry;
        return null;
    }
}
