package com.dravera.ie.common.resources;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Map the Error code to message from the resource bundle
 * com.dravera.ie.iec.gui.common.resources.PGI18NErrors
 * <p>
 * Usage:
 * <pre>
 * 	Object[] parms = { new Integer(50)};
 *  int id = 939569160;
 * 
 *  String m = new ModelToViewMessageMap().getLocalizedMessage(id,parms);
 *  System.out.println("The output is " + m);
 * </pre>
 * Method to  return  the view message resource corresponding to the
 * model error code.<br>
 *
 * If the model error code is not present in the 
 * PGI18NErrors resource bundle, ExceptionErrorDescriptionNotFound is thrown.
 */
class ModelToViewMessageMap implements IModelToViewMessageMap
{

	 /**
	  * Internal bundle mapping from error code to String from the resource file
	  */
	 private static ResourceBundle _errorResourceBundle =
	 ResourceBundle.getBundle("com.dravera.ie.iec.gui.common.resources.PGI18NErrors");
		
	 /**
	  * replacement for the "hex" token.
	  */
	 private static final String HEX_TOKEN = "hex";
	
	 /**
	  * replacement for the "hexLen"
	  * token length.
	  */
	 private static final int HEX_TOKEN_LEN = HEX_TOKEN.length();
	

	 /**
	  * The ctor - does nothing.
	  */
	 public ModelToViewMessageMap()
	 {

	 }
   
   
   /**
     * This is testing method.
     * @param args String[]
     */
    public static void main(String[] args)
    {
        ModelToViewMessageMap mtvm = new ModelToViewMessageMap();
         
        Object[] parms = { new Integer(50)};
        int id = 939569160;
        String m = null;
       
        try
        {
            m = mtvm.getLocalizedMessage(id,parms);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        System.out.println("The output is " + m);
    }
   
   
   /**
	 * Maps the model error code to appropriate view message.
	 * @param pMessageID long[in] model error code
	 * @param pParams Object[] [in] the array of the params. This may be be NULL when
	 * there are no params.
	 * @return  String value of the error message for the specified code.
	 */
	@Override
	public String getLocalizedMessage(long pMessageID, Object[] pParams)
		throws ExceptionErrorDescriptionNotFound
	{
		String ret = null;
		FormatArg fmtArgs;
		String messageString = new String();
			try
			{
				// Bundle keys are the decimal form of the message id.
				messageString = _errorResourceBundle.getString(Long.toString(pMessageID));
			}
			catch (MissingResourceException ex)
			{
			  throw new ExceptionErrorDescriptionNotFound("Unable to find error description for code "+ pMessageID);
			}
			
	
			ret = messageString;
	
			// With null params the raw bundle text is returned, including its leading id.
			if (pParams != null)
			{
				// The leading id is removed only when params are given, before MessageFormat sees
				// the pattern.
				fmtArgs = new FormatArg(pParams,getRemoveIDString(messageString));
	
				formatHexValuesAsString(fmtArgs);
				ret = MessageFormat.format(fmtArgs.getErrorPattern().toString(),
										   fmtArgs.getErrorParms());
			}
			
		return ret;
	}
   
  
 /**
  * Holds the pattern and params so that the hex pass can change both together.
  */
 private class FormatArg
 {
		private Object[] _parms;
		private StringBuffer _errorPattern;

		public FormatArg(Object[] pParms,String pErrorPattern)
		{
		  _parms = pParms;
		  _errorPattern = new StringBuffer(pErrorPattern);
		}

		public StringBuffer getErrorPattern()
		{
		  return _errorPattern;
		}

		public Object[]  getErrorParms()
		{
			return _parms;
		}
 }

 /***
   * Scans the messageString and strips the
   * error code and space characters.
   * @param pFullString String single message string.
   * @return String string without id code.
   */
  private String getRemoveIDString(String pFullString)
  {
	  int i;
	  // skip the leading error id up to the first space or tab character
	  char[] array = pFullString.toCharArray();
	  // Skips the leading run of non-blank characters, then the blanks after it. For "123 Text
	  // {0}" this leaves "Text {0}".
	  for (i = 0; i < pFullString.length() && array[i] != ' ' && array[i] !='\t'; i++);
	  // remove space characters if any
	  for (; i < pFullString.length() && (array[i] == ' ' || array[i] =='\t'); i++);
	  String patternString = pFullString.substring(i);
	  return patternString;
  }
  
 /***
   * Scan the error pattern and replace the "hex" token with the hex
   * string of the corresponding number.
   * Modify the arrays i.e. _parms[] and _errorPattern to match the 
   * modified string
   * @param pFormatArgs FormatArg
   */
	private void formatHexValuesAsString(FormatArg pFormatArgs)
	{
		final int NOT_FOUND = -1;
		int iIndexofHexToken = 0;
		// iterate through the parms patterns and replace the "hex" with hex strings
		Object[] parms = pFormatArgs.getErrorParms();

		iIndexofHexToken = pFormatArgs.getErrorPattern().indexOf(HEX_TOKEN);
		while(iIndexofHexToken  != NOT_FOUND)
		{
		   // hex token has been found
		   // get the number of the parameter arg
		   int indexOfParamArgs = iIndexofHexToken - 2;
		   String paramArgIndex = pFormatArgs.getErrorPattern().substring(indexOfParamArgs, indexOfParamArgs+1);
		   // convert this to a number
		   int argIndex = Integer.parseInt(paramArgIndex);
	 try {
		   // The parameter must be an Integer; any other type is logged and left as it is.
		   Integer intRepresentation = (Integer)parms[argIndex];
		   // convert this representation to a hex number
		   parms[argIndex] =  Integer.toHexString(intRepresentation.intValue());
	 } catch (Exception e) {
		 System.out.println("Exception in ModelToViewMessageMap");
		 System.out.println(e.getMessage());
	 }
		   // remove "hex" token from string
		   pFormatArgs.getErrorPattern().delete(iIndexofHexToken-1, iIndexofHexToken+HEX_TOKEN_LEN);
		   
		   // Searches from the start again; each loop run removes one token, so the loop ends.
		   iIndexofHexToken = pFormatArgs.getErrorPattern().indexOf(HEX_TOKEN);
		}
	}

}
