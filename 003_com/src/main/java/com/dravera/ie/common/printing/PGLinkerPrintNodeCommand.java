/*
 * Supplies the print adapters for a linker print node, taken from a fresh LinkPrintManager with
 * its flag set to false.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.operationresultviews.LinkPrintManager;

import java.util.Vector;

public class PGLinkerPrintNodeCommand extends PGPrintNodeCommand {
	
	public Vector executePrint()
	{
		Vector printAdapters = new Vector();
		
		LinkPrintManager linkPrMgr = new LinkPrintManager();
		
		printAdapters = linkPrMgr.getPrintAdapter(false);
		
		return printAdapters;
	}
}
