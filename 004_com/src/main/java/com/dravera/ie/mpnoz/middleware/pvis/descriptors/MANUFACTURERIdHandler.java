/*
 * Reads and writes the required id attribute of MANUFACTURER through getId and setId.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.MANUFACTURER;

import org.exolab.castor.xml.XMLFieldHandler;

class MANUFACTURERIdHandler extends XMLFieldHandler {
   final MANUFACTURERDescriptor descriptor;

   MANUFACTURERIdHandler(MANUFACTURERDescriptor descriptor) {
      this.descriptor = descriptor;
   }

   public Object getValue(Object object) {
      return ((MANUFACTURER)object).getId();
   }

   public void setValue(Object object, Object value) {
      try {
         ((MANUFACTURER)object).setId((String)value);
      } catch (Exception e) {
         // A cast or setter failure is rethrown as an IllegalStateException carrying the cause's
         // toString() text.
         throw new IllegalStateException(e.toString());
      }
   }

   public Object newInstance(Object parent) {
      return null;
   }
}
