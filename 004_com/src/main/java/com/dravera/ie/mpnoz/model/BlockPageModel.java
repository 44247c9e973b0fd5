/*
 * Abstract page data model that sits between program table blocks and the workspace GUI. The
 * static createController picks a controller class for each table block through a long instanceof
 * chain, and createBlockController then sets that controller up from the block. Block positions
 * keep their x coordinate, while y is translated between table and GUI coordinates; this
 * translation is used to find workspace cells, build outgoing connection lists and tell listeners
 * where to draw. Registered PageDataListeners are notified in registration order, with a page
 * number looked up from the name in _activePage. Subclasses supply buildPageData and the virtual
 * connections for motion control dummy blocks.
 */
package com.dravera.ie.mpnoz.model;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.actions.popup.ICommonActionFactory;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.AbstractTimeBlock;
import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.BlockAddon;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.GenericDigitalBlock;
import com.dravera.ie.mpnoz.blocks.GenericDoubleBlock;
import com.dravera.ie.mpnoz.blocks.GenericInitBlock;
import com.dravera.ie.mpnoz.blocks.GenericPressBlock;
import com.dravera.ie.mpnoz.blocks.GenericPsenMLockBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.NegatableLogicBlock;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PressBlock;
import com.dravera.ie.mpnoz.blocks.PressLightCurtainBlock;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.blocks.UserMessageBlock;
import com.dravera.ie.mpnoz.blocks2.IoAddressable;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.blocks.AnalogConstantBlock;
import com.dravera.ie.mpnoz.model.blocks.AnalogRangeBlockModel;
import com.dravera.ie.mpnoz.model.blocks.AnalogScalingBlockModel;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.DestinationConnectionPointBlock;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticBitBlock;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticWordBlock;
import com.dravera.ie.mpnoz.model.blocks.DigitalCoderBlock;
import com.dravera.ie.mpnoz.model.blocks.DigitalDecoderBlock;
import com.dravera.ie.mpnoz.model.blocks.DisplayMessageBlock;
import com.dravera.ie.mpnoz.model.blocks.EventCounterBlock2;
import com.dravera.ie.mpnoz.model.blocks.FwdBkwdCounterBlock;
import com.dravera.ie.mpnoz.model.blocks.InitValueBlockModel;
import com.dravera.ie.mpnoz.model.blocks.InputProfibusBlock;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;
import com.dravera.ie.mpnoz.model.blocks.MacroConnectorBlock;
import com.dravera.ie.mpnoz.model.blocks.ModuleStatusBlock;
import com.dravera.ie.mpnoz.model.blocks.OPCMappingBlock;
import com.dravera.ie.mpnoz.model.blocks.OutputCopyBlock;
import com.dravera.ie.mpnoz.model.blocks.OutputProfibusBlock;
import com.dravera.ie.mpnoz.model.blocks.PSENBlock;
import com.dravera.ie.mpnoz.model.blocks.PSENMLockBlock;
import com.dravera.ie.mpnoz.model.blocks.PulseTimerBlock;
import com.dravera.ie.mpnoz.model.blocks.SECStatusBlock;
import com.dravera.ie.mpnoz.model.blocks.SafetyNetStatusBlock;
import com.dravera.ie.mpnoz.model.blocks.SmartModuleCascadingOutputBlock;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorInputBlock;
import com.dravera.ie.mpnoz.model.inputblock.AnalogMBxFunctionModel;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.CopyModuleBlock;
import com.dravera.ie.mpnoz.model.inputblock.FunctionBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.ModeSwitchBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;
import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;
import com.dravera.ie.mpnoz.model.monitor.MotionMonitorBlock;
import com.dravera.ie.mpnoz.model.monitoring.MonitoringBlockFactory;
import com.dravera.ie.mpnoz.model.muting.MutingSensorBlockModel;
import com.dravera.ie.mpnoz.model.muting.PvisMutingMsgBlockModel;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressOperatingModeBlock;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;
import com.dravera.ie.mpnoz.model.pressblock.PressValveFunctionBlock;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Command factory, action factory and project interface are never assigned in this class, so their
 * getters return null until a subclass sets them; the same goes for _activePage, which every page
 * number lookup below depends on.
 */
