package com.dravera.ie.mpnoz.middleware;

/**
 * The interface implemented by the middleware component which manages the
 * Chip Card.
 */
public interface ChipCardManager {

	/**
	 * Starts retrieving the Card Status.
	 */
	public void startGettingCardStatus();

	/**
	 * Returns a double rather than a boolean, so the result cannot be used directly as a
	 * condition.
	 */
	public double getCardStatus();

	/**
	 * Despite the "is" prefix this returns a double, not a boolean.
	 */
	public double isCardFormatted();

	public boolean formatCard();
	
	/**
	 * Returns a double, while the PNOZ multi chip card size below is an int.
	 */
	public double getCardSize();
	
	public int getPNOZMultiChipCardSize();

	/**
	 * @return true for a successful unlock and reset.
	 */
	public boolean unlockAndResetCard();

	/**
	 * Unlike unlockAndResetCard, this call does no unlock step.
	 */
	public boolean resetCard();

	/**
	 * @return The CRC of the chip card.
	 */
	public int getChipCardCRC();

	
}
