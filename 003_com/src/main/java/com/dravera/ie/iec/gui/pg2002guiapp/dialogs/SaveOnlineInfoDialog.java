/*
 * A modal dialog that saves information from the default online connection to an XML file by
 * running the external "saveonline" command. The details panel reads the connection once into
 * _iCon and lets the user choose an output directory and an S-Bus option. Save starts an
 * ExecRunner thread that streams the command's output into the progress area, and the same button
 * turns into Cancel until that thread ends. _runner is shared by the save listener and the thread:
 * it is non-null while a save runs and is set back to null when the thread finishes or the save is
 * cancelled.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JDialog;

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
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SaveOnlineInfoDialog extends Pilz_JDialog
{
  static final long serialVersionUID = 0L;

  /**
   * Both text fields get this size as their minimum, preferred and maximum size, so GridBagLayout
   * keeps them at 400 by 21 pixels.
   */
  private static final int FIELD_HEIGHT         = 21;
  private static final int FIELD_WIDTH_IN_PIXELS= 400;

  JTextField _conField = new JTextField(40);
  JTextField _dirField = new JTextField(40);
  Pilz_JCheckBox _checkBox = new Pilz_JCheckBox();
  JTextArea _progressArea = new JTextArea(7, 20);

  Pilz_JButton _browse;
  Pilz_JButton _save;
  Pilz_JButton _close;
  Pilz_JButton _help;

  /**
   * Set while the details panel is built in the constructor, so it is already available when Save
   * is first clicked; the save listener reads its type and address from here.
   */
  IConnection _iCon;

  /**
   * The save listener tests this to decide whether a click starts a save or cancels the running
   * one.
   */
  ExecRunner _runner = null;

  public SaveOnlineInfoDialog(Frame parent)
  {
    super(parent, false, ResUtils.getNonResStr("HELPTAG_DIA_ONLINEINFO"),
        ResUtils.getHelpLocation());

    getContentPane().add(createInputPane());

    setResizable(false);
    // pack() must run before center(), because center() uses getSize(), which has no real value
    // until the dialog is packed.
    pack();
    center();
    setTitle (getResStr("ONLINE_INFO_TITLE"));
    // Because the dialog is modal, setVisible(true) blocks until dispose() is called, so the
    // constructor returns only after the dialog has been closed.
    setModal(true);
    setVisible(true);

  }

  public void processHelpAction()
  {
    launchHelp();
  }

   private void center()
   {
     Dimension paneSize = Toolkit.getDefaultToolkit().getScreenSize();
     // Example: on a 1920x1080 screen, a 600x400 dialog is placed at (660, 340).
     setLocation((paneSize.width - getSize().width)/2,
                 (paneSize.height - getSize().height)/2);
   }

   private JPanel createDetailsPanel()
   {
       GridBagLayout       gridbag = new GridBagLayout();
       GridBagConstraints  c = new GridBagConstraints();

       c.fill    = GridBagConstraints.BOTH;
       c.anchor  = GridBagConstraints.CENTER;
       c.weightx = 1.0;
       c.insets  = new Insets(6, 12, 6, 12);

       JPanel mainPanel = new JPanel();
       mainPanel.setLayout(gridbag);
       mainPanel.setAutoscrolls(true);

       mainPanel.setBorder(BorderFactory.createTitledBorder(
           getResStr("ONLINE_INFO_DETAILS")));

       // Interface Connection       
       JLabel label = new JLabel(getResStr("ONLINE_INFO_INTERFACE")); 
       mainPanel.add(label, c);

       Dimension dimension = new Dimension(FIELD_WIDTH_IN_PIXELS, FIELD_HEIGHT);

       // Get Connection Name
       _conField.setEditable(false);
       _conField.setEnabled(false);
       _conField.setMaximumSize(dimension);
       _conField.setMinimumSize(dimension);
       _conField.setPreferredSize(dimension);
       IConnectionManager.SingleTon.instance().getProjectConnectionName();
       _iCon = IConnectionManager.SingleTon.instance().getDefaultConnectionInstance();
       String value = _iCon.getConnectionName();
       _conField.setText(value);
       // RELATIVE makes the field the next-to-last cell of the row, and the REMAINDER component
       // after it ends the row, so each row reads label, field, filler or button.
       c.gridwidth = GridBagConstraints.RELATIVE;
       mainPanel.add(_conField, c);

       // Blank Label
       label = new JLabel("");
       c.gridwidth = GridBagConstraints.REMAINDER;
       mainPanel.add(label, c);

       // S-Bus Checkbox
       String checkBoxString = getResStr("ONLINE_INFO_SBUS");
       _checkBox.setText(checkBoxString);
       c.gridwidth = GridBagConstraints.REMAINDER;
       // With zero weight the checkbox takes no extra width; the weight is set back to 1 right
       // after, so the following cells stretch again.
       c.weightx = 0;
       mainPanel.add(_checkBox, c);
       c.weightx = 1;

       // Directory
       c.gridwidth = 1;
       label = new JLabel(getResStr("ONLINE_INFO_DIR"));
       mainPanel.add(label, c);

       _dirField.setMaximumSize(dimension);
       _dirField.setMinimumSize(dimension);
       _dirField.setPreferredSize(dimension);

       // The output directory defaults to the user's home directory.
       String userDir = System.getProperty("user.home");
       _dirField.setText(userDir);
       c.gridwidth = GridBagConstraints.RELATIVE;
       mainPanel.add(_dirField, c);
       
       // Browse
       _browse = new Pilz_JButton("","");
       c.gridwidth = GridBagConstraints.REMAINDER;
       String browStr = getResStr("ONLINE_INFO_BROWSE");
       _browse.setText(browStr);
       mainPanel.add(_browse, c);
       _browse.addActionListener(new browseActionListener());

       return (mainPanel);
   }

   private JPanel createProgressPanel()
   {
       //Initialize Layout
       GridBagLayout       gridbag = new GridBagLayout();

       JPanel mainPanel = new JPanel();
       mainPanel.setLayout(gridbag);
       mainPanel.setAutoscrolls(true);

       mainPanel.setBorder(BorderFactory.createTitledBorder(
           getResStr("ONLINE_INFO_PROGRESS")));

       _progressArea.setEditable(false);
       JScrollPane jsp = new JScrollPane(_progressArea);

       GridBagConstraints  c = new GridBagConstraints();

       c.fill    = GridBagConstraints.BOTH;
       c.weightx = 1.0;
       c.insets  = new Insets(6, 12, 6, 12);

       mainPanel.add(jsp, c);

       return (mainPanel);
   }

   private JPanel createButtonPanel()
   {
       GridBagLayout       gridbag = new GridBagLayout();
       GridBagConstraints  c = new GridBagConstraints();

       c.fill    = GridBagConstraints.BOTH;
       c.anchor  = GridBagConstraints.CENTER;
       c.weightx = 1.0;
       c.insets  = new Insets(6, 12, 6, 12);

       JPanel mainPanel = new JPanel();
       mainPanel.setLayout(gridbag);

       _save = new Pilz_JButton("","");
       String saveStr  = getResStr("SAVE");
       _save.setText(saveStr);
       mainPanel.add(_save, c);
       _save.addActionListener(new saveActionListener());
       
       _close = new Pilz_JButton("","");
       String closeStr = getResStr("CLOSE");
       _close.setText(closeStr);
       mainPanel.add(_close, c);
       _close.addActionListener(new closeActionListener());

       String helpStr = ResUtils.getResString("PG_INTER_HELP");
       // Unlike the other buttons, Help gets its text from ResUtils and also gets a keyboard
       // mnemonic.
       char   mnemonic = PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_HELP");
       _help = new Pilz_JButton(helpStr,"", "");
       _help.setMnemonic(mnemonic);
       mainPanel.add(_help, c);
       _help.addActionListener(new helpActionListener());

       return (mainPanel);
   }

   /**
    * The details panel goes at the top, the progress area takes the centre and any spare space,
    * and the buttons go at the bottom.
    */
   public Component createInputPane()
   {
       //Initialize Layout
       JPanel mainPanel = new JPanel(new BorderLayout());

       mainPanel.add(createDetailsPanel(), BorderLayout.NORTH);

       mainPanel.add(createProgressPanel(), BorderLayout.CENTER);

       mainPanel.add(createButtonPanel(), BorderLayout.SOUTH);

       return mainPanel;
   }

   public String getResStr(String key)
   {
     return PilzResourceManager.instance().getResourceString(key);
   }

   /**
    * Save is left enabled in both states because while a run is going it acts as the Cancel
    * button; run() calls this with false when the process ends.
    */
   void showRunning(boolean run)
   {
     _close.setEnabled(!run);
     _help.setEnabled(!run);
     _dirField.setEditable(!run);
     _dirField.setEnabled(!run);
     _checkBox.setEnabled(!run);
     _browse.setEnabled(!run);
     if (run)
     {
       _save.setText(getResStr("CANCEL"));
     }
     else
     {
       _save.setText(getResStr("SAVE"));
     }
   }

   class saveActionListener implements ActionListener
   {
     public void actionPerformed(ActionEvent ae)
     {
       if (_runner == null)
       {
         showRunning(true);
         
         File file = new File(_dirField.getText());
         System.out.println("\n\n" + file.getAbsolutePath());
         // mkdirs also creates any missing parent directories, so the output file can be written
         // into a path that does not exist yet.
         if (!file.exists())
         {
           file.mkdirs();
         }

         String cmdString;
         String conString;

         // connection type 2 is addressed by IP, port, part and serial number
         if(_iCon.getConnectionType() == 2)
         {
             // The resulting -c value has the form ip:port:partNumber:serialNumber; for any other
             // connection type the -c value is just the connection name.
             conString = _iCon.getIPAddress() + ":" + _iCon.getPort() + ":" + _iCon.getPartNumber() + ":" + _iCon.getSerialNumber();
         }
         else
         {
             conString = _iCon.getConnectionName();
         } 
           
         // Create Filename
         Date now = new Date();
         SimpleDateFormat sdf2 = new SimpleDateFormat("yyyMMddHHmmss");
         String name = new String("Online_Info");
         Application app = Application.instance();
         IProject iProject = app.getOpenedProject();
         String currentProjectPath = ((PGMainFrame)PGMainFrame.instance()).getCurrentProjectPath();
         // With an open project, the file prefix is the project name up to its first dot, so
         // "Demo.prj" gives "Demo"; otherwise the prefix stays "Online_Info".
         if((currentProjectPath != "") && (iProject != null))
         {
             String projectName = iProject.getName();
             name = projectName.substring(0, projectName.indexOf("."));
             ILogger.Singleton.getInstance().log(2, "Found Open Project - " + name);                                      
         }
         // The file name is the chosen directory, the prefix, an underscore and the current
         // timestamp, with ".xml" at the end.
         String fileName = _dirField.getText() + File.separator + name + "_" + sdf2.format(now) + ".xml";
           
         // The S-Bus option is passed to the command as the flag -s=y or -s=n.
         String sBus = "n";
         if(_checkBox.isSelected())
         {
             sBus = "y";
         }

         // Execute CommandLine
         cmdString = new String("saveonline -c=" + conString + " -o=\"" + fileName + "\" -s=" + sBus);           
         ILogger.Singleton.getInstance().log(2, "Start saveonline: " + cmdString);
         
         // The progress area is cleared so it shows only the output of this run.
         _progressArea.setText("");
         _runner = new ExecRunner(new String[] {"saveonline", "-c=" + conString, "-o=" + fileName, "-s=" + sBus});
         // start() returns at once, so the dialog stays responsive while the command runs on its
         // own thread.
         _runner.start();
       }
       else
       {
         // After destroy(), the runner's read loop ends, either at end of stream or with an
         // IOException, and its run() then calls showRunning(false).
         _runner.kill();
         _runner = null;
       }
     }
   }


   /**
    * Runs the command, copies its standard output into the progress area, and restores the dialog
    * when the output ends.
    */
   class ExecRunner extends Thread
   {
     String[] _cmd;
     Process _proc;
     ExecRunner(String[] cmd)
     {
       _cmd = cmd;
     }
     public void run()
     {
       try
       {
         // Each argument is passed whole, so a file name with spaces needs no quotes.
         _proc = Runtime.getRuntime().exec(_cmd);
         InputStreamReader isr = new InputStreamReader(_proc.getInputStream());

         BufferedReader br = new BufferedReader(isr);

         int a=0;
         int lineSize = 0;

         // Reading one character at a time shows the output as soon as it arrives rather than a
         // line at a time; moving the caret to the end keeps the latest text scrolled into view.
         while ((a = br.read()) != -1)
         {
              String tmp = Character.toString((char)a);
              _progressArea.append(tmp);
              lineSize = _progressArea.getText().length();
              _progressArea.setCaretPosition(lineSize);
         }
       }
       catch (IOException e)
       {
         e.printStackTrace();
       }
       // Reached both after normal end of output and after an IOException, so the buttons are
       // unlocked in either case.
       showRunning(false);
       _runner = null;
     }

     public void kill()
     {
       // _proc is set by run(); the save listener calls kill() only while _runner is non-null.
       _proc.destroy();
       _progressArea.append(getResStr("ONLINE_INFO_CANCELLED"));
       int lineSize = _progressArea.getText().length();
       _progressArea.setCaretPosition(lineSize);
     }
   }


   class browseActionListener implements ActionListener
   {
     public void actionPerformed(ActionEvent ae)
     {
         PilzNativeDirectoryChooser dc = new PilzNativeDirectoryChooser();

         //set current path
         dc.setSelectedFolder(_dirField.getText());

         PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();

         // If the user cancels the chooser, the directory field keeps its old value.
         if (dc.showDialog(mainFrame.getWindowHandle()) == dc.APPROVE_OPTION)
         {
             String dirName = dc.getSelectedFolder();
             _dirField.setText(dirName);
         }
         
         // Gives focus back to this dialog after the native chooser closes.
         SaveOnlineInfoDialog.this.requestFocus();
     }
   }

  class closeActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent ae)
    {
      // Disposing the dialog ends its modal display, and the constructor that showed it returns.
      dispose();
    }
  }

  class helpActionListener implements ActionListener
  {
    public void actionPerformed(ActionEvent ae)
    {
      processHelpAction();
    }
  }



}
