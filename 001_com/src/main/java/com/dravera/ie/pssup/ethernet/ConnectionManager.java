package com.dravera.ie.pssup.ethernet;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.PredicateWrapper;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.gui.widgets.ConnectionComponent;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.hamcrest.CoreMatchers;
import org.hamcrest.Matcher;
import org.w3c.dom.Document;

/**
 * Singleton that owns the ethernet connection list, the selected index and the connections XML
 * file path; the selected index is stored in two conventions, see getSelectedConnection.
 */
public class ConnectionManager extends Observable {
	protected static ConnectionManager _manager = null;

	/**
	 * Default path is <user.dir>/bin/ethconnections.xml; initialise() drops the extra "bin" when
	 * the working directory already ends with it, and the file-location constructor replaces it
	 * entirely.
	 */
	private static String CONNECTIONS_FILE = System.getProperty( "user.dir" )
			+ File.separatorChar + "bin" + File.separatorChar + "ethconnections.xml";

	protected Vector<Connection> _connections;
	protected int _currentlySelected = 0;
	protected ConnectionComponent _connectionComp;
	private boolean _returnVal = false;

	/**
	 * Default setting whether the connections are selected automatically
	 */
	private boolean _autoSelectConnections = true;

	// set resource string for usb connection
	public static String USB_CONNECTION = PilzResourceManager.instance()
			.getResourceString( "CONNECTIONS_TOOLBAR_COMPONENT_USB_CONNECTION" );

	public static String ETHERNET_CONNECTIONS_FILENAME = "ethconnections.xml";

	/**
	 * Connection in order to edit PROFINET_SAFE properties used only by the PROFINET Properties
	 * dialog
	 */
	private Connection _PROFINETPropsConnection = null;

	private final static Logger logger = Logger.getLogger( ConnectionManager.class );

	// constructor used to create the ConnectionManager singleton
	protected ConnectionManager() {
		initialise();
	}

	/**
	 * Reads the existing connections from the file and selects the last used connection
	 */
	protected void initialise() {

		if( System.getProperty( "user.dir" ).endsWith( "bin" ) ) {
			CONNECTIONS_FILE = System.getProperty( "user.dir" ) + File.separatorChar
					+ ETHERNET_CONNECTIONS_FILENAME;
		}

		readConnectionsFromFile();
		restoreSavedSelectedConnection();

	}

	protected void restoreSavedSelectedConnection() {
		// Each flag becomes 1 only when its state is false, so states stays 1 only when
		// PROFINET_SAFE, the PROFINET properties dialog and CONFIG are all off; in any of those
		// modes the saved selection is not restored.
		int states = PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE" )
				.getState() ? 0 : 1;
		states &= PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE_PROPERTIES_DLG" )
				.getState() ? 0 : 1;
		states &= PilzStateManager.getSoleInstance().getState( "CONFIG" ).getState() ? 0 : 1;
		if( !( states != 0 ) || _connections == null ) {
			return;
		}

		// restore last saved selected connection from the preferences
		String selectedConnection = PSSUPPreferences.getInstance().getPreferences()
				.getSelectedConnection();

		// Check for null
		if( selectedConnection == null ) {
			return;
		}

		// Check for Empty
		if( selectedConnection.trim().length() == 0 ) {
			return;
		}

		// check for USB
		if( selectedConnection.equals( "USB" ) ) {
			// do not set the connection index for USB
			return;
		}

		// Connections are matched by toString(), so the preference must hold the same text a
		// Connection renders.
		int index = -1;
		for( int i = 0; i < _connections.size(); i++ ) {

			if( _connections.get( i ).toString().equals( selectedConnection ) ) {
				index = i;
				break;
			}
		}

		// connection does not exist
		if( index == -1 ) {
			return;
		}

		PilzStateManager.getSoleInstance().getState( "IS_ETHERNET_CONNECTION_SELECTED" ).setState(
				true );

		// Outside PROFINET mode the index is stored one higher than the list position, because
		// getSelectedConnection reads _connections.get(_currentlySelected - 1); e.g. list entry 2
		// is stored as 3.
		index++;
		// set current selected index

		_currentlySelected = index;
	}

	// private constructor used when create ConnectionManagerInstance with the new
	// connections file
	// name.
	private ConnectionManager( String connectionsFileLocation ) {
		// Rewrites the static path, so every later instance and getConnectionFilename() use this
		// location too.
		CONNECTIONS_FILE = connectionsFileLocation + File.separatorChar
				+ ETHERNET_CONNECTIONS_FILENAME;
		readConnectionsFromFile();
	}

