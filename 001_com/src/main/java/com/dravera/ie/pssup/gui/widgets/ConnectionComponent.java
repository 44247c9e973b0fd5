/*
 * A connection selector widget: it builds a read-only SWT combo listing a USB entry (unless the
 * PROFINET_SAFE state is set) followed by the connection manager's connections, and writes each
 * user choice back to the manager, the preferences, the firmware connection type and the
 * IS_ETHERNET_CONNECTION_SELECTED state. The constructor registers the instance as an observer of
 * the ConnectionManager and of the CONNECTED state, but both update methods use _combo, so
 * createConnectionsCombo must run before either notification arrives. One instance can register as
 * the toolbar component, and a selection made in any other instance then refreshes it.
 */
package com.dravera.ie.pssup.gui.widgets;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ConnectionComponent implements Observer, IBooleanObserver {
    private Composite _parent;
    private Combo _combo;
    private static Logger logger = Logger.getLogger(ConnectionComponent.class);

    public ConnectionComponent(Composite parent, boolean isConnectionsComponentToolItem) {
        this._parent = parent;
        ConnectionManager.getInstance().addObserver(this);
        if (isConnectionsComponentToolItem){
            ConnectionManager.getInstance().setConnectionsComponentToolItem(this);
        }
        PilzStateManager.getSoleInstance().getState("CONNECTED").attach(this);
    }

    
    /**
     * Fill the combo box with all possible connections. Default is the connection currently selected in the
     * connection manager, or the first option if that selection is out of range
     */
    private void populateComboBox(Vector<Connection> connections) {
        _combo.removeAll();
        // The USB entry sits at index 0 only when PROFINET_SAFE is off, so combo indices are then
        // one higher than the matching positions in the connections vector.
        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            _combo.add(ConnectionManager.USB_CONNECTION);
            if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
            	// Nothing in this method enables the combo again; enabling happens only in the
            	// CONNECTED state callback.
            	_combo.setEnabled(false);
            }	
        }

        // Add the connections known to the connection manager.
        if (connections.size() != 0) {
            for (int i = 0; i < connections.size(); i++) {
                _combo.add(connections.get(i).toString());
            }
        }

        // Select current entry by default
        int selectedIndex = ConnectionManager.getInstance().getSelectedConnectionIndex();
        // Counts the combo entries to check the stored index; for example, 3 connections plus USB
        // give 4 entries, so valid indices are 0 to 3, and a stored index of 4 falls back to entry
        // 0.
        int boundarySize = connections.size();
        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            boundarySize++;
        }
        if (boundarySize <= selectedIndex) {
            _combo.select(0);
            ConnectionManager.getInstance().setCurrentlySelected(0);
            PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(false);
        } else {
            _combo.select(selectedIndex);
        }
        // In PROFINET_SAFE mode every entry is an Ethernet connection, so the flag is forced to
        // true, overriding the false set by the fallback above.
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(true);
        }

        // Packs only when there are connections; update() packs again in either case.
        if (connections.size() != 0) {
            _combo.pack(true);
        }
    }

    public Combo createConnectionsCombo() {
        logger.trace("ConnectionComponent::createConnectionsCombo");
        _combo = new Combo(_parent, SWT.BORDER | SWT.READ_ONLY);
        _combo.setFont(IPSSUP.PSSU_FONT);

        // A mouse selection and the Enter key both lead to handleComboChangeEvent.
        _combo.addListener(SWT.Selection, new ComboListener());
        _combo.addKeyListener(new ComboKeyListener());
        populateComboBox(ConnectionManager.getInstance().getConnections());

        return _combo;

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object object) {
        // Repopulate list.
        populateComboBox(ConnectionManager.getInstance().getConnections());
        _combo.pack();
    }

    /**
     * Handle the necessary logic when the combobox has its entry changed.
     */
    public void handleComboChangeEvent() {
        int index = _combo.getSelectionIndex();
        // The manager stores the index even when it is -1 (nothing selected), and does so before
        // the early return.
        ConnectionManager.getInstance().setCurrentlySelected(index);
        if (index < 0) {
            return;
        }

        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            // Index 0 is the USB entry here only because this branch runs when the USB entry was
            // added; the preference stores "USB" rather than the combo label.
            if (index == 0) {
                PSSUPPreferences.getInstance().getPreferences().setSelectedConnection("USB");
            } else {
                PSSUPPreferences.getInstance().getPreferences().setSelectedConnection(_combo.getItem(index));
            }
        }
        String connection = _combo.getItem(index);
        logger.debug("ConnectionComponent changed connection to " + connection);
        // Comparing the label rather than the index gives the right connection type whether or not
        // the USB entry is present.
        if (connection.equals(ConnectionManager.USB_CONNECTION)) {
            // Special case -- USB
            PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(false);
            FirmwareManager.setConnectionType(FirmwareManager.ConnectionType.USB);
        } else
        {
            PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(true);
            FirmwareManager.setConnectionType(FirmwareManager.ConnectionType.ETHERNET);
        }

        // Refreshes the toolbar instance when it exists and is not this one; update(null, null)
        // repopulates it from the manager, which already holds the new index.
        if (!this.equals(ConnectionManager.getInstance().getConnectionsComponentToolItem()) && ConnectionManager.getInstance().getConnectionsComponentToolItem() != null) {
            ConnectionManager.getInstance().getConnectionsComponentToolItem().update(null, null);
        }
        _combo.pack();
    }

    class ComboListener implements Listener {
        public void handleEvent(Event event) {
            ConnectionComponent.this.handleComboChangeEvent();
        }
    }

    class ComboKeyListener implements KeyListener {
        public void keyPressed(KeyEvent keyEvent) {
        }

        public void keyReleased(KeyEvent keyEvent) {
            if (keyEvent.character == SWT.CR) {
                ConnectionComponent.this.handleComboChangeEvent();
            }
        }
    }

    public boolean isUSBConnectionSelected() {
        // Reports USB as selected before the combo exists, and not selected when the combo has no
        // selection.
        if (_combo == null) {
            // Combo not created yet
            return true;
        }
        int selectionIndex = _combo.getSelectionIndex();
        if (selectionIndex < 0) {
            return false;
        }
        String connection = _combo.getItem(selectionIndex);
        if (connection.equals(ConnectionManager.USB_CONNECTION)) {
            return true;
        }
        return false;
    }

    @Override
    public void update(IBooleanSubject booleanSubject) {
        boolean state = booleanSubject.getState();
        // While CONNECTED is true the combo is disabled, so the connection cannot be changed.
        if (state) {
        	_combo.setEnabled(false);	
        }
        else {
            // When CONNECTED turns false, the combo stays disabled in CONFIG mode while the USB
            // entry is shown, the same condition populateComboBox uses to disable it.
            if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() &&
            		(!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())) {
            	return;
            }
            else {
            	_combo.setEnabled(true);	
            }
        }
        _combo.pack();
    }
}
