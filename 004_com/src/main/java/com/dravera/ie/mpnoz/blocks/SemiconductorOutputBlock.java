/*
 * Models a safety output block whose outputs are single-pole semiconductor or dual-pole outputs,
 * and keeps the hardware wire-break configuration of those outputs in step with the block. Blocks
 * come from SemiconductorOutputBlockBuilder and are checked by VALIDATOR, or they are copied
 * through the copy constructor. When a feedback module is among the table's right-hand-side
 * modules, three methods touch the wire-break settings of assigned outputs: prepareToAddBlock
 * writes them, while prepareForUpdate and remove reset them to unused. verifyBlockConsistency
 * later compares block and configuration. In a device program the settings go to the table's
 * single module IO configuration; otherwise they go to the module found through each output's
 * symbolic address.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.InputModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.SemiconductorOutputConfiguration;
import com.dravera.ie.mpnoz.hardware.WireBreakSetting;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Most settings are final and fixed at construction; only fallingDelayTime can change after the
 * block exists.
 */
public class SemiconductorOutputBlock extends AbstractBlock4 implements BlockAnnotation {

	private static final Logger LOGGER = LoggerFactory.getLogger(SemiconductorOutputBlock.class);
	private static final long serialVersionUID = 8450786851905823279L;

	/**
	 * getStatusValue returns the status codes and getTimerValue returns the timer codes; see those
	 * methods for which case picks each one.
	 */
	private static final int STATUS_WITH_FEEDBACK = 1;
	private static final int TIMER_WITH_FEEDBACK = 2;
	private static final int STATUS_SIL3_WITH_FEEDBACK = 3;
	private static final int TIMER_SIL3 = 2;
	private static final int STATUS_NO_FEEDBACK = 0;

	/**
	 * Runs on every block built by SemiconductorOutputBlockBuilder.build. It logs the relevant
	 * settings at trace level, then throws IllegalArgumentException when wire-break detection is
	 * set on an output that is not dual pole.
	 */
	static BlockValidator<SemiconductorOutputBlock> VALIDATOR = block -> {
		String desc = MoreObjects.toStringHelper(block)
				.add("Wirebreak", block.withWireBreakDetection())
				.add("OutputPoleType", block.getOutputPoleType())
				.add("DoubleOut", block.isDoubleOut())
				.toString();
		LOGGER.trace(desc);

		// Wire break detection only allowed on dual pole outputs
		Preconditions.checkArgument(
				!block.withWireBreakDetection() || block.getOutputPoleType() == PoleType.DUAL_POLE,
				"Wirebreak Detection is only available on Dual Pole Outputs"
		);
	};

	/**
	 * Reported through isSil3PleKat4; it drives the -SIL3 name suffix and the SIL3 status and
	 * timer cases.
	 */
	private final boolean hasAdvancedDiagnostics;
	private final int powerUpMonitoringTOn;
	private final int switchOffMonitoringTOff;
	private final boolean hasWireBreakDetection;
	/**
	 * The only mutable setting. verifyBlockConsistency requires it to match the falling delay held
	 * in the bus-coupler configuration for each matching output. The builder default is -1.
	 */
	private int fallingDelayTime;

	/**
	* Creates a copy of a given block.
	* @param block Block to copy.
	* @return Copy of the given block.
	*/
	public static SemiconductorOutputBlock copy(SemiconductorOutputBlock block) {
		return new SemiconductorOutputBlock(block);
	}

	/**
	 * Starts a builder; its build method constructs the block and then validates it.
	 */
	public static SemiconductorOutputBlockBuilder newBuilder(SafetyBlockType type, int powerUpMonitoringTOff,
			int switchOffMonitoringTOff, List<String> versions) {
		return new SemiconductorOutputBlockBuilder(type, powerUpMonitoringTOff, switchOffMonitoringTOff, versions);
	}

