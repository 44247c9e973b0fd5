/*
 * Shows the available connections in a toolbar combo box and keeps its selection in step with the
 * connection manager's default connection. A user selection sets a change flag. The change is
 * pushed to the manager as the new default at once, or when an open dropdown closes; with auto
 * update off, a caller must call updateChanges. Integer notifications from the manager either
 * switch the box on or off or re-read the default. The code sets _ignoreUpdateEvents around its
 * own selections so they are not taken as user choices, and the custom UI widens the popup to fit
 * the longest entry.
 */
package com.dravera.ie.iec.gui.online.connections.combobox;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.JMultiLineToolTip;
import com.dravera.ie.iec.gui.common.combobox.PgComboBoxPopup;
import com.dravera.ie.iec.gui.common.combobox.PgComboBoxUI;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.toolbars.PGToolBar;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A combobox for the connection setup.
 *
 */
public class ConnectionComboBox extends Pilz_JComboBox implements Observer
{
	/**
	 * number of rows shown in the dropdown table.
	 */
	public static final int MAX_ROWCOUNT = 8;

	
	/**
	 * Used as both maximum and preferred size, so the toolbar neither stretches nor shrinks the
	 * box.
	 */
	public static final Dimension SIZE = new Dimension( 230, 20 );
	
	
	/**
	 * Given to setPrototypeDisplayValue, so Swing sizes the display from this string instead of
	 * measuring every item.
	 */
	public static final String PROTOTYPE_VALUE = "WWWWWWWWWWWWWWW";

	
	
	/**
	 * When false, a selection only sets _hasChanged and the default connection changes only when
	 * updateChanges is called from outside.
	 */
	private boolean _autoUpdateConnectionManager = true;

	/**
	 * Set by the item listener on a user selection and cleared by updateChanges before it pushes
	 * the selection.
	 */
	private boolean _hasChanged = false;

	/**
	 * Ensures that listed actions aren't done while the comboBox is updated.
	 */
	protected boolean _ignoreUpdateEvents;

	/**
	 * default constructor.
	 *
	 * @param aConnections all available connections.
	 */
	public ConnectionComboBox( Vector aConnections )
	{
		super( "", "", aConnections, false );
		init();
	}


	private void init()
	{
		updateSelectedItem();

		setMaximumRowCount( MAX_ROWCOUNT );
		setRenderer( new ConnComboBoxRenderer() );

		addItemListener( new ConnItemListener() );
		addPopupMenuListener( new ConnPopupListener() );
		setAlignmentY( 0.5f );          
		setMaximumSize( SIZE );
		setPreferredSize(SIZE);
		setUI( new ConnectionComboBoxUI() );
		setPrototypeDisplayValue(PROTOTYPE_VALUE);

		
		// Registering here lets update() receive manager notifications from construction on, not
		// only once the box is shown.
		IConnectionManager.SingleTon.instance().registerConnectionListener( this );

		// Ends with setEnabled, which also re-runs updateSelectedItem under the enabled state now
		// in force.
		setEnabled( !AppOperationMode.online.getState() );
	}


	
	
	/**
	 * Registers this combo box as connection listener.
	 */
	public void addNotify() {
		IConnectionManager.SingleTon.instance().registerConnectionListener( this );
		
		super.addNotify();
	}

	
	/**
	 * Unregisters this combo box as connection listener.
	 */
	public void removeNotify() {	
		IConnectionManager.SingleTon.instance().unregisterConnectionListener( this );
		super.removeNotify();
	}

	/**
	 * Inserts this combo box into the given toolbar.
	 */
	public void configureToolBar( PGToolBar aToolbar )
	{
		// Inserts nine slots before the current end, for example at index 11 in a toolbar holding
		// 20 components.
		aToolbar.getToolBar().add( this, aToolbar.getToolBar().getComponentCount() - 9 );  
		aToolbar.setToolBar(aToolbar.getToolBar());
	}


	/**
	 * Updates the ComboBox after the data change.
	 */
	public void updateSelectedItem()
	{
		int idx;

		// A disabled box keeps its current selection and does not follow the manager's default.
		if ( isEnabled() )
		{
			idx = IConnectionManager.SingleTon.instance().getDefaultConnection();

			// An out-of-range default falls back to the first entry, and an empty list gives -1,
			// which clears the selection.
			if ( idx >= getItemCount() )
				idx = 0;
			if ( getItemCount() == 0  )
				idx = -1;
			
			// With this flag set, the item listener ignores the SELECTED events below, so
			// resyncing neither sets _hasChanged nor writes back to the manager.
			_ignoreUpdateEvents = true;
			for (int i = 1; i < getItemCount(); i++ )
				setSelectedIndex(i);
			setSelectedIndex( idx );
			_ignoreUpdateEvents = false;
		}
	}


	/**
	 * @see this.updateSelectedItem.
	 * @see javax.swing.JComponent#setEnabled( boolean )
	 */
	public void setEnabled( boolean aState )
	{
		super.setEnabled( aState );
		updateSelectedItem();             
	}

