/*
 * Wraps a DiagAction, with localised-text handling, and keeps a PgLocation wrapper for its
 * location. Text edits go into the action's ActionText through the inherited localisation helpers.
 * Range and responsibility are stored on the DiagAction, but they are resolved by code through the
 * PVIS adapter of the DiagnosticManager singleton. Most locale operations (change, copy, rename,
 * create, delete, retain) first update the action text and then pass the same operation to the
 * user-defined device of the location, when there is one.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.diagnostic.winpro.ActionText;
import com.dravera.ie.diagnostic.winpro.DiagAction;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;

public class PgDiagAction extends AbstractPvisObject 
   implements java.io.Serializable, IDeviceLocation
{
   private static final long serialVersionUID = 1L;
   private DiagAction _diagAction;
   /**
    * Built in the constructor only when the DiagAction already has a location; otherwise it stays
    * null until setLocation is called.
    */
   private PgLocation _location;
   private int _actionCode;
   public static int _counter = 0;

   public PgDiagAction()
   {
      this(DiagnosticManager.instance().getSharedConfig());
   }

   public PgDiagAction(DiagnosticConfig config)
   {
      // Borrows the DiagAction from the shared pool; returnObjectsToPool gives it back.
      this((DiagAction)pool.borrowObject(DiagAction.class), false, config);
   }
   
   public void setActionCode(int d)
   {
	   _diagAction.setActionCode(d);
   }

   PgDiagAction(DiagAction diagAction, boolean pilzObject,
      DiagnosticConfig config)
   {
      super(pilzObject, config);
      _diagAction = diagAction;
      if(_diagAction.getLocation() != null)
      {
         _location = new PgLocation(_diagAction.getLocation(), config);
      }
   }

   
   public void setActionText(String text)
   {
      // The write is skipped when the text equals what getActionText returns. ActionText is
      // created on first use, so setLocalisedText always gets a non-null target.
      if (!text.equals(getActionText()))
      {
         ActionText actionText = _diagAction.getActionText();
         if (actionText == null)
         {
            actionText = new ActionText();
            _diagAction.setActionText(actionText);
         }
         setLocalisedText(actionText, text);
      }
   }
   
   public DiagAction getDiagAction()
   {
      return _diagAction;
   }
   
   public void setDiagAction(DiagAction diagAction)
   {
      _diagAction = diagAction;
   }
   
   public String getActionText()
   {
      return getLocalisedText(_diagAction.getActionText());
   }

   public String getLocationDescription()
   {
      PgDevice device = _location != null ? _location.getUserDefDevice() : null;
      // The instanceof test also rejects null, so a missing location or a missing device gives an
      // empty string.
      if(device instanceof PgDevice)
      {
         return (device).getEquipLocation();
      }
      else
      {
         return "";
      }
      
   }

   public PgLocation getLocation()
   {
      return _location;
   }
   
   public void setLocation(PgLocation location)
   {
      // Both the wrapper and the wrapped DiagAction are updated, so getLocation and the DiagAction
      // agree.
      _location = location;
      _diagAction.setLocation(location.getLocation());
   }
   
   public PgRange getRange()
   {
      if(null != _diagAction.getRange())
      {
    	  // Only the code of the stored range is used; the result is the adapter's PgRange for
    	  // that code, not a wrapper around the stored object.
    	  int code = _diagAction.getRange().getCode();
    	  return DiagnosticManager.instance().getPvisAdapter().getRange(code);         
      }
      return null;
   }

   public PgResponsibility getResponsibility()
   {
      if(null != _diagAction.getResponsibility())
      {
    	 int code = _diagAction.getResponsibility().getCode();
         return DiagnosticManager.instance().getPvisAdapter().getResponsibility(
            code);
      }
      return null;
   }

   public void setRange(int rangeCode)
   {
	   // Stores the range object that the adapter's PgRange holds for rangeCode; responsibility is
	   // set the same way below.
	   PgRange pgRange = DiagnosticManager.instance().getPvisAdapter().getRange(
         rangeCode);
	   _diagAction.setRange(pgRange.getRange());	    
   }

   public void setResponsibility(int responsibilityCode)
   {
	   PgResponsibility pgResponsibility = 
	         DiagnosticManager.instance().getPvisAdapter().getResponsibility(
            responsibilityCode);
	   _diagAction.setResponsibility(pgResponsibility.getResponsibility());
   }

   public void addNewLanguage(String text, java.util.Locale l)
   {
      addTranslatedText(_diagAction.getActionText(), text, l);
      return;
   }

   void changeLocale(java.util.Locale oldLocale, java.util.Locale newLocale)
   {
      // Equal locales do nothing. Otherwise the action text is overwritten from the old locale
      // into the new one, and then the device of the location gets the same change.
      if(!oldLocale.equals(newLocale))
      {
         copyLocalisedTextOverwriteAll(_diagAction.getActionText(), oldLocale, 
            newLocale);
         PgDevice pgDevice = getLocation().getUserDefDevice();
         if(pgDevice != null)
         {
            pgDevice.changeLocale(oldLocale, newLocale);
         }
      }
   }

   void copyLocale(java.util.Locale src, java.util.Locale target)
   {
      if (src != null && target != null)
      {
         if(!src.equals(target))
         {
            copyLocalisedText(_diagAction.getActionText(), src, target);
            PgDevice pgDevice = getLocation().getUserDefDevice();
            if(pgDevice != null)
            {
               pgDevice.copyLocale(src, target);
            }
         }
      }
      else
      {
         // A null source or target is logged as a failure through both loggers, at level 4 on the
         // ILogger singleton.
         ILogger.Singleton.getInstance().log
         (
            4,
            "PgDiagAction - copyLocale failed"
         );
         Application.instance().getLogger
         (
            PgDiagAction.class.getName()
         ).error("PgDiagAction - copyLocale failed");
      }
   }
   
   /**
    * Rename the language of ActionText.
    */
   void renameLanguage(java.util.Locale oldLocale, java.util.Locale newLocale)
   {
      if (oldLocale != null && newLocale != null)
      {
         if(!oldLocale.equals(newLocale))
         {
            renameLocalisedText(_diagAction.getActionText(), oldLocale, 
               newLocale);
            PgDevice pgDevice = getLocation().getUserDefDevice();
            if(pgDevice != null)
            {
               pgDevice.renameLanguage(oldLocale, newLocale);
            }
         }
      }
      else
      {
         ILogger.Singleton.getInstance().log
         (
            4,
            "PgDiagAction - renameLanguage failed"
         );
         Application.instance().getLogger
         (
            PgDiagAction.class.getName()
         ).error("PgDiagAction - renameLanguage failed");
      }
   }

   void constructNewLanguage(java.util.Locale target)
   {
      // A null target is ignored silently, unlike in copyLocale and renameLanguage.
      if (target != null)
      {
         createLocalisedText(_diagAction.getActionText(), target);
         PgDevice pgDevice = getLocation().getUserDefDevice();
         if(pgDevice != null)
         {
            pgDevice.constructNewLanguage(target);
         }
      }
   }

   void constructNewLanguage(PgDiagAction pgDiagAction, java.util.Locale l)
   {
      // Passes this action's text and the other action's text to copyLocalisedText for locale l;
      // unlike the one-argument overload, it does not touch the location's device.
      copyLocalisedText
      (
         _diagAction.getActionText(), 
         pgDiagAction.getDiagAction().getActionText(), 
         l
      );
   }

   /**
    * Allow null for target.
    */
   void deleteLocale(java.util.Locale target)
   {
      // Delete action text if target is not null.
      if (target != null)
      {
         deleteLocalisedText(_diagAction.getActionText(), target);
         PgDevice pgDevice = getLocation().getUserDefDevice();
         if(pgDevice != null)
         {
            pgDevice.deleteLocale(target);
         }
      }
   }

   public Object clone()
   {
     // The copy borrows its own DiagAction from the pool. Action text and location are copied.
     // Range and responsibility are passed as the same object references. The action code is not
     // carried over.
     PgDiagAction diagAction = new PgDiagAction(getConfig());
     diagAction._diagAction.setActionText(CloneUtils.getActionText(
        _diagAction.getActionText()));
     if(_location != null)
     {
        diagAction.setLocation((PgLocation)_location.clone());
     }
     diagAction._diagAction.setRange(_diagAction.getRange());
     diagAction._diagAction.setResponsibility(_diagAction.getResponsibility());
     diagAction.setPilzObject(isPilzObject());
     return diagAction;
   }

   public int getActionCode()
   {
	   return _diagAction.getActionCode();
   }
   
   public void returnObjectsToPool()
   {
      // Gives back the DiagAction first, then the location's pooled objects, then the location
      // wrapper itself.
      pool.returnObject(_diagAction);
      _location.returnObjectsToPool();
      pool.returnObject(_location);
   }
   
   public void setConfig(DiagnosticConfig config)
   {
      super.setConfig(config);
      // The config is also passed to the location wrapper, when there is one, so both use the same
      // config.
      if(_location != null)
      {
         _location.setConfig(config);
      }
   }
   
   public String getActionText(java.util.Locale l)
   {
      String s = null;
      // A null locale returns null instead of the text for any default locale.
      if(l != null)
      {
         s = getLocalisedText(_diagAction.getActionText(), l);
      }
      return s;
   }
   
   public void retainBitWordAllLanguages(java.util.Locale userLocales[])
   {
      // Applies the matched-locale retention to the action text first, then to the location's
      // device.
      copyMatchedLocaleBlankRest(_diagAction.getActionText(), userLocales);
      PgDevice pgDevice = getLocation().getUserDefDevice();
      if(pgDevice != null)
      {
         pgDevice.retainBitWordAllLanguages(userLocales);
      }
   }
   
   public boolean isTextChanged(PgDiagAction pgDiagAction)
   {
      // The other action's text is passed first and this action's text second.
      return compareIsTextModified(pgDiagAction.getDiagAction().getActionText
         (), _diagAction.getActionText());
   }

   public void retainImportUserMbsAllLanguages(java.util.Locale userLocales[])
   {
      retainImportUserMbsAllLanguages(_diagAction.getActionText(), userLocales);
      PgDevice pgDevice = getLocation().getUserDefDevice();
      if(pgDevice != null)
      {
         pgDevice.retainImportUserMbsAllLanguages(userLocales);
      }
   }
   
   public void retainCreatedUserMbsAllLanguages(java.util.Locale userLocales
      [])
   {
      retainCreatedUserMbsAllLanguages(_diagAction.getActionText(), 
         userLocales);
      PgDevice pgDevice = getLocation().getUserDefDevice();
      if(pgDevice != null)
      {
         pgDevice.retainCreatedUserMbsAllLanguages(userLocales);
      }
   }
  }