	/**
	 * Builder constructor
	 * @param builder
	 */
	protected SemiconductorOutputBlock(SemiconductorOutputBlockBuilder builder) {
		// super(builder) sets the shared block state before the five output-specific settings are
		// copied from the builder.
		super(builder);
		this.hasAdvancedDiagnostics = builder.hasAdvancedDiagnostics;
		this.powerUpMonitoringTOn = builder.powerUpMonitoringTOn;
		this.switchOffMonitoringTOff = builder.switchOffMonitoringTOff;
		this.hasWireBreakDetection = builder.hasWireBreakDetection;
		this.fallingDelayTime = builder.fallingDelayTime;
	}

	/**
	 * Create a semiconductor output block which is a clone of the supplied block.
	 * @param originalBlock
	 */
	public SemiconductorOutputBlock(SemiconductorOutputBlock originalBlock) {
		// Copies the base block state first, then the five output settings field by field. Any new
		// field must be added here too, since copy, getCloneOfBlock and cloneBlock all go through
		// this constructor.
		super(originalBlock);
		this.hasAdvancedDiagnostics = originalBlock.hasAdvancedDiagnostics;
		this.powerUpMonitoringTOn = originalBlock.powerUpMonitoringTOn;
		this.switchOffMonitoringTOff = originalBlock.switchOffMonitoringTOff;
		this.hasWireBreakDetection = originalBlock.hasWireBreakDetection;
		this.fallingDelayTime = originalBlock.fallingDelayTime;
	}

	@Override
	public int getFallingDelayTime() {
		return fallingDelayTime;
	}

	public void setFallingDelayTime(int fallingDelayTime) {
		this.fallingDelayTime = fallingDelayTime;
	}

	@Override
	public boolean isSil3PleKat4() {
		return hasAdvancedDiagnostics;
	}

	@Override
	public int getPowerUpMonitoringTOn() {
		return powerUpMonitoringTOn;
	}

	@Override
	public int getSwitchOffMonitoringTOff() {
		return switchOffMonitoringTOff;
	}

	@Override
	public boolean withWireBreakDetection() {
		return hasWireBreakDetection;
	}

	/**
	 * Both clone methods ignore their workspace and byte-array arguments and return a plain copy
	 * of this block.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace blockws) {
		return new SemiconductorOutputBlock(this);
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace workingBlockws, byte[] preSourceBlock, byte[] postSourceBlock) {
		return new SemiconductorOutputBlock(this);
	}

	/**
	 * A dual-pole, double-output, SIL3 block with feedback gives GENERIC-BPDOUT-SIL3-FB, and a
	 * single-pole block without options gives GENERIC-HLOUT. Any pole type other than dual pole
	 * gets HL.
	 */
	@Override
	public String getInternalBlockName() {
		StringBuilder builder = new StringBuilder("GENERIC-");

		if (getOutputPoleType() == PoleType.DUAL_POLE) {
			builder.append("BP");
		} else {
			builder.append("HL");
		}

		if (isDoubleOut()) {
			builder.append("D");
		}

		builder.append("OUT");

		if (isSil3PleKat4()) {
			builder.append("-SIL3");
		}

		if (withFeedback()){
			builder.append("-FB");
		}

		return builder.toString();
	}

