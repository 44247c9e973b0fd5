package com.dravera.ie.iec.gui.diagnostics;

import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.diagnostics.exceptions.NonFatalException;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IParameterDataCalIL;

import java.util.Locale;

/**
 * Supports diagnostic package tree display of operand and SSNR lines
 * 
 *
 */
public final class DiagnosticUtils {

	//**** PRIVATE MEMBER VARIABLES ********************************************

	/** One zero pad - STR. */
	private static final String ONE_ZERO_PAD   = "0";
	/** Two zero pad - STR. */
	private static final String TWO_ZERO_PAD   = "00";
	/** Three zero pad - STR. */
	private static final String THREE_ZERO_PAD = "000";
	/** SB - STR */
	private static final String SB             = "SB";

	/** Generic static SSNR String */
	private static final String SSNR = "SSNR";

	/**
	 * No method in this class reads this constant.
	 */
	private static final int MAX_LEN = 3;

	/** Spanish Locale. */
	private static final Locale SPANISH = new Locale("es", "", "");

	//**** PUBLIC METHODS ******************************************************

	/**
	 * Utility function to return a number padded with leading zeros
	 * to three digits
	 * 
	 * @param Number
	 * @return the padded number
	 */
	public static StringBuffer getPaddedNumber(int Number) {
	    StringBuffer buffer = new StringBuffer();
	    if (Number < 100) {
	        if (Number < 10) {
	            buffer.append(TWO_ZERO_PAD).append(Number);
	        } else if (Number < 100) {
	            buffer.append(ONE_ZERO_PAD).append(Number);
	        } else {
	            buffer.append(THREE_ZERO_PAD).append(Number);
	        }
	    } else {
	        buffer.append(Number);
	    }
	    return buffer;
	}

	/**
	 * Formats a sb expression with padded zeros and SB
	 * 
	 * @param Number
	 * @return
	 */
	public static StringBuffer getFormattedSb(int Number) {
	    StringBuffer buffer = new StringBuffer();
	    buffer.append(SB).append(getPaddedNumber(Number));
	    return buffer;
	}

	/**
	 * Formats a SSNR expression with padded zeros and SSNR prefix
	 * 
	 * The returned string will be null if the number is out of the range 0 to 999.
	 * Used to exclude variables that are not a valid S operand.
	 * 
	 * @param Number
	 * @return
	 */
	public static String getFormattedSsnr(int Number) {
	    StringBuffer buffer = new StringBuffer(SSNR);
	    buffer.append(' '); //leave a space between prefix and number
	    // The range is checked after the prefix is built, so out-of-range input returns null. For
	    // example, 5 gives "SSNR 005".
	    if((Number < 0) || (Number >= 1000)) {
	        return null;
	    }
	    buffer.append(getPaddedNumber(Number));
	    return buffer.toString();
	}
	
	/**
	 * Method to return true if string is a valid operand in the diagnostic context.
	 * 
	 * @param possOp the String to check
	 * @return true if it is an operand
	 */
	public static boolean isOperand(String possOp) {
	    if(possOp != null) {
	        possOp = possOp.trim();
	    }
	    
	    // "m0.0" is the shortest accepted form, so any string shorter than four characters after
	    // trimming is rejected before the regex runs.
	    if((possOp == null) || (possOp.length() < "m0.0".length())) {
	        return false;
	    }
	    
	    // Accepted forms are a letter A, E or M, an optional B or W, optional spaces, then
	    // digits.digits with 1 to 3 digits on each side. Examples: "MW 12.3" and "e0.7".
	    return possOp.matches("[AaEeMm][BbWw]? *[0-9]{1,3}\\.[0-9]{1,3}");
	}

    /**
     * Method to return true if string is a valid system service number in the
     * diagnostic context.
     * 
     * @param possSsnr
     *            the String to check
     * @return true if it is an SSNR
     */
    public static boolean isSsnr(String possSsnr) {
        if(possSsnr != null) {
            possSsnr = possSsnr.trim();
        }
        
        if((possSsnr == null) || (possSsnr.length() < "ssnr1".length())) {
            return false;
        }

        String firstFour = possSsnr.substring(0, SSNR.length());
        String rest = possSsnr.substring(SSNR.length(), possSsnr.length()).trim();

        // The pattern is case-insensitive for "ssnr" and allows spaces before 1 to 3 digits. The
        // number must also lie in 1..600, so "SSNR 0" and "ssnr700" are rejected.
        boolean match = possSsnr.matches("[Ss]{2}[Nn][Rr] *[0-9]{1,3}");
        if (match) {
            int ssnrNum = new Integer(rest);
            if (ssnrNum < 1 || ssnrNum > 600) {
                match = false;
            }
        }
        return match;
    }
	/**
	 * Method to query the Application's project to check/format a string
	 * representing an address, and returning a string appropriate to the
	 * UI's locale
	 * 
	 * @param opAddress - MT-formatted dyadic string
	 * @return gui-formatted dyadic address string
	 */
	public static String getFormattedAddressMTToGui(String opAddress) {
	    String formattedAddress = Application.instance().getProject().
	        CheckAddress(opAddress, (short)3).getAddress();
        return formattedAddress;
	}

