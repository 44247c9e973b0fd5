package com.dravera.ie.mpnoz.model.testpulse;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class used to manage the test pulse outputs and interface with the middleware side of the tool.
 */
public class TestPulseManager 
{
	/**
	 * Snapshot of the rows before the dialog edited them. Index i must match index i of the list
	 * given to updateTestPulseStatistics. While null, updateTestPulseStatistics changes nothing
	 * and returns true.
	 */
	private List<TestPulseData> _initialData;
	
	/** List to store the Clock Outputs that will be needed if a new input/output gets added */
	private final List<OutputConfig> _addTestPulseList;

	/** The resource manager used to build the messages. */	    
	private final IPilzResourceManager _resMgr; 
	
	/**
	 * The middleware's manager of the same simple name, so it is fully qualified here. It is
	 * captured once in the constructor.
	 */
	private final com.dravera.ie.mpnoz.middleware.TestPulseManager _lnkTestPulsesMgr; //interface 
	
	private final HardwareConfiguration _hwInterface;
	
	//Decided by the dialog to reset to the given index on exit
	public static final int NEW_TEST_PULSE = -1;
	/**
	 * Set to NEW_TEST_PULSE at the start of every update pass, and to the row index where the user
	 * cancelled.
	 */
	private int _resetIndex;
	
	public static final int SWING_DISPLAY = 0;
	public static final int SWT_DISPLAY = 1;
		
	/** The index of the default Test Pulse */
	public static final int DEFAULT_TEST_PULSE_INDEX = 0;
	
	/**
	 * This is a position in an option list, while NO_TEST_PULSE_VALUE is a pulse number. -1 is
	 * also what getTestPulseForInput returns for an input on no chain.
	 */
	public static final int NO_TEST_PULSE_INDEX = 0;
	public static final byte NO_TEST_PULSE_VALUE = -1;

    /** The Test Pulse Index */
    public static final byte TEST_PULSE_INDEX_0 = 0;
    public static final byte TEST_PULSE_INDEX_1 = 1;
    public static final byte TEST_PULSE_INDEX_2 = 2;
    public static final byte TEST_PULSE_INDEX_3 = 3;
    public static final byte TEST_PULSE_INDEX_4 = 4;
    
    /**
     * These descriptions are formatted once, at class load, from the "Clock_N" resource. The
     * resource manager must be usable by then, and a later change of resources will not update
     * them.
     */
    public static final String TEST_PULSE_0_DESC = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Clock_N")).format(new Object[]{new Byte(TEST_PULSE_INDEX_0)}).toString();
    public static final String TEST_PULSE_1_DESC = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Clock_N")).format(new Object[]{new Byte(TEST_PULSE_INDEX_1)}).toString();
	public static final String TEST_PULSE_2_DESC = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Clock_N")).format(new Object[]{new Byte(TEST_PULSE_INDEX_2)}).toString();
    public static final String TEST_PULSE_3_DESC = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Clock_N")).format(new Object[]{new Byte(TEST_PULSE_INDEX_3)}).toString();
    
    public static final String MODULE_TEST_PULSE_0_DESC = new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_MISC_MODULE_CLOCK_N")).format(new Object[]{new Byte(TEST_PULSE_INDEX_0)}).toString();
    public static final String MODULE_TEST_PULSE_1_DESC = new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_MISC_MODULE_CLOCK_N")).format(new Object[]{new Byte(TEST_PULSE_INDEX_1)}).toString();
    
    public static final String DECENTRALISED_TEST_PULSE_DESC = MPNOZResourceManager.instance().getResourceString("Clock");
    
    public static final OutputOption TEST_PULSE_0_OPTION = new OutputOption(TEST_PULSE_0_DESC, TEST_PULSE_INDEX_0);
    public static final OutputOption TEST_PULSE_1_OPTION = new OutputOption(TEST_PULSE_1_DESC, TEST_PULSE_INDEX_1);
    public static final OutputOption TEST_PULSE_2_OPTION = new OutputOption(TEST_PULSE_2_DESC, TEST_PULSE_INDEX_2);
    public static final OutputOption TEST_PULSE_3_OPTION = new OutputOption(TEST_PULSE_3_DESC, TEST_PULSE_INDEX_3);
    
