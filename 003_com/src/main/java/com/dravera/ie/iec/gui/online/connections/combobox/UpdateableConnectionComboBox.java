/*
 * Offers a combo box of connections whose current choice lives in a static field shared by every
 * instance, rather than only in the box's own selection model. The constructor seeds that field
 * from the manager's default connection, selects it, and writes it back as the default.
 * getSelectedItem answers from the field and setSelectedItem writes it. updateSelectedItem, which
 * also runs when a connection setup adapter finishes, refreshes the manager's list and reselects
 * the stored connection by name.
 */
package com.dravera.ie.iec.gui.online.connections.combobox;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.combobox.PgComboBoxUI;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.connections.ConnectionSetupAdapter;
import com.dravera.ie.iec.gui.online.connections.IConnectionSetupAdapterListener;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.util.WaitCursor;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * A combobox for the connection setup.
 *
 */
public class UpdateableConnectionComboBox extends Pilz_JComboBox implements
		IConnectionSetupAdapterListener
{

	/**
	 * Static, so setIConnection and any instance's setSelectedItem change what every instance
	 * returns from getSelectedItem.
	 */
	private static IConnection iConnection = null;

	public UpdateableConnectionComboBox(Vector connections)
	{
		super("", "", connections, false);
		iConnection = IConnectionManager.SingleTon.instance()
				.getDefaultConnectionInstance();
		if (iConnection != null)
		{
			// Also stores the value, through the overridden setSelectedItem.
			setSelectedItem(iConnection);
		}

		init();
		updateChanges();

	}

	private void init()
	{

		updateSelectedItem();

		setMaximumRowCount(ConnectionComboBox.MAX_ROWCOUNT);
		setRenderer(new ConnComboBoxRenderer());

		setAlignmentY( 0.5f );
		setMaximumSize( ConnectionComboBox.SIZE );
		setUI( new PgComboBoxUI() );
		setPrototypeDisplayValue( ConnectionComboBox.PROTOTYPE_VALUE );

		setEnabled(!AppOperationMode.online.getState());
	}

	public static void setIConnection(IConnection iConnection)
	{
		UpdateableConnectionComboBox.iConnection = iConnection;
	}

 

	public void updateSelectedItem()
	{
		IConnectionManager.SingleTon.instance().updateConnectionsList();
		// The connection list is refreshed even when the box is disabled or nothing is stored;
		// only the reselection is skipped.
		if (! isEnabled() ||
		    iConnection == null)
		{
			return;
		}
		int index = -1;
 

		Vector connections = IConnectionManager.SingleTon.instance()
				.getConnections();
		for (int i = 0; i < connections.size(); i++)
		{
			// Matches by connection name, so an entry with the same name in the refreshed list is
			// found even if it is a different object. The index comes from the manager's list and
			// is applied to this box's items only if the box has that many entries.
			if (((IConnection) connections.get(i)).getConnectionName().equals(
					iConnection.getConnectionName()))
			{
				index = i;
				break;
			}
		}
		if (index != -1 && index < getItemCount()) 
		{
			// The selection is deferred to the event queue through UpdateIndex.
			SwingUtilities.invokeLater(new UpdateIndex(index));
		}
	}

	public class UpdateIndex implements Runnable
	{

		private int index;

		public UpdateIndex(int i)
		{
			index = i;
		}

		public void run()
		{
			// JComboBox.setSelectedIndex calls setSelectedItem, so this also replaces the stored
			// connection with the entry at this index.
			setSelectedIndex(index);
		}

	}

	/**
	 * Returns the stored connection, or the combo box selection if none is stored.
	 */
	public Object getSelectedItem()
	{
		if( iConnection == null )
			return super.getSelectedItem();
		return iConnection;
	}

	/**
	 * Selects the item and stores it as the current connection.
	 */
	public void setSelectedItem(Object obj)
	{
		super.setSelectedItem(obj);
		// A value that is not a connection throws ClassCastException here; null is stored and
		// makes getSelectedItem fall back to the model.
		iConnection = (IConnection) obj;
	}

 

	/**
	 * @see com.dravera.ie.iec.gui.online.connections.IConnectionSetupAdapterListener
	 *      #notifyAdapterFinished(ConnectionSetupAdapter)
	 */
	public void notifyAdapterFinished( ConnectionSetupAdapter aAdapter )
	{
		updateSelectedItem();
	}


	public void updateChanges()
	{
		// Nothing is sent to the manager while no connection is stored; otherwise the wait cursor
		// covers the call on the window that contains the box.
		if ( iConnection != null )
		{

			WaitCursor.get().startComponentTimer( SwingUtilities.getWindowAncestor( this ) );
			IConnectionManager.SingleTon.instance().setDefaultConnection( iConnection );
			WaitCursor.get().stopTimer( SwingUtilities.getWindowAncestor( this ) );
		}

	}
}
