/*
 * Ordered list of IFBJNISlot objects with add, clear, a bulk replace from another list, and a
 * dump.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IFBJNISlotList
{
  public    IFBJNISlotList() { }

  public void addFBSlot(IFBJNISlot i) { this.getFBSlotList().add( i ); }

  public List getFBSlotList() {  return _fbSlots;	}

  public void clearList()  {  getFBSlotList().clear(); }


  public  String toString()
  {
    int i = 0;

    StringBuffer iBuffer = new StringBuffer();

    iBuffer.append("Number Of Slots: ").
            append(this.getFBSlotList().size()).
            append("\n");    		

    // Writes a "Slot: n" header with the zero-based index, then the slot's connection dump, which
    // supplies its own line breaks.
    for( i = 0; i < this.getFBSlotList().size(); i++ )
    {    		
                  iBuffer.append("Slot: ")
                         .append(i)
                         .append("\n");

                  iBuffer.append(this.getFBSlotList().
                                get(i).toString()); 
    }

    return iBuffer.toString();
  }

  /**
   * Clears, then copies the other list's slot references, so afterwards both lists hold the same
   * slot objects.
   */
  protected void addBulk(IFBJNISlotList i)
  {
    getFBSlotList().clear();
    getFBSlotList().addAll( i.getFBSlotList() );
  }
	
  private   List	_fbSlots = new ArrayList();
}
