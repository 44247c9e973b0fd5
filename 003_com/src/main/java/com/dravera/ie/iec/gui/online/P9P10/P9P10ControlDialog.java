/*
 * Builds a dialog for working with a controller over a serial connection: a configuration box
 * (project directory, connection name, instance number), an actions box with four buttons, a table
 * for the controller's error stack and a shared message list. Download and upload check the
 * settings, create the project directory if it is missing, and pass the connection string,
 * directory and instance number to a progress dialog that runs the whole transfer. Error-stack
 * mode connects once, then a Swing Timer polls through actionPerformed and updateErrorStack while
 * the other inputs stay disabled, until stopErrorStack stops the timer and disconnects. The
 * _runningErrorStack flag is the state that the error-stack button, processOKAction and
 * windowClosing all read, so polling is stopped before the dialog goes away. Start/stop connects,
 * toggles the run state, reports the state read back and disconnects again.
 */
package com.dravera.ie.iec.gui.online.P9P10;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IErrorStackList;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.connections.Connection;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class P9P10ControlDialog extends BaseDialog implements
                                                   ActionListener, WindowListener {
  /**
   * Root panel built by createInputPane as a two-by-two grid: configuration and actions on top,
   * error-stack table and messages below.
   */
  private JPanel _inputPane = null;
  
  /**
   * Read-only; its text is set only through the browse button, by processFileDialog.
   */
  private JTextField                 _projectDirectory;
  private Pilz_JComboBox             _comPortList;
  private Pilz_TextField             _plcNumber;
  private Pilz_JButton _errorStack;
  private Pilz_JButton _browseProjDir;
  private Pilz_JButton _downloadToPlc;
  private Pilz_JButton _uploadToPlc;
  private Pilz_JButton _stopStart;
  /**
   * Display-only table over _model; it starts with sixteen blank rows and gets real rows on each
   * successful poll.
   */
  private P9P10Table _table;
  private ErrorStackModel                    _model;
  /**
   * Being static, one timer is shared by every instance of this dialog; startTimer replaces it
   * with a new Timer on each start of error-stack polling.
   */
  private static Timer _timer;    // update timer
  /**
   * True from a successful startErrorStack until stopErrorStack; it decides whether the
   * error-stack button starts or stops polling and whether closing must stop it.
   */
  private boolean _runningErrorStack = false;
  // timer constants
  private static final int DELAY          = 3000;  // in millisecs (3 seconds)

  /**
   * Constructor
   * @param owner
   */
  public P9P10ControlDialog( Frame owner ) {
    super(owner, ResUtils.getResString("P9P10_DIALOG_TITLE"),
        (short) 4, true, ResUtils.getNonResStr("HELPTAG_DIA_P9P10_DLG"), ResUtils.getHelpLocation());
    // pack makes the dialog displayable and lays out the OK button, so setButtonText can get a
    // Graphics from it and keep its laid-out height.
    pack();
    setButtonText(ResUtils.getResString("ACCESS_RIGHTS_CLOSE"), btnOK);

    // hide the help button
    btnHelp.setVisible(false);
    setResizable(false);
    // The dialog listens to itself so that windowClosing can stop polling and reset the main
    // frame's open flag when closed from the title bar.
    addWindowListener(this);
  }

  /**
   * Sets the button text and sizes the button to fit it.
   */
  private void setButtonText(String txt, Pilz_JButton b) {
    b.setText(txt);
    Graphics2D g2 = (Graphics2D)b.getGraphics();
    Font f = b.getFont();
    g2.setFont(f);
    FontRenderContext frc = g2.getFontRenderContext();
    Rectangle2D r2D = f.getStringBounds("  " + txt + "  ", frc);
    int wid = (int) r2D.getWidth();
    Dimension d = new Dimension(wid, (int) b.getSize().getHeight());
    b.setSize(d);
    b.setPreferredSize(d);
    b.setMaximumSize(d);
    b.setMinimumSize(d);
  }

  /**
   * Override to create the input pane and its custom elements
   * 
   * @see com.dravera.ie.swing.gui.BaseDialog#createInputPane()
   */
  public Component createInputPane() {
    _inputPane = new JPanel( new GridBagLayout() );

    GridBagConstraints c = new GridBagConstraints();

    c.gridx = 0;
    c.gridy = 0;
    JPanel topLeftPnl = createTopLeftPanel();
    _inputPane.add( topLeftPnl, c);
    
    c.gridx = 1;
    c.gridy = 0;
    // The actions box is given the configuration box's preferred size, so both top boxes have the
    // same size.
    _inputPane.add(createTopRightPanel(topLeftPnl.getPreferredSize()), c);
    
    c.gridx = 0;
    c.gridy = 1;
    // Only the bottom row fills its cells, letting the table and the message list take the space
    // the grid gives them.
    c.fill = GridBagConstraints.BOTH;
    JPanel errorStackPnl = createErrorStackPanel();
    _inputPane.add(errorStackPnl, c);

    c.gridx = 1;
    c.gridy = 1;
    c.fill = GridBagConstraints.BOTH;
    _inputPane.add(createMessagesPanel(), c);
     
    return _inputPane;
  }

  private JPanel createTopLeftPanel() {
    JPanel  cfgPanel = new JPanel(new GridBagLayout());
    cfgPanel.setBorder( BorderFactory.createTitledBorder(ResUtils.getResString("P9P10_CONFIG_TITLE")) );
   
    JPanel filePnl = new JPanel();
    Pilz_Label lab = new Pilz_Label(ResUtils.getResString("P9P10_PROJ_DIR_LABEL"));
    _projectDirectory = new JTextField(40);
    _projectDirectory.setEditable(false);
    // The tooltip is refreshed on each mouse entry, so it always shows the current path, which can
    // be longer than the forty visible columns.
    _projectDirectory.addMouseListener(new MouseAdapter() {
      public void mouseEntered(java.awt.event.MouseEvent evt) {
        JTextField jt = (JTextField)evt.getSource();
        // This will determine whether we show the Text or no Tooltip
        jt.setToolTipText(_projectDirectory.getText());
      }
    });

    _browseProjDir = new Pilz_JButton("...", "", "");
    _browseProjDir.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) { processFileDialog(); }
    });
    setButtonSize(_browseProjDir);
    filePnl.add(lab);
    filePnl.add(_projectDirectory);
    filePnl.add(_browseProjDir);

    GridBagConstraints c1 = new GridBagConstraints();
    c1.gridx=0;
    c1.gridy=0;
    c1.anchor = GridBagConstraints.WEST;
    c1.gridwidth=3;
    cfgPanel.add(filePnl, c1);
    c1.gridwidth = 1;
    
    JPanel  comPortPnl = new JPanel();
    lab = new Pilz_Label(ResUtils.getResString("P9P10_CONNECTION_LABEL"));
    _comPortList = new Pilz_JComboBox("", "");
    IConnectionManager cm = IConnectionManager.SingleTon.instance();
    // The result of this first call is not used; the list is fetched again on the next line.
    cm.getConnections();
    // only add serial connections (type 1) to list    
    Vector conArray = cm.getConnections();
    // Only connection names go into the list; getConnectionString later builds the connection
    // string from the selected name.
    for (final Iterator iter = conArray.iterator(); iter.hasNext();) {
      Connection conn = (Connection) iter.next();
      if (conn.getConnectionType() == 1)
        _comPortList.addItem(conn.getConnectionName());
    }
    comPortPnl.add(lab);
    comPortPnl.add(_comPortList);
    c1.gridx=0;
    c1.gridy=1;
    cfgPanel.add(comPortPnl, c1);
    
    JPanel  plcNumberPnl = new JPanel();
    lab = new Pilz_Label(ResUtils.getResString("P9P10_PLC_NUM_LABEL"));
    // Starts at 0; the verifier keeps focus in the field until its text is a whole number from 0
    // to 31.
    _plcNumber = new Pilz_TextField(2, "", "");
    _plcNumber.setText("0");
    _plcNumber.setInputVerifier(new InstanceNumberVerifier());
    plcNumberPnl.add(lab);
    plcNumberPnl.add(_plcNumber);
    c1.gridx=2;
    c1.gridy=1;
    cfgPanel.add(plcNumberPnl, c1);
    
    return cfgPanel;
  }
  
  private JPanel createTopRightPanel(Dimension defDim) {
    JPanel  actionPnl = new JPanel(new GridBagLayout());
    actionPnl.setBorder( BorderFactory.createTitledBorder(ResUtils.getResString("P9P10_ACTIONS_TITLE")) );
    actionPnl.setPreferredSize(defDim);

    _downloadToPlc = new Pilz_JButton(ResUtils.getResString("P9P10_DOWNLOAD_BUTTON"), "", "");
    _downloadToPlc.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        // Passing true also requires a project directory, since the transfer reads or writes files
        // there.
        if (isSettingsValid(true)) {
          File dir = new File(_projectDirectory.getText());
          if (!dir.exists())
            dir.mkdirs();
          BackupFileDownloadProgressDialog downloadBFDialog = new BackupFileDownloadProgressDialog(
              (PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PG_DLP_DOWNLOAD_PROGRESS"));
          // The progress dialog gets everything it needs here; executeWholeProcess then runs the
          // download.
          downloadBFDialog.setDownloadData(getConnectionString(), _projectDirectory.getText(), getInstanceNumber());
          downloadBFDialog.executeWholeProcess();
        }
      }
    });

    GridBagConstraints c1 = new GridBagConstraints();
    c1.gridx=0;
    c1.gridy=0;
    setButtonSize(_downloadToPlc);
    // Insets of 30 on the facing sides and 10 between rows give a 60-pixel gap between the two
    // button columns and 20 between the rows.
    c1.insets = new Insets(0, 0, 10, 30);
    actionPnl.add(_downloadToPlc, c1);

    _uploadToPlc = new Pilz_JButton(ResUtils.getResString("P9P10_UPLOAD_BUTTON"), "", "");
    _uploadToPlc.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (isSettingsValid(true)) {
          // confirm there are files in the dir to overwrite!
          File dir = new File(_projectDirectory.getText());
          if (!dir.exists()) {
            dir.mkdirs();
          } else {
            // The overwrite prompt appears only for a directory that already exists and holds at
            // least one .bin file; a new directory goes straight to the upload.
            if (containsBinFiles(_projectDirectory.getText())) {
              int choice = Pilz_JOptionPane.showConfirmDialog((PGMainFrame)PGMainFrame.instance(),
                  ResUtils.getResString("P9P10_PLC_DIR_CONTAINS_BIN_FILES"),
                  Application.instance().getDialogTitle(), 
                  JOptionPane.YES_NO_OPTION,
                  JOptionPane.WARNING_MESSAGE, null);
              // Only an explicit Yes lets the upload proceed; closing the prompt returns
              // CLOSED_OPTION and cancels the upload like No.
              if (choice != JOptionPane.YES_OPTION)
                return;
            }
          }
          BackupFileUploadProgressDialog uploadBFDialog = new BackupFileUploadProgressDialog(
              (PGMainFrame)PGMainFrame.instance(), ResUtils.getResString("PG_UPL_UPLOAD"));
          uploadBFDialog.setUploadData(getConnectionString(), _projectDirectory.getText(), getInstanceNumber());
          uploadBFDialog.executeWholeProcess();
        }
      }
    });

    c1.gridx=1;
    c1.gridy=0;
    setButtonSize(_uploadToPlc);
    c1.insets = new Insets(0, 30, 10, 0);
    actionPnl.add(_uploadToPlc, c1);

    _errorStack = new Pilz_JButton(ResUtils.getResString("P9P10_START_ERROR_STACK_BUTTON"), "", "");
    _errorStack.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        Application.instance().getLogger(getClass().getName())
            .debug(">>> ErrorStack Button actionPerformed: " + e.getActionCommand());
        // The same button toggles: while polling it stops, otherwise it starts after the settings
        // pass.
        if (_runningErrorStack == true) {
          stopErrorStack();
        } else {
          // False skips the directory check, because reading the error stack uses no project
          // files.
          if (isSettingsValid(false)) {  
            startErrorStack();
          }
        }
        Application.instance().getLogger(getClass().getName())
            .debug("<<< ErrorStack Button actionPerformed: " + e.getActionCommand());
      }
    });
    c1.gridx=0;
    c1.gridy=1;
    setButtonSize(_errorStack);
    c1.insets = new Insets(10, 0, 0, 30);
    actionPnl.add(_errorStack, c1);

    _stopStart = new Pilz_JButton(ResUtils.getResString("P9P10_STOP_START_PLC_BUTTON"), "", "");
    _stopStart.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        // The short-circuit means no connection is tried when the settings are invalid;
        // connectToPlc reports its own failures to the message list.
        if (isSettingsValid(false) && (connectToPlc(getConnectionString(), getInstanceNumber()))) {
          // The current run state decides the command, so each press flips a running controller to
          // stopped and a stopped one to running.
          if (Application.instance().getPlc().GetStatus(getInstanceNumber()).isSTRun()) {
            Application.instance().getPlc().Stop(getInstanceNumber());
          } else {
            Application.instance().getPlc().Start(getInstanceNumber());
          }
          // The status is read again after the command, so the message reflects what the
          // controller reports rather than what was requested.
          if (Application.instance().getPlc().GetStatus(getInstanceNumber()).isSTRun())
            PlcMessageView.get().addMessage(ResUtils.getResString("P9P10_PLC_RUNNING"), 0x20000000);
          else
            PlcMessageView.get().addMessage(ResUtils.getResString("P9P10_PLC_STOPPED"), 0x20000000);
          // This action keeps no connection open; it cannot overlap with polling, because
          // enableOnlineActions disables this button while the error stack runs.
          Application.instance().getPlc().Disconnect();
        }
      }
    });
    c1.gridx=1;
    c1.gridy=1;
    setButtonSize(_stopStart);
    c1.insets = new Insets(10, 30, 0, 0);
    actionPnl.add(_stopStart, c1);
    return actionPnl;
  }
  
  private JPanel createErrorStackPanel() {
    JPanel errorPnl = new JPanel(new GridBagLayout());
    errorPnl.setBorder( BorderFactory.createTitledBorder( ResUtils.getResString("P9P10_ERRORSTACK_TITLE")) );
    _model = new ErrorStackModel();

    // Four parallel arrays of sixteen single-space entries give the table sixteen placeholder
    // rows, so it has its size before any data arrives.
    String[] id = new String[]{" ", " ", " ", " ",
                               " ", " ", " ", " ",
                               " ", " ", " ", " ",
                               " ", " ", " ", " "};
    String[] network = new String[]{" ", " ", " ", " ", 
                                    " ", " ", " ", " ", 
                                    " ", " ", " ", " ", 
                                    " ", " ", " ", " "};
    String[] instance = new String[]{" ", " ", " ", " ", 
                                     " ", " ", " ", " ", 
                                     " ", " ", " ", " ", 
                                     " ", " ", " ", " "};
    String[] text = new String[]{" ", " ", " ", " ",
                                 " ", " ", " ", " ",
                                 " ", " ", " ", " ",
                                 " ", " ", " ", " "};
    _model.fillModel(id, network, instance, text);

    _table = new P9P10Table(_model, true);

    JScrollPane sp = new JScrollPane(_table);

    // Disabled and without selection, the table only displays data.
    _table.setEnabled(false);
    _table.setColumnSelectionAllowed(false);
    _table.setRowSelectionAllowed(false);

    sp.validate();
    // The same column packing is repeated in updateErrorStack after each data change.
    _table.packColumns(2);
    _table.validate();
    _table.setSize(_table.getPreferredSize());
    
    GridBagConstraints spc = new GridBagConstraints();
    spc.gridx=0;
    spc.gridy=0;
    spc.fill=GridBagConstraints.BOTH;
    errorPnl.add(sp, spc);
    return errorPnl;
  }

  private JScrollPane createMessagesPanel() {
    // The message view is shared through PlcMessageView.get(); messages from every action land in
    // it, and it is cleared when the dialog closes.
    JScrollPane sp = new JScrollPane(PlcMessageView.get().getDisplayedComponent(),
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    sp.getVerticalScrollBar().setFocusable(false);
    sp.getHorizontalScrollBar().setFocusable(false);
    sp.getViewport().setBackground(Color.white);
    sp.setBorder( BorderFactory.createTitledBorder( ResUtils.getResString("P9P10_MESSAGELIST_TITLE")) );
    return sp;
  }
  
  /**
   * Sizes the button to fit its current text.
   */
  private void setButtonSize(Pilz_JButton btn) {
    String txt = btn.getText();
    Graphics2D g2 = (Graphics2D)getOwner().getGraphics();
    Font f = btn.getFont();
    g2.setFont(f);
    FontRenderContext frc = g2.getFontRenderContext();
    Rectangle2D r2D = f.getStringBounds("  " + txt + "  ", frc);
    int wid = (int) r2D.getWidth();

    String s = " TI " + txt + "  ";
    r2D = f.getStringBounds(s, frc);
    int hgt = (int) r2D.getHeight();
    hgt += hgt/2;

    Dimension d = new Dimension(wid, hgt);
    btn.setSize(d);
    btn.setPreferredSize(d);
    btn.setMaximumSize(d);
    btn.setMinimumSize(d);
  }
  
  /**
   * Clears the messages, stops the error stack polling and closes the dialog.
   */
  public void processOKAction() {
    // Order matters: messages are cleared, polling is stopped (which also disconnects), the main
    // frame's open flag is reset, and only then is the dialog disposed.
    Application.instance().getLogger(getClass().getName()).debug(">>> processOKAction");
    PlcMessageView.get().clear();
    if (_runningErrorStack == true)
      stopErrorStack();
    
    PGMainFrame frm = (PGMainFrame) PGMainFrame.instance();
    PGMainFrame.setPLC_CONFIG_OPEN(false);
    dispose();
    Application.instance().getLogger(getClass().getName()).debug("<<< processOKAction");
  }

  public void startTimer() {
    // The timer repeats every DELAY milliseconds with this dialog as listener; its first tick also
    // comes only after DELAY, which is why startErrorStack updates once at once.
    _timer = new Timer(DELAY, this);

    Application.instance().getLogger(getClass().getName()).debug("Starting Error Stack Update Timer...");
    _timer.start();
  }

  public void actionPerformed( ActionEvent e ) {
    // is it the stack error timer?
    if( e.getSource() == _timer ) {
      Application.instance().getLogger(getClass().getName()).debug("Processing error stack timer event...");

      this.updateErrorStack();
    }
  }
  
  private boolean containsBinFiles( String dir ) {
    // A file counts when its lowercased name ends in ".bin", so "DATA.BIN" and "a.bin" match but
    // "a.bin.txt" does not.
    String exp = "\\.bin";
    File file = new File(dir);
      if( file.isDirectory() ) {
        File[] files = file.listFiles();
        // listFiles returns null if the directory cannot be read; the loop then does not run.
        for (int i = 0; files != null && i < files.length; i++) {
          String name = files[i].getName();
          // The match is case-insensitive because the name is lowercased first; the dot in
          // ".bin" is escaped, so it matches only a literal dot.
          if( Pattern.compile(".*" + exp + "$").matcher(name.toLowerCase()).matches() )
            return true;
        }
      }
      return false;
  }
  
  /**
   * A false result from UpdateErrorInfo leaves the table as it is and polling goes on; a true
   * result with a null or empty list reports a failure and stops polling.
   */
  private void updateErrorStack() {
    Application.instance().getLogger(getClass().getName()).debug(">>> updateErrorStack");
    boolean go = Application.instance().getPlc().UpdateErrorInfo(getInstanceNumber());
    IErrorStackList errorStackList = null;
    if (go) {                    // stack info updated?
      errorStackList = Application.instance().getPlc().GetErrorStack();
      if ((errorStackList == null) || (errorStackList.getErrorStackDataList().size() == 0)) {
        PlcMessageView.get().addMessage(ResUtils.getResString("P9P10_PLC_ERROR_STACK_FAILED"),
                                          0x80000000);
        stopErrorStack();
        return;
      }

      Application.instance().getLogger(getClass().getName()).debug("updateErrorStack updating model data");
      // After the model takes the new rows, the table is told to redraw, its columns are packed
      // again and the dialog is resized to fit.
      _model.setModelData(errorStackList.getErrorStackDataList());
      _model.fireTableDataChanged();
      _table.packColumns(2);
      pack();
    }
    Application.instance().getLogger(getClass().getName()).debug("<<< updateErrorStack");
  }
  
  private String getConnectionString() {
    // The selected connection name is embedded between "serial:" and fixed trailing values, e.g.
    // "COM1" gives "serial:COM1 19200 3000".
    return "serial:" +  (String) _comPortList.getSelectedItem() + " 19200 3000";
  }

  /**
   * @return the PLC instance number, or -1 if the input is not a number
   */
  private long getInstanceNumber() {
    try {
      // Empty text, non-digits, surrounding spaces and values outside the int range all throw here
      // and give -1, which isSettingsValid rejects as below 0.
      return Integer.parseInt(_plcNumber.getText());
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  private void startErrorStack() {
    Application.instance().getLogger(getClass().getName()).debug(">>> startErrorStack");
    // 1. connect to PLC
    if (connectToPlc(getConnectionString(), getInstanceNumber())) {
      // 2. start timer
      _errorStack.setText(ResUtils.getResString("P9P10_STOP_ERROR_STACK_BUTTON"));
      // The timer is created and the flag set before the first update, because updateErrorStack
      // may call stopErrorStack, which stops _timer and clears the flag; with the flag set
      // afterwards it would stay true with no polling.
      startTimer();
      enableOnlineActions(false);
      _runningErrorStack = true;
      // 3. update once immediately!
      updateErrorStack();
    }
    Application.instance().getLogger(getClass().getName()).debug("<<< startErrorStack");
  }

  private void  stopErrorStack() {
    Application.instance().getLogger(getClass().getName()).debug(">>> stopErrorStack");
    // Callers reach this only after startErrorStack has created the timer, either by checking
    // _runningErrorStack or from within polling.
    _timer.stop();
    Application.instance().getPlc().Disconnect();
    _errorStack.setText(ResUtils.getResString("P9P10_START_ERROR_STACK_BUTTON"));
    enableOnlineActions(true);
    _runningErrorStack = false;
    Application.instance().getLogger(getClass().getName()).debug("<<< stopErrorStack");
  }
  
  /**
   * Connects to the PLC and checks that it reports a connected state.
   * @param connectionString
   * @param instanceNo
   * @return true if connected
   */
  public static boolean connectToPlc(String connectionString, long instanceNo) {
    Application.instance().getLogger(P9P10ControlDialog.class.getName())
        .debug(">>> connectToPLC(" + connectionString + ", " + instanceNo + ")");
    long res = Application.instance().getPlc().Connect(connectionString, instanceNo);
    if (res != 0) {
      PlcMessageView.get().addMessage(ResUtils.getResString("P9P10_PLC_CONNECT_FAILED"), 0x80000000);
      Application.instance().getLogger(P9P10ControlDialog.class.getName())
          .error("<<< connectToPLC(" + connectionString + ", " + instanceNo + ") failed => res = " + res);
      return false;
    }
    
    if (!Application.instance().getPlc().GetStatus(instanceNo).isConnected()) {
      PlcMessageView.get().addMessage(ResUtils.getResString("P9P10_PLC_CONNECT_FAILED"), 0x80000000);
      Application.instance().getPlc().Disconnect();
      Application.instance().getLogger(P9P10ControlDialog.class.getName())
          .error("<<< connectToPLC(" + connectionString + ", " + instanceNo + ") failed => state = not connected");
      return false;
    }
    Application.instance().getLogger(P9P10ControlDialog.class.getName())
        .debug("<<< connectToPLC(" + connectionString + ", " + instanceNo + ") OK");
    return true;
  }
  
  private void processFileDialog() {
    JFileChooser fc=new JFileChooser();
    // Applies the current look and feel to the new chooser before it is shown.
    SwingUtilities.updateComponentTreeUI(fc);
    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      String dir = fc.getSelectedFile().getPath();
      // The field is changed only when the user approves a directory; cancelling keeps the
      // previous path.
      if (dir != null)
        _projectDirectory.setText(dir);
    }
  }
  
  /**
   * The error-stack button is not in this list, so it stays enabled during polling and can always
   * stop it.
   */
  private void enableOnlineActions(boolean flg) {
    _comPortList.setEnabled(flg);
    _plcNumber.setEnabled(flg);
    _browseProjDir.setEnabled(flg);
    _downloadToPlc.setEnabled(flg);
    _uploadToPlc.setEnabled(flg);
    _stopStart.setEnabled(flg);
  }
  
  private boolean isSettingsValid(boolean checkFileName) {
    // Allowed instance numbers are 0 to 31 inclusive, the same range the field's verifier checks;
    // the -1 for non-numeric text fails the first test.
    if ((getInstanceNumber() < 0) || (getInstanceNumber() > 31)) {
      PlcMessageView.get().addMessage(ResUtils.getResString("P9P10_PLC_INVALID_INSTANCE_NUMBER"),
        0x80000000);
      Toolkit.getDefaultToolkit().beep();
      _plcNumber.selectAll();
      return false;
    } else if (checkFileName && _projectDirectory.getText().equalsIgnoreCase("")) {
      PlcMessageView.get().addMessage(ResUtils.getResString("P9P10_PLC_ENTER_FILENAME"), 0x80000000);
      return false;
    } else return true;
  }

  /**
   * Keeps focus in the instance-number field until its text parses as an integer from 0 to 31;
   * shouldYieldFocus beeps and selects the text on each refusal so the user can retype it.
   */
  class InstanceNumberVerifier extends InputVerifier implements ActionListener {
    public boolean verify(JComponent input) {
      boolean isValid = false;
      Pilz_TextField tf = (Pilz_TextField) input;
      try {
        long num = Integer.parseInt(tf.getText());
        if ((num >= 0) && (num <= 31))
          isValid = true;
        else
          isValid = false;
      } catch (NumberFormatException nfe) {
        isValid = false;
      }
      return isValid;
    }
    
    public boolean shouldYieldFocus(JComponent input) {
      boolean isValid = verify(input);
      if ( isValid )
        return true;
      else {
        Toolkit.getDefaultToolkit().beep();
        ((Pilz_TextField)input).selectAll();
        return false;
      }
    }
    
    /**
     * Runs the same focus check for an action event from the field and then selects its text
     * whatever the result.
     */
    public void actionPerformed(ActionEvent e) {
      Pilz_TextField input = (Pilz_TextField) e.getSource();
      shouldYieldFocus(input);
      input.selectAll();
    }    
  }


  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
   */
  public void windowActivated(WindowEvent e) {}
  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
   */
  public void windowClosed(WindowEvent e) {}
  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
   */
  public void windowClosing(WindowEvent e) {
    // Same cleanup as processOKAction except dispose, which the window close takes care of.
    PlcMessageView.get().clear();
    if (_runningErrorStack == true)
      stopErrorStack();
    PGMainFrame.setPLC_CONFIG_OPEN(false);
  }
  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
   */
  public void windowDeactivated(WindowEvent e) {}
  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
   */
  public void windowDeiconified(WindowEvent e) {}
  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
   */
  public void windowIconified(WindowEvent e) {}
  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
   */
  public void windowOpened(WindowEvent e) {}
}
