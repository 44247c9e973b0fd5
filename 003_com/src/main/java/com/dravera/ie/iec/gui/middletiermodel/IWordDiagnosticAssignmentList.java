/*
 * Keeps an ordered list of word diagnostic assignments. Every method goes through the getter, so
 * all of them read and write the same live list that callers also receive.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IWordDiagnosticAssignmentList 
{
 private List _WordDiagnosticAssignmentList = null;
 
 /**
  * This is the default constructor
  */
 public IWordDiagnosticAssignmentList()
 {
    super();
   _WordDiagnosticAssignmentList = new ArrayList(); 
 }
 
 public void addWordDiagnosticAssignment(IWordDiagnosticAssignment oWDA)
 {
   this.getWordDiagnosticAssignmentList().add(oWDA);
 }
 
 
 public List getWordDiagnosticAssignmentList()
 {
   return _WordDiagnosticAssignmentList;
 }
 
 public void clearList()
 {
   this.getWordDiagnosticAssignmentList().clear();
 }
 
 public int getWordDiagnosticListSize()
 {
   return this.getWordDiagnosticAssignmentList().size();
 }
 
 public IWordDiagnosticAssignment getWordDiagnosticAt(int iIndex)
 {
   // The cast throws ClassCastException if other objects were put in through the live list, and a
   // bad index throws IndexOutOfBoundsException.
   return (IWordDiagnosticAssignment) this.getWordDiagnosticAssignmentList().get(iIndex); 
 }
 
 protected void addBulk(IWordDiagnosticAssignmentList oIWordDiagnosticAssignmentList)
 {
   // This clears first, so the source replaces the contents, and passing this same instance leaves
   // it empty.
   this.getWordDiagnosticAssignmentList().clear();
   this.getWordDiagnosticAssignmentList().addAll(oIWordDiagnosticAssignmentList.getWordDiagnosticAssignmentList());
 }
 
}
