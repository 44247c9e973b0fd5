/*
 * Holds the three one-byte track index modes, with a reverse lookup from byte to constant.
 */
package com.dravera.ie.mpnoz.middleware.config;

public enum TrackIndexMode {
	NOT_USED((byte) 0x00),
	ZERO_INDEX((byte) 0x01),
	INITIATOR_PROXIMITY_SWITCH_PNP((byte) 0x02);

	private byte _id;

	private TrackIndexMode(byte id) {
		_id = id;
	}

	public byte getID() {
		return _id;
	}

	/**
	 * Returns null for any byte other than 0x00, 0x01 or 0x02.
	 */
	public static TrackIndexMode fromId(byte id) {
		for (TrackIndexMode type : TrackIndexMode.values()) {
			if (type._id == id) {
				return type;
			}
		}
		return null;
	}
}