	/**
	 * Method to query the Application's project to check/format a string
	 * representing an SSNR, and returning a string appropriate to the
	 * UI's locale
	 * 
	 * @param ssnr - MT-formatted SSNR string
	 * @return gui-formatted SSNR string
	 */
	public static String getFormattedSSNRMTToGui(String ssnr) {
	    String s = Application.instance().getProject().
	        CheckAddress(ssnr, (short)4).getAddress();
	    
	    if(s.length() == 0) {
	        return s;
	    }
	    
	    int snum = -1;
        try {
            // If parsing fails, snum stays -1 and the checked string is returned unformatted. A
            // value outside 0..999 makes getFormattedSsnr return null.
            snum = getNumber(s);
        } catch (NonFatalException e) {
            e.printStackTrace();
        }
        if(snum != -1) {
            s = DiagnosticUtils.getFormattedSsnr(snum);
        }
        return s;
	}


	/**
	 * Method to parse a PgOperandDiagItem representing an operand
	 * and return a dyadic operand String appropriate to the UI's
	 *  locale (Input / Output etc)
	 * 
	 * @param an operand item
	 * @return gui-formatted dyadic address string
	 */
	public static String getFormattedAddressPvisToGui(PgOperandDiagItem pgOperand) {
		StringBuffer buff = new StringBuffer();

	    if (pgOperand != null) {
	        
	    	if((pgOperand.getAddress() == null) || (pgOperand.getAddress().length() == 0)) {
	    		return "";
	    	}
	        int key1 = 0, key2 = 0;
	        // The I/O type maps 0 to M, 1 to E and 2 to A, and the data type maps 0 to W and 1 to
	        // B. Any other code adds no letter. A null pgOperand gives an empty string.
	        switch(pgOperand.getInputOutput().getType()) {
	            case 0: {
	                key1 = 'M';
	                break;
	            }
	            case 1: {
	                key1 = 'E';
	                break;
	            }
	            case 2: {
	                key1 = 'A';
	                break;
	            }
	        }   

	        if(key1 != 0) {
	            buff.append((char)key1);
	        }

	        switch(pgOperand.getDataType().getType()) {
	            case 0: {
	                key2 = 'W';
	                break;
	            }
	            case 1: {
	                key2 = 'B';
	                break;
	            }
	        }
	        if(key2 != 0){
	            buff.append((char)key2);
	        }

	        buff.append(' ');

	        String opAddress = pgOperand.getAddress();
	        if((opAddress != null) || (opAddress.length() == 0)) {
	        	buff.append(opAddress);
	        } 

	        //we will have got here if the op returned is almost empty,
	        //we should return empty string that the table may handle this better
	        if(buff.toString().trim().length() == 0) {
	        	return "";
	        }
	    }

	    return buff.toString();
	}

    /**
     * Get the Index value that was contained in an operand
     * 
     * @param opAddress
     *            a diagnostic operand
     * @return the index
     * @throws NonFatalException
     *             if can't do it
     */
    public static int getNumber(String opAddress) throws NonFatalException {
        int index = 0;
        try {
            //ignore the non-numeric prefix
            int idx = StringUtil.getFirstDigit(opAddress);
            String numberStr = opAddress.substring(idx);
            index = new Integer(numberStr).intValue();
        } catch (NumberFormatException exc) {
            // we'll throw an exception
            throw new NonFatalException("Cannot convert string to number: " + opAddress, exc);
        }
        return index;
    }
    
	public static PgMbsDiag getMBSTypeName(String name) {
		PgMbsDiag ssnr = null;

		IMbsDiagnosticType[] types = 
			DiagnosticManager.instance().getPvisAdapter().getPilzMbsDiagnosticTypes();
		// Pilz types are searched before user types, and the first match by case-insensitive block
		// name wins. Every match is cast to PgMbsDiag. A null name throws NullPointerException.
		for(int i = 0; (i < types.length) && (ssnr == null); i++) {
			if(name.equalsIgnoreCase(types[i].getBlockName())){
				ssnr = (PgMbsDiag)types[i];
			}
		}

		if(ssnr == null) {
			types = DiagnosticManager.instance().getPvisAdapter().getUserMbsDiagnosticTypes();
			for(int i = 0; (i < types.length) && (ssnr == null); i++) {
				if(name.equalsIgnoreCase(types[i].getBlockName())){
					ssnr = (PgMbsDiag)types[i];
				}
			}
		}

		return ssnr;
	}

	/**
	 * Returns the MBS diagnostic type of an ssnr block whose key input parameter
	 * (a KF word or KB byte constant) matches the selected text by symbol or address.
	 * Returns null otherwise.
	 * 
	 * @param icompcal
	 * @param text
	 * @return
	 */
	public static PgMbsDiag getSSNRTypeForSelectedText(ICompositeCalIL icompcal, String text) {
        PgMbsDiag ssnr = null;
        // Only the first input parameter (index 1, 0) is examined, and only when the frame has at
        // least one input.
        if(icompcal.GetFrameData().getM_iInpPar() > 0) {
			IParameterDataCalIL ipar = icompcal.GetParameter((short)1, 0);
            String ssnrontext = ipar.getM_awcAddrText();
            //check the key variable matches either the symbol or the key on matrix text for the node
            if(ipar.getM_awcSymText().equals(text) || ssnrontext.equals(text)) {
		        String calname = ipar.getM_awcName();
		        String caldesc = icompcal.GetFrameData().getM_awcName();
                String type = ipar.getM_awcType();
                //check the input is ssnr and W or B followed by KF or KB respectively.
                if(calname.trim().equalsIgnoreCase("ssnr") && (ssnrontext.length() > 0) &&
                        ((type.equals("W") && ssnrontext.toUpperCase().startsWith("KF")) || 
                         (type.equals("B") && ssnrontext.toUpperCase().startsWith("KB")))) {
                	ssnr = getMBSTypeName(caldesc);
                }            
            }
		}
    	return ssnr;
	}

}
