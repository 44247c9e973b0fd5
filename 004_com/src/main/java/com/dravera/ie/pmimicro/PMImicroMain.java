package com.dravera.ie.pmimicro;

import com.dravera.ie.common.gui.help.IPilzHelpHandler;
import com.dravera.ie.common.util.PilzLocale;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroConfigApp;
import com.dravera.ie.pmimicro.app.application.PMImicroHelp;
import com.dravera.ie.pmimicro.app.presentation.PMImicroConfigGUI;
import com.dravera.ie.pmimicro.app.presentation.PMImicroMessageBox;
import com.dravera.ie.pmimicro.model.PMImicroModel;

import java.util.Locale;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PMImicroMain {

	private static final Logger	logger					= LoggerFactory.getLogger(PMImicroMain.class);
	static IPMImicroApp	_app					= null;
	private static IFinishedLoadingListener	_loadingListener	= null;

	public static boolean _isWinPro = false;

	/**
	 * Launch PMImicro
	 * 
	 * @param parent the shell in which to display the PMI config
	 * @param language The current locale (language) of the IE
	 * @param helpHandler the help handler
	 * @param workingDir The directory where config files can be found (& other subdirs)
	 * @param datadir the datadir file structure which corresponds to a single controller on the IE
	 * @param isWinPro selects the PSS system diagnostic path instead of the PNOZmulti one
	 */
	public static void showPMImicro(Shell parent, Locale language, IPilzHelpHandler helpHandler, final String workingDir, final String datadir, boolean isWinPro) {

		// Set before the app is built, because PMImicroFileUtilities.getSystemPath reads this
		// static flag each time it is called.
		_isWinPro = isWinPro;
		logger.warn("_isWinPro: " + _isWinPro);

		// This changes the default locale for the whole JVM, not only for this dialog.
		Locale.setDefault(language);

		_app = new PMImicroConfigApp(workingDir, datadir, helpHandler);
		_app.setModel(new PMImicroModel(_app));

		_app.setWindow(new PMImicroConfigGUI(_app, new PMImicroMessageBox(), parent));

		// The listener is told once the window is built, before the dialog is opened.
		if(_loadingListener!=null)
			_loadingListener.FinishedLoading();

		_app.openPMImicroConfigDialog();

		// Both are cleared after the dialog call returns, so a later launch starts fresh and
		// bringToFront does nothing in between.
		_loadingListener = null;
		_app = null;
	}

	public static void main(String[] args){

		// args[0] is the working directory, also passed as the datadir; args[1] must be an integer
		// locale index; args[2] is the folder that holds the help. Fewer arguments throw.
		Locale temp = PilzLocale.getLocale(Integer.valueOf(args[1]));

		logger.warn("Locale Is: "+temp.getDisplayLanguage());

		PMImicroMain.showPMImicro(null, temp, new PMImicroHelp(args[2] + "\\help", "PMImicro\\Content\\Context\\"), args[0], args[0], true);

		final Display d = Display.getCurrent();

		if (d != null)
			d.dispose();

	}

	public static void setLoadingListener(IFinishedLoadingListener listener){
		_loadingListener = listener;
	}

	public static void bringToFront(){

		// Runs later on the UI thread. _app may already be null by then, hence the check.
		Display.getDefault().asyncExec(new Runnable(){

			@Override
			public void run() {
				if(_app != null)
					_app.bringToFront();
			}
		});

	}
}
