package com.dravera.ie.common.debugger.engine;

import java.util.Map;

/**
 * A simulated safety controller that runs a program of block statements ("lhs = FUNCTION(...)"),
 * one pass over all statements a cycle, with a namespace of named values (IOs, block outputs, the
 * cycle time and number) that the user can force.
 */
public interface IControllerShell
{
	/** A statement that failed in a cycle; its left-hand side names the block. */
	class StatementException extends Exception
	{
		private static final long serialVersionUID = 1L;

		private final String lhsVarName;

		public StatementException(String lhsVarName, String message, Throwable cause)
		{
			super(message, cause);
			this.lhsVarName = lhsVarName;
		}

		public String getLHSVarName()
		{
			return lhsVarName;
		}
	}

	/** Loads the program; the cycle time is in milliseconds. */
	void setScript(String program, int cycleTime);

	/** Marks the statements that call functions the controller does not have. */
	void scanForUnsupportedFunctions();

	/** Runs one cycle; false when a statement failed (see getLastError). */
	boolean cycle();

	Exception getLastError();

	/** The number of the next cycle. */
	Integer getCycleNo();

	/** The namespace: every named value of the controller. */
	Map<String, Object> getState();

	void setVariable(String name, Object value);

	/** Holds the value under the name (a whole name or "name[i]" for one output of a block). */
	void force(String name, boolean value);

	boolean isForced(String name);

	void unforce(String name);

	void unforceAll();

	/** false for a block whose function the controller does not have. */
	boolean isSupported(String name);
}
