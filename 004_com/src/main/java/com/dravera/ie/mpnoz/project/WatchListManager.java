package com.dravera.ie.mpnoz.project;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.j.a.events.AddedEvent;
import com.dravera.ie.mpnoz.j.a.events.DeletedEvent;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.simulation.watchlist.SimulationWatchlistContentProvider;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages watch list entries which are used in programs.
 * 
 */
public class WatchListManager implements Serializable {

	private final static Logger logger = LoggerFactory.getLogger(WatchListManager.class);

	private static final long serialVersionUID = -8687846993627316349L;

    /**
	 * The watch list.
	 */
	private List<BlockDescriptor> _watchList;

	/**
	 * Maximum number of Watchlist entries in an analog program
	 */
	public static final int MAX_NUMBER_OF_WATCHLIST_ENTRIES = 10;
	
	/**
	 * Flag showing which flag is currently hovered over and wanted to be put in the watch list
	 */
	private BlockDescriptor _hoverFlagData;

	/**
	 * Value of the flag that is hovered over.
	 */
    private String _hoverFlagValue = "0";

	/**
	 * Image icon to be used for watch list.
	 */
	private static Image watchIcon;
	
	/**
	 * Flag to indicate whether or not we had an error loading the watchlist from disk
	 */
	private boolean _failedToLoadWatchlistFromDisk = false;

	/**
	 * Listeners run synchronously on the calling thread, inside the synchronized mutators, so a
	 * listener that blocks holds this manager's lock. Being a HashSet, adding the same consumer
	 * twice registers it once, and notification order is unspecified.
	 */
	private Set<Consumer<WatchlistChangeEvent<BlockDescriptor>>> _eventListeners = new HashSet<>();

	/**
	 * Constructs a watch list.
	 */
	public WatchListManager() {
		_watchList = Lists.newArrayList();
	}

	/**
	 * Add a watch list entry to the list unless the list is full and the entry has no debug URL.
	 * 
	 * @param blockDescriptor
	 *            The block descriptor of the watch list entry to add.
	 * @return true if it was added to the list.
	 */
	public synchronized boolean addToWatchList(BlockDescriptor blockDescriptor) {
		
		// The size limit only rejects entries without a debug URL. An entry with a non-empty debug
		// URL is added even when the list already holds MAX_NUMBER_OF_WATCHLIST_ENTRIES, so the
		// list can grow beyond 10.
		if (_watchList.size() >= MAX_NUMBER_OF_WATCHLIST_ENTRIES && (blockDescriptor.getDebugURL() == null || blockDescriptor.getDebugURL().isEmpty())) {
			return false;
		}

		logger.debug("" + blockDescriptor);
		
		// Duplicates are not checked. If the same block is added twice, getWatchNumber reports the
		// first occurrence.
		_watchList.add(blockDescriptor);

		// Update observers
		_eventListeners.forEach(c -> c.accept(new AddedEvent(this, blockDescriptor)));

		return true;
	}
	
	/**
	 * Delete all watchlist blocks pointing to a given block
	 * 
	 * @param pageNumber
	 * @param pos
	 */
	public synchronized void removeFromWatchList(int pageNumber, GridPosition pos) {
		
		// Search for list element to delete and delete it
		ListIterator<BlockDescriptor> lit = _watchList.listIterator();
		while (lit.hasNext()) {
			// Every matching entry is removed, not just the first, and each removal raises its own
			// DeletedEvent. Removal goes through the iterator so the loop stays valid.
			BlockDescriptor nextElement = lit.next();
			GridPosition next = nextElement.getGridPosition();
			if (nextElement.getPageNumber() == pageNumber && next.getXPos() == pos.getXPos() && next.getYPos() == pos.getYPos()) {
				lit.remove();
				_eventListeners.forEach(c -> c.accept(new DeletedEvent(this, nextElement)));
			}
		}
	}