    public static final OutputOption MODULE_TEST_PULSE_0_OPTION = new OutputOption(MODULE_TEST_PULSE_0_DESC, TEST_PULSE_INDEX_0);
    public static final OutputOption MODULE_TEST_PULSE_1_OPTION = new OutputOption(MODULE_TEST_PULSE_1_DESC, TEST_PULSE_INDEX_1);
    
    /**
     * Shares value 0 with the centralised pulse 0, so the two options differ only by description.
     */
    public static final OutputOption DECENTRALISED_TEST_PULSE_OPTION = new OutputOption(DECENTRALISED_TEST_PULSE_DESC, TEST_PULSE_INDEX_0);
    
    /**
     * Value -1. It is offered only at the front of the list for immutable projects.
     */
    public static final OutputOption NONE_TEST_PULSE_OPTION = new OutputOption(MPNOZResourceManager.instance().getResourceString("TESTPULSE_NONE"), NO_TEST_PULSE_VALUE);

	/**
	 * Standard Constructor.
	 */
	public TestPulseManager()
	{
		// Needs a middleware with a current program. The clock and hardware interfaces are fixed
		// here for this instance's lifetime.
		super();
		Middleware middleware = MiddlewareHolder.getMiddleware();
		_addTestPulseList = new ArrayList<OutputConfig>();
		_resMgr = MPNOZResourceManager.instance();
		_lnkTestPulsesMgr = middleware.getProject().getCurrentProgram().getClockInterface();
		_hwInterface = middleware.getProject().getHardwareInterface();
	}

	public com.dravera.ie.mpnoz.middleware.TestPulseManager getClockInterface()
	{
		return _lnkTestPulsesMgr;
	}

	/**
	 * The list is kept by reference, not copied, so later changes to it by the caller are seen
	 * here.
	 */
	public void setInitialTestPulseData(List<TestPulseData> initialData)
	{
		_initialData = initialData;
	}
	
	/**
	 * Gets a list of Test Pulse outputs that will be needed if a new input/output gets added. 
	 * @return The list of clock outputs that will be needed if a new input/output gets added.
	 */
	public List<OutputConfig> getAddTestPulseList()
	{
		// The live list is returned and never cleared here. Entries build up over every update
		// pass.
		return _addTestPulseList;
	}
	
	
	/**
	 * Re-initilize the Test Pulse Manager for doing to necessary processing if the 
	 * user cancels the action that was just performed. The index passed in is where
	 * we need to reset way back to after the user cancelled.
	 * 
	 * @param index The index to reinitialize to.
	 */
	protected void reinitialise( int index )
	{
		_resetIndex = index;
	}
	
	/**
	 * Get the reset index of the Test Pulse Manager 
	 */
	public int getResetIndex()
	{
		return _resetIndex;
	}
			
	public TestPulseData getInitTestPulseData( int index )
	{
		// Throws if no initial data was set or the index is outside the snapshot.
		return _initialData.get(index);
	}
	
	/**
	 * Update the statistics for All Test Pulse Dialogs allocated a Input Clock.
	 * @param testPulses The list of all test pulses
	 * @return boolean Returns TRUE if successfully updated all test pulses and updated/decentrize their allocated inputs.
	 */
	public boolean updateTestPulseStatistics(List<TestPulseData> testPulses)
	{
		// Cleared before the early return, so an index from an earlier cancel never survives a new
		// pass.
		_resetIndex = NEW_TEST_PULSE;

		/* Nothing to change if this is the first call. */
		if (_initialData == null)
			return true;
		
		boolean result = true;
		String input = null;
		
		int i, size = testPulses.size();
		for (i = 0; i < size; i++)
		{
			TestPulseData initTestPulseData;
			TestPulseData testPulse = testPulses.get(i);
			
			// Rows past the end of the snapshot are new and go through the initially-disabled
			// path.
			if (i < _initialData.size())  
			{
				initTestPulseData = _initialData.get(i);
			} 
			else
			{
				initTestPulseData = null;
			}
			
			if (initTestPulseData != null && initTestPulseData.isTestPulseActive())
			{
				// The loop stops at the first cancel. Later rows are not processed, but entries
				// already queued for earlier rows stay in _addTestPulseList.
				result = processTestPulseInitiallyEnabled(i, testPulse);

				//If the user cancels the dialog
				if (result == false)
				{
					break;
				}
			} 
			else
			{
				//If I show Test Pulse and I was disable . Or If I 'm showing Test Pulse and I Allocate an Input to it from an Initially enabled Test Pulse
				result = processTestPulseInitiallyDisabled(i, testPulse);
				
				//If the user cancels the dialog
				if (result == false)
				{
					break;
				}
			}
		}

		return result;
	}

