/*
 * Extends PgDiagnosticType with the fields of a UserDiag record: id, instance, isWord flag and
 * diagnostic name. The record is held in _userDiag, the same object passed to the superclass.
 * clone relies on super.clone for the shared part and then copies these fields.
 * returnObjectsToPool returns the name and the record before the superclass returns its own
 * objects.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.UserDiag;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;
import java.util.Locale;

/** 
 * A user diagnostic type wrapping a PVIS user diagnostic.<p>
 */
public class PgUserDiag extends PgDiagnosticType implements Serializable, IUserDiagnosticType
{
  private UserDiag _userDiag = null;

  public PgUserDiag()
  {
    this(DiagnosticManager.instance().getSharedConfig());    
  }

  public PgUserDiag(DiagnosticConfig config)
  {
    this(new UserDiag(), false, config);
  }

  PgUserDiag(UserDiag s, boolean isPilzObject, DiagnosticConfig config)
  {
    super(s, isPilzObject, config);
    // The same record goes to the superclass, so both views edit one object; setPvisDiag replaces
    // only this reference.
    _userDiag = s;
  }

  public Object clone()
  {
    // After super.clone, these fields are copied into the clone's _userDiag; the name is copied
    // through CloneUtils, and isPilzObject is carried over.
    PgUserDiag pg = (PgUserDiag)super.clone();
    pg._userDiag.setDiagnosticName(CloneUtils.getDiagnosticName(_userDiag.getDiagnosticName()));
    pg._userDiag.setId(_userDiag.getId());
    pg._userDiag.setInstance(_userDiag.getInstance());
    pg._userDiag.setIsWord(_userDiag.getIsWord());
    pg.setPilzObject(this.isPilzObject());
    return pg;
  }

  /**
   * return all mapped objects to the pool
   */
  public void returnObjectsToPool()
  {
    pool.returnObject(_userDiag.getDiagnosticName());
    pool.returnObject(_userDiag);
    super.returnObjectsToPool();
  }

  public String getId()
  {
    return (_userDiag.getId());
  }

  public int getInstance()
  {
    return (_userDiag.getInstance());
  }

  public boolean getIsWord()
  {
    return (_userDiag.getIsWord());
  }

  public void setId(String value)
  {
    _userDiag.setId(value);
  }

  public void setInstance(int value)
  {
    _userDiag.setInstance(value);
  }

  public void setIsWord(boolean value)
  {
    _userDiag.setIsWord(value);
  }

  public void deleteInstance()
  {
    _userDiag.deleteInstance();
  }

  public boolean hasIsWord()
  {
    return (_userDiag.hasIsWord());
  }

  public UserDiag getPvisDiag()
  {
    return (_userDiag);
  }

  public void setPvisDiag(UserDiag s)
  {
    _userDiag = s;
  }
  
  public void retainBitWordAllLanguages(Locale[] langSet, String bitWordValue)
  {
    // A null langSet does nothing. The diagnostic name is kept against the adapter's language-set
    // locales, while langSet itself is passed only to each event.
    if(langSet != null)
    {
      retainImportedDiagnosticName(DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales(), bitWordValue);
      PgDiagEvent[] eventArray = getDiagEvent();
      for(int i = 0; i < eventArray.length; i++)
      {
        eventArray[i].retainBitWordAllLanguages(langSet);
      }
    }
  }
}