	/**
	 * Delete watch list entries with given pageNumber, gridPosition and output index
	 * 
	 * @param pageNumber
	 * @param pos
	 * @param outputIndex
	 */
	public synchronized void removeFromWatchList(int pageNumber, GridPosition pos, int outputIndex) {

		// Search for list element to delete and delete it
		ListIterator<BlockDescriptor> lit = _watchList.listIterator();
		while (lit.hasNext()) {
			BlockDescriptor nextElement = lit.next();
			GridPosition next = nextElement.getGridPosition();
			// This also matches the output index, so other outputs of the same block stay watched.
			if (nextElement.getPageNumber() == pageNumber 
					&& next.getXPos() == pos.getXPos() 
					&& next.getYPos() == pos.getYPos() 
					&& nextElement.getIndex() == outputIndex) {
				lit.remove();
				_eventListeners.forEach(c -> c.accept(new DeletedEvent(this, nextElement)));
			}
		}
	}

	/**
	 * Deletes selected items from watchlist in GUI
	 */
	public void removeSelected() {
		TableViewer table = MPNOZFrame.getWorkspaceManager().getSimulationController().getWatchListController()
				.getTable();
		int[] selectedIndices = table.getTable().getSelectionIndices();
		if (selectedIndices.length == 0) {
			return;
		}
		// A row is skipped unless its own output is watched. If it is, only that output is
		// removed; other watched outputs at that page and position stay.
		for (int index : selectedIndices) {
			VariableWatchDef watchDef = getModelData(table).get(index);
			int pageNumber = watchDef.getPageNumber();
			GridPosition gPos = watchDef.getGridPosition();
			if (!isWatched(pageNumber,gPos, watchDef.getOutputIndex())) {
				continue;
			}
			removeFromWatchList(pageNumber, gPos, watchDef.getOutputIndex());
		}
	}

    private List<VariableWatchDef> getModelData(TableViewer table) {
        table.getContentProvider();
        // With no content provider, an empty list is returned. Any provider that is present is
        // cast to SimulationWatchlistContentProvider.
        if (table.getContentProvider() == null) {
            return ImmutableList.of();
        }
        return ((SimulationWatchlistContentProvider) table.getContentProvider()).getContent();
    }

	/**
	 * Removes all entries from the watch list.
	 */
	public synchronized void removeAllFromWatchList() {
		// The snapshot is taken before clearing, so listeners get one DeletedEvent per former
		// entry in list order and already see an empty list.
		var copy = ImmutableList.copyOf(_watchList);
		_watchList.clear();
		copy.forEach(d -> _eventListeners.forEach(c -> c.accept(new DeletedEvent(this, d))));
	}

	/**
	 * Gets the entries in the watch list.
	 * 
	 * @return the list of watch list entries.
	 */
	public synchronized List<BlockDescriptor> getWatchedItems() {
		// This returns the live list itself. Changes made through it skip the size limit and raise
		// no events.
		return _watchList;
	}
	
	/**
	 * Finds the watch list number for a given page, cell...
	 * 
	 * @param page
	 * @param gPos
	 * @param outputIndex
	 * @return Integer which is the watch list number, null if it was not found
	 */
	public synchronized Integer getWatchNumber(int page, GridPosition gPos, int outputIndex) {

		// Watch numbers are 1-based positions in list order: a match at the third entry returns 3.
		// Removing an earlier entry shifts later numbers down by one.
		Integer curCount = 1;
		for (BlockDescriptor bd : _watchList) {
			GridPosition next = bd.getGridPosition();
			if (bd.getPageNumber() == page && next.getXPos() == gPos.getXPos() && next.getYPos() == gPos.getYPos() && bd.getIndex() == outputIndex) {
				return curCount;
			}
			curCount++;
		}
		return null;

	}

	/**
	 * Checks if a variable is currently watched.
	 * 
	 * @param page
	 * @param gPos
	 * @param outputIndex
	 * @return whether the variable is watched or not
	 */
	public synchronized boolean isWatched(int page, GridPosition gPos, int outputIndex) {

		Integer wn = getWatchNumber(page, gPos, outputIndex);
		if (wn == null)
			return false;

		return true;
	}

