package com.dravera.ie.swing.gui.cutcopypaste;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

public class PilzClipboard
implements ClipboardOwner
{
  /**
   * singleton instance of itself
   */
  private static PilzClipboard _singleton = null;


  /**
   * clipboard to store Components
   */
  private Clipboard _clipboard = new Clipboard("PHMI Clipboard");
  
  /**
   * Object responsible to act as paste target in the future
   */
  private IPilzPasteTarget _pasteTarget;


  private PilzClipboard()
   {
   }


  /**
   * returns the singleton instance
   */
  public static PilzClipboard getInstance()
   {
    if (_singleton == null)
     {
      synchronized (PilzClipboard.class)
       {
        if (_singleton == null)
         {
          _singleton = new PilzClipboard();
         }
       }
     }
    return _singleton;
   }


  public void setContent(Transferable data)
   {
    _clipboard.setContents(data, this);
   }


  public Transferable getContent()
   {
    return  _clipboard.getContents(this);
   }


  /**
   * Implementation of ClipboardOwner
   */
  public void lostOwnership(Clipboard clipBoard, Transferable trans) {}

  /**
   * set the paste target
   */
  public void setTarget(IPilzPasteTarget target)
   {
    _pasteTarget = target;
   }
   
   
  /**
   * returns the target object
   */  
  public IPilzPasteTarget getTarget()
   {
    return _pasteTarget;
   }   
}
