/*
 * Wraps a Device and exposes its plain fields through delegating getters and setters. Its three
 * localised texts (device name, equipment id, and the equipment description that serves as its
 * location) go through inherited localisation helpers. Getters without a locale return "" when the
 * device or text object is absent, and locale-taking getters return null for a null locale.
 * Setters create a missing text object before writing to it. The package-private language methods
 * are called by PgDiagAction for the user-defined device of its location. Some of them update all
 * three texts and others only the description. Image links are kept in an MMX container that is
 * created on first use.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.diagnostic.winpro.Device;
import com.dravera.ie.diagnostic.winpro.DeviceName;
import com.dravera.ie.diagnostic.winpro.EquipDesc;
import com.dravera.ie.diagnostic.winpro.EquipId;
import com.dravera.ie.diagnostic.winpro.Image1;
import com.dravera.ie.diagnostic.winpro.Image2;
import com.dravera.ie.diagnostic.winpro.MMX;
import com.dravera.ie.diagnostic.winpro.types.DataType;
import com.dravera.ie.diagnostic.winpro.types.InputOutput;
import com.dravera.ie.diagnostic.winpro.types.Mode;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;

public class PgDevice extends AbstractPvisObject implements java.io.Serializable
{
   /**
    * Wrapped device; the public constructors create a new Device, and the package constructor or
    * setDevice can supply another.
    */
   private Device _device;

   public PgDevice()
   {
      this(DiagnosticManager.instance().getSharedConfig());
   }

   public PgDevice(DiagnosticConfig config)
   {
      this(new Device(), config);
   }

   PgDevice(Device device, DiagnosticConfig config)
   {
      super(false, config);
      _device = device;
   }

   public String getDeviceName()
   {
	   // Either a missing device or a missing name object leads to "" rather than null.
	   DeviceName name = null;
	   if(_device != null)
		   name = _device.getDeviceName();
      
	   if (name != null)
      {
         return getLocalisedText(name);
      }
      else
      {
         return "";
      }
   }

   public String getDeviceName(java.util.Locale l)
   {
      String s = null;
      // Returns null for a null locale, unlike the no-argument overload, which returns "".
      if (l != null)
         s = getLocalisedText(_device.getDeviceName(), l);
      return s;
   }

   public String getEquipId()
   {
      EquipId id = null;
      if(_device != null)
    	  id = _device.getEquipId();
      
      if (id != null)
      {
         return getLocalisedText(_device.getEquipId());
      }
      else
      {
         return "";
      }
   }

   public String getEquipId(java.util.Locale l)
   {
      String s = null;
      if (l != null)
         s = getLocalisedText(_device.getEquipId(), l);
      return s;
   }
   
   public void setEquipLocation(String location)
   {
      EquipDesc desc = _device.getEquipDesc();
      // Creating and attaching the description on first use lets later getEquipLocation calls find
      // it instead of returning "".
      if(desc == null)
      {
         desc = new EquipDesc();
         _device.setEquipDesc(desc);
      }
      setLocalisedText(desc, location);
   }

   /**
    * Only construct new locale for newly added, no need to copy any thing.
    */
   void constructNewLanguage(java.util.Locale target)
   {
      // Only the description gets an entry for the new locale; the name and id are left unchanged.
      if (target != null)
      {
         createLocalisedText(_device.getEquipDesc(), target);
      }
   }

   /**
    * Allow null for target.
    */
   void deleteLocale(java.util.Locale target)
   {
      // A null target returns at once, so the description is never touched with a null locale.
      if (target == null)
      {
         return;
      }
      if (target != null)
      {
         deleteLocalisedText(_device.getEquipDesc(), target);
      }
   }

   void changeLocale(java.util.Locale oldLocale, java.util.Locale newLocale)
   {
      if (oldLocale == null || newLocale == null)
      {
         return;
      }
      // Equal locales are a no-op; otherwise only the description is copied, through the
      // overwrite-all helper.
      if(!oldLocale.equals(newLocale))
      {
         copyLocalisedTextOverwriteAll(_device.getEquipDesc(), oldLocale, 
            newLocale);
      }
   }

   void copyLocale(java.util.Locale oldLocale, java.util.Locale newLocale)
   {
      if (oldLocale != null && newLocale != null)
      {
         if(!oldLocale.equals(newLocale))
         {
            // Unlike changeLocale, copies all three texts from the old locale to the new one.
            copyLocalisedText(_device.getEquipDesc(), oldLocale, newLocale);
            copyLocalisedText(_device.getEquipId(), oldLocale, newLocale);
            copyLocalisedText(_device.getDeviceName(), oldLocale, newLocale);
         }
      }
      else
      {
         // Null locales are reported twice: at level 4 on the ILogger singleton and as an error on
         // the Application logger for this class.
         ILogger.Singleton.getInstance().log
         (
            4,
            "PgDevice - copyLocale failed"
         );
         Application.instance().getLogger
         (
            PgDevice.class.getName()
         ).error("PgDevice - copyLocale failed");
      }
   }

   void renameLanguage(java.util.Locale oldLocale, java.util.Locale newLocale)
   {
      if (oldLocale != null && newLocale != null)
      {
         if(!oldLocale.equals(newLocale))
         {
            // Renames the locale on all three texts, in the order description, name, id.
            renameLocalisedText(_device.getEquipDesc(), oldLocale, newLocale);
            renameLocalisedText(_device.getDeviceName(), oldLocale, newLocale);
            renameLocalisedText(_device.getEquipId(), oldLocale, newLocale);
         }
      }
      else
      {
         ILogger.Singleton.getInstance().log
         (
            4,
            "PgDevice - renameLanguage failed"
         );
         Application.instance().getLogger
         (
            PgDevice.class.getName()
         ).error("PgDevice - renameLanguage failed");
      }
   }
   
   public void retainBitWordAllLanguages(java.util.Locale userLocales[])
   {
      // The three retain methods apply only to the description text, not to the name or id.
      copyMatchedLocaleBlankRest(_device.getEquipDesc(), userLocales);
   }

   public void retainImportUserMbsAllLanguages(java.util.Locale userLocales[])
   {
      retainImportUserMbsAllLanguages(_device.getEquipDesc(), userLocales);
   }

   public void retainCreatedUserMbsAllLanguages(java.util.Locale userLocales[])
   {
      retainCreatedUserMbsAllLanguages(_device.getEquipDesc(),
         userLocales);
   }
   
   public String getEquipLocation()
   {
      EquipDesc desc = null;
      if(_device != null)
    	  desc = _device.getEquipDesc();
      if(desc != null)
      {
         // Reads the location text from the equipment description, the same object written by
         // setEquipLocation.
         return getLocalisedText(_device.getEquipDesc());
      }
      else
      {
         return "";
      }
   }
   

   public void setDeviceName(String name)
   {
      DeviceName deviceName = _device.getDeviceName();
      // As with the other text setters, the name object is created and attached only when missing.
      if(deviceName == null)
      {
         deviceName = new DeviceName();
         _device.setDeviceName(deviceName);
      }
      setLocalisedText(deviceName, name);
   }

   public void setEquipId(String equipIdVal)
   {
      EquipId id = _device.getEquipId();
      if(id == null)
      {
         id = new EquipId();
         _device.setEquipId(id);
      }
      setLocalisedText(id, equipIdVal);
   }

   /**
    * The field accessors from here on delegate directly to _device with no checks of their own.
    */
   public String getAddress()
   {
      return _device.getAddress();
   }

   public DataType getDataType()
   {
      return _device.getDataType();
   }

   public int getIndex()
   {
      return _device.getIndex();
   }

   public InputOutput getInputOutput()
   {
      return _device.getInputOutput();
   }

   public Mode getMode()
   {
      return _device.getMode();
   }

   public int getNumber()
   {
      return _device.getNumber();
   }

   public String getType()
   {
      return _device.getType();
   }

   public void setAddress(String s)
   {
      _device.setAddress(s);
   }

   public void setDataType(DataType d)
   {
      _device.setDataType(d);
   }

   public void setIndex(int i)
   {
      _device.setIndex(i);
   }

   public void setInputOutput(InputOutput io)
   {
      _device.setInputOutput(io);
   }

   public void setMode(Mode m)
   {
      _device.setMode(m);
   }

   public void setNumber(int i)
   {
      _device.setNumber(i);
   }

   public void setType(String s)
   {
      _device.setType(s);
   }

   public Device getDevice()
   {
      return _device;
   }

   public void setDevice(Device device)
   {
      _device = device;
   }

   public Object clone()
   {
     // The copy gets its own new Device from the constructor, which setDevice then replaces with
     // the CloneUtils copy of this one.
     PgDevice device = new PgDevice(getConfig());
     device.setDevice(CloneUtils.getDevice(_device));
     device.setPilzObject(isPilzObject());
     return device;
   }

   public void returnObjectsToPool()
   {
      // Returns the id and name objects before the device that refers to them.
      pool.returnObject(_device.getEquipId());
      pool.returnObject(_device.getDeviceName());
      pool.returnObject(_device);
   }

   public void addNewTextForEquipDesc(String text, java.util.Locale l)
   {
      // Adds text for the given locale to the description; the next two methods do the same for
      // the name and id.
      addTranslatedText(_device.getEquipDesc(), text, l);
   }

   public void addNewTextForDeviceName(String text, java.util.Locale l)
   {
      addTranslatedText(_device.getDeviceName(), text, l);
   }

   public void addNewTextForDeviceId(String text, java.util.Locale l)
   {
      addTranslatedText(_device.getEquipId(), text, l);
   }

   public String getEquipLocation(java.util.Locale l)
   {
      String s = null;
      if(l != null)
         s = getLocalisedText(_device.getEquipDesc(), l);
      return s;
   }

   /**
    * Three cases: with no MMX, a new MMX and Image1 are created; with an MMX but no Image1, only
    * Image1 is added, so an existing Image2 is kept; otherwise the existing Image1 content is
    * overwritten.
    */
   public void setImage1(String link)
   {
      // Check if MMX exists with Image1.
      MMX mmx = _device.getMMX();
      if(_device.getMMX() == null)
      {
         mmx = new MMX();
         Image1 t_image1 = new Image1();
         t_image1.setContent(link);
         mmx.setImage1(t_image1);
         _device.setMMX(mmx);
      }
      else
      {
         Image1 image1 = _device.getMMX().getImage1();
         if(image1 == null)
         {
            image1 = new Image1();
            image1.setContent(link);
            _device.getMMX().setImage1(image1);
         }
         else
         {
            Image1 t_image1 = image1;
            t_image1.setContent(link);
         }
      }
   }
   
   /**
    * Mirrors setImage1 for the second image slot, keeping any Image1 already in the MMX.
    */
   public void setImage2(String link)
   {
      // Check if MMX exists with Image2.
      MMX mmx = _device.getMMX();
      if(_device.getMMX() == null)
      {
         mmx = new MMX();
         Image2 t_image2 = new Image2();
         t_image2.setContent(link);
         mmx.setImage2(t_image2);
         _device.setMMX(mmx);
      }
      else
      {
         Image2 image2 = _device.getMMX().getImage2();
         if(image2 == null)
         {
            image2 = new Image2();
            image2.setContent(link);
            _device.getMMX().setImage2(image2);
         }
         else
         {
            Image2 t_image2 = image2;
            t_image2.setContent(link);
         }
      }
   }

   public String getImage1()
   {
      Image1 image1 = null;
      // A missing device, MMX or image leaves image1 null, so the result is "".
      if (_device != null && _device.getMMX() != null && _device.getMMX().getImage1() != null)
      {
    	  image1 = _device.getMMX().getImage1();
      }
      
      if(image1 != null)
      {
         return image1.getContent();
      }
      else
      {
         return "";
      }
   }
   
   public String getImage2()
   {
      Image2 image2 = null;
      if (_device != null && _device.getMMX()  != null && _device.getMMX().getImage2() != null)
      {
    	  image2 = _device.getMMX().getImage2();
      }
      
      if(image2 != null)
      {
         return image2.getContent();
      }
      else
      {
         return "";
      }
   }
}
