package com.dravera.ie.swt;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.swt.gui.PilzMenu;
import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MDIShell;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/*
 * Base frame for Java applications that launch the SWT GUI library using a main() method. It creates the Display and
 * the outermost Shell, runs the message loop until the shell is closed and then disposes the display.
 */
public class SWTApplicationFrame implements ShellListener
{
    //One instance of this class is needed for Singleton
    protected static SWTApplicationFrame _unique;
    //Display for SWT and Shell as outermost SWT layer
    public Display _display;
    /**
     * Stays null until initSWTLayer runs; createContents and init must not be called before
     * initSWTLayer or they fail on a null shell.
     */
    protected Shell _shell;

    /**Constants representing the two possible SWT Shell types*/
    protected static final int SDI_SHELL = 1;
    /**
     * Any other value makes initSWTLayer create no shell at all, leaving _shell null.
     */
    protected static final int MDI_SHELL = 2;

    //holds values for the currently active PilzActionMan
    protected IPilzActionMan _actionManager;

    //holds values for the currently active PilzResourceMan
    protected IPilzResourceManager _resourceManager;

    //determines whether the application offers the licensing functionality or not
    protected boolean _hasLicensing = false;

    //indicates if this is an SDI or MDI frame
    protected int _type;

    //holds the title of the frame window
    protected String _title;

    //true while the license manager dialog is open
    private boolean _isLicenseManagerOpen = false;

    /**
     * Contextual help tag.
     */
    protected String _helpTag;

    /**
     * This method returns the only possible instance of this class
     * @return one possible instance of this class
     */
    public static SWTApplicationFrame getInstance()
    {
        //create an instance if there is none
        if (_unique == null)
        {
            // Lazy creation without synchronization, so the first call should come from the thread
            // that will own the Display.
            _unique = new SWTApplicationFrame(SDI_SHELL, "SWT Application");
        }
        return _unique;
    }

    /**
     * Creates the SWT content of this shell.
     */
    protected void createContents()
    {
        // Registered first so that shellClosed can call savePreferences when the user closes the
        // window.
        _shell.addShellListener(this);
        createResourceManager();
        createMenuBars();
        createToolBars();
    }

    public boolean isHasLicensing() {
        return _hasLicensing;
    }

    public void setHasLicensing(boolean hasLicensing) {
        _hasLicensing = hasLicensing;
    }

    protected void loadPreferences()
    {

    }

    protected void savePreferences()
    {

    }

    /**
     * Initializes the resource manager's values and prepares certain member variables for the use of internationalized strings.
     * Does nothing here; subclasses override it.
     */
    protected void createResourceManager()
    {

    }

    /**
     * Creates the top-level menu bars that belong to this frame.
     */
    protected void createMenuBars()
    {

    }

    /**
     * Creates the Toolbars that belong to this frame.
     */
    protected void createToolBars()
    {

    }

    /**
     * Creates the menu bar of the frame in the given parent; frames that build their own
     * contents override it.
     */
    protected PilzMenu createMenuBar(Composite parent)
    {
        return null;
    }

    /**
     * Creates the tool bar of the frame in the given parent; frames that build their own
     * contents override it.
     */
    protected ToolBar createToolBar(Composite parent)
    {
        return null;
    }

    /**
     * Creates the contents, loads the preferences and runs the shell.
     */
    public void init()
    {
        // Order matters: contents are built before preferences are loaded, and initSWTShell blocks
        // until the shell is disposed, so nothing after it runs while the window is open.
        createContents();
        loadPreferences();
        initSWTShell();
    }

    /**
     * Displays the main frame for the application with the command line arguments: runs the
     * shell. The frame that calls it (MPNOZFrame) has built its contents on the UI thread before.
     */
    public void init(String[] p_args)
    {
        initSWTShell(p_args);
    }

    /**
     * Runs the shell; frames that act on the command line arguments at startup override it.
     */
    protected void initSWTShell(String[] p_args)
    {
        initSWTShell();
    }

    protected void initSWTShell()
    {
        //open the shell
        _shell.open();

        //check if demo mode is needed
        if(isHasLicensing()) {
            // Runs after the shell is open, so any dialog raised by the demo or time-limit check
            // has a visible parent window.
            PilzStateManager.getSoleInstance().checkDemoModeOrTimeLimited();
        }

        //run the message loop until the shell is disposed, then dispose the display.
        while (!_shell.isDisposed()) {
            // readAndDispatch returns false when no event is pending; sleeping then avoids a busy
            // loop until the next event wakes the display.
            if (!_display.readAndDispatch())
            {
                _display.sleep();
            }
        }
        // Reached only after the shell is disposed; after this the display and every widget
        // created on it are unusable.
        _display.dispose();
    }

    /**
     * Protected so that instances come from getInstance or a subclass; type is SDI_SHELL or
     * MDI_SHELL.
     */
    protected SWTApplicationFrame(int type, String title)
    {
        this._type = type;
        this._title = title;
        // The first frame made is the application's frame that getInstance answers, also where a
        // subclass keeps its own instance field (MPNOZFrame).
        if (_unique == null) _unique = this;
    }