	/**
	 * If a bipolar output block is removed from the logic table, the wire break
	 * setting of its outputs is reset to unused.
	 */
	@Override
	public boolean remove(boolean deleting) {
		ProgramTableManager cAppTableManager = getBlockManager().getTableManager();
		HardwareConfigManager configMgr = cAppTableManager.getHardwareModuleManager();
		boolean isFeedBackModuleInUse = ModuleFilters.anyMatch3(cAppTableManager.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);

		if ((getBlockType() == SafetyBlockType.BIPOLAR) && isFeedBackModuleInUse) {

			int numOutputs = getNumOutputs();

			if (cAppTableManager.isDeviceProgram()) {
				int a_iOHandle;

				InputModuleConfiguration cfgData = ((DeviceProgramTable)cAppTableManager).getMBXModuleIOConfigurationManager();

				for (byte i = 0; i < numOutputs; i++) {

					String ioStr = getOutput(i);

					// Outputs still holding TEMP_STRING have no hardware assigned and are skipped.
					if (!ioStr.equals(TEMP_STRING)) {

						// The IO handle is the text after the last dot minus its first character,
						// so an output ending in .X12 gives handle 12. Non-numeric text or values
						// above 127 make Byte.parseByte throw NumberFormatException.
						a_iOHandle = Byte.parseByte(ioStr.substring(ioStr.lastIndexOf('.') + 2));

						cfgData.setWireBreakForOutput((byte) a_iOHandle, WireBreakSetting.WIREBREAK_UNUSED);
					}
				} // End loop numOutputs

			} else {

				for (byte i = 0; i < numOutputs; i++) {

					String ioStr = getOutput(i);

					if (!ioStr.equals(TEMP_STRING)) {

						// Each output may live on a different module, so the module is looked up
						// from the output's symbolic address and its own configuration is changed.
						String a_symbolicAddress = configMgr.getSymbolicAddressFromIO(ioStr);

						HardwareModule2 a_Module = (HardwareModule2) configMgr.getModuleFromEquipmentId(a_symbolicAddress);

						int a_iOHandle = Byte.parseByte(ioStr.substring(ioStr.lastIndexOf('.') + 2));

						((InputModuleConfiguration)a_Module.getConfigData()).setWireBreakForOutput((byte) a_iOHandle, WireBreakSetting.WIREBREAK_UNUSED);
					}
				} // End loop numOutputs

			} // End if (cAppTableManager.isDeviceProgram())

		} // End if((getBlockType() == SafetyBlockType.BIPOLAR) && isFeedBackModuleInUse)

		// The configuration is reset before the base removal runs.
		return super.remove(deleting);
	} // remove(boolean deleting)

	@Override
	protected boolean prepareToAddBlock() {

		ProgramTableManager cAppTableManager = getBlockManager().getTableManager();
		HardwareConfigManager configMgr = cAppTableManager.getHardwareModuleManager();
		boolean isFeedBackModuleInUse = ModuleFilters.anyMatch3(cAppTableManager.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);

		// Wire-break settings are written only for dual-pole blocks while a feedback module is
		// present; otherwise the configuration is left as it is.
		if ((getOutputPoleType() == PoleType.DUAL_POLE) && isFeedBackModuleInUse) {

			int numOutputs = getNumOutputs();

			if (cAppTableManager.isDeviceProgram()) {
				LOGGER.trace("Setting Config Data for Device Program");

				String ioStr;

				InputModuleConfiguration cfgData = ((DeviceProgramTable)cAppTableManager).getMBXModuleIOConfigurationManager();

				for (byte i = 0; i < numOutputs; i++) {

					ioStr = getOutput(i);

					if (!ioStr.equals(TEMP_STRING)) {

						// Only outputs on dual-pole modules carry a wire-break setting. ON or OFF
						// follows withWireBreakDetection, and checkWireBreakConsistency later
						// checks against that value.
						if (cAppTableManager.getHardwareModuleManager().isDualPoleModuleOutput(ioStr)) {
							cfgData.setWireBreakForOutput(Byte.valueOf(ioStr.substring(ioStr.lastIndexOf('.') + 2)), withWireBreakDetection() ? WireBreakSetting.WIREBREAK_ON : WireBreakSetting.WIREBREAK_OFF);
						}

					}
				} // End loop numOutputs
			} else {

				for (byte i = 0; i < numOutputs; i++) {

					String ioStr = getOutput(i);

					if (!ioStr.equals(TEMP_STRING)) {

						if (cAppTableManager.getHardwareModuleManager().isDualPoleModuleOutput(ioStr)) {

							String a_symbolicAddress = configMgr.getSymbolicAddressFromIO(ioStr);

							HardwareModule2 a_Module = (HardwareModule2) configMgr.getModuleFromEquipmentId(a_symbolicAddress);

							int a_iOHandle = Byte.parseByte(ioStr.substring(ioStr.lastIndexOf('.') + 2));

							((InputModuleConfiguration)a_Module.getConfigData()).setWireBreakForOutput((byte) a_iOHandle, withWireBreakDetection() ? WireBreakSetting.WIREBREAK_ON : WireBreakSetting.WIREBREAK_OFF);
						}
					}
				} // End loop numOutputs

			} // End else if(cAppTableManager.isDeviceProgram())

		} // End if((getOutputPoleType() == PoleType.DUAL_POLE) && isFeedBackModuleInUse)
		return super.prepareToAddBlock();
	}  // End prepareToAddBlock()

