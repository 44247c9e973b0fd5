package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

import java.io.IOException;

/**
 * Opens HTML help pages in the platform's default viewer.
 */

public class PilzHelp
{

	private String helpClasspath;				// help files path

    private String strCmd;						// Help subject to call-up

    /**
     * Windows NT and 2000 need the cmd shell to run start; other systems call start directly.
     */
    private String NT_CALL = new String("cmd /c start ");      // Call for NT

    private String WIN95_CALL = new String("start ");   // Call for Win 95

    private String  platCmd;					// Platform specific help call

    Process     proc;                          	// help viewer process
    Runtime     rt;                             // Runtime object
    private static final String WIN_PATH = "rundll32";
    private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
    private static final String HTM_EXT = ".htm";

    private static final String WIN_ID = "Windows";

    // Constructors
    public PilzHelp (String theClasspath)
	{
        helpClasspath = theClasspath;
        // Get platform type Windows NT or 95 and set command accordingly
        rt=Runtime.getRuntime();
        platCmd = new String(System.getProperty("os.name"));
        // The OS name must match exactly; any other name, including newer Windows versions, gets
        // the plain start call.
        if   ( !platCmd.equals("Windows NT") && !platCmd.equals("Windows 2000") )
        	platCmd = WIN95_CALL;
        else
	        platCmd = NT_CALL;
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
	 * Builds a page path from the user directory, language directory, help path and topic, then
	 * opens it with the Windows URL handler.
	 */
	public void showHelpTopic (String mapID)
	{
       	String url = null;
		Process proc = null;
        String internationalisedDirectory = null;

		// no map id passed then do nothing
        if ( "".equals(mapID) )
			return;

		// no help class path set then do nothing
        if ( "".equals(helpClasspath) )
			return;

		// Get the internationalised directory structure name
		internationalisedDirectory = PilzResourceManager.instance().getResourceString("HELP_DIR_LOCATION");


		String workingDir = ((PilzMainFrame)PilzMainFrame.instance()).getUserDir();
		// Assumes a nonempty user directory; an empty one throws StringIndexOutOfBoundsException.
		if(workingDir.charAt(workingDir.length()-1) != '\\')
			workingDir += '\\';

		// For tool id 1 the last four characters are cut, e.g. C:\App\bin\ becomes C:\App.
		if (AppController.getInstance().getToolId() == 1)
	        workingDir = workingDir.substring(0, workingDir.length() - 4);   	// drop the last four characters of the path

		// Both branches build the same URL.
		if (AppController.getInstance().getToolId() == 1)
	        url = workingDir + internationalisedDirectory + helpClasspath + mapID + HTM_EXT;
		else
	        url = workingDir + internationalisedDirectory + helpClasspath + mapID + HTM_EXT;

		if (isWindowsPlatform())
		{
			// Passes an argument array so spaces in the path stay one argument.
			String cmd[] = {WIN_PATH, WIN_FLAG, url};
			try
			{
				// A failed launch is printed.
				proc = Runtime.getRuntime().exec(cmd);
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}



	private boolean isWindowsPlatform ()
	{
	    //returns true if the platform is Windows
	    String os=null;
	    boolean ret=false;
	    os=System.getProperty("os.name");
	    // Any OS name starting with Windows counts; other platforms open nothing.
	    if (os!=null && os.startsWith(WIN_ID))
	      ret=true;
	    return ret;
	}



    public void showHelp()
	{
        // Runs the help path and command as one string, which exec splits on whitespace.
        String cmd = helpClasspath + strCmd;

        try{
        	proc = rt.exec(cmd);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}


    public String getStrCmd()
	{
        return (strCmd);
    }


    public String getHelpPath()
	{
        return (helpClasspath);
    }



//	 Test Method
    public static void main (String[] args)
	{
		String helpPath = "MPNOZ-Help\\WebHelp\\mpnoz_kontext\\";

        PilzHelp testHelp = new PilzHelp(helpPath);

        String topicKey = "INP_Startup_OK";

        testHelp.showHelpTopic(topicKey);
    }

}
