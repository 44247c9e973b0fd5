/*
 * Base for GUI cell types that delegates block data to an AbstractBlockController given through
 * setController. Input and output counts, connections, display name and the equipment-id user text
 * are all read from or written to that controller, so setController must be called before any of
 * these. Subclasses supply the type code and macro support and may override the defaults here,
 * which allow deletion, keep table indices as GUI indices, refuse analog watch-list changes and
 * render nothing in debug mode. Right-click menus stay empty in the level 3 state; otherwise a
 * diagnostic action is added while project powerflow runs, and subclasses can add watch-list
 * entries through addWatchListOptionsToPopupMenu.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.exceptions.ValidationException2;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.gui.actions.GetDiagnosticInfoAction;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.project.WatchListManager;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This is just a base implementation of the IGUICellType...
 *
 *
 */
public abstract class GUICellType implements IGUICellType {

	private static final Logger logger = LoggerFactory.getLogger(GUICellType.class);
	
	private AbstractBlockController _controller;
	
	public GUICellType() {
		super();
	}

	public abstract int getTypeCode();
	
	public String getDisplayName() {
		// The name comes from the controller's block, not from the type itself.
		return getController().getBlock().getPhysicalBlockName();
	}

	public boolean hasDecentralisedIOs() {
		return true;
	}

	public int getNumGUIInputs() {
		return _controller.getNumInputs();
	}

	public int getNumGUIOutputs() {
		return _controller.getNumOutputs();
	}

	public void setController(AbstractBlockController controller) {
		this._controller = controller;
	}
	
	public AbstractBlockController getController() {
		return _controller;
	}
	
	public List<ConnectionInfo> getConnections() {
		return _controller.getConnections();
	}

	public boolean isBlockConnected() {
		return _controller.isConnected();
	}

	public void deleteConnection(Connector connector) {
		// Direction is taken from the connector's class: an OutputConnector maps to true, any
		// other connector to false.
		boolean isOutput = (connector instanceof OutputConnector);
		int connectorNr = 0;
		getController().removeConnection(isOutput, (byte)connectorNr);
	}

	public void addConnection(GUICell toCell, byte outputNumber, byte inputNumber) {
		// The link is made between the two controllers, with the output and input numbers passed
		// through unchanged.
		AbstractBlockController toController = toCell.getType().getController();
		getController().addConnection(toController, outputNumber, inputNumber);
	}
	
	public void updateUserText(String text) {
		// The equipment id is set before the update command is created from the controller's
		// block, so the command is built after the change.
		getController().setEquipmentId(text);
		Command command = getController()
				.createUpdateBlockCommand(getController().getBlock());
		
		// A ValidationException2 is logged with the stack-trace marker and swallowed; nothing here
		// restores the equipment id that was set above.
		try {
			command.execute();
		} catch (ValidationException2 e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	public String getUserText() {
		return getController().getEquipmentId();
	}

	public void populatePopupMenu(IMenuManager menuManager, AWorkspaceManager wsManager) {

		// in level 3 authorization, don't show any menu at all when right-clicking
		if ( PilzStateManager.getSoleInstance().getState("LEVEL_3").getState() )
			return;
		
		ConnectionInfo ci = null;
		int moduleID = -1;
		
		// The diagnostic action is offered only while project powerflow runs, and only when the
		// controller reports a module with status; it uses that module's diagnostic ID.
		if ( PowerflowManager.instance().isProjectPowerflowRunning() ) {
			
			if (_controller.isModuleWithStatus()) {
				moduleID = _controller.getDiagnosticModuleID();
				
				menuManager.add(new GetDiagnosticInfoAction(moduleID));
			}
		}
		
	}

	public byte getGUIIndexForTableInputIndex(byte inputNumber) {
		// Identity mapping; a type whose GUI order differs from the table order overrides these
		// two methods.
		return inputNumber;
	}

	public byte getGUIIndexForTableOutputIndex(byte outputNumber) {
		return outputNumber;
	}

	public boolean canDelete() {
		return true;
	}
	
	public abstract boolean supportsOpenMacro();
	
	public abstract boolean supportsClosedMacro();
	
	public void removePowerflowPainter() {
		
	}

	public Image getGreenConnectorNumberImg(int colourIdx) {
		// The colour index is concatenated into the icon path, e.g. 2 gives
		// images/connectorGreen2.png.
		return IconManager.getInstance().getImageIcon("images/connectorGreen" +colourIdx +".png");
	}

	public Image getRedConnectorNumberImg(int colourIdx) {
		return IconManager.getInstance().getImageIcon("images/connectorRed" +colourIdx +".png");
	}
	
	/**
	 * Gets Standard red connector number image.
	 *  
	 * @param colourIdx
	 */
	public Image getStdRedConnectorNumberImg(int colourIdx) {
		// Same naming scheme with the stdConRed prefix, e.g. 1 gives images/stdConRed1.png.
		return IconManager.getInstance().getImageIcon("images/stdConRed" +colourIdx +".png");
	}
	
	/**
	 * Get Standard Green connector number image:
	 */
	public Image getStdGreenConnectorNumberImg(int colourIdx) {
		return IconManager.getInstance().getImageIcon("images/stdConGreen" +colourIdx +".png");
	}


	public boolean addConnectionToAnalogWatchList(Connector connector) {
		// These defaults report false and change nothing.
		return false;
	}

	public boolean removeConnectionFromAnalogWatchList(int pageNumber, GridPosition source) {
		return false;
	}

	public boolean removeConnectionFromWatchList(int pageNumber, GridPosition source, byte outputNumber) {
		return false;
	}

	public void debugRender(GUIBlock eBlock, SimulationDataModel dataModel) {
	}
	
	protected void addWatchListOptionsToPopupMenu(IMenuManager menuManager, AWorkspaceManager wsManager) {
		// Goes from the workspace manager to the current program to reach its watch list; the menu
		// stays unchanged when there is no watch list manager.
		ProgramInterface program = wsManager.getModelManager().getProjectInterface().getCurrentProgram();
		logger.debug("" +program);
		
		WatchListManager watchListManager = program.getWatchListManager();
		if ( watchListManager != null ) {
			TableBlock2 block = getController().getBlock();
			logger.debug("" +block);
			// RLoBlock blocks get no watch-list entries.
			if ( !(block instanceof RLoBlock) ) {
				
				int blockX = block.getX();
				int blockY = block.getY();
				int pageNumber = block.getPageNumber();
				// Watch-list entries are keyed by page number plus the block's position relative
				// to its block manager, converted from the block's absolute X/Y.
				GridPosition relPos =
					block.getBlockManager().getRelativeCoordinateFor(blockX, blockY);
				logger.debug("" +relPos);
				int index = 0;
				
				// The separator is followed by exactly one action: add when the position with
				// index 0 is not watched yet, delete for that page and position when it is.
				menuManager.add(new Separator());
				if ( !watchListManager.isWatched(pageNumber, relPos, index) ) {
					menuManager.add(IPopupActionFactory.SingleTon.getInstance().getAddAnalogWatchListEntryAction());
				} else {
					menuManager.add(IPopupActionFactory.SingleTon.getInstance().getDeleteAnalogWatchListEntryAction(pageNumber, relPos));
				}
			}
		}
	}
}
