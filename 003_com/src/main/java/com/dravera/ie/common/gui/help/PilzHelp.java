package com.dravera.ie.common.gui.help;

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

    /**
     * platCmd is set to NT_CALL or WIN95_CALL in the constructor but not read afterward.
     */
    private String  NT_CALL         = new String("cmd /c ");
    private String  WIN95_CALL      = new String("start ");
    private static final String WIN_PATH      = "rundll32";
    private static final String WIN_FLAG      = "url.dll,FileProtocolHandler";
    private static final String HTM_EXT = ".htm";
    private static final String WIN_ID        = "Windows";

    /**
     * A null classpath is allowed here; the URL methods then skip the classpath.
     */
    public PilzHelp(String theClasspath)
    {
        helpClasspath = theClasspath;
        rt = Runtime.getRuntime();
        // new String(null) throws, so this requires the os.name property to be set.
        platCmd = new String(System.getProperty("os.name"));
        if ((platCmd.equals("Windows NT")) || (platCmd.equals("Windows 2000")))
            platCmd = NT_CALL;
        else
            platCmd = WIN95_CALL;
    }

    public void setHelpPath(String newPath)
    {
        helpClasspath = newPath;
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

        // Tool id 1 means the gui is running as psswin_pro
        boolean isPSSWINPRO = (AppController.getInstance().getToolId() == 1);

        // A null mapID passes this check and leads to "null.htm" in the URL.
        if ("".equals(mapID)) return;
        internationalisedDirectory = PilzResourceManager.instance().getResourceString("HELP_DIR_LOCATION");        

        // get working directory
        String workingDir = AppController.getInstance().getUserDir();
        // Throws StringIndexOutOfBoundsException when the working directory is empty.
        if(workingDir.charAt(workingDir.length()-1) != '\\')
            workingDir = workingDir + '\\';

        // build up context sensitive help
        if (isPSSWINPRO) {
            // Drop a leading "mergedProjects\" from the map id if the help directory already ends with it
            if ((mapID.startsWith("mergedProjects\\")) &&
            (internationalisedDirectory.endsWith("mergedProjects\\"))) {
                // This keeps the text from the first backslash on, and the next step drops that
                // backslash. For example, "mergedProjects\\a\\b" becomes "a\\b".
                mapID = mapID.substring(mapID.indexOf("\\"), mapID.length());
                if (mapID.startsWith("\\"))
                    mapID = mapID.substring(1, mapID.length());
            }
            // Drop the last four characters of the working directory
            workingDir = workingDir.substring(0, workingDir.length() - 4);
            url = workingDir + internationalisedDirectory;
            if (helpClasspath != null) 
                url = url + helpClasspath; 
            url = url + mapID + HTM_EXT;
        } else {            
            url = workingDir + internationalisedDirectory;
            // Add unique path if exists
            if (helpClasspath != null) 
                url = url + helpClasspath; 
            url = url + mapID + HTM_EXT;
        }
        
        // On non-Windows platforms nothing is opened and no error is reported.
        if (isWindowsPlatform()) {
            String[] cmd = {WIN_PATH, WIN_FLAG, url};
            File file = new File(url);
            
            // Only an exact "Windows NT" match takes this branch; other Windows versions use
            // url.dll.
            if (file.exists() && System.getProperty("os.name").equals("Windows NT")) {
                // On Windows NT open the page through "cmd /c " instead of url.dll
                String[] winNTcmd = {"cmd", "/c", url};
                try {
                    proc = Runtime.getRuntime().exec(winNTcmd);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else if (file.exists()){
                try {
                    // The process is started but not waited on; proc is a local and is dropped.
                    proc = Runtime.getRuntime().exec(cmd);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } else {
                // Help Page not available
                AppController.getInstance().openErrorDialog(PCFResourceManager.instance().getResourceString("NO_SUCH_HELP_PAGE") + " " + url);
            }
        }
    }

  /**
   * This method will load an html help file based on a mapID from the
   * Windows default browser.
   * @param mapID - topic key for help page needed.
   * @return - an object array with the boolean success, and a possible error string.
   * True means everything went ok
   */
    public Object[] showHelpTopicOnSWT(String mapID)
    {
        String url = null;
        Process proc = null;
        String internationalisedDirectory = null;

        // Tool id 1 means the gui is running as psswin_pro
        boolean isPSSWINPRO = (AppController.getInstance().getToolId() == 1);

        // Result layout: [0] is the Boolean success flag, and [1], present only when the page is
        // missing, is the URL that was tried.
        if ("".equals(mapID)) return new Object[]{new Boolean(false)};
        internationalisedDirectory = PilzResourceManager.instance().getResourceString("HELP_DIR_LOCATION");      

        // get working directory
        String workingDir = AppController.getInstance().getUserDir();
        if(workingDir.charAt(workingDir.length()-1) != '\\')
            workingDir = workingDir + '\\';

        // build up context sensitive help
        if (isPSSWINPRO) {
            // Drop a leading "mergedProjects\" from the map id if the help directory already ends with it
            if ((mapID.startsWith("mergedProjects\\")) &&
            (internationalisedDirectory.endsWith("mergedProjects\\"))) {
                mapID = mapID.substring(mapID.indexOf("\\"), mapID.length());
                if (mapID.startsWith("\\"))
                    mapID = mapID.substring(1, mapID.length());
            }
            // Drop the last four characters of the working directory
            workingDir = workingDir.substring(0, workingDir.length() - 4);
            url = workingDir + internationalisedDirectory;
            if (helpClasspath != null) 
                url = url + helpClasspath; 
            url = url + mapID + HTM_EXT;
        } else {            
            url = workingDir + internationalisedDirectory;
            // Add unique path if exists
            if (helpClasspath != null) 
                url = url + helpClasspath; 
            url = url + mapID + HTM_EXT;
        }
        
        // On non-Windows platforms this returns true even though nothing was opened.
        if (isWindowsPlatform()) {
            String[] cmd = {WIN_PATH, WIN_FLAG, url};
            File file = new File(url);
            
            if (file.exists() && System.getProperty("os.name").equals("Windows NT")) {
                // On Windows NT open the page through "cmd /c " instead of url.dll
                String[] winNTcmd = {"cmd", "/c", url};
                try {
                    proc = Runtime.getRuntime().exec(winNTcmd);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return new Object[]{new Boolean(false)};
                }
            } else if (file.exists()){
                // A failed launch is printed and reported as a failure.
                try {
                    proc = Runtime.getRuntime().exec(cmd);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return new Object[]{new Boolean(false)};
                }
            } else {
                // Help Page not available
                return new Object[]{new Boolean(false), url};
            }
        }
        return new Object[]{new Boolean(true)};
    }

    /**
     * Check the setting for "os.name" and return TRUE if it starts with "Windows"
     */
    private boolean isWindowsPlatform()
    {
      String os = null;
  	  boolean ret = false;

      os = System.getProperty("os.name");
      // A null os.name counts as non-Windows.
      if (os != null && os.startsWith(WIN_ID))
      {
          ret = true;
      }
      return ret;
    }

    public void showHelp()
    {
        // With no setStrCmd call, strCmd is null and the command ends with "null". Exec failures
        // are printed.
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
}
