package com.dravera.ie.iec.gui.asciiexport;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.CRC32;
import com.dravera.ie.iec.gui.editor.datablock.DataBlockTypeMap;
import com.dravera.ie.iec.gui.editor.datablock.DataWordDisplayer;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.IFormParamData;
import com.dravera.ie.iec.gui.middletiermodel.IFormParams;
import com.dravera.ie.iec.gui.middletiermodel.ILLineData;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Class that houses methods used by both the XML & separate outputter class.
 * Methods of this class return elements of the exported text file.
 */
public class ASCIIExportUtils {

	/**
	 * Generates parameter strings: either input or output.
	 * @param parameters Contains params to print
	 * @param parameterKind Input or output
	 * @param complexInputParamsNumber Number of params
	 */
	public static Vector generateParamsVect(IFormParams parameters, short parameterKind, int complexInputParamsNumber ) {

		// Each entry is one full line: name, type text and comment separated by single spaces and
		// ended by a newline, so the caller can write entries one after another unchanged.
		Vector paramsVect = new Vector();
		IFormParamData versOrNameStr = null;
		String currentParamString = "";

		for (int paramCount = 0; paramCount < complexInputParamsNumber; paramCount++) {
			// Rows are read by position 0 to complexInputParamsNumber-1; the count must not exceed
			// the rows held for parameterKind, and each row is used without a null check.
			versOrNameStr = parameters.GetRow(paramCount, parameterKind);

			currentParamString = currentParamString + versOrNameStr.getName();
			currentParamString = currentParamString  + " ";
			currentParamString = currentParamString + versOrNameStr.typeToString();
			currentParamString = currentParamString  + " ";
			currentParamString = currentParamString + versOrNameStr.getComment();
			currentParamString = currentParamString  + "\n";

			paramsVect.addElement(currentParamString);
			
			//clear the string for the next param input/output
			currentParamString = "";				
		}

		return paramsVect;
	}

	/**
	 * Generates the date/time string to display in the text file as date and time separated by two spaces.
	 * @param lastModifiedSeconds Timestamp in seconds
	 */
	public static String generateDateTimeStr(long lastModifiedSeconds){
		
		// The input is in seconds and Date takes milliseconds, so 1700000000 becomes
		// 1700000000000.
		long lastModifiedMillis = lastModifiedSeconds * 1000;
		
		Date lastModifiedDate = new Date(lastModifiedMillis);
						
		// This instance only serves as a SimpleDateFormat to load patterns into; its own SHORT
		// patterns are replaced before use.
		DateFormat dateTimeDisplay = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

		//medium date format used e.g. dd/mm/yyyy
		String lastModifiedMediumDate;
		//simple time format used e.g. hh:mm:ss
		String lastModifiedSimpleTime;

		if (dateTimeDisplay instanceof SimpleDateFormat) {
			/*if we are using a SimpleDateFormat type class
			  then we can get the date/time in the right order as a String by using the resource strings from
			  a properties file (and not the Java API methods)*/
			((SimpleDateFormat) dateTimeDisplay).applyPattern(PilzResourceManager.instance().getResourceString("DATEFORMAT_MEDIUM"));
			// The same formatter is used twice, so the date must be formatted before the time
			// pattern is applied.
			lastModifiedMediumDate = dateTimeDisplay.format(lastModifiedDate);
			((SimpleDateFormat) dateTimeDisplay).applyPattern(PilzResourceManager.instance().getResourceString("TIMEFORMAT_SIMPLE"));
			lastModifiedSimpleTime = dateTimeDisplay.format(lastModifiedDate);
			
		} else {
			// use Java API to get date/time formats
			lastModifiedMediumDate = DateFormat.getDateInstance(DateFormat.SHORT).format(lastModifiedDate);
			// The fallback uses locale SHORT styles, so the output may differ from the resource
			// patterns used above.
			lastModifiedSimpleTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(lastModifiedDate);
		}

		//if timestamp is still at default (Jan 1 1970)
		if (lastModifiedMillis == 0L) {
			
			//don't show anything
			return "";
			
		} else {
		 
			// Date and time are joined by two spaces, e.g. date "01/02/2024" and time "10:15:00"
			// give "01/02/2024  10:15:00".
			lastModifiedMediumDate = lastModifiedMediumDate + "  " + lastModifiedSimpleTime;
			return lastModifiedMediumDate;
		}
	}	
	
