package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssState;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.connections.ConnectionUtils;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.Timer;

import layout.TableLayout;

/**
 * <p>Title: PSSInfo</p>
 * <p>Description: Display PSS Information Dialog</p>
 */
public class PSSInfo extends BaseDialog implements ActionListener {

	private static final int TIMER_DELAY = 1000;//milliseconds
	private ImageIcon _forceIcon = new ImageIcon(
			Toolkit.getDefaultToolkit().createImage(Images.class.getResource("lightning216x16.gif")));
	private ImageIcon _noForceIcon = 
			new ImageIcon(Toolkit.getDefaultToolkit().createImage(Images.class.getResource("grey_force_list.gif")));
	private ImageIcon _stIcon = new ImageIcon(Toolkit.getDefaultToolkit().
			createImage(Images.class.getResource(ResUtils.getResString("PG_SB_ST_GIF"))));
	private ImageIcon _batteryLowIcon = new ImageIcon(Toolkit.getDefaultToolkit().
			createImage(Images.class.getResource(ResUtils.getResString("PG_SB_BATNOTOK_GIF"))));
	private ImageIcon _fsIcon = new ImageIcon(Toolkit.getDefaultToolkit().
			createImage(Images.class.getResource(ResUtils.getResString("PG_SB_FS_GIF"))));
	private ImageIcon _batteryOkIcon = new ImageIcon(Toolkit.getDefaultToolkit().
			createImage(Images.class.getResource(ResUtils.getResString("PG_SB_BATOK_GIF"))));
	private ImageIcon _stopIcon = new ImageIcon(Toolkit.getDefaultToolkit().
					createImage(Images.class.getResource(ResUtils.getResString("PG_SB_STOP_GIF"))));
	private ImageIcon _connectionOkIcon = new ImageIcon(Toolkit.getDefaultToolkit().
					createImage(Images.class.getResource(ResUtils.getResString("PG_SB_CONN_OK_GIF"))));
	private ImageIcon _connectionNotOkIcon = new ImageIcon(Toolkit.getDefaultToolkit().
					createImage(Images.class.getResource(ResUtils.getResString("PG_SB_CONN_NOT_OK_GIF"))));
	private static final Dimension RELATED_COMPONENT_DIMENSION = new Dimension(6, 6);
	private static final Box.Filler RELATED_COMPONENT_SPACER = 
			new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION);
	private Pilz_Label	_fsRun;
	private Pilz_Label _stRun;
	private Pilz_Label _batteryok;
	private Pilz_Label _cpuDisplay;
	private Pilz_Label _connection;
	
	private Pilz_Label _fsRunResult;
	private Pilz_Label _stRunResult;
	private Pilz_Label _batteryokResult;
	private Pilz_Label _cpuDisplayValue;
	private Pilz_Label _connectionState;
	
	private Pilz_Label _forceSt;
	private Pilz_Label _forcingState;
	private Pilz_Label _connectionName;
	private Pilz_Label _connectionNameValue;
	private Pilz_Label _serialNo;
	private Pilz_Label _partNo;
	private Pilz_Label _serialNoValue;
	private Pilz_Label _partNoValue;
	private Pilz_Label _ipAddress;
	private Pilz_Label _ipAddressValue;
	
	private Timer _timer;
	private Dimension _longFieldDimension = new Dimension(120, 20);

	/**
	 * <p>
	 * Constructor for this class
	 * </p>
	 * @param frame
	 */
	public PSSInfo(Frame frame) {
		super(frame, ResUtils.getResString("PG_PSS_INFO_TITLE"), (short) 4, true,
		  ResUtils.getNonResStr("HELPTAG_DIA_PSSINFORMATION"), ResUtils.getHelpLocation());

		this.setResizable(false);
		// add a "Images" instance. This will give you the
		// flexibility of calling getResources on a class that
		// is in the same package, subdirectory as you Resource obj.
		new Images();

		// This marks the dialog as open for the application state manager; the flag is set here
		// and nothing in this class clears it.
		Application.instance().getStateManager().getState("PSS_DIA_OPEN").setState(true);

		// The timer fires on the Swing event thread every second and calls getProperties, so
		// labels are updated without extra synchronisation; it must be stopped before dispose or
		// polling continues on a closed dialog.
		_timer = new Timer(TIMER_DELAY, this);
		// Without the initial delay the first tick would come at once; the constructor already
		// calls getProperties directly, so the first timer refresh comes one second later.
		_timer.setInitialDelay(TIMER_DELAY);
		_timer.start();
		
		// This runs after the timer is started, so a broken connection found here stops that timer
		// and disposes the dialog before it is shown.
		getProperties();
	}

	/**
	 * <p>
	 * inititialiseLabels
	 * </p>
	 */
	private void initialiseLabels() {
		String fsSection = ResUtils.getResString("PG_PSS_INFO_FS_SECTION");
		_fsRun = new Pilz_Label(fsSection, "", "");

		String stSection = ResUtils.getResString("PG_PSS_INFO_ST_SETION");
		_stRun  = new Pilz_Label(stSection , "", "");

		String bat = ResUtils.getResString("PG_PSS_INFO_BAT");
		_batteryok = new Pilz_Label(bat, "", "");
		_batteryok.setPreferredSize(_longFieldDimension);

		String display = ResUtils.getResString("PG_PSS_INFO_DISPLAY");
		_cpuDisplay  = new Pilz_Label(display, "", "");

		String conn = ResUtils.getResString("PG_PSS_INFO_CONN");
		_connection = new Pilz_Label(conn, "", "");	

		String force = ResUtils.getResString("PG_PSS_INFO_FORCE");
		_forceSt = new Pilz_Label(force, "", "");

		String connection = ResUtils.getResString("PG_PSS_INFO_CONNECTION");
		_connectionName = new Pilz_Label(connection, "", "");
		
		String ipAddress = ResUtils.getResString("PG_PSS_INFO_IPADDRESS");
		_ipAddress = new Pilz_Label(ipAddress, "", "");
				
		String serialNo =  ResUtils.getResString("PG_PSS_INFO_SERIALNO");
		_serialNo = new Pilz_Label(serialNo, "", "");
				
		String partNo = ResUtils.getResString("PG_PSS_INFO_PARTNO");
		_partNo = new Pilz_Label(partNo, "", "");
	}
	
	/**
	 * Returns the widest preferred width of the caption labels, or 0 if all are empty; both table
	 * columns use it, so values are no wider than the longest caption.
	 */
	private double getMaximumLabelSize() {
		Vector vector = new Vector();
		double maxSize = 0;
		vector.add(_fsRun);
		vector.add(_stRun);
		vector.add(_batteryok);
		vector.add(_cpuDisplay);
		vector.add(_connection);
		vector.add(_forceSt);
		vector.add(_connectionName);
		vector.add(_serialNo);
		vector.add(_partNo);
		vector.add(_ipAddress);
		for (int i = 0; i < vector.size(); i++) {
			if (((Pilz_Label)vector.get(i)).getPreferredSize().width > maxSize) {
				maxSize = ((Pilz_Label)vector.get(i)).getPreferredSize().width;
			}
		}
		return maxSize;
	}
	
	/**
	 * <p>
	 * initialise States
	 * </p>
	 */
	private void initialiseValues() {
		_fsRunResult = new Pilz_Label("", "", "");
		// Run and stop texts differ in length; a fixed preferred size keeps the column from
		// resizing as the state toggles.
		_fsRunResult.setPreferredSize(_longFieldDimension);
		_stRunResult = new Pilz_Label("", "", "");
		_stRunResult.setPreferredSize(_longFieldDimension);
		_batteryokResult = new Pilz_Label("", "", "");
		_cpuDisplayValue = new Pilz_Label("", "", "");
		_connectionState = new Pilz_Label("", "", "");
		_forcingState = new Pilz_Label("", "", "");
		_connectionNameValue = new Pilz_Label("", "", "");
		
		_serialNoValue = new Pilz_Label("", "", "");
		_partNoValue = new Pilz_Label("", "", "");
		_ipAddressValue = new Pilz_Label("", "", "");
		
	}

	/**
	 * <p>
	 * Sets up the panel containing the newly declared labels and strings
	 * </p>
	 * @return Component the component wit the labels in it
	 */
	public Component createInputPane() {
		Component comp;
	
		JPanel inputpanel = new JPanel(new BorderLayout());

		// Labels must exist before getMaximumLabelSize reads their preferred widths.
		initialiseLabels();
		initialiseValues();

		double maximumLabelSize = getMaximumLabelSize();
		// Columns are margin, caption, 6 px gap, value, 6 px gap. Rows alternate a preferred-size
		// row (-2.0) with a 6 px gap up to the force row at 13; rows 14 to 19 are preferred size
		// and hold the Ethernet-only entries, then a 12 px bottom margin.
		double[][] tableSize = {
				{0, maximumLabelSize, 6, maximumLabelSize, 6},
				{0, -2.0, 6, -2.0, 6, -2.0, 6, -2.0, 6, -2.0, 6, -2.0, 6, -2.0, -2.0, -2.0,-2.0, -2.0, -2.0,-2.0, 12}	
			};
		JPanel labelPanel = new JPanel(new TableLayout(tableSize));
		labelPanel.add(_connectionName, "1,1");
		labelPanel.add(_connectionNameValue, "3,1");
		labelPanel.add(_fsRun, "1,3");
		labelPanel.add(_fsRunResult, "3,3");
		labelPanel.add(_stRun, "1,5");
		labelPanel.add(_stRunResult, "3,5");
		labelPanel.add(_batteryok, "1,7");
		labelPanel.add(_batteryokResult, "3,7");
		labelPanel.add(_cpuDisplay, "1,9");
		labelPanel.add(_cpuDisplayValue, "3,9");
		labelPanel.add(_connection, "1,11");
		labelPanel.add(_connectionState, "3,11");
		labelPanel.add(_forceSt, "1,13");
		labelPanel.add(_forcingState, "3,13");
		// For non-Ethernet connections rows 14 to 19 stay empty and take no height, because
		// preferred-size rows with no components collapse.
		if (ConnectionUtils.isCurrentConnectionEthernet()) {
			// Each gap cell gets its own filler; a component can have only one
			// parent, so a shared one would end up in the last cell only.
			labelPanel.add(new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION), "1,14");
			labelPanel.add(new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION), "3,14");
			labelPanel.add(_partNo, "1,15");
			labelPanel.add(_partNoValue, "3,15");
			labelPanel.add(new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION), "1,16");
			labelPanel.add(new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION), "3,16");
			labelPanel.add(_serialNo, "1,17");
			labelPanel.add(_serialNoValue, "3,17");
			labelPanel.add(new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION), "1,18");
			labelPanel.add(new Box.Filler(RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION, RELATED_COMPONENT_DIMENSION), "3,18");
			labelPanel.add(_ipAddress, "1,19");
			labelPanel.add(_ipAddressValue, "3,19");
		}
		
		inputpanel.add(labelPanel, BorderLayout.CENTER);
		
		comp = inputpanel;
		return comp;
	}

	/**
	 * <p>
	 * Obtain state information from the PSS and update the labels;
	 * closes the dialog if the connection is broken
	 * </p>
	 */
	private void getProperties() {
		// Use this class and a timer to check the state
		IPssState pssState = new IPssState();
		pssState = Application.instance().getApp().GetPssInstance().GetStatus();
		IConnection connection = ConnectionUtils.getCurrentConnection();

		// The disconnected flag is reset on every poll and set again below, so it reflects only
		// the latest status.
		Application.instance().getStateManager().getState("PSS_DIA_DISCONNECTED").setState(false);
		// On a lost connection the timer is stopped first, so that no further tick polls while the
		// error message is on screen.
		if (!pssState.isConnected()) {	
			Application.instance().getStateManager().getState("PSS_DIA_DISCONNECTED").setState(true);
			_timer.stop();
			DlgUtil.showErrorMsg(this, ResUtils.getResString("PSS_INFO_CONN_BROKEN"));
			hide();
			dispose();
		}
		
		// Reached even after dispose above; the else branch then only shows the not connected
		// state and sets the disconnected flag again.
		if (pssState.isConnected()) {
			setBatteryOk(pssState.isBatteryOK());
			setFsRun(pssState.isFSRun());
			setStRun(pssState.isSTRun());
			setConnectionState(pssState.isConnected());
			setupForce(pssState.isSTForceOn());
			setupCpuDisplay(pssState.getDisplay());
		} else {
			setConnectionState(pssState.isConnected());
		}
		
		// The name is refreshed on every tick; serial, part and IP are read only for Ethernet,
		// matching the rows createInputPane adds.
		setConnectionName(connection.getConnectionName());
		if (ConnectionUtils.isCurrentConnectionEthernet()) {
			setSerialNumber(connection.getSerialNumber());
			setPartNumber(connection.getPartNumber());
			setIpAddress(connection.getIPAddress());
		}
	}
	
	/**
	 * <p>
	 * Set the IP Address label to the specified string
	 * </p>
	 * @param ipAddress the new IP Address
	 */
	private void setIpAddress(String ipAddress) {
		_ipAddressValue.setText(ipAddress);
	}
	
	/**
	 * <p>
	 * Set the serial number label to the value specified
	 * </p>
	 * @param serialNumber the new serial number
	 */
	private void setSerialNumber(String serialNumber) {
		_serialNoValue.setText(serialNumber);	
	}
	
	/**
	 * <p>
	 * Set the part number label to the value specified
	 * </p>
	 * @param partNumber the new part number
	 */
	private void setPartNumber(String partNumber) {
		_partNoValue.setText(partNumber);
	}
	
	/**
	 * <p>
	 * Set the connection value label to the value specified
	 * </p>
	 * @param connectionName the new connection name
	 */
	private void setConnectionName(String connectionName) {
		_connectionNameValue.setText(connectionName);
	}

	/**
	 * <p>
	 * Sets the image for on or off
	 * (Sets the Pilz_Labels to Battery OK string and icon or the Battery Low string and icon)
	 * </p>
	 * @param ok true if battery ok
	 */
	private void setBatteryOk(boolean ok) {
		if (ok) {
			String ok1 = ResUtils.getResString("PG_PSS_BAT_OK");
			_batteryokResult.setIcon(_batteryOkIcon);
			_batteryokResult.setText(ok1);
		} else {
			String okOff = ResUtils.getResString("PG_PSS_BAT_LOW");
			_batteryokResult.setIcon(_batteryLowIcon);
			_batteryokResult.setText(okOff);
		}
	}

	/**
	 * <p>
	 * Sets the image for on or off
	 * (Sets the Pilz Labels to Run string and icon or the Stop string and icon)
	 * </p>
	 * @param run true for FS Running/Stopped
	 */
	private void setFsRun(boolean run) {
		if (run) {
			String run1 = ResUtils.getResString("PG_PSS_INFO_SECTION_RUN");
			_fsRunResult.setIcon(_fsIcon);
			_fsRunResult.setText(run1);
		} else {
			String stop = ResUtils.getResString("PG_PSS_INFO_SECTION_STOP");
			_fsRunResult.setIcon(_stopIcon);
			_fsRunResult.setText(stop);
		}
	}
	
	/**
	 * <p>
	 * Sets the image for on or off
	 * (Sets the Pilz Labels to Run string and icon or the Stop string and icon)
	 * </p>
	 * @param run true if ST is running
	 */
	private void setStRun(boolean run) {
		if (run) {
			String run1 = ResUtils.getResString("PG_PSS_INFO_SECTION_RUN");
			_stRunResult.setIcon(_stIcon);
			_stRunResult.setText(run1);
		} else {
			String stop = ResUtils.getResString("PG_PSS_INFO_SECTION_STOP");
			_stRunResult.setIcon(_stopIcon);
			_stRunResult.setText(stop);
		}
	} 

	/**
	 * <p>
	 * Sets the image for on or off and marks the dialog as disconnected
	 * in case of not connecting
	 * (Sets the Pilz Labels to Connected string and icon or the Not Connected string and icon)
	 * </p>
	 * @param conn true if connected
	 */
	private void setConnectionState(boolean conn) {
		if (conn) {
			String conn1 = ResUtils.getResString("PG_PSS_CONN");
			_connectionState.setIcon(_connectionOkIcon);
			_connectionState.setText(conn1);
		} else {
			String notConn = ResUtils.getResString("PG_PSS_NOT_CONN");
			_connectionState.setIcon(_connectionNotOkIcon);
			_connectionState.setText(notConn);
			Application.instance().getStateManager().getState("PSS_DIA_DISCONNECTED").setState(true);
		}
	}


	/**
	 * <p>
	 * Sets the image for on or off
	 * (Sets the Pilz Labels to Giving force string and icon or No Force string and icon)
	 * </p>
	 * @param force on if true
	 */
	private void setupForce(boolean force) {
		if (force) {
			String force1 = ResUtils.getResString("PG_PSS_FORCE");
			_forcingState.setIcon(_forceIcon);
			_forcingState.setText(force1);
		} else {
			String forceOff = ResUtils.getResString("PG_PSS_NO_FORCE");
			_forcingState.setIcon(_noForceIcon);
			_forcingState.setText(forceOff);
		}
	}

	/**
	 * <p>
	 * Sets the CPU display label to the specified text
	 * </p>
	 */
	private void setupCpuDisplay(String display) {
		_cpuDisplayValue.setText(display);
	}

	/**
	 * <p>
	 * Overridden version of processOKAction from the ancestor class
	 * </p>
	 */
	public void processOKAction() {
		// OK and cancel do the same thing: hide, stop the timer so no further polls occur, then
		// release the window.
		hide();
		_timer.stop();
		dispose();
	} 

	/**
	 * <p>
	 * Closes the dialog
	 * </p>
	 */
	public void processCancelAction() {
		hide();
		_timer.stop();
		dispose();
	} 

	/**
	 * <p>
	 * Action performed function for this timer object
	 * </p>
	 * @param e Event
	 */
	public void actionPerformed(ActionEvent e){
		getProperties();
	}

	/**
	 * <p>
	 * Overridden version of createButtonPane from the ancestor class
	 * </p>
	 * @return Component
	 */
	public Component createButtonPane(){
		JPanel buttonPanel;
		Pilz_JButton btnOK;

		Component grid;

		// OK becomes the default button, so Enter closes the dialog as the OK action does.
		JRootPane rootPane = getRootPane();
		buttonPanel = new JPanel();
		String save = ResUtils.getResString("OK");
		String str1 = "";
		String str2 = "";
		btnOK = new Pilz_JButton(save, str1, str2);
		btnOK.addActionListener(new buttonOKActionListener());
		rootPane.setDefaultButton(btnOK);
		buttonPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		// The empty label takes the spare width, pushing OK and Help to the right edge; the 3 px
		// insets leave 6 px between the two buttons.
		c.weightx = 0.1;
		JLabel space = new JLabel("");
		buttonPanel.add(space, c);
		c.gridx = 1;
		c.weightx = 0.0;
		c.insets = new Insets(0, 0, 0, 3);
		c.anchor = GridBagConstraints.WEST;
		buttonPanel.add(btnOK, c);
		c.gridx = 2;
		c.insets = new Insets(0, 3, 0, 0);
		buttonPanel.add(btnHelp, c);
		grid = buttonPanel;
		return grid;
	} //End of createButtonPane

	/**
	 * <p>
	 * Overridden version of processHelpAction from the ancestor class
	 * displays the help page
	 * </p>
	 */
	public void processHelpAction() {
		launchHelp();
	} 

	/**
	 * 
	 * <p>Title: buttonOKActionListener</p>
	 * <p>Description: ActionListener for the OK button</p>
	*/
	private class buttonOKActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			processOKAction();
		}
	} 

} //End class
