/*
 * Places a read-only SWT Combo in a toolbar to choose the hardware connection. Item 0 is always
 * MultiConnectionManager.NOT_AVAILABLE, and each later item carries its Connection2 as widget data
 * under the key "data" plus its index. The constructor fills the list; init() must then be called
 * once to host the combo in a separator ToolItem and register its listeners. A selection runs
 * dropdownSelectionChanged(), which can warn about the chip card port, switch offline, store the
 * new connection and the "pnozport" preference, switch back online and save. Every refresh also
 * sets the CONNECTION_TO_HARDWARE_NOT_SELECTED state from whether a real entry is selected.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class representing the combo in the toolbar used for selecting the connection setting.
 */
public class ConnectionCombo
{

	private final static Logger logger = LoggerFactory.getLogger(ConnectionCombo.class);
	
	/**
	 * Read by index in dropdownSelectionChanged: the selection index plus "data" forms the key of
	 * the Connection2 for that entry.
	 */
	final Combo _connectionCombo;
	private final ToolBar _toolBar;

	/**
	 * The combo is filled and packed here but stays outside any ToolItem, and has no listeners,
	 * until init() runs.
	 */
	public ConnectionCombo(ToolBar toolBar, int style) 
	{
		_toolBar = toolBar;
		_connectionCombo = new Combo(_toolBar, SWT.READ_ONLY);
		refreshConnectionDropdown();
		_connectionCombo.pack();	
	}
	
	/**
	 * The width comes from a sample of the widest expected item text measured in the toolbar font,
	 * plus 20 pixels of padding.
	 */
	protected void init()
	{
		/*
		 * resize the connection drop down to the width of the longest possible item + some padding
		 */
		int maxWidth = PNOZGUIUtil.getStringSize("255.255.255.255 : 773103-16909060", _toolBar.getFont()).x + 20;

		// A SEPARATOR ToolItem is how an SWT ToolBar hosts a control, and its width has to be set
		// explicitly.
		ToolItem item = new ToolItem(_toolBar, SWT.SEPARATOR);
		item.setControl(_connectionCombo);
		item.setWidth(maxWidth);

		// Each key release rebuilds the items from the manager and then selects again, by text,
		// the entry that was selected before the rebuild.
		_connectionCombo.addListener(SWT.KeyUp, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{

				/*
				 * Prevent the scroll list from moving (as the selection will have changed to an subset of the list, all
				 * items are copied and then set back)
				 */
				String[] copyListItems = _connectionCombo.getItems();
				int selectionIndex = _connectionCombo.getSelectionIndex();
				_connectionCombo.removeAll();
				for (String copyListItem : copyListItems)
				{
					_connectionCombo.add(copyListItem);
				}

				/*
				 * Refresh the connection items list and keep the current selection
				 */
				_connectionCombo.removeAll();
				// refreshConnectionDropdown clears the items itself, applies the stored preference
				// and updates the hardware state flag.
				refreshConnectionDropdown();
				// refreshConnectionDropdown always leaves a selection of at least 0, because item
				// 0 always exists, so the index taken before the refresh is never -1.
				_connectionCombo.select(_connectionCombo.indexOf(copyListItems[selectionIndex]));
			}
		});

