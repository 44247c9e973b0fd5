package com.dravera.ie.mpnoz.gui.workspace.indicators;

import org.eclipse.swt.widgets.Composite;

/**
 * The program size indicator of the status bar: a program is limited both by its byte stream
 * size and by the byte stream size of its block elements, and the bar shows whichever of the two
 * is nearer to its limit, on the scale of the program size.
 */
public class ProgramSizeLimitStatusIndicator extends LimitStatusIndicator {

	private int _maxBlockByteStreamSize;

	public ProgramSizeLimitStatusIndicator(Composite parentComposite, int maxProgramSize, int maxBlockByteStreamSize,
			LimitIndicatorType limitIndicatorType) {
		super(parentComposite, maxProgramSize, limitIndicatorType);
		_maxBlockByteStreamSize = maxBlockByteStreamSize;
	}

	/**
	 * @param programSize the program's byte stream size
	 * @param blockByteStreamSize the byte stream size of its block elements
	 */
	public void updateProgressValue(int programSize, int blockByteStreamSize) {
		int progress = programSize;
		if (_maxBlockByteStreamSize > 0) {
			progress = Math.max(progress, (int) ((long) blockByteStreamSize * getMaxValue() / _maxBlockByteStreamSize));
		}
		updateProgressValue(progress);
	}
}
