/*
 * Wraps an SSNR entry for the diagnostics GUI and keeps a PgMbsDiag type and a Vector of PgGroup
 * objects alongside it. Setters write straight into the SSNR and create the EquipId, EquipDesc,
 * MMX, Image1 or Image2 part on first use, while getters fall back to an empty string or null when
 * a part is missing. Groups are mirrored: each one is held in the Vector and its underlying group
 * is added to the SSNR, so both are cleared and filled together. clone builds a copy with groups
 * borrowed from the pool, and returnObjectsToPool hands the groups, the SSNR and the type back to
 * it.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Assignment;
import com.dravera.ie.diagnostic.winpro.EquipDesc;
import com.dravera.ie.diagnostic.winpro.EquipId;
import com.dravera.ie.diagnostic.winpro.Image1;
import com.dravera.ie.diagnostic.winpro.Image2;
import com.dravera.ie.diagnostic.winpro.Language;
import com.dravera.ie.diagnostic.winpro.MMX;
import com.dravera.ie.diagnostic.winpro.SSNR;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

/**
 * An SSNR diagnostic item with its MBS type and its groups.
 */
public class PgSsnrDiagItem extends AbstractPvisObject implements Serializable
{
  private SSNR _ssnr = null;
  private PgMbsDiag _type = null;
  /**
   * Holds the same groups, in the same order, as those added to the SSNR; change it only through
   * addGroup, setGroups or clearGroups so the two stay in step.
   */
  private Vector _groups = null;

  public PgSsnrDiagItem()
  {
    // Uses the config shared by the DiagnosticManager singleton.
    this(DiagnosticManager.instance().getSharedConfig());
  }

  public PgSsnrDiagItem(DiagnosticConfig config)
  {
    this(new SSNR(), config);
  }

  PgSsnrDiagItem(SSNR entry, DiagnosticConfig config)
  {
    super(false, config);

    _groups = new Vector();
    _ssnr = entry;

    // Makes sure an Assignment exists, with empty base type and standard block, so a fresh entry
    // always has one to read.
    if (_ssnr.getAssignment() == null)
    {
      Assignment a = new Assignment();
      a.setMbsBaseType("");
      a.setStandardBlock("");
      _ssnr.setAssignment(a);
    }
  }

  public String getEquipId()
  {
    return (getLocalisedText(_ssnr.getEquipId()));
  }
  
  public Language[] getEquipIdNameInAllLangs()
  {
    return(getAllTextLangs(_ssnr.getEquipId()));
  }

  public void setEquipId(String id)
  {
    EquipId eId = _ssnr.getEquipId();
    if (eId == null)
    {
      eId = new EquipId();
      _ssnr.setEquipId(eId);
    }
    // Each language code of the current project becomes a Locale, so a set of two codes gives two
    // locales; after the text is stored for the current locale, forceCopyLocalisedTextToAll copies
    // it from the user locale to each of these.
    String [] langSet = Application.instance().getProject().GetLanguageSet(((PGMainFrame) PGMainFrame.instance()).getCurrentProjectPath());
    Locale[] locales = new Locale[langSet.length];
    for (int i = 0; i < langSet.length; i++)
    {
      locales[i] = new Locale(langSet[i]);
    }
    setLocalisedText(eId, id);
    forceCopyLocalisedTextToAll(eId, getUserLocale(),locales);
  }

  public void setImage1(String image1)
  {
     MMX mmx = _ssnr.getMMX();
     // MMX and Image1 are created only when missing; an existing image keeps its object and only
     // its content changes.
     if (_ssnr.getMMX() == null)
     {
       MMX mmxnew = new MMX();
       Image1 img1 = new Image1();
       img1.setContent(image1);
       mmxnew.setImage1(img1);
       _ssnr.setMMX(mmxnew);
     }
     else
     {
       Image1 img = _ssnr.getMMX().getImage1();
       if (img == null)
       {
         Image1 img1 = new Image1();
         img1.setContent(image1);
         _ssnr.getMMX().setImage1(img1);
       }
       else
       {
         img.setContent(image1);
       }
     }
  }

