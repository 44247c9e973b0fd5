package com.dravera.ie.pascal.report.util;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.eclipse.swt.program.Program;

public class ReportOutputUtil 
{
	private static final boolean DEBUG = false;
	private static final String WIN9_COMMAND = "command.com"; 
	private static final String WINX_COMMAND = "cmd.exe";
	private static final String COMMAND_PARAMETERS = " /c start ";
	private static final String ACROBAT_EXE = "acrord32.exe";
	private static final String ACROBAT_PARAMETERS = " /p /h ";
	private static final String WORD_EXE = "WINWORD.EXE";
	private static final String WORD_PARAMETERS = " /q /n /mFilePrintDefault /mFileExit ";
	
	/**
	 * Tries Desktop.open first and falls back to SWT Program.launch whenever Desktop is
	 * unavailable, lacks OPEN, or throws IOException. Returns false only when the Program.launch
	 * fallback throws or reports that it could not launch the file.
	 */
	public static boolean viewFile(String fileName)
	{
	    /* Makes sure we open a supported desktop. */
        if (Desktop.isDesktopSupported()) 
        {
            if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) 
            {
                // Incase desktop is supported and OPEN action is supported
                try 
                {
                    Desktop.getDesktop().open(new File(fileName));
                } 
                catch (IOException ex) 
                {
                	ex.printStackTrace();
					
					//Alternative mode when java Desktop class opening failed
					try{
						if (!Program.launch(fileName))
							return false;
					}catch(Exception e){
						e.printStackTrace();
						return false;
					}
                }
            } 
            else 
            {
                //Alternative mode when desktop OPEN action is not supported
                try{
                	if (!Program.launch(fileName))
                		return false;
                }catch(Exception e){
                	e.printStackTrace();
                    return false;
                }
            }
        } 
        else 
        {
            //Alternative mode when java Desktop class is not supported
            try{
            	if (!Program.launch(fileName))
            		return false;
            	
            }catch(Exception e){
            	e.printStackTrace();
                return false;          
            }
            
        }
        
    	return true;
	}
	
	/**
	 * Same fallback order as viewFile, but the fallback is runtimePrintFile. Its result is
	 * returned directly, so the outcome depends on the file extension.
	 */
	public static boolean printFile(String fileName)
	{
		
		if (Desktop.isDesktopSupported()) 
        {
            if (Desktop.getDesktop().isSupported(Desktop.Action.PRINT)) 
            {
                // Incase desktop is supported and PRINT action is supported
                try 
                {
                    Desktop.getDesktop().print(new File(fileName));
                } 
                catch (IOException ex) 
                {
					// Alternative mode when java Desktop class opening/printing
					// failed
                	ex.printStackTrace();
					
					return runtimePrintFile(fileName);
					
                }
            } 
            else 
            {
                // Alternative mode when desktop PRINT action is not supported
				return runtimePrintFile(fileName);
            }
        } 
        else 
        {            
			// Alternative mode when java Desktop class is not supported
			return runtimePrintFile(fileName);
            
        }
		
		return true;
	}

	/**
	 * Handles only names ending in ".pdf" or ".doc", matched case-sensitively; any other name
	 * returns false. True means only that the process started, not that anything printed.
	 */
	private static boolean runtimePrintFile(String fileName) {
		String startCommand = WINX_COMMAND;
		String execString;
		
		// "start" is routed through command.com on OS names beginning "Windows9" and through
		// cmd.exe otherwise.
		if (System.getProperty("os.name").startsWith("Windows9"))
			startCommand = WIN9_COMMAND;
		
		startCommand = startCommand + COMMAND_PARAMETERS;
		
		if(fileName.endsWith(".pdf"))
			// Failure to start the process is reported as false
			try 
			{
				// The file name is quoted so paths containing spaces stay one argument.
				execString = startCommand + ACROBAT_EXE + ACROBAT_PARAMETERS + "\"" + fileName + "\"";
				Runtime.getRuntime().exec(execString);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				return false;
			}
		else if(fileName.endsWith(".doc"))
			// Failure to start the process is reported as false
			try 
			{
				// Unlike the Acrobat command, Word's switches come after the file name.
				execString = startCommand + WORD_EXE + " \"" + fileName + "\"" + WORD_PARAMETERS;
				Runtime.getRuntime().exec(execString);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				return false;
			}
		else
			return false;
		
		return true;
	}
	
}
