/*
 * A JAXB-mapped entry whose key and level are XML attributes and whose languages are child
 * elements named language.
 */
package com.dravera.ie.pascal.library.constraints.model;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder lists all three properties, including both attributes, as JAXB requires every
 * mapped property to appear.
 */
@XmlType(propOrder = { "level", "key", "languages" })
public class Constraint {

   private String key;
   private int level;
   private List<Language> languages;

   public String getKey() {
      return key;
   }

   public List<Language> getLanguages() {
      return languages;
   }

   public int getLevel() {
      return level;
   }

   @XmlAttribute
   public void setKey(final String key) {
      this.key = key;
   }

   @XmlElement(name = "language")
   public void setLanguages(final List<Language> languages) {
      this.languages = languages;
   }

   @XmlAttribute
   public void setLevel(final int level) {
      this.level = level;
   }
}