	/**
	 * Method that generates the block IL/CAL text that makes up the code block for importing into Project Wizard
	 * @param block Block being exported to ASCII text
	 */
	public static String generateBlockText(ICodeBlock block) {
        // sIL holds the text of the latest IL composite; sILDelete collects the text returned for
        // the whole block.
        String sIL = ""; 
        String sILDelete = ""; 
        for(int i=0; i<block.getNumberOfComposites(); i++)
        {
            IComposite composite = block.getComposite(i); 
            
            // A null composite anywhere discards all text collected so far and the whole block
            // yields an empty string.
            if (composite == null) return "";
              
            if (composite instanceof ICompositeIL){
                // Each IL composite starts over, so its text replaces the text of any earlier IL
                // composite.
                sIL = "";
                int iLines = ((ICompositeIL)composite).GetLineCount();                
           
                for (int iLine=0; iLine<iLines; iLine++){
                    int iLineLen = ((ICompositeIL)composite).GetLineLen(iLine);
                    // The whole of one line is requested, from column 0 to its length, and a
                    // newline is added after each.
                    ILLineData lineData = ((ICompositeIL)composite).GetChars(iLine, 0, iLine, iLineLen, null, 0);
                    sIL += lineData.getLines();
                    sIL += "\n";                    
                }
            }
            
            if (composite instanceof ICompositeCalIL){
                //cal parameter info
                int nInput = 0;
               
                ICompositeCalIL ciComposite = ( ICompositeCalIL ) composite;
                 
                // Three spellings of the call line are searched: "CALC" with two spaces, "CALC"
                // with one space, and "CAL" with two spaces.
                String oldCalcName = new String("CALC  " + ciComposite.GetFrameData().getM_awcName());
                String oldFunctionName = new String("CALC " + ciComposite.GetFrameData().getM_awcName());
                String oldFunction2Name = new String("CAL  " + ciComposite.GetFrameData().getM_awcName());
                
                String realFuncName = ciComposite.GetFrameData().getM_awcName();
                
                // Only names starting with "SB" or "FB" receive parameter lists; other CAL
                // composites leave the text unchanged.
                if(realFuncName.startsWith("SB") || realFuncName.startsWith("FB")){
	                int inputParams = ciComposite.GetFrameData().getM_iInpPar();	                
	                String inputParamString = createParamString(ciComposite, inputParams, true);
	                
	                int outputParams = ciComposite.GetFrameData().getM_iOutPar();	                
	                String outputParamString = createParamString(ciComposite, outputParams, false);
	              
	                // The rebuilt line has the form "<call> <name> [in,...] [out,...]" and ends
	                // with a newline.
	                String oldCalcMatch = oldFunction2Name + ' ' + inputParamString + ' ' + outputParamString + '\n';
	                String newCalcMatch = oldCalcName + ' ' + inputParamString + ' ' + outputParamString + '\n';	                
	                String newCalcMatch2 = oldFunctionName + ' ' + inputParamString + ' ' + outputParamString + '\n'; 
	                
	                
	                int indexOfCalcMatch = -1;	              
	                int oldCalcNameIndex = -1;
	                int newCalcNameIndex = -1;
	                
	                if(sIL != null){
	                    indexOfCalcMatch = sIL.indexOf(oldFunction2Name);	                    
		               oldCalcNameIndex = sIL.indexOf(oldCalcName);
		               newCalcNameIndex = sIL.indexOf(oldFunctionName);
	                }
	                
	              //append the parameter lists to the first matching CAL line form
	              if (indexOfCalcMatch != -1 ) {
		              // replaceAll reads its first argument as a regular expression, so every
		              // occurrence is replaced, not just the first.
		              sIL = sIL.replaceAll(oldFunction2Name, oldCalcMatch); 
		          }else if (oldCalcNameIndex != -1) {
		        	  	  sIL = sIL.replaceAll(oldCalcName, newCalcMatch);
		          }else if (newCalcNameIndex != -1) {
			        	  sIL = sIL.replaceAll(oldFunctionName, newCalcMatch2);
		          }
                }
              
            }
            
            //Collect the text of the current composite when the next composite is IL.
            if (i<block.getNumberOfComposites()-1 && block.getComposite(i+1) instanceof ICompositeIL) {
            	// When the next composite is IL, the current text is saved here before sIL is
            	// cleared for that composite.
            	sILDelete += sIL; 
            }
        }
        
        //then add on the text of the last IL composite
        sILDelete += sIL;

        // The text of the last IL composite is always added at the end, so an IL composite
        // followed by a non-IL one is included only through this step.
        return sILDelete;
    }
	