	// get method to allow access to singleton
	public static ConnectionManager getInstance() {
		if( _manager == null ) {
			_manager = new ConnectionManager();
		}

		return _manager;
	}

	/**
	 * Always replaces the singleton, unlike getInstance(), which creates it only once; this
	 * constructor does not restore the saved selection.
	 */
	public static ConnectionManager getInstance( String connectionsFile ) {
		_manager = new ConnectionManager( connectionsFile );
		return _manager;
	}

	public Vector<Connection> getConnections() {
		return _connections;
	}

	public void setCurrentlySelected( int index ) {
		_currentlySelected = index;
	}

	public void setConnections( Vector<Connection> connections ) {
		_connections = connections;
	}

	/**
	 * Updates the connections vector and forces a refresh of the connections combo.
	 * 
	 * @param connections new connections Vector.
	 */
	public void setConnectionsAndUpdateConnectionComp( Vector<Connection> connections ) {
		// The new vector is written to disk before the combo is refreshed, so the component sees
		// the persisted state.
		_connections = connections;

		writeConnectionsToFile();

		if( _connectionComp != null ) {
			_connectionComp.update( this, null );
		}
	}

	/**
	 * Imports connections from the given filename.
	 * 
	 * @param filename the filename to import from.
	 * @return the connections vector.
	 * @throws ImportEthernetConnectionsFromFileException if the file cannot be parsed or contains
	 *             no connections
	 */
	public Vector<Connection> importConnectionsFromFile( String filename )
			throws ImportEthernetConnectionsFromFileException {
		Document document = null;
		File file = new File( filename );
		FileInputStream fis = null;
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			docBuilderFactory.setValidating( false );

			// do not resolve external entities or DTDs of the imported file
			docBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false );
			docBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false );
			docBuilderFactory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			docBuilderFactory.setExpandEntityReferences( false );

			// configure factory to convert CDATA sections to Text nodes
			docBuilderFactory.setCoalescing( true );

			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

			fis = new FileInputStream( file );
			document = docBuilder.parse( fis );

		}
		catch( Exception e ) {
			// Any parse or I/O failure is logged and reported as error code 1; the file name goes
			// into the message.
			ILogger.Singleton.getInstance().logp( 4, getClass().toString(),
					"importConnectionsFromFile", StackTraceUtil.getStackTrace( e ) );
			throw new ImportEthernetConnectionsFromFileException( PCFResourceManager.getArgString(
					"ETHERNET_CONNECTION_DIALOG_IMPORT_ERROR_DURING_PARSE_MSG",
					new Object[]{ file.getName() } ),
					1 );
		}
		finally {
			if( fis != null ) {
				try {
					fis.close();
					fis = null;
				}
				catch( Exception e ) {
					e.printStackTrace();
					fis = null;
				}
			}
		}

		EthConnectionsFileHandler handler = new EthConnectionsFileHandler( filename );
		Vector<Connection> connections = handler.readConnectionsFromFile( document );

		// A file that parses but holds no connections is rejected with error code 2 rather than
		// returning an empty list.
		if( connections.size() == 0 ) {
			throw new ImportEthernetConnectionsFromFileException( PCFResourceManager.getArgString(
					"ETHERNET_CONNECTION_DIALOG_IMPORT_NO_CONFIGURATIONS_IN_FILE",
					new Object[]{ file.getName() } ),
					2 );
		}

		// mark all imported connections as not derived from Step7
		for( int i = 0; i < connections.size(); i++ ) {
			Connection conn = connections.get( i );
			conn.setFromStep7( false );
		}

		return connections;
	}

	/**
	 * Add the passed connection, which is derived from an STEP7 device, to the list of ethernet
	 * connections.
	 * 
	 * @param connection the connection to add
	 */
	public void addConnectionFromStep7( Connection connection ) {
		_connections.add( connection );
	}

	/**
	 * Checks if the passed connection name exists in the connections collection.
	 * 
	 * @param name the connection name
	 * @return boolean if the passed connection name exists in the connections collection or not.
	 */
	public boolean doesConnectionNameExist( String name ) {
		// go through the connections to see if there is a match
		for( int i = 0; i < _connections.size(); i++ ) {
			Connection conn = _connections.get( i );
			// Comparison trims the given name and ignores case; stored names are not trimmed.
			if( name.trim().equalsIgnoreCase( conn.getName() ) ) {
				return true;
			}
		}

		return false;
	}

	public boolean doesConnectionExist( Connection connection ) {
		// go through the connections to see if there is a match
		for( int i = 0; i < _connections.size(); i++ ) {
			Connection conn = _connections.get( i );
			if( conn.equals( connection ) ) {
				return true;
			}
		}
		return false;
	}

	public void readConnectionsFromFile() {
		logger.trace( ">>> readConnectionsFromFile()" );

		File existingConnectionsFile = new File( CONNECTIONS_FILE );
		if( existingConnectionsFile != null && existingConnectionsFile.exists() ) {
			logger.debug( CONNECTIONS_FILE
					+ " exists, delegating to EthConnectionsFileHandler" );
			EthConnectionsFileHandler handler = new EthConnectionsFileHandler( CONNECTIONS_FILE );
			// Also reloads the auto-select flag from the file; when no file exists the flag keeps
			// its current value.
			_connections = handler.readConnectionsFromFile();
			_autoSelectConnections = handler.isAutoSelectConnectionsSet();
		}
		else {
			logger.debug( CONNECTIONS_FILE
					+ "does not exist, create new empty connections vector" );
			_connections = new Vector<Connection>();
		}
		logger.trace( "<<< readConnectionsFromFile() finished" );
	}

	public void writeConnectionsToFile() {
		EthConnectionsFileHandler handler = new EthConnectionsFileHandler( CONNECTIONS_FILE );

		boolean success = handler.createEthernetConnectionsXMLFile();

		if( !success ) {
			System.err.println( "Cannot create connections XML file" );
			logger.error( "Cannot create connections XML file" );
		}
		else {
			handler.createEthernetConnectionsXMLDoc();

			int connectionsCount = _connections.size();
			// In non-PROFINET mode _currentlySelected is one past the list position.
			int selectedPosition = PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE" )
					.getState() ? _currentlySelected : _currentlySelected - 1;
			for( int i = 0; i < connectionsCount; i++ ) {
				// Marks the entry whose list position equals the selected connection's position.
				boolean isSelected = i == selectedPosition;
				Connection conn = _connections.get( i );
				handler.addConnectionToDoc( conn, isSelected );
			}

			// adds auto connection entry when connection mode is PROFINET
			if( PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE" ).getState() ) {
				handler.addAutoConnectionsToDoc( _autoSelectConnections );
			}

			success = handler.addXMLDocToFile();

			if( !success ) {
				// A failed write deletes the half-written file instead of leaving a partial one.
				handler.deleteExportFile();
				logger.error( "Cannot add connections XML to file" );
				System.err.println( "Cannot add connections XML to file" );
			}
		}
	}

	/**
	 * In the properties dialog the dialog's own connection wins; in PROFINET_SAFE mode
	 * _currentlySelected is a zero-based list index and an out-of-range value gives null;
	 * otherwise it is one-based and 0 or an out-of-range value throws.
	 */
	public Connection getSelectedConnection() {
		if( PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE_PROPERTIES_DLG" )
				.getState() ) {
			logger.trace( "Selected Connection for PROFINET_SAFE_PROPERTIES_DLG = "
					+ _PROFINETPropsConnection );
			return _PROFINETPropsConnection;
		}
		else if( PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE" ).getState() ) {
			// no connection exists at the selected index
			if( _currentlySelected >= _connections.size() ) {
				return null;
			}

			Connection profiSafeConnection = _connections.get( _currentlySelected );
			logger.trace( "Selected PROFINET_SAFE connection = " + profiSafeConnection );
			return profiSafeConnection;
		}
		else {
			Connection selectedConnection = _connections.get( _currentlySelected - 1 );
			logger.trace( "Selected  connection = " + selectedConnection );
			return selectedConnection;
		}
	}

	public ConnectionComponent getConnectionsComponentToolItem() {
		return _connectionComp;
	}

	public void setConnectionsComponentToolItem( ConnectionComponent comp ) {
		_connectionComp = comp;
	}

	/**
	 * Selects the connection matching the step7 device reference or the name of the given unit
	 * 
	 * @param unit the unit to select the connection for
	 */
	public void setConnectionForStep7Unit( Unit unit ) {
		// Works on a snapshot so the index found below refers to the same list that was searched.
		ImmutableList<Connection> connections = ImmutableList.copyOf( _connections );

		Connection conn = getSelectedConnection();

		if( conn == null ) {
			logger.error( "selected connection is null." );
			return;
		}

		String searchString = unit.getStep7DeviceReferenceNumber();

		// add support to check for the bus combination
		if( searchString.contains( "|" + unit.getUnitName() ) ) {
			searchString = searchString.substring( 0, unit
					.getStep7DeviceReferenceNumber().indexOf( "|" + unit.getUnitName() ) );
		}

		Iterable<Connection> matchingConnections = queryForConnections( connections ,
				CoreMatchers.anyOf( ConnectionMatchers.withStep7DeviceReference( CoreMatchers.equalTo( searchString ) ),
						ConnectionMatchers.withName( CoreMatchers.equalTo( unit.getUnitName() ) ) ) );

		// got a match with step7 device reference or name
		if( matchingConnections.iterator().hasNext() ) {
			// set conn as the currently selected combo item
			Connection matchingConnection = matchingConnections.iterator().next();
			// Stores a zero-based index with no +1, regardless of the current mode.
			_currentlySelected = connections.indexOf( matchingConnection );
			if( _connectionComp != null ) {
				_connectionComp.update( this, null );
			}
		}

	}

	/**
	 * retrieves connections that matches query
	 * 
	 * @param connections connection list
	 * @param matcher matcher expression
	 * @return the connections matching the expression
	 */
	private Iterable<Connection> queryForConnections( List<Connection> connections,
			Matcher<Connection> matcher ) {
		return Iterables.filter( connections,
				new PredicateWrapper<Connection>( matcher ) );
	}

	/**
	 * Returns early when nothing is selected, the selection has no name, or it already has this
	 * name; the index set below is zero-based.
	 */
	public void setConnectionForStep7Unit( String name ) {
		Connection conn = getSelectedConnection();

		if( conn == null ) {
			return;
		}

		if( conn.getName() == null ) {
			return;
		}

		// if name of the conn and name passed in are the same then no need to
		// process further
		if( conn.getName().equals( name ) ) {
			return;
		}

		else {
			for( int i = 0; i < _connections.size(); i++ ) {
				conn = _connections.get( i );
				if( conn.getName() != null ) {
					if( conn.getName().equals( name ) ) {
						// set conn as the currently selected combo item

						_currentlySelected = i;

						if( _connectionComp != null ) {
							_connectionComp.update( this, null );
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Checks if the USB connection is selected or not selected
	 * 
	 * @return a boolean which determines if USB connection is selected or not.
	 */
	public boolean isUSBConnectionSelected() {
		// The result field carries the value out of the UI-thread runnable; syncExec blocks until
		// run() finishes, so it is set before it is read.
		_returnVal = false;

		Display.getDefault().syncExec( new Runnable() {

			public void run() {
				if( _connectionComp == null ) {
					_returnVal = false;
				}
				else {
					_returnVal = _connectionComp.isUSBConnectionSelected();
				}
			}
		} );

		return _returnVal;
	}

	public int getSelectedConnectionIndex() {
		return _currentlySelected;
	}

	public String getConnectionFilename() {
		return CONNECTIONS_FILE;
	}

	/**
	 * Sets the property to determine if the connections should be selected automatically
	 */
	public void setAutoSelectConnections( boolean autoSelectConnections ) {
		_autoSelectConnections = autoSelectConnections;
	}

	/**
	 * Checks if the property to determine if the connections should be selected automatically
	 * is set or not
	 */
	public boolean isAutoSelectConnections() {
		return _autoSelectConnections;
	}

	/**
	 * 
	 * @param connection the connection to set
	 * @throws Exception if this method is not used by the PROFINET Properties dialog
	 */
	public void setPROFINETPropsConnection( Connection connection ) throws Exception {
		// Only allowed while the PROFINET properties dialog state is on; otherwise throws and
		// leaves the connection unchanged.
		if( !PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE_PROPERTIES_DLG" )
				.getState() ) {
			throw new Exception( "This method is reserved for the PROFINET Properties dialog only" );
		}
		_PROFINETPropsConnection = connection;
	}

	public Connection getConnectionForDeviceItem( String deviceName, String deviceReference ) {
		// The first connection whose Step7 reference or name matches is returned, in list order;
		// null when none matches.
		ImmutableList<Connection> connections = ImmutableList.copyOf( _connections );

		Iterable<Connection> matchingConnections = queryForConnections( connections ,
				CoreMatchers.anyOf( ConnectionMatchers.withStep7DeviceReference( CoreMatchers.equalTo( deviceReference ) ),
						ConnectionMatchers.withName( CoreMatchers.equalTo( deviceName ) ) ) );
		Connection matchingConnection = null;
		// got a match with step7 device reference or name
		if( matchingConnections.iterator().hasNext() ) {
			matchingConnection = matchingConnections.iterator().next();
		}
		return matchingConnection;
	}
}