	private boolean processTestPulseInitiallyEnabled(int index, TestPulseData testPulseData)
	{
		Middleware middleware = MiddlewareHolder.getMiddleware();
		boolean actionCanceled = false;
		
		// In an immutable project nothing is warned about or queued.
		if (middleware.getProject().getHardwareInterface().isProjectImmutable())
		{
			return true;
		}
		
		String currIOStr = testPulseData.getIOString();
		boolean currTestPulseActive = testPulseData.isTestPulseActive();
		byte currTestPulseOutputValue = testPulseData.getTestPulseOutputValue();

		TestPulseData prevTestPulseData = _initialData.get(index);
		String prevIOStr = prevTestPulseData.getIOString();
		byte prevTestPulseOutputValue = prevTestPulseData.getTestPulseOutputValue();

		boolean zeroLastUsage = false;
		// True when this row is the only user (or no user) of its previous input. Moving away from
		// it would leave that input's clock unused.
		if (_hwInterface.getNumTimesIOUsed(prevIOStr) <= 1)
			zeroLastUsage = true;
		
		/* If I initially allocated from Test Pulse -> Input and now I don't have a Input allocated */
		if (currIOStr.equals(TableBlock2.TEMP_STRING) == false) 
		{
			/* If I was already connecting to this input I could have changed my Test Pulse. 
			 * (If so, then we'll need to update this chain) */
			if (prevIOStr.equals(currIOStr) && currTestPulseActive)
			{
				//If the user cancels the dialog, do nothing - also do not allow them to continue with
				//any other action
				if (!handleTestPulseChange(currTestPulseOutputValue, prevTestPulseOutputValue, prevIOStr, testPulseData))
					actionCanceled = true;
			}
			/* Otherwise, We've changed input chains or this is a new input or there was no previous test pulse set */
			else if (!prevIOStr.equals(currIOStr))
			{
				//If the user cancels the dialog, do nothing - also do not allow them to continue with
				//any other action
				if (!handleInputChanged(currTestPulseActive,
						zeroLastUsage, testPulseData,
						prevTestPulseOutputValue, prevTestPulseData,
						currTestPulseOutputValue, currIOStr))
					actionCanceled = true;
			}
		}
		
		// This stays false when no input is set (Block.TEMP_STRING), when the same input is kept
		// with the pulse turned off, or when the handler was accepted.
		if (actionCanceled)
		{
			reinitialise(index);
			return false;
		} 

		//If we get down to here, nothing has happened, just let them continue
		return true;
	}

	private boolean handleTestPulseChange(byte currTestPulseOutputValue,
			byte prevTestPulseOutputValue, String prevIOStr, 
			TestPulseData testPulseData )
	{
		// The warning is shown only when the pulse number changes. The same number is queued
		// without asking.
		if (currTestPulseOutputValue != prevTestPulseOutputValue) 
		{
			//Possible warning, Cancel or clear the output on the old chain
			if (!showTestPulseReassignmentWarning(prevIOStr, prevTestPulseOutputValue, currTestPulseOutputValue)) 
			{
				return false;
			}
		}
		
		//Otherwise, requires new clock outputting, and is ok to continue.
		addTestPulseIfApplicable(testPulseData, prevIOStr);

		return true;
	}
	
