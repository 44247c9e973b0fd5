package com.dravera.ie.pascal.common.resources.languagechange;

/**
 * The interface for the classes, which uses this feature, of changing language of the property fields
 */
public interface IResourceLanguageChange {
  
  /** set the default language of the property fields
   */
  
  public void setDefaultResourceLanguage();
  
  /**
   * change property language using the passed value as the new language
   * 
   * @param languageText the language to be changed
   */
  public void changeResourceLanguage(String languageText);

}
