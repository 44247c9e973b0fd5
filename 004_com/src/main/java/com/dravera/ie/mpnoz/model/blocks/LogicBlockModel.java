package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.LogicBlockBuilder;
import com.dravera.ie.mpnoz.blocks.LogicBlockElement;
import com.dravera.ie.mpnoz.blocks.NegatableLogicBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUILogicGate;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.LogicBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.PulseEdgeEvaluationDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.RSFlipFlopBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.LogicBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.PulseEdgeEvaluationBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.RSFlipFlopBlockUIModel;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.List;

/**
 * Controller for logic gates, RS flip-flops and pulse edge blocks. The block type picks the image,
 * help tag, dialog, UI model and the way processBlock rebuilds the block. Any other type gets an
 * empty image and help tag, no dialog, no UI model, and processBlock leaves it untouched.
 */
public class LogicBlockModel extends AbstractBlockController
{

	/** Shows whether US or EU style should be used for the Block Images **/
	private boolean _isUSIconStyle = MPNOZFrame.getInstance().isUSIconStyle();

	/** the model for this LogicBlock **/
	private IUIModel _uiModel;

	/**
	 * On a standard block, only this input index counts as the standard input.
	 */
	private static final byte standardInputIndex = 1;

	private static final int               defaultValue       = 0;

	/** the number of negated inputs when we dealt with XOR blocks in legacy mode **/
	private static final int               legacyXorInputs    = 2;

	/** the maximum number of logic block inputs **/
	private static final int               maxLogicInputs     = 5;

	/**
	 * 
	 * @param pageModel the page data model of this block
	 */
	public LogicBlockModel(PageDataModelInterface pageModel)
	{
		super(pageModel);
	}

	@Override
	public String getMainImage()
	{
		String imageName = null;
		SafetyBlockType blockType = getBlockType();

		switch (blockType)
		{
			case RS_FLIP_FLOP:
			{
				imageName = "images/newPalette_RsFlipFlop_32.png";
				break;
			}
			case AND:
			{
				if (getBlock().isStandardBlock())
				{
					imageName = _isUSIconStyle ?
							"images/newPalette_AND_US_Standard_32.png"
							: "images/newPalette_AND_EU_Standard_32.png";
				}
				else
				{
					imageName = _isUSIconStyle ? "images/newPalette_AND_US_32.png"
							: "images/newPalette_AND_EU_32.png";
				}
				break;
			}
			case OR:
			{
				imageName = _isUSIconStyle ? "images/newPalette_OR_US_32.png"
						: "images/newPalette_OR_EU_32.png";
				break;
			}
			case XOR:
			{
				imageName = _isUSIconStyle ? "images/newPalette_XOR_US_32.png"
						: "images/newPalette_XOR_EU_32.png";
				break;
			}
			case INVERTER:
			{
				imageName = _isUSIconStyle ? "images/newPalette_NOT_US_32.png"
						: "images/newPalette_NOT_EU_32.png";
				break;
			}
			case XOR_NODD:
			{
				imageName = _isUSIconStyle ? "images/newPalette_XOR_NODD_US_32.png"
						: "images/newPalette_XOR_NODD_EU_32.png";
				break;
			}
			case EQU:
			{
				imageName = _isUSIconStyle ? "images/newPalette_EQU_N_US_32.png"
						: "images/newPalette_EQU_N_EU_32.png";
				break;
			}
			case PULSE_EDGE_EVALUATION:
			{
				if (isRisingEdge())
				{
					imageName = _isUSIconStyle ? "images/newPalette_EDGE_US_32.png"
							: "images/newPalette_EDGE_EU_32.png";
				}
				else
				{
					imageName = _isUSIconStyle ? "images/newPalette_EDGE_FALLING_US_32.png"
							: "images/newPalette_EDGE_FALLING_EU_32.png";
				}
				break;
			}
			default:
			{
				// An unknown type yields an empty path, never null.
				imageName = "";
				break;
			}
		}
		return imageName;
	}

