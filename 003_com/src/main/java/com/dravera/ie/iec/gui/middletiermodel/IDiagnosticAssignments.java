/*
 * Groups three diagnostic assignment lists, one each for MBS, bit and word assignments, which are
 * set and read independently.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IDiagnosticAssignments {
  /**
   * All three start null, so a getter returns null for any list whose setter never ran; the
   * setters store the given reference without copying it.
   */
  private IMBSDiagnosticAssignmentList _mbsDiagnosticAssignmentList = null;
  private IBitDiagnosticAssignmentList _bitDiagnosticAssignmentList = null;
  private IWordDiagnosticAssignmentList _wrdDiagnosticAssignmentList = null;

  public void setMBSDiagnosticAssignmentList(IMBSDiagnosticAssignmentList mbsDiagnosticAssignmentList){
    this._mbsDiagnosticAssignmentList=mbsDiagnosticAssignmentList;
  }

  public void setBitDiagnosticAssignmentList(IBitDiagnosticAssignmentList bitDiagnosticAssignmentList){
    this._bitDiagnosticAssignmentList=bitDiagnosticAssignmentList;
  }

  public void setWrdDiagnosticAssignmentList(IWordDiagnosticAssignmentList wrdDiagnosticAssignmentList){
    this._wrdDiagnosticAssignmentList=wrdDiagnosticAssignmentList;
  }

  public IMBSDiagnosticAssignmentList getMBSDiagnosticAssignmentList(){
    return this._mbsDiagnosticAssignmentList;
  }

  public IBitDiagnosticAssignmentList getBitDiagnosticAssignmentList () {
    return this._bitDiagnosticAssignmentList;
  }

  public IWordDiagnosticAssignmentList getWrdDiagnosticAssignmentList () {
    return this._wrdDiagnosticAssignmentList;
  }
}
