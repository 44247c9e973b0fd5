package com.dravera.ie.common.help;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;

import java.io.File;
import java.io.IOException;

/**
 * <p>Description:  This class will display the Help for the project.
 * </p>
 * <p>Usage: 	Create a new PilzHelp object with 'help' params e.g.
 *					PilzHelp help = new PilzHelp("SE-Help\\WebHelp\\mpnoz_kontext\\id\\");
 * 
 *				Display the mapID from the help e.g. 
 *					help.showHelpTopic("<mapID>");
 */

public class PilzHelp {

    private String  helpClasspath;
    private String  strCmd;
    private String  platCmd;

    Process         proc;
    Runtime         rt;

    private String  NT_CALL         = new String("cmd /c start ");
    private String  WIN95_CALL      = new String("start ");
    private static final String WIN_PATH      = "rundll32";
    private static final String WIN_FLAG      = "url.dll,FileProtocolHandler";
    private static final String HTM_EXT = ".htm";

    private static final String   IEXPLORE_CMD =   "c:\\program files\\internet explorer\\iexplore.exe";
    private static final String WIN_ID        = "Windows";

    public PilzHelp(String theClasspath)
    {
        // Null is turned into "" so plain string concatenation below never inserts "null".
        if (theClasspath == null) helpClasspath = "";
        else helpClasspath = theClasspath;
        rt = Runtime.getRuntime();
        platCmd = new String(System.getProperty("os.name"));
        if ((platCmd.equals("Windows NT")) || (platCmd.equals("Windows 2000")))
            platCmd = NT_CALL;
        else
            platCmd = WIN95_CALL;
    }

    public void setHelpPath(String newPath)
    {
        if (newPath == null) helpClasspath = "";
        else helpClasspath = newPath;
    }

    public void setStrCmd(String newCmd)
    {
        strCmd = newCmd;
    }


  /**
   * This method will load an html help file based on a mapID from the
   * Windows default browser.
   * @param mapID - topic key for help page needed.
   */
    public void showHelpTopic(String mapID)
    {
        String url = null;
        Process proc = null;
        String internationalisedDirectory = null;

        if ("".equals(mapID)) return;
        internationalisedDirectory = PilzResourceManager.instance().getResourceString("HELP_DIR_LOCATION");      
        
System.out.println("jdoe - PilzHelp.java - showHelpTopic: id" + internationalisedDirectory);

        // get working directory
        String workingDir = AppController.getInstance().getUserDir();

System.out.println("jdoe - PilzHelp.java - showHelpTopic: wd" + workingDir);

        if(workingDir.charAt(workingDir.length()-1) != '\\')
            workingDir = workingDir + '\\';

System.out.println("jdoe - PilzHelp.java - showHelpTopic: p" + helpClasspath);

        // build up context sensitive help; tool id 1 means psswin_pro
        if (AppController.getInstance().getToolId() == 1) {
            // Drop the last four characters of the working directory
            workingDir = workingDir.substring(0, workingDir.length() - 4);
            url = workingDir + internationalisedDirectory + helpClasspath +
                  mapID + HTM_EXT;

System.out.println("jdoe - PilzHelp.java - showHelpTopic: url" + url);
        } else {
            url = workingDir + helpClasspath + internationalisedDirectory +
                  mapID + HTM_EXT;

System.out.println("jdoe - PilzHelp.java - showHelpTopic: url" + url);
        }
        if (isWindowsPlatform()) {
            String[] cmd = {WIN_PATH, WIN_FLAG, url};
            File file = new File(url);
            
            if (file.exists() && System.getProperty("os.name").equals("Windows NT")) {
                // On Windows NT pass url.dll the page as a single command line
                String winNTcmd = WIN_PATH + " " + WIN_FLAG + " " + url;
                try {
System.out.println("jdoe - PilzHelp.java - showHelpTopic: NTcmd" + winNTcmd.toString());
                    proc = Runtime.getRuntime().exec(winNTcmd);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else if (file.exists()){
                try {
                    proc = Runtime.getRuntime().exec(cmd);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                // Help Page not available
System.out.println("jdoe - PilzHelp.java - showHelpTopic: Help Page link corrupt : Need to open a message box here.");
                // Unlike the other PilzHelp, this message does not include the URL that was tried.
                AppController.getInstance().openErrorDialog(
                PCFResourceManager.instance().getResourceString("NO_SUCH_HELP_PAGE"));
            }
        }
    }

  /**
   * Check the setting for "os.name" and return TRUE if it starts with "Windows"
   */
    private boolean isWindowsPlatform()
    {
      String os = null;
  	  boolean ret = false;

      os = System.getProperty("os.name");
      if ((os != null) && (os.startsWith(WIN_ID)))
      {
          ret = true;
      }
      return ret;
    }

    public void showHelp()
    {
        String cmd = helpClasspath + strCmd;
        try
        {
            proc = rt.exec(cmd);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
    }

    public String getStrCmd()
    {
        return strCmd;
    }

    public String getHelpPath()
    {
        return helpClasspath;
    }
 
    // Testing purposes only
    public static void main(String[] args)
    {
        // Backslashes are doubled Java escapes; the path ends with a separator so the map id is
        // appended directly.
        String helpPath = "MPNOZ-Help\\WebHelp\\mpnoz_kontext\\";
        PilzHelp testHelp = new PilzHelp(helpPath);
        String topicKey = "INP_Startup_OK";
        testHelp.showHelpTopic(topicKey);
    }
}
