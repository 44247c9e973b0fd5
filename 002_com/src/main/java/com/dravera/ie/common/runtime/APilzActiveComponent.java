package com.dravera.ie.common.runtime;

import com.dravera.ie.common.runtime.state.IPilzStateMachine;
import com.dravera.ie.common.runtime.state.PilzStateMachineFactory;
import com.dravera.ie.common.util.dconverter.DataConverter;

/** <<abstract>> CLASS DESCRIPTION
 * Inherit all active units from this class. Provides a common interface between all active units.
 */
public abstract class APilzActiveComponent extends APilzComponent implements IPilzActiveComponent
{
	/** Default Sleep Time : */
	private static final long defaultSleepTime = 5000;
	
	/** the sleep time for the unit */
	private long sleepTime;
	
	/** The state machine for the active unit */
	private IPilzStateMachine stateMachine;
	
	/** Set to true if the unit is a stub only */
	private boolean stubOnly;
	
	/** The priority of the unit (1 High, 2 Medium, 3 Low) */
	private int priority;

	/** The debug level of the unit */
	private int debugLevel;

	/** 
	 * Constructor for active components. Creates the state machine and sets its initial state.
	 * <p>
	 * @param strComponentName - unique String as componentName
	 */
	public APilzActiveComponent(String strComponentName)
	{
		// The base constructor runs restoreDefaults and load before this body, so overrides run
		// while stateMachine is still null; they must not touch it.
		super(strComponentName);
		stateMachine = PilzStateMachineFactory.createStateMachine();
		// Initial state is 2, which has bit 1 set, so a fresh unit takes the bit-1 branches of
		// startup, shutdown, pause and resume.
		stateMachine.setCurrentState(2);
		
	}

	// Active Unit Methods

	/** 
	 * Sets the state machine to its startup state
	 */

	public void startup()
	{
		
		// Bit 1 of the current state selects the target state
		if(DataConverter.bitDecode(stateMachine.getCurrentState(), 1))
		{
			// With bit 1 set the unit goes to 6, otherwise to 4; resume uses the same pair, so
			// startup and resume end in the same states.
			stateMachine.setCurrentState(6);
		}
		else
			stateMachine.setCurrentState(4);
	}

	/** 
	 * Sets the state machine to its shutdown state
	 */

	public void shutdown()
	{
		// Bit 1 of the current state selects the target state
		if(DataConverter.bitDecode(stateMachine.getCurrentState(), 1))
		{
			// Bit 1 set goes to 3, otherwise to 1; unRegister also forces state 1 directly.
			stateMachine.setCurrentState(3);
		}
		else
			stateMachine.setCurrentState(1);
	}

	/** Get the sleeptime of the active unit
	 * <p>
	 * @return long sleepTime
	 */

	public long getSleepTime()
	{
		return sleepTime;
	}

	/** set the sleeptime of the active unit
	 * <p>
	 * @param sleepTime, the long value of the sleeptime
	 */

	public void setSleepTime(long sleepTime)
	{
		// No range check; any long is stored, including zero or negative values.
		this.sleepTime = sleepTime;
	}

	/** Pauses the active unit
	 * 
	 */
	public void pause()
	{
		// Bit 1 of the current state selects the target state
		if(DataConverter.bitDecode(stateMachine.getCurrentState(), 1))
		{
			// Bit 1 set goes to 10, otherwise to 8.
			stateMachine.setCurrentState(10);
		}
		else
			stateMachine.setCurrentState(8);
	}

	/** Resumes the active unit
	 * 
	 */
	public void resume()
	{
		// Bit 1 of the current state selects the target state
		if(DataConverter.bitDecode(stateMachine.getCurrentState(), 1))
		{
			stateMachine.setCurrentState(6);
		}
		else
			stateMachine.setCurrentState(4);
	}

	/** Set the priority for the unit
	 * <p>
	 * @param priority - integer for priority in the range of 1,2 or 3. High, Medium or Low
	 */

	public void setPriority(int priority)
	{
		// Values other than 1, 2 or 3 are stored as given and print as "No priority assigned".
		this.priority = priority;
	}

	/** get the priority for the unit
	 * <p>
	 * @return 1 (High), 2 (Medium) or 3 (Low)
	 */

	public int getPriority()
	{
		return priority;
	}

	/** set method for the state machine object
	 * <p>
	 * @param stateMachine
	 */

	public void setStateMachine(IPilzStateMachine stateMachine)
	{
		// Replaces the machine created in the constructor; a null here makes startup, shutdown,
		// pause, resume and unRegister throw NullPointerException.
		this.stateMachine = stateMachine;
	}

	/** get method for the state machine object
	 * <p>
	 * @return {@link IPilzStateMachine} object to be queried
	 */

	public IPilzStateMachine getStateMachine()
	{
		return stateMachine;
	}

	/** set the debug level
	 * <p>
	 * @param debugLevel
	 */

	public void setDebugLevel(int debugLevel)
	{
		this.debugLevel = debugLevel;
	}

	/**
	 * Returns the stored debug level; it is printed but never persisted, since store skips the
	 * DebugLevel key.
	 */
	public int debugLevel()
	{
		return debugLevel;
	}

	/**
	 * Only restoreDefaults writes this field, and only to false.
	 */
	public boolean stubOnly()
	{
		return stubOnly;
	}
	
//	 Persistance Methods

	/* (non-Javadoc)
	 * @see com.dravera.ie.common.runtime.APilzComponent#printComponentInformation()
	 */

	public String printComponentInformation()
	{
		// variable declarations
		String strComponentInfo = null;
		StringBuffer arrStrBuf = null;
		// Starts from the base text so name and persistence lines come first, followed by the
		// fields of this class.
		arrStrBuf = new StringBuffer(strComponentInfo = super.printComponentInformation());
		arrStrBuf.append("Priority : ");
		switch(priority)
		{
			case 1:
				arrStrBuf.append("High");
				break;
			case 2:
				arrStrBuf.append("Medium");
				break;
			case 3:
				arrStrBuf.append("Low");
				break;
			default:
				arrStrBuf.append("No priority assigned");
		}
		arrStrBuf.append("\n");
		arrStrBuf.append("Sleep Time : ");
		arrStrBuf.append(sleepTime);
		arrStrBuf.append("\n");
		arrStrBuf.append("Debug Level : ");
		arrStrBuf.append(debugLevel);
		arrStrBuf.append("\n");
		arrStrBuf.append("Stub Only : ");
		arrStrBuf.append(stubOnly);
		arrStrBuf.append("\n");
		return arrStrBuf.toString();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.common.runtime.APilzComponent#restoreDefaults()
	 */

	public void restoreDefaults()
	{
		// Call the base class and set the values related to this
		super.restoreDefaults();
		// Runs from the base constructor before this class's field initialisers matter, so
		// defaults set here are the starting values, later replaced by any persisted attributes
		// that load applies.
		setSleepTime(defaultSleepTime);
		setPriority(2);
		stubOnly = false;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.common.runtime.APilzComponent#store()
	 */

	public void store()
	{
		// Store the values
		super.store();
	}
}