	/**
	 * @see java.util.Observer#update( java.util.Observable, java.lang.Object )
	 */
	public void update( Observable aObservable, Object aArg )
	{       
		if ( aObservable instanceof IConnectionManager && aArg instanceof Integer )
		{
			int val = ( (Integer)aArg ).intValue();

			
			// Bit 0x80 is tested first, so when 0x80 and 0x40 are both set only the enabled state
			// is re-evaluated.
			if ( ( val & 0x80 ) == 0x80 )
			{
				// The box is disabled while the application is online or the CONNECTED_TO_PSS
				// state is true, and enabled again otherwise.
				if ( AppOperationMode.online.getState() || Application.instance().getStateManager().getState( "CONNECTED_TO_PSS" ).getState()) 
					setEnabled( false );
				else
					setEnabled( true );
			}
			
			
			else if ( ( val & 0x40 ) == 0x40 )
				updateSelectedItem();
		}
	}


	/**
	 * @return <code>true</code> if the connection manager will be updated after every change.
	 */
	public boolean isAutoUpdateConnectionManager()
	{
		return _autoUpdateConnectionManager;
	}


	public void setAutoUpdateConnectionManager( boolean aUpdate )
	{
		_autoUpdateConnectionManager = aUpdate;
	}





	protected boolean isChanged()
	{
		return _hasChanged;
	}


	protected void setChanged( boolean aState )
	{
		_hasChanged = aState;
	}


	/**
	 * Makes the selected connection the default connection if the selection has changed.
	 */
	public void updateChanges()
	{
		if ( isChanged() )
		{
			// Clearing the flag first makes a second call a no-op until the next user selection.
			setChanged( false );

			Object selected = getSelectedItem();

			assert selected instanceof IConnection;
			if ( selected instanceof IConnection )
			{
				IConnection conn = (IConnection)selected;

				setToolTipText( conn.getDescription() );

				// A wait cursor is shown on the enclosing window while the manager switches the
				// default connection.
				WaitCursor.get().startComponentTimer( SwingUtilities.getWindowAncestor( this ) );
				IConnectionManager.SingleTon.instance().setDefaultConnection(conn);          
				WaitCursor.get().stopTimer( SwingUtilities.getWindowAncestor( this ) );
			}
		}
	}


	/**
	 * @see JComponent#setCursor( Cursor )
	 */
	public void setCursor( Cursor aCursor )
	{
		super.setCursor( aCursor );
	}


	/**
	 * @see JComponent#createToolTip()
	 */
	public JToolTip createToolTip()
	{
		JMultiLineToolTip aToolTip = new JMultiLineToolTip();
		aToolTip.setComponent( this );
		return aToolTip;
	}


	private class ConnItemListener implements ItemListener
	{
		/**
		 * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
		 */
		public void itemStateChanged( ItemEvent aInEvent )
		{
			if ( aInEvent.getStateChange() == ItemEvent.SELECTED && !_ignoreUpdateEvents )
			{
				setChanged( true );

				// While the dropdown is open, keyboard or mouse movement selects items without
				// committing; the popup listener commits once it closes.
				if ( isAutoUpdateConnectionManager() && !isPopupVisible() )
					updateChanges();
			}
		}
	}


	private class ConnPopupListener implements PopupMenuListener
	{
		public void popupMenuWillBecomeVisible( PopupMenuEvent e )
		{}


		public void popupMenuWillBecomeInvisible( PopupMenuEvent e )
		{
			// Runs on every close; updateChanges does nothing unless a selection was flagged.
			if( isAutoUpdateConnectionManager() )
				updateChanges();
		}


		public void popupMenuCanceled( PopupMenuEvent e )
		{}
	}





	public class ConnectionComboBoxUI extends PgComboBoxUI
	{

		/**
		 * Creates the popup menu that holds the list of items in the combo
		 * box.
		 * @return a combo box popup.
		 */
		protected ComboPopup createPopup()
		{
			return new PgComboBoxPopup( comboBox )
			{
				public void show()
				{
					// Marks the combo box's current selection in the list before the popup opens.
					setListSelection( comboBox.getSelectedIndex() );
					
					// widen the popup to fit the longest entry
					FontMetrics fontMetrics = getFontMetrics( getFont() );
					_maxStringWidth = 0;
					for( int i = 0; i < comboBox.getItemCount(); i++ )
					{
						int iconAdjustment = 25;
						// Each entry needs its text width plus 25 pixels; a project connection
						// adds the icon width plus 5. For example, 100 px of text and a 16 px icon
						// give 146.
						int width = fontMetrics.stringWidth( comboBox.getItemAt(i).toString() ) + iconAdjustment;
						
						
						Object obj = comboBox.getItemAt(i);
						
						
						if( comboBox.getItemAt(i) instanceof IConnection && ConnComboBoxRenderer.projectConnectionIcon != null &&
								((IConnection)(comboBox.getItemAt(i))).getMTConnection().isProjectConnection()	)
							width += ConnComboBoxRenderer.projectConnectionIcon.getIconWidth()+5;
						// The widest entry wins and is stored in _maxStringWidth before the popup
						// is shown at getPopupLocation().
						_maxStringWidth = Math.max(_maxStringWidth, width );
					}

					
					Point location = getPopupLocation();
					
					show( comboBox, location.x, location.y );
				}
			};
		}
	}

}
