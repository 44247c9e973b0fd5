/*
 * Wraps one Responsibility record for the diagnostics GUI, exposing its code, id and localised
 * name. Every text operation (set, copy, rename, delete, map to languages) goes through the
 * AbstractPvisObject helpers, applied to the record's Name element. Equality and hashing use only
 * the code, so two wrappers with the same code are equal even when their names differ. clone
 * builds a fresh record and copies code, id and a cloned name into it. returnObjectsToPool hands
 * the name and the record back to the shared pool.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.LText;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.Name;
import com.dravera.ie.diagnostic.winpro.Responsibility;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class PgResponsibility extends AbstractPvisObject implements Serializable
{
  /**
   * The wrapped record; every accessor reads and writes through it, and setResponsibility can
   * replace it.
   */
  private Responsibility _responsibility;

  public PgResponsibility()
  {
    // Takes the config shared by the DiagnosticManager singleton.
    this(DiagnosticManager.instance().getSharedConfig());    
  }

  public PgResponsibility(DiagnosticConfig config)
  {
    // A new record starts with isPilzObject false, so it is treated as a user object.
    this(new Responsibility(), false, config);
  }

  public PgResponsibility(int ID, DiagnosticConfig config)
  {
    this(new Responsibility(), false, config);
    // ID is stored as the record's code, not as its id string.
    setCode(ID);
  }

  public PgResponsibility(Responsibility s, boolean isPilzObject,  DiagnosticConfig config)
  {
    super(isPilzObject, config);
    _responsibility = s;
  }

  public String toString()
  {
    // Used as display text, so whitespace around the localised name is trimmed.
    return (getName().trim());
  }

  public void setName(String name)
  {
    Name n = _responsibility.getName();
    // The Name element is created on first use, so setName also works on a record that has no name
    // yet.
    if (n == null)
    {
      n = new Name();
      _responsibility.setName(n);
    }
    setLocalisedText(n, name);
  }

  public String getName()
  {
    return (getLocalisedText(_responsibility.getName()));
  }

  public Responsibility getResponsibility()
  {
    return (_responsibility);
  }

  public void setResponsibility(Responsibility pr)
  {
    _responsibility = pr;
  }

  public int getCode()
  {
    return (_responsibility.getCode());
  }
  
  /**
   * update the mappings given a Language element and configuration file name
   */
  public void updateMappings(Language[] languages, String configFile)
  {
    // checkMappings reconciles the current name with the adapter's mapping locales and the given
    // languages. Its result replaces the name, so the returned LText must be a Name or the cast
    // throws ClassCastException.
    LText text = checkMappings(getResponsibility().getName(), 
      DiagnosticManager.instance().getPvisAdapter().getMappingLocales(), languages, configFile);
    getResponsibility().setName((Name)text);
  }

  public int getId()
  {
    // The record's id string must be a decimal integer; otherwise parseInt throws
    // NumberFormatException.
    return (Integer.parseInt(_responsibility.getId()));
  }

  public void setCode(int code)
  {
    _responsibility.setCode(code);
  }

  public void changeLocale(Locale oldLocale, Locale newLocale)
  {
    // The name text is copied only when the two locales differ; for the same locale the name is
    // left untouched.
    if (oldLocale.equals(newLocale) == false)
    {
      copyLocalisedText(_responsibility.getName(), oldLocale, newLocale);
    }
  }

  public void renameLocale(Locale currentName, Locale newName)
  {
    if (currentName.equals(newName) == false)
    {
      renameLocalisedText(_responsibility.getName(), currentName, newName);
    }
  }

  public void deleteLocale(Locale oldLocale)
  {
    // A null locale is ignored instead of being passed on to deleteLocalisedText.
    if (oldLocale != null)
    {
      deleteLocalisedText(_responsibility.getName(), oldLocale);
    }
  }

  public void convertToUserObject()
  {
    // Only the isPilzObject flag changes; the wrapped record stays as it is.
    setPilzObject(false);
  }

  public Object clone()
  {
    // The copy gets its own new Responsibility, so code, id and name are copied field by field
    // instead of sharing the record. isPilzObject is set explicitly because this constructor
    // defaults it to false.
    PgResponsibility pr = new PgResponsibility(getConfig());
    pr.setPilzObject(isPilzObject());
    pr._responsibility.setCode(_responsibility.getCode());
    pr._responsibility.setId(_responsibility.getId());
    pr._responsibility.setName(CloneUtils.getName(_responsibility.getName()));
    return pr;
  }

  /**
   * return all mapped objects to the pool
   */
  public void returnObjectsToPool()
  {
    // The name goes back before the record that holds it; after this the wrapper's record belongs
    // to the pool.
    pool.returnObject(_responsibility.getName());
    pool.returnObject(_responsibility);
  }

  public boolean equals(Object another)
  {
    if (this == another)
    {
      return true;
    }
    else if ((another != null) && (another.getClass() == this.getClass()))
    {
      PgResponsibility that = (PgResponsibility)another;
      // Only the code is compared, matching hashCode; for example, two wrappers with code 5 and
      // different names are equal.
      return (that._responsibility.getCode() == _responsibility.getCode());
    }
    else
    {
      return (false);
    }
  }

  public int hashCode()
  {
    int code = 7;
    if (_responsibility != null)
    {
      // Example: code 5 gives 31*7+5 = 222; a null record gives 7.
      code = 31*code+_responsibility.getCode();
    }
    return (code);
  }

    /**
   * adds the texts for locale of a responsibility to each its corresponding
   * language object.
   */
  public void mapResponsibilityToLanguageSet(Locale[] locales, 
                                                                Map map,
                                                                Vector languageVector)
  {
     // Hands this wrapper's isPilzObject flag to the helper along with the name.
     mapTextLanguagesToLanguageSet(_responsibility.getName(), 
                                                       locales, 
                                                       map,
                                                       this.isPilzObject(),
                                                       languageVector);
  }
  
    /**
   * copy the text for the localeParam to all the other languages in the project
   */
  public void copyLocaleToAll(Locale localeParam, Locale[] langSet)
  {
    copyLocalisedTextToAll(_responsibility.getName(), localeParam, langSet);
  }
  
    /**
   * add a new language to responsibility.name[]
   */
  public void addNewLanguage(String text, Locale locale)
  {
    addTranslatedText(_responsibility.getName(), text, locale);
  }

  /**
   * Copies the text for the localeParam to all the other languages in the project
   */
  public void forceCopyLocaleToAll(Locale localeParam, Locale[] langSet)
  {
    forceCopyLocalisedTextToAll(_responsibility.getName(), localeParam, langSet);
  }
}
