package com.dravera.ie.mpnoz.middleware;

/**
 * Data formats together with their widths.
 *
 */
enum DataFormat {
	/**
	 * Each constant's width is set once, by the constructor below.
	 */
	BYTEFORMAT(16), SHORTFORMAT(8);
	int width;

	private DataFormat(int i) {
		width = i;
	}
}