	/**
	 * Gets the Helpcontext ID of the current Block
	 *
	 * @return the Helpcontext ID for the current Block
	 */
	public String getHelpTagName()
	{
		String nameOfHelpTag = "";
		SafetyBlockType blockType = getBlockType();
		
		switch (blockType)
		{
			case RS_FLIP_FLOP:
				nameOfHelpTag = "DIA_RS_setting";
				break;
			case AND:
				nameOfHelpTag = "DIA_AND_setting";
				break;
			case OR:
				nameOfHelpTag = "DIA_OR_setting";
				break;
			case XOR:
				nameOfHelpTag = "DIA_XOR_setting";
				break;
			case INVERTER:
				nameOfHelpTag = "DIA_NOT_setting";
				break;
			case XOR_NODD:
				nameOfHelpTag = "DIA_XOR_NODD_setting";
				break;
			case EQU:
				nameOfHelpTag = "DIA_EQU_N_setting";
				break;
			case PULSE_EDGE_EVALUATION:
				nameOfHelpTag = "DIA_EDGE_setting";
				break;
			default:
				nameOfHelpTag = "";
				break;
		}
		
		return nameOfHelpTag;
	}

	@Override
	protected void setDataFromBlock(TableBlock2 block)
	{
	}

	/**
	 * Gets the Text for the Header
	 * 
	 * @return the Text for the Header
	 */
	public String getHeaderText()
	{
		return ((LogicBlockElement) getBlock()).getPhysicalBlockName();
	}

	public void setIsUSIconStyle(boolean isUSIconStyle)
	{
		_isUSIconStyle = isUSIconStyle;
	}

	@Override
	protected IGUICellType createGUIBlock()
	{
		return new GUILogicGate();
	}

