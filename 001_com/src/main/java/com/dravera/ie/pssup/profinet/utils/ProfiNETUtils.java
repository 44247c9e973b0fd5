package com.dravera.ie.pssup.profinet.utils;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class used to support the PROFINET components of PSSu.
 * 
 */
public class ProfiNETUtils
{
   // *******************************************************
   // Private Constants.
   // *******************************************************
   
   /** String used to denote a step 7 project relative path. */
   private static final String STEP7_IDENTIFIER = "\\Global\\";

   /** String used to denote a PC Worx project relative path. */
   private static final String PCWORX_IDENTIFIER = "\\TCI\\";
   
   // *******************************************************
   // Private Variables.
   // *******************************************************
   
   /** Map of FS IO names to addresses. */
   private static Map<String, String> fsIOMappings = null;
   
   // *******************************************************
   // Public Operations.
   // *******************************************************
   
   /**
    * Gets the byte and bit address of the next FS IO.
    * 
    * @param byteValue
    *       the byte address.
    * @param bitValue
    *       the bit address.
    * @return [0] next byte, [1] next bit.
    */
   public static int[] getNextFSIOAddress(int byteValue, int bitValue)
   {
      // Check if the bit is on the 7th.
      if (bitValue == 7)
      {
         byteValue = byteValue + 1;
         bitValue = 0;
      }
      else
      {
         bitValue = bitValue + 1;
      }
      
      return new int[] {byteValue, bitValue};
   }
   
