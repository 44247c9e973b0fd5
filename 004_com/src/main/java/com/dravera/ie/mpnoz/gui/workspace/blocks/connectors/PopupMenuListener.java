package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

class PopupMenuListener implements IMenuListener {

	private final Connector _con;
	final Connector connector;
	public PopupMenuListener(Connector connector, Connector con) {
		this.connector = connector;
		_con = con;
	}

	@Override
	public void menuAboutToShow(final IMenuManager manager) {
		connector. closeBubbleToolTip();

		// Cleared explicitly as well, so entries never pile up between shows.
		manager.removeAll();

		ConnectorController gui = _con.getController();

		// Load then up only if the gui is selected
		if (gui.isConnected() && gui.isSelected() && !(_con.isReadOnly())
				&& !PowerflowManager.instance().isProjectPowerflowRunning()) {
			// Editing mode: a selected, connected, writable connector outside powerflow gets only
			// the delete action.
			connector.populateNonPowerflowPopupMenu(manager);
		} else if ((gui.isConnected() && gui.isSelected())) {

			// Watch entries are offered only for a selected, connected connector that is read-only
			// or shown while powerflow runs.
			ProgramInterface p = connector. _guiCell.getWorkspaceManager().getModelManager().getProjectInterface().getCurrentProgram();

			// Here only give the option to do this analog related thing if we are in
			// debug mode or inline mode
			if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()
					|| ((PowerflowManager.instance().isProjectPowerflowRunning() && p.isAnalogDeviceProgram()
							&& gui.isNumericConnection()))) {

				// Right FIND THIS, add show in watch
				WatchListManager watchListManager = p.getWatchListManager();
				TableBlock2 b = connector. _guiCell.getType().getController().getBlock();

				boolean isOutput = _con instanceof OutputConnector;
				/*
				 * The outputs block y value will be different from that of the input connections. therefore we can't
				 * use the grid coord of the block but of the connector
				 */
				byte connectorIndex = (byte) _con.getIndex();

				int x = 0;
				int y = 0;
				int page = 0;
				GridPosition grid = null;

				// Outputs use their own block's grid position. Inputs use the position of the
				// block that feeds them.
				if (isOutput) {

					x = b.getX();
					y = b.getY();
					page = b.getPageNumber();

					grid = b.getBlockManager().getRelativeCoordinateFor(x, y);

				} else {
					if (b instanceof InputLabelBlock) {
						// For input labels we get the adi value of the previous thing on the nimerci iwthout the moduls
						InputLabelBlock input = (InputLabelBlock) b;
						// 0 is the first input label
						BlockConnection conn = input.getPreviousGUIBlockConnected((byte) 0);
						if (conn == null) /*
															 * the InputLabelBlock is open connected
															 */
							return;
						TableBlock2 target = conn.getTargetBlock();
						if (!(target instanceof ActiveRangeProvider)) {
							return;
						}

						x = target.getX();
						y = target.getY();
						page = target.getPageNumber();

						grid = target.getBlockManager().getRelativeCoordinateFor(x, y);
					} else if (b instanceof AnalogRangeFunctionBlock) {
						// No input on this block, but the output is shown in first digital/grouped in first digital
						y = b.getY() * 6 + 3; // needs to be moved to the start of the module and at the position of the
																		// first digital channel; should be used the digital block creation
																		// functionaltiy to get this thing
						page = b.getPageNumber();
						// x stays 0 here. For example, block row 2 gives y = 2*6+3 = 15.
						grid = b.getBlockManager().getRelativeCoordinateFor(x, y);

					} else {
						// Without an upstream connection, page 0 and a null grid are used for the
						// lookup. When there is one, b becomes the upstream block, so the
						// InputBlock2 and AbstractBlock4 checks below apply to it.
						BlockConnection conn = b.getPreviousGUIBlockConnected(connectorIndex);
						if (conn != null) {
							b = conn.getTargetBlock();
							x = b.getX();
							y = b.getY();

							page = b.getPageNumber();
							grid = b.getBlockManager().getRelativeCoordinateFor(x, y);

						}
					}

				}

				// Keep in mind that InputBlock2's just recycle the analog input block from DEBUGMODE
				if (!((b instanceof InputBlock2) || (b instanceof AbstractBlock4)
						|| (connector. _type != 1 && PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()))) {

					// Toggles between adding and removing the watch entry for this page, grid and
					// connector index. Input connectors get none in debug mode.
					if (!watchListManager.isWatched(page, grid, connectorIndex)) {
						manager.add(IPopupActionFactory.SingleTon.getInstance().getAddAnalogWatchListEntryAction());
					} else {
						manager.add(IPopupActionFactory.SingleTon.getInstance().getDeleteAnalogWatchListEntryAction(page, grid));
					}
				}

			}
		}

	}

}
