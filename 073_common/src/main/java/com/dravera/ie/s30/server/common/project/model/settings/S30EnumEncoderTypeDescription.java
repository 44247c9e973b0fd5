package com.dravera.ie.s30.server.common.project.model.settings;

/**
 * This enum class holds the current supported encoder type descriptions & values
 */
public enum S30EnumEncoderTypeDescription {

    /**
     * Each id is the encoder code used by the device, and each name is the text used for lookups
     * by name. Both must stay unique.
     */
    Undefined(0, "Undefined"),
    Initiator_Pnp_Pnp(1, "Initiator pnp pnp"),
    Initiator_Npn_Npn(2, "Initiator npn npn"),
    Initiator_Pnp_Npn(3, "Initiator pnp npn"),
    Initiator_Npn_Pnp(4, "Initiator npn pnp"),
    TTLdiff(5, "TTL diff"),
    TTLsingle_ended(6, "TTL single ended"),
    HTLdiff(7, "HTL diff"),
    HTLsingle_ended(8, "HTL single ended"),
    sincos_1_Vss(9, "sin/cos 1 Vss"),
    Hiperface(10, "Hiperface"),
    /**
     * Entries from id 11 onward all carry a Z channel. That is why Z_START_INDEX is 11.
     */
    TTL_diff_with_Z_Index(11, "TTL diff with Z Index"),
    TTL_single_ended_with_Z_Index(12, "TTL single ended with Z Index"),
    HTL_diff_with_Z_Index(13, "HTL diff with Z Index"),
    HTL_single_ended_with_Z_Index(14, "HTL single ended with Z Index"),
    sincos_1_Vss_with_Z_index(15, "sin/cos 1 Vss with Z Index"),
    TTL_diff_with_Z_Ini_pnp(16, "TTL diff with Z Ini pnp"),
    TTL_single_ended_with_Z_Ini_pnp(17, "TTL single ended with Z Ini pnp"),
    HTL_diff_with_Z_Ini_pnp(18, "HTL diff with Z Ini pnp"),
    HTL_single_ended_with_Z_Ini_pnp(19, "HTL single ended with Z Ini pnp"),
    sincos_1_Vss_with_Z_Ini_pnp(20, "sin/cos 1 Vss with Z Ini pnp"),
    Hiperface_with_Z_Ini_pnp(21, "Hiperface with Z Ini pnp");

    /**
     * isZIndexEncoder relies on every Z encoder having an id of at least this value. New non-Z
     * types must get a lower id.
     */
    public static final int Z_START_INDEX = 11;
    private int _id;
    private String _encoderName;

    /**
     * Get the name of the encoder type
     *
     * @return String the encoder name
     */
    public String getName() {
        return _encoderName;
    }

    /**
     * private constructor used for the creation of a enum type of encoders
     *
     * @param id          the Id of the encoder as received from the device
     * @param encodername the name of the encoder
     */
    S30EnumEncoderTypeDescription(int id, String encodername) {
        this._id = id;
        this._encoderName = encodername;
    }

    /**
     * Get the value - Id of the encoder type enum
     *
     * @return int the Id of the enum value
     */
    public int getId() {
        return _id;
    }

    /**
     * Get the encoder type based on the passed id
     *
     * @param id an id that is used in order to find the encoder type
     * @return S30EnumEncoderTypeDescription the specified by the id encoder type
     */
    public static S30EnumEncoderTypeDescription getEncoderTypeWithId(int id) {
        // A linear scan over 22 values, which returns null for an unknown id.
        for (S30EnumEncoderTypeDescription b : S30EnumEncoderTypeDescription.values()) {
            if (b._id == id) {
                return b;
            }
        }
        return null; // can not be found
    }

    /**
     * Get the encoder type based on the passed name
     *
     * @param name a name of the encoder
     * @return The specified by the name encoder if found, otherwise null
     */
    public static S30EnumEncoderTypeDescription getEncoderTypeWithName(String name) {
        for (S30EnumEncoderTypeDescription b : S30EnumEncoderTypeDescription.values()) {
            // The name must match exactly, including case. For example, "TTL diff" matches but
            // "ttl diff" does not.
            if (b._encoderName.equals(name)) {
                return b;
            }
        }
        return null; // can not be found
    }

    /**
     * Static method for determining if a particular encoder type is a Z Index encoder
     * @param encodeType the encoder type as string
     * @return true if it is a Z Index encoder, false otherwise
     */
    public static boolean isZIndexEncoder(String encodeType) {
        // An unknown or null name gives false. For example, "HTL diff with Z Index" has id 13, and 13
        // >= 11 gives true.
        S30EnumEncoderTypeDescription encoderTypeWithName = getEncoderTypeWithName(encodeType);
        if (encoderTypeWithName == null) {
            return false;
        }
        int id = encoderTypeWithName.getId();
        return (id >= S30EnumEncoderTypeDescription.Z_START_INDEX);
    }
}
