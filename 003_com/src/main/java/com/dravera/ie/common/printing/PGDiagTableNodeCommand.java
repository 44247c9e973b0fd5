/*
 * Collects the print adapters of the diagnostic table frame. The frame is found on the desktop by
 * its resource title. If it is not open, the factory's diagnostic table is made invisible and
 * registered with the print manager's close commands; otherwise the open frame is reused.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.Vector;

/**
 * Print Diagnostic table.
 */
public class PGDiagTableNodeCommand extends PGPrintNodeCommand 
{
  /**
   * @see com.dravera.ie.common.printing.PGPrintNodeCommand#executePrint()
   */
  public Vector executePrint()
  {
    Vector vprintAdapters = new Vector();
        
    int blkA = PGMainFrame.getDesktop().isBlockOpened( getFrameName() );
    PGFrame diagnosticTable = null;
    if( blkA ==  -1 )
    {
      diagnosticTable = PGFrameFactory.getSoleInstance().getDiagnosticTable();
      diagnosticTable.setVisible( false ); 
      ( (PGPrintManager) PGPrintManager.getInstance() ).addCloseCommand( diagnosticTable );
    }
    else
    {
      diagnosticTable =  (PGFrame) PGMainFrame.getDesktop().getAllFrames()[ blkA ];
    }

    // Without a frame, the result stays the empty Vector created at the start.
    if( diagnosticTable != null ) 
    {
      vprintAdapters = diagnosticTable.getPrintAdapters();
    }
    
    return vprintAdapters;
  }

  /**
   * @return the title of the diagnostic table frame
   */
  private String getFrameName() 
  {
    return ResUtils.getResString( "PG_DIAGTABLE_WINDOW_TITLE" );
  }
}
