package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.common.gui.help.IPilzHelpHandler;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.IOException;

/**
 *
 * A class used to integrate help into a program.
 *
 */
public class PMImicroHelp implements IPilzHelpHandler {
    /**
     * Creates the help object for the given working directory and help path.
     */
    public PMImicroHelp(String workingDir, String theClasspath) {
        helpClasspath=theClasspath;
        this._workingDir = workingDir;
        rt=Runtime.getRuntime();
        platCmd=new String(System.getProperty("os.name"));

        // Only these exact os.name values use the "cmd /c start" prefix; every other system uses
        // "start".
        if (platCmd.equals("Windows NT") || platCmd.equals("Windows 2000")) {
            platCmd=NT_CALL;
        } else {
            platCmd=WIN95_CALL;
        }
    }

    /**
     * Sets the path where the help files are stored
     *
     * @param newPath the path to the html help files
     */
    public void setHelpPath(String newPath) {
        helpClasspath=newPath;
    }

    /**
     * Sets the string used to call a specific file.
     *
     * @param newCmd the command string to instruct windows to open a file
     */
    public void setStrCmd(String newCmd) {
        strCmd=newCmd;
    }

    /**
     * Shows the requested help file
     *
     * @param mapID the help topic to be shown
     */
    public void showHelpTopic(String mapID) 
    {
    	String url = null;
    	String internationalisedDirectory = null;
    	
    	// An empty topic or help path shows nothing.
    	if ("".equals(mapID))
    	{
    		return;
    	}
    	

    	if ("".equals(helpClasspath)) 
    	{
    		return;
    	}

    	internationalisedDirectory = PMImicroResourceManager.instance().getResourceString("HELP_DIR_LOCATION");

    	// Appends a backslash to the working directory, which stays changed for later calls; an
    	// empty directory throws StringIndexOutOfBoundsException.
    	if ( _workingDir.charAt(_workingDir.length()-1) != '\\')
    		_workingDir += '\\';

    	// Example: working dir "C:\\app", help dir "help\\en\\", path "topics\\" and topic "start"
    	// give "C:\\app\\help\\en\\topics\\start.htm".
    	url = _workingDir + internationalisedDirectory + helpClasspath + mapID + HTM_EXT;

    	if(isWindowsPlatform()) 
    	{
    		// Opens the page through rundll32 with the system handler; on other platforms nothing
    		// is shown and launch errors are ignored.
    		String[] cmd = { WIN_PATH, WIN_FLAG, url };
    		try
    		{ 
    			proc = Runtime.getRuntime().exec(cmd);
    		}
    		catch (IOException e) 
    		{}
    	}
    }

    public void launchContextSensitiveHelp(String helpTag) {
        showHelpTopic(helpTag);
    }

    private boolean isWindowsPlatform()
    {
    	String os = null;
    	boolean ret = false;
    	/* get the platform type */
    	os = System.getProperty("os.name");
    	if (os != null && os.startsWith(WIN_ID))
    		ret = true;
        return ret;
    }
    
    /**
     * Shows the help file at the path specified by the current string command.  If a specific help
     * file needs to be called repeatedly, setStrCmd() could be called once to specify
     * the help file, then showHelp can be called repeatedly without calling setStrCmd()
     * each time.
     *
     */
    public void showHelp() {
        // Runs the help path followed by the command string, without the platCmd prefix.
        String cmd=new String(helpClasspath+strCmd);
        try {
            proc=rt.exec(cmd);
        } catch (IOException e) {

        }
    }

    /**
     * Returns the current command string
     *
     * @return the net command to instruct windows to find and open the file
     */
    public String getStrCmd() {
        return strCmd;
    }

    /**
     * Returns the path provided where the help files are found
     *
     * @return the path of the help files
     */
    public String getHelpPath() {
        return helpClasspath;
    }

    private String NT_CALL=new String("cmd /c start ");
    private String WIN95_CALL=new String("start ");
    private String helpClasspath;
    private String _workingDir;    
    private String strCmd;
    private String platCmd;
    Process proc;
    Runtime rt;
    private static final String WIN_PATH = "rundll32";
    private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
    private static final String HTM_EXT = ".htm";
    private static final String WIN_ID = "Windows";  
}
