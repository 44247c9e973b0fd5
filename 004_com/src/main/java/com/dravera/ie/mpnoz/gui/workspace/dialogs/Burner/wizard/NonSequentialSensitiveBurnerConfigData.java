/*
 * Holds an editable copy of burner settings and couples it to the dialog's OK button. Every setter
 * stores its value and then calls setChangesMade(true), so the button follows the changed flag.
 * The getters only read. No setter compares the new value with the old, so writing back an
 * unchanged value still counts as a change. Fields start at false and zero until set.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.swt.gui.framework.standard.PilzButton;

/**
 * The edited copy of a burner configuration's settings that are not sequence-sensitive (the
 * safety shutdown reactions and four step times). Each change marks the copy changed and enables
 * the dialog's OK button, which stays disabled until something is changed.
 */
public class NonSequentialSensitiveBurnerConfigData
{
	/**
	 * May be null; then only the flag is kept and no button is touched.
	 */
	private final PilzButton _okButton;

	private boolean _changesMade;

	/**
	 * Shutdown reactions, all false until a setter runs.
	 */
	private boolean _safetyShutdownForSafetyChain1;
	private boolean _safetyShutdownForSafetyChain2;
	private boolean _safetyShutdownForSafetyChain3;
	private boolean _safetyShutdownIfFlameFailure;
	private boolean _safetyShutdownIfNoAirPressure;

	/**
	 * Step times, all zero until set.
	 */
	private int _step4CompoundControlInputCompoundInPositionPrepurgingTime;
	private int _step11CompoundControlInputCompoundInPositionIgnitionTime;
	private int _step23CombustionAirRunDownCombustionAirFanTime;
	private int _step30SafetyShutdownAutomaticRestartTime;

	public NonSequentialSensitiveBurnerConfigData(PilzButton okButton)
	{
		_okButton = okButton;
	}

	/**
	 * Stores the flag and mirrors it on the OK button. This is skipped when the button is null or
	 * its control is disposed, so a call after the dialog closed never reaches a disposed widget.
	 */
	public void setChangesMade(boolean changesMade)
	{
		_changesMade = changesMade;
		if (_okButton != null && !_okButton.getControl().isDisposed())
		{
			_okButton.getControl().setEnabled(changesMade);
		}
	}

	/**
	 * True once any setter ran or setChangesMade(true) was called, until setChangesMade(false).
	 */
	public boolean isConfigurationChanged()
	{
		return _changesMade;
	}

	public boolean isSafetyShutdownForSafetyChain1() { return _safetyShutdownForSafetyChain1; }
	public boolean isSafetyShutdownForSafetyChain2() { return _safetyShutdownForSafetyChain2; }
	public boolean isSafetyShutdownForSafetyChain3() { return _safetyShutdownForSafetyChain3; }
	public boolean isSafetyShutdownIfFlameFailure() { return _safetyShutdownIfFlameFailure; }
	public boolean isSafetyShutdownIfNoAirPressure() { return _safetyShutdownIfNoAirPressure; }

	public int getStep4CompoundControlInputCompoundInPositionPrepurgingTime() { return _step4CompoundControlInputCompoundInPositionPrepurgingTime; }
	public int getStep11CompoundControlInputCompoundInPositionIgnitionTime() { return _step11CompoundControlInputCompoundInPositionIgnitionTime; }
	public int getStep23CombustionAirRunDownCombustionAirFanTime() { return _step23CombustionAirRunDownCombustionAirFanTime; }
	public int getStep30SafetyShutdownAutomaticRestartTime() { return _step30SafetyShutdownAutomaticRestartTime; }

	public void setSafetyShutdownForSafetyChain1(boolean value)
	{
		_safetyShutdownForSafetyChain1 = value;
		setChangesMade(true);
	}

	public void setSafetyShutdownForSafetyChain2(boolean value)
	{
		_safetyShutdownForSafetyChain2 = value;
		setChangesMade(true);
	}

	public void setSafetyShutdownForSafetyChain3(boolean value)
	{
		_safetyShutdownForSafetyChain3 = value;
		setChangesMade(true);
	}

	public void setSafetyShutdownIfFlameFailure(boolean value)
	{
		_safetyShutdownIfFlameFailure = value;
		setChangesMade(true);
	}

	public void setSafetyShutdownIfNoAirPressure(boolean value)
	{
		_safetyShutdownIfNoAirPressure = value;
		setChangesMade(true);
	}

	/**
	 * Stores the time as given, without a range check here; like every setter it enables OK.
	 */
	public void setStep4CompoundControlInputCompoundInPositionPrepurgingTime(int time)
	{
		_step4CompoundControlInputCompoundInPositionPrepurgingTime = time;
		setChangesMade(true);
	}

	public void setStep11CompoundControlInputCompoundInPositionIgnitionTime(int time)
	{
		_step11CompoundControlInputCompoundInPositionIgnitionTime = time;
		setChangesMade(true);
	}

	public void setStep23CombustionAirRunDownCombustionAirFanTime(int time)
	{
		_step23CombustionAirRunDownCombustionAirFanTime = time;
		setChangesMade(true);
	}

	public void setStep30SafetyShutdownAutomaticRestartTime(int time)
	{
		_step30SafetyShutdownAutomaticRestartTime = time;
		setChangesMade(true);
	}
}
