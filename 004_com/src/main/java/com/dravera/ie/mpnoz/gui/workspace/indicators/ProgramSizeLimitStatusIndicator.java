package com.dravera.ie.mpnoz.gui.workspace.indicators;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.widgets.Composite;

/**
 * The program size indicator: the bar shows the size of the whole safe user program against the
 * device's maximum, and its tool tip also names the part of it the block table takes.
 */
public class ProgramSizeLimitStatusIndicator extends LimitStatusIndicator
{
	private String _baseToolTip = "";

	private int _blockByteStreamSize;

	public ProgramSizeLimitStatusIndicator(final Composite parent, final int maximumValue, final int blockByteStreamSize,
			final LimitIndicatorType limitIndicatorType)
	{
		super(parent, maximumValue, limitIndicatorType);
		_blockByteStreamSize = blockByteStreamSize;
	}

	@Override
	public void setToolTipText(final String text)
	{
		_baseToolTip = text;
		showBlockSize();
	}

	/**
	 * @param programByteStreamSize the size of the whole program
	 * @param blockByteStreamSize the size of its block table
	 */
	public void updateProgressValue(final int programByteStreamSize, final int blockByteStreamSize)
	{
		_blockByteStreamSize = blockByteStreamSize;
		updateProgressValue(programByteStreamSize);
		showBlockSize();
	}

	private void showBlockSize()
	{
		super.setToolTipText(_baseToolTip + "\n" + new MessageFormat(MPNOZResourceManager.instance()
				.getResourceString("GRP_STATUS-BAR-TOOLTIPS_BLOCK_TABLE_SIZE")).format(new Object[] { _blockByteStreamSize }));
	}
}
