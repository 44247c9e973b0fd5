/*
 * Converts between interpretation types 0, 1 and 2 and the byte codes in
 * SpeedMonitorVersionManager. encodeCode picks one of several codes per type from the flags, and
 * decodeType folds them back, so decoding an encoded 0, 1 or 2 returns the same type.
 */
package com.dravera.ie.mpnoz.fileformat2;

public class SpeedMonitorCodec {
	/**
	 * Maps an interpretation type (0, 1 or 2) to its speed monitor code; -1 for any other type.
	 */
	public static byte encodeCode(byte type, boolean primaryRequired, boolean secondary, boolean alt, int speedFeatureSize) {
		int result = -1;
		if (type == 0) {
			// Only this branch reads speedFeatureSize. With both flags false, a size of 1 gives
			// TYPE0_PRIMARY_CODE and a size of 2 gives TYPE0_SECONDARY_CODE.
			if ( primaryRequired || secondary || speedFeatureSize <=1 ) {
				result = SpeedMonitorVersionManager.TYPE0_PRIMARY_CODE;
			} else {
				result = SpeedMonitorVersionManager.TYPE0_SECONDARY_CODE;
			}
		} else if ( type == 1 ) {
			result = SpeedMonitorVersionManager.TYPE1_CODE;
		} else if ( type == 2 ) {
			// Only type 2 reads alt; for example, alt true with secondary true yields
			// TYPE2_ALT_SECONDARY_CODE.
			if (alt) {
				if (primaryRequired || secondary ) {
					result = SpeedMonitorVersionManager.TYPE2_ALT_SECONDARY_CODE;
				} else {
					result = SpeedMonitorVersionManager.TYPE2_ALT_CODE;
				}
			} else {
				if (primaryRequired || secondary ) {
					result = SpeedMonitorVersionManager.TYPE2_SECONDARY_CODE;
				} else {
					result = SpeedMonitorVersionManager.TYPE2_CODE;
				}
			}
		}
		// An unknown type keeps -1, which decodeType also returns.
		return (byte) result;
	}

	/**
	 * Maps a speed monitor code back to its interpretation type; -1 for unknown codes.
	 */
	public static byte decodeType(byte spdMonCode) {
		switch (spdMonCode) {
		case SpeedMonitorVersionManager.TYPE0_PRIMARY_CODE:
		case SpeedMonitorVersionManager.TYPE0_SECONDARY_CODE:
			return 0;
			
		case SpeedMonitorVersionManager.TYPE1_CODE:
			return 1;
			
		case SpeedMonitorVersionManager.TYPE2_CODE:
		case SpeedMonitorVersionManager.TYPE2_ALT_CODE:
		case SpeedMonitorVersionManager.TYPE2_ALT_SECONDARY_CODE:
		case SpeedMonitorVersionManager.TYPE2_SECONDARY_CODE:
			return 2;
			
		default:
			return -1;
		}
	}
	
}
