/*
 * Restricts spinner stepping to diagnostic IDs taken from the current program's block interface,
 * with the list chosen by a data-type code. The constructor copies that list into an int array and
 * sets the starting selection. Next and previous then move between those IDs and the remembered
 * current value, relative to the spinner's live selection.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

public class ModuleTempSpinnerModel implements IDiagnosticIDSpinnerModel
{
	int[] _unusedInts;
	byte[] _unusedBytes;
	int _currentValue;
	TempSpinner _spinner;

	public static final int USED_MODULES_DATA = 1;
	public static final int UNUSED_MODULES_DATA = 2;
	public static final int UNUSED_POINT_DATA = 3;
	
	public ModuleTempSpinnerModel(int aCurrValue, TempSpinner aSpinner, int dataType)
	{
		_spinner = aSpinner;

		LogicProgramManager lpm = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getBlockInterface();
		List unusedInts;
		// Any other dataType, including USED_MODULES_DATA, loads the used module IDs.
		if(dataType == UNUSED_POINT_DATA){
			unusedInts = lpm.getListOfUnusedDiagnosticPointIds();
		}else if(dataType == UNUSED_MODULES_DATA){
			unusedInts = lpm.getUnusedDiagnosticModuleIDs();
		}else {
			unusedInts = lpm.getUsedDiagnosticModuleIDs();
		}
		_unusedInts = new int[unusedInts.size()];
		for (int i = 0; i < unusedInts.size(); i++)
			_unusedInts[i] = ((Integer) unusedInts.get(i)).intValue();

		// -1 and 0 mean no preset, so the first listed ID is used; with an empty list the value
		// stays 0 and the spinner is untouched.
		if (aCurrValue == -1 || aCurrValue == 0)
		{
			if (unusedInts.size() > 0)
			{
				_currentValue = ((Integer) unusedInts.get(0)).intValue();
				_spinner.setSelection(_currentValue);
			}
		}
		else
		{
			_currentValue = aCurrValue;
			_spinner.setSelection(new Integer(_currentValue));
		}
	}

	@Override
	public void setInitialValue(int aValue)
	{
		// With an empty list, -1 or 0 keeps the previous value.
		if (aValue == -1 || aValue == 0)
		{
			if (_unusedInts.length > 0)
			{
				_currentValue = _unusedInts[0];
				_spinner.setSelection(new Integer(_currentValue));
			}
		}
		else
		{
			_currentValue = aValue;
			_spinner.setSelection(aValue);
		}
	}

	@Override
	public int getInitialValue()
	{
		return _currentValue;
	}

	@Override
	public int getNextValue()
	{
		int[] tmp = _unusedInts;
		int currentSelection = _spinner.getSelection();
		// -1 means no candidate yet. With IDs {3,7,9} and selection 3, the result is 7; with
		// selection 9 nothing is larger, so 9 is returned.
		int min = -1;
		for (int i = 0; i < tmp.length; i++)
		{
			if (tmp[i] > currentSelection)
			{
				if (min == -1 || min > tmp[i])
					min = tmp[i];
			}
		}
		// The current value counts as a candidate even when it is not in the list, so a preset ID
		// stays reachable.
		if (_currentValue > currentSelection)
		{
			if (min == -1 || min > _currentValue)
				min = _currentValue;
		}
		return (min != -1) ? min : currentSelection;
	}

	@Override
	public int getPreviousValue()
	{
		int[] tmp = _unusedInts;
		int currentSelection = _spinner.getSelection();
		// This mirrors getNextValue: it returns the largest candidate below the selection, or the
		// selection itself.
		int max = -1;
		for (int i = 0; i < tmp.length; i++)
		{
			if (tmp[i] < currentSelection)
			{
				if (max == -1 || max < tmp[i])
					max = tmp[i];
			}
		}
		if (_currentValue < currentSelection)
		{
			if (max == -1 || max < _currentValue)
				max = _currentValue;
		}
		return (max != -1) ? max : currentSelection;
	}

	@Override
	public int verifyValue(int aVerifyValue)
	{
		return aVerifyValue;
	}

	@Override
	public int getTempModuleID()
	{
		return -106;
	}
}