	/**
	 * Creates the parameter string for the composite passed in. Used to create the input
	 * and output parameter string for a given composite i.e. "[param1, param2, param3]" etc.  
	 * @param ciComposite - the given parameter CompositeCalIL
	 * @param paramNumber - the number of parameters to get
	 * @param isInputParam - if we are creating a input params string, this is true, otherwise false 
	 * @return the bracketed parameter list, "[]" if there are no parameters
	 */
	public static String createParamString(ICompositeCalIL ciComposite, int paramNumber, boolean isInputParam){
		String returnString = new String("");
		for(int x = 0; x < paramNumber; x++){
			
			if(x == 0) {				
				// The bracket opens at the first parameter and closes after the last, with commas
				// between, e.g. 3 parameters give "[a,b,c]".
				returnString += "[";			
			}
			
			if (isInputParam){
				// Kind 1 reads input parameters and kind 2 reads output parameters; x is the
				// position within that kind.
				returnString += ciComposite.GetParameter((short) 1, x).getM_awcAddrText();
			}else{
				returnString += ciComposite.GetParameter((short) 2, x).getM_awcAddrText();
			}			
			if (x == paramNumber - 1){
				returnString += "]";
			}else{
				returnString += ",";
			}			
		}		
		
		// If paramNumber is zero or negative, the loop does not run and "[]" is returned.
		if(returnString.equals("")){
			returnString = "[]";
		}
		
		return returnString;
	}