	/**
	 * Sets the flag (descriptor) that is being hovered over so that we can add it to the watch list
	 * 
	 * @param hoverFlagData
	 */
	public synchronized void setAnalogHoverFlagData(BlockDescriptor hoverFlagData){
		this._hoverFlagData = hoverFlagData;
	}
	
	/**
	 * To get the flag the mouse has been hovering over, so that we can add it to the watchlist
	 * 
	 * @return currently hovered over flag
	 */
	public synchronized BlockDescriptor getAnalogHoverFlagData(){
		return this._hoverFlagData;
	}

	/**
	 * Checks if the maximum amount of entries in the watchlists has been reached
	 * 
	 * @return	true if full
	 */
	public boolean isWatchListFull() {
		// Same threshold as addToWatchList, but this check ignores the debug URL exemption.
		return _watchList.size() >= MAX_NUMBER_OF_WATCHLIST_ENTRIES;
	}
	
	/**
	 * Sets the value of the flag in the formatted string format
	 * 
	 * @param hoverFlagValue
	 */
	public void setAnalogHoverFlagValue(String hoverFlagValue) {
		this._hoverFlagValue = hoverFlagValue;
	}
	
	/**
	 * Gets the value of the flag in the formatted string format
	 * 
	 * @return hoverFlagValue
	 */
	public String getAnalogHoverFlagValue() {
		return this._hoverFlagValue;
	}

	/**
	 * Returns the image icon to be used for watch list.
	 * 
	 * @return image icon description.
	 */
	public static Image getWatchIcon() {
		// If the current icon is not initialized or the icon has been disposed
		// then reload the icon.
		if (watchIcon == null || watchIcon.isDisposed()) {
			// The image is shared by all managers and reloaded when disposed, so callers never get
			// a disposed image back.
			watchIcon = IconManager.getInstance().getImageIcon("images/watchlist32.gif");
		}
		return watchIcon;
	}

	/**
	 * Returns the image icon to be used for watch list.
	 * 
	 * @return image description.
	 */
	public static ImageDescriptor getWatchIconDescriptor() {
		return ImageDescriptor.createFromImage(getWatchIcon());
	}
	
	/**
	 * 
	 * @return	true if we had an issue loading the watchlist from disk
	 */
	public boolean isFailedToLoadWatchlistFromDisk() {
		return _failedToLoadWatchlistFromDisk;
	}

	/**
	 * Sets whether we failed to load the watchlist from disk
	 * 
	 * @param failedToLoadWatchlistFromDisk
	 */
	public void setFailedToLoadWatchlistFromDisk(boolean failedToLoadWatchlistFromDisk) {
		_failedToLoadWatchlistFromDisk = failedToLoadWatchlistFromDisk;
	}

	/**
	 * Rounds the float and formats it with as many fraction digits as the rounded value needs.
	 * @param value
	 * @return String
	 */
	public static String formatFloat(float value){
		float rounded_float = ByteStreamUtils.roundFloat(value, 6, 5);
		NumberFormat nf = NumberFormat.getInstance();
		// Maximum fraction digits come from the rounded value, so no digits beyond it are printed.
		// NumberFormat.getInstance uses the default locale, so separators vary with the locale.
		nf.setMaximumFractionDigits(ByteStreamUtils.decimalPlaces(rounded_float));
		return nf.format(rounded_float);
	}

    public void addChangeEventListener(Consumer<WatchlistChangeEvent<BlockDescriptor>> consumer) {
        _eventListeners.add(consumer);
    }

    public void removeChangeEventListener(Consumer<WatchlistChangeEvent<BlockDescriptor>> consumer) {
        _eventListeners.remove(consumer);
    }

    public void clearChangeEventListeners() {
        _eventListeners.clear();
    }

    /**
     * The given block is passed unchanged to every listener. Unlike the mutators, this call does
     * not take the manager's lock.
     */
    public void notifyChangeEventListeners(WatchlistChangeEvent<BlockDescriptor> block) {
        _eventListeners.forEach(c -> c.accept(block));
    }
}
