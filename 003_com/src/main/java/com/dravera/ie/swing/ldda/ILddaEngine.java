/*
 * Contract for a line engine: it turns an LddaWorkspace into an LddaLineConnectionSet, is known by
 * name, reports through a set error manager, and switches results and reasoning output on or off,
 * optionally toward a given ALddaWriter.
 */
package com.dravera.ie.swing.ldda;

import com.dravera.ie.common.error.IPilzErrorManager;

/**
*	PilzLddaEngine Interface.
*/

public interface ILddaEngine {
	public void setErrorManager(IPilzErrorManager errMan);
	public IPilzErrorManager getErrorManager();
	public LddaLineConnectionSet computeLines(LddaWorkspace workspace);
	public LddaOptions getOptions();
	public String getName();
	//Writer Functions
	public boolean enableResultsOutput();
	public boolean enableResultsOutput(ALddaWriter writer); 
	public void disableResultsOutput();
	public boolean enableReasoningOutput();
	public boolean enableReasoningOutput(ALddaWriter writer); 
	public void disableReasoningOutput();

}
