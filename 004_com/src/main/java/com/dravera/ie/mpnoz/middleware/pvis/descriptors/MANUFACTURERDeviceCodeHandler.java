/*
 * Handles the repeated DEVICE_CODE element of MANUFACTURER. newInstance gives Castor an empty
 * DEVICE_CODE to populate, setValue adds it via addDEVICE_CODE, resetValue drops all entries with
 * removeAllDEVICE_CODE, and getValue returns them for marshalling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE;
import com.dravera.ie.mpnoz.middleware.pvis.MANUFACTURER;

import org.exolab.castor.xml.XMLFieldHandler;

class MANUFACTURERDeviceCodeHandler extends XMLFieldHandler {
   final MANUFACTURERDescriptor descriptor;

   MANUFACTURERDeviceCodeHandler(MANUFACTURERDescriptor descriptor) {
      this.descriptor = descriptor;
   }

   public Object getValue(Object object) {
      return ((MANUFACTURER)object).getDEVICE_CODE();
   }

   public void setValue(Object object, Object value) {
      try {
         ((MANUFACTURER)object).addDEVICE_CODE((DEVICE_CODE)value);
      } catch (Exception e) {
         throw new IllegalStateException(e.toString());
      }
   }

   /**
    * Empties the list in one call; later setValue calls then build it up again from the first
    * entry.
    */
   public void resetValue(Object object) {
      try {
         ((MANUFACTURER)object).removeAllDEVICE_CODE();
      } catch (Exception e) {
         throw new IllegalStateException(e.toString());
      }
   }

   public Object newInstance(Object parent) {
      return new DEVICE_CODE();
   }
}
