package com.dravera.ie.pssup.io.chipcard;

/**
 * Holds the chip card sizes and the operation codes used for
 * reading and writing a chip card.
 *
 */
public class ChipCardMonitor {
	/**
	 * These variables indicate to the stub class the nature of the
	 * read/write operation to be done either as a read/write or as
	 * a comparison between the CRC of two chipcard.
	 */
	public static final byte UPLOAD = 0;
	/**
	 * Operation codes telling the stub whether to read, write or compare the CRCs of two cards.
	 */
	public static final byte DOWNLOAD = 1;
	public static final byte COMPARE_CRC = 2;

	/**
	 * These sizes are shared static state. The setters replace the defaults of 32768 and 8192 for
	 * every later caller.
	 */
	private static int CHIP_CARD_SIZE = 32768;
	private static int PNOZMULTI_CHIP_CARD_SIZE = 8192;
	private static final int MAX_PNOZMULTI_CHIPCARD_SIZE = 32768;
	public static int getMaxPNOZmultiChipCardSize(){
		return MAX_PNOZMULTI_CHIPCARD_SIZE;
	}
	
	/**
	 * Return the size of the PNOZmulti chip card
	 * @return PNOZMULTI_CHIP_CARD_SIZE
	 */
	public static int getPNOZMultiChipCardSize() {
		return PNOZMULTI_CHIP_CARD_SIZE;
	}

	public static void setPNOZMultiChipCardSize(int cardSize) {
		PNOZMULTI_CHIP_CARD_SIZE = cardSize;
	}

	
	/**
	 * Return the size of the chip card or USB card device
	 * @return CHIP_CARD_SIZE
	 */
	public static int getCardSize() {
		return CHIP_CARD_SIZE;
	}

	/**
	 * Set the size of the read card; thereafter the size of the
	 * chip-card can be referenced.
	 * @param byteSize - size of the chip-card.
	 */
	public static void setCardSize(int byteSize) {
		CHIP_CARD_SIZE = byteSize;
	}
	
	/**
	 * Always 8192, unaffected by setPNOZMultiChipCardSize.
	 */
	public static int getDefaultCardSize() {
		return 8192;
	}

}