   /**
    * Gets a map of all of the FS IO names to addresses.
    * 
    * @param unit
    *       the unit to gather the information for.
    * @return a map of all of the FS IO names to addresses.
    */
   public static Map<String, String> getFSIOMappings(Unit unit)
   {
      // A null unit is reported on standard error and gives null. The shared static map is left as
      // it was.
      if (unit == null)
      {
         System.err.println("ERROR: unit cannot be null");
         return null;
      }

      // Inputs and outputs both start at the unit's PROFINET start byte but count separately, so
      // input and output bits can share byte numbers. Bit -1 makes the first entry land on bit 0
      // of the start byte.
      int inputByteValue = unit.getProfinetStartInputAddress();
      int inputBitValue = -1;
      int outputByteValue = inputByteValue;
      int outputBitValue = -1;
      
      // A start address of -1 means no PROFINET addressing; the static map is reset to null so a
      // map from an earlier unit is not returned.
      if (inputByteValue == -1)
      {
         fsIOMappings = null;
         return fsIOMappings;
      }
      else
      {
         // Create the map.
         fsIOMappings = new HashMap<String, String>();
      }

      boolean isHalfByteVersion = unit.getIsHalfByteProcessImage();
      String outputLetter = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE");
      String inputLetter = PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE");

      // Check to see if the unit contains modules.
      Module[] modules = unit.getModule();
      // Without modules the result is an empty map, not null.
      if (modules != null)
      {
         // Input and output numbers run on across all fail-safe modules, so the second module's
         // first input follows the first module's last one.
         int inputCount = 0;
         int outputCount = 0;

         // Iterate through each of the modules and find the fail-safe modules.
         for (int i = 0; i < modules.length; i++)
         {
            // Check if the current module is fail-safe.
            if (modules[i].getType().equals("FS"))
            {
               // Get the I/O for this module.
               Io io = null;
               // When block switching is present its I/O takes precedence over the module choice's
               // own I/O.
               if (modules[i].getModuleChoice().getBlockSwitching() != null)
                  io = modules[i].getModuleChoice().getBlockSwitching().getIo();
               else
                  io = modules[i].getModuleChoice().getIo();

               if (io != null)
               {
                  // Check if inputs exists.
                  if (io.getInput() != null)
                  {
                     int numInputs = io.getInput().getNumInputs();
			         int input = 0;
			         int inputNumber = 0;
                     // Iterate through each input.
                     for (input = 0; input < numInputs; input++)
                     {
                        // Get the input letter and number.
                        inputNumber = inputCount++;

                        // Add to the map the letter and number and the address as byte and bit.
                        int[] address = getNextFSIOAddress(inputByteValue, inputBitValue);
                        inputByteValue = address[0];
                        inputBitValue = address[1];
                        fsIOMappings.put(inputLetter + inputNumber, "" + inputByteValue + "." + inputBitValue);
                     }
                     
                     // In the half-byte image each module fills at least 4 bits per direction.
                     // Padding entries reuse the last real number with a suffix. Example: with 2
                     // inputs numbered 0 and 1, the keys are input letter + "0", + "1", + "1_0", +
                     // "1_1". A module with 4 or more inputs gets no padding.
                     if (isHalfByteVersion)
                     {
                        int reserveBit = 0;
                        // Fill up to 4 entries with reserved bits.
                        for (; input < 4; input++)
                        {
                           // Add to the map the letter and number and the address as byte and bit.
                           int[] address = getNextFSIOAddress(inputByteValue, inputBitValue);
                           inputByteValue = address[0];
                           inputBitValue = address[1];
                           fsIOMappings.put(inputLetter + inputNumber + "_"+ (reserveBit++), "" + inputByteValue + "." + inputBitValue);
                        }
                     }
                  }
                  // Check if outputs exists.
                  if (io.getOutput() != null)
                  {
                     int numOutputs = io.getOutput().getNumOutputs();
			         int output = 0;
			         int outputNumber = 0;
                     // Iterate through each output.
                     for (output=0; output < numOutputs; output++)
                     {
                        // Get the output letter and number.
                        outputNumber = outputCount++;

                        // Add to the map the letter and number and the address as byte and bit.
                        int[] address = getNextFSIOAddress(outputByteValue, outputBitValue);
                        outputByteValue = address[0];
                        outputBitValue = address[1];
                        fsIOMappings.put(outputLetter + outputNumber, "" + outputByteValue + "." + outputBitValue);
                     }
                     // Same 4-bit padding rule as for inputs, applied to the output address run.
                     if (isHalfByteVersion)
                     {
                        int reserveBit = 0;
                        // Fill up to 4 entries with reserved bits.
                        for (; output < 4; output++)
                        {
                           // Add to the map the letter and number and the address as byte and bit.
                           int[] address = getNextFSIOAddress(outputByteValue, outputBitValue);
                           outputByteValue = address[0];
                           outputBitValue = address[1];
                           fsIOMappings.put(outputLetter + outputNumber + "_" + (reserveBit++), "" + outputByteValue + "." + outputBitValue);
                        }
                     }
                  }
               }
            }
         }
      }
      // The returned map is the shared static field and is replaced on the next call.
      return fsIOMappings;
   }
   