  public void setImage2(String image2)
  {

     MMX mmx = _ssnr.getMMX();
     // Same steps as setImage1, for the second image.
     if (_ssnr.getMMX() == null)
     {
       MMX mmxnew = new MMX();
       Image2 img2 = new Image2();
       img2.setContent(image2);
       mmxnew.setImage2(img2);
       _ssnr.setMMX(mmxnew);
     }
     else
     {
       Image2 img = _ssnr.getMMX().getImage2();
       if (img == null)
       {
         Image2 img2 = new Image2();
         img2.setContent(image2);
         _ssnr.getMMX().setImage2(img2);
       }
       else
       {
         img.setContent(image2);
       }
     }
  }

  public String getImage1()
  {
    Image1 img = null;
    if((_ssnr != null)&&
      (_ssnr.getMMX() != null)&&
      (_ssnr.getMMX().getImage1() != null))
    {
      img = _ssnr.getMMX().getImage1();
    }
    // Empty string when the SSNR, its MMX or the image is missing.
    if(img != null)
    return(img.getContent());
    else
    return("");
  }
  public String getImage2()
  {
     Image2 img = null;
     if((_ssnr != null)&&
       (_ssnr.getMMX() != null)&&
       (_ssnr.getMMX().getImage2() != null))
     {
       img = _ssnr.getMMX().getImage2();
     }
     if(img != null)
     return(img.getContent());
     else
     return("");
  }

  public void setEquipDesc(String equipDesc)
  {
    EquipDesc eD = _ssnr.getEquipDesc();
    if (eD == null)
    {
      eD = new EquipDesc();
      _ssnr.setEquipDesc(eD);
    }
    setLocalisedText(eD, equipDesc);
  }

  public String getEquipDesc()
  {
    EquipDesc equipdesc = null;
      if(_ssnr != null)
       equipdesc = _ssnr.getEquipDesc();

    // Empty string when there is no description.
    if(equipdesc != null)
    return(getLocalisedText(_ssnr.getEquipDesc()));
    else
    return("");
  }
  
  public Language[] getEquipDescInAllLangs()
  {
      EquipDesc equipdesc = null;
    if(_ssnr != null)
     equipdesc = _ssnr.getEquipDesc();
    
    // Null rather than an empty array when there is no description.
    if(equipdesc != null)
    return(getAllTextLangs(_ssnr.getEquipDesc()));
    else
    return(null);
  }

  public void setType(PgMbsDiag mbs)
  {
    _type = mbs;
    // Both branches set the type text to SSNR and replace the assignment with a new one; only a
    // non-null mbs fills in its id as base type and its block name, and with null no setter is
    // called on the new Assignment.
    if(mbs != null)
    {
      _ssnr.setType("SSNR");
      Assignment assignment = new Assignment();
      if(_type != null)
      {
        assignment.setMbsBaseType(_type.getId());
        assignment.setStandardBlock(_type.getBlockName());
      }
      _ssnr.setAssignment(assignment);
    }
    else{
      _ssnr.setType("SSNR");
      Assignment assignment = new Assignment();
      if(_type != null)
      {
        assignment.setMbsBaseType("");
        assignment.setStandardBlock("");
      }
      _ssnr.setAssignment(assignment);
    }
  }

  public PgMbsDiag getType()
  {
    return (_type);
  }

  public void addGroup(PgGroup group)throws IndexOutOfBoundsException
  {
    // A group already in the Vector (by equals) is skipped, so a duplicate reaches neither list;
    // the SSNR receives the group's getGroup() value.
    if (_groups.contains(group) == false)
    {
       _groups.add(group);
       _ssnr.addGroup(group.getGroup());
    }
  }

  public PgGroup[] getGroups()
  {
    PgGroup[] groups = new PgGroup[_groups.size()];
    _groups.toArray(groups);
    return (groups);
  }

