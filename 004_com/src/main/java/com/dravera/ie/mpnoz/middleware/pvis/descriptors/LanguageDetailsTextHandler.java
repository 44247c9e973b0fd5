/*
 * Bridges the Text element and the text property of LanguageDetails: getValue feeds the
 * marshaller, and setValue receives the parsed string during unmarshalling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.gui.pvis.LanguageDetails;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageDetailsTextHandler extends XMLFieldHandler {
   final LanguageDetailsDescriptor descriptor;

   LanguageDetailsTextHandler(LanguageDetailsDescriptor descriptor) {
      this.descriptor = descriptor;
   }

   public Object getValue(Object object) {
      return ((LanguageDetails)object).getText();
   }

   public void setValue(Object object, Object value) {
      try {
         ((LanguageDetails)object).setText((String)value);
      } catch (Exception e) {
         throw new IllegalStateException(e.toString());
      }
   }

   /**
    * No child object is built for a plain string field, so this returns null and the value arrives
    * only through setValue.
    */
   public Object newInstance(Object parent) {
      return null;
   }
}
