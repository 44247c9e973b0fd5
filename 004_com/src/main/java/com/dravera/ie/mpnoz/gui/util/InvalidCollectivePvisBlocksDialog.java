package com.dravera.ie.mpnoz.gui.util;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Collection;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Tells the user which collective PVIS blocks use diagnostic bits that a changed block no longer
 * sends, by page and position, and waits until it is closed; the change is not taken over.
 */
public class InvalidCollectivePvisBlocksDialog
{
	public InvalidCollectivePvisBlocksDialog(Shell parent, Collection<CollectivePVISBlock> blocks)
	{
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();
		StringBuilder message = new StringBuilder(resMgr.getResourceString("INVALID_COLLECTIVE_PVIS_BLOCKS_MESSAGE"));
		MessageFormat pageLabel = new MessageFormat(resMgr.getResourceString("Page_number"));
		for (CollectivePVISBlock block : blocks)
		{
			message.append('\n').append(pageLabel.format(new Object[] { block.getPageNumber() })).append("  ")
					.append(block.getPhysicalBlockName()).append(" (").append(block.getX()).append(',')
					.append(block.getY() + 1).append(')');
		}
		MessageDialog.openError(parent, resMgr.getResourceString("APPLICATION_TITLE"), message.toString());
	}
}