	/**
	 * With temp false, every output is reset to TEMP_STRING and true is returned without calling
	 * the base method. With temp true in a device program, the first output whose symbolic address
	 * differs from the current program's associated hardware module causes all outputs to be reset
	 * and true to be returned. Otherwise the base method decides.
	 */
	@Override
	public boolean assignTempIOs(List<String> curTableNames, boolean temp) {

		int nOutputs = getNumOutputs();

		if (temp) {
			HardwareConfigManager configMgr = getBlockManager().getTableManager().getHardwareModuleManager();

			String referenceID = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();

			// In a device program all outputs must belong to the associated module
			for(String output: getOutputs()) {
				if(getBlockManager().getTableManager().isDeviceProgram()) {
					String a_equipmentID= configMgr.getSymbolicAddressFromIO(output);
					if (! a_equipmentID.equals(referenceID)) {
						setOutputsToTemp(nOutputs);
						return true;
					}
				}
			}
		} else {
			setOutputsToTemp(nOutputs);
			return true;
		}

		return super.assignTempIOs(curTableNames, temp);
	}

	/**
	 * Overwrites outputs 0 to numOutputs-1; with 0 nothing changes.
	 */
	private void setOutputsToTemp(int numOutputs) {
		for (int i = 0; i < numOutputs; i++) {
			setOutput(i, TEMP_STRING);
		}
	}

	/**
	 * Dual-pole blocks accept both bipolar outputs and dual-pole module outputs. A pole type other
	 * than single or dual pole accepts nothing.
	 */
	public boolean isValidOutput(HardwareConfigManager configMgr, String ss) {

		if (getOutputPoleType() == PoleType.SINGLE_POLE) {
			return configMgr.isSemiConductorOutput(ss);
		} else if (getOutputPoleType() == PoleType.DUAL_POLE) {
			return (configMgr.isBipolarOutput(ss) || configMgr.isDualPoleModuleOutput(ss));
		}
		return false;
	}