		// Default selection (for example Enter) is handled the same way as a normal selection.
		_connectionCombo.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				dropdownSelectionChanged();
			}
		});

		_connectionCombo.setData("name", "GWT_PNOZ_TOOLBAR_CONNECTION_CBO");
	}

	/**
	 * The selected index forms the data key. "data0" is never set by refreshConnectionDropdown, so
	 * choosing item 0 yields null. The method returns early when this is the same object as the
	 * current connection, which includes choosing item 0 while no connection is current.
	 */
	protected void dropdownSelectionChanged()
	{

		Connection2 currentConnection = (Connection2)_connectionCombo.getData("data"
				+ _connectionCombo.getSelectionIndex());

		if (currentConnection == MultiConnectionManager.getInstance().getCurrentConnection())
		{
			return;
		}

		/*
		 * Give warning to user if the selected connection is the shared port.
		 */
		String msg = null;

		// The warning is only shown when the selected text equals the chip card port name and is
		// not the localized "Not_available" text.
		if (MultiConnectionManager.getChipCardPort().equals(_connectionCombo.getText())
				&& !_connectionCombo.getText().equals(MPNOZResourceManager.instance().getResourceString("Not_available")))
		{
			MessageFormat sharingWarning = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
					"Sharing_port_warning"));
			String portValue = _connectionCombo.getText();

			// The port text fills the first placeholder of the warning pattern, and the proceed
			// question is appended after it.
			msg = sharingWarning.format(new String[] {portValue}).concat(
					MPNOZResourceManager.instance().getResourceString("Proceed_msg"));
		}

		if (msg != null)
		{
			// NO is the default button. Declining rebuilds the list, which shows the unchanged
			// current connection again.
			int response = AppController.getInstance().openWarningDialog(msg, SWT.NO);
			if (response == SWT.NO)
			{
				refreshConnectionDropdown();
				return;
			}
		}

		// The online state is read before anything changes. handleOnline() is called once to go
		// offline and, further down, once more to go back online.
		boolean online = OnlineManager.getInstance().isOnline();

		if (online)
		{ // change to offline
			MenuActions.handleOnline();
		}

		// Item 0 clears the current connection and writes NOT_AVAILABLE to the "pnozport"
		// preference.
		if (_connectionCombo.getSelectionIndex() == 0)
		{
			// no connection selection, we derive Not available
			MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(null);
			PNOZOptions.getInstance().setPreferencesValue("pnozport",
					MultiConnectionManager.NOT_AVAILABLE);
		}
		else
		{

			MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(
					(Connection2)_connectionCombo.getData("data" + _connectionCombo.getSelectionIndex()));
		}

		// The app reconnects only if it was online and a real connection was chosen. Choosing item
		// 0 leaves it offline.
		if (online && _connectionCombo.getSelectionIndex() != 0)
		{ // change to online
			MenuActions.handleOnline();
		}

		// Reached on both branches, but not after the early returns above.
		PNOZOptions.getInstance().savePreferences();
	}

	/**
	 * Rebuilds the items from the manager in list order and skips names already shown, so the
	 * first connection with a given name wins. For example, connections [A, B, A] give the items
	 * [NOT_AVAILABLE, A, B], with data1 = A and data2 = B.
	 */
	public void refreshConnectionDropdown()
	{

		// The null check keeps a call during construction or after a failed creation from failing.
		if (_connectionCombo == null)
		{
			return;
		}

		List<Connection2> connectionList = MultiConnectionManager.getInstance().getPNOZmultiConnections();

		logger.trace("Refreshing connections combo: #connections:" + connectionList.size());

		_connectionCombo.removeAll();

		// add Not available as selection
		int connectionItemIndex = 0;
		_connectionCombo.add(MultiConnectionManager.NOT_AVAILABLE, connectionItemIndex);
		connectionItemIndex++;

		Connection2 currentConnectionInFile = null;

		for (Connection2 tempConnection : connectionList)
		{

			String itemText = tempConnection.getName();

			if (!isConnectionInList(_connectionCombo.getItems(), itemText))
			{
				if (logger.isTraceEnabled())
				{
					logger.trace("Adding network connection " + itemText + "to ComboBox at index="
							+ connectionItemIndex);
				}
				_connectionCombo.add(itemText, connectionItemIndex);
				_connectionCombo.setData("data" + connectionItemIndex, tempConnection);
				connectionItemIndex++;
			}
		}

		// An empty preference or NOT_AVAILABLE selects item 0. Any other value shows the manager's
		// current connection and appends it first if it is missing.
		String connectionString = PNOZOptions.getInstance().getPreferenceValue("pnozport");
		if ((connectionString.equals("") == false)
				&& (connectionString.equals(MultiConnectionManager.NOT_AVAILABLE) == false))
		{

			currentConnectionInFile = MultiConnectionManager.getInstance().getCurrentConnection();

			if (currentConnectionInFile != null)
			{

				StringBuilder proposedItemName = new StringBuilder();
				proposedItemName.append("0.0.0.0"
						+ MPNOZResourceManager.instance().getResourceString("TOOLBAR_CONNECTION_DHCP"));

				// the DHCP placeholder is not added as an item, neither is a connection already in the list
				if (!currentConnectionInFile.getName().equalsIgnoreCase(proposedItemName.toString())
						&& !isConnectionInList(_connectionCombo.getItems(), currentConnectionInFile.getName()))
				{
					_connectionCombo.add(currentConnectionInFile.getName(), connectionItemIndex);
					_connectionCombo.setData("data" + connectionItemIndex, currentConnectionInFile);
				}

				// On a read-only Combo, setText only selects an existing item with that exact
				// text. When none matches, the selection stays at -1 and the check below picks
				// item 0.
				_connectionCombo.setText(currentConnectionInFile.getName());
			}
		}
		else
		{
			_connectionCombo.select(0);
		}

		if (_connectionCombo.getSelectionIndex() == -1)
		{ // no connection found
			_connectionCombo.select(0);
		}

		// Only an index above 0 counts as a selected hardware connection.
		if (_connectionCombo.getSelectionIndex() > 0)
		{
			PilzStateManager.getSoleInstance().getState("CONNECTION_TO_HARDWARE_NOT_SELECTED").setState(false);
		}
		else
		{
			PilzStateManager.getSoleInstance().getState("CONNECTION_TO_HARDWARE_NOT_SELECTED").setState(true);
		}

	}
	
	/**
	 * Linear, exact and case-sensitive match. An empty array gives false.
	 */
	private boolean isConnectionInList(String[] items, String value)
	{
		for (String string : items)
		{
			if (string.equals(value))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Also reports true when the combo was never created.
	 */
	public boolean isDisposed()
	{
		return _connectionCombo == null || _connectionCombo.isDisposed();
	}

	public void setEnabled(boolean enabled)
	{
		_connectionCombo.setEnabled(enabled);		
	}
}
