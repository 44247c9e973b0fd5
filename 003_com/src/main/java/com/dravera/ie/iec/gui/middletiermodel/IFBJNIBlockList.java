/*
 * Keeps an ordered list of IFBJNIBlock objects, with add, clear, a bulk replace from another list,
 * and a text dump of the count and each block.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IFBJNIBlockList
{
  private boolean VERBOSE = true;
  public IFBJNIBlockList() { }

  public void addFBBlock(IFBJNIBlock i) { this.getFBBlockList().add( i ); }

  public List getFBBlockList() {  return _fbBlocks;	}
	
  public void clearList()  {  getFBBlockList().clear(); }

  /**
   * Clears first and then copies the other list's entry references, so the result matches the
   * source rather than merging with it.
   */
  protected void addBulk(IFBJNIBlockList i)
  {
          getFBBlockList().clear();
          getFBBlockList().addAll(i.getFBBlockList());
  }		

  public String toString()
  {
    int i = 0;

    StringBuffer iBuffer = new StringBuffer();

    iBuffer.append("Number Of Blocks: ").
            append(this.getFBBlockList().size()).
            append("\n");    	

    for( i = 0; i < this.getFBBlockList().size(); i++ )
    {    		
          iBuffer.append(this.getFBBlockList().
                 get(i).toString()).
                 append("\n"); 
    }

    return iBuffer.toString();

  }

  /**
   * Prints to standard output, prefixed by the class name, only while VERBOSE is true, which is
   * its initial value.
   */
  protected void log(String message)
  {
          if(VERBOSE == true)
                  System.out.println(getClass().getName() + " "
                                  + message);
  }

	private   List  _fbBlocks = new ArrayList();
}
