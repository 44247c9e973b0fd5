package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;

/**
 * The Class ConfigurableInput.
 */
public class ConfigurableInput implements IConfigurableInput
{

	/** The equipment id value. */
	private String _equipIDValue;

	/** The input value. */
	private String _inputValue;

	/** The test pulse selection. */
	private String _testPulseSelection;

	/** The test pulse enabled. */
	private boolean _testPulseEnabled;

	/** The connection enabled. */
	private boolean _connectionEnabled = false;
	
	/**
	 * -1 means no test pulse value has been assigned, the same marker DeactivationModel checks for
	 * on OutputOption values.
	 */
	private int _testPulseValue = -1;

	/**
	 * Gets the equipment id value.
	 *
	 * @return the equipID
	 */
	@Override
	public String getEquipIDSelection()
	{
		return _equipIDValue;
	}

	/**
	 * Sets the equipment id selection.
	 *
	 * @param equipID
	 *            the equipID to set
	 */
	@Override
	public void setEquipIDSelection(String equipID)
	{
		this._equipIDValue = equipID;
	}

	/**
	 * Gets the input selection.
	 *
	 * @return the input
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput#getInputSelection()
	 */
	@Override
	public String getInputSelection()
	{
		return _inputValue;
	}

	/**
	 * Sets the input selection.
	 *
	 * @param input
	 *            the input to set
	 */
	@Override
	public void setInputSelection(String input)
	{
		this._inputValue = input;
	}

	/**
	 * Gets the test pulse selection.
	 *
	 * @return the test pulse
	 */
	@Override
	public String getTestPulseSelection()
	{
		return _testPulseSelection;
	}

	/**
	 * Sets the test pulse selection.
	 *
	 * @param testPulseSelection
	 *            the test pulse to set
	 */
	@Override
	public void setTestPulseSelection(String testPulseSelection)
	{
		this._testPulseSelection = testPulseSelection;
	}

	/**
	 * @return the testPulseValue
	 */
	@Override
	public int getTestPulseValue()
	{
		return _testPulseValue;
	}

	/**
	 * @param testPulseValue
	 *            the testPulseValue to set
	 */
	@Override
	public void setTestPulseValue(int testPulseValue)
	{
		this._testPulseValue = testPulseValue;
	}

	/**
	 * Gets the input string.
	 *
	 * @return the input string
	 */
	@Override
	public String getInputString()
	{
		String inputSelection = getInputSelection();
		if (inputSelection == null)
		{
			return null;
		}
		else
		{
			// strip any suffix appended after the input name
			if (inputSelection.contains("."))
			{
				// Everything from the first '.' on is dropped, so "I3.Door" resolves as "I3".
				inputSelection = inputSelection.substring(0, inputSelection.indexOf("."));
			}
			return IOConfigurationUtils.getSelectedIO(getEquipIDSelection(), inputSelection);
		}
	}

	/**
	 * Sets the input string.
	 *
	 * @param ioString
	 *            the io select string
	 * @param userText
	 *            the user text to append
	 * @param appendAsterisk
	 *            whether to append an asterisk
	 */
	@Override
	public void setInputString(String ioString, String userText, boolean appendAsterisk)
	{
		// ioString and userText must not be null, since both are dereferenced.
		_equipIDValue = IOConfigurationUtils.extractEquipmentIDfromIO(ioString);
		// Only the part after the last '.' is kept, e.g. "A.B.I3" gives "I3".
		_inputValue = ioString.substring(ioString.lastIndexOf(".") + 1);
		// Temp I/Os keep the bare input name, so they never carry user text or the asterisk.
		if (IOConfigurationUtils.isTempIO(ioString))
		{
			// no user text or asterisk for temp I/Os
			return;
		}
		// append user text
		if (userText.length() > 0)
		{
			// User text goes before the asterisk, giving "I3.Door*", which getInputString cuts
			// back to "I3".
			_inputValue = _inputValue.concat(".").concat(userText);
		}
		// append asterisk
		if (appendAsterisk)
		{
			_inputValue = _inputValue.concat("*");
		}
	}

	/**
	 * Sets the enabled.
	 *
	 * @param enabled
	 *            the enabled to set
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		this._connectionEnabled = enabled;
	}

	/**
	 * Checks if is enabled.
	 *
	 * @return true, if is enabled
	 */
	@Override
	public boolean isEnabled()
	{
		return _connectionEnabled;
	}

	/**
	 * Checks if is test pulse enabled.
	 *
	 * @return true, if is test pulse enabled
	 */
	@Override
	public boolean isTestPulseEnabled()
	{
		// Reports true only while the connection is enabled; the stored flag is kept, so it takes
		// effect again when the connection is re-enabled.
		return isEnabled() && _testPulseEnabled;
	}

	/**
	 * Sets the test pulse enabled.
	 *
	 * @param testPulseEnabled
	 *            the testPulseEnabled to set
	 */
	@Override
	public void setTestPulseEnabled(boolean testPulseEnabled)
	{
		this._testPulseEnabled = testPulseEnabled;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("InputConnection [");
		builder.append(_equipIDValue);
		builder.append(".");
		builder.append(_inputValue);
		builder.append(" @ ");
		builder.append(_testPulseSelection);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput#isDecentralised()
	 */
	@Override
	public boolean isDecentralised()
	{
		return IOConfigurationUtils.isInterfaceIO(getInputString());
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput#dispose()
	 */
	@Override
	public void dispose()
	{
		// After this, getDisplayString throws NullPointerException, because it concatenates these
		// fields.
		_equipIDValue = null;
		_inputValue = null;
		_testPulseSelection = null;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput#getDisplayString()
	 */
	@Override
	public String getDisplayString()
	{
		// Needs both the equipment ID and the input selection to be non-null.
		String fullName = getEquipIDSelection().concat(".").concat(getInputSelection());
		// The asterisk goes first so the endsWith check sees the user text at the end, e.g.
		// "E.I3.Door*" becomes "E.I3.Door".
		fullName = MPNOZUtil.removeAsterixIfPresent(fullName);
		
		final String userText = IOConfigurationUtils.getUserTextForInput(getInputString());
		String displayName = fullName;
		
		if (userText.length() > 0 && fullName.endsWith(userText))
		{
			// Only the trailing user text is removed. The next line then drops the trailing
			// separator: "E.I3.Door" becomes "E.I3." and then "E.I3".
			displayName = displayName.substring(0, displayName.length() - userText.length());
			displayName = displayName.substring(0, displayName.lastIndexOf("."));
		}
		
		return displayName;
	}
}
