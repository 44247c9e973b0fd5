/*
 * Returns the print adapters produced by a new LinkPrintManager, called with true.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.operationresultviews.LinkPrintManager;

import java.util.Vector;

public class PGDiagnosticLinkNodeCommand extends PGPrintNodeCommand 
{
  /**
   * To execute Print command.
   */
  public Vector executePrint()
  {
    LinkPrintManager pm = new LinkPrintManager();

    return pm.getPrintAdapter( true );
  }

}