  public void setGroups(PgGroup[] groups)
  {
    // Both lists are cleared first; a group that appears twice in the array is added once.
    clearGroups();
    for (int i = 0; i < groups.length; i++)
    {
      addGroup(groups[i]);
    }
  }

  public void clearGroups()
  {
    // Empties the Vector and the SSNR's groups together so they stay in step.
    _groups.removeAllElements();
    _ssnr.removeAllGroup();
  }
  
  public int getIndex()
  {
    return (_ssnr.getIndex());
  }
  
  public int getNumber()
  {
    return (_ssnr.getNumber());
  }
  
  public void setIndex(int i)
  {
     _ssnr.setIndex(i);
  }
  
  public void setNumber(int i)
  {
     _ssnr.setNumber(i);
  }

  SSNR getSsnr()
  {
    return (_ssnr);
  }

  void setSsnr(SSNR s)
  {
    _ssnr = s;
  }

  public Object clone()
  {
    // The copied SSNR must be installed before setType, because setType writes a new Assignment
    // into the current SSNR; the copy's assignment is thus rebuilt from the cloned type.
    SSNR ssnr = CloneUtils.getSSNR(_ssnr);
    PgMbsDiag pg = (_type != null) ? (PgMbsDiag)_type.clone() : null;
    PgSsnrDiagItem pgSsnr = new PgSsnrDiagItem(getConfig());
    pgSsnr.setSsnr(ssnr);
    pgSsnr.setType(pg);
    pgSsnr.setPilzObject(this.isPilzObject());
    PgGroup[] groups = getGroups();
    PgGroup[] newGroup = new PgGroup[groups.length];
    for (int i = 0; i < groups.length; i++)
    {
      // Each group is a pooled PgGroup given this group's parameter; setGroups then clears the
      // groups carried over in the copied SSNR and adds these instead.
      newGroup[i] = (PgGroup)pool.borrowObject(PgGroup.class);
      newGroup[i].setParameter(groups[i].getParameter());
    }
    pgSsnr.setGroups(newGroup);
    return pgSsnr;
  }

  /**
   * return all permanent objects that have been by borrowed by the PgSsnrDiagItem
   * to the pool.
   */
  public void returnObjectsToPool()
  {
    PgGroup[] subGroups = getGroups();
    for (int j = 0; j < subGroups.length; j++)
    {
      // Each group releases its own pooled objects before the group itself is returned.
      subGroups[j].returnObjectsToPool();
      pool.returnObject(subGroups[j]);
    }
    // The fields are not cleared, so this item still refers to the returned SSNR and type
    // afterwards.
    pool.returnObject(_ssnr);
    pool.returnObject(_type);
  }

   /**
   * add a new language to the equipment description
   */
  public void addNewLanguage(String text, Locale locale)
  {
    // Works on the existing EquipDesc; unlike setEquipDesc it does not create one.
    addTranslatedText(_ssnr.getEquipDesc(), text, locale);

  }

  public boolean isBlankRowInDiagnosticTable()
   {
       // A row counts as blank only when the SSNR has no type text, no non-empty description text,
       // no image content, and no type object is set; any call to setType, even with null, sets
       // the type text to SSNR and so makes the row non-blank.
       if(_ssnr != null)
       {
          if(_ssnr.getType() != null && _ssnr.getType().length() > 0)
          return(false);
          if(_ssnr.getEquipDesc() != null)
          {
            Language[] lang = _ssnr.getEquipDesc().getLanguage();
            if(lang != null)
            {
                for(int i=0;i<lang.length;i++)
                {
                    if((lang[i].getText()).length() > 0)
                    return(false);
                }
            }
          }
           if(_ssnr.getMMX() != null)
           {
               MMX mmx = _ssnr.getMMX();
               if(mmx.getImage1() != null && mmx.getImage1().getContent().length() > 0)
               return(false);
               if(mmx.getImage2() != null && mmx.getImage2().getContent().length() > 0)
               return(false);
           }
       }
       if(_type != null)
       {
           return(false);
       }
       
       return(true);
   }


}
