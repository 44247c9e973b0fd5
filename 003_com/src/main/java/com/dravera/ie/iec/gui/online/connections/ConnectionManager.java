/*
 * Keeps the list of Connection wrappers built from the middle tier's connection list and picks a
 * default connection from it. It pushes that default to the middle tier with SetConnection and
 * reports changes to Observers as Integer codes: 64 for list or default changes, 128 for connect
 * and open state, and the bits 1 to 0x20 for PSS status changes. The default name comes from the
 * project settings, with a preference value as fallback. The class also observes
 * AppOperationMode.projectLoaded and rebuilds on the Swing thread once the matching project
 * settings are loaded. Connect and open pass the inner OnlineStatusListener to ConnectionHelper,
 * which replaces the cached PssState.
 */
package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.ProjectSettingsFileHandler;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IOnlineStatusListener;
import com.dravera.ie.iec.gui.middletiermodel.IPSSConnection;
import com.dravera.ie.iec.gui.middletiermodel.IPSSConnectionList;
import com.dravera.ie.iec.gui.middletiermodel.IPssState;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.IConnectionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class ConnectionManager extends Observable implements IConnectionManager, Observer
{
	/**
	 * Holds Connection objects, cleared and refilled by updateConnectionsList; _defaultConnection
	 * is an index into it.
	 */
	private Vector _connections = new Vector();
	/**
	 * Index of the default in _connections, or -1 while none is chosen.
	 */
	private int _defaultConnection = -1;
	private IConnection _defaultConnectionInstance = null;
	private OnlineStatusListener _statusListener = new OnlineStatusListener();
	private IPssState _pssState;
	/**
	 * Forces the first offline updateConnectionsList to apply the default even if it equals the
	 * previous one; cleared just before that apply.
	 */
	private boolean _bInitialising = true;
	private OnlineThreadProviderListener _onlineThreadProviderListener = new OnlineThreadProviderListener();
    private ConnectionHelper _connHelper = new ConnectionHelper();
	private ConnectionSetupAdapter _connectionSetupAdater;
	/**
	 * Name that updateConnectionsList matches against each connection's name to pick the default.
	 */
	private String defaultConnectionName = "";
	private List connectionAdapterListeners = new ArrayList();
	private String projectConnectionName;

	/**
	 * creates a new instance of ConnectionManager
	 */
	public ConnectionManager()
	{
		// Starts with every flag false and an empty display, so the first status callback flags
		// any field that differs from these.
		_pssState = new PssState(false, false, false, "", false, false);

		defaultConnectionName = ProjectSettingsFileHandler.getInstance().getOptionsSetttings("Default_Connection_Name");

        // The settings value is replaced by the preference when it is null, empty or starts with
        // "COM" (indexOf == 0 tests the prefix). For example "COM2" is replaced, while "ETH_A" is
        // kept.
        if(defaultConnectionName == null || defaultConnectionName.length() == 0 || defaultConnectionName.indexOf("COM") == 0) {
    		WinProPreferences preferences = WinProPreferences.getInstance();
    		defaultConnectionName = preferences.getPreferenceValue("DEFAULT_CONNECTION_NAME");	        
        }
       		
		// Makes update() run whenever the project-loaded state notifies.
		AppOperationMode.projectLoaded.addObserver(this);
	}

    public Vector getConnections()
	{
		return _connections;
	}

	/**
	 * initialize connection list out of the middletier wrapper interface IApp
	 */    
	public void updateConnectionsList()
	{
        Connection deflt = null;
		// The previous default is captured before the list is rebuilt so the change test below can
		// compare against it.
		IConnection defConnection = getDefaultConnectionInstance();
		
		projectConnectionName  = null;
		
		_connections.clear();
	    IPSSConnectionList cur =
		    Application.instance().getApp().GetConnectionList();

        // flag whether any connection is available at all
        if (cur.getPSSConnectionListSize() == 0) {
            PilzStateManager.getSoleInstance().getState("NO_CONNECTION_AVAILABLE").setState(true);
        }
        else {
            PilzStateManager.getSoleInstance().getState("NO_CONNECTION_AVAILABLE").setState(false);
        }
        
	
		for (int i = 0; i < cur.getPSSConnectionListSize(); i++)
		{
			IPSSConnection temp = cur.getConnectionAt(i);
			Connection con = new Connection(temp);
			if(con.getMTConnection().isProjectConnection()) {
				projectConnectionName = con.toString();
			}
			_connections.add(con);

			// Index 0 is always taken first, and a later name match overrides it; if several names
			// match, the last one wins. Example: with [A,B,C] and the name "B", deflt becomes A at
			// i=0, then B at i=1.
			if((temp.getName().equals(defaultConnectionName)) || (i == 0) )
			{
				deflt = con;
				_defaultConnection = i;
			}
		}
		
		if(deflt  != null) {
			deflt.getConnectionName();
		}

		// Applies the new default when initialising, when there was no previous default, or when
		// it differs from the previous one. It is skipped when SECONDARY_WINPRO is set or when the
		// app is online.
		if((_bInitialising  || (defConnection == null) || (!defConnection.equals(deflt))) && 
				!Application.instance().getStateManager().getState("SECONDARY_WINPRO").getState() ) 
		{
			// if the connection has changed by import and the app is offline set the new Connection as default
			if(!Application.instance().getAppOperationMode().online.getState() ) {
				_bInitialising = false; // set it here otherwise the new connection will b neglected because of fast Export Import
							// popup handling (_bInitialising will remain true)
				applyDefaultConnection(deflt);
			}
		} 		

		// Only marks the Observable changed; the notification itself comes from the
		// notifyObservers(64) in updateConnections.
		setChanged();
	}

	public void updateConnectionImported() {

		// Deferred to the event thread. Here the fallback prefix is "COM1", so a name such as
		// "COM2" from the settings is kept.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// read the defaultConnection Name from the export file

				defaultConnectionName = ProjectSettingsFileHandler.getInstance().getOptionsSetttings("Default_Connection_Name");     
				if(defaultConnectionName == null || defaultConnectionName.length() == 0 || defaultConnectionName.indexOf("COM1") == 0) {
					WinProPreferences preferences = WinProPreferences.getInstance();
					defaultConnectionName = preferences.getPreferenceValue("DEFAULT_CONNECTION_NAME");	        
				}

				updateConnections();
			}
		});


	}



	/**
	 * updates connection list, default connection, connection in MT
	 */
	public void updateConnections() {

		// While connected, the list and default stay as they are and no notification is sent.
		if (Application.instance().getStateManager().getState("CONNECTED_TO_PSS").getState()) {
			return;
		}
		
		updateConnectionsList();
		notifyObservers(new Integer(64));

	}

	/**
	 * @param newConnection  Connection to be set as default connection 
	 */
	public void setDefaultConnection(IConnection newConnection)
	{
		// Persists the choice first, then pushes it to the middle tier and notifies.
		storeDefaultConnection(newConnection);
		applyDefaultConnection(newConnection);
	}
    
    /**
     * @param newConnection  Connection to be set as default connection 
     */
    private void applyDefaultConnection(IConnection newConnection) {
          

        if (newConnection != null) {
			Connection newConn = (Connection)newConnection;
			// Type 2 is handled as Ethernet, both here and in storeDefaultConnection.
			boolean bIsEth = ((newConnection.getConnectionType() == 2));
			PilzStateManager.getSoleInstance().getState("CONNECTION_DEFAULT_TYPE_ETHERNET").setState(bIsEth);

			String crcString = getCrcString(newConnection);
			try {
				IApp app = Application.instance().getApp();

				// Ethernet connections are set together with the string built by getCrcString;
				// other types are set without it.
				if (bIsEth) {
					app.SetConnection(newConn.getMTConnection(),
							crcString);
				}
				else {
					app.SetConnection(newConn.getMTConnection());
				}
			    // Looks the connection up by equals first; if that fails, by name; if neither
			    // matches, the index stays -1.
			    _defaultConnection = _connections.indexOf(newConn);
			    if (_defaultConnection == -1) {
			    	for (int i=0; i < _connections.size(); i++) {
			    		if (newConn.getConnectionName().equals(((Connection)_connections.get(i)).getConnectionName())) {
			    			_defaultConnection = i;
			    			break;
			    		}
			    	}
			    }
				_defaultConnectionInstance = newConn;
				setChanged();
				notifyObservers(new Integer(64));
			} catch (Exception e) {
				// Any middle-tier failure becomes an unchecked SevereRuntimeException.
				throw new SevereRuntimeException(e);
			}
		}
    }

    private String getCrcString(IConnection conn) {
		StringBuffer buf = new StringBuffer();
		buf.append(conn.getPartNumber())
		   .append(conn.getSerialNumber())
		   .append(conn.getIPAddress().replaceAll("\\.",""))
		   .append(conn.getConnectionName());
		return buf.toString();
    }
    
	/** @return The Connection marked for the Project in the Connection dialog*/
	public String getProjectConnectionName(){
		return projectConnectionName;

	}

	/**
	 * When any listed connection is the project connection, its name goes to the project settings
	 * and the method returns, whatever newConnection is. Otherwise non-Ethernet names go to the
	 * preferences with the project entry cleared, and Ethernet names go to the project settings.
	 */
	private void storeDefaultConnection(IConnection newConnection) {
	
		if (newConnection != null)
		{
			defaultConnectionName = newConnection.getConnectionName();
		}
		
		for (int i = 0; i < _connections.size(); i++) {
			IConnection conn = (IConnection)_connections.get(i);
			if(conn.getMTConnection().isProjectConnection()) {
			
				ProjectSettingsFileHandler.getInstance().setOptionsSettings("Default_Connection_Name", conn.getConnectionName());
			
			    projectConnectionName =  conn.toString();
				return;
			}
		}
		if(newConnection.getConnectionType() != 2) {
			// store COMX Connection in settings.ini File
			WinProPreferences preferences = WinProPreferences.getInstance();
			preferences.setPreferencesValue("DEFAULT_CONNECTION_NAME", newConnection.getConnectionName());
		
			ProjectSettingsFileHandler.getInstance().setOptionsSettings("Default_Connection_Name","");
		} else {
			// store ethernet Connection in project settings file
			ProjectSettingsFileHandler.getInstance().setOptionsSettings("Default_Connection_Name",  newConnection.getConnectionName());
		}
		
		
		
	}

	/**
	 * connects to pss and updates pss states
	 * @throws ConnectionException
	 */
	public void connect() throws ConnectionException
	{
		// CONNECTED_TO_PSS is set only if the helper returns without throwing.
		_connHelper.connect(_onlineThreadProviderListener, _statusListener);
	    PilzStateManager.getSoleInstance().getState("CONNECTED_TO_PSS").setState(true);
		setChanged();
		// Code 128 is shared by connect, disconnect, open and close of the PSS program.
		notifyObservers(new Integer(128));
	}

	/**
	 * disconnects pss and updates pss states
	 * @throws ConnectionException
	 */
	public void disconnect() throws ConnectionException
	{
                    _connHelper.disconnect();
                    PilzStateManager.getSoleInstance().getState("CONNECTED_TO_PSS").setState(false);
                    setChanged();
                    notifyObservers(new Integer(128));
	}

	public void closePSSProgram() throws ConnectionException 
	{
		_connHelper.closePssProgram();
		AppOperationMode.instance();
        AppOperationMode.online.setState(false);
		setChanged();
		notifyObservers(new Integer(128));
    }

	public void openPSSProgram() throws ConnectionException
	{
        _connHelper.openPSSProgram(_onlineThreadProviderListener, _statusListener);
        AppOperationMode.instance();
        // Opening switches the app to online, which makes updateConnectionsList skip applying a
        // new default.
        AppOperationMode.online.setState(true);
        PilzStateManager.getSoleInstance().getState("INTELONLINE_MULTI").setState(true);
		setChanged();
		notifyObservers(new Integer(128));
	}


	public boolean isFSRun()
	{
		// These getters read the cached _pssState, which only OnlineStatusListener replaces.
		return _pssState.isFSRun();
	}

	public boolean isSTRun()
	{
		return _pssState.isSTRun();
	}

	public boolean isBatteryOK()
	{
		return _pssState.isBatteryOK();
	}

	public String getDisplay()
	{
		return _pssState.getDisplay();
	}

	public boolean isConnected()
	{
		return _pssState.isConnected();
	}

	public boolean isSTForceOn()
	{
		return _pssState.isSTForceOn();
	}

	/**
	 * Registered observers receive the Integer codes described for this class as the notify
	 * argument.
	 */
	public void registerConnectionListener(Observer listener)
	{
		this.addObserver(listener);
	}

	public void unregisterConnectionListener(Observer listener)
	{
		this.deleteObserver(listener);
	}
	
	public int getDefaultConnection()
	{
		return _defaultConnection;
	}
	
	public IConnection getDefaultConnectionInstance()
	{
		return _defaultConnectionInstance;
	}

	/**
	 * @return  lazy instantiation of <code>ConnectionSetupAdapter</code>;
	 * when asking for the Adapter it will be equipped with all registered listeners
	 */
	public ConnectionSetupAdapter getConnectionSetupAdapter()
	{
		// Created once; every call re-adds all stored listeners, and the adapter's add ignores
		// ones it already holds.
		if (_connectionSetupAdater == null) {
			_connectionSetupAdater = new ConnectionSetupAdapter();
		}
		// Retrieve all registered listeners
		for (int i = 0; i < connectionAdapterListeners.size(); i++) {
			_connectionSetupAdater.addConnectionSetupAdapterListener((IConnectionSetupAdapterListener) connectionAdapterListeners.get(i));
		}
		return _connectionSetupAdater;
	}
	

	public void setPssDisplay(String text)
		throws ConnectionException
	{
		 // A failed send is reported to the caller instead of being dropped.
		 if (Application.instance().getPss().SetStringInDisplay(text) != 0)
			 throw new ConnectionException(ResUtils.getResString("PG_ES_PSS_CONN_FAIL"));
	}

	public void clearPssDisplay()
		throws ConnectionException
	{
		Application.instance().getPss().ResetStringInDisplay();
	}

	/**
	 * Acts only when projectLoaded is true; arg1 identifies the project and is handed to the
	 * Swing-thread task.
	 */
	public void update(Observable arg0, Object arg1) {	
		if(AppOperationMode.projectLoaded.getState()) {
					SwingUtilities.invokeLater(new RunProjectUpdated(arg1));
		} 
		
	}

	/**
	 * Rereads the default name for the loaded project and rebuilds the connection list.
	 */
	public class RunProjectUpdated implements Runnable {
		public Object arg1;
		public RunProjectUpdated(Object obj) {
			arg1 = obj;
		}
		
		public void run() {
			
			// wait until the project settings are loaded, then read the default connection name
			Application.instance().getApp().GetConnectionList();
			// Blocks on the ProjectSettingsFileHandler monitor until isSameProjectLoaded(arg1)
			// holds, re-checking after each wake-up. This relies on another thread calling notify
			// on that object. If interrupted, it prints the trace and continues with whatever
			// settings are present.
			if(!ProjectSettingsFileHandler.getInstance().isSameProjectLoaded(arg1)) {
				try {
					synchronized (ProjectSettingsFileHandler.getInstance()) {
						while (!ProjectSettingsFileHandler.getInstance().isSameProjectLoaded(arg1)) {
							ProjectSettingsFileHandler.getInstance().wait();
						}
						} 
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
			}
			
			// Uses the same "COM" prefix fallback as the constructor.
			defaultConnectionName = ProjectSettingsFileHandler.getInstance().getOptionsSetttings("Default_Connection_Name");     
			if(defaultConnectionName == null || defaultConnectionName.length() == 0  || defaultConnectionName.indexOf("COM") == 0) {
				WinProPreferences preferences = WinProPreferences.getInstance();
				defaultConnectionName = preferences.getPreferenceValue("DEFAULT_CONNECTION_NAME");	        
			}
						
			updateConnections();		
			
		}
	
	}
	
	/**
	 * Duplicates are ignored; the stored list is handed to the adapter each time
	 * getConnectionSetupAdapter is called.
	 */
	public void addConnectionSetupAdapterListener(IConnectionSetupAdapterListener connectionSetupAdapterListener)
	{
		if (!connectionAdapterListeners.contains(connectionSetupAdapterListener)) {
			connectionAdapterListeners.add(connectionSetupAdapterListener);
		}
	}

	/**
	 * Removes the listener from both lists so a later getConnectionSetupAdapter call does not add
	 * it back.
	 */
	public void removeConnectionAdapterListener(IConnectionSetupAdapterListener connectionSetupAdapterListener)
	{
		if (_connectionSetupAdater != null) {
			_connectionSetupAdater.removeConnectionAdapterListener(connectionSetupAdapterListener);
		}
		connectionAdapterListeners.remove(connectionSetupAdapterListener);
	}



	/**
	 * Receives status updates from the online thread and turns field differences into a bitmask of
	 * changes.
	 */
	private class OnlineStatusListener implements IOnlineStatusListener
	{
		/**
		 * checks for changes in the pss state and stores the current status in
		 * this classes internal pss state
		 */
		public void HandleOnlineStateChange(IPssState newState)
		{
			// Bits: 1 connected, 2 FS run, 4 ST run, 8 battery, 0x10 ST force, 0x20 display.
			// Example: FS run and display change together, giving 0x22 = 34. The mask must be
			// computed before _pssState is replaced, because the getters read the old state.
			int notifyMask = 0;

			if (newState.isFSRun() != isFSRun())
				notifyMask |= 2;
			if (newState.isSTRun() != isSTRun())
				notifyMask |= 4;

			if (newState.isSTForceOn() != isSTForceOn())
				notifyMask |= 0x10;

			if (newState.isBatteryOK() != isBatteryOK())
				notifyMask |= 8;

			if (!newState.getDisplay().equals(getDisplay()))
				notifyMask |= 0x20;

			if (newState.isConnected() != isConnected())
				notifyMask |= 1;

			// Fields are copied into a new PssState, so the getters do not depend on the caller's
			// object.
			_pssState =	new PssState(
				newState.isFSRun(),
				newState.isSTRun(),
				newState.isBatteryOK(),
				newState.getDisplay(),
				newState.isConnected(),
				newState.isSTForceOn());

			if (notifyMask != 0)
				setChanged();
				
			// Called even when the mask is 0. Observable delivers only while the changed flag is
			// set, so a zero mask reaches observers only if an earlier setChanged is still
			// pending.
			notifyObservers(new Integer(notifyMask));
		}
	}

}
