/*
 * Ordered list of IFBJNIConn objects that callers fill through addFBConnection and read back as
 * the live list.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IFBJNIConnList
{
  public IFBJNIConnList() { }

  public void addFBConnection(IFBJNIConn i) { this.getFBConnectionList().add( i ); }

  public List getFBConnectionList() {  return _fbConnections;	}

  public void clearList()  {  getFBConnectionList().clear(); }
		
  public  String toString()
  {
    int i = 0;

    StringBuffer iBuffer = new StringBuffer();

    iBuffer.append("Number Of Connections: ").
            append(this.getFBConnectionList().size()).
            append("\n");    	

    // Each entry is prefixed with its zero-based position and cast to IFBJNIConn, so any other
    // object type in the list raises ClassCastException here. For example, entry 0 linked to block
    // 7 prints "Connection: 0 Connected To: 7", then its data line.
    for( i = 0; i < this.getFBConnectionList().size(); i++ )
    {    		
          iBuffer.append("Connection: ")
                         .append(i)
                         .append(" ")
                         .append(((IFBJNIConn)this.getFBConnectionList().
                                        get(i)).toString())
                                        .append("\n"); 
    }

    return iBuffer.toString();
  }
	
  private   List	_fbConnections = new ArrayList();
}