	private void addTestPulseIfApplicable(TestPulseData testPulse, String prevIOStr)
	{
		// Centralised pulses are always queued, decentralised ones only when their value is 0. For
		// example, decentralised with value 1 is skipped.
		if ((testPulse.isDecentralised() && testPulse.getTestPulseOutputValue() == 0) || !testPulse.isDecentralised())
		{
			// No check for duplicates, so the same value and input can be queued by several rows.
			_addTestPulseList.add(new OutputConfig(testPulse.getTestPulseOutputValue(), prevIOStr, testPulse.isDecentralised()));
		}
	}

	private boolean handleInputChanged(boolean currTestPulseActive,
			boolean zeroLastUsage, TestPulseData testPulseData,
			byte prevTestPulseOutputValue, TestPulseData prevTestPulseData,
			byte currTestPulseOutputValue, String currIOStr)
	{
		// Unless both the pulse and the input are active, this returns true and queues nothing.
		if (currTestPulseActive && testPulseData.isInputActive())
		{
			boolean okToContinue = true;

			// The warning is needed only when leaving the last user of the previous input.
			if (zeroLastUsage)
			{
				//Requires a warning of removal of clock output
				boolean proceed = showInputChangeWarning(prevTestPulseData, testPulseData, prevTestPulseOutputValue, currTestPulseOutputValue);
				if (proceed)
				{
					okToContinue = true;
				}
				else
				{
					okToContinue = false;
				}
			}
			
			if (okToContinue)
			{
				//Determine if OK based on any Dialogs on the new chain
				byte newTestPulseNumber = _lnkTestPulsesMgr.getTestPulseForInput(currIOStr);
				// -1 means the new input is on no chain yet, so it is queued without a warning.
				if (newTestPulseNumber == NO_TEST_PULSE_VALUE) //This will return -1 if not Connected
				{
					addTestPulseIfApplicable(testPulseData, currIOStr);
				} 
				else if (newTestPulseNumber != currTestPulseOutputValue)
				{
					/* If they have a Test Pulse already outputting and they connect an input up to the chain
					 * - we then need to warn that this will disconnect the chain from the output then 
					 * re-connect back to it and this will enter a new Clock. (unless they cancel / or remove Test Pulse from elsewhere) */
					if (showTestPulseReassignmentWarning(currIOStr, newTestPulseNumber, currTestPulseOutputValue)) 
					{
						addTestPulseIfApplicable(testPulseData, currIOStr);
					} 
					else 
					{
						//Cancelled out of dialog => do nothing and leave
						return false;
					}
				}
				else
				{
					//Already working from that Test Pulse
					addTestPulseIfApplicable(testPulseData, currIOStr);
				}
			}
			else
			{
				return false;
			}
		}

		return true;
	}

	private boolean processTestPulseInitiallyDisabled(int index, TestPulseData testPulseData)
	{
		byte currTestPulseOutputValue = testPulseData.getTestPulseOutputValue();
		String currIOStr = testPulseData.getIOString();
		boolean currTestPulseActive = testPulseData.isTestPulseActive();
		boolean currDecentralisedTestPulse = testPulseData.isDecentralised();
		
		// Not Active //
		//If I show Test Pulse and I was disable .
		//Or If I 'm showing Test Pulse and I Allocate an Input to it (will have already assigned a Test Pulse to
		//the model, but the input is not yet linked in the middleware, therefore does not exist

		//If I have an active Test Pulse and there is no Test Pulse allocated from that input - ho pulse exists on the SQ chain
		byte newTestPulseNumber = _lnkTestPulsesMgr.getTestPulseForInput(currIOStr);
		// True when the middleware reports no pulse for this input.
		boolean existingNonDecentralised = newTestPulseNumber == NO_TEST_PULSE_VALUE;
		boolean newNonDecentralised = currTestPulseActive && existingNonDecentralised;

		//Or, Cager or Safety Mat is selected, but it has not connected to any of our outputs, add the Test Pulse output to the OutputConfig list
		boolean usesLocalFSSOrSafetyMat = !currTestPulseActive && currDecentralisedTestPulse && testPulseData.isInputActive();

		// A pulse row with no existing chain, or an inactive decentralised row with an active
		// input, is queued so its clock inputs are allocated later.
		if (newNonDecentralised || usesLocalFSSOrSafetyMat)
		{
			// The Test Pulse has no ManagedClock but we do have a clock allocated,so add the Test Pulse to addClock
			// This is needed so that the correct clock inputs are allocated later on
			addTestPulseIfApplicable(testPulseData, currIOStr);
		} 
		//Existing non-decentralised or could be newly decentralised, but was currently active at the start
		else if (!existingNonDecentralised && currTestPulseActive)
		{
			// An input Clock from another chain is tied to this input:
			// check that the Test Pulse we got from the Test Pulse manager is
			// already allocated and if it is, show the warning.
			if (newTestPulseNumber != currTestPulseOutputValue)
			{
				//If I may, cancel out early
				if (!showTestPulseReassignmentWarning(currIOStr, newTestPulseNumber, currTestPulseOutputValue)) 
				{
					return false;
				}
				else
				{
					addTestPulseIfApplicable(testPulseData, currIOStr);
				}
			}
			//Already working from that Test Pulse, just add it to new chains
			else if (newTestPulseNumber == currTestPulseOutputValue)
			{
				//Add Test Pulse output if just attached a Test Pulse to this chain or otherwise if applicable
				addTestPulseIfApplicable(testPulseData, currIOStr);
			}
		}
		
		return true;
	}

