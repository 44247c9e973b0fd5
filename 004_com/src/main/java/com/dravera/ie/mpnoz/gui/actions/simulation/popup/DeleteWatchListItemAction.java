package com.dravera.ie.mpnoz.gui.actions.simulation.popup;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The Action to delete one item from the WatchList during simulation debugging.
 */
public class DeleteWatchListItemAction extends Action
{
	/**
	 * Both fields are fixed at construction, so each instance deletes exactly one entry.
	 */
	private final WatchListManager watchlistManager;
	private final VariableWatchDef watchListEntry;
	
	/**
	 * Private, so outside code must always supply a manager and an entry.
	 */
	private DeleteWatchListItemAction()
	{
		watchlistManager = null;
		watchListEntry = null;
	}

	/**
	 * 
	 * Create a DeleteWatchListItemAction for deleting the given watchListEntry
	 *
	 * @param watchlistManager the manager to call when removing the entry
	 * @param watchListEntry the watch list entry to remove
	 */
	public DeleteWatchListItemAction(WatchListManager watchlistManager, VariableWatchDef watchListEntry)
	{
		this.watchlistManager = watchlistManager;
		this.watchListEntry = watchListEntry;
	}

	/**
	 * Returns the name of this action

	 */
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("GRP_SIMULATION_CMD_NAME_DELETE");
	}

	/**
	 * Provides an image descriptor for enabled status
	 */
	public ImageDescriptor getImageDescriptor()
	{
		return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/remove.gif"));
	}

	/**
	 * Provides an image descriptor for disabled status
	 */
	public ImageDescriptor getDisabledImageDescriptor()
	{
		return ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon("images/removeDisabled.gif"));
	}

	/**
	 * Perform the delete operation by calling the WatchListManager
	 */
	@Override
	public void run()
	{
		// An entry is identified by page number, grid position and output index together.
		int watchedElementPageNumber = watchListEntry.getPageNumber();
		GridPosition watchedElementGridPosition = watchListEntry.getGridPosition();
				
		// Removal happens only while the manager still lists the entry under all three keys.
		// Otherwise run does nothing, so a repeated delete is harmless.
		if (watchlistManager.isWatched(watchedElementPageNumber, watchedElementGridPosition, watchListEntry.getOutputIndex()))
		{				
			watchlistManager.removeFromWatchList(watchedElementPageNumber, watchedElementGridPosition, watchListEntry.getOutputIndex());
		}
	}
}
