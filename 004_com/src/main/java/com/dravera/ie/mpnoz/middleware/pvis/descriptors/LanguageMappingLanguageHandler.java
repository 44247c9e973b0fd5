/*
 * Connects the repeated language element to LanguageMapping's language list. newInstance supplies
 * an empty Language for Castor to fill, setValue appends it with addLanguage, resetValue clears
 * every entry with removeAllLanguage, and getValue returns the whole collection for marshalling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.Language;
import com.dravera.ie.mpnoz.middleware.pvis.LanguageMapping;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageMappingLanguageHandler extends XMLFieldHandler {
   final LanguageMappingDescriptor descriptor;

   LanguageMappingLanguageHandler(LanguageMappingDescriptor descriptor) {
      this.descriptor = descriptor;
   }

   public Object getValue(Object object) {
      return ((LanguageMapping)object).getLanguage();
   }

   /**
    * Called once per language element, so three elements produce three addLanguage calls.
    */
   public void setValue(Object object, Object value) {
      try {
         ((LanguageMapping)object).addLanguage((Language)value);
      } catch (Exception e) {
         throw new IllegalStateException(e.toString());
      }
   }

   public void resetValue(Object object) {
      try {
         ((LanguageMapping)object).removeAllLanguage();
      } catch (Exception e) {
         throw new IllegalStateException(e.toString());
      }
   }

   public Object newInstance(Object parent) {
      return new Language();
   }
}
