/*
 * Wraps a growable list of diagnostic address strings.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IDiagnosticAddressList {
  private List _DiagnosticAddressList = null;
  public IDiagnosticAddressList() {
  	_DiagnosticAddressList = new ArrayList();
  }
  
  public void addDiagnosticAddress(String diagnosticAddress){
    _DiagnosticAddressList.add(diagnosticAddress);
  }

  /**
   * Returns the live list, so changes made through it show in this object.
   */
  public List getDiagnosticAddressList()
  {
    return _DiagnosticAddressList;
  }

  public void clearList(){
    _DiagnosticAddressList.clear();
  }

  public int getDiagnosticAddressListSize() {
    return _DiagnosticAddressList.size();
  }

  public String getDiagnosticAt(int index) {
    return (String) _DiagnosticAddressList.get(index);
  }

  /**
   * Replaces the contents with the other list's; passing this same object clears it and leaves it
   * empty.
   */
  protected void  addBulk(IDiagnosticAddressList diagnosticAddressList){
    _DiagnosticAddressList.clear();
    _DiagnosticAddressList.addAll(diagnosticAddressList.getDiagnosticAddressList());

  }
}
