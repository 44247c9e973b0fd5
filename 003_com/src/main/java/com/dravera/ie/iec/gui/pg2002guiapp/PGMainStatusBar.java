/*
 * Builds the main window's status bar and keeps it in step with application and controller state.
 * initStatusBar lays out, left to right, a tooltip area, a logging-level label, an overwrite-mode
 * label, a project linked-state label, several connection detail fields and icons, and a license
 * launcher. Mode changes arrive through java.util.Observer (FS mode, online mode, connection
 * manager) and through IBooleanObserver (dialog states). Connection notifications go through
 * updateConnectionInfo to updateStatusBarInfo, which fills and shows the detail fields; going
 * offline hides them again. initStatusBar must run before the constructor body, which reads
 * thisClass and _tooltipLabel.
 */
package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.licensing.SWTLicenseManagerBubbleThread;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.applicationmodel.BlockObserver;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.FsStPrjProperties;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsValidator;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.gui.framework.statusbar.PilzMainStatusBar;
import com.dravera.ie.swing.gui.framework.statusbar.PilzTooltipLabel;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class PGMainStatusBar extends PilzMainStatusBar implements Observer,
		IBooleanObserver {

	private static final long		serialVersionUID	= 8269702465041742180L;
	private ImageIcon				_blankImage;
	private ProjectLinkedStateLabel	_linkedStateLabel;
	private JLabel					_logingLabel;
	private Pilz_Label				FsStLabel;
	private Pilz_Label				OnOffLabel;
	private Pilz_Label				batteryOkLabel;
	private Pilz_Label				ForcingSt;
	private Pilz_TextField			FSRunStop;
	private Pilz_TextField			STRunStop;
	private Pilz_TextField			displayText;
	private Pilz_TextField			accessUserLevel;
	/**
	 * Class of Images, used only as the anchor for getResource icon lookups; it is assigned at the
	 * start of initStatusBar, so every icon load in this class depends on that method having run
	 * first.
	 */
	private Class					thisClass;
	private PilzTooltipLabel		_tooltipLabel;
	ImageIcon						offimage1;
	/**
	 * Loaded once in initStatusBar and reused on every battery, connection and forcing update,
	 * whereas the offline and FS/ST icons are rebuilt from resources on each call.
	 */
	ImageIcon						batOkImage;
	ImageIcon						batnotOk;
	ImageIcon						ConnectionOk;
	ImageIcon						ConnectionNotOk;
	ImageIcon						Forcing;
	ImageIcon						NotForcing;

	/**
	 * constructor PGMainStatusBar
	 */
	public PGMainStatusBar() {
		// Both observables notify update(Observable, Object), which tells them apart by the
		// Integer argument. The lines after this read thisClass and _tooltipLabel, which only
		// initStatusBar assigns.
		AppOperationMode.FSmode.addObserver(this);
		AppOperationMode.online.addObserver(this);

		_blankImage = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				thisClass.getResource(ResUtils.getResString("PG_SB_BLANK_GIF"))));
		_tooltipLabel.setIcon(_blankImage);
		// Connection manager notifications arrive in update(Observable, Object) through its
		// IConnectionManager branch.
		IConnectionManager.SingleTon.instance().registerConnectionListener(
				this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.swing.gui.framework.statusbar.PilzMainStatusBar#initStatusBar
	 * ()
	 */
	@Override
	public void initStatusBar() {

		thisClass = (new Images()).getClass();
		// One constraints object is shared by most elements: gridx RELATIVE places each added
		// element to the right of the previous one in row 0. The tooltip label gets weight 1, so
		// it absorbs all spare width.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = GridBagConstraints.RELATIVE;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.ipadx = 5;
		constraints.ipady = 2;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.anchor = GridBagConstraints.WEST;
		_tooltipLabel = new PilzTooltipLabel();

		addElement(_tooltipLabel, constraints);

		// Weights drop to zero after the tooltip label, so every later element keeps its preferred
		// size and is packed against the east edge.
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.EAST;

		_logingLabel = new JLabel(" Logging level: ");
		_logingLabel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		addElement(_logingLabel, constraints);

		// These icons are locals, used only for the initial label images; the later mode updates
		// load their icons again.
		ImageIcon _greyST_image = new ImageIcon(Toolkit.getDefaultToolkit()
				.createImage(
						thisClass.getResource(ResUtils.getResString("PG_SB_ST_GIF"))));
		ImageIcon offimage = new ImageIcon(Toolkit.getDefaultToolkit()
				.createImage(
						thisClass.getResource(ResUtils.getResString("PG_SB_OFFLINE_GIF"))));
		batnotOk = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				thisClass.getResource(ResUtils.getResString("PG_SB_BATNOTOK_GIF"))));
		batOkImage = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				thisClass.getResource(ResUtils.getResString("PG_SB_BATOK_GIF"))));
		ImageIcon offimage2 = new ImageIcon(Toolkit.getDefaultToolkit()
				.createImage(
						thisClass.getResource(ResUtils.getResString("PG_SB_BLANK_GIF"))));
		ConnectionOk = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				thisClass.getResource(ResUtils.getResString("PG_SB_CONN_OK_GIF"))));
		ConnectionNotOk = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				thisClass.getResource(ResUtils.getResString("PG_SB_CONN_NOT_OK_GIF"))));
		// The forcing icons are found by literal file names rather than resource keys, both
		// resolved relative to the package of Images.
		Forcing = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				thisClass.getResource("lightning216x16.gif")));
		NotForcing = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				thisClass.getResource("grey_force_list.gif")));

		String toolST = ResUtils.getResString("PG_SB_ST_TOOL");
		String toolOffline = ResUtils.getResString("PG_SB_OFFLINE_TOOL");

		FsStLabel = new Pilz_Label(_greyST_image);
		FsStLabel.setToolTipText(toolST);
		OnOffLabel = new Pilz_Label(offimage);
		OnOffLabel.setToolTipText(toolOffline);
		batteryOkLabel = new Pilz_Label(offimage2);

		// Sized to fit the longer of the two access-right names, e.g. names of 5 and 7 characters
		// give 7.
		int textFieldSize = Math.max(ResUtils.getResString(
				"ACCESS_RIGHTS_ADMIN").length(), ResUtils.getResString(
				"ACCESS_RIGHTS_USER1").length());
		accessUserLevel = new Pilz_TextField(textFieldSize, "", "");
		displayText = new Pilz_TextField(10, "", "");
		FSRunStop = new Pilz_TextField(10, "", "");
		STRunStop = new Pilz_TextField(10, "", "");
		ForcingSt = new Pilz_Label(offimage2, "", "");
		OverwriteModeLabel modeLabel = new OverwriteModeLabel(
				"overwriteModeLabel");
		_linkedStateLabel = new ProjectLinkedStateLabel("projectLinkedStateLabel");

		accessUserLevel.setEditable(false);
		displayText.setEditable(false);
		FSRunStop.setEditable(false);
		STRunStop.setEditable(false);
		// The order of addElement calls fixes the left-to-right order on screen, after the tooltip
		// and logging labels.
		addElement(modeLabel, constraints);
		addElement(_linkedStateLabel, constraints);
		addElement(accessUserLevel, constraints);
		addElement(displayText, constraints);
		addElement(FSRunStop, constraints);
		addElement(STRunStop, constraints);
		addElement(ForcingSt, constraints);
		addElement(batteryOkLabel, constraints);
		addElement(FsStLabel, constraints);
		addElement(OnOffLabel, constraints);

		addLicenseStatusLauncher(constraints);
		// Online-only details start hidden; updateStatusBarInfo shows them when connected, and the
		// logging label is shown only by initLogging.
		accessUserLevel.setVisible(false);
		displayText.setVisible(false);
		batteryOkLabel.setVisible(false);
		FSRunStop.setVisible(false);
		STRunStop.setVisible(false);
		ForcingSt.setVisible(false);
		_logingLabel.setVisible(false);
	}

	public void initLogging() {
		Logger rootLogger = Logger.getRootLogger();
		Level level = rootLogger.getLevel();
		// A missing level, ERROR or FATAL leaves the label hidden; a more verbose level such as
		// DEBUG shows " Logging level: DEBUG".
		if (level == null || level == Level.ERROR || level == Level.FATAL) {
			return;
		}
		_logingLabel.setText(" Logging level: " + level.toString());
		_logingLabel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		_logingLabel.setVisible(true);
	}

	/**
	 * updateIfNeeded always ends by making the label visible when a project exists, so
	 * hideLabelIfNeeded must run after it for a project without a path to end up hidden.
	 */
	public void setLinkedState() {
		_linkedStateLabel.updateIfNeeded();
		_linkedStateLabel.hideLabelIfNeeded();
	}

	private void updateFsMode(boolean isOn) {
		if (isOn) {
			// The FS icon name is read through PilzResourceManager, while the ST icon and both
			// tooltips come from ResUtils.
			ImageIcon _greyFS_image = new ImageIcon(Toolkit.getDefaultToolkit()
					.createImage(
							thisClass.getResource(PilzResourceManager.instance().getResourceString(
									"PG_SB_FS_GIF"))));
			FsStLabel.setIcon(_greyFS_image);
			FsStLabel.setToolTipText(ResUtils.getResString("PG_SB_FS_TOOL"));

		} else {

			ImageIcon _greyST_image = new ImageIcon(Toolkit.getDefaultToolkit()
					.createImage(
							thisClass.getResource(ResUtils.getResString("PG_SB_ST_GIF"))));
			FsStLabel.setIcon(_greyST_image);
			FsStLabel.setToolTipText(ResUtils.getResString("PG_SB_ST_TOOL"));
		}
	}

	/**
	 * Going online only switches the icon and tooltip; the detail fields are filled later through
	 * the connection-manager path. Going offline hides the same six fields as
	 * removeConnectionInfo.
	 */
	private void updateOnlineMode(boolean isOn) {
		if (isOn) {

			OnOffLabel.setIcon(ConnectionOk);
			OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_ONLINE_TOOL"));
			updateUI();

		} else {

			ImageIcon offimage = new ImageIcon(Toolkit.getDefaultToolkit()
					.createImage(
							thisClass.getResource(ResUtils.getResString("PG_SB_OFFLINE_GIF"))));
			OnOffLabel.setIcon(offimage);
			OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_OFFLINE_TOOL"));
			accessUserLevel.setVisible(false);
			displayText.setVisible(false);
			batteryOkLabel.setVisible(false);
			FSRunStop.setVisible(false);
			STRunStop.setVisible(false);
			ForcingSt.setVisible(false);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable o, Object arg) {

		// BoolObservable notifications carry an Integer telling whether FS mode or online mode
		// changed; getState gives the new value.
		if (o instanceof BoolObservable) {
			Integer observerType = (Integer) arg;
			BoolObservable boolObservable = (BoolObservable) o;

			if (observerType == AppOperationMode.FS_MODE) {
				updateFsMode(boolObservable.getState());
			} else if (observerType == AppOperationMode.ONLINE) {
				updateOnlineMode(boolObservable.getState());
			}

		}
		else if (o instanceof IConnectionManager) {
			// notifications with bit 0x40 set are ignored here
			if ((((Integer) arg).intValue() & 0x40) == 0x40) {
				return;
			}
			// Either application online mode or the CONNECTED_TO_PSS state is enough to refresh
			// from the controller; with neither, all connection details are cleared.
			if (AppOperationMode.online.getState()
					|| PilzStateManager.getSoleInstance().getState(
							"CONNECTED_TO_PSS").getState()) {
				updateConnectionInfo();
			} else {
				removeConnectionInfo();
			}

		}

	}

	/**
	 * Only the PSS_DIA_OPEN and PSS_DIA_DISCONNECTED states are acted on; any other subject is
	 * ignored.
	 */
	public void update(IBooleanSubject arg0) {

		IBooleanSubject stateConnOpnDlg = PilzStateManager.getSoleInstance()
				.getState("PSS_DIA_OPEN");
		IBooleanSubject stateOnlineDiscDlg = PilzStateManager.getSoleInstance()
				.getState("PSS_DIA_DISCONNECTED");

		if (arg0.equals(stateConnOpnDlg)) {
			updateConnectionInfo(stateConnOpnDlg.getState());

		} else if (arg0.equals(stateOnlineDiscDlg)) {

			// A true disconnected state shows the not-connected icon and updates the window title;
			// false is treated as a connection being back.
			boolean discState = stateOnlineDiscDlg.getState();
			if (discState) {
				OnOffLabel.setIcon(ConnectionNotOk);
				OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_ONLINE_NO_CON"));
				((PGMainFrame) PGMainFrame.instance()).setOnlineDiscTitle();
			} else {
				updateConnectionInfo(true);
			}

		}

	}

	/**
	 * Changes only the online icon and tooltip; the detail fields keep their current text and
	 * visibility.
	 */
	public void updateConnectionInfo(boolean isConnected) {

		if (isConnected) {
			OnOffLabel.setIcon(ConnectionOk);
			OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_ONLINE_TOOL"));

		} else {

			ImageIcon offimage = new ImageIcon(Toolkit.getDefaultToolkit()
					.createImage(
							thisClass.getResource(ResUtils.getResString("PG_SB_OFFLINE_GIF"))));
			OnOffLabel.setIcon(offimage);
			OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_OFFLINE_TOOL"));
		}
		updateUI();

	}

	/**
	 * Returns the bar to the offline look: all six connection detail elements hidden and the
	 * offline icon reloaded.
	 */
	private void removeConnectionInfo() {
		accessUserLevel.setVisible(false);
		displayText.setVisible(false);
		batteryOkLabel.setVisible(false);
		FSRunStop.setVisible(false);
		STRunStop.setVisible(false);
		ForcingSt.setVisible(false);
		ImageIcon offimage = new ImageIcon(Toolkit.getDefaultToolkit()
				.createImage(
						thisClass.getResource(ResUtils.getResString("PG_SB_OFFLINE_GIF"))));
		OnOffLabel.setIcon(offimage);
		OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_OFFLINE_TOOL"));
	}

	private void updateConnectionInfo() {
		// When not connected, only the icon, tooltip and title change; detail fields keep whatever
		// visibility they had from an earlier refresh.
		if (IConnectionManager.SingleTon.instance().isConnected()) {
			updateStatusBarInfo();
		} else {
			OnOffLabel.setIcon(ConnectionNotOk);
			OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_ONLINE_NO_CON"));
			((PGMainFrame) PGMainFrame.instance()).setOnlineDiscTitle();

		}
	}

	/**
	 * Every value is a separate query on the connection manager singleton, and the method also
	 * writes the shared FORCE_IN_PROCESS state, so observers of that state are driven from here.
	 */
	private void updateStatusBarInfo() {

		if (IConnectionManager.SingleTon.instance().isBatteryOK()) {

			batteryOkLabel.setIcon(batOkImage);
			batteryOkLabel.setToolTipText(ResUtils.getResString("PG_PSS_BAT_OK"));

		} else {

			batteryOkLabel.setIcon(batnotOk);
			batteryOkLabel.setToolTipText(ResUtils.getResString("PG_PSS_BAT_LOW"));

		}

		if (IConnectionManager.SingleTon.instance().isConnected()) {

			OnOffLabel.setIcon(ConnectionOk);
			OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_ONLINE_CON_OK"));

			((PGMainFrame) PGMainFrame.instance()).setOnlineDiscTitle();

		} else {

			OnOffLabel.setIcon(ConnectionNotOk);
			OnOffLabel.setToolTipText(ResUtils.getResString("PG_SB_ONLINE_NO_CON"));

			((PGMainFrame) PGMainFrame.instance()).setOnlineDiscTitle();
		}

		if (IConnectionManager.SingleTon.instance().isFSRun()) {

			// The leading space pads the text away from the field border; the ST field below
			// follows the same pattern.
			FSRunStop.setText(" " + ResUtils.getResString("PG_SB_FS_RUN"));
		} else {

			FSRunStop.setText(" " + ResUtils.getResString("PG_SB_FS_STOP"));
		}
		if (IConnectionManager.SingleTon.instance().isSTRun()) {
			STRunStop.setText(" " + ResUtils.getResString("PG_SB_ST_RUN"));
		} else {
			STRunStop.setText(" " + ResUtils.getResString("PG_SB_ST_STOP"));
		}
		if (IConnectionManager.SingleTon.instance().isSTForceOn()) {
			PilzStateManager.getSoleInstance().getState(
					"FORCE_IN_PROCESS").setState(true);
			ForcingSt.setToolTipText(ResUtils.getResString("PG_INTER_Forcing_ST"));
			ForcingSt.setIcon(Forcing);
		} else {
			PilzStateManager.getSoleInstance().getState(
					"FORCE_IN_PROCESS").setState(false);
			ForcingSt.setToolTipText(ResUtils.getResString("PG_INTER_Not_Forcing_ST"));
			ForcingSt.setIcon(NotForcing);

		}
		String displayCaption = IConnectionManager.SingleTon.instance().getDisplay();
		// A null display caption is shown as a single space rather than keeping the old text.
		if (displayCaption != null) {
			displayText.setText(" " + displayCaption);
		} else {
			displayText.setText(" ");
		}

		// The user field is only ever shown here, never hidden, so once shown it stays visible
		// until the offline or remove path hides it.
		if (AccessRightsValidator.instance().isPssProtected(
				((PGMainFrame) PGMainFrame.instance()).getPssAccessRights())) {
			accessUserLevel.setText((AccessRightsValidator.instance().getCurrentUserName()));
			accessUserLevel.setVisible(true);
		}
		displayText.setVisible(true);
		batteryOkLabel.setVisible(true);
		FSRunStop.setVisible(true);
		STRunStop.setVisible(true);
		ForcingSt.setVisible(true);
		// Revalidation is needed because visibility changes alter the layout of the bar.
		this.revalidate();

	}

	public JLabel getToolTipLabel() {
		return _tooltipLabel;
	}

	/**
	 * Shows the overwrite shortcut text: overwrite mode switches it between enabled and disabled,
	 * the focus states decide whether it is visible, and it is hidden while CONNECTED_TO_PSS is
	 * true.
	 */
	private class OverwriteModeLabel extends Pilz_Label implements
			IBooleanObserver {
		private static final long	serialVersionUID	= 2406348074675625354L;

		public OverwriteModeLabel(ImageIcon arg0) {
			super(arg0);
			init();
		}

		public OverwriteModeLabel(String arg0) {
			super(arg0);
			init();
		}

		private void init() {

			setText(" " + ResUtils.getResString("PG_SB_OVERWRITE_SHORTCUT"));

			IBooleanSubject overwriteModeState = PilzStateManager
					.getSoleInstance().getState("OVERWRITE_MODE");
			IBooleanSubject editableFrameFocusState = PilzStateManager
					.getSoleInstance().getState(
							"EDITABLE_FRAME_FOCUSED");
			IBooleanSubject codeFrameFocusState = PilzStateManager
					.getSoleInstance().getState(
							"CODE_FRAME_FOCUSED");
			IBooleanSubject connectedToPSS_State = PilzStateManager
					.getSoleInstance().getState("CONNECTED_TO_PSS");

			// Attached to four states so that update runs whenever any of them changes.
			overwriteModeState.attach(this);
			editableFrameFocusState.attach(this);
			codeFrameFocusState.attach(this);
			connectedToPSS_State.attach(this);

			// The initial look is computed from three states; the connection state is not replayed
			// here and only takes effect when it changes.
			update(overwriteModeState);
			update(editableFrameFocusState);
			update(codeFrameFocusState);
		}

		public void update(IBooleanSubject arg0) {

			IBooleanSubject state = PilzStateManager.getSoleInstance().getState(
					"OVERWRITE_MODE");
			IBooleanSubject stateEditable = PilzStateManager.getSoleInstance()
					.getState("EDITABLE_FRAME_FOCUSED");
			IBooleanSubject stateCode = PilzStateManager.getSoleInstance()
					.getState("CODE_FRAME_FOCUSED");
			boolean onLine = AppOperationMode.online.getState();
			IBooleanSubject stateConnected = PilzStateManager.getSoleInstance()
					.getState("CONNECTED_TO_PSS");

			if (arg0.equals(state)) {

				// Overwrite mode only enables or disables the label; visibility is left to the
				// focus branches.
				if (PilzStateManager.getSoleInstance().getState(
						"CONNECTED_TO_PSS").getState()) {
					setVisible(false);
				} else {
					setEnabled(arg0.getState());
				}

			} else if (arg0.equals(stateEditable) || arg0.equals(stateCode)) {

				if (PilzStateManager.getSoleInstance().getState(
						"CONNECTED_TO_PSS").getState()) {
					setVisible(false);
				} else {
					// Visible only when the changed focus state is true, a code frame has focus
					// and the application is offline; e.g. an editable non-code frame focused
					// gives false and hides the label.
					boolean enabled = (arg0.getState()
							&& stateCode.getState() && (!onLine));
					setVisible(enabled);
				}

			} else if (arg0.equals(stateConnected)) {

				if (stateConnected.getState()) {
					// Here arg0 is the connected state and is true in this branch, so the
					// expression evaluates to false and the label is hidden.
					boolean isActivated = (!arg0.getState()
							&& stateCode.getState() && (!onLine));
					setVisible(isActivated);
				} else {

					// When the connection ends with a code block frame selected, both focus states
					// are set to true; the label is attached to both of them.
					JInternalFrame selFrame = PGMainFrame.getDesktop()
							.getSelectedFrame();
					if (selFrame != null && selFrame instanceof CodeBlockFrame) {
						stateCode.setState(true);
						stateEditable.setState(true);
					}
				}

			}

		}
	}
	
	/**
	 * Adds a fixed 23 by 23 panel holding a Canvas, which serves as parent for the license bubble
	 * thread, plus the license icon. Double-clicking hands license handling to the main frame;
	 * entering the panel can reopen a closed bubble.
	 */
	@Override
	protected void addLicenseStatusLauncher(GridBagConstraints constraints) {
		JPanel licenseLabelPanel = new JPanel();
		licenseLabelPanel.setMinimumSize(new Dimension(23, 23));
		licenseLabelPanel.setPreferredSize(new Dimension(23, 23));
		licenseLabelPanel.setMaximumSize(new Dimension(23, 23));
		final Canvas bubbleParent = new Canvas();
		licenseLabelPanel.add(bubbleParent);
		boolean modifiedProject = PilzStateManager.getSoleInstance().getState(
		"PROJECT_MODIFIED").getState();
		// The bubble is created with the PROJECT_MODIFIED state as it is at this moment.
		_bubble = new SWTLicenseManagerBubbleThread(bubbleParent, modifiedProject);
		licenseLabelPanel.addMouseListener(new MouseListener() {
	
			public void mouseClicked(MouseEvent e) {
				// Only a double click acts: the bubble is destroyed, the main window is made
				// focusable again, and the main frame handles the license.
				if (e.getClickCount() == 2) {
					_bubble.destroy();
					((PGMainFrame) PGMainFrame.instance())
							.setFocusableWindowState(true);
					((PGMainFrame) PGMainFrame.instance()).handleLicense();
				}
			}
	
			public void mousePressed(MouseEvent e) {
	
			}
	
			public void mouseReleased(MouseEvent e) {
			}
	
			public void mouseExited(MouseEvent e) {
	
			}
	
			public void mouseEntered(MouseEvent e) {
				// mouseMoved records the last pointer position, so entering at exactly that point
				// does not reopen the bubble.
				if (!e.getPoint().equals(lastMousePosition)) {
		 
					// bubble has been closed: a new one is opened.
					boolean focused = false;
					// With no main frame set, the window is treated as focused.
					if (_mainFrame == null) {
						focused = true;
					} else {
						focused = _mainFrame.isFocused();
					}
					boolean modifiedProject = 
						PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED").getState();
					// A new bubble thread replaces the old one only when the old bubble reports
					// closed and the window is focused; the modified flag is read again for it.
					if (_bubble.isBubbleClosed() && focused) {
						_bubble = null;
						_bubble = new SWTLicenseManagerBubbleThread(bubbleParent, modifiedProject);
						_bubble.start();
					}
				}
			}
		});
		licenseLabelPanel.addMouseMotionListener(new MouseMotionListener() {
	
			public void mouseDragged(MouseEvent e) {
	
			}
	
			public void mouseMoved(MouseEvent e) {
				lastMousePosition = e.getPoint();
			}
	
		});
		licenseLabelPanel.setLayout(new BorderLayout());
		JLabel iconLabel = new JLabel();
		// The icon is looked up by the system class loader under images/, with the file name taken
		// from the LICENSE_KEY_ICON resource.
		URL licenseIconURL = ClassLoader.getSystemResource("images/" + PCFResourceManager.instance().getResourceString("LICENSE_KEY_ICON",false));
		iconLabel.setIcon(new ImageIcon(licenseIconURL));
		licenseLabelPanel.add(iconLabel, BorderLayout.CENTER);
		// Fresh default constraints are used here, not the shared ones from initStatusBar.
		addElement(licenseLabelPanel, new GridBagConstraints());
	}

	/**
	 * Shows a linked or unlinked icon for the current project, plus an HTML tooltip with project
	 * name, CRC and link date. It refreshes on REWIRE_NOT_RUNNING changes, FS mode, online and
	 * project-loaded notifications, and block events.
	 */
	private class ProjectLinkedStateLabel extends Pilz_Label implements
			IBooleanObserver, Observer, BlockObserver {

		private static final long	serialVersionUID	= 5964493883915413720L;
		private Icon				_linkedIcon;
		private Icon				_unlinkedIcon;
		private static final String	SPACE				= " ";
		private static final String	BLANK_STRING		= "";
		private static final String	NL					= "<br>";
		private static final String	NBSP				= "&nbsp;";

		public ProjectLinkedStateLabel(ImageIcon arg0) {
			super(arg0);
			init();
		}

		public ProjectLinkedStateLabel(String arg0) {
			super(arg0);
			init();
		}

		private void init() {
			setText("");
			_linkedIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					thisClass.getResource(ResUtils.getResString("PG_SB_LINKED_ICON"))));
			_unlinkedIcon = new ImageIcon(Toolkit.getDefaultToolkit()
					.createImage(thisClass.getResource(ResUtils.getResString("PG_SB_UNLINKED_ICON"))));

			PilzStateManager.getSoleInstance().getState(
					"REWIRE_NOT_RUNNING").attach(this);
			AppOperationMode.FSmode.addObserver(this);
			AppOperationMode.online.addObserver(this);
			AppOperationMode.projectLoaded.addObserver(this);
			BlockSubject.getInstance().addObserver(this);
			// Stays hidden until updateIfNeeded finds a project.
			setVisible(false);
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}

		public void update(IBooleanSubject arg0) {
			updateIfNeeded();
		}

		protected void updateIfNeeded() {
			// With no project nothing changes, including the LINKED state.
			if (Application.instance().getProject() == null) {
				return;
			}
			boolean isOnline = Application.instance().getPss().IsOnline();
			boolean isValid = !isOnline;
			boolean isLinked = false;
			// Link status is checked only after a successful link, with the check told to validate
			// only when offline. Online always shows the linked icon; e.g. offline, link
			// succeeded, IsLinked false gives the unlinked icon and LINKED set false.
			if (Application.instance().isLinkSucess()) {
				isLinked = Application.instance().getProject()
						.IsLinked(isValid);
			}
			if (isOnline || isLinked) {
				// Inside this inner class this call resolves to the inner setLinkedState, which
				// sets the icon, not to the outer status bar's method of the same name.
				setLinkedState();
			} else {
				setUnLinkedState();
			}
			PilzStateManager.getSoleInstance().getState("LINKED")
					.setState(isLinked);
			setVisible(true);
			setUpToolTip();
		}

		/**
		 * Can only hide the label, when the project has no path; making it visible is left to
		 * updateIfNeeded.
		 */
		protected void hideLabelIfNeeded() {
			if (Application.instance().getProject() == null) {
				return;
			}
			if (Application.instance().getProject().GetPath() == null) {
				setVisible(false);
			}
		}

		protected void setUpToolTip() {
			this.setToolTipText(compileToolTip());
		}

		protected String compileToolTip() {
			FsStPrjProperties prjProperties = Application.instance()
					.getProject().GetFsStPrjProperties();
			// Three HTML lines, each starting with a non-breaking space and separated by <br>; a
			// zero CRC and a non-positive link time leave their values empty.
			StringBuffer tipText = new StringBuffer();
			tipText.append("<html>");
			tipText.append(NBSP).append(
					ResUtils.getResString("PG_SB_PROJECT_NAME")).append(SPACE);
			tipText.append(prjProperties.get_pName()).append(NL);
			tipText.append(NBSP).append(ResUtils.getResString("PG_SB_CRC"))
					.append(SPACE);
			short crcval = prjProperties.get_usCRC();
			if (crcval != 0) {
				tipText.append(PGApplicationDefaults.getSoleInstance()
						.getHexRepresentation(crcval));
			} else {
				tipText.append(BLANK_STRING );
			}
			tipText.append(NL);
			tipText.append(NBSP).append(
					ResUtils.getResString("PG_SB_LINK_DATE")).append(SPACE);
			long ulDateTime = prjProperties.get_ulDateTime();
			if (ulDateTime > 0) {
				tipText.append(compileDate(ulDateTime));
			} else {
				tipText.append(BLANK_STRING);
			}
			tipText.append("</html>");
			return tipText.toString();
		}

		protected String compileDate(long userTime) {
			// The stored time is in seconds and Date expects milliseconds, e.g. 60 becomes 60000
			// ms, one minute after the epoch.
			Date pcTimeDate = new Date(userTime * 1000);
			DateFormat formatter = DateFormat
					.getDateTimeInstance(DateFormat.SHORT,
							DateFormat.SHORT);
			if (formatter instanceof SimpleDateFormat) {
				SimpleDateFormat newFormatter = (SimpleDateFormat) formatter;
				// The SHORT date-time pattern is replaced by the DATEFORMAT_MEDIUM resource
				// pattern; the fallback branch formats the date without a time.
				newFormatter.applyPattern(ResUtils.getResString("DATEFORMAT_MEDIUM"));
				return newFormatter.format(pcTimeDate);
			} else {
				return DateFormat.getDateInstance(DateFormat.SHORT).format(
						pcTimeDate);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Observer#update(java.util.Observable,
		 * java.lang.Object)
		 */
		public void update(Observable o, Object arg) {
			// Project loaded and online changes also re-check the path for hiding; an FS mode
			// change only refreshes, and any other argument is ignored.
			if (arg.equals(AppOperationMode.PROJECT_LOADED)) {
				updateIfNeeded();
				hideLabelIfNeeded();
			} else if (arg.equals(AppOperationMode.FS_MODE)) {
				updateIfNeeded();
			} else if (arg.equals(AppOperationMode.ONLINE)) {
				updateIfNeeded();
				hideLabelIfNeeded();
			}
		}

		public void update(BlockEvent blockEvent, boolean observerFlg) {
			// Icon-change events are skipped; every other block event type refreshes the linked
			// state.
			switch (blockEvent.getEventType()) {
			case BlockSubject.ICON_CHANGED:
				return;
			}
			updateIfNeeded();
		}

		protected void setLinkedState() {
			this.setIcon(_linkedIcon);
			this.revalidate();
		}

		protected void setUnLinkedState() {
			this.setIcon(_unlinkedIcon);
			this.revalidate();
		}
	}

}
