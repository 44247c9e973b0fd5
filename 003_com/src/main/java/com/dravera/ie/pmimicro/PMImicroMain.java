/*
 * Starts the configuration dialog, either under a parent shell or standalone from the command
 * line. showPMImicro first sets the process default locale. It then links a PMImicroConfigApp, a
 * PMImicroModel and a PMImicroConfigGUI, notifies any registered loading listener, opens the
 * dialog and clears the static references afterwards. The static _app is shared with bringToFront,
 * which does nothing while no dialog is open.
 */
package com.dravera.ie.pmimicro;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.pmimicro.app.IMessageBox;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.IPMImicroWindow;
import com.dravera.ie.pmimicro.app.application.PMImicroConfigApp;
import com.dravera.ie.pmimicro.app.presentation.PMImicroConfigGUI;
import com.dravera.ie.pmimicro.app.presentation.PMImicroMessageBox;
import com.dravera.ie.pmimicro.model.PMImicroModel;

import java.util.Locale;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PMImicroMain
{
	private static IPMImicroApp _app = null;
	private static IFinishedLoadingListener _loadingListener;
	public static boolean _isWinPro = false;

	/**
	 * shows PMImicro
	 * 
	 * @param parent - parent to attach this dialog or null if this is a standalone dialog
	 * @param helpDirLocation
	 * @param _PVISprojectLocation
	 * @param isWinPro 
	 */
	public static void showPMImicro(Shell parent, Locale locale, String helpDirLocation, String _PVISprojectLocation, String _ProjectName, boolean isWinPro)
	{
		System.out.println("PVISprojectLocation " + _PVISprojectLocation);
		System.out.println("projectName " + _ProjectName);
		_isWinPro = isWinPro;
		ILogger.Singleton.getInstance().log(3, "_isWinPro: " + _isWinPro);
		
		Locale.setDefault(locale);
		
		_app = new PMImicroConfigApp(_PVISprojectLocation, _ProjectName, helpDirLocation);
		// The model receives the app in its constructor and is then set back on the app, so the
		// two reference each other before the window is built.
		IPMImicroModel model = new PMImicroModel(_app);
		_app.setModel(model);
		
		IMessageBox msgBox = new PMImicroMessageBox();
		IPMImicroWindow window = new PMImicroConfigGUI(_app, msgBox, parent);
		_app.setWindow(window);
		// The listener is notified before the dialog opens and is cleared after it, so a listener
		// set once is called at most once.
		if(_loadingListener != null)
			_loadingListener.FinishedLoading();
		_app.openPMImicroConfigDialog();
		// Clearing _app after openPMImicroConfigDialog returns makes later bringToFront calls do
		// nothing.
		_loadingListener = null;
		_app = null;
	}

    public static void main(String[] args)
    {
    	int tempLocale;
		// args[1] must parse as an int locale code or valueOf throws NumberFormatException;
		// args[0] is passed as both project location and project name, and args[2] as the help
		// directory.
		tempLocale = java.lang.Integer.valueOf(args[1]).intValue();
		Locale current = PilzLocale.getLocale(tempLocale);
		ILogger.Singleton.getInstance().log(3, "Locale Is: " + current.getDisplayLanguage());
    	PMImicroMain.showPMImicro(null, current, args[2], args[0], args[0], true);
    	Display.getCurrent().dispose();
    }
    
	public static void setLoadingListener(IFinishedLoadingListener loadingListener)
	{
		_loadingListener = loadingListener;
	}

	public static void bringToFront()
	{		
		// asyncExec queues the work on the SWT UI thread, so _app is checked when the runnable
		// runs, not when it is queued.
		Display.getDefault().asyncExec(new Runnable()
	    {
	    	public void run()
	    	{
	    		if(_app != null)
	    			_app.bringToFront();
	    	}
	    });			
	}	
}