	public SafetyBlockType getBlockType()
	{
		return getBlock().getBlockType();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor()
	{
		IPnozPropertyDialog dialog = null;
		SafetyBlockType blockType = getBlockType();

		switch (blockType)
		{
			case RS_FLIP_FLOP:
				dialog = new RSFlipFlopBlockDialog(getApplicationShell(),
						(RSFlipFlopBlockUIModel) getUIModel());
				break;
			case AND:
			case OR:
			case XOR:
			case INVERTER:
			case XOR_NODD:
			case EQU:
				dialog = new LogicBlockDialog(getApplicationShell(),
						(LogicBlockUIModel) getUIModel());
				break;
			case PULSE_EDGE_EVALUATION:
				dialog = new PulseEdgeEvaluationDialog(getApplicationShell(),
						(PulseEdgeEvaluationBlockUIModel) getUIModel());
				break;
			// No dialog exists for other types, and null is returned.
			default:
				break;
		}

		return dialog;
	}

	@Override
	public void initUIModel()
	{
		SafetyBlockType blockType = getBlockType();

		switch (blockType)
		{
			case RS_FLIP_FLOP:
				_uiModel = new RSFlipFlopBlockUIModel(this);
				break;
			case AND:
			case OR:
			case XOR:
			case INVERTER:
			case XOR_NODD:
			case EQU:
				this._uiModel = new LogicBlockUIModel(this);
				break;
			case PULSE_EDGE_EVALUATION:
				_uiModel = new PulseEdgeEvaluationBlockUIModel(this);
				break;
			// Other types leave _uiModel as it was, which stays null on a fresh controller.
			default:
				break;
		}
	}

	@Override
	public IUIModel getUIModel()
	{
		return _uiModel;
	}

	@Override
	public void processBlock()
	{
		/*
		 * if there is no uiModel yet, we create it
		 */
		if (null == getUIModel())
		{
			initUIModel();
		}

		SafetyBlockType blockType = getBlockType();
		switch (blockType)
		{
			case RS_FLIP_FLOP:
				processFlipFlopBlock();
				break;
			case AND:
			case OR:
			case XOR:
			case INVERTER:
			case XOR_NODD:
			case EQU:
				processLogicGateBlock();
				break;
			case PULSE_EDGE_EVALUATION:
				processPulseEdgeEvaluationBlock();
				break;
			default:
				break;
		}
	}

	/**
	 * Every setting starts from the current block, so whatever the dialog does not offer survives
	 * the rebuild. The dialog gives the input count as a String. Non-numeric text throws
	 * NumberFormatException, and the value is narrowed to byte.
	 */
	private void processLogicGateBlock()
	{
		LogicBlockUIModel uiModel = (LogicBlockUIModel) getUIModel();
		boolean shouldBeSafeBlock = !(isStandardBlock()); /* per default: current state of the block */
		int inputs = getNumInputs(); /* per default: in case of only delete or copy -> old number of inputs */
		boolean[] inputNegation = getNegatedInputs(); /* per default: in case of only delete or copy -> old negation (same lengths and index-wise consistent, if OK) */
		boolean outputNegation = isOutputNegated(0); /* per default: in case of only delete or copy -> old negation */

		// Properties Dialog
		if (uiModel.hasConfigStandardInputsSetting()) /* standard inputs configurable? */
		{
			// Enabling standard inputs in the dialog makes the block non-safe.
			shouldBeSafeBlock = !(boolean) uiModel.hasConfigStdInputs().getValue();
		}

		if (!isNOTGate()) /* NOT gate: number of inputs and negation of inputs / outputs stay unchanged */
		{
			inputs = Integer.parseInt(uiModel.getNumberInputs().getValue()); /* add or remove input? */

			if (uiModel.hasNegationInputsOutputConfiguration()) /* changes negated inputs or outputs? */
			{
				inputNegation = uiModel.getNegatedInputsFromUIModel();
				outputNegation = uiModel.hasOutput().getValue();
			}
		}

		setEquipmentId(uiModel.getEquipmentIDValue());

		// The old block is replaced by a new one at the same position. It is saved first, and then
		// the controller is set up with that same instance.
		NegatableLogicBlock neu = NegatableLogicBlock
				.createBuilder(getBlockType(), (byte) inputs, getBlockX(), getBlockY())
				.isSafe(shouldBeSafeBlock).inputNegationData(inputNegation)
				.isOutputNegated(outputNegation).build();

		saveBlock(neu);
		setupController(neu);
	}

	/**
	 * 
	 * @return the negated inputs as an array of booleans
	 */
	public boolean[] getNegatedInputs()
	{
		return getBlock().getInputNegation();
	}

	@Override
	public boolean isStandardInput(byte inputIndex)
	{
		// This is false for every input of a safe block. On a standard block it is true only for
		// input 1.
		return (getBlock().isStandardBlock() && (inputIndex == standardInputIndex));
	}

	public boolean isStandardFeatureSupported()
	{
		return getBlockInterface().isFeatureSupported(FeatureId.STANDARD_BLOCKS_FEATURE);
	}

	public boolean isNegationSupported()
	{
		return getBlockInterface().isFeatureSupported(FeatureId.NEGATION_FEATURE);
	}

	public boolean isNewXOR2WithNegationSupported()
	{
		return getBlockInterface().isNewXOR2WithNegationSupported();
	}

	public boolean isNewLogicBlkWithNegationSupported()
	{
		return getBlockInterface().isNewLogicBlkWithNegationSupported();
	}

	public boolean areXORBlocksWith345InputsSupported()
	{
		return getBlockInterface().isFeatureSupported(FeatureId.XOR_BLOCKS_345_INPUTS_FEATURE);
	}

	/**
	 * 
	 * @return true, if the new XOR block is supported
	 */
	public boolean isNewXORBlockSupported()
	{
		return getBlockInterface().isFeatureSupported(FeatureId.XOR_BLOCKS_345_INPUTS_FEATURE);
	}

	public boolean canConfigureNegation()
	{
		SafetyBlockType blockType = getBlockType();
		boolean isAndOrGate = (blockType == SafetyBlockType.AND) || (blockType == SafetyBlockType.OR);
		boolean isLegacyXor = (blockType == SafetyBlockType.XOR) && !isNewXORBlockSupported();
		boolean newXOR2WithNegationSupported = (isNewXOR2WithNegationSupported());
		boolean isXorNoddOrEqu = (blockType == SafetyBlockType.XOR_NODD) || (blockType == SafetyBlockType.EQU);
		// This is always false when the negation feature is missing. When it is present, negation
		// is allowed for AND, OR, XOR_NODD and EQU, and for XOR only without the 3/4/5-input XOR
		// feature. Support for the new XOR2 with negation allows it for every type.
		return ((isAndOrGate || isLegacyXor || isXorNoddOrEqu || newXOR2WithNegationSupported)
				&& isNegationSupported());
	}

	public boolean canConfigurateStandardInputs()
	{
		return (getBlockType() == SafetyBlockType.AND) && isStandardFeatureSupported();
	}

	/**
	 * @return the maximum number of inputs which can be negated for the configuration of
	 *         logic block.
	 */
	public int getMaxNumNegatedInputsForLogicBlocks()
	{
		int inputs = 0;
		SafetyBlockType blockType = getBlockType();

		if ((blockType == SafetyBlockType.AND) || (blockType == SafetyBlockType.OR)
				|| (blockType == SafetyBlockType.XOR_NODD) || (blockType == SafetyBlockType.EQU))
		{
			inputs = maxLogicInputs;
		}
		else if (blockType == SafetyBlockType.XOR)
		{
			if (areXORBlocksWith345InputsSupported())
			{
				inputs = maxLogicInputs;
			}
			else
			{
				inputs = legacyXorInputs;
			}
		}
		return inputs;
	}

	/**
	 * 
	 * @param amount is the number of additional flags, for which we need to reserve
	 *            connectors
	 * @return true, if we can add the additional input using also <i>amount</i> flags
	 */
	public boolean isValidateNumFlags(int amount)
	{
		// The used, requested and reserved flags together must not exceed the maximum. For
		// example, with 10 used, 3 reserved and a maximum of 16, an amount of 2 gives 15 and
		// passes, while an amount of 4 gives 17 and fails.
		int usedRemoteInputCount = getModelManager().getCommonBlockInterface()
				.getUsedFSFlagConnectorCount();
		int availableRemoteInputCount = getModelManager().getCommonBlockInterface()
				.getMaxNumFlags();
		if ((usedRemoteInputCount + amount
				+ getModelManager().getCommonBlockInterface().getReservedFlagsCount()) > availableRemoteInputCount)
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean isLowerSectionStandard()
	{
		// A standard reset or a standard block forces the lower section to standard, whatever the
		// superclass reports.
		if (hasStandardReset() || isStandardBlock())
		{
			return true;
		}
		return super.isLowerSectionStandard();
	}

	public boolean isNOTGate()
	{
		return getBlock().getBlockType() == SafetyBlockType.INVERTER;
	}

	public int getNumberOfDiagnosticIdsForThisBlock()
	{
		return getBlock().getNumberOfDiagnosticIdsForThisBlock();
	}

	private void processFlipFlopBlock()
	{
		RSFlipFlopBlockUIModel uiModel = (RSFlipFlopBlockUIModel) getUIModel();

		/*
		 * default: in case of only delete or copy -> old number of inputs and old
		 * Diagnostics and old negation (same lengths and index-wise consistent, if OK)
		 */
		boolean shouldBeSafeBlock = !(isStandardBlock()); /* per default: current state of the block */
		int inputs = getNumInputs();
		boolean[] inputNegation = getNegatedInputs();
		boolean outputNegation = isOutputNegated(0); /* per default: in case of only delete or copy -> old  negation */

		// Properties Dialog

		if (uiModel.getActivateDiagnostic().getValue())
		{
			// "?" means no module ID was chosen. In that case the current ID is kept, and any
			// other text is parsed, where a non-numeric value throws NumberFormatException.
			String diagnosticModuleID = uiModel.getDiagnosticModuleID().getValue();
			if (!diagnosticModuleID.equals("?"))
			{
				setDiagnosticModuleID(Integer.valueOf(diagnosticModuleID));
			}
		}
		else
		{
			// Turning diagnostics off stores module ID 0.
			setDiagnosticModuleID(0);
		}

		// Without the RS negation feature, the current negation is kept unchanged. With it, index
		// 0 is Set and index 1 is Reset.
		if (isRSFlipFlopWithNegationSupported())
		{
			inputNegation = new boolean[] { (boolean) uiModel.getNegateSet().getValue(),
					(boolean) uiModel.getNegateReset().getValue() };
			outputNegation = (boolean) uiModel.getNegateOutput().getValue();
		}

		setEquipmentId(uiModel.getEquipmentIDValue());
		setLocationDescription(uiModel.getLocDescValue());

		NegatableLogicBlock neu = NegatableLogicBlock
				.createBuilder(getBlockType(), (byte) inputs, getBlockX(), getBlockY())
				.isSafe(shouldBeSafeBlock).inputNegationData(inputNegation)
				.isOutputNegated(outputNegation).build();

		saveBlock(neu);
		setupController(neu);
	}

	public boolean isRSFlipFlopWithNegationSupported()
	{
		return getModelManager().getCommonBlockInterface()
				.isFeatureSupported(FeatureId.RS_FLIP_FLOP_NEGATED_FEATURE);
	}

	/**
	 * @return the list of unused diagnostic module IDs for this program
	 */
	public List<Integer> getUnusedDiagnosticModuleIDs()
	{
		return MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
				.getBlockInterface().getUnusedDiagnosticModuleIDs();
	}

	private void processPulseEdgeEvaluationBlock()
	{
		PulseEdgeEvaluationBlockUIModel uiModel = (PulseEdgeEvaluationBlockUIModel) getUIModel();

		boolean isRisingEdge = (boolean) uiModel.getEdgeRising().getValue();
		setEquipmentId((uiModel.getEquipmentIDValue()));

		// An edge block is always built with exactly one input, and no input or output negation is
		// passed to the builder.
		LogicBlockBuilder builder = NegatableLogicBlock
				.createBuilder(getBlockType(), (byte) 1, getBlockX(), getBlockY())
				.isRisingEdge(isRisingEdge);

		// The duration is written only where the program supports it. Otherwise the builder's own
		// default applies.
		if (hasPulseEdgeDurationSetting())
		{
			int duration = (int) uiModel.getDuration().getValue();
			// If the custom duration is unchecked, 0 is stored instead of the entered value.
			if (!(boolean) uiModel.getCustomDuration().getValue())
			{
				duration = 0;
			}
			builder.pulseDuration(duration);
		}

		NegatableLogicBlock neu = builder.build();

		saveBlock(neu);
		setupController(neu);
	}

	/**
	 *
	 * @return true if current program supports pulse edge duration
	 */
	public boolean hasPulseEdgeDurationSetting()
	{
		return MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()
				.getTableManager().supportsmB1OrDevicePrograms()
				&& !getModelManager().isMacroModel();
	}

	public boolean isRisingEdge()
	{
		boolean isRisingEdge = false;

		if (getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION)
		{
			// A block that does not exist yet defaults to rising edge, which also selects the
			// rising-edge image.
			if (!isExistingBlock()) /* default config for new created blocks */
			{
				isRisingEdge = true;
			}
			else
			{
				isRisingEdge = ((NegatableLogicBlock) getBlock()).isRisingEdge();
			}
		}
		return isRisingEdge;
	}

	public int getPulseDurationValueEdgeEvaluationBlock()
	{
		// This returns 0 for other block types, and whenever durations are unsupported, even if
		// the block holds a value.
		int pulseDurationValue = 0;
		if ((getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION)
				&& hasPulseEdgeDurationSetting())
		{
			pulseDurationValue = ((NegatableLogicBlock) getBlock()).getPulseDuration();
		}
		return pulseDurationValue;
	}

	/**
	 * @return the maximum number of inputs which can be negated for this block.
	 */
	public int getMaxNumNegatedInputsForPulseEdgeBlocks()
	{
		// An edge block has one input, so at most one input can be negated.
		return 1;
	}

	@Override
	public boolean isInputNegated(int inputIndex)
	{
		NegatableLogicBlock neu = (NegatableLogicBlock) getBlock();
		// An input counts as negated if either the GUI flag or the block's own flag is set. The
		// index is narrowed to byte for the second check.
		return (neu.isGuiInputNegated(inputIndex) || neu.isInputNegated((byte) inputIndex));
	}

	@Override
	public boolean isOutputNegated(int outputIndex)
	{
		NegatableLogicBlock neu = (NegatableLogicBlock) getBlock();
		// This uses the same either-flag rule as for inputs, and processLogicGateBlock relies on
		// it to seed the default output negation.
		return (neu.isGuiOutputNegated(outputIndex) || neu.isOutputNegated((byte) outputIndex));
	}
}