    /**
     * checks whether the LicenseManager is already open
     * @return true if the LicenseManager dialog is started, otherwise false.
    */
    public boolean isLicenseManagerOpen()
    {
        return _isLicenseManagerOpen;
    }

    //prepares the SWT Layer by creating the display and the shell of the configured type.
    public void initSWTLayer()
    {
        // A new Display is made on the calling thread, which becomes the UI thread; call this
        // once, before init.
        // The current thread's Display is reused (a splash screen may have made it), since SWT
        // allows only one Display per thread.
        _display = Display.getCurrent();
        if (_display == null) _display = new Display();
        if (_type == SDI_SHELL) _shell = new Shell(_display, SWT.SHELL_TRIM);
        else if (_type == MDI_SHELL) _shell = new MDIShell(_display);
    }

    /**
     * call this method on closing a consumer class so that the Shell is disposed.
     * As this can be called either from the event queue of the SWT Shell or from a standalone thread, the disposal
     * is posted to the Display and runs in its thread.
     */
    public void clearHandles()
    {
        // Skips posting when the display is gone, because asyncExec on a disposed display throws.
        if (_display!=null&&!_display.isDisposed())
        {
            // asyncExec queues the disposal and returns at once; the shell is disposed later on
            // the UI thread, which ends the loop in initSWTShell.
            _display.asyncExec(new Runnable()
            {
                public void run ()
                {
                    _shell.dispose();
                }
            });
        }
    }
    /**
     * @return the instance of the SWT Shell as the outermost layer
     */
    public Shell getShell()
    {
        return _shell;
    }

    /**
     * Closes the main frame: unlocks the application and exits.
     */
    protected void shutDown()
    {
        // unlock the App before closing the window, because System.exit does not return.
        PilzAppLock.unlockApp();
        System.exit(0);
    }

    /**
     * Set the help tag for this frame.
     *
     * @param helpTag context sensitive help tag that can be used to extract contextual help.
     */
    public void setHelp(String helpTag)
    {
        _helpTag = helpTag;
    }

    /**
     * Shows the help topic of the frame's help tag.
     */
    public void processHelpAction()
    {
        new PilzHelp(null).showHelpTopic(_helpTag);
    }

    /**
     * F1 handler: forwards the help request to processHelpAction of its frame.
     */
    static class F1SelectedListener implements HelpListener
    {
        final SWTApplicationFrame frame;

        F1SelectedListener(final SWTApplicationFrame $frame)
        {
            frame = $frame;
        }

        public void helpRequested(HelpEvent arg0)
        {
            frame.processHelpAction();
        }
    }

    public static void main(String[] args)
    {
        SWTApplicationFrame app = SWTApplicationFrame.getInstance();
        app.init();
    }

	/**
	 * @return the current version of the application, as defined with setVersion
	 * @see IPilzLicenseManager
	 */
    public int getVersion()
    {
        return IPilzLicenseManager.Singleton.getInstance().getPilzAppVersion();
    }

    public void setVersion(int version)
    {
        IPilzLicenseManager.Singleton.getInstance().setPilzAppVersion(version);
    }
    
    public void openLicenseManager()
    {
    	// Set before the dialog opens and cleared after open returns; an exception from the dialog
    	// leaves the flag true.
    	_isLicenseManagerOpen = true;
    	
    	PilzLicenseManager pilzLicenseManager = new PilzLicenseManager();
        pilzLicenseManager.setHelpAvailable(true);
        LicenseWizardDialog pilzWizardDialog = new LicenseWizardDialog(_shell, pilzLicenseManager);
        pilzLicenseManager.setWizardDialog(pilzWizardDialog);
        
        // Display.getCurrent returns null off the UI thread, so this method must run on the thread
        // that owns the display.
        Monitor defaultMonitor = Display.getCurrent().getPrimaryMonitor();
        Rectangle bounds = defaultMonitor.getBounds();
        Rectangle rect = pilzWizardDialog.getShell().getBounds();
        // Centers the dialog on the primary monitor, e.g. monitor x=0 width=1920 and dialog
        // width=600 give x=(1920-600)/2=660.
        int x = bounds.x + (bounds.width - rect.width) / 2;
        int y = bounds.y + (bounds.height - rect.height) / 2;
        pilzWizardDialog.getShell().setLocation(x, y);
        // open blocks until the wizard closes, so the flag is reset only afterwards.
        pilzWizardDialog.open();
        _isLicenseManagerOpen = false;
    }

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ShellListener#shellActivated(org.eclipse.swt.events.ShellEvent)
	 */
	public void shellActivated(ShellEvent e) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ShellListener#shellClosed(org.eclipse.swt.events.ShellEvent)
	 */
	public void shellClosed(ShellEvent e) {
        savePreferences();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ShellListener#shellDeactivated(org.eclipse.swt.events.ShellEvent)
	 */
	public void shellDeactivated(ShellEvent e) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ShellListener#shellDeiconified(org.eclipse.swt.events.ShellEvent)
	 */
	public void shellDeiconified(ShellEvent e) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.ShellListener#shellIconified(org.eclipse.swt.events.ShellEvent)
	 */
	public void shellIconified(ShellEvent e) {
	}
}