   /** 
    * Parses an entry in the error stack and increments the slot numbers found within the text by one.
    * 
    * @param errorStackText - Original Error Stack entry
    * @param language - language iso codes (en, de, fr, es, it, nl)
    * @return new Error Stack entry
    */
   public static String changeErrorStackSlotNumbersForPROFINET(String errorStackText, String language)
   {
      String errorStackTextOriginal = errorStackText;
      try
      {
         // A null language throws here and is handled by the catch below, so the caller gets the
         // text back unchanged.
         if (language == null)
            throw new IllegalArgumentException("Language has not been set for the method: " + ProfiNETUtils.class.getName() + "#changeErrorStackSlotNumbersForPROFINET()");

         String slot = "";
         String slots = "";
         String and = "";
         
         // Each supported language needs the singular word, the plural word and the word for
         // "and", because the patterns below are built from them.
         if (language.equalsIgnoreCase("en"))
         {
            slot = "Slot";
            slots = "Slots";
            and = "and";
         }
         else if (language.equalsIgnoreCase("de"))
         {
            slot = "Steckplatz";
            slots = "Steckpl\u00e4tzen";
            and = "und";
         }
         else if (language.equalsIgnoreCase("fr"))
         {
            slot = "Emplacement";
            slots = "Emplacements";
            and = "et";
         }
         else if (language.equalsIgnoreCase("es"))
         {
            slot = "Ranura";
            slots = "Ranuras";
            and = "y";
         }
         else if (language.equalsIgnoreCase("it"))
         {
            slot = "Slot";
            slots = "Slot";
            and = "e";
         }
         else if (language.equalsIgnoreCase("nl"))
         {
            slot = "Steekplaats";
            slots = "Steekplaatsen";
            and = "en";
         }
         else if (language.trim().length() == 0)
            throw new Exception("Language has not been set for the method: " + ProfiNETUtils.class.getName() + "#changeErrorStackSlotNumbersForPROFINET()");
         else if (language.trim().length() > 0)
            throw new Exception("Language is not currently supported in the method: " + ProfiNETUtils.class.getName() + "#changeErrorStackSlotNumbersForPROFINET()");
         else
            throw new Exception("Problem occurred in the method: " + ProfiNETUtils.class.getName() + "#changeErrorStackSlotNumbersForPROFINET()");

         // Looking for the following Regular Expressions:
         Pattern multiSlotPattern_pural = Pattern.compile("(?i)" + slots + "[ ]+[\\d]+[ ]+" + and + "[ ]+[\\d]+");			// "Slots 4 and 5"
         // The patterns are tried from most to least specific. A plural word starts with its
         // singular word, so a singular pattern tried first would match inside "Slots 4 and 5" and
         // shift only one number.
         Pattern multiSlotPattern_singular = Pattern.compile("(?i)" + slot + "[ ]+[\\d]+[ ]+" + and + "[ ]+[\\d]+");		// "Slot 4 and 5"
         
         // The digits are matched possessively and must be followed directly by the "and" word,
         // e.g. "Slots 7and"; the word itself is then dropped from the replacement.
         Pattern singleSlotPattern_plural = Pattern.compile("(?i)" + slots + "[ ]+[\\d]++(?:" + and + ")");					// "Slots 7and"
         Pattern singleSlotPattern_singular = Pattern.compile("(?i)" + slot + "[ ]+[\\d]+");									// "Slot 7"

         String slotStr[] = null;
         String slotText = "";
         int slotInt[] = new int[2];
         boolean found = false;		//tells if the regular expression has been found
         
         Matcher matcher = multiSlotPattern_pural.matcher(errorStackText);
         if (matcher.find())
         {
            slotStr = getSlotFromMulti(matcher.group(), slots, and);
            if (slotStr != null)
            {
               found = true;
               slotInt[0] = Integer.parseInt(slotStr[0]) + 1;
               slotInt[1] = Integer.parseInt(slotStr[1]) + 1;

               //check to see if the first character of the slot text is upper or lower case
               slotText = slots;
               // Only the first character is checked. If it is not upper case, the whole slot word
               // is lower-cased, e.g. "slots 4 and 5" becomes "slots 5 and 6".
               if (!Character.isUpperCase(matcher.group().charAt(0)))
                  slotText = slotText.toLowerCase();
               String replacement = slotText + " " + slotInt[0] + " " + and + " " + slotInt[1];
               
               // Each slot number goes up by one, and the matched text is added at the end, e.g.
               // "Error in Slots 4 and 5" gives "Error in Slots 5 and 6 (PILZ: Slots 4 and 5)".
               // String.replace changes every copy of the matched text, not just the first.
               return errorStackText.replace(matcher.group(), replacement) + " (PILZ: " + matcher.group() + ")";
            }
         }
         
         matcher = multiSlotPattern_singular.matcher(errorStackText);
         if (matcher.find())
         {
            slotStr = getSlotFromMulti(matcher.group(), slots, and);
            if (slotStr != null)
            {
               found = true;
               slotInt[0] = Integer.parseInt(slotStr[0]) + 1;
               slotInt[1] = Integer.parseInt(slotStr[1]) + 1;

               //check to see if the first character of the slot text is upper or lower case
               slotText = slots;
               if (!Character.isUpperCase(matcher.group().charAt(0)))
                  slotText = slotText.toLowerCase();
               String replacement = slotText + " " + slotInt[0] + " " + and + " " + slotInt[1];
               
               return errorStackText.replace(matcher.group(), replacement) + " (PILZ: " + matcher.group() + ")";
            }
         }
         
         matcher = singleSlotPattern_plural.matcher(errorStackText);
         if (matcher.find())
         {
            slotStr = new String[1];
            slotStr[0] = getSlotFromSingular(matcher.group());
            if (slotStr[0] != null)
            {
               found = true;
               slotInt[0] = Integer.parseInt(slotStr[0]) + 1;

               //check to see if the first character of the slot text is upper or lower case
               slotText = slot;
               if (!Character.isUpperCase(matcher.group().charAt(0)))
                  slotText = slotText.toLowerCase();
               // The trailing "and" word is not put back, e.g. "Slots 7and" becomes "Slot 8".
               String replacement = slotText + " " + slotInt[0];
               
               return errorStackText.replace(matcher.group(), replacement) + " (PILZ: " + matcher.group() + ")";
            }
         }
         
         matcher = singleSlotPattern_singular.matcher(errorStackText);
         if (matcher.find())
         {
            slotStr = new String[1];
            slotStr[0] = getSlotFromSingular(matcher.group());
            if (slotStr[0] != null)
            {
               found = true;
               slotInt[0] = Integer.parseInt(slotStr[0]) + 1;

               //check to see if the first character of the slot text is upper or lower case
               slotText = slot;
               if (!Character.isUpperCase(matcher.group().charAt(0)))
                  slotText = slotText.toLowerCase();
               String replacement = slotText + " " + slotInt[0];
               
               return errorStackText.replace(matcher.group(), replacement) + " (PILZ: " + matcher.group() + ")";
            }
         }
         
         // If nothing was found return the original Error Stack entry.
         if (found)
            return errorStackText;
         else
            return errorStackText;
      }
      catch (Exception e)
      {
         // Any failure, including a number too large for Integer.parseInt, is logged at level 4
         // and the text is returned unchanged, so callers always get a string back.
         String loggerMessage = "Error Stack Entry: " + errorStackTextOriginal + "\n" + StackTraceUtil.getStackTrace(e);
         ILogger.Singleton.getInstance().logp(4, ProfiNETUtils.class.toString(), "changeErrorStackSlotNumbersForPROFINET", loggerMessage);
         e.printStackTrace();
         return errorStackTextOriginal;
      }
   }

