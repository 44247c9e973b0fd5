/*
 * Identifies one selected point by block id, connection number, slot number and a short selection
 * type code. All four default to zero, and the class defines no text form of its own.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 *
 * This class is used by the user interface to define a FB selection.
 *
 */

public class IFBSelection
{
  public IFBSelection() {  }

  public void    setBlockID( int i ) { this._iBlockID = i; }
  public int     getBlockID() { return this._iBlockID; }

  public void    setConnNumb( int i ) { this._iConnNumb = i; }
  public int     getConnNumb() { return this._iConnNumb; }
    
  public void    setSlotNumb( int i ) { this._iSlotNumb = i; }
  public int     getSlotNumb() { return this._iSlotNumb; }
    
  public void    setSelType( short s ) { this._enSelType = s; }
  public short   getSelType() { return this._enSelType; }

  private int  	         _iBlockID;
  private int     	 _iConnNumb;
  private int     	 _iSlotNumb;
  private short      _enSelType;
}
