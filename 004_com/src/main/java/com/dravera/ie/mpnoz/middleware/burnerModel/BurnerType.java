package com.dravera.ie.mpnoz.middleware.burnerModel;

/**
 * The burner types of the burner management block, master or slave burner, with direct ignition
 * or with separate or common flame monitoring. The id is the byte the block's table stores, the
 * image the picture of the burner type that the burner wizard shows.
 */
public enum BurnerType {

	MASTER_BURNER_DIRECT_IGNITION((byte) 1, "images/burnerType_mdi.gif"),
	MASTER_BURNER_SEPERATE_FLAME_MONITORING((byte) 2, "images/burnerType_msf.gif"),
	MASTER_BURNER_COMMON_FLAME_MONITORING((byte) 3, "images/burnerType_mcf.gif"),
	SLAVE_BURNER_DIRECT_IGNITION((byte) 4, "images/burnerType_sdi.gif"),
	SLAVE_BURNER_SEPERATE_FLAME_MONITORING((byte) 5, "images/burnerType_ssf.gif"),
	SLAVE_BURNER_COMMON_FLAME_MONITORING((byte) 6, "images/burnerType_scf.gif");

	private final byte _id;
	private final String _image;

	BurnerType(byte id, String image) {
		_id = id;
		_image = image;
	}

	public byte getId() {
		return _id;
	}

	public String getImage() {
		return _image;
	}

	/**
	 * @return the burner type stored as the id, null for an unknown id
	 */
	public static BurnerType getBurnerTypeWithId(byte id) {
		for (BurnerType type : values()) {
			if (type._id == id) {
				return type;
			}
		}
		return null;
	}
}