   /**
    * Parses a String and returns the slot found within the text
    * @param text
    * @return slot number if found. Otherwise null.
    */
   private static String getSlotFromSingular(String text)
   {
      // Regular Expression to find digits.
      Pattern pattern = Pattern.compile("[\\d+]");
      // The character class matches one character at a time. All digits are joined in order, so
      // "Slot 12" gives "12". Text with no digits gives null.
      Matcher matcher = pattern.matcher(text);
      String value = "";

      while(matcher.find())
      {
         //appends all digits in a String
         value += matcher.group();
      }
      
      if (value.length() == 0)
         return null;
      else
         return value;
   }

   /**
    * Parses a String and returns the slot found within the text
    * @param text
    * @param slotText
    * @param andText
    * @return slot number(s) if found. Otherwise null.
    */
   private static String[] getSlotFromMulti(String text, String slotText, String andText)
   {
      // With no "and" text, the whole string is treated as one slot and a one-element array is
      // returned.
      if (andText == null)
         return new String[] { getSlotFromSingular(text) };

      // Both sides are lower-cased because the patterns ignore case, and the removal and search
      // below must find the words in any casing.
      text = text.toLowerCase();
      slotText = slotText.toLowerCase();
      andText = andText.toLowerCase();

      //removes the slot text
      text = text.replace(slotText, "");
      
      // The text is split at the first occurrence of the "and" word. Example: "slots 4 and 5" with
      // the slot word removed is " 4 and 5", which gives "4" and "5".
      String[] value = 
         {
            getSlotFromSingular(text.substring(0, text.indexOf(andText))),		//returns first slot
            getSlotFromSingular(text.substring(text.indexOf(andText)))			//returns second slot
         };
      
      return value;
   }

