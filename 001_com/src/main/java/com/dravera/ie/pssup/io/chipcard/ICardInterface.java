package com.dravera.ie.pssup.io.chipcard;

/**
 * Hides the card specific details behind a common card level interface.
 */

public interface ICardInterface {
	
	public abstract void startGettingCardStatus();

	public abstract double getCardStatus();

	/**
	 * Returns a double rather than a boolean, so the format state comes back as a number.
	 */
	public abstract double isCardFormatted();

	public abstract boolean formatCard();

	public abstract double getCardSize();

	public abstract int getPNOZMultiChipCardSize();
	
	public abstract boolean unlockAndResetCard();

	public abstract boolean resetCard();
	
	public abstract int getChipCardCRC();
}
