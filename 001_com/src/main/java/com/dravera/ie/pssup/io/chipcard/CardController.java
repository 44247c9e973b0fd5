/*
 * Shares chip card status between threads through static state: a busy flag guarded by its own
 * lock, and a status value that setCardStatus stores before waking every thread waiting on
 * waitForCardProcessingToFinish.
 */
package com.dravera.ie.pssup.io.chipcard;

public class CardController {
	public static boolean isCardStatusBeingRetrieved = false;
	private static Object cardStatusBeingRetrievedObject = new Object();
	public static Object waitForCardProcessingToFinish = new Object();
	/**
	 * Holds -1 until setCardStatus first runs.
	 */
	private static double cardStatus = -1;


	public static void setCardStatusBeingRetrieved(boolean cardStatusBeingRetrieved) {
		synchronized(cardStatusBeingRetrievedObject) {
			isCardStatusBeingRetrieved = cardStatusBeingRetrieved;
		}
	}

	public static boolean isCardWorking() {
		synchronized(cardStatusBeingRetrievedObject) {
			return isCardStatusBeingRetrieved;
		}
	}

	public synchronized static void setCardStatus(double cardStatus) {
		CardController.cardStatus = cardStatus;
		// Waiting threads must synchronize on this same object before calling wait, or notifyAll
		// cannot reach them.
		synchronized(waitForCardProcessingToFinish) {
			waitForCardProcessingToFinish.notifyAll();
			setCardStatusBeingRetrieved(false);
			System.out.println("Called the notify all");
		}
	}

	public static double getCardStatus() {
		return cardStatus;
	}

}
