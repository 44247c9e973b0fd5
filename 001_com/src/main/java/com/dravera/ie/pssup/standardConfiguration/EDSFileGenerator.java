package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helper class that generates the EDS file based on the Export Object.
 *
 */

public class EDSFileGenerator extends StandardFileGenerator
{
   /**
    * Maps a module name to the numeric value written as the current value of a slot's module
    * parameter; it is loaded once per generator instance and then reused.
    */
   private Hashtable<String, Integer> _moduleNamesAndIds;
   /**
    * Maps an operating mode, keyed by its decimal string, to the value written for the analog
    * parameter of that slot.
    */
   private Hashtable<String, String> _opModes;
   private ExportObject _exportObject;
   /**
    * Running EDS parameter number, shared by both writeParameterString overloads; every ParamN
    * entry gets an EnumN entry with the same number, so the counter only moves after both are
    * written.
    */
   private int _paramCounter;
   private int _numModules = 0;
   private boolean _analogParameters = false;
   private boolean _diagnosticParameters = false;
   private boolean _isVersion5 = false;
   private boolean _isStOnlyHead = false;
   private boolean _hasNewModules = false;
   private boolean _hasSTDiagnosticModules = false;
   private boolean _hasNewModulesVersion181 = false;
   private boolean _hasNewModulesVersion190 = false;
   private boolean _hasNewModulesVersion200 = false;
   private Hashtable<String, String> _texts;