public abstract class BlockPageModel implements PageDataModelInterface {
	private static final Logger log = LoggerFactory.getLogger(BlockPageModel.class);
	
	/** adaptor to data providing layer */
	protected final Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();

	/** registered page listeners */
	protected final List<PageDataListener> _pageDataListeners = new ArrayList<PageDataListener>();

	/** id of currently selected page */
	protected String _activePage = null;

	/** list of all controllers of a page */
	protected final List<AbstractBlockController> _pageControllersList = new ArrayList<AbstractBlockController>();

	/**
	 * Returned as is by getCommandFactory; it stays null unless a subclass assigns it.
	 */
	protected CommandFactory _commandFactory; 

	protected com.dravera.ie.mpnoz.gui.actions.popup.ICommonActionFactory _actionFactory;

	/**
	 * Used by getTableYCoord through its current program; it must be set before that method is
	 * called, or the call throws a NullPointerException.
	 */
	protected ProjectInterface _projectInterface;

	/**
	 * @see com.dravera.ie.mpnoz.model.PageDataModelInterface#getActionFactory()
	 */
	@Override
	public com.dravera.ie.mpnoz.gui.actions.popup.ICommonActionFactory getActionFactory() {
		return _actionFactory;
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.PageDataModelInterface#getCommandFactory()
	 */
	@Override
	public CommandFactory getCommandFactory() {
		return _commandFactory;
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.PageDataModelInterface#getProjectInterface()
	 */
	@Override
	public ProjectInterface getProjectInterface() {
		return _projectInterface;
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.PageDataModelInterface#addPageDataListener(com.dravera.ie.mpnoz.model.PageDataListener)
	 */
	@Override
	public void addPageDataListener(PageDataListener lsn) {
		// Duplicates are not checked, so a listener added twice receives every notification twice.
		_pageDataListeners.add(lsn);
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.PageDataModelInterface#removePageDataListener(com.dravera.ie.mpnoz.model.PageDataListener)
	 */
	@Override
	public void removePageDataListener(PageDataListener lsn) {
		// List.remove(Object) drops only the first equal entry, so a listener added twice stays
		// registered once after one removal.
		_pageDataListeners.remove(lsn);
	}

	/**
	 * Left to subclasses; this class gives no way to fill the page itself.
	 */
	@Override
	public abstract void buildPageData();

	/**
	 * @see com.dravera.ie.mpnoz.model.PageDataModelInterface#createBlockController(com.dravera.ie.mpnoz.blocks.TableBlock2)
	 */
	@Override
	public AbstractBlockController createBlockController(TableBlock2 blk)  {
		// createController returns null for block types it does not handle, so setupController is
		// skipped and callers must be ready for a null result.
		AbstractBlockController controller = createController(blk, this);
		if (controller != null) {
			controller.setupController(blk);
		}
		return controller;
	}

	/**
	 * Picks a controller by testing the block's type in a fixed order: the first matching branch
	 * wins, so a block matching several types gets the earliest one, and moving branches can
	 * change which controller a block gets. If no branch matches, or a matched branch has no case
	 * for the block's type or mode, null is returned.
	 */
	public static AbstractBlockController createController(TableBlock2 blk, PageDataModelInterface pageData) {
		AbstractBlockController abc = null;

		// Within function blocks, the user-defined flag is tested first, then the copy module
		// flag, then the two analog types, and only then the safety block type.
		if (blk instanceof FunctionBlockBase) {
			FunctionBlockBase b = (FunctionBlockBase) blk;

			if (b.isBlockUserDefined()) {
				abc = new UserDefinedBlock(pageData);
			} else if (b.isCopyModuleFunctionBlock()) {
				abc = new CopyModuleBlock(pageData);
			} 
			else if (blk instanceof AnalogBlock) {
				// AnalogBlock is also tested further down for blocks that are not function blocks;
				// both paths give an AnalogBlockModel.
				abc = new AnalogBlockModel(pageData);
			}
			else if (blk instanceof AnalogRangeFunctionBlock) {
				abc = new AnalogMBxFunctionModel(pageData);
			}
			else {
				// USER_DEFINED_SWITCH leads to the same UserDefinedBlock controller as the
				// isBlockUserDefined flag; every other type, apart from MODE_SWITCH, falls back to
				// the generic FunctionBlockModel.
				SafetyBlockType blkType = b.getBlockType();
				if (blkType == SafetyBlockType.MODE_SWITCH) {
					abc = new ModeSwitchBlock(pageData);
				} else if (blkType == SafetyBlockType.USER_DEFINED_SWITCH) {
					abc = new UserDefinedBlock(pageData);
				} else {
					abc = new FunctionBlockModel(pageData);
				}
			}
		} else if (blk instanceof SafetyMatBlock) {
			abc = new SafetyMatFunctionBlock(pageData);
		} else if (blk instanceof AuthorisationBlock) {
			abc = new AuthorisationBlockModel(pageData);
		} else if (blk instanceof PitModeBlock2) {
			abc = new PitModeTouchBlock(pageData);
		} else if (blk instanceof PitModeBlock) {
			abc = new PitModeFlexBlock(pageData);
		} else if (blk instanceof AnalogBlock) {
			abc = new AnalogBlockModel(pageData);
		} else if (blk instanceof NegatableLogicBlock) {
			abc = new LogicBlockModel(pageData);
		} else if (blk instanceof GenericDiagnosticWordBlock) {
			abc = new DiagnosticWordBlock(pageData);
		} else if (blk instanceof DiagnosticPointBlockImpl) {
			abc = new DiagnosticPointBlockController(pageData);
		} else if (blk instanceof AbstractBlock4) {
			abc = new ActuatorOutputBlock(pageData);
		} else if (blk instanceof SpeedMonitorBlock) {
			abc = new com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController(pageData);
		}
		else if (blk instanceof InputLabelBlock) {
			abc = new com.dravera.ie.mpnoz.model.blocks.InputLabelBlock(pageData);
		} 
		else if (blk instanceof DestinationConnectionBlock) {
			abc = new DestinationConnectionPointBlock(pageData);
		}
		else
		if (blk instanceof AbstractTimeBlock) {
			// Only the pulse and delay timer types are mapped; a time block of any other type
			// leaves the result null.
			if (blk.getBlockType() == SafetyBlockType.TIMER_BLOCK_PULSE) {
				abc = new PulseTimerBlock(pageData);
			} else if (blk.getBlockType() == SafetyBlockType.TIMER_BLOCK_DELAY) {
				abc = new DelayTimerBlock(pageData);
			}
		}
		else if (blk instanceof CounterBlock) {
			CounterBlock counterBlock = (CounterBlock) blk;
			// Only INC_ONLY and INC_DEC have a case, so any other count mode returns null; a null
			// count mode makes the enum switch throw a NullPointerException.
			switch (counterBlock.getCountMode()) {
				case INC_ONLY:
					abc = new EventCounterBlock2(pageData);
					break;
				case INC_DEC:
					abc = new FwdBkwdCounterBlock(pageData);
					break;
			}
		} else if (blk instanceof ResetBlock2) {
			abc = new com.dravera.ie.mpnoz.model.blocks.ResetBlock2(pageData);
		} else if (blk instanceof GenericDoubleBlock) {
			abc = new DigitalDecoderBlock(pageData);
		} else if (blk instanceof CascadingInputBlock) {
			// A cascading input block whose type is pulse detection gets the same
			// PressCamShaftBlock controller as a PressBlock; any other type leaves the result
			// null.
			if (blk.getBlockType() == SafetyBlockType.CASCADING_INPUT_BLOCK) {
				abc = new com.dravera.ie.mpnoz.model.blocks.CascadingInputBlock(pageData);
			} else if (blk.getBlockType() == SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION) {
				abc = new PressCamShaftBlock(pageData);
			}
		} else if (blk instanceof CascadingOutputBlock) {
			abc = new com.dravera.ie.mpnoz.model.blocks.CascadingOutputBlock(pageData);
		}
		else
		if (blk instanceof CrossRefBlock) {
			abc = new SmartModuleCascadingOutputBlock(pageData);
		} else if (blk instanceof StatusBlockLink || blk instanceof InterfaceStatusBlock) {
			abc = new ModuleStatusBlock(pageData);
		} else if (blk instanceof StatusBlockSafetyNet) {
			abc = new SafetyNetStatusBlock(pageData);
		} else if (blk instanceof IoAddressable) {
			// Catches IoAddressable blocks only when none of the branches above matched.
			abc = new MacroConnectorBlock(pageData);
		} else if (blk instanceof MotionControlDummyBlock) {
			abc = new SpeedMonitorInputBlock(pageData);
		} else if (blk instanceof FieldbusCopyBlock) {
			// The two fieldbus copy types are tested before AbstractIOBlock and AbstractCopyBlock,
			// so those broader branches only see blocks that match neither fieldbus type.
			abc = new InputProfibusBlock(pageData);
		} else if (blk instanceof FieldbusCopyBlock2) {
			abc = new OutputProfibusBlock(pageData);
		} else if (blk instanceof AbstractIOBlock) {
			abc = new OutputCopyBlock(pageData);
		} else if (blk instanceof AbstractCopyBlock) {
			abc = new CopyModuleBlockModel(pageData);
		}

		else if (blk instanceof PressValveOutputBlock) {
			abc = new PressValveFunctionBlock(pageData);
		} else if (blk instanceof GenericPressBlock) {
			abc = new PressOperatingModeBlock(pageData);
		} else if (blk instanceof PressBlock) {
			abc = new PressCamShaftBlock(pageData);
		} else if (blk instanceof PressPulseDetectionBlock) {
			// Reads the device program flag from the table manager, so pageData must provide a
			// program interface here. For a device program the block gets a
			// PressPulseDetectionBlockModel; otherwise it falls back to PressCamShaftBlock.
			if (pageData.getProgramInterface().getTableManager().isDeviceProgram()) {
				abc = new PressPulseDetectionBlockModel(pageData);
			} else {
				abc = new PressCamShaftBlock(pageData);
			}
		}
		else if (blk instanceof PressLightCurtainBlock) {
			abc = new com.dravera.ie.mpnoz.model.pressblock.PressLightCurtainBlock(pageData);
		} else if (blk instanceof MutingBlock) {
			abc = new MutingSensorBlockModel(pageData);
		} else if (blk instanceof BurnerBlock) {
			abc = new BurnerBlockController(pageData);
		} else if (blk instanceof PVISMutingElement) {
			abc = new PvisMutingMsgBlockModel(pageData);
		} else if (blk instanceof CollectivePVISBlock) {
			abc = new CollectivePvisBlock(pageData);
		} else if (blk instanceof UserMessageBlock) {
			abc = new DisplayMessageBlock(pageData);
		} else if (blk instanceof MacroBlock) {
			abc = new ClosedMacroBlock(pageData);
		} else if (blk instanceof GenericBlock) {
			abc = new DiagnosticBitBlock(pageData);
		} else if (blk instanceof BlockAddon) {
			abc = new PSENBlock(pageData);
		} else if (blk instanceof StatusBlockSec) {
			abc = new SECStatusBlock(pageData);
		} else if (blk instanceof SafeSpeedMonitorBlock) {
			abc = new com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock(pageData);
		} else if (blk instanceof SmartMotionMonitorBlock) {
			abc = new MotionMonitorBlock(pageData);
		} else if (blk instanceof AbstractMotionMonitoringBlock) {
			// The motion monitoring controller is chosen by MonitoringBlockFactory, and whatever
			// it returns, including null, is passed straight back.
			abc = MonitoringBlockFactory.createBlock((AbstractMotionMonitoringBlock) blk, pageData);
		} else if (blk instanceof GenericInitBlock) {
			abc = new InitValueBlockModel(pageData);
		} else if (blk instanceof AnalogLimitBlock) {
			abc = new com.dravera.ie.mpnoz.model.blocks.AnalogLimitBlock(pageData);
		} else if (blk instanceof AnalogRangeBlock) {
			abc = new AnalogRangeBlockModel(pageData);
		} else if (blk instanceof AnalogScalingBlock) {
			abc = new AnalogScalingBlockModel(pageData);
		} else if (blk instanceof AnalogPlausibilityBlock) {
			abc = new com.dravera.ie.mpnoz.model.blocks.AnalogPlausibilityBlock(pageData);
		} else if (blk instanceof AnalogMathBlock) {
			abc = new com.dravera.ie.mpnoz.model.blocks.AnalogMathBlock(pageData);
		} else if (blk instanceof ConstantBlock) {
			abc = new AnalogConstantBlock(pageData);
		} 
		else if (blk instanceof GenericBlock2) {
			abc = new OPCMappingBlock(pageData);
		}
		else if (blk instanceof GenericPsenMLockBlock) {
			abc = new PSENMLockBlock(pageData);
		}
		else if (blk instanceof GenericDigitalBlock) {
			abc = new DigitalCoderBlock(pageData);
		}
		
		return abc;
	}

	/**
	 * Returns the gui representation of a block. 
	 * @param table a Block
	 * @return the gui representation of the Block object
	 */
	@Override
	public GUICell getGUIBlock(TableBlock2 table) {
		
		// A null block gives a null cell. Otherwise x is used unchanged, only y is converted to
		// the GUI coordinate, and the cell is looked up in the workspace, which may itself return
		// null.
		GUICell result = null;
	    if (table != null){
	        int y = getGUIYCoord(table.getX(), table.getY());
            result = MPNOZFrame.getWorkspaceManager().getPNOZmultiWorkspace().getGUICell(table.getX(), y);
	    }
	    return result;
	}
	
	/**
	 * Returns the blocks behind the given {@link GUICell} objects. Cells without
	 * a type are skipped; cells of type code 24 are only included if includeEmpty is true.
	 * 
	 * @param includeEmpty
	 *            if true, cells of type code 24 are included as well
	 * @see com.dravera.ie.mpnoz.model.BlockPageModel#mapTableBlocksToGUIBlocks(java.util.List)
	 */
	@Override
	public List<TableBlock2> mapGUIBlocksToTableBlocks(List<GUICell> guiBlocks, boolean includeEmpty) {
		// Input order is kept. For example, cells typed null, 24 and 5 give only the block of the
		// third cell when includeEmpty is false, and the blocks of the second and third cells when
		// it is true. Each block comes from the cell type's controller.
		List<TableBlock2> result = new ArrayList<TableBlock2>();
		GUICell cell = null;
		GUICellType type = null;
		for(Iterator<GUICell> it = guiBlocks.iterator(); it.hasNext(); ) {
			cell = it.next();
			type = cell.getType();
			boolean cond = (includeEmpty || (type != null && type.getTypeCode() != 24)); 
			if (type != null && cond) {
				result.add(cell.getType().getController().getBlock());
			}
		}
		return result;
	}
	
	
	/**
	 * Returns a list of {@link GUICell} objects, which represents the list of table
	 * objects.
	 * 
	 * @param blocks the list of blocks
	 * @return a list of {@link GUICell} objects, which maps a list of tables
	 * @see com.dravera.ie.mpnoz.model.BlockPageModel#mapGUIBlocksToTableBlocks(java.util.List,boolean)
	 */
	@Override
	public List<GUICell> mapTableBlocksToGUIBlocks(List<TableBlock2> blocks) {
		List<GUICell> result = new ArrayList<GUICell>();
        // Null or empty input gives a new, modifiable, empty list instead of null.
        if (blocks == null || blocks.isEmpty()) {
            return result;
        }
        GUICell cell = null;
	    for (Iterator<TableBlock2> it = blocks.iterator(); it.hasNext();) {
            TableBlock2 block = it.next();
			
			int y = getGUIYCoord(block.getX(), block.getY());
			cell = MPNOZFrame.getWorkspaceManager().getPNOZmultiWorkspace().getGUICell(block.getX(), y);
            // Blocks with no workspace cell are dropped, so the result can be shorter than the
            // input and positions in the two lists need not line up.
            if (cell != null)
                result.add(cell);
        }
	    return result;
	}

	@Override
	public GUICell mapTableBlocksToGUIBlocks(TableBlock2 blocks) {
	    List<TableBlock2> l = new ArrayList<TableBlock2>();
	    l.add(blocks);
        // If the block has no cell the list is empty and null is returned.
        List<GUICell> cells = mapTableBlocksToGUIBlocks(l);
        // Reuses the list version so the coordinate translation and lookup stay in one place.
        return cells.isEmpty() ? null : cells.get(0);
    }
	
	
	/**
	 * This method maps a gui position to the table position
	 * @param x
     *            gui x coordinates
	 * @param y
	 *            the y coordinate of the page
	 * @return corresponding table y coordinate
	 * @see com.dravera.ie.mpnoz.model.PageDataModelInterface#getTableYCoord(int,int)
	 */
	@Override
	public int getTableYCoord(int x, int y) {
		// The page number comes from the active page name through the workspace manager. Only y is
		// translated; x is passed through to the program's block interface together with that page
		// number.
		int pageNumber = MPNOZFrame.getWorkspaceManager().getPageNumberfromName(_activePage);
	    return _projectInterface.getCurrentProgram().getBlockInterface().getTableYCoord(x, y, pageNumber);
	}

    /**
     * @param x the x coordinate of the table
     * @param y the y coordinate of the table 
     * @return the y gui coordinate of the table block
     */
    @Override
    public int getGUIYCoord(int x, int y) {
        // The GUI y depends on both coordinates of the block, and x itself is never changed by
        // this mapping.
        return getCommonBlockInterface().getGuiYCoord(x, y);
    }

  	/**
	 * Creates and returns a list of {@link ConnectionInfo} objects for all outgoing connections of the input Block
	 */
	public List<ConnectionInfo> createConnectionsList(TableBlock2 blk) {
		// Searches all blocks held by the block's own manager for targets connected to its
		// outputs.
		List<BlockConnection> blocksConnected = TableBlock2.findAllGUIBlocksConnectedToOutputs(blk, blk.getBlockManager().getBlocks());
		log.debug(MPNOZUtil.escape("[46;97m", true)+"blocksConnected = {}"+MPNOZUtil.escape("[46;97m",false), blocksConnected);

		TableBlock2 block = null;
		int y = -1, x = -1;

		List<ConnectionInfo> connectionsList = null;

		// If the connections are being created for a   
		// MotionControlDummyBlock, then call different method. 
		if (blk instanceof MotionControlDummyBlock) {
			// Motion control dummy blocks get the subclass's virtual connections instead; the
			// connection search made above is not used for them.
			return createSpeedMonitorVirtualConnections(blk);
		}
		
		// The list is only created when at least one connection exists; otherwise it stays null
		// and the empty case is handled after the loop.
		if(blocksConnected.size() > 0) {
			connectionsList = new ArrayList<ConnectionInfo>();
		}
		for(Iterator<BlockConnection> it = blocksConnected.iterator(); it.hasNext();) {
		    BlockConnection connection = it.next();
			block =  connection.getTargetBlock();
			x = block.getX();
			// The end position is the target block's x and its GUI y. For example, a target at
			// table (3, 10) whose GUI y works out to 4 gives GridPosition(3, 4), stored with the
			// source and target connector positions.
			y = getGUIYCoord(block.getX(),block.getY());
			GridPosition endPosition = new GridPosition(x, y);
			
			connectionsList.add(new ConnectionInfo(connection.getSourceBlockConnectorPos(), connection.getTargetBlockConnectorPos(), endPosition));

		}

		if (connectionsList == null) {
			// Collections.emptyList is immutable, so callers must not add to the list returned
			// when a block has no outgoing connections.
			return Collections.<ConnectionInfo>emptyList();
		}
		log.debug("ConnectionsList = {}",connectionsList);
		return connectionsList;
	}
	
	/**
	 * Builds and returns the list of virtual connections drawn for the given block.
	 *   
	 * @param sourceBlock the source block
	 * @return  list of connection info objects
	 */
	protected abstract List<ConnectionInfo> createSpeedMonitorVirtualConnections(TableBlock2 sourceBlock);


	public void fireRealiseConnections(AbstractBlockController controller){
		PageDataListener actualListener = null;
		// notify all listeners that need to draw Source-, Destination connections
		Iterator<PageDataListener> listeners = _pageDataListeners.iterator();
		log.debug(">>> Notifying registered PageDataListeners that the connections data for the blocks need to be drawn, controller={}", controller);
		// Block x and GUI y are worked out once, before the loop, so every listener gets the same
		// position.
		int x = controller.getBlockX();
		int y = getGUIYCoord(x, controller.getBlockY());
		// Listeners are called in registration order over the live list; a listener that adds or
		// removes listeners during drawConnections makes the ArrayList iterator throw
		// ConcurrentModificationException.
		while (listeners.hasNext()) {
			actualListener = listeners.next();
			log.debug(actualListener.toString());
			log.trace(">>> About to Draw connections for (page={},x={},y={})", new Object[]{_activePage,x,y});
			// The page number is looked up again from _activePage for each listener, so it depends
			// on _activePage being set.
			actualListener.drawConnections(x, y, MPNOZFrame.getWorkspaceManager().getPageNumberfromName(_activePage));
			log.trace("<<< done with Draw connections for (page={},x={},y={})", new Object[]{_activePage,x,y});
		}
	}

	/**
	 * notifies registered PageDataListeners that all the blocks 
	 * are going to be drawn.
	 * 
	 */
	public void firePrepareForUpdate(){
		// Carries no block position, so listeners can get ready for a full redraw of the page
		// before blocks are drawn.
		PageDataListener actualListener =null;

		// notify all listeners that the page is about to be updated
		Iterator<PageDataListener> listerners = _pageDataListeners.iterator();
		while (listerners.hasNext()) {
			actualListener = listerners.next();
			actualListener.prepareForPageUpdate();
		}
	}

	/**
	 * notifies registered PageDataListeners that a block has been activated on the gui
	 * 
	 *@param blk controller of the activated block
	 */
	public void fireBlockActivated(AbstractBlockController blk) {
		log.debug("Notifying registered PageDataListeners that a block has been activated on the gui");
		PageDataListener actualListener =null;

		Iterator<PageDataListener> l = _pageDataListeners.iterator();
		int x = blk.getBlockX();
		int y = getGUIYCoord(x, blk.getBlockY());
		// The controller's GUI cell type is passed with the block's x, GUI y and the active page
		// number, so listeners can update the cell at that position.
		IGUICellType guiType = blk.getGUIBlock();
		while (l.hasNext()) {
			actualListener = l.next();
			actualListener.blockActivated(x, y, guiType,MPNOZFrame.getWorkspaceManager().getPageNumberfromName(_activePage));
		}
	}

}
