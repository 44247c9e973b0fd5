/*
 * Maps a block controller to the print block class that draws it by testing the controller's
 * runtime type in a fixed order. getPrintBlock runs a first chain for null, coder, input-type,
 * actuator-output and press controllers. Only if nothing matched does it run a second chain for
 * cascading, status, timer, macro, monitoring and other blocks, which ends in a plain
 * PrintMiddleBlock. The first matching instanceof wins, so a controller that fits several listed
 * types gets the print block of the earliest test. Only some constructors receive the
 * ProgramInterface, and only the empty block receives the landscape flag.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.model.monitoring2.SafeDirectionMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeOperationStopMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop1MonitoringDPModel;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop2MonitoringDPModel;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.model.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticBitBlock;
import com.dravera.ie.mpnoz.model.blocks.DigitalCoderBlock;
import com.dravera.ie.mpnoz.model.blocks.DigitalDecoderBlock;
import com.dravera.ie.mpnoz.model.blocks.DisplayMessageBlock;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.PSENBlock;
import com.dravera.ie.mpnoz.model.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.ModeSwitchBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;
import com.dravera.ie.mpnoz.model.muting.MutingSensorBlockModel;
import com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.blocks.SafetyNetStatusBlock;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.blocks.ModuleStatusBlock;
import com.dravera.ie.mpnoz.model.blocks.PulseTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressOperatingModeBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;
import com.dravera.ie.mpnoz.model.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.SmartModuleCascadingOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;

import org.eclipse.swt.graphics.Rectangle;

public class PrintBlockFactory {
	/**
	 * Builds a print block with a null controller at the given bounds, the same kind getPrintBlock
	 * returns for a null controller, and passes the landscape flag through.
	 */
	public static PrintEmptyBlock getEmptyBlock(Rectangle _bounds, double _scale, int _deltaX, int _deltaY,
			boolean landscape) {

		return new PrintEmptyBlock(null, _bounds, _scale, _deltaX, _deltaY, landscape);
	}

	/**
	 * Each call returns a new print block and never null: the null case is handled in the first
	 * chain, and every path of the second chain assigns ret. The scale and the dx and dy offsets
	 * go unchanged to the chosen constructor.
	 */
	public static APrintBlock getPrintBlock(AbstractBlockController blockController, Rectangle bounds, double scale,
			int dx, int dy, boolean landscape, boolean printOutput, ProgramInterface progInterface) {
		APrintBlock ret = null;

		// A null controller is tested first, so no later instanceof or cast runs on it. The
		// resulting empty block also makes ret non-null, which skips the second chain.
		if (blockController == null) {
			ret = new PrintEmptyBlock(blockController, bounds, scale, dx, dy, landscape);
		} else if ((blockController instanceof DigitalCoderBlock) || (blockController instanceof DigitalDecoderBlock)) {
			ret = new PrintDigitalCoderDecoderBlock(blockController, bounds, scale, dx, dy);
		} else if (blockController instanceof AuthorisationBlockModel) {
			ret = new PrintAuthorisationBlock(blockController, bounds, scale, dx, dy, progInterface);
		} else if (blockController instanceof PitModeTouchBlock) {
			// These two constructors take the controller already cast to its own type, while the
			// others take AbstractBlockController.
			ret = new PrintPitModeTouchBlock((PitModeTouchBlock) blockController, bounds, scale, dx, dy, progInterface);
		} else if (blockController instanceof PitModeFlexBlock) {
			ret = new PrintPitModeFlexBlock((PitModeFlexBlock) blockController, bounds, scale, dx, dy, progInterface);
		} else if (blockController instanceof ModeSwitchBlock) {
			ret = new PrintModeSwitchBlock(blockController, bounds, scale, dx, dy, progInterface);
		} else if (blockController instanceof SafetyMatFunctionBlock) {
			ret = new PrintSafetyMat(blockController, bounds, scale, dx, dy, progInterface);
		} else if (blockController instanceof AnalogBlockModel) {
			ret = new PrintAnalogBlock(blockController, bounds, scale, dx, dy, progInterface);
		} else if (blockController instanceof InputBlockController) {
			ret = new PrintFunctionBlock(blockController, bounds, scale, dx, dy, progInterface);
		} else if (blockController instanceof ActuatorOutputBlock) {
			ret = new PrintOutputBlock(blockController, bounds, scale, dx, dy);
		} else if (blockController instanceof PressBlock) {

			if (blockController instanceof PressValveFunctionBlock) {
				ret = new PrintValveBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof PressCamShaftBlock) {
				ret = new PrintCamShaftMonitoringBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof PressOperatingModeBlock) {
				ret = new PrintOperatingModeBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof PressLightCurtainBlock) {
				ret = new PrintLightCurtainBlock(blockController, bounds, scale, dx, dy);
			}
		}

		// press blocks without a dedicated print block continue with the checks below
		if (ret == null) {
			if (blockController instanceof CascadingInputBlock) {
				ret = new PrintInputCascadingBlock(blockController, bounds, scale, dx, dy, progInterface);
			} else if (blockController instanceof SmartModuleCascadingOutputBlock) {
				ret = new PrintOutputCascadingBlockForSmartModules(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof CascadingOutputBlock) {
				ret = new PrintOutputCascadingBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof ModuleStatusBlock) {
				ret = new PrintLinkModuleStatus(blockController, bounds, scale, dx, dy, progInterface);
			} else if (blockController instanceof SpeedMonitorBlockController) {
				// The same controller type prints with one of two classes, chosen by isMs4pModule
				// when the call is made.
				if (((SpeedMonitorBlockController) blockController).isMs4pModule()) {
					ret = new PrintSpeedMonitorMS4PBlock(blockController, bounds, scale, dx, dy);
				} else {
					ret = new PrintSpeedMonitorBlock(blockController, bounds, scale, dx, dy);
				}
			} else if (blockController instanceof ResetBlock2) {
				ret = new PrintResetBlock(blockController, bounds, scale, dx, dy);
			} else if ((blockController instanceof DelayTimerBlock) || (blockController instanceof PulseTimerBlock)) {
				ret = new PrintDelayTimerBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof DiagnosticBitBlock) {
				ret = new PrintMacroDiagnosticBitBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof ClosedMacroBlock) {
				ret = new PrintClosedMacroBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof MutingSensorBlockModel) {
				ret = new PrintMutingSensorBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof DiagnosticPointBlockController) {
				ret = new PrintDiagnosticPointBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof BurnerBlockController) {
				ret = new PrintBMSBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof CollectivePvisBlock) {
				ret = new PrintCollectivePVISBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof DisplayMessageBlock) {
				ret = new PrintDisplayMessageBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof PSENBlock) {
				ret = new PrintPSENBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafeSpeedMonitorBlock) {
				ret = new PrintSSMBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof MotionMonitorDPBlock) {
				ret = new PrintMotionMonitorDPBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafeSpeedMonitoringDP) {
				ret = new PrintSafeSpeedMonitorDPBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafeDirectionMonitoringDP) {
				ret = new PrintSafeDirectionMonitoringDPBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafeOperationStopMonitoringDP) {
				ret = new PrintSafeOperatingStopDPBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafeStop1MonitoringDPModel) {
				ret = new PrintSafeStop1MonitoringBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafeStop2MonitoringDPModel) {
				ret = new PrintSafeStop2MonitoringBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafeSpeedRangeMonitoringDP) {
				ret = new PrintSafeSpeedRangeMonitoringBlock(blockController, bounds, scale, dx, dy);
			} else if (blockController instanceof SafetyNetStatusBlock) {
				ret = new PrintSafetyNetModuleStatus(blockController, bounds, scale, dx, dy, progInterface);
			} else if (blockController instanceof PressPulseDetectionBlockModel) {
				ret = new PrintPulseDetection_mBx(blockController, bounds, scale, dx, dy, progInterface);
			} else {
				// Any controller not matched above, including a PressBlock without a dedicated
				// printer, is printed by the generic middle block.
				ret = new PrintMiddleBlock(blockController, bounds, scale, dx, dy);
			}
		}

		return ret;
	}
}