	/**
	 * Applies only when the block at blkIdxToUpdate is not a MultiOutputBlock and a feedback
	 * module is present. In that case wire-break settings of the original block's dual-pole
	 * outputs are reset to unused before the base update runs.
	 */
	@Override
	protected boolean prepareForUpdate(int blkIdxToUpdate) {

		if (!(getBlockManager().getBlocks().get(blkIdxToUpdate) instanceof MultiOutputBlock)) {

			AbstractBlock4 originalBlock = (AbstractBlock4) getBlockManager().getBlocks().get(blkIdxToUpdate);
			SemiconductorOutputBlock semiConductorBlock = this;

			ProgramTableManager tableManager = getBlockManager().getTableManager();

			SafetyBlockType originalBlockType = originalBlock.getBlockType();
			SafetyBlockType newBlockType = semiConductorBlock.getBlockType();
			HardwareConfigManager configMgr = getBlockManager().getTableManager().getHardwareModuleManager();

			boolean isFeedBackModuleInUse = ModuleFilters.anyMatch3(tableManager.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);

			if (isFeedBackModuleInUse) {
				if ((originalBlockType == SafetyBlockType.BIPOLAR && newBlockType == SafetyBlockType.SEMICONDUCTOR) ||
						(originalBlockType == SafetyBlockType.BIPOLAR && newBlockType == SafetyBlockType.BIPOLAR && (originalBlock.getNumOutputs() != semiConductorBlock.getNumOutputs() || !originalBlock.withWireBreakDetection() || originalBlock.withWireBreakDetection()))) {
					// Loops over the original block's output count, so outputs the new block no
					// longer has are cleared as well.
					int nbrOfPresentOutputs = originalBlock.getNumOutputs();
					if (tableManager.isDeviceProgram()) {
						String oldIOStr;
						int oldIOHandle;
						InputModuleConfiguration cfgData = ((DeviceProgramTable)tableManager).getMBXModuleIOConfigurationManager();

						for (byte i = 0; i < nbrOfPresentOutputs; i++) {
							oldIOStr = originalBlock.getOutput(i);
							if (!oldIOStr.equals(TEMP_STRING)) {
								if (tableManager.getHardwareModuleManager().isDualPoleModuleOutput(oldIOStr)) {
									oldIOHandle = Byte.parseByte(oldIOStr.substring(oldIOStr.lastIndexOf('.') + 2));
									cfgData.setWireBreakForOutput((byte) oldIOHandle, WireBreakSetting.WIREBREAK_UNUSED);
								}
							}
						} // End loop over outputs.

					} else {
						String tmpEquipmentString;
						HardwareModule2 a_module;
						for (byte i = 0; i < nbrOfPresentOutputs; i++) {
							String oldIO = originalBlock.getOutput(i);
							if (!oldIO.equals(TEMP_STRING)) {
								if (tableManager.getHardwareModuleManager().isDualPoleModuleOutput(oldIO)) {
									tmpEquipmentString = configMgr.getSymbolicAddressFromIO(oldIO);
									a_module = (HardwareModule2) configMgr.getModuleFromEquipmentId(tmpEquipmentString);
									int a_iOHandle = Byte.parseByte(oldIO.substring(oldIO.lastIndexOf('.') + 2));
									((InputModuleConfiguration) a_module.getConfigData()).setWireBreakForOutput((byte) a_iOHandle, WireBreakSetting.WIREBREAK_UNUSED);
								}
							}
						}
					}
				} // End if ( ... )

			} // End if(isFeedBackModuleInUse)

		} // End if(!(... instanceof MultiOutputBlock))

		return super.prepareForUpdate(blkIdxToUpdate);
	} // End prepareForUpdate(int blkIdxToUpdate)

	/**
	 * Feedback with SIL3 gives 3 only when the table does not support mB1 or device programs.
	 * Other feedback cases give 1, and no feedback gives 0.
	 */
	@Override
	public int getStatusValue() {

		if (withFeedback()) {

			if (isSil3PleKat4() && !getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) {
				return STATUS_SIL3_WITH_FEEDBACK;
			} else {
				return STATUS_WITH_FEEDBACK;
			}
		} else {
			return STATUS_NO_FEEDBACK;
		}
	}

	/**
	 * Tables that support mB1 or device programs get 0. Otherwise a block with feedback gets a
	 * timer constant and one without gets 0.
	 */
	@Override
	public int getTimerValue() {
		if(getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) {
			return 0;
		} else {
			if (withFeedback()) {
				if (isSil3PleKat4()) {
					return TIMER_SIL3;
				} else {
					return TIMER_WITH_FEEDBACK;
				}
			} else {
				return 0;
			}
		}
	}

	/**
	 * True only for a SEMICONDUCTOR block with feedback; bipolar blocks give false.
	 */
	@Override
	public boolean isModuleWithStatusForBackwardCompatability() {
		boolean retval = false;

		if (getBlockType() == SafetyBlockType.SEMICONDUCTOR) {
			if (withFeedback()) {
				retval = true;
			}
		}

		return retval;
	}