	/**
	 * This method shows a warning message if the user tries to change/add an Input Chain
	 * onto a Input Clock Allocation. This method also shows who they are connected to.
	 * @param prevTestPulseData The Input Chain data that is already connected.
	 * @param testPulseData The Input Chain data that we are switching to.
	 * @param prevTestPulseOutputValue  The clock allocation that the Input Chain is already connected to.
	 * @param currTestPulseOutputValue  The clock allocation that we are switching too.
	 * @return boolean TRUE if the user wants to proceed in changing 
	 * 		   		   the Input Chain Clock Allocation.
	 */
	private boolean showInputChangeWarning(TestPulseData prevTestPulseData, 
			TestPulseData testPulseData, byte prevTestPulseOutputValue, 
			byte currTestPulseOutputValue)
	{
		MessageFormat recordFormat;
		// One array serves both patterns. Slots 0 and 1, set for the first message, are still set
		// when the second is formatted.
		Object[] recordMsgArgs = new Object[6];
		
		recordMsgArgs[0] = IOConfigurationUtils.getPeripheralIOWithoutParent(prevTestPulseData.getIOString());
		recordMsgArgs[1] = new Byte(prevTestPulseOutputValue);
		// A blank is shown instead of a number when there is no pulse or the pulse is
		// decentralised.
		if (prevTestPulseOutputValue == NO_TEST_PULSE_VALUE || prevTestPulseData.isDecentralised()) {
			recordMsgArgs[1] = "";
		}
		
		recordFormat = new MessageFormat( "" );
		StringBuilder message = new StringBuilder();
		recordFormat.applyPattern( _resMgr.getResourceString( "Msg_clock_already_conn" ) );
		message.append( recordFormat.format(recordMsgArgs) );
		message.append( "\r\n" );

		recordMsgArgs[2] = _resMgr.getResourceString( "YES" );
		recordMsgArgs[3] = IOConfigurationUtils.getPeripheralIOWithoutParent(testPulseData.getIOString());
		recordMsgArgs[4] = new Byte(currTestPulseOutputValue);
		if (currTestPulseOutputValue == NO_TEST_PULSE_VALUE || testPulseData.isDecentralised()) {
			recordMsgArgs[4] = "";
		}
		recordFormat.applyPattern( _resMgr.getResourceString( "Msg_input_change" ) );
		message.append( recordFormat.format(recordMsgArgs) );
		
		message.append( "\r\n" );
		message.append( _resMgr.getResourceString( "Are_you_sure_you_want_to_proceed" ) );

		return confirmAction( message.toString() );
	}
	
