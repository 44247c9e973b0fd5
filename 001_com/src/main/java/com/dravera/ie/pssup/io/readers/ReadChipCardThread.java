/*
 * Worker thread that reads the chip card and then tells the progress window to close.
 */
package com.dravera.ie.pssup.io.readers;

public class ReadChipCardThread extends Thread {

	private ReadChipCardProgress _progress;
	
	public ReadChipCardThread(ReadChipCardProgress progress) {
		_progress = progress;
	}
	
	public void run() {
		
		scanNetwork();
	
	}	
	
	public void scanNetwork() {
		// The read comes first, so the window closes only after the read, and after any error
		// dialog, has finished.
		_progress.readToChipCard();
		_progress.shutdown();
		
	}
}
