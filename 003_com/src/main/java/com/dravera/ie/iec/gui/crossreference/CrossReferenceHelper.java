package com.dravera.ie.iec.gui.crossreference;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;

/**
 * Helps performing field validations when entering data for performing
 * cross Reference.
 */
public class CrossReferenceHelper
{
	public static final String ADDRESS_ONE = "ADDRESS_ONE";
	public static final String ADDRESS_TWO = "ADDRESS_TWO";
	public static final char SPACE = ' ';
	private boolean _isSSNRState;
	private boolean _prevSelWasSSNR = false;
	private static CrossReferenceHelper _instance = null;

	/**
	 * Private constructor. Singleton
	 */
	private CrossReferenceHelper()
	{}

	public static CrossReferenceHelper instance()
	{
		// Created lazily without synchronization, so this should only be called from a single
		// thread.
		if(_instance == null)
		{
			_instance = new CrossReferenceHelper();
		}
		return _instance;
	}

	/**
	 * Method to check if the SSNR state is invoked.
	 *
	 * @return boolean - true/false
	 */
	public boolean isSSNRState()
	{
		return _isSSNRState;
	}

	/**
	 * Method used to denote the SSNR state.
	 */
	public void setSSNRState()
	{
		this._isSSNRState = true;
	}

	/**
	 * Method used to denote that a SSnR query is not performed.
	 */
	public void invalidateSSNRState()
	{
		this._isSSNRState = false;
	}

	/**
	 * Method to validate field data - like blocks,SSnr and addresses:
	 * 1)Checks if the SSNR was selected
	 * 2)If none of the address fields are populated and a non-blank type is chosen,
	 * the data is valid
	 * 3)If Block types are selected then perform checks for valid block numbers provided.
	 *
	 * Validations to determine whether the entered addresses are valid, are taken care of
	 * in the method "validateAddress()"
	 *
	 * @param blockType - Object
	 * @param strAddress1 - String
	 * @param strAddress2 - String
	 * @return boolean  - true/false
	 */
	public boolean validateCurrentData(Object blockType,String strAddress1,String strAddress2)
	{
		//If SSNR only then, set the SSNR state and send "true"
		if(isSSNR(blockType))
		{
			// An SSNR selection returns true before any address is read, and it also records that
			// the previous selection was SSNR.
			setSSNRState();
			this._prevSelWasSSNR = true;
			return true;
		}
		//invalidate SSNR state in all other cases
		invalidateSSNRState();
		// This early exit means a chosen type with both address fields empty is accepted without
		// any range or address check. A type that is blank after trimming goes on to the checks
		// below.
		if ((strAddress1.length() == 0) && (strAddress2.length() == 0) &&
				(blockType.toString().trim().length() > 0))
		{
			//a type without any address is accepted
			return true;
		}
		if(isBlockType(blockType))
		{
			try
			{
				Integer blockNumber1 = null, blockNumber2 = null;
				if(strAddress1.length() > 0)
				{
					// A non-numeric address such as "1a" throws NumberFormatException, which is
					// caught below and reported as invalid.
					blockNumber1 = new Integer(strAddress1);
				}
				if(strAddress2.length() > 0)
				{
					blockNumber2 = new Integer(strAddress2);
				}
				// A block number must lie between 1 and 255 inclusive. For example, 0 and 256 are
				// rejected, while 1 and 255 pass. An empty field leaves the number null and skips
				// this check.
				if ((blockNumber1 != null) && (blockNumber1.intValue() > 255 || blockNumber1.intValue() < 1))
				{
					return false;
				}
				if ((blockNumber2 != null) && (blockNumber2.intValue() > 255 || blockNumber2.intValue() < 1))
				{
					return false;
				}
			} catch (NumberFormatException e)
			{
				return false;
			}
		}
		else
		{
			if (validateAddress(blockType,strAddress1))
			{
				// The second address is optional and is checked only when it is non-empty. The
				// first address is always passed to validateAddress, even when it is empty.
				if (strAddress2.length() > 0)
				{
					return validateAddress(blockType,strAddress2);
				}
					return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * This method basically remembers the last instance of a valid selection
	 * of SSNR selection in the leftPanel or a valid Address/block no selection in
	 * the right panel........
	 * @return true/false
	 */
	public boolean wasPrevSelSSNR()
	{
		return this._prevSelWasSSNR;
	}

	/**
	 * Used to set whether the previous selection was SSNR query or not..
	 *
	 * @param prevSelection
	 */
	public void setprevSelWasSSNR(boolean prevSelection)
	{
		this._prevSelWasSSNR = prevSelection;
	}

	/**
	 * Performs actual validation of the data entered in the remaining fields
	 * by letting the project check the composed address.
	 * @param blockType
	 * @param strAddress
	 * @return boolean - true/false
	 */
	public boolean validateAddress(Object blockType,String strAddress)
	{
		StringBuffer  strAddr = new StringBuffer();
		// The comparison ignores case, so "pb" and "Pb" are also rewritten to the "AB" prefix.
		// Every other type is appended through its toString.
		if(blockType.toString().equalsIgnoreCase("PB"))
		{
			// "PB" addresses are checked as "AB"
			strAddr.append("AB").append(CrossReferenceHelper.SPACE).append(strAddress);
		}
		else
		{
			strAddr.append(blockType).append(CrossReferenceHelper.SPACE).append(strAddress);
		}

		// The address counts as valid only when the project's result carries a non-empty address
		// string. The composed form is "<type> <address>".
		return Application.instance().getProject().CheckAddress(strAddr.toString(),
																(short) 1).getAddress().length() > 0;
	}

	/**
	 * Method to check the type of Blocks
	 *
	 * @param blockType
	 * @return boolean - true/false
	 */
	public boolean isBlockType(Object blockType)
	{
		String strBlockType = blockType.toString();
		return  (strBlockType.equalsIgnoreCase(getResStr("SB_BLOCK")) ||
			strBlockType.equalsIgnoreCase(getResStr("FB_BLOCK")) ||
			strBlockType.equalsIgnoreCase(getResStr("PB_BLOCK")) ||
			strBlockType.equalsIgnoreCase(getResStr("DB_BLOCK")));
	}

	/**
	 * Utility to check if the selection is SSNR
	 * @param selection
	 * @return boolean - true/false
	 */
	public boolean isSSNR(Object selection)
	{
		return selection.toString().equalsIgnoreCase(getResStr("SSNR"));
	}

	/**
	 * Method to check if the selection is one of the address type or not.
	 *
	 * @param blockType
	 * @return boolean - true/false
	 */
	public boolean isAddressType(Object blockType)
	{
		// Any selection that is neither SSNR nor one of the four block types counts as an address
		// type, including a blank selection.
		return (!isSSNR(blockType) && !isBlockType(blockType));
	}

	/**
	 * A utility to get the resource strings...
	 *
	 * @param strName - Name of the resource string from the properties
	 * @return the resource string
	 */
	public static String getResStr(String strName)
	{
		return ResUtils.getResString(strName);
	}

	/**
	 * A utility to get the non resource strings...
	 *
	 * @param strName - Name of the non resource strings
	 * @return the non resource string
	 */
	public static String getNonResStr(String strName)
	{
		return ResUtils.getNonResStr(strName);
	}

	/**
	 * A utility to get the resource Char...
	 *
	 * @param strName - Name of the resource
	 * @return the resource character
	 */
	public static int getResChar(String strName)
	{
		return ResUtils.getResChar(strName);
	}
}
