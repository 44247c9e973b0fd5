package com.dravera.ie.mpnoz.middleware.burnerModel;

/**
 * The burner types of the burner management block, master or slave burner, with direct ignition
 * or with separate or common flame monitoring. The id is the byte the block's table stores.
 */
public enum BurnerType {

	MASTER_BURNER_DIRECT_IGNITION((byte) 1),
	MASTER_BURNER_SEPERATE_FLAME_MONITORING((byte) 2),
	MASTER_BURNER_COMMON_FLAME_MONITORING((byte) 3),
	SLAVE_BURNER_DIRECT_IGNITION((byte) 4),
	SLAVE_BURNER_SEPERATE_FLAME_MONITORING((byte) 5),
	SLAVE_BURNER_COMMON_FLAME_MONITORING((byte) 6);

	private final byte _id;

	BurnerType(byte id) {
		_id = id;
	}

	public byte getId() {
		return _id;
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
