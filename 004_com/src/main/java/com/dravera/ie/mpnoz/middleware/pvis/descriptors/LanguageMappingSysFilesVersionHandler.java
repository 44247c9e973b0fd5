/*
 * Maps the sys-files-version attribute to LanguageMapping's sysFilesVersion property. getValue is
 * used when writing XML and setValue when reading it, and the attribute string is passed to the
 * setter as received.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.LanguageMapping;

import org.exolab.castor.xml.XMLFieldHandler;

class LanguageMappingSysFilesVersionHandler extends XMLFieldHandler {
   final LanguageMappingDescriptor descriptor;

   LanguageMappingSysFilesVersionHandler(LanguageMappingDescriptor descriptor) {
      this.descriptor = descriptor;
   }

   public Object getValue(Object object) {
      return ((LanguageMapping)object).getSysFilesVersion();
   }

   public void setValue(Object object, Object value) {
      try {
         ((LanguageMapping)object).setSysFilesVersion((String)value);
      } catch (Exception e) {
         // Failures reach the caller as IllegalStateException rather than as the original
         // exception type.
         throw new IllegalStateException(e.toString());
      }
   }

   public Object newInstance(Object parent) {
      return null;
   }
}