   /**
    * Generates the EDS file requested by the user on the UI 
    * based on the export object that was passed to the constructor.
    *
    */
   private void generateEDSConfiguration() throws IOException
   {
      // Reset to 1 so each generated file numbers its parameters from Param1, even when the same
      // generator is reused.
      _paramCounter = 1;

      String language = MainController.getInstance().getCurrentLocale().getLanguage();

      // Any locale other than German falls back to the English texts, which also pick the
      // localized template files used later.
      if(language.equals("de"))
      {
         _texts = StandardFileConstants.setUpDEHashtable();
      }
      else
      {
         _texts = StandardFileConstants.setUpENHashtable();
      }

      System.out.println("Wireless State is "+ PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").getState());

      //Wireless projects always count as having new modules
      if(PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").getState())
      {
         _hasNewModules = true;
         _hasSTDiagnosticModules = StandardFileConstants.hasSTDiagnosticModules(_exportObject.getConfiguredModules());
         _hasNewModulesVersion181 = StandardFileConstants.hasNewModulesVersion181(_exportObject.getConfiguredModules());
         _hasNewModulesVersion190 = StandardFileConstants.hasNewModulesVersion190(_exportObject.getConfiguredModules());
         _hasNewModulesVersion200 = StandardFileConstants.hasNewModulesVersion200(_exportObject.getConfiguredModules());
      }//end if
      else
      {
         _hasNewModules = StandardFileConstants.hasNewModules(_exportObject.getConfiguredModules());
         _hasSTDiagnosticModules = StandardFileConstants.hasSTDiagnosticModules(_exportObject.getConfiguredModules());
         _hasNewModulesVersion181 = StandardFileConstants.hasNewModulesVersion181(_exportObject.getConfiguredModules());
         _hasNewModulesVersion190 = StandardFileConstants.hasNewModulesVersion190(_exportObject.getConfiguredModules());
         _hasNewModulesVersion200 = StandardFileConstants.hasNewModulesVersion200(_exportObject.getConfiguredModules());
      }

      // The version-5 layout only applies when no newer modules are present and the head is not
      // standard-only; otherwise _isVersion5 is cleared.
      _isStOnlyHead = _exportObject.getStandardOnlyHead();
      if(!_hasNewModules)
      {
         _isVersion5 = ((_exportObject.getSTFirmwareVersion() == 5) && !_isStOnlyHead);
      }//end if
      else
      {
         _isVersion5 = false;
      }//end else
      int majRev = 0;
      int minRev = 0;
      String rev = null;
      // The checks run from newest module set to oldest, so the first match wins. For example, a
      // configuration with 1.9.0 modules on a standard-only head gets "3.7", MajRev 3 and MinRev
      // 7.
      if(_isStOnlyHead)
      {
         if(_hasNewModulesVersion200)
         {
            rev = "3.9";
            minRev = 9;
         }//end if
         else
            if(_hasNewModulesVersion190)
            {
               rev = "3.7";
               minRev = 7;
            }//end if
         else if(_hasNewModulesVersion181)
         {
            rev = "3.5";
            minRev = 5;
         }//end if
         else
         if(_hasNewModules)
         {
            rev = "3.3";
            minRev = 3;
         }//end if
         else
         {
            rev = "3.1";
            minRev = 1;
         }//end else
         majRev = 3;
      }//end if
      else
      {
         // Outside the standard-only head, the 2.0.0 and 1.9.0 cases still write revision text
         // "3.x" but MajRev 2. The version-5 case writes "1.0" with MinRev 1.
         if(_hasNewModulesVersion200)
         {
            rev = "3.9";
            majRev = 2;
            minRev = 9;
         }//end if
         else
            if(_hasNewModulesVersion190)
            {
               rev = "3.7";
               majRev = 2;
               minRev = 7;
            }//end if
         else
            if(_hasNewModulesVersion181)
            {
               rev = "2.5";
               majRev = 2;
               minRev = 5;
            }
         else if(_hasNewModules)
         {
            rev = "2.3";
            majRev = 2;
            minRev = 3;
         }//end else if
         else if(_isVersion5)
         {
            rev = "1.0";
            majRev = 1;
            minRev = 1;
         }//end else if
         else
         {
            rev = "2.1";
            majRev = 2;
            minRev = 1;
         }//end else
      }//end else

      /* Section A */
      closeReader();
      _in = new BufferedReader(new FileReader("templates/EDSTemplate_SectionA.txt"));

      String line;

      while((line = _in.readLine()) != null)
      {
         _out.write(line);
         _out.newLine();
      }//end while

      // The date and revision lines follow the copied Section A text, so they land in the same
      // block.
      _out.write(addDate());
      _out.write(addRev(rev));
      /* Section A End */

      /* Section B */
      closeReader();
      _in = new BufferedReader(new FileReader("templates/EDSTemplate_SectionB.txt"));

      while((line = _in.readLine()) != null)
      {
         _out.write(line);
         _out.newLine();
      }//end while

      _out.write(getMajorMinorRevision(majRev, minRev));

      closeReader();
      _in = new BufferedReader(new FileReader("templates/EDSTemplate_SectionBv7.txt"));

      while((line = _in.readLine()) != null)
      {
         _out.write(line);
         _out.newLine();
      }//end while

      PSSU pssu = PSSU.getInstance();

      ValidateResult result = pssu.getVResult();
      // Polling sizes and the Input2/Output1 connections are derived from the validation result
      // held by the PSSU instance.
      _out.write(getPollingInformation(result));

      closeReader();
      _in = new BufferedReader(new FileReader("templates/EDSTemplate_SectionC.txt"));

      while((line = _in.readLine()) != null)
      {
         _out.write(line);
         _out.newLine();
      }//end while

      // A connection entry is written only when that direction carries at least one byte; a count
      // of 0 leaves it out entirely.
      if(result.getStIn() > 0)
      {
         _out.write(createInputString(result.getStIn()));
      }

      if(result.getStOut() > 0)
      {
         _out.write(createOutputString(result.getStOut()));
      }
      /* Section B End */

      /* Section D */
      String paramTemplate = null;

      // The parameter header template must match the layout chosen above: version 5 first, then
      // any newer modules, otherwise the v7 layout.
      if(_isVersion5)
      {
         paramTemplate = "templates/EDSTemplate_SectionD.txt";
      }//end if
      else
      if(_hasNewModules)
      {
         //XXX Make sure that this template is for version 2.0 or 1.2 as appropriate...
         paramTemplate = "templates/EDSTemplate_SectionDv12.txt";
      }//end if
      else
      {
         paramTemplate = "templates/EDSTemplate_SectionDv7.txt";
      }//end else

      closeReader();
      _in = new BufferedReader(new FileReader(paramTemplate));

      while((line = _in.readLine()) != null)
      {
         _out.write(line);
         _out.newLine();
      }//end while

      // This has to follow the header template, because the Param/Enum entries belong under it.
      writeParameters();

      /* Section D End */

      /* Section E */
      if(!_isVersion5)
      {  
         closeReader();
         _in = new BufferedReader(new FileReader(_texts.get("groupList")));

         while((line = _in.readLine()) != null)
         {
            _out.write(line);
            _out.newLine();
         }//end while

         if(_hasSTDiagnosticModules)
         {
            closeReader();
            _in = new BufferedReader(new FileReader(_texts.get("groupList_group6")));

            while((line = _in.readLine()) != null)
            {
               _out.write(line);
               _out.newLine();
            }//end while
         }//end if
      }//end if
      /* Section E End */
   }//end generateEDSConfiguration()

   /**
    * Closes the current template reader, if any.
    * 
    */
   private void closeReader() throws IOException
   {
      if(_in != null)
      {
         _in.close();
      }//end if
   }//end closeReader()

   /**
    * Adds the major and minor revision to the EDS file
    * 
    */
   private String getMajorMinorRevision(int majRev, int minRev)
   {
      StringBuffer buf = new StringBuffer();
      // Each line carries a trailing Identity Object comment naming its own revision.
      buf.append("\t\t").append("MajRev").append(" = ").append(majRev).append(";")
            .append("\t\t").append("\t\t").append("$ Identity Object - Major Revision").append("\r\n");

      buf.append("\t\t").append("MinRev").append(" = ").append(minRev).append(";")
            .append("\t\t").append("\t\t").append("$ Identity Object - Minor Revision").append("\r\n");

      return buf.toString();
   }//end getMajorMinorRevision(int, int)

   /**
    * Formats a date or time into two digits
    * 
    */
   private String formatTime(int time)
   {
      // Pads single-digit values with a leading zero, so 7 becomes "07" and 12 stays "12".
      String s = new Integer(time).toString();

      if(s.length() == 1)
      {
         s = "0" + s;
      }//end if

      return s;
   }//end formatTime(int)

   /**
    * Adds general identity information to the EDS file
    * 
    */
   private String addRev(String rev)
   {
      //XXX still very hard-coded...
      String revInformation = new StringBuffer()
      .append("\t\t").append("Revision = ").append(rev).append(";").append("\r\n")
      .toString();

      return revInformation; 
   }//end addRev(String)

   /**
    * Adds time and date information to the EDS file
    * 
    */
   private String addDate()
   {
      Calendar currentTime = Calendar.getInstance();
      currentTime.setTime(new Date());

      // Calendar.MONTH is zero-based, hence the +1. The day and month are not padded; for example,
      // March 5th of a year is written as "3-5-" followed by the year.
      String date = (currentTime.get(Calendar.MONTH) + 1) + "-" + currentTime.get(Calendar.DATE) + "-" + currentTime.get(Calendar.YEAR);
      // Calendar.HOUR_OF_DAY is the 24-hour field, so 15:04:09 is written as "15:04:09".
      String time = formatTime(currentTime.get(Calendar.HOUR_OF_DAY)) + ":" + formatTime(currentTime.get(Calendar.MINUTE)) + ":" + formatTime(currentTime.get(Calendar.SECOND)); 

      String dateInformation = new StringBuffer()
      .append("\t\t").append("CreateDate = ").append(date).append(";").append("\r\n")
      .append("\t\t").append("CreateTime = ").append(time).append(";").append("\r\n")
      .append("\t\t").append("ModDate = ").append(date).append(";").append("\r\n")
      .append("\t\t").append("ModTime = ").append(time).append(";").append("\r\n")
      .toString();

      return dateInformation; 
   }//end addDate()

   /**
    * Adds polling information to the EDS file
    * 
    */
   private String getPollingInformation(ValidateResult result)
   {
      String pollingInformation = new StringBuffer()
      //XXX Change the "2" to variables indicating the apropriate # of bytes
      .append("\t\t").append("\t").append(result.getStIn() > 0 ? 2 : 0).append(",").append("\r\n")
      //XXX Change the "1" to variables indicating the apropriate # of bytes
      .append("\t\t\t").append(result.getStOut() > 0 ? 1 : 0).append(";").append("\r\n")
      .append("\r\n")
      .toString();

      return pollingInformation;
   }//end getPollingInformation(ValidateResult)

   /**
    * Writes the Input connection information, based on the number of bytes that is sent into the controller
    *
    */
   private String createInputString(int byteCount)
   {
      // The path string carries assembly instance 102 as hex 66. createOutputString uses 101 as
      // hex 65 in the same position.
      String inputString = new StringBuffer()
      .append("\t\t").append("Input2 = ").append("\r\n")
      .append("\t\t").append("\t").append(byteCount).append(",").append("\r\n")
      .append("\t\t\t").append("0").append(",").append("\r\n")
      .append("\t\t\t").append("0x0001,  $Polling").append(",").append("\r\n")
      .append("\t\t\t").append("\" Assembly Instance 102 \"").append(",").append("\r\n")
      .append("\t\t\t").append("6").append(",").append("\r\n")
      .append("\t\t\t").append("\"20 04 24 ").append("66").append(" 30 03 \"").append(",").append("\r\n")
      .append("\t\t\t").append("\"").append("App Object 1, Attribute 3").append("\"").append(";").append("\r\n")
      .append("\r\n")
      .toString();

      return inputString; 
   }//end createInputString(int)

   /**
    * Writes the Output connection information, based on the number of bytes that is sent out of the controller
    *
    */
   private String createOutputString(int byteCount)
   {
      String outputString = new StringBuffer()
      .append("\t\t").append("Output1 = ").append("\r\n")
      .append("\t\t").append("\t").append(byteCount).append(",").append("\r\n")
      .append("\t\t\t").append("0").append(",").append("\r\n")
      .append("\t\t\t").append("0x0001,  $Polling").append(",").append("\r\n")
      .append("\t\t\t").append("\"Assembly Instance 101 \"").append(",").append("\r\n")
      .append("\t\t\t").append("6").append(",").append("\r\n")
      .append("\t\t\t").append("\"20 04 24 ").append("65").append(" 30 03 \"").append(",").append("\r\n")
      .append("\t\t\t").append("\"").append("App Object 1, Attribute 3").append("\"").append(";").append("\r\n")
      .append("\r\n")
      .toString();

      return outputString; 
   }//end createOutputString(int)

   /**
    * Generates EDS Parameters
    * 
    */
   private void writeParameters() throws IOException
   {
      // With no module list, no groups or parameters are written at all.
      if(_exportObject.getConfiguredModules() != null)
      {
         Vector<STConfiguredModule> configuredModules = _exportObject.getConfiguredModules();

         // Groups 1 and 2 (format and sequence) and the group markers exist only outside the
         // version-5 layout. Module-name parameters are always written.
         if(!_isVersion5)
         {
            _out.write("$GROUP 1");
            _out.write("\r\n");
            
            writeParameterString(1,  _exportObject.getOutputFormat(), true, "01");
            
            _out.write("$GROUP 2");
            _out.write("\r\n");
            
            writeParameterString(2, _exportObject.getOutputSequence(), false, "01");
            
            _out.write("$GROUP 3");
            _out.write("\r\n");
         }//end if

         // Module-name parameters start at index 0, so slot 1 refers to the first module. The
         // digital, analog and diagnostic passes start at index 1, also beginning at slot 2 but
         // one module further on.
         writeDigitalAnalogParameters(configuredModules, "01", 0, "01", _texts.get("moduleComment"), _texts.get("moduleType"));

         if(!_isVersion5)
         {
            _out.write("$GROUP 4");
            _out.write("\r\n");
         }//end if

         //Switch to Digital
         _analogParameters = false;
         _diagnosticParameters = false;
         System.out.println("_analogParameters: "+_analogParameters);
         
         writeDigitalAnalogParameters(configuredModules, "02", 1, "02", _texts.get("digitalParam"), _texts.get("paramType"));

         if(!_isVersion5)
         {
            //Switch to analog
            _analogParameters = true;

            _out.write("$GROUP 5");
            _out.write("\r\n");

            //Write analog parameters based on the index.
            writeDigitalAnalogParameters(configuredModules, "03", 1, "03", _texts.get("opMode"), "\"\"");
         }//end if

         // The flag is reset so that the diagnostic pass does not inherit the analog value type
         // and template.
         _analogParameters = false;

         if(_hasSTDiagnosticModules)
         {
            //Switch to diagnostics
            _diagnosticParameters = true;

            _out.write("$GROUP 6");
            _out.write("\r\n");

            //Write diagnostic parameters based on the index.
            writeDigitalAnalogParameters(configuredModules, "03", 1, "42", _texts.get("stDiagnostics"), _texts.get("diagActivation"));
         }//end if
      }//end if
   }//end writeParameters()

   /**
    * Writes the appropriate digital/analog parameters of the module.
    * 
    */
   private void writeDigitalAnalogParameters(Vector<STConfiguredModule> configuredModules, String idType, int startIndex, String pathId, 
         String paramName, String paramDesc) throws IOException
   {
      // The slot number is always one more than the module index. The loop always runs up to index
      // 63, so a missing module still produces a default entry with value 0, and the total number
      // of parameters stays fixed.
      int slot = startIndex + 1;

      for(int i = startIndex; i < 64; i++)
      {
         if(i < configuredModules.size())
         {
            writeParameterString(slot, configuredModules.get(i), idType, pathId, paramName, paramDesc);
         }
         else
         {
            writeParameterString(slot, null, idType, pathId, paramName, paramDesc);
         }

         slot++;
      }//end for
   }//end writeDigitalAnalogParameters(Vector<STConfiguredModule>, String, int, String, String, String)

   /**
    * Writes parameters based on if the module is part of the configuration. 
    * Writes digital parameter if the module is not part of the configuration 
    * or retrieves parameters based on if it is analog or digital and writes 
    * those parameters with the correct information for each module
    * 
    */
   private void writeParameterString(int slotId, STConfiguredModule module, String idType, String pathId, String paramName, 
         String paramDesc) throws IOException
   {
      boolean defaultParam = (module == null);
      // This compares references rather than contents. It is true only when the literal "01" is
      // passed, which is what the module-name pass in writeParameters does.
      boolean moduleId = (idType == "01");
      String moduleName = null;

      // Embedded modules are looked up by device ID. If that lookup throws, the module's own name
      // is used instead.
      if(moduleId && !defaultParam)
      {
         if(module.isEmbeddedModule())
         {
            try
            {
               moduleName = PSSU.getInstance().getModuleNamesById().get(new Short((short)module.getDeviceId()));
            }//end try
            catch(PSSUException e)
            {
               e.printStackTrace();
               moduleName = module.getModuleName();
            }//end catch
         }//end if
         else
         {
            moduleName = module.getModuleName();
         }//end else
      }//end if

      String hexSlot = Integer.toHexString(slotId).toUpperCase();
      // The slot is written as two uppercase hex digits: slot 10 becomes "0A" and slot 64 becomes
      // "40".
      String slot = (hexSlot.length() < 2) ? "0" + hexSlot : hexSlot;

      // The text in the comment uses the zero-based index: slot 1 is shown as "0".
      String slotForComment = new Integer(slotId - 1).toString();

      /* Assembly groups parameter string
       *    Specifies the following information in the EDS File:
       *       Assembly option
       *       Slot
       *       Subindex
       */
      String parameterString = new StringBuffer()
      .append("\t").append("Param").append(_paramCounter).append(" ").append("=").append("\r\n")
      .append("\t\t").append("\t").append("0").append(",").append("\r\n")
      .append("\t\t\t").append("6").append(",").append("\"20 65 24 ").append(slot).append(" 30 ").append(pathId).append("\"").append(",").append("$ link path and size").append(",").append("\r\n")
      .append("\t\t\t").append("0x0002").append(",").append("\r\n")
      .append("\t\t\t").append((moduleId) ? "0xC6" : ((_analogParameters) ? "0xC6" : "0xD1")).append(",").append("\r\n")
      .append("\t\t\t").append("1").append(",").append("\r\n")
      .append("\t\t\t").append(_texts.get("slot")).append(slotForComment).append(paramName).append(",").append("\r\n")
      .append("\t\t\t").append("\"").append("\"").append(",").append("\r\n")
      .append("\t\t\t").append(paramDesc).append(",").append("\r\n")
      .append("\t\t\t").append(0).append(",").append((moduleId) ? 255 : 63).append(",").append((defaultParam) ? "0" : ((moduleId) ? _moduleNamesAndIds.get(moduleName) : calculateParameterValue(module))).append(",").append("\r\n")
      .append("\t\t\t").append(",,,").append(",").append("\r\n")
      .append("\t\t\t").append(",,,").append(",").append("\r\n")
      .append("\t\t\t").append("0").append(";").append("\r\n")
      .append("\r\n")
      
      /* Assembly groups enumeration string
       *
       * Specifies the group name and its corresponding enum value and keyword
       * 
       * Example:
       * 
       *       Enum1 =
       *       $ All names includes STG names
       *          ;
       */
      .append("\t").append("Enum").append(_paramCounter).append(" ").append("=").append("\r\n")
      .toString();

      _out.write(parameterString);

      String template = null;
      
      if(moduleId)
      {
         _out.write(_texts.get("empty"));
         
         // Slot 1 uses its own power-module list; every later slot picks a list by module
         // generation and head type.
         if(slotId == 1)
         {
            if(_hasNewModulesVersion190)
            {
               template = "templates/EDSTemplate_FirstPowerModuleList190.txt";
            }//end if
            else
            {
               template = "templates/EDSTemplate_FirstPowerModuleList.txt";
            }//end else
         }//end if
         else
         {
            if(_hasNewModulesVersion200)
            {
               template = (_isStOnlyHead) ? "templates/EDSTemplate_ModuleListSTOnly200.txt" :
                  "templates/EDSTemplate_ModuleList200.txt";
            }
            else if(_hasNewModulesVersion190)
            {
               template = (_isStOnlyHead) ? "templates/EDSTemplate_ModuleListSTOnly190.txt" :
                  "templates/EDSTemplate_ModuleList190.txt";
            }
            else
            if(_hasNewModulesVersion181)
            {
               template = (_isStOnlyHead) ? "templates/EDSTemplate_ModuleListSTOnly181.txt" :
                  "templates/EDSTemplate_ModuleList181.txt";
            }
            else if(_hasNewModules)
            {
               template = (_isStOnlyHead) ? "templates/EDSTemplate_ModuleListSTOnlyWireless.txt" :
                  "templates/EDSTemplate_ModuleListWireless.txt";
            }//end else if
            else
            {
               if(_isStOnlyHead)
               {
                  template = "templates/EDSTemplate_ModuleListSTOnly.txt";
               }//end if
               else
               {
                  if(_isVersion5)
                  {
                     template = "templates/EDSTemplate_ModuleListV5.txt";
                  }//end if
                  else
                  {
                     template = "templates/EDSTemplate_ModuleListAnalog.txt";
                  }//end else
               }//end else
            }//end else
         }//end else
      }//end if
      else if(_analogParameters)
      {
         template = _texts.get("analogParamList");
      }//end else if
      else if(_diagnosticParameters)
      {
         template = _texts.get("diagParamList");
      }//end else if
      else
      {
         template = _texts.get("digitalParamList");
      }//end else

      closeReader();
      _in = new BufferedReader(new FileReader(template));

      String line;

      while((line = _in.readLine()) != null)
      {
         _out.write(line);
         _out.newLine();
      }//end while

      _out.newLine();

      // This runs only after the template is copied, so that ParamN and EnumN stay paired.
      _paramCounter++;
   }//end writeParameterString(int, STConfiguredModule, String, String, String, String)

   /**
    * Writes Output Sequence parameters against the option
    * 
    */
   private void writeParameterString(int slotId, int option, boolean isFormat, String pathId) throws IOException
   {
      String hexSlot = Integer.toHexString(slotId).toUpperCase();
      String slot = (hexSlot.length() < 2) ? "0" + hexSlot : hexSlot;

      String paramName = null;
      int max = 0;
      String enumtemplate = null;

      if(isFormat)
      {
         max = 255;
         paramName = _texts.get("format");
         enumtemplate = _texts.get("formatEnumTemplate"); 
      }//end if
      else
      {
         // Output format allows values 0 to 255 and output sequence 0 to 15. The option passed in
         // is written unchanged as the current value.
         max = 15;
         paramName = _texts.get("sequence");
         enumtemplate = _texts.get("sequenceEnumTemplate");
      }//end else

      /* Output format parameter string
       *    Specifies the following information in the EDS File:
       *       Output format option
       *       Subindex
       */
      String parameterString = new StringBuffer()
      .append("\t").append("Param").append(_paramCounter).append(" ").append("=").append("\r\n")
      .append("\t\t").append("\t").append("0").append(",").append("\r\n")
      .append("\t\t\t").append("6").append(",").append("\"20 65 24 41 30 ").append(pathId).append("\"").append(",").append("$ link path and size").append(",").append("\r\n")
      .append("\t\t\t").append("0x0002").append(",").append("\r\n")
      .append("\t\t\t").append("0xC6").append(",").append("\r\n")
      .append("\t\t\t").append("1").append(",").append("\r\n")
      .append("\t\t\t").append(paramName).append(",").append("\r\n")
      .append("\t\t\t").append("\"").append("\"").append(",").append("\r\n")
      .append("\t\t\t").append("\"\"").append(",").append("\r\n")
      .append("\t\t\t").append(0).append(",").append(max).append(",").append(option).append(",").append("\r\n")
      .append("\t\t\t").append(",,,").append(",").append("\r\n")
      .append("\t\t\t").append(",,,").append(",").append("\r\n")
      .append("\t\t\t").append("0").append(";").append("\r\n")
      .append("\r\n")
      /* Output format enumeration string
       *
       * Specifies the format type and its corresponding enum value and text string
       * 
       * Example:
       * 
       *       Enum1 =
       *       $ enumerations include, but are not limited to:
       *         1,                     "B",
       *         3,                     "C",
       *          ;
       */
      .append("\t").append("Enum").append(_paramCounter).append(" ").append("=").append("\r\n")
      .toString();
      
      _out.write(parameterString);

      closeReader();
      _in = new BufferedReader(new FileReader(enumtemplate));

      String line;

      while((line = _in.readLine()) != null)
      {
         _out.write(line);
         _out.newLine();
      }//end while

      _out.newLine();

      _paramCounter++;
   }//end writeParameterString(int, int, boolean, String)
   
   /**
    * Obtains the selected inputs and outputs parameter values.
    * 
    */
   private String calculateParameterValue(STConfiguredModule module)
   {
      String paramResult = "";

      if(_analogParameters)
      {
         // An operating mode missing from the table is written as 0.
         if(_opModes.get(new Integer(module.getOperatingMode()).toString()) != null)
         {
            paramResult = _opModes.get(new Integer(module.getOperatingMode()).toString());
         }//end if
         else
         {
            paramResult = "0";
         }//end else
      }//end if
      else if(_diagnosticParameters)
      {
         int deviceId = module.getDeviceId();

         // Only these device IDs get a diagnostic bitmask; any other device is written as 0.
         if(deviceId == 10 || deviceId == 1041 || deviceId == 1040)
         {
            BigInteger diagnostics = new BigInteger("00");
            ModuleSTConfig config = module.getStConfig();
            
            //Handle when no STConfig available
            if(config == null)	{
		// A default configuration is used when none is set, so missing settings produce the value
		// 0 instead of a failure.
		config = new ModuleSTConfig(); 
            }
            
            if(config.getEnabledDiagnosticsOutput0())
            {
               diagnostics = diagnostics.setBit(0);
            }//end if
            if(config.getEnabledDiagnosticsOutput1())
            {
               diagnostics = diagnostics.setBit(1);
            }//end if
            /*
             * Device 1040 skips outputs 2 and 3
             */
            if(deviceId != 1040)
            {
               if(config.getEnabledDiagnosticsOutput2())
               {
                  diagnostics = diagnostics.setBit(2);
               }//end if
               if(config.getEnabledDiagnosticsOutput3())
               {
                  diagnostics = diagnostics.setBit(3);
               }//end if
            }//end if
            // Bits 0 to 3 are the output diagnostics and bit 4 is temperature monitoring. For
            // example, outputs 0 and 1 with temperature monitoring give 1+2+16 = 19.
            if(config.getTemperatureMonitoring())
            {
               diagnostics = diagnostics.setBit(4);
            }//end if
            
            paramResult = diagnostics.toString();
         }//end if
         else
         {
            paramResult = "0";
         }//end else
      }//end else if
      else
      {
         // Adds 16 when open-circuit detection is available and enabled: a write value of 3
         // becomes 19.
         int result = module.getStWrite();

         if(module.hasOpenCircuit())
         {
            if(module.getOpenCircuit())
            {
               result += 16;
            }//end if
         }//end if

         paramResult = new Integer(result).toString();
      }//end else

      return paramResult;
   }//end calculateParameterValue(STConfiguredModule)

   /**
    * Parses the project and assigns number of modules to the member variable
    * 
    */
   private void parseConfiguration()
   {
      if(_exportObject != null)
      {
         if(_exportObject.getConfiguredModules() != null)
         {
            _numModules = _exportObject.getConfiguredModules().size();
         }//end if
      }//end if
   }//end parseConfiguration()

   @Override
   public void generateConfigurationFile(String fileName, ExportObject exportObject) throws ParserException 
   {
      try
      {
         _exportObject = exportObject;

         // The lookup tables are built only once and are kept across calls on the same instance.
         if(_moduleNamesAndIds == null)
         {
            _moduleNamesAndIds = StandardFileConstants.setUpEDSHashtable();
         }

         if(_opModes == null)
         {
            _opModes = StandardFileConstants.setUpOpModeHashtableEDS();
         }

         // The steps run in a fixed order: create the output, stream the sections, copy the .ico
         // images next to the file, then close.
         parseConfiguration();
         createFile(fileName);
         try
         {
            generateEDSConfiguration();
            String destDir = new File(fileName).getParent();
            copyFiles("images", destDir, ".*.ico");
         }//end try
         finally
         {
            closeReader();
            close();
         }//end finally
      }//end try
      catch(FileNotFoundException fnfe)
      {
         fnfe.printStackTrace();
         throw new ParserException(getMessage("INVALID_EDS_FILE"));
      }//end catch
      catch(IOException iofe)
      {
         throw new ParserException(getMessage("WRITE_EDS_FILE"));
      }//end catch
   }//end generateConfigurationFile(String, ExportObject)
}//end EDSFileGenerator
