/*
 * Runs the PMImicro diagnostic tool for the opened project on the utility worker thread, with an
 * undecorated placeholder dialog over the main frame. runThread queues one command that registers
 * a loading listener, calls PMImicroMain.main and then clears the running flag and hides the
 * dialog. The listener shows the dialog on the Swing event thread once PMImicro has loaded, and
 * focusing that dialog brings PMImicro to the front. The _isStarting and _isRunning flags, shared
 * with the queued command, stop a second request from queuing another launch.
 */
package com.dravera.ie.iec.gui.diagnostics;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.UtilityThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.pmimicro.IFinishedLoadingListener;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PmiMicroDiagConfiguratorThread extends UtilityThread {

    private static PmiMicroDiagConfiguratorThread _instance = null;
    private boolean _isRunning = false;
    private boolean _isStarting = false;
    private Locale _locale = null;
    
    /**
     * Shared by the loading listener and hideWaitDialog; the constructor shrinks it to 1x1 and
     * keeps it hidden until PMImicro reports it has finished loading.
     */
    PGGlassPaneDialog _waitDialog = new PGGlassPaneDialog ((PGMainFrame) PGMainFrame.instance());
    
    public static PmiMicroDiagConfiguratorThread instance() {
        if (_instance == null) {
            _instance = new PmiMicroDiagConfiguratorThread();
        }

        return _instance;
    }

    private PmiMicroDiagConfiguratorThread() {
    	_waitDialog.setSize(1, 1);
    	_waitDialog.setVisible(false);
    }

    protected void setThreadName() {
        _thread.setName("PmiMicroDiagConfiguratorThread");
    }
    
    
    /**
     * The locale is stored even when the call is then rejected. A first call sets _isStarting, a
     * repeat call before the command runs returns at once, and once the command starts _isRunning
     * blocks further calls until it clears it at the end.
     */
    public void runThread(Locale locale) {
    	_locale = locale;
        if (!_isStarting & !_isRunning) {
            _isStarting = true;
        } else {
            return; // Don't start the Thread Twice
        }
        
        if (!_isRunning) {
            addCommand(new ICommand() {
                public void execute() {
                    _isRunning = true;
                    _isStarting = false;
                    try {
                    	// Registered before main is entered so the notification cannot be missed
                    	// while PMImicro loads.
                    	PMImicroMain.setLoadingListener(new IFinishedLoadingListener()
                    	{
                    		@Override
                    		public void FinishedLoading() {
                    			//This listener is notified when PMI micro has finished loading
                    			SwingUtilities.invokeLater(new Runnable() {
									
									@Override
									public void run() {
										ILogger.Singleton.getInstance().log(3, "setting the waitdialog to visible to show the PMIMicro dialog");
										Application.instance().getLogger(PmiMicroDiagConfiguratorThread.class.getName()).warn("setting the waitdialog to visible to show the PMIMicro dialog");
										_waitDialog.setVisible(true);
										
									}
								});
                    			
                    		}
                    	});
                    	
                    	ILogger.Singleton.getInstance().log(3, "Before entering the main mathod of PMIMicroMain class");
                      	Application.instance().getLogger(PmiMicroDiagConfiguratorThread.class.getName()).warn("Before entering the main mathod of PMIMicroMain class");
                    	// Blocks this worker thread until the PMImicro dialog is closed. Arguments
                    	// are the project file name, the language code as text and the JVM working
                    	// directory; for Locale.GERMAN the second argument is "2".
                    	PMImicroMain.main(new String[] { Application.instance().getOpenedProject().getProjectFileName(), Integer.toString(getPilzLocale(_locale)) , System.getProperty("user.dir")});
                    	
                    	ILogger.Singleton.getInstance().log(3, "After exiting the PmiMicro dialog");
                      	Application.instance().getLogger(PmiMicroDiagConfiguratorThread.class.getName()).warn("After exiting the PmiMicro dialog");

                    } catch (Exception e) {
                    	// After logging, execution falls through past the catch, so the running
                    	// flag is still cleared and a second hide is posted.
                    	hideWaitDialog();
                        e.printStackTrace();
                      	ILogger.Singleton.getInstance().log(3, e.getLocalizedMessage());
                      	Application.instance().getLogger(PmiMicroDiagConfiguratorThread.class.getName()).warn(e.getLocalizedMessage());

                    }
                    // Clearing the flag here is what lets a later runThread call queue a new
                    // launch.
                    _isRunning = false;
                    hideWaitDialog();
                }
            });
        }
    }

	
	public Locale getLocale() {
		return _locale;
	}

	
	public void setLocale(Locale locale) {
		_locale = locale;
	}
	
    /**
     * Matching uses equals, so only language-only locales match. Locale.GERMANY (de_DE) is not
     * equal to Locale.GERMAN and falls through to 0. The codes are not in check order: Italian is
     * 4 and Spanish is 3. A null locale throws NullPointerException.
     */
    public static int getPilzLocale( Locale locale ) {
        if ( locale.equals(Locale.ENGLISH) ) {
              return 0;
        } 
        else if ( locale.equals(Locale.FRENCH) ){
              return 1;
        }
        else if ( locale.equals(Locale.GERMAN) ) {
              return 2;
        } 
        else if ( locale.equals(Locale.ITALIAN) ) {
              return 4;
        } 
        else if ( locale.equals(PilzLocale.SPANISH) ){
              return 3 ;
        } 
        else   {
              return 0;
        }
  }


	public boolean isRunning() {
		return _isRunning;
	}

	/**
	 * Posts the change to the Swing event thread, so the worker thread can call it after PMImicro
	 * returns.
	 */
	private void hideWaitDialog() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				_waitDialog.setVisible(false);
			}
		});
	}
	
	class PGGlassPaneDialog extends BaseDialog {
	    PGFocusAdapter focusAdapter;

	    public PGGlassPaneDialog (JFrame parentFrame) {
	      super( parentFrame, "", false,"", "");
	      addFocusListener(new PGFocusAdapter());
	    }

	    public Component createButtonPane() throws BaseDialog.BaseDialogException {
	      final JPanel dummy = new JPanel();
	      dummy.setSize(0,0);
	      return dummy;
	    }
	    public Component createInputPane () {
	      setUndecorated (true);
	      final JLabel dummy = new JLabel("");
	      dummy.setOpaque(false);
	      return dummy;
	    }
	  }

	  /**
	   * Passes focus from the placeholder dialog to the PMImicro window whenever the dialog gains
	   * it.
	   */
	  class PGFocusAdapter extends FocusAdapter {
	    public void focusGained (FocusEvent e) {
	      PMImicroMain.bringToFront();
	    }
	  }
	
	class PGComponentListener implements ComponentListener{
	    public void componentHidden(ComponentEvent e) {
	    }
	    public void componentMoved(ComponentEvent e) {
	    }
	    public void componentResized(ComponentEvent e) {
	    }
	    /**
	     * Queues a launch like runThread does, but without the starting check or loading listener,
	     * and it sets the dialog's visibility directly instead of through hideWaitDialog.
	     */
	    public void componentShown(ComponentEvent e) {
	        addCommand(new ICommand() {
	            public void execute() {
	                _isRunning = true;
	                _isStarting = false;
	                try {
	                	System.out.println("trying to launch pmi ");
	                	
	                	PMImicroMain.main(new String[] { Application.instance().getOpenedProject().getProjectFileName(), Integer.toString(getPilzLocale(_locale)) , System.getProperty("user.dir")});
	                	System.out.println("finishe dworking with pmi");

	                } catch (Exception e) {
	                	_waitDialog.setVisible(false);
	                    e.printStackTrace();
	                }
	                _isRunning = false;
	                _waitDialog.setVisible(false);
	            }
	        });
	        
	    }
	  }


}
