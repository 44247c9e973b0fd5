/*
 * Links the language-mapping-version attribute to the languageMappingVersion property of
 * LanguageMapping, reading through getLanguageMappingVersion and writing through
 * setLanguageMappingVersion.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.LanguageMapping;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageMappingVersionHandler extends XMLFieldHandler {
   final LanguageMappingDescriptor descriptor;

   LanguageMappingVersionHandler(LanguageMappingDescriptor descriptor) {
      this.descriptor = descriptor;
   }

   public Object getValue(Object object) {
      return ((LanguageMapping)object).getLanguageMappingVersion();
   }

   public void setValue(Object object, Object value) {
      try {
         ((LanguageMapping)object).setLanguageMappingVersion((String)value);
      } catch (Exception e) {
         throw new IllegalStateException(e.toString());
      }
   }

   /**
    * No object is constructed for this string attribute, so null is returned; the value is
    * delivered only through setValue.
    */
   public Object newInstance(Object parent) {
      return null;
   }
}