	/**
	 * This method shows a warning message if the user tries to change or 
	 * assign a Test Pulse allocation.
	 * @param ioString Input Chain that is associated with the output Test Pulse allocation.
	 * @param prevTestPulseOutputValue The current clock number the input chain is connected to.
	 * @param currTestPulseOutputValue The clock number that the user is trying to change too.
	 * @return boolean TRUE if the user wants to proceed with assigning/changing 
	 * 		   		   the clock numbers.
	 */
	private boolean showTestPulseReassignmentWarning(String ioString, 
			byte prevTestPulseOutputValue, byte currTestPulseOutputValue)
	{
		MessageFormat recordFormat;
		Object[] recordMsgArgs = new Object[4];

		recordMsgArgs[0] = ioString;
		recordMsgArgs[1] = new Byte(prevTestPulseOutputValue);
		if (prevTestPulseOutputValue == NO_TEST_PULSE_VALUE) {
			recordMsgArgs[1] = "";
		}
		
		recordFormat = new MessageFormat( "" );
		StringBuilder message = new StringBuilder();
		recordFormat.applyPattern( _resMgr.getResourceString( "Msg_clock_already_conn" ) );
		message.append( recordFormat.format(recordMsgArgs) );
		message.append( "\n" );

		recordMsgArgs[2] = _resMgr.getResourceString( "YES" );
		recordMsgArgs[3] = new Byte(currTestPulseOutputValue);
		if (currTestPulseOutputValue == NO_TEST_PULSE_VALUE) {
			recordMsgArgs[3] = "";
		}
		
		recordFormat.applyPattern( _resMgr.getResourceString( "Msg_clock_change" ) );
		message.append( recordFormat.format(recordMsgArgs) );
		message.append( "\r\n" );
		message.append( _resMgr.getResourceString( "Are_you_sure_you_want_to_proceed" ) );

		return confirmAction( message.toString() );
		
	}
	
	/**
	 * Get a list of Test Pulse outputs that are available for use. An output is 
	 * considered to be "not available for use" if it is currently used as a Test Pulse 
	 * but it is not being used by a Safety Mat.
	 * If the project is marked as Executed or Validated then return all the Test Pulse outputs.
	 * @return The list of available Test Pulse outputs.
	 */
	public List<OutputOption> getAvailableCentralisedTestPulseList()
	{
		// Immutable projects get every option, with NONE at index 0.
		if( _hwInterface.isProjectImmutable() )
		{
			return getAllCentralisedTestPulsesList();
		}
		else
		{
			List<OutputOption> testPulses = getAllCentralisedTestPulsesList();
			List<OutputOption> availableTestPulses = new ArrayList<OutputOption>();
			// The result follows the middleware's order, not the option order. A value repeated
			// there gives a repeated option.
			for (byte testPulseVal : _lnkTestPulsesMgr.getTestPulsesNotUsedBySafetyMat())
			{
				for (OutputOption option : testPulses)
				{
					if (option.getValue() == testPulseVal)
					{
						availableTestPulses.add(option);
					}
				}
			}
			
			return availableTestPulses;
		}
	}

	/**
	 * Get a list of Test Pulse outputs that are available for use by the Safety Mat.
	 * If the project is marked as Executed or Validated then return all the Test Pulse outputs.
	 * @return The list of available Test Pulse outputs.
	 */
	public List<OutputOption> getAvailableTestPulsesForSafetyMat()
	{
		if( _hwInterface.isProjectImmutable() )
		{
			return getAllCentralisedTestPulsesList();
		}
		else
		{
			List<OutputOption> testPulses = new ArrayList<OutputOption>();
			List<OutputOption> allTestPulses = getAllCentralisedTestPulsesList();
			for (byte testPulseVal : _lnkTestPulsesMgr.getTestPulsesAvailableForSafetyMat())
			{
				for (OutputOption option : allTestPulses)
				{
					if (option.getValue() == testPulseVal)
					{
						testPulses.add(option);
					}
				}
			}

			return testPulses;
		}
	}
	