	/**
	 * Generates the Data Block settings text.
	 * @param sdbModelBuffer Data Block buffer to traverse for exporting
	 */
	public static String generateDataBlockText(IDataBlockModelBuffer sdbModelBuffer) {
		
		// Each output line has the form "index  symbolic type   value   comment". A run of
		// identical entries is written as its first line and its last line.
		String sSettingData = "";

		short nCurrentDataValue = 0;
		byte nCurrentDataType = 0;
		String sCurrentComment = "";

		short nPreviousDataValue = 0;
		byte nPreviousDataType = 0;
		String sPreviousComment = "";		
		int nPreviousRepeatTimes = 0;

		for (int nIndex = 0; nIndex < sdbModelBuffer.getBufferSize(); nIndex++) {
			
			nCurrentDataValue = sdbModelBuffer.getContentValueAt(nIndex);
			nCurrentDataType = sdbModelBuffer.getContentTypeAt(nIndex);
			sCurrentComment = sdbModelBuffer.getCommentAt(nIndex);

			try {
				// The first entry and the last entry are always written, and each starts a new
				// run.
				if ( nIndex==0 || nIndex==(sdbModelBuffer.getBufferSize()-1) ) {
					// close a run of at least two entries that the last entry does not continue
					if (nPreviousRepeatTimes > 1 && !(nCurrentDataValue == nPreviousDataValue && nCurrentDataType == nPreviousDataType && sCurrentComment.compareTo(sPreviousComment) == 0)) {
						sSettingData += (nIndex - 1) + "  " + DataBlockTypeMap.getSymbolicName(nPreviousDataType) + "   " + DataWordDisplayer.getValueForContent(nPreviousDataValue, nPreviousDataType) + "   " + sPreviousComment + "\n";
					}
					//add 1st or last comment
					sSettingData += nIndex + "  " + DataBlockTypeMap.getSymbolicName(nCurrentDataType) + "   " + DataWordDisplayer.getValueForContent(nCurrentDataValue, nCurrentDataType) + "   " + sCurrentComment + "\n";
					
					// init values for next loop
					nPreviousDataValue = nCurrentDataValue;
					nPreviousDataType = nCurrentDataType;
					sPreviousComment = sCurrentComment;
					nPreviousRepeatTimes = 1;
					
				} else {
					// An entry extends the current run only if its value, type and comment are all
					// equal to the previous entry.
					if (nCurrentDataValue == nPreviousDataValue && nCurrentDataType == nPreviousDataType && sCurrentComment.compareTo(sPreviousComment) == 0)
						nPreviousRepeatTimes++;
					else {
						// The end of a run is written only if the run covers at least two entries,
						// e.g. entries 3 to 5 equal give line 3 and line 5.
						if (nPreviousRepeatTimes > 1) {
							//add previous comment / the start of the line of a range of comments
							sSettingData += (nIndex - 1) + "  " + DataBlockTypeMap.getSymbolicName(nPreviousDataType) + "   " + DataWordDisplayer.getValueForContent(nPreviousDataValue, nPreviousDataType) + "   " + sPreviousComment + "\n";
						}
	
						// display current comment
						sSettingData += nIndex + "  " + DataBlockTypeMap.getSymbolicName(nCurrentDataType) + "   " + DataWordDisplayer.getValueForContent(nCurrentDataValue, nCurrentDataType) + "   " + sCurrentComment + "\n";

						// reset previous values accordingly
						nPreviousDataValue = nCurrentDataValue;
						nPreviousDataType = nCurrentDataType;
						sPreviousComment = sCurrentComment;
						nPreviousRepeatTimes = 1;
					}
				}
			} catch (Exception e) {
				// If any entry fails to convert, all output is dropped and an empty string is
				// returned.
				System.out.println("Failed to convert Data Type in Data Block - Retrieval Message here.");
				return "";
			}

		}
		
		// replace control characters by spaces
		char[] settings = sSettingData.toCharArray();
	    String settingsString = new String("");
	    char next_char;
	    
	    for (int i = 0; i < settings.length; i++) {
	      next_char = settings[i];
	         // Control characters become spaces, apart from tab, line feed, carriage return and
	         // 0x1C to 0x1F; the line breaks between entries are therefore kept.
	         if ((next_char >= 0x00) && (next_char < 0x09)) {
	           settings[i] = ' ';
	         } else if ((next_char==0x0B) || (next_char==0x0C) || (next_char==0x7F)) {
	           settings[i] = ' ';
	         } else if ((next_char >= 0x0E) && (next_char < 0x1C)) {
	           settings[i] = ' ';
	         }
	         
	         settingsString += settings[i];
	     }
	    
	    return settingsString;
	}

	/**
	 * Generates the CRC code over the given strings.
	 * @param language
	 * @param iSetNum
	 * @param iNumIParams
	 * @param iIParamString
	 * @param iNumOParams
	 * @param iOParamString
	 * @param iExtra
	 * @param logicalNumStr
	 * @param typeString
	 * @param pYesNo
	 * @return the resulting CRC value
	 */
	public static int generateCRC(String language, String iSetNum,
			String iNumIParams, String iIParamString, String iNumOParams,
			String iOParamString, String iExtra, String logicalNumStr,
			String typeString,String pYesNo) {
		
		
		// The CRC is chained: each result is the seed for the next string. Changing the order
		// changes the value, and output parameters are hashed before their count.
		CRC32 crcObj = new CRC32();
		
		int checkValue = crcObj.crc32(language);
		checkValue = crcObj.crc32(iSetNum,checkValue);
		checkValue = crcObj.crc32(iNumIParams,checkValue);
		checkValue = crcObj.crc32(iIParamString,checkValue);
		checkValue = crcObj.crc32(iOParamString,checkValue);
		checkValue = crcObj.crc32(iNumOParams,checkValue);
		checkValue = crcObj.crc32(iExtra,checkValue);
		checkValue = crcObj.crc32(logicalNumStr,checkValue);
		checkValue = crcObj.crc32(typeString,checkValue);
		checkValue = crcObj.crc32(pYesNo,checkValue);

		
		
		return checkValue;

	}

	
}
