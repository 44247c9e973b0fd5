package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner model that does two jobs 1. Operates the spinner in a protected range. i.e. only numbers that do not clash with others can be
 * selected unless we're editing the number 2. Provides next and previous in terms of the protected range.
 * 
 */
public class ModuleSpinnerModel extends SpinnerNumberModel
{

	private static final long serialVersionUID = 8955267810195637890L;

	/**
	 * Loaded once, when the model is built; ids freed or taken later are not seen.
	 */
	List<Integer> _unusedDigagModuleIds = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
			.getBlockInterface().getUnusedDiagnosticModuleIDs();

	/**
	 * The id being edited; stays reachable by next/previous although it is not in the unused list.
	 */
	int _currentValue;

	public ModuleSpinnerModel(int currentValue)
	{
		// -1 or 0 means no id yet, so the first unused id is taken; with an empty list the value
		// stays at the base model's 0.
		if (currentValue == -1 || currentValue == 0)
		{
			if(_unusedDigagModuleIds.size()>0)
			{
				_currentValue = _unusedDigagModuleIds.get(0);
				super.setValue(new Integer(_currentValue));
			}
		}
		else
		{
			// byteValue keeps the low 8 bits: 1 to 100 are unchanged, but 200 would become -56.
			_currentValue = new Integer(currentValue).byteValue();
			super.setValue(new Integer(_currentValue));
		}
		// next/previous below pick from the unused list and do not consult these bounds.
		super.setMinimum(new Integer(1));
		super.setMaximum(new Integer(100));
		super.setStepSize(new Integer(1));
	}

	/**
	 * Allow the initial value to be changed, but must be a valid unused diag module id.
	 * 
	 * Also sets default diag id to first avialable if value is -1 or 0
	 */
	public void setInitialValue(Object object)
	{
		// The argument must be an Integer; -1 and 0 are handled as in the constructor.
		if (((Integer) object).intValue() == -1 || ((Integer) object).intValue() == 0)
		{
			if (_unusedDigagModuleIds.size() > 0)
			{
				_currentValue = _unusedDigagModuleIds.get(0);
				super.setValue(new Integer(_currentValue));
			}
		}
		else
		{
			_currentValue = new Integer(((Integer) object).intValue()).byteValue();
			super.setValue(object);
		}
	}

	@Override
	public Object getNextValue()
	{

		// Smallest unused id above the value, or the edited id if nearer. Unused [3, 7, 9], edited
		// 5: from 3 gives 5, from 5 gives 7, from 9 stays 9.
		int currentValue = (Integer) this.getValue();

		int nextAvailable = -1;
		for (int listValue : _unusedDigagModuleIds)
		{
			if (listValue > currentValue)
				if (nextAvailable == -1 || nextAvailable > listValue)
					nextAvailable = listValue;
		}

		if (_currentValue > currentValue)
		{
			if (nextAvailable == -1 || nextAvailable > _currentValue)
			{
				nextAvailable = _currentValue;
			}
		}
		if (nextAvailable != -1)
		{
			return new Integer(nextAvailable);
		}
		else
		{
			return new Integer(currentValue);
		}
	}

	@Override
	public Object getPreviousValue()
	{

		// Mirror of getNextValue: largest unused id below the value, or the edited id if nearer;
		// stays put at the lowest.
		int currentValue = (Integer) this.getValue();

		int previousAvailable = -1;
		for (int listValue : _unusedDigagModuleIds)
		{
			if (listValue < currentValue)
				if (previousAvailable == -1 || previousAvailable < listValue)
					previousAvailable = listValue;
		}

		if (_currentValue < currentValue)
		{
			if (previousAvailable == -1 || previousAvailable < _currentValue)
			{
				previousAvailable = _currentValue;
			}
		}
		if (previousAvailable != -1)
		{
			return new Integer(previousAvailable);
		}
		else
		{
			return new Integer(currentValue);
		}
	}

}