	/**
	 * Checks run in the order base, wire break, falling delay, and stop at the first failure. The
	 * wire-break check signals failure by throwing FatalErrorException rather than returning
	 * false.
	 */
	@Override
	public boolean verifyBlockConsistency(boolean delTableErrorPopup,
			String tableId, boolean firstCallByPss) {
		if (super.verifyBlockConsistency(delTableErrorPopup, tableId, firstCallByPss) == false) {
			return false;
		}
		if(!checkWireBreakConsistency()) {
			return false;
		}

		if(!checkFallingDelayTime()) {
			return false;
		}
		return true; // passed all consistency checks.
	}

	/**
	 * Passes unless a bus coupler is present and its configuration exists. In that case each
	 * output that is an EF1mm2DO module output must carry the block's falling delay, and the first
	 * mismatch is logged at error level and returns false. With assertions enabled, the assert
	 * raises AssertionError first.
	 */
	private boolean checkFallingDelayTime() {
		ProgramTableManager cAppTableManager = getBlockManager().getTableManager();
		boolean isBusCouplerInUse = ModuleFilters.anyMatch3(cAppTableManager.getRightHandSideModules(), ModuleFilters.isBusCoupler);
		if(isBusCouplerInUse) {
			SemiconductorOutputConfiguration cfgData = cAppTableManager.getMMStep5IOConfigurationManager();
			if(cfgData != null) {
				// Output falling delay time
				for (String inStr : getOutputs()) {
					if(!cAppTableManager.getHardwareModuleManager().isEF1mm2DOModuleOutput(inStr)) {
						continue;
					}
					int inputFallingDelayTime = cfgData.getFallingDelayTime(inStr);
					if(inputFallingDelayTime != getFallingDelayTime()) {
						final String errorStr = "Falling Delay Time consistency failure on " + this + " for output " + inStr + " is: "  + getFallingDelayTime() + " but config data has a value of " + inputFallingDelayTime;
						LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"),errorStr);
						assert false : errorStr;
						return false;
					}
				}
			} // end if
		} // end if(isBusCouplerInUse)
		return true;
	}

	@SneakyThrows
	private boolean checkWireBreakConsistency() {
		ProgramTableManager cAppTableManager = getBlockManager().getTableManager();
		boolean isFbModuleInUse = ModuleFilters.anyMatch3(cAppTableManager.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);
		if(isFbModuleInUse) {
			InputModuleConfiguration cfgData = null;
			for (String str : getOutputs()) {
				if(cAppTableManager.getHardwareModuleManager().isDualPoleModuleOutput(str)) {
					HardwareModule2 a_module = null;
					a_module = (HardwareModule2)cAppTableManager.getModuleFromIOString(str);
					// A device program keeps one configuration for all outputs, taken from the
					// table; other programs use the configuration of the module that owns the
					// output.
					if(cAppTableManager.isDeviceProgram()) {
						cfgData = cAppTableManager.getMBXModuleIOConfigurationManager();
						if(cfgData == null) {
							String errorStr = "Wirebreak consistency failure on " + this +", wirebreak for output " + str + ", config Data is null";
							throw new FatalErrorException(errorStr);
						}

					} else {
						cfgData = (InputModuleConfiguration) a_module.getConfigData();
					}

					// The block's wire-break flag must equal the configuration's flag for each
					// dual-pole output; the first mismatch throws.
					int ioHandleNo = MPNOZUtil.extractIONumberFromString(str);
					boolean wireBreakOn = withWireBreakDetection();
					boolean wireBreakOnInConfigData = cfgData.isWireBreakDetectionSetForOutput((byte)ioHandleNo);
					if(wireBreakOn != wireBreakOnInConfigData) {
						String errorStr = "Wirebreak consistency failure on " + this +", wirebreak for output " + str + " = " + wireBreakOn + " but config data = " + wireBreakOnInConfigData;
						throw new FatalErrorException(errorStr);
					}
				}
			}
		} // end if(isFbModuleInUse)

		return true;
	}

}
