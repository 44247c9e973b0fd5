package com.dravera.ie.pssup.io.writers;

/**
 * Thread used to write the chip card in the background.
 */
public class WriteChipCardThread extends Thread {
	private WriteChipCardProgress _progress;

	/**
	 * Creates a new thread that writes the chip card for the given progress
	 * dialog.
	 *
	 * @param progress
	 *            the dialog showing the write progress
	 */
	public WriteChipCardThread(WriteChipCardProgress progress) {
		_progress = progress;
	}

	public void run() {
		scanNetwork();
	}

	/**
	 * Writes the chip card and then shuts the progress dialog down.
	 */
	public void scanNetwork() {
		_progress.writeToChipCard();
		_progress.shutdown();

	}

}