	/**
	 * Get a list of Test Pulse outputs that are available for use by the Safety Mat,
	 * regardless of whether the project is immutable.
	 * @return The list of available Test Pulse outputs.
	 */
	public List<OutputOption> getImmutableTestPulsesForSafetyMat()
	{
		// Filtering happens whether or not the project is immutable. Only the option list itself
		// still depends on immutability.
		List<OutputOption> testPulses = new ArrayList<OutputOption>();
		List<OutputOption> allTestPulses = getAllCentralisedTestPulsesList();

		for (byte testPulseVal : _lnkTestPulsesMgr.getTestPulsesAvailableForSafetyMat())
		{
			for (OutputOption option : allTestPulses)
			{
				if (option.getValue() == testPulseVal)
				{
					testPulses.add(option);
				}
			}
		}
		
		return testPulses;
	}
	

	/**
	 * Matches by description, so module names and standard names are not interchangeable.
	 */
	public boolean supportsSafetyMatTestPulse(String testPulse)
	{
		for (OutputOption option : getImmutableTestPulsesForSafetyMat())
		{
			if (option.getDescription().equals(testPulse) == true)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Gets a list of all the Test Pulse outputs that
	 * are available on the GUI.
	 * @return The list of all Test Pulse outputs.
	 */
	public List<OutputOption> getAllCentralisedTestPulsesList()
	{
		List<OutputOption> testPulses = new ArrayList<OutputOption>();
		// The current program is looked up on every call, through the frame, not through the
		// middleware held by this instance.
		ProgramTableManager pgMgr = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram().getTableManager();
		
		// A device program on this module offers only pulses 0 and 1, under module names.
		if (pgMgr.isDeviceProgram() &&
				((DeviceProgramTable) pgMgr).getAssociatedHWModule() instanceof MBXDualPoleOutput8DI2DotModule )
		{
			testPulses.add(MODULE_TEST_PULSE_0_OPTION);
			testPulses.add(MODULE_TEST_PULSE_1_OPTION);
		}
		else
		{
			testPulses.add(TEST_PULSE_0_OPTION);
			testPulses.add(TEST_PULSE_1_OPTION);
			testPulses.add(TEST_PULSE_2_OPTION);
			testPulses.add(TEST_PULSE_3_OPTION);
		}
		
		//Immutable projects also offer the "none" option at the front of the list
		if (_hwInterface.isProjectImmutable())
			testPulses.add(0, NONE_TEST_PULSE_OPTION);
		return testPulses;
	}

	/**
	 * Gets a list of Test Pulse decentralised outputs.
	 * @return The Test Pulse option
	 */
	public List<OutputOption> getDecentralisedTestPulseList()
	{
		List<OutputOption> testPulses = new ArrayList<OutputOption>();
				
				
		testPulses.add(DECENTRALISED_TEST_PULSE_OPTION);

		return testPulses;
	}
	
	/**
	 * Return a validation error if the Input is connected to more than one 
	 * test pulse called.
	 * @param testPulseData - The list of all test pulses.
	 * @return ValidationError - Returns NULL if no Input is connected to more than one test pulse.
	 */
	public ValidationError inputConnectedToMultipleTestPulses(List<TestPulseData> testPulseData)
	{
		byte outerTestPulseOutputValue, innerTestPulseOutputValue;
		String outerIO, innerIO;
		boolean outerTestPulseActive;
		boolean outerDecentralised;
		MessageFormat recordFormat;
		Object[] recordMsgArgs = new Object[2];
		
		ValidationError connectedError = null;
		recordFormat = new MessageFormat( "" );

		// Compares every pair and returns only the first conflict. Decentralised rows are skipped
		// as the outer row but still count as the inner one. For example, two active rows on the
		// same input with pulses 0 and 1 give an error.
		for (int i = 0, size = testPulseData.size(); i < size; i++)
		{
			TestPulseData outerTestPulse = testPulseData.get(i);
			
			outerIO = outerTestPulse.getIOString();
			outerTestPulseOutputValue = outerTestPulse.getTestPulseOutputValue();
			outerTestPulseActive = outerTestPulse.isTestPulseActive();
			outerDecentralised = outerTestPulse.isDecentralised(); 
			
			if (outerTestPulseActive && outerDecentralised == false)
			{
				for (int j = 0; j < size; j++)
				{
					TestPulseData innerTestPulse = testPulseData.get(j);
					
					innerTestPulseOutputValue = innerTestPulse.getTestPulseOutputValue();
					innerIO = innerTestPulse.getIOString();
					
					if (j != i && innerTestPulse.isTestPulseActive())
					{
						if (outerIO.equals(innerIO))
						{
							if (outerTestPulseOutputValue != innerTestPulseOutputValue)
							{
								recordMsgArgs[0] = outerIO;
								recordFormat.applyPattern( _resMgr.getResourceString( "Msg_clock_input" ) );								
								
								return new ValidationError( recordFormat.format(recordMsgArgs) );
							}
						}
					}
				}
			}
		}

		// Always null when reached.
		return connectedError;
	}

	/**
	 * Get the Test Pulse index for the Test Pulse number.
	 * @param testPulse The number of the Test Pulse.
	 * @param showAllClocks Boolean if we need to search all clocks
	 * @return The index value in Integer for Test Pulse allocation.
	 */
	public int getTestPulseIndex(byte testPulse, boolean showAllClocks)
	{
		Object result = null;
		
		// The result is a list position, which depends on availability and immutability. For
		// example, in an immutable project pulse 0 is at index 1, behind NONE. Returns -1 when the
		// pulse is not listed.
		List<OutputOption> testPulseOptions = getAvailableCentralisedTestPulseList();
		if (showAllClocks)
		{
			testPulseOptions = getAllCentralisedTestPulsesList();	
		}
		
		int i, size = testPulseOptions.size();
		for (i = 0; i < size; i++)
		{
			OutputOption option =  testPulseOptions.get(i);
			
			if (testPulse == option.getValue()) 
			{
				return i; 
			}
		}

		return -1;
	}
	
	/**
	 * Get the Test Pulse Option from the given Test Pulse number.
	 * @param testPulse The number of the Test Pulse.
	 * @param showAllClocks Boolean if we need to show all clock for the GRP module
	 * @return The Test Pulse name in String for the allocation.
	 */
	public String getTestPulse( byte testPulse, boolean showAllClocks)
	{
		Object result = null;
		

		List<OutputOption> testPulseOptions = getAvailableCentralisedTestPulseList();
		if ( showAllClocks )
		{
			testPulseOptions = getAllCentralisedTestPulsesList();	
		}
		
		int i, size = testPulseOptions.size();
		for (i = 0; i < size; i++)
		{
			OutputOption option =  testPulseOptions.get(i);
			
			if (testPulse == option.getValue()) 
			{
				return option.getDescription(); 
			}
		}
		
		// An empty string is returned when the pulse is not in the chosen list.
		return "";
	}
	
	/**
	 * This method shows a confirmation dialog to ask a user weather they
	 * would like to proceed with the action or not.
	 * @param messageStr the String that is put in the dialog.
	 * @return True if the user selects YES to proceed with the action.
	 */
    private boolean confirmAction( String messageStr )
    {
        int   value;
        
        // Only a return of 64 counts as consent. Any other value is treated as a refusal.
        value = AppController.getInstance().openWarningDialog( messageStr, 128 );
            
        if( value == 64 )
        {
            return true;    
        }
        
        return false;
    }

    /**
     * Sorts the given list of test pulses by their value.
     * @param clocks The list of test pulses to sort.
     * @return The sorted list.
     */
    public static List<OutputOption> sortTestPulses(List<OutputOption> clocks)
    {
    	// Sorts the caller's list in place and returns that same list.
    	Collections.sort(clocks, new TestPulseComparator());
    	
    	return clocks;
    }
    
	public byte getTestPulseVal(String testPulseName, boolean isDecentralised) 
	{
		// Decentralised pulses always map to 0, whatever the name.
		if (isDecentralised)
		{
			return TEST_PULSE_INDEX_0;
		} 
		else 
		{
			List<OutputOption> testPulses = getAllCentralisedTestPulsesList();
			for (OutputOption pulse : testPulses) 
			{
				if (pulse.getDescription().equals(testPulseName)) 
				{
					return pulse.getValue();
				}
			}
		}
		
		// Also returned when no centralised option has this description.
		return NO_TEST_PULSE_VALUE;
	}
}
