/*
 * Recognises the LOOP I/O names of a base module and keeps their user texts on the matching
 * LoopOutputBlock of the current program, not in the module's own text tables. Each text method
 * first calls isLOOPIO, pulls the output number out with getLOOPOutputNumberFromIO, and looks the
 * block up through the middleware's current program. Any I/O name that does not match is passed
 * unchanged to the MacroTableBaseModule implementation.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoopOutputIOBase extends MacroTableBaseModule
{
	private static final long serialVersionUID = 1346764525575086398L;

	public LoopOutputIOBase(ProgramTableManager tableManager)
	{
		super(tableManager);
	}

	/**
	 * @param tableManager
	 * @param inputIOUserTextBytes
	 * @param outputIOUserTextBytes
	 * @param iOByteUserTextsBytes
	 * @param inputAmountPerSlot
	 * @param outputAmountPerSlot
	 * @param outputModuleConfigurationBytes
	 * @param inputModuleConfigurationBytes
	 * @param slotsFilledArray
	 * @param externalIOUserTextBytes
	 * @param oscsSignalNameBytes
	 * @param muteSignalsUserTextBytes
	 */
	public LoopOutputIOBase(ProgramTableManager tableManager,
			byte[] inputIOUserTextBytes, byte[] outputIOUserTextBytes,
			byte[] iOByteUserTextsBytes, byte[] inputAmountPerSlot,
			byte[][] modIDVersionArray, byte[] outputAmountPerSlot,
			byte[] outputModuleConfigurationBytes,
			byte[] inputModuleConfigurationBytes, byte[] slotsFilledArray,
			byte[] externalIOUserTextBytes, byte[] oscsSignalNameBytes,
			byte[] muteSignalsUserTextBytes)
	{
		super(tableManager, inputIOUserTextBytes, outputIOUserTextBytes, iOByteUserTextsBytes,
				inputAmountPerSlot, modIDVersionArray, outputAmountPerSlot,
				outputModuleConfigurationBytes,
				inputModuleConfigurationBytes, slotsFilledArray,
				externalIOUserTextBytes, oscsSignalNameBytes,
				muteSignalsUserTextBytes);
	}

	/**
	 * The localized "LOOP" text is regex-escaped so that any special characters in a translation
	 * are matched literally.
	 */
	@Override
	public boolean isLOOPIO(String io)
	{
		String localizedLoop = ByteStreamUtils
				.escapeRegex(MPNOZResourceManager.instance()
						.getResourceString("LOOP"));
		// Because find() is used rather than matches(), the pattern may match anywhere in the
		// name. With the resource text "LOOP", both "LOOP.12" and "XLOOP.3Y" return true.
		Pattern p = Pattern.compile(localizedLoop + "\\.[0-9]+");
		Matcher matcher = p.matcher(io);
		if (matcher.find())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * For LOOP I/Os the short text becomes the block's equipment ID and the long text its location
	 * description. True is returned even when no block exists for that number, so nothing is
	 * stored in that case.
	 */
	@Override
	public boolean addIOUserText(String io, String shortText, String longText)
	{
		if(isLOOPIO(io))
		{
			// The block is looked up through the middleware's current program, not through the
			// table manager passed to the constructor.
			ProgramTableManager progManager = MiddlewareHolder.getMiddleware().getProject()
					.getCurrentProgram().getTableManager();
			int outputNumberFromString = getLOOPOutputNumberFromIO(io);
			LoopOutputBlock loopOutputBlockForLOOPOutputNumber = progManager.getBlockManager().getLOOPOutputBlockForLOOPOutputNumber(outputNumberFromString);
			if(loopOutputBlockForLOOPOutputNumber != null)
			{
				loopOutputBlockForLOOPOutputNumber.setEquipmentId(shortText);
				loopOutputBlockForLOOPOutputNumber.setLocationDescription(longText);
			}
			return true;
		}
		else
		{
			return super.addIOUserText(io, shortText, longText);
		}
	}
	
	/**
	 * Returns "" for a LOOP I/O that has no matching block, so callers never get null from that
	 * branch unless the block itself holds null.
	 */
	@Override
	public String getShortIOUserTextForIO(String io)
	{
		if(isLOOPIO(io))
		{
			ProgramTableManager progManager = MiddlewareHolder.getMiddleware().getProject()
					.getCurrentProgram().getTableManager();
			String retVal = "";
			int outputNumberFromString = getLOOPOutputNumberFromIO(io);
			LoopOutputBlock loopOutputBlockForLOOPOutputNumber = progManager.getBlockManager().getLOOPOutputBlockForLOOPOutputNumber(outputNumberFromString);
			if(loopOutputBlockForLOOPOutputNumber != null)
			{
				retVal = loopOutputBlockForLOOPOutputNumber.getEquipmentId();
			}
			return retVal;
		}
		else
		{
			return super.getShortIOUserTextForIO(io);
		}
	}
	
	/**
	 * Mirrors getShortIOUserTextForIO but reads the location description, again defaulting to ""
	 * when no block exists.
	 */
	@Override
	public String getLongIOUserTextForIO(String io)
	{
		if(isLOOPIO(io))
		{
			ProgramTableManager progManager = MiddlewareHolder.getMiddleware().getProject()
					.getCurrentProgram().getTableManager();
			String retVal = "";
			int outputNumberFromString = getLOOPOutputNumberFromIO(io);
			LoopOutputBlock loopOutputBlockForLOOPOutputNumber = progManager.getBlockManager().getLOOPOutputBlockForLOOPOutputNumber(outputNumberFromString);
			if(loopOutputBlockForLOOPOutputNumber != null)
			{
				retVal = loopOutputBlockForLOOPOutputNumber.getLocationDescription();
			}
			return retVal;
		}
		else
		{
			return super.getLongIOUserTextForIO(io);
		}
	}

	/**
	 * Parses everything after the first '.' as a decimal int, so "LOOP.12" gives 12. Text after
	 * the digits, or a name with no '.', makes the parse throw NumberFormatException.
	 */
	@Override
	public int getLOOPOutputNumberFromIO(String io)
	{
		int underscore = io.indexOf(".");
		return new Integer(io.substring(underscore + 1)).intValue();
	}
	
}