   /**
    * The name of the Pilz PID location file.
    */
   public static String PILZ_PID_FILE = "PSSu_PID.xml";

   /**
    * Gets the vendor name and tool name from the PID file.
    * @return String array size 2, or null if the PID file does not exist.
    * <p>[0] - vendor name</p>
    * <p>[1] - tool name</p>
    * @throws ParserConfigurationException
    * @throws SAXException
    * @throws IOException
    */
   public static String[] getPIDLocationInformation() throws ParserConfigurationException, SAXException, IOException
   {
      // Holds the final output information.
      String[] locationInformation = null;
      
      // The file is searched for in the working directory first, then in its "bin" subdirectory.
      // Only these two places are checked.
      String pidFileStr = System.getProperty("user.dir");
      File pidFile = new File(pidFileStr, PILZ_PID_FILE);

      if (!pidFile.exists())
      {
         // Not in the current directory, check the "bin" sub directory.
         pidFileStr = pidFileStr + File.separator + "bin";
         pidFile = new File(pidFileStr, PILZ_PID_FILE);
         if (!pidFile.exists())
         {
            // OK, it was just not there.  Return null.
            return locationInformation;
         }
      }
      
      // It existed, need to parse it.
      locationInformation = new String[2];

      // No schema or DTD validation is done. Coalescing joins CDATA with the text around it.
      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
      docBuilderFactory.setValidating(false);
      docBuilderFactory.setCoalescing(true);   
      // Do not resolve external entities or DTDs.
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      docBuilderFactory.setExpandEntityReferences(false);
      // Using factory get an instance of document builder.
      DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
      // Parse the XML.
      Document document = docBuilder.parse(pidFile);
      
      // Get Vendor information.
      NodeList listNode = document.getElementsByTagName("General");
      // The first "General" element with a VendorName attribute wins. If none has one, element 0
      // stays null even though the array is returned.
      for (int i = 0; i < listNode.getLength(); i++)
      {
         Node information = listNode.item(i);
         Node info = information.getAttributes().getNamedItem("VendorName");
         if (info != null)
         {
            // Vendor Name found.
            locationInformation[0] = info.getNodeValue();
            break;
         }
      }

      // Get the tool name from the tool description.
      listNode = document.getElementsByTagName("ToolDescription");
      // The first ToolDescription with a ToolName wins. If none has one, element 1 stays null.
      for (int i = 0; i< listNode.getLength(); i++)
      {
         Node inforamtion = listNode.item(i);
         Node info = inforamtion.getAttributes().getNamedItem("ToolName");
         if (info != null)
         {
            // Tool Name found.
            locationInformation[1] = info.getNodeValue();
            break;
         }
      }

      return locationInformation;
   }
   
