package com.dravera.ie.mpnoz.middleware.steps;

import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the default steps of a burner type's sequence: one step per step time of the burner
 * block's table, numbered from 0. The debounce steps 4 and 11 (compound in position for
 * pre-purging and ignition), 23 (combustion air fan run-down) and 30 (automatic restart after a
 * safety shutdown) take their times and ranges from the configuration; step 15 is the safety
 * shutdown, whose time the user sets in the step times table.
 */
public abstract class BurnerStepPopulator {

	/** The burner block's table holds 32 step times. */
	public static final int STEP_COUNT = 32;

	/** Number of input and output bits of a step (see the indices in Step). */
	private static final int IO_BITS = 10;

	public List<Step> populateBurnerSteps(BurnerConfiguration config) {
		List<Step> steps = new ArrayList<>(STEP_COUNT);
		for (int i = 0; i < STEP_COUNT; i++) {
			steps.add(new Step(i, new boolean[IO_BITS], new boolean[IO_BITS], 0, 0, new boolean[IO_BITS], false, true, 0,
					false, null, false));
		}
		setTimes(steps.get(4), config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime(),
				config.getStep4CompoundControlInputCompoundInPositionPrepurgingMinTime(),
				config.getStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime(),
				"BMS_DEBOUNCE_COMPOUND_CONTROLLER_IN_POSITION_PRE_PURGING");
		setTimes(steps.get(11), config.getStep11CompoundControlInputCompoundInPositionIgnitionTime(),
				config.getStep11CompoundControlInputCompoundInPositionIgnitionMinTime(),
				config.getStep11CompoundControlInputCompoundInPositionIgnitionMaxTime(),
				"BMS_DEBOUNCE_COMPOUND_CONTROLLER_IN_POSITION_IGNITION");
		setTimes(steps.get(23), config.getStep23CombustionAirRunDownCombustionAirFanTime(),
				config.getStep23CombustionAirRunDownCombustionAirFanMinTime(),
				config.getStep23CombustionAirRunDownCombustionAirFanMaxTime(),
				"BMS_COMBUSTION_AIR_RUN_DOWN_COMBUSTION_AIR_FAN");
		setTimes(steps.get(30), config.getStep30SafetyShutdownAutomaticRestartTime(),
				config.getStep30SafetyShutdownAutomaticRestartMinTime(),
				config.getStep30SafetyShutdownAutomaticRestartMaxTime(), "BMS_FAILURE_REACTION_AUTOMATIC_RESTART_AFTER");
		Step safetyShutdown = steps.get(15);
		setTimes(safetyShutdown, StepTimeLimits.SAFETY_SHUTDOWN_DEFAULT_TIME, StepTimeLimits.SAFETY_SHUTDOWN_MIN_TIME,
				StepTimeLimits.getMaxStepTime(), "BMS_SAFETY_SHUTDOWN");
		safetyShutdown.setShowInStepTimesTable(true);
		return steps;
	}

	private static void setTimes(Step step, int time, int minTime, int maxTime, String nameKey) {
		step.setStepTime(time);
		step.setMinStepTime(minTime);
		step.setMaxStepTime(maxTime);
		step.setStepNameResourceKey(nameKey);
	}
}
