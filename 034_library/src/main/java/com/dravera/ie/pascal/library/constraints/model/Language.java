package com.dravera.ie.pascal.library.constraints.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * The text of one constraint in one language: the language key as an attribute, the text as the
 * element's content.
 */
public class Language {

   private String key;
   private String value;

   public String getKey() {
      return key;
   }

   public String getValue() {
      return value;
   }

   @XmlAttribute
   public void setKey(final String key) {
      this.key = key;
   }

   @XmlValue
   public void setValue(final String value) {
      this.value = value;
   }
}