   /**
    * Gets the project name from the project related path.
    * @param projectRelatedPath - the path to parse for the project name.
    * @return the name of the project, null if the project name cannot be found.
    */
   public static String getProjectNameByProjectRelatedPath(String projectRelatedPath)
   {
      // Check for step 7.
      int index = projectRelatedPath.indexOf(STEP7_IDENTIFIER);
      // The Step 7 marker is checked before the PC Worx marker. A path with neither marker gives
      // null.
      if (index < 0)
      {
         // must not be step 7,  check for PC Worx.
         index = projectRelatedPath.indexOf(PCWORX_IDENTIFIER);
         if (index < 0)
         {
            // Not PC Worx either.
            return null;
         }
      }
      
      // Format of argument:  \\host\share\project\Global\...
      // index points to the identifier following the project name.
      String name = projectRelatedPath.substring(0, index);
      // Find start of "path" to project.
      index = name.lastIndexOf("\\");
      // Example: "\\host\share\proj\Global\x" gives "\\host\share\proj" up to the marker; the text
      // after its last backslash is "proj". A path with no backslash before the marker gives null.
      if (index < 0)
      {
         // something is wrong, return null. (bad project name)
         return null;
      }
      
      // Get the project name portion of the path.
      name = name.substring(index);
      
      // Strip the '\'.
      name = name.replace("\\", "");
      
      return name;
   }

   /**
    * Performs a file copy and rename it with a .bak extension.
    * @param dir
    *       the directory that holds the file to backup and where to place the backup.
    * @param filename
    *       the filename to backup.
    * @throws Exception
    */
   public static void backupFile(String dir, String filename) throws Exception
   {
      // The source is opened before any backup name is chosen, so a missing source throws before
      // any file is created.
      FileInputStream fis = new FileInputStream(new File(dir, filename));
      String backupFile = filename + ".bak";
      // Backup names are tried in order: "name.bak", then "name.0.bak", "name.1.bak" and so on, so
      // an existing backup is never overwritten.
      int f = 0;
      
      // Check if the file already exists.
      while (new File(dir, backupFile).exists())
         backupFile = filename + "." + (f++) + ".bak";
      
      FileOutputStream fos = null;
      
      try
      {
         fos = new FileOutputStream(new File(dir, backupFile));
         // The file is copied in 1 KB blocks until read returns -1. Both streams are closed in the
         // finally block, whether the copy succeeds or fails.
         byte[] buf = new byte[1024];
         int i = 0;
         while((i=fis.read(buf))!=-1)
         {
            fos.write(buf, 0, i);
         }
      }
      catch(Exception e)
      {
         throw e;
      }
      finally
      {
         if (fis != null)
            fis.close();
         if (fos != null)
            fos.close();
      }
   }
   
   /**
    * Gets the pulse clamps for the test pulse group based on the module.
    * @param module
    *       the fail-safe module to get the pulse clamps for.
    * @param isGroup1
    *       true if group 1, else group 2.
    * @return The pulse clamps as an array of strings or null if the module is null.
    */
   public static String[] getTestPulseClamp(Module module, boolean isGroup1)
   {
      if (module == null)
         return null;
      
      // Check if 2-Slot Design.
      if ((! module.getCRail()) & (! module.getBaseModule2()) & (! module.getC1Selected()))
      {
         if (isGroup1)
            return new String[] {"12", "13"};
         else
            return new String[] {"22", "23"};
      }
      // Check if 4-Slot Design.
      else if (module.getCRail() & module.getBaseModule2() & module.getC1Selected())
      {
         if (isGroup1)
            return new String[] {"12", "15"};
         else
            return new String[] {"22", "25"};
      }
      //Check if Base Unit Counter Switching 4-Slot.
      else if (module.getCRail() & module.getBaseModule2() & (! module.getC1Selected()))
      {
         if (isGroup1)
            return new String[] {"12", "15"};
         else
            return new String[] {"22", "25"};
      }
      //Check if C-RE 4-Slot.
      else if (!module.getCRail() & module.getBaseModule2() & (! module.getC1Selected()) )
      {
         if (isGroup1)
            return new String[] {"12", "13", "15", "16"};
         else
            return new String[] {"22", "23", "25", "26"};
      }
      else
      {
         // Any other combination uses the default clamps.
         if (isGroup1)
            return new String[] {"12", "13"};
         else
            return new String[] {"22", "23"};
      }
   }
}
