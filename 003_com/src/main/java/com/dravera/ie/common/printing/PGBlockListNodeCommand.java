/*
 * Collects the print adapters of the block directory frame. It looks the frame up on the main
 * desktop by its mode-dependent title. If that frame is not open, it opens the block table hidden
 * and registers it with the print manager's close commands; otherwise it reuses the open frame.
 * The frame's own adapters are returned, or an empty Vector when no frame was obtained.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.Vector;

/**
 * Generic command to print a block list.
 */

public class PGBlockListNodeCommand extends PGPrintNodeCommand
{
  private String _nodeName;
  
  public Vector executePrint()
  {
    PGMainFrame mainFrame = (PGMainFrame) PGMainFrame.instance();
      
    Vector vprintAdapters = new Vector();
    // -1 means no desktop frame carries that title; any other value is an index into
    // getAllFrames().
    int blkA = mainFrame.getDesktop().isBlockOpened( getFrameName() );
    PGFrame blockListFrame = null;
    if( blkA ==  -1 )
    {
      blockListFrame = PGFrameFactory.getSoleInstance().openBlockTable( true );
      blockListFrame.setVisible( false ); 
      ((PGPrintManager)PGPrintManager.getInstance()).addCloseCommand( blockListFrame );
    }
    else
    {
      blockListFrame = (PGFrame) mainFrame.getDesktop().getAllFrames()[ blkA ];
    }

    if( blockListFrame != null ) 
    {
      vprintAdapters = blockListFrame.getPrintAdapters();
    }

    return vprintAdapters;
  }

  /**
   * @return the title of the block directory frame for the current mode
   */
  private String getFrameName() 
  {
    if( !AppOperationMode.FSmode.getState() )
    {
      return PilzResourceManager.instance().getResourceString( "PG_INTER_Directory_of_Blocks_in_Standard_Mode" );
    }
    else
    {
      return PilzResourceManager.instance().getResourceString( "PG_INTER_Directory_of_Blocks_in_Failsafe_Mode" );
    }
  }
}
