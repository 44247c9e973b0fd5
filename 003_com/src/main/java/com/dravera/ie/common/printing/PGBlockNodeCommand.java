/*
 * Collects the print adapters of one block's editor frame, found by the command string as the
 * desktop frame title. An already open frame is reused; otherwise the frame factory creates one
 * from the command string and the block ID, and it is registered with the print manager's close
 * commands. The two branches differ: online hides the new frame and turns ExceptionFrameOpen into
 * an empty result, while offline leaves visibility unchanged and prints the exception's stack
 * trace.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.editor.ExceptionFrameOpen;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.util.Vector;

/** 
 * Generic command to interact with PGPrintManager.
 */
public class PGBlockNodeCommand extends PGPrintNodeCommand 
{

  /**
   * Used only when a new frame has to be opened; it stays 0 unless setBlockID was called.
   */
  private short _blkID;

  /**
   * Set Block ID
   * @param blkID
   */
  public void setBlockID(short blkID)
  {
    _blkID = blkID;
  }

  /**
   * Executes a specific Block Print. If block is not opened, the default editor is opened to be 
   * ready for Printing. The block name is taken from the command string.
   */
  public Vector executePrint()
  {
    PGFrame frame = null;
    Vector vprintAdapters = new Vector();
        
    PGMainFrame mainFrame = (PGMainFrame) PGMainFrame.instance();
        
    int blkArrPos = mainFrame.getDesktop().isBlockOpened( getCommandString() );

    Application.instance().getAppOperationMode();
    if( AppOperationMode.online.getState() ) 
    {
      try 
      {
        if( blkArrPos == -1 )
        {
          frame = PGFrameFactory.getSoleInstance().getNewFrame( getCommandString(), _blkID, false );
          frame.setVisible( false );   
          ( (PGPrintManager) PGPrintManager.getInstance() ).addCloseCommand( frame );
        }
        else
        {
          frame = (PGFrame) mainFrame.getDesktop().getAllFrames()[ blkArrPos ];
        }
      }
      catch( ExceptionFrameOpen efo )
      {
        frame = null;
      }
    }		
    else
    {
      if (blkArrPos == -1)
      {
        try
        {
          frame = PGFrameFactory.getSoleInstance().getNewFrame( getCommandString(), _blkID, false );
        } 
        catch (ExceptionFrameOpen efo)
        {
          efo.printStackTrace();
        }

        (( (PGPrintManager) PGPrintManager.getInstance() )).addCloseCommand( frame );          
      } 
      else
      {
        frame = (PGFrame) mainFrame.getDesktop().getAllFrames()[ blkArrPos ];
      }
    }
        
    // Frame is null when creation failed online, and then the empty Vector from the start is
    // returned.
    if( frame != null ) 
    {
      vprintAdapters = frame.getPrintAdapters();
    }

    return vprintAdapters;
  }   
}
