package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.iec.gui.middletiermodel.IApp;

/**
 * This class keeps the language chosen by the user and applies it
 * to the tool when it differs from the current one.
 *
 */
public class LanguageChangeManager
{
  /**
   * Language codes passed to IApp.SetToolLanguage.
   */
  public static final short ENGLISH= 9;
  public static final short GERMAN= 7;
  public static final short SPANISH= 10;
  public static final short FRENCH= 12;
  public static final short ITALIAN= 16;


  /**
   * A lazy, unsynchronized singleton, meant to be used from one thread such as the Swing event
   * thread.
   */
  private static LanguageChangeManager _instance;

  private short _defaultLanguage;
  private IApp _theApp;
  private short _value;

  private LanguageChangeManager()
  {
  currentSetLanguage();
  }

  public static LanguageChangeManager instance()
  {
    if(_instance == null)
    {
      _instance = new LanguageChangeManager();
    }
    return _instance;
  }

  private void currentSetLanguage()
  {
     _theApp=IApp.singleton.getInstance();
      _defaultLanguage=_theApp.GetToolLanguage();
      _value=_defaultLanguage;
  }
/**
 * This Mehtod is to set the Language
 * @param value
 */
  public void setLanguage(short value)
  {
    this._value=value;
  }

  public short getCurrentLanguage()
  {
      // Returns the language read at construction, not the one chosen with setLanguage.
      return this._defaultLanguage;
  }

  public void changeLanguageIfNecessary()
  {
    // The choice is applied only if it differs from the language the tool currently uses,
    // and processLanguage checks this again before applying it.
    if(this._value !=_theApp.GetToolLanguage()){
        processLanguage(this._value);
    }
  }

  private void processLanguage(short value){

      if(value != _theApp.GetToolLanguage()){
          _theApp.SetToolLanguage(value);
      }

  }

}
