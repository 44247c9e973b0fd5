/*
 * Feeds the analog watch list table. It holds a list of VariableWatchDef entries, returns them to
 * the viewer and gives sort values per column. It rebuilds that list from AnalogStatusData records
 * for the current program. getElements ignores the viewer input, so the table always shows
 * whatever list setData stored last.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.watchlist.IColumnContentProvider;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;
import com.dravera.ie.mpnoz.io.jobs2.PowerFlowErrorStatus;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WatchlistContentProvider implements IColumnContentProvider, IStructuredContentProvider {

	private List<VariableWatchDef>			_data	= Lists.newArrayList();

	private static final Logger	_logger	= LoggerFactory.getLogger(WatchlistContentProvider.class);

	/**
	 * Ignores inputElement; the composite calls this with null.
	 */
	@Override
	public Object[] getElements(final Object inputElement) {
		return this._data.toArray();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {

	}

	@SuppressWarnings("null")
	@Override
	public Comparable<?> getValue(final Object element, final int columnIndex) {
		if (element instanceof VariableWatchDef) {
			final VariableWatchDef value = (VariableWatchDef) element;
			if (columnIndex == 0) {
				return Integer.valueOf(value.getId());
			} else if (columnIndex == 1) {
				return value.getSymbolicName();
			} else if (columnIndex == 2) {
				return Integer.valueOf(value.getPageNumber());
			} else if (columnIndex == 3) {
				return value.getGridPosition();
			} else if (columnIndex == 4) {
				return value.getNumericValue();
			} else if (columnIndex == 5) {
				return value.getUnit();
			} else if (columnIndex == 6) {
				return value.isValid();
			}
		}
		return null;
	}

	public List<VariableWatchDef> getContent() {
		return this._data;
	}

	/**
	 * Stores the given list itself. An argument typed as List<AnalogStatusData> goes to the
	 * overload below instead.
	 */
	public void setData(ImmutableList<VariableWatchDef> data) {
		this._data = data;
	}

	public void setData(List<AnalogStatusData> data) {
		// Builds a fresh list with one entry per status record and ids starting at 1. A record
		// without watch flag data keeps empty texts, page -1, a null position, index -1 and a
		// two-byte zero message.
		this._data = new ArrayList<VariableWatchDef>(data.size());
		for (int i = 0; i < data.size(); i++) {
			String unit = "";
			String symbolicName = "";
			int pageNumber = -1;
			GridPosition gridPosition = null;
			byte index = -1;
			byte[] message = new byte[] { 0, 0 };
			AnalogStatusData currentStatusData = data.get(i);

			VALID isValid;
			// Any status other than VALID_NUMERIC_VALUE starts as NO; the zero check below can
			// still override it.
			if (currentStatusData.getStatus() == PowerFlowErrorStatus.VALID_NUMERIC_VALUE) {
				isValid = VALID.YES;
			} else {
				isValid = VALID.NO;
			}

			BlockDescriptor correspondingAnalogWatchFlag = currentStatusData.getAnalogWatchFlagData();
			if (correspondingAnalogWatchFlag != null) {

				unit = correspondingAnalogWatchFlag.getUnit();
				symbolicName = correspondingAnalogWatchFlag.getEquipmentId();
				pageNumber = correspondingAnalogWatchFlag.getPageNumber();
				gridPosition = correspondingAnalogWatchFlag.getGridPosition();
				index = correspondingAnalogWatchFlag.getIndex();
				message = correspondingAnalogWatchFlag.getNumericFlag();
			}

			float currentAnalogValue = currentStatusData.getAnalogValue();
			String currentNumericValue;

			if (currentAnalogValue == 0.0f) // a zero value is shown as calculating unless it comes from a constant block
			{
				// A 0.0 value from a constant block becomes YES and is formatted even if the
				// status was invalid. Any other 0.0 becomes CALCULATING and shows the calculating
				// resource text. A non-zero value keeps its YES or NO. The null check skips the
				// block lookup for records without a position.
				if (gridPosition != null && isWatchlistEntryForConstantBlock(pageNumber, gridPosition)) {
					currentNumericValue = WatchListManager.formatFloat(currentAnalogValue);
					isValid = VALID.YES;
				} else {
					currentNumericValue = MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-WATCHLIST-TABLE_CALCULATING_HOVER_VALUE");
					isValid = VALID.CALCULATING;
				}
			} else {
				currentNumericValue = WatchListManager.formatFloat(currentAnalogValue);

			}

			this._data.add(VariableWatchDef.builder(i + 1, symbolicName, pageNumber, gridPosition).outputIndex(index)
				.analogData(currentNumericValue, unit, isValid, message).build());
		}
	}

	private boolean isWatchlistEntryForConstantBlock(int pageNumber, GridPosition gridPosition) {
		final ProgramInterface currentProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();

		List<TableBlock2> blockOnCorrectPage = currentProgram.getTableManager().getGUIBlocksForPage(pageNumber);
		for (TableBlock2 block : blockOnCorrectPage) {
			// Blocks are compared by the relative coordinates their block manager computes from X
			// and Y, and match only when the block is a ConstantBlock.
			GridPosition blockPosition = block.getBlockManager().getRelativeCoordinateFor(block.getX(), block.getY());
			if (blockPosition.getXPos() == gridPosition.getXPos() && blockPosition.getYPos() == gridPosition.getYPos() && block instanceof ConstantBlock) {
				return true;
			}
		}
		return false;
	}

}
