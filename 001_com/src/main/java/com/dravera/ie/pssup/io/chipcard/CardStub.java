/*
 * Implements the card interface with fixed results, except for card status, which it routes
 * through CardController's shared static state.
 */
package com.dravera.ie.pssup.io.chipcard;

public class CardStub extends Stub implements ICardInterface {
	
	public CardStub(MiddleStub mStub) {
		super(mStub);
	}

	public synchronized double getCardSize() {
		return 0;
	}

	public int getPNOZMultiChipCardSize() {
		return 0;
	}

	public int getChipCardCRC() {
		return 0;
	}

	public synchronized double isCardFormatted() {
		return 0;
	}

	public boolean unlockAndResetCard() {
		return true;
	}

	public synchronized boolean formatCard() {
		return false;
	}
	
	public boolean resetCard() {
		return true;
	}
	
	public void startGettingCardStatus() {
		System.out.println("In middlestub.startGettingCardStatus");
		// Marks retrieval as started only when none is in progress; the flag stays set until
		// CardController.setCardStatus clears it.
		if(!CardController.isCardWorking()) {
			System.out.println("Card isn't working so we're gonna tell the iostub to start getting the card status");
			
			CardController.setCardStatusBeingRetrieved(true);
		}
	}

	public double getCardStatus() {

		return CardController.getCardStatus();
	}
	
}
