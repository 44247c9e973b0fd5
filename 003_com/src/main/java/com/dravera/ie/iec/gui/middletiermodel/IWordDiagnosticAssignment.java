/*
 * Mutable pair of an address string and a short mask. Until set, the address is null and the mask
 * is 0.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IWordDiagnosticAssignment
{
 private String _Address;
 private short _Mask;
 
 /**
  * This is the default constructor
  */
 public IWordDiagnosticAssignment()
 {
    super(); 
 }
 
 public void setAddress(String sAddress)
 {
    _Address = sAddress;
 }
 
 public void setMask(short iMask)
 {
   _Mask = iMask;   
 }
 
 public String getAddress()
 {
  return _Address;
 }
 
 public short getMask()
 {
  return _Mask;
 }     
}
