package com.dravera.ie.common.printing;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;

/**
 * Class to manage the active/inactive states of all options which can be used in the print dialog box to
 * modify the print output.
 */
public class PrintOptions
{
	// Need to be static so that we can keep an instance
	private static PrintOptions _soleInstance = null;

	
	// There are states associated with controlling what is to be printed in the print dialog
	public static final String PRINT_GRID_REFS = "canPrintGutter";
	public static final String DO_NOT_PRINT_GRID_REFS = "cannotPrintGutter";

	public static final String PRINT_OVERVIEW = "hasOverviewPage";
	public static final String DO_NOT_PRINT_OVERVIEW = "noOverviewPage";
	
	public static final String DO_NOT_PRINT_SEG_TABLE = "noSymbolTable";
	public static final String PRINT_SEG_TABLE = "hasSymbolTable";
	
	/**
	 * These strings are not referenced by this class; the order preferences are stored as "true"
	 * or "false".
	 */
	public static final String PRINT_BY_SEQUENCE = "true";
	private static final String PRINT_BY_DIAGRAM_ORDER = "false";
	
	
	private boolean _printSegSymTable = false;
	
	
	/**
	 * Constructs the print options object but does nothing at the moment
	 */
	private PrintOptions()
	{
	}
   	

	/**
	 * Get the sole instance
	 * @return
	 */
	public static PrintOptions getSoleInstance()
	{
		// If we do not have an instance then construct one
		if (_soleInstance == null)
		{
			_soleInstance = new PrintOptions();
		}

		return _soleInstance;
	}

	/**
	 * Can we print by diagram order
	 * @return
	 */
	public boolean canPrintByDiagramOrder()
	{
		String val = WinProPreferences.getInstance().getPreferenceValue("PRINT_BY_DIAGRAM_ORDER");
		// The empty string is compared by reference; a value other than "false" in any case,
		// including a missing one, allows diagram order.
		if(val != "" && val.equalsIgnoreCase("false"))
		{
			return false;
		}
		else
			return true;
	}
	
	/**
	 * Enable/Disable printing by diagram order according to the parameter supplied
	 * @param printByDO to print by diagram order or not
	 */
	public void setPrintByDiagramOrder(boolean printByDO)
	{
		// The state manager and the stored preference are both updated and saved at once, so they
		// stay in step.
		PilzStateManager.getSoleInstance().getState("PRINT_BY_DIAGRAM_ORDER").setState(printByDO);
		WinProPreferences.getInstance().setPreferencesValue("PRINT_BY_DIAGRAM_ORDER",Boolean.toString(printByDO));
		WinProPreferences.getInstance().savePreferences();
	}
	
	/**
	 * Print by sequence
	 * @param bPrintBySequence
	 */
	public void setPrintBySequence(boolean bPrintBySequence)
	{
		PilzStateManager.getSoleInstance().getState("PRINT_BY_SEQUENCE").setState(bPrintBySequence);
		WinProPreferences.getInstance().setPreferencesValue("PRINT_BY_SEQUENCE",Boolean.toString(bPrintBySequence));
		WinProPreferences.getInstance().savePreferences();
	}

	/**
	 * Can we Print by sequence number
	 * @return
	 */
	public boolean canPrintBySequence()
	{
		String val = WinProPreferences.getInstance().getPreferenceValue("PRINT_BY_SEQUENCE");
		// Only an explicit value other than "true" disables sequence printing; the default is
		// enabled.
		if(val != "" && !val.equalsIgnoreCase("true"))
		{
			return false;
		}
		else
			return true;
	}
	
	/**
	 * Add grid reference markings to the printout or not
	 * @param bValue add gutter markings
	 */
	public void setGridRefs(boolean bValue)
	{
		if (bValue)
		{
			WinProPreferences.getInstance().setPreferencesValue("CAN_PRINT_GUTTER",PRINT_GRID_REFS);
		}
		else
		{
			WinProPreferences.getInstance().setPreferencesValue("CAN_PRINT_GUTTER",DO_NOT_PRINT_GRID_REFS);
		}
		
		WinProPreferences.getInstance().savePreferences();
	}
	
	/**
	 * Print overview page or not
	 * @param bValue add overview
	 */
	public void setOverViewPage(boolean bValue)
	{
		if (bValue)
		{
			WinProPreferences.getInstance().setPreferencesValue("CAN_PRINT_OVERVIEW",PRINT_OVERVIEW);
		}
		else
		{
			WinProPreferences.getInstance().setPreferencesValue("CAN_PRINT_OVERVIEW",DO_NOT_PRINT_OVERVIEW);
		}
		
		WinProPreferences.getInstance().savePreferences();
	}
	
	/**
	 * Print segment symbol table
	 * @param bValue do printout segment symbol table
	 */
	public void setPrintsegsymtable(boolean bValue)
	{
		if (bValue)
		{
			WinProPreferences.getInstance().setPreferencesValue("CAN_PRINT_SYMTABLE",PRINT_SEG_TABLE);
		}
		else
		{
			WinProPreferences.getInstance().setPreferencesValue("CAN_PRINT_SYMTABLE",DO_NOT_PRINT_SEG_TABLE);
		}
		
		WinProPreferences.getInstance().savePreferences();
	}
	
	/**
	 * Can we print the segment symbol table
	 * @return
	 */
	public boolean canPrintSegSymTable()
	{
		boolean bCanPrint = false;
		
		// Only the exact stored marker enables printing; any other value means no, and a null
		// value would throw.
		if ( (WinProPreferences.getInstance().getPreferenceValue("CAN_PRINT_SYMTABLE")).equalsIgnoreCase(PRINT_SEG_TABLE) )
		{
			bCanPrint = true;
		}
		
		return bCanPrint;
	}
	
	/**
	 * Can we print the overview page
	 * @return
	 */
	public boolean canPrintOverview()
	{	
		boolean bCanPrint = false;
		
		if ( (WinProPreferences.getInstance().getPreferenceValue("CAN_PRINT_OVERVIEW")).equalsIgnoreCase(PRINT_OVERVIEW) )
		{
			bCanPrint = true;
		}
		
		return bCanPrint;
	}
	
	/**
	 * Can we print the gutter markings
	 * @return
	 */
	public boolean canPrintGridRefs()
	{
		boolean bCanPrint = false;
		
		if ( (WinProPreferences.getInstance().getPreferenceValue("CAN_PRINT_GUTTER")).equalsIgnoreCase(PRINT_GRID_REFS) )
		{
			bCanPrint = true;
		}
		
		return bCanPrint;
	}
}
