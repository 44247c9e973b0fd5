package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ChooseEthernetProjectDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Locale;

public final class PGMainFrame extends PilzMainFrame
  implements java.awt.event.ActionListener,
             java.util.Observer,
             IAttributes,
             IBooleanObserver,
             java.awt.event.WindowListener,
             java.awt.event.ComponentListener,
             java.awt.event.WindowFocusListener,
             ITextConstants
{
  private static PGBrowserWin BROWSER_WINDOW;
  private String _currentProjectPath = "";
  public String _ethernetConfiguratorLocation = "";
  public String _ethernetProjectLocation = "Ethernet Configurator";
  
  class EthernetProjectFileFilter implements java.io.FilenameFilter
  {
    String _suffix = ".eth";
    public EthernetProjectFileFilter()
    {
    }
    public boolean accept(java.io.File dir, String name)
    {
      // The suffix is matched ignoring case, so "a.ETH" and "a.eth" are both accepted.
      return name.toUpperCase().endsWith(_suffix.toUpperCase());
    }
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: actionPerformed");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: actionPerformed");

    String command = e.getActionCommand();

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - The Command Is: " + command);
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - The Command Is: " + command);

    java.lang.reflect.Method action = PilzActionManager.instance().getMethod(command);

    // Only methods declared directly on this class are invoked. A method the action manager maps
    // to a superclass or to another class is skipped without any message. The method is called
    // with no arguments, and any exception it throws is printed and not passed on.
    if (action != null && action.getDeclaringClass().equals(getClass()))
    {
      try
      {
        action.invoke(instance(), null);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: actionPerformed");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: actionPerformed");
  }
  public void handleSBBlockHelp()
  {
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSBBlockHelp");

    PGBrowserTree tree = BROWSER_WINDOW.getProjectStructureTree();
    String helpFile;
    String topic;

    // first create an instance of PilzHelp and feed it with the appropriate
    // .chm file.  The file is specified in the appropriate properties file.
    helpFile = PilzResourceManager.instance().getResourceString("HELPLOCATION_BROW_SB_BLOCKS", false);
    com.dravera.ie.common.gui.help.PilzHelp help = new com.dravera.ie.common.gui.help.PilzHelp(helpFile);
    
    // With nothing selected, no help topic is shown. The cast assumes the selection is a block
    // node.
    if (!tree.isSelectionEmpty())
    {
      PGBlockNode selectedNode = (PGBlockNode)tree.getLastSelectedPathComponent();

      // based on the selected node type, initialize the help TOPIC.
      // The topic is specified in the appropriate properties file.
      if (selectedNode.getName().equalsIgnoreCase("SB254"))
      {
        topic = PilzResourceManager.instance().getResourceString("HELPTAG_BROW_SB_BLOCKS_SB254", false);
      }
      else if (selectedNode.getName().equalsIgnoreCase("SB255"))
      {
        topic = PilzResourceManager.instance().getResourceString("HELPTAG_BROW_SB_BLOCKS_SB255", false);
      }
      else
      {
        topic = PilzResourceManager.instance().getResourceString("HELPTAG_BROW_SB_BLOCKS_GEN", false);
      }

      // show the appropriate help topic!
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - Launching help : " + topic);
      help.showHelpTopic(topic);
    }

    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSBBlockHelp");
  }
  public void handleBlockSave()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBlockSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockSave");

    IWindow window = getDesktop().getCurrentWindow();
    
    if (window != null)
    {
      // With no current window, nothing is saved.
      window.save();
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleBlockSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlockSave");
  }
  public void handleSymbolTableSave()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleSymbolTableSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleSymbolTableSave");

    IWindow iwdw = getDesktop().getSymbolTableWindow();

    // With no open symbol table window, nothing is saved.
    if (iwdw != null)
    {
        iwdw.save();
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleSymbolTableSave");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleSymbolTableSave");
  }
  public void handleBlockSaveAs()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleBlockSaveAs");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleBlockSaveAs");

    // The cast assumes the selected frame is a PGFrame.
    PGFrame frame = (PGFrame)getDesktop().getSelectedFrame();
    short blkID = frame.getBlockID();
    String windowName = getDesktop().getFrameName().toUpperCase();
    PGBrowserTree table = BROWSER_WINDOW.getProjectStructureTree();
    // The node is looked up by the upper-cased frame name. A name that is not a block node ends
    // the save without any change.
    PGTreeNode node = table.getNodeFromTable(windowName);

    int blockType = 0;

    if (!(node instanceof PGBlockNode))
    {
      ILogger.Singleton.getInstance().log(2, "PGMainFrame.handleBlockSaveAs: not a valid block");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame.handleBlockSaveAs: not a valid block");
      System.err.println("PGMainFrame.handleBlockSaveAs: not a valid block");
      return;
    }

    // the block type is derived from the prefix of the window name
    if (windowName.startsWith(ResUtils.getResString("PG_INTER_DB_23")))
    {
      blockType = 10;
    }
    else if (windowName.startsWith(ResUtils.getResString("PG_INTER_SB_24")))
    {
      blockType = 9;
    }
    else if (windowName.startsWith(ResUtils.getResString("PG_INTER_FB_25")))
    {
      blockType = 8;
    }
    else if (windowName.startsWith(ResUtils.getResString("PG_INTER_OB_26")))
    {
      blockType = 6;
    }
    else
    {
      blockType = 7;
    }

    node.handleSaveBlockAs((short)(blockType), blkID);

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleBlockSaveAs");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleBlockSaveAs");
  }

  public void handleCut()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleCut");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleCut");
    PGMainDesktopPane desktopPane = getDesktop();

    if (desktopPane.getCurrentWindow() != null)
    {
      // Nothing happens when there is no current window, and the paste state is left alone.
      desktopPane.getCurrentWindow().executeAction("cut-to-clipboard");

      // after a cut there is something to paste
      IBooleanSubject pasteState = getAppState("PASTE_ENABLED");

      // The state is only set when it is currently false, so one that is already enabled is not
      // set again.
      if (!pasteState.getState())
      {
        pasteState.setState(true);
      }
      
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleCut");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleCut");
  }

  public void handlePmiMicroDiagConfigurator()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handlePmiMicroDiagConfig");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handlePmiMicroDiagConfig");

    DiagnosticManager.instance().launchPmiMicroDiagConfigurator();

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handlePmiMicroDiagConfig");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handlePmiMicroDiagConfig");
  }

  public void handleChangeEthFile()
  {
    
    // The work is queued on the shared worker thread and not run on the caller's thread. This
    // method returns before the file chooser opens.
    WorkerThread.getSoleInstance().addCommand(
        new com.dravera.ie.iec.gui.common.util.ICommand() 
        {
            public void execute()
            {
                ChangeEthFileInThread();
            }
        }
    );
  }
  
  public void ChangeEthFileInThread()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleChangeEthFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleChangeEthFile");

    ProjectProperties projProps = Application.instance().getOpenedProject().getProjectProperties();

    // The directory is the project path plus _ethernetProjectLocation, with a trailing separator.
    // When _currentProjectPath is empty, the result starts with a separator.
    String ethernetConfigLocation = _currentProjectPath + java.io.File.separator + _ethernetProjectLocation + java.io.File.separator;
    PilzNativeFileChooser fileChooser = new PilzNativeFileChooser(2);
    fileChooser.setDirectory(ethernetConfigLocation);
    // The filter text holds a description and a pattern, each ending in a NUL character. Both
    // lower and upper case extensions are listed.
    fileChooser.setFilter("Ethernet Configurator Projects (*.eth)\0*.eth;*.ETH\0");
    fileChooser.setExtension(".eth");
    fileChooser.setApproveButtonText(ResUtils.getResString("ETH_CONFIG_SELECT" ));
    fileChooser.setDialogTitle(ResUtils.getResString("ETH_CONFIG_SELECT_PROJECT" ));
    fileChooser.showDialog(this.getWindowHandle());

    // Closing the chooser without approving changes nothing.
    if (fileChooser._approveButtonClicked)
    {
      java.io.File file = null;
      file = fileChooser.getSelectedFile();
  
      // Destination for the new file will always be in the Ethernet
      // Configurator directory...
      String newDestLocation = ethernetConfigLocation + file.getName();
      java.io.File copyDest = new java.io.File(newDestLocation);
  
      // If the file selected from the FileChooser is NOT already in the
      // ethernet file directory, copy it first...
      if (!file.getPath().equalsIgnoreCase(newDestLocation))
      {
        // The name is recorded only after a successful copy. A failed copy leaves the stored name
        // as it was.
        if ( copyFile(file, copyDest) )
        {
          // Save the name of the selected .eth file in the project properties.
          projProps.setPreferencesValue("winpro.project.properties.eth_file", file.getName());
        }
        else
        {
          Pilz_JOptionPane.showMessageDialog(
              this,
              MessageFormat.format(ResUtils.getResString("ETH_CONFIG_COPY_FAILED" ), new String[] {file.getAbsolutePath()}),
              Application.instance().getDialogTitle(),
              javax.swing.JOptionPane.ERROR_MESSAGE );
        }
      }
      else
      {
        // Save the name of the selected .eth file in the project properties.
        projProps.setPreferencesValue("winpro.project.properties.eth_file", file.getName());
      }
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleChangeEthFile");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleChangeEthFile");
  }
  
   // handleEthernetConfigurator
   // Launches the Ethernet Configurator...
  public void handleEthernetConfigurator()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleEthernetConfig");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleEthernetConfig");

    try
    {
      try
      {
        // The second argument is filled in below; only the program path and a language are passed.
        String[] cmdargs = {_ethernetConfiguratorLocation, ""};
        // This compares the objects themselves, so only the Locale.JAPANESE constant is mapped to
        // English. An equal locale built some other way takes the else branch.
        if( getApplicationLocale() == Locale.JAPANESE )
        {
          // Japanese is passed on as English
          cmdargs[1] = Locale.ENGLISH.getDisplayLanguage(Locale.ENGLISH);
        }
        else
        {
          cmdargs[1] = getApplicationLocale().getDisplayLanguage();
        }
        // Fire off a command that will launch the Ethernet Configurator application.
        Runtime.getRuntime().exec(cmdargs);

        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleEthernetConfig normally");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleEthernetConfig normally");
      }
      catch (java.io.IOException ex)
      {
        ex.printStackTrace();
  
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
      }
    }
    catch (Throwable t)
    {
      // any other failure is ignored
    }
  }
  // handleProjectEthernetConfigurator
  // Launches the Ethernet Configurator for the opened project...
  public void handleProjectEthernetConfigurator()
  {
        
    // Queued on the shared worker thread, like handleChangeEthFile. The dialogs and the launch
    // happen later, off the calling thread.
    WorkerThread.getSoleInstance().addCommand(
        new com.dravera.ie.iec.gui.common.util.ICommand() 
        {
            public void execute()
            {
                ProjectEthernetConfiguratorInThread();
            }
        }
    );
  }
  
  public void ProjectEthernetConfiguratorInThread()
  {
    
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleProjectEthernetConfigurator");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleProjectEthernetConfigurator");

    // Check to see if we are ONLINE or not...do not launch from online...
    if( AppOperationMode.online.getState() == false && AppOperationMode.projectLoaded.getState() == true)
    {
      Application app = Application.instance();

      // Get ProjectProperties for the current project
      ProjectProperties projProps = app.getOpenedProject().getProjectProperties();

      String newEthFileName = "";

      // Set the directory we want to open to be the Ethernet Configurator directory below the current build directory.
      PilzNativeFileChooser fileChooser;
      String ethernetConfigLocation = _currentProjectPath + java.io.File.separator + _ethernetProjectLocation + java.io.File.separator;

      // Get the list of available .eth files for this project
      java.io.File ethernetConfigDir = new java.io.File(ethernetConfigLocation);
      // list() returns null when the directory is missing or unreadable; this is handled the same
      // as an empty directory.
      String[] listOfProjects = ethernetConfigDir.list(new EthernetProjectFileFilter());
      
      // We will need an array with 3 elements: program, file name and language.
      String[] launchParameter = new String[3];
      launchParameter[0] = _ethernetConfiguratorLocation;
      boolean bLaunch = false;

      // Set the locale from the calling JVM of IEC
      launchParameter[2] = getApplicationLocale().getDisplayLanguage();
      
      // If there are some projects, get the file name for the current ETH file
      if (listOfProjects != null && listOfProjects.length > 0)
      {
        newEthFileName = projProps.getPreferenceValue("winpro.project.properties.eth_file");

        String temp = "";

        // A stored name that contains a separator leaves temp as "". new File("") does not exist,
        // so such a name is treated like a missing file: the only file is used, or the user is
        // asked to choose.
        if( newEthFileName.indexOf(java.io.File.separator) == -1)
        {
          temp = ethernetConfigLocation + newEthFileName;
        }
      
        // If the filename is "" or the file can't be found, we can't guess at the state of the project (well, we CAN but it's too hard) so just prompt the user for a file
        // On the other hand, if we only have one project in the list, just launch it.
        if(newEthFileName.equals("") || (new java.io.File(temp)).exists() == false)
        {
          if (listOfProjects.length == 1)
          {
            launchParameter[1] = ethernetConfigLocation + listOfProjects[0];

            bLaunch = true;
          }
          else
          {
            // Construct the dialog we use to pick a project...
            ChooseEthernetProjectDialog chooseProj = new ChooseEthernetProjectDialog((PGMainFrame)instance(), listOfProjects);
      
            // Initialize Dialog (build GUI and set values)
            chooseProj.init();

            // Tell the dialog to display and record the project we have selected. If there is no selection, then bypass launching the Ethernet Configurator
            if (chooseProj.getSelectedProject() == "")
            {
              ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator - No File Selected");
              Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator - No File Selected");
              return;
            }
            else
            {
              launchParameter[1] = ethernetConfigLocation + chooseProj.getSelectedProject();
              bLaunch = true;
            }
          }
        }
        // If we have a file name AND the file is found, launch it...
        else
        {
          // set the launch parameter
          launchParameter[1] = ethernetConfigLocation + newEthFileName;

          bLaunch = true;
        }
      }
      // If there are NO projects in the .eth directory, ask if the user wants to select one...
      else
      {
        // We need to some directory that can be used to hold the CFG file created by Ethernet Config
        String absolutePathName = ethernetConfigLocation;

        int decision = Pilz_JOptionPane.showConfirmDialog
                      (this, 
                       ResUtils.getResString("ETH_CONFIG_NO_FILE_IN_DIR"), 
                       Application.instance().getDialogTitle(), 
                       javax.swing.JOptionPane.YES_NO_CANCEL_OPTION, 
                       javax.swing.JOptionPane.INFORMATION_MESSAGE);

        // The user wants to copy a file into the \eth directory
        if ( decision == javax.swing.JOptionPane.YES_OPTION )
        {
          // The chooser is not given a starting directory here.
          fileChooser = null;
          fileChooser = new PilzNativeFileChooser(2);
          fileChooser.setFilter("Ethernet Configurator Projects (*.eth)\0*.eth;*.ETH\0");
          fileChooser.setExtension(".eth");
          fileChooser.setApproveButtonText(ResUtils.getResString("ETH_CONFIG_SELECT" ));
          fileChooser.setDialogTitle(ResUtils.getResString("ETH_CONFIG_SELECT_PROJECT" ));
          fileChooser.showDialog(this.getWindowHandle());

          if (fileChooser._approveButtonClicked)
          {
            java.io.File newFile = fileChooser.getSelectedFile();
      
            // Set the load parameters (filename)
            String newLocation = ethernetConfigLocation + newFile.getName();

            if ( copyFile(newFile, new java.io.File(newLocation)) )
            {
              launchParameter[1] = newLocation;
              bLaunch = true;
            }
            else
            {
              Pilz_JOptionPane.showMessageDialog(
                  this,
                  MessageFormat.format(ResUtils.getResString("ETH_CONFIG_COPY_FAILED" ), new String[] {newFile.getAbsolutePath()}),
                  Application.instance().getDialogTitle(),
                  javax.swing.JOptionPane.ERROR_MESSAGE );
            }
          }
        }
        // The user does NOT want to copy a file into the \eth directory
        else if ( decision != javax.swing.JOptionPane.CANCEL_OPTION )
        {
          // Just launch with the current \eth directory and
          // bypass copying another file to it
          launchParameter[1] = absolutePathName.substring(0, absolutePathName.length() - 1);

          bLaunch = true;
        }
        // The user hit CANCEL
        else
        {
          ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator - Launch cancelled");
          Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator - No File Selected");
          return;
        }
      }
   
      if( bLaunch == true )
      {
        // Get any connection we might have and pass its parameters
        IConnectionManager manager = IConnectionManager.SingleTon.instance();
        IConnection connection = manager.getDefaultConnectionInstance();
        
        try
        { 
          // Fire off a command that will launch the Ethernet Configurator application.
          if( connection.getIPAddress().equalsIgnoreCase("") == true )
          {
            Runtime.getRuntime().exec(launchParameter);
          }
          else
          {
            String[] cmdargs = null;

            cmdargs = new String[5];
          
            cmdargs[0] = launchParameter[0];
            cmdargs[1] = launchParameter[1];
            cmdargs[2] = launchParameter[2];
            cmdargs[3] = connection.getIPAddress();
            cmdargs[4] = String.valueOf(connection.getPort());

            Runtime.getRuntime().exec(cmdargs);
          }
  
          // Save the name of the .eth file
          if( launchParameter[1].toLowerCase().endsWith(".eth") )
          {
            // Only the part after the last separator is stored, matching the bare names written
            // elsewhere. A launch on the directory stores "", so the next launch prompts again.
            projProps.setPreferencesValue("winpro.project.properties.eth_file", launchParameter[1].substring(launchParameter[1].lastIndexOf(java.io.File.separator) + 1));
          }
          else
          {
            projProps.setPreferencesValue("winpro.project.properties.eth_file", "");
          }

          // Make sure we save off the new preference value...
          projProps.savePreferences();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }

      ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator normally");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator normally");

    }
    else
    {
      ILogger.Singleton.getInstance().log(2, "PGMainFrame - AppMode is Online or Project isn't loaded.");
      Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - AppMode is Online or Project isn't loaded.");

      try
      {
        try
        { 
          String[] cmdargs = {_ethernetConfiguratorLocation, ""};
          
          // Set the locale from the calling JVM of IEC;
          // Japanese is passed on as English
          if( getApplicationLocale() == Locale.JAPANESE )
          {
            cmdargs[1] = Locale.ENGLISH.getDisplayLanguage(Locale.ENGLISH);
          }
          else
          {
            cmdargs[1] = getApplicationLocale().getDisplayLanguage();

          }
  
          // Fire off a command that will launch the Ethernet Configurator application.
          Runtime.getRuntime().exec(cmdargs);
        }
        catch (java.io.IOException ex)
        {
          ex.printStackTrace();
        }
      }
      catch (Throwable t)
      {
        // any other failure is ignored
      }
      finally
      {
        // The finally block runs on every path, so this message is logged even when exec
        // succeeded.
        ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
        Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleProjectEthernetConfigurator, IOException thrown by basic Runtime exec.");
      }
    }
  }

  public void handleUndo()
  {
    ILogger.Singleton.getInstance().log(2, "PGMainFrame - ENTERING: handleUndo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - ENTERING: handleUndo");
    PGMainDesktopPane desktopPane = getDesktop();

    if (desktopPane.getCurrentWindow() != null)
    {
      // The undo is passed to the current window; with none open, the call does nothing.
      desktopPane.getCurrentWindow().executeAction("undo");
    }

    ILogger.Singleton.getInstance().log(2, "PGMainFrame - LEAVING: handleUndo");
    Application.instance().getLogger(PGMainFrame.class.getName()).info("PGMainFrame - LEAVING: handleUndo");
  }


}
