package com.dravera.ie.mpnoz.middleware.blocks2;

import java.util.List;

/**
 * The default methods read StateManager.stateHolder rather than the implementing object, so every
 * snapshot reports the latest shared LED and powerflow data.
 */
public interface StateSnapshot {
	/**
	 * The list of blocks that are currently active/high/true and their emanating connections.
	 * @return List of active items
	 */
	List<ActiveBlock> getActiveBlocksAndIOs();

	/**
	 * The result corresponding to the overall processing of this snapshot
	 * @return the Job result
	 */
	int getResult();

	/**
	 * Get the LED status
	 * @return the LED values for each of the status LEDs
	 */
	default LedStatus getLedStatus() {
		return StateManager.stateHolder.getLEDStatusData();
	}

	/**
	 * Powerflow information
	 * @return the powerflow information
	 */
	default CycleTimed getPowerflowInfo() {
		return StateManager.stateHolder.getPowerflowInfo();
	}
}
