/*
 * Warns when the sensor type is switched to an initiator sensor while motion monitoring blocks of
 * type SDI_M, SOS_M or SS2_M are linked to the selected module and sensor axes. isValid reads the
 * module and axes from the sensor data model, asks the controller for the linked blocks, and fails
 * if any of those three types is found. getErrorMessage then reports a WARNING with the localized
 * message at the attribute's priority. The three flags are fields, reset at the start of each
 * check.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock;

import java.util.List;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Rule to check if there are SDI, SOS or SS2 blocks linked when the sensor
 * type is changed to Initiator on the Motion Monitor Observer.
 */
class InitiatorSensorDoesNotSupportSDIOrSOSOrSS2Blocks implements Rule<String> {

	private final String MESSAGE;
	final MotionMonitorDPUIModel model;
	/**
	 * Results of the latest isValid call; they are only meaningful right after it runs.
	 */
	private boolean hasSDIBlocks;
	private boolean hasSOSBlocks;
	private boolean hasSS2Blocks;

	InitiatorSensorDoesNotSupportSDIOrSOSOrSS2Blocks(MotionMonitorDPUIModel model) {
		this.model = model;
		MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SDI_AND_SOS_NOT_SUPPORTED_MESSAGE"); //$NON-NLS-1$
	}

	@Override
	public boolean isValid(ObservableAttribute<String> attribute) {
		// Reset first so a previous check cannot leave a stale true behind.
		hasSDIBlocks = false;
		hasSOSBlocks = false;
		hasSS2Blocks = false;

		SensorMonitorType sensorType = SensorMonitorType.fromText(attribute.getValue());
		// Text that maps to no sensor type is accepted rather than flagged.
		if (sensorType == null) {
			return true;
		} else if (sensorType.isInitiatorSensor()) {
			String module = model.sensorDataModel.getModule().getValue();
			String sensorAxes = model.sensorDataModel.getSensorAxes().getValue();

			List<TableBlock2> linkedBlocks = model.controller.getLinkedBlocks(module, sensorAxes);

			for (TableBlock2 linkedBlock : linkedBlocks) {
				// Linked blocks that are not AbstractMotionMonitoringBlock instances are ignored.
				if (linkedBlock instanceof AbstractMotionMonitoringBlock) {
					AbstractMotionMonitoringBlock dpObserver = (AbstractMotionMonitoringBlock) linkedBlock;
					ProgramBlockType linkedBlockType = dpObserver.getDPType();
					// The |= keeps a flag true once any linked block matches, so a single SOS_M
					// block among many others still fails the check.
					hasSDIBlocks |= linkedBlockType == ProgramBlockType.SDI_M;
					hasSOSBlocks |= linkedBlockType == ProgramBlockType.SOS_M;
					hasSS2Blocks |= linkedBlockType == ProgramBlockType.SS2_M;
				}
			}

			return !hasSDIBlocks && !hasSOSBlocks && !hasSS2Blocks;
		}

		// Non-initiator sensor types are always valid for this rule.
		return true;
	}
	
	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<String> attribute) {
		// The message is fixed at construction, so the attribute only supplies the priority.
		return new StatusMessage(MessageType.WARNING, MESSAGE, attribute.getPriority());
	}
}
