/*
 * Ordered list of IFBJNIData entries with add, clear, a bulk replace, and a dump that prints the
 * entry count and then each entry's text.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IFBJNIDataList
{
  public IFBJNIDataList() { }

  public void addIFBJNIData(IFBJNIData i) { this.getIFBJNIDataList().add( i ); }

  public List getIFBJNIDataList() {  return _fbJNIDataList; }

  public void clearList()  {  getIFBJNIDataList().clear(); }

    /**
     * Replaces the contents by clearing this list and then copying the other list's entry
     * references; the held list object itself stays the same.
     */
    protected void addBulk(IFBJNIDataList i) {
        getIFBJNIDataList().clear();
        getIFBJNIDataList().addAll( i.getIFBJNIDataList() );
    }
  private   List _fbJNIDataList = new ArrayList();

  public String toString() {
    StringBuffer iBuffer = new StringBuffer();
    List xList = this.getIFBJNIDataList();
    int count = xList.size();
    iBuffer.append("Num JNI Data instances " + count + "\n");
    for(int i = 0; i < count; i++) {
      Object xData = xList.get(i);
      iBuffer.append(xData.toString()).append("\n");    		
    }
    return iBuffer.toString();
  }

}
