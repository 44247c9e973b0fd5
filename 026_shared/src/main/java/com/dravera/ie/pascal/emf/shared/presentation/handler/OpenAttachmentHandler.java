package com.dravera.ie.pascal.emf.shared.presentation.handler;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows attachment.
 */
public class OpenAttachmentHandler {
	
	private static boolean debug = false;
	
    /**
     * Returns false only when the dialog run throws. The result of openFileInExternalProgram is
     * not checked.
     */
    public static boolean viewFileWithProgressMonitor(Shell shell, final String path) {
    	
    	IRunnableWithProgress runnable = new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) throws InterruptedException {
                            try {
                                     monitor.beginTask("Opening file", 10);
                                     // Open the file with the system's default program.
                                     OpenAttachmentHandler.openFileInExternalProgram(path);
                                     // Sleeps are 1000, 900 … 100 ms, 5.5 s in all. The ten
                                     // worked(1) calls fill the 10 units begun above.
                                     int slices = 10;
                                     // Fake temporary progress
                                     for(int d=slices;d >= 1;d--){
                                         // Sleep shorter by a tenth of a second on each step
                                         Thread.sleep(100 * d);
                                         monitor.worked(1);
                                     }                                           
                            } finally {
                                     // In finally so the monitor is closed even if a sleep is
                                     // interrupted.
                                     monitor.done();                                    
                            }
            }
        };

        try {
            // fork=false runs the runnable in the calling thread, and cancelable=false hides
            // Cancel.
            new ProgressMonitorDialog(shell).run(false, false, runnable);
            return true;
        } catch (InvocationTargetException e) {
        	return false;
        } catch (InterruptedException e) {
        	return false;
        }
    }
    
	/**
	 * Opens a file in the operating systems default external program.
	 * 
	 * @param path to file (don't forget to escape '\')
	 * @return true on success
	 */
	public static boolean openFileInExternalProgram(String path) {
		
		
		// Trying Desktop first. If this isn't supported or fails, using SWT's Program.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			if (debug) {
				System.out.println("Desktop open is supported");
			}
			try {
				// Doesn't wait for program to finish.
				Desktop.getDesktop().open(new File(path));
			} catch (IOException e1) {
				if(debug) {
					System.out.println("Desktop open is supported, but cannot open file");
				}
				e1.printStackTrace();
				// Reached only after Desktop.open threw IOException.
				try {
					// fall back to SWT's Program.
					if (!Program.launch(path)) {
						return false;
					}
				} catch (Exception e2) {
					if(debug) {
						System.out.println("Program.launch didn't work either");
					}
					e2.printStackTrace();
					return false;
				}
			}
		} else {
			try {
				// old fashioned way.
				if (!Program.launch(path)) {
					return false;
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				return false;
			}
		}
		// True means no launch call threw or reported failure.
		return true;
	}
	
	
}
