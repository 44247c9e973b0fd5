/*
 * Read-only view, for outside code, of six text fields that all start as empty strings, so the
 * getters return non-null values until a setter stores something else. The constructor and setters
 * are protected, so only same-package code and subclasses can create or fill a row.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IRemedyRow {
   /**
    * Only this field is private; the other five are package-private, so same-package code can
    * write them directly without going through the setters.
    */
   private String m_pwszSequenceNumber = "";
   String m_pwszActionText = "";
   String m_pwszResponsibility = "";
   String m_pwszLocation = "";
   String m_pwszDeviceName = "";
   String m_pwszEquipID = "";

   protected IRemedyRow() {
   }

   /**
    * A null passed to any setter replaces the initial value and is returned as is by the matching
    * getter.
    */
   protected void setSequenceNumber(String seqnum) {
      m_pwszSequenceNumber = seqnum;
   }

   protected void setActionText(String actionText) {
      m_pwszActionText = actionText;
   }

   protected void setResponsibility(String respon) {
      m_pwszResponsibility = respon;
   }

   protected void setLocation(String location) {
      m_pwszLocation = location;
   }

   protected void setDeviceName(String devname) {
      m_pwszDeviceName = devname;
   }

   protected void setEquipmentID(String equipid) {
      m_pwszEquipID = equipid;
   }

   public String getSequenceNumber() {
      return m_pwszSequenceNumber;
   }

   public String getActionText() {
      return m_pwszActionText;
   }

   public String getResponsibility() {
      return m_pwszResponsibility;
   }

   public String getLocation() {
      return m_pwszLocation;
   }

   public String getDeviceName() {
      return m_pwszDeviceName;
   }

   public String getEquipmentID() {
      return m_pwszEquipID;
   }
}
