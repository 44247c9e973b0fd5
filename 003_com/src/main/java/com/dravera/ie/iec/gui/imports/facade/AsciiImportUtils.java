/*
 * Static helpers for turning imported block text and its keyed properties into project data. Regex
 * checks validate H, F, M, Y and C constant text, and lookup tables map language names and
 * localized type names to fixed values. Parsers split parameter and data block text into per-line
 * column arrays. hasBlockChanged compares an imported block with the same-named block in the
 * project, using either regenerated data block text or a CRC. The only shared state is the static
 * lookup Vectors, which the static initializer fills once before any lookup runs.
 */
package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.asciiexport.ASCIIExportUtils;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AsciiImportUtils 
{
	/**
	 * Each default is shaped to pass its own check: "0000" matches the H regex, "000000" the F
	 * regex, the underscored form the M check and "000,000" the Y regex; the empty C default
	 * passes isCTypeConstant because its length is at most 2.
	 */
	public static final String H_TYPE_DEFAULT_CONSTANT = "0000";
	public static final String F_TYPE_DEFAULT_CONSTANT = "000000";
	public static final String M_TYPE_DEFAULT_CONSTANT = "0000_0000_0000_0000";
	public static final String Y_TYPE_DEFAULT_CONSTANT = "000,000";
	public static final String C_TYPE_DEFAULT_CONSTANT = "";
	
	/**
	 * Used with String.matches, so the whole text must be exactly four hex digits in either case,
	 * e.g. "1aF0".
	 */
	public static final String H_TYPE_REGEX = "([\\daAbBcCdDeEfF][\\daAbBcCdDeEfF][\\daAbBcCdDeEfF][\\daAbBcCdDeEfF])";
	/**
	 * Six characters: a digit or a minus sign, then five digits, so "-12345" and "000123" pass but
	 * "1234567" does not.
	 */
	public static final String F_TYPE_REGEX = "(([\\d]|(-))[\\d][\\d][\\d][\\d][\\d])";
	public static final String M_TYPE_REGEX = "([01][01][01][01][01][01][01][01][01][01][01][01][01][01][01][01])";
	public static final String M_TYPE_WITH_UNDERSCORES_REGEX = "([01][01][01][01])(_)([01][01][01][01])(_)([01][01][01][01])(_)([01][01][01][01])";
	/**
	 * Each side accepts 000 to 255, always as three digits: 249 fits the first alternative and 250
	 * to 255 the second, while 256 fits none, so "255,000" passes and "256,000" fails.
	 */
	public static final String Y_TYPE_REGEX = "((([2][0-4][\\d])|([2][0-5][0-5])|([1][\\d][\\d])|([0][\\d][\\d]))(,)(([2][0-4][\\d])|([2][0-5][0-5])|([1][\\d][\\d])|([0][\\d][\\d])))";
	/**
	 * Optional leading spaces, then a number from 0 to 1023: one to three digits, a zero followed
	 * by three digits, or 1000 to 1023 from the two last alternatives; "1024" fails.
	 */
	public static final String VALID_IMPORTED_DB_ROW_INDEX = "( )*(([\\d])|([\\d][\\d])|([\\d][\\d][\\d])|([0][\\d][\\d][\\d])|([1][0][0-2][0-3])|([1][0][0-1][\\d]))";
	public static final String H_TYPE = "H";
	public static final String F_TYPE = "F";
	public static final String M_TYPE = "M";
	public static final String Y_TYPE = "Y";
	public static final String C_TYPE = "C";
	
	/**
	 * Localized type names, stored in lower case because getTypeAsShort lowercases its input
	 * before the lookup.
	 */
	public static final Vector BIT_TYPE_TEXT = new Vector();
	public static final Vector BYTE_TYPE_TEXT = new Vector();
	public static final Vector WORD_TYPE_TEXT = new Vector(); 
	public static final Vector TIMER_COUNTER_TYPE_TEXT = new Vector();
	public static final Vector DATABLOCK_TYPE_TEXT = new Vector();
	
	/**
	 * Language names, stored in upper case to match the toUpperCase lookups in isIL, isLD and
	 * isFBD.
	 */
	public static final Vector FBD_TEXT = new Vector(); 
	public static final Vector LD_TEXT = new Vector();
	public static final Vector IL_TEXT = new Vector();
	
	public static final String ROOT_NODE_NAME = "blocks";
	public static final String LEAF_NODE_NAME = "block";
	
	public static final String INPUT_PARAMS = "input_params";
	public static final String OUTPUT_PARAMS = "output_params";
	
	public static final String INPUT_PARAMETERS = "input_parameters";
	public static final String OUTPUT_PARAMETERS = "output_parameters";
	
	public static final String INPUT_PARAMS_FULL_ROWS = "input_params_full_rows";
	public static final String OUTPUT_PARAMS_FULL_ROWS = "output_params_full_rows";
	
	public static final String BLOCK_COUNT = "count";
	public static final String PROJECT_SECTION = "project_section";
	public static final String PROJECT_LANG  = "project_language";
	
	public static final String BLOCK_TYPE = "type";
	public static final String BLOCK_NUMBER = "number";
	public static final String BLOCK_ORIGINAL_NUMBER = "original_number";
	public static final String SHORT_NAME = "short_name";
	public static final String SHORT_TAG = "short_tag";
	public static final String BLOCK_CRC = "crc";
	public static final String PROJECT_CRC = "project_crc";
	public static final String BLOCK_ACCES_PERMISSIONS = "access";
	public static final String BLOCK_ACCES_READONLY = "RO";
	public static final String BLOCK_ACCES_READWRITE = "RW";
	public static final String BLOCK_ACCES_NVRAM = "NV";
	public static final String PAF_BLOCK_CRC = "paf_block_crc";
	public static final String BLOCK_DATETIME = "datetime";
	public static final String BLOCK_LANG = "language";
	public static final String BLOCK_TEXT = "text";
		
    public static final String BLOCK_CALS = "block_cals";
    public static final String CAL_BLOCKS_INPUT_PARAMS = "cal_blocks_input_params";
    public static final String CAL_BLOCKS_OUTPUT_PARAMS = "cal_blocks_output_params";
	public static final String BLOCK_TEXT_WITHOUT_PARAMS = "block_text_without_params";
	
	public static final String VERSION = "paf_version";
	/**
	 * Key whose value hasBlockChanged reads as a Boolean: TRUE leads to a CRC comparison, FALSE
	 * counts as changed, and a missing value counts as unchanged.
	 */
	public static final String PAF_BLOCK_UNCHANGED = "modified_in_paf";
	
	public static final String CURRENT_VERSION = "1.0";
	public static final String MESSAGES = "messages";
	public static final String INFO = "info";
    public static final String WARNING = "warning";
    public static final String ERROR = "error";
    
	public static final int INPUT_PARAM = 0;
	public static final int OUTPUT_PARAM = 1;
	public static String PAF_EXT = ".paf";
	
	
	/**
	 * Runs once when the class loads, so the tables are full before any static method reads them.
	 */
	static
	{
		BIT_TYPE_TEXT.add("bit");
		BYTE_TYPE_TEXT.add("byte");
		BYTE_TYPE_TEXT.add("octet"); 
		WORD_TYPE_TEXT.add("word"); 
		WORD_TYPE_TEXT.add("wort"); 
		WORD_TYPE_TEXT.add("palabra");
		WORD_TYPE_TEXT.add("mot");
		TIMER_COUNTER_TYPE_TEXT.add("timer/counter"); 
		TIMER_COUNTER_TYPE_TEXT.add("timer/zähler"); 
		TIMER_COUNTER_TYPE_TEXT.add("timer/zaehler"); 
		TIMER_COUNTER_TYPE_TEXT.add("temporizador/contador");
		TIMER_COUNTER_TYPE_TEXT.add("temporisateur/compteur");
		DATABLOCK_TYPE_TEXT.add("data block");
		DATABLOCK_TYPE_TEXT.add("datablock");
		DATABLOCK_TYPE_TEXT.add("datenbaustein");
		DATABLOCK_TYPE_TEXT.add("daten baustein");
		DATABLOCK_TYPE_TEXT.add("módulo de datos");
		DATABLOCK_TYPE_TEXT.add("bloc de données");
		
		IL_TEXT.add("IL"); 
		IL_TEXT.add("AWL"); 
	
		LD_TEXT.add("LD"); 
		LD_TEXT.add("KOP"); 
	
		FBD_TEXT.add("FBD"); 
		FBD_TEXT.add("FBS");
	}
	/**
	 * Matching ignores case, so "awl" counts as IL; a null argument throws NullPointerException.
	 */
	public static boolean isIL(String ilText)
	{
		return IL_TEXT.contains(ilText.toUpperCase());
		
	}
	
	public static boolean isLD(String ldText)
	{
		return LD_TEXT.contains(ldText.toUpperCase());
	}
	
	public static boolean isFBD(String fbdText)
	{
		return FBD_TEXT.contains(fbdText.toUpperCase());
	}

	public static boolean isFTypeConstant(String constantText)
	{
		return constantText.matches(F_TYPE_REGEX);		
	}	
	
	public static boolean isYTypeConstant(String constantText)
	{
		return constantText.matches(Y_TYPE_REGEX);
	}
		
	public static boolean isHTypeConstant(String constantText)
	{
		return constantText.matches(H_TYPE_REGEX);
	}	
	
	/**
	 * Accepts the sixteen bits plain or in four underscore-separated groups, e.g.
	 * "0101010101010101" or "0101_0101_0101_0101".
	 */
	public static boolean isMTypeConstant(String constantText)
	{
		boolean os = constantText.matches(M_TYPE_REGEX);
		boolean us = constantText.matches(M_TYPE_WITH_UNDERSCORES_REGEX);
		
		return os || us;
	}	

	/**
	 * Text of at most two characters, including "", passes directly. Longer text must decode
	 * through getCTypeConstant to at most two characters: "&lt;" decodes to "<" and passes, while
	 * "abc" yields "" and fails.
	 */
	public static boolean isCTypeConstant(String constantText)
	{
		boolean res = false;
		if(constantText.length() <= 2)
		{
			return true;
		}
		
		String cTypeConstant = AsciiImportUtils.getCTypeConstant(constantText);
		
		if(cTypeConstant.equals("") && !constantText.equals(""))
		{
			return false;
		}
		if(cTypeConstant.length() <= 2)
		{
			res = true;
		}

		return res;
	}	
	
	/**
	 * Returns "" when the text is longer than 12 characters or still longer than 2 after decoding.
	 * Each replacement applies to the text produced by the previous ones, so every entity found
	 * is decoded.
	 */
	public static String getCTypeConstant(String constantText)
	{
		// The limit still admits two encoded characters: "&quot;&quot;" has exactly 12 characters
		// and decodes to two quotes.
		if(constantText.length() > 12)
		{
			return "";
		}
		String result = constantText;
		// Each presence test looks at the original text, while each replacement works on the
		// result so far. For example, "&amp;gt;" contains no "&gt;", so only the &amp; step fires
		// and leaves "&gt;"; at four characters, that is then rejected.
		if(constantText.indexOf("&gt;") >= 0)
		{
			result = result.replaceAll("&gt;", ">");			
		}
		
		if(constantText.indexOf("&lt;") >= 0)
		{
			result = result.replaceAll("&lt;", "<");			
		}
		
		if(constantText.indexOf("&amp;") >= 0)
		{
			result = result.replaceAll("&amp;", "&");
			
		}

		if(constantText.indexOf("&apos;") >= 0)
		{
			result = result.replaceAll("&apos;", "'");
			
		}
		
		if(constantText.indexOf("&quot;") >= 0)
		{
			result = result.replaceAll("&quot;", "\"");
		}
		
		if(result.length() > 2)
		{
			return "";
		}
		
		return result;
	}	
	
	/**
	 * The row is never read, so any array, including null, gives true.
	 */
	public static boolean isValidImportedDataBlockRow(String[] row)
	{
		// Every row is accepted
		return true;
	}
	
	/**
	 * Checks to see if the interface of a block is different
	 */
	public static boolean areFormalParametersDifferent(Vector pafParameters, Vector currentParameters)
	{
		// Two null vectors count as equal interfaces.
		if((currentParameters == null) && (pafParameters == null))
		{
			return false;
		}
		if((currentParameters == null) && (pafParameters != null))
		{
			return true;
		}
		else if((currentParameters != null) && (pafParameters == null))
		{
			return true;
		}
		// The test ignores order and checks only membership. For example, paf ["a","a"] and
		// current ["a","b"] have equal sizes and every paf entry is found, so no difference is
		// reported. Elements must be Strings or the cast fails.
		if(currentParameters.size() != pafParameters.size())
		{
			return true;
		}
		for(int i = 0; i < pafParameters.size(); i++)
		{
				if(!currentParameters.contains((String)pafParameters.get(i)))
				{
					return true;
				}
		}
		return false;
	}
	
	public static boolean hasBlockChanged(HashMap paramsMap, IPssProject project)
	{
		IBlock blockObj = null;
		
		// The block name is the type followed by the number, e.g. "FB" and "12" give "FB12", which
		// the project resolves to its block number.
		String paramName =  (String)paramsMap.get(AsciiImportUtils.BLOCK_TYPE) + (String)paramsMap.get(AsciiImportUtils.BLOCK_NUMBER);
		short blockNum = project.GetBlockNumberFromName(paramName);
		
		// The type is taken from the application's current project rather than from the project
		// argument: 0 for an FS project, 1 otherwise.
		int projectType = 0;
		if(!Application.instance().getProject().IsFS())
		{
			projectType = 1;
		}
		boolean ret = false;
		Object  res = null;
		
		try
		{
			blockObj = project.GetBlock(blockNum);
			if(blockObj == null)
			{
        	  System.out.println(paramName + " blockObj is null");
        	  return true;
			}
			// The adapter is fetched before the flag is checked but is only used for the CRC
			// comparison further down.
			BlockPropertiesAdapter blPropAdapter =  BlockAdapterCash.get().getBlockPropertiesAdapter(blockNum, projectType);
            Boolean changed = (Boolean)paramsMap.get(PAF_BLOCK_UNCHANGED);
            if(changed != null)
            {
                // In a non-FS project, a DB is judged only by regenerating its text from the
                // loaded buffer and comparing it with the imported text, whatever the flag says.
                if(((String)paramsMap.get(BLOCK_TYPE)).equalsIgnoreCase("DB") && projectType == 1)
                {
                	IDataBlock db = (IDataBlock)blockObj;
					IDataBlockModelBuffer dbBuff = db.GetDataBlockManager().getDataBlockBuffer();
                	// A nonzero load result counts as a failure, and the block is then reported as
                	// changed.
                	if(dbBuff.load() != 0)
                	{
                 	  System.out.println(paramName + " cant load DB");
                 	  return true;
                	}
                	String parsedDBText = ASCIIExportUtils.generateDataBlockText(dbBuff);
                	boolean isSame = parsedDBText.equals((String)paramsMap.get(BLOCK_TEXT));
                	if(!isSame)
                	{
                		System.out.println(paramName + " is not equal");
                	}
                	else
                	{
                  	  System.out.println(paramName + " is equal");
                	}
                	return !isSame;
                }
                
                if(changed.booleanValue() == true)
                {
                	// With the flag TRUE, a CRC that differs means changed; equal CRCs fall
                	// through to the final return of false.
                	if(!blPropAdapter.getCRCAsString().equals((String)paramsMap.get(BLOCK_CRC)))
                	{
                      System.out.println(paramName + " CRC different");
                		return true;
                	}
                }
                else
                {
                    System.out.println("Changes made to " + paramName);
                    return true;
                }
            }
            else
            {
                System.out.println("No changes made to " + paramName);
            	return false;
            }
		}
		catch(Exception exc)
		{
    		// Any exception is logged through both loggers, and the block is then reported as
    		// unchanged.
    		ILogger.Singleton.getInstance().log(4, exc.getMessage());            		
    		Application.instance().getLogger(AsciiImportUtils.class.getName()).error(exc.getMessage());
    		exc.printStackTrace();
			return false;
		}
		finally
		{
            res = null;
			if(blockObj != null)
			{
	            // The block is closed on every path that opened it, including the early returns.
	            project.CloseBlock(blockObj);
			}
		}
		
		
		return ret;
	}
		
	public static String getFormalParamsAsString(Node block, int index)
	{
		String params = "";
		Node ip = block.getNextSibling();
		NodeList paramList = ip.getChildNodes();
		for(int ilc=0; ilc<paramList.getLength(); ilc++)
		{
			// parameter
			System.out.println(paramList.item(ilc));
		}
		
		return params;
	}
	/**
	 * Returns null for null or empty text. Otherwise it returns a Vector holding either whole
	 * lines or String[3] columns, depending on entireRow.
	 */
	public static Vector getFormalParams(String paramText, int type, boolean entireRow)
	{
		if(paramText == null || paramText.equals(""))
		{
			return null;
		}
		
		Vector params = new Vector();
		
		if(paramText == null)
		{
			System.out.println("foneill - ImportAsciiBlocks.java - no input params");
			return null;
		}

		// StringTokenizer drops empty lines, so "\n\n" yields no tokens; lines containing only
		// spaces still reach the branches below.
		StringTokenizer paramText_tokens = new StringTokenizer(paramText, "\n");
		while(paramText_tokens.hasMoreTokens())
		{
			String curLine = paramText_tokens.nextToken();
			// In whole-row mode, the newline removed by the tokenizer is added back, and blank
			// lines are kept as well.
			if(entireRow)
			{
				params.add(curLine + '\n');	
			}
			else if(curLine.trim().length() != 0)
			{
				String param[] = {"","",""};
				int colNum = 0;
				char[] curLine_chars = curLine.toCharArray();
				for(int clc = 0; clc<curLine_chars.length; clc++)
				{
					// Spaces separate the first three columns, and column 2 takes the rest of the
					// line. A column 1 that is exactly "data" keeps the next space, so "x data
					// block note" gives "x", "data block", "note". A run of spaces only advances
					// past a non-empty column.
					if(curLine_chars[clc] == ' ' && colNum != 2 && !param[1].equalsIgnoreCase("data"))
					{
						if(param[colNum] != null && param[colNum].length() > 0)
						{						
							colNum++;							
						}
					}
					else
					{
						param[colNum] += curLine_chars[clc];
						
						// A column made only of whitespace is reset to "", which drops leading
						// spaces in column 2.
						if(param[colNum].trim().length() == 0)
						{
							param[colNum] = param[colNum].trim();
						}
					}
				}
				if(param != null)
				{	
					if(param[0] != null)
					{
						// Column 0 is cut to four characters, e.g. "ABCDEF" becomes "ABCD".
						if(param[0].length() > 4)
						{
							param[0] = param[0].substring(0,4); 
						}
					}
					else
					{
						param = null;
					}
				}
				if(param != null)
				{
					params.add(param);
				}
			}
		}

		return params;
	}
	
	/**
	 * Splits each non-blank line into four columns separated by spaces or tabs; column 3 takes the
	 * rest of the line. Null text throws NullPointerException.
	 */
	public static Vector parseDataBlockText(String varText)
	{
		if(varText.length() < 0)
		{
			return null;
		}
		
		Vector params = new Vector();
		StringTokenizer varText_tokens = new StringTokenizer(varText, "\n");

		while(varText_tokens.hasMoreTokens())
		{
			String curLine = varText_tokens.nextToken();
			if(curLine.trim().length() != 0)
			{
				String var[] = new String[4];
				int colNum = 0;
				char[] curLine_chars = curLine.toCharArray();

				for(int clc = 0; clc<curLine_chars.length; clc++)
				{
					if((curLine_chars[clc] == ' ' || curLine_chars[clc] == '\t') && colNum != 3)
					{
						if(var[colNum] != null && var[colNum].length() > 0)
						{						
							colNum++;							
						}
					}
					else
					{
						if(var[colNum] == null)
						{
							var[colNum] = "";
						}
						var[colNum] += curLine_chars[clc];
						
						if(var[colNum].trim().length() == 0)
						{
							var[colNum] = var[colNum].trim();
						}
					}
				}
				// Missing columns become "" and column 1 is upper-cased, so "B0 byte 12 start
				// value" gives ["B0","BYTE","12","start value"].
				if(var != null)
				{	
					if(var[0] != null)
					{
						if(var[1] == null)
						{
							var[1] = "";
						}
						else
						{
							var[1] = var[1].toUpperCase();
						}
						if(var[2] == null)
						{
							var[2] = "";
						}
						if(var[3] == null)
						{
							var[3] = "";
						}
					}
					else
					{
						var = null;
					}
				}
				if(var != null)
				{
					params.add(var);
				}
			}
		}
		return params;
	}
	
	/**
	 * Only the first character is looked at, so "<x" gives "&lt;". Any other character gives "",
	 * and an empty argument throws StringIndexOutOfBoundsException.
	 */
	public static String getHTMLAlternative(String specialChar)
	{
		String retVal = "";
		char c = specialChar.charAt(0);
        if( c == '&') 
        {
            retVal = "&amp;";
        }
        else if (c == '<') 
        {
            retVal = "&lt;";
        }
        else if (c == '>') 
        {
            retVal = "&gt;";
        }
        else if (c == '\"') 
        {
            retVal = "&quot;";
        }
        else if (c == '\'') 
        {
            retVal = "&apos;";
        }

        return retVal;
	}
	
	/**
	 * Case-insensitive lookup gives 1 for bit, 2 for byte, 4 for word, 8 for timer/counter and 16
	 * for data block, so "OCTET" gives 2. Empty text gives 1 with no message. An unknown name
	 * queues a message, chosen by isInput, and also gives 1.
	 */
	public static short getTypeAsShort(String typeNameFromPROInfoFile, String paramName, 
															String parentBlockWithExt, boolean isInput)
	{
		if(typeNameFromPROInfoFile.length() == 0)
		{
			return 1;
		}
		
		if(BIT_TYPE_TEXT.contains(typeNameFromPROInfoFile.toLowerCase()))
		{	
			return 1;
		}
		else if(BYTE_TYPE_TEXT.contains(typeNameFromPROInfoFile.toLowerCase()))
		{
			return 2;
		}
		else if(WORD_TYPE_TEXT.contains(typeNameFromPROInfoFile.toLowerCase()))
		{
			return 4;
		}
		else if(TIMER_COUNTER_TYPE_TEXT.contains(typeNameFromPROInfoFile.toLowerCase()))
		{
			return 8;
		}
		else if(DATABLOCK_TYPE_TEXT.contains(typeNameFromPROInfoFile.toLowerCase()))
		{
			return 16;
		}
		String msg = "";
		if(isInput)
		{
			msg = ResUtils.getArgString("ASCII_IMPORT_BLOCK_INPUT_PARAM_TYPE_CHANGE", new Object[]{parentBlockWithExt, paramName});
		}
		else
		{
			msg = ResUtils.getArgString("ASCII_IMPORT_BLOCK_OUTPUT_PARAM_TYPE_CHANGE", new Object[]{parentBlockWithExt, paramName});			
		}
		
		MessageRouter.instance().addMessage(msg, 536870912L);	
		return 1;
	}

	/**
	 * The pattern is the medium date resource and the simple time resource joined by two spaces.
	 * If either lookup or the parse fails, the current time is returned instead. The result is in
	 * whole seconds, truncated by the division.
	 */
	public static long generateULDateTime(String pafDateTime)
	{
		long seconds = System.currentTimeMillis()/1000;		
		
		SimpleDateFormat defaultFormat = new SimpleDateFormat();
		
		
		try
		{
			String mediumdateFormat = null;
			mediumdateFormat= PilzResourceManager.instance().getResourceString("DATEFORMAT_MEDIUM");
			String fullFormatString = mediumdateFormat + "  " + PilzResourceManager.instance().getResourceString("TIMEFORMAT_SIMPLE");
			defaultFormat.applyPattern(fullFormatString);
			
			java.util.Date fullDate = defaultFormat.parse(pafDateTime);
			seconds = fullDate.getTime()/1000;		
		}
		catch(Exception exc)
		{
		}
		
		return seconds;
	}
}
