package com.dravera.ie.mpnoz;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.mpnoz.common.appdata.MpnozReadInstallDir;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.PnozSplashscreen;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.MpnozSWTApplication;

import java.awt.SplashScreen;
import java.io.File;
import java.util.Locale;

import org.eclipse.swt.widgets.Display;

/**
 * The PNOZmulti configurator application: where it is installed, its resources and fonts, the
 * folder for the user's files, the operating system and the newest macro version it opens; and
 * its start.
 */
public class MPNOZApp
{
    /** The resources of the installation (language backup and the like), ending in a separator. */
    public static final String PNOZ_RESOURCES_DIR = getInstDir() + File.separator + "resources" + File.separator;

    /** The fonts of the PDF reports */
    public static final String PNOZ_FONT_DIR = getInstDir() + File.separator + "fonts";

    private static int _maximumMacroVersionSupported;

    /** The directory the configurator is installed in (its libraries lie there). */
    public static String getInstDir()
    {
        return System.getProperty("user.dir");
    }

    /** The folder of the user's settings (pnozm.ini, Pilz.xml, error dumps), without a trailing separator. */
    public static String getPNOZmultiAppDataDir()
    {
        return MpnozReadInstallDir.getPNOZmultiAppDataDir();
    }

    /** The folder for the user's projects and reports: the home folder. */
    public static String getDefaultDirectory()
    {
        return System.getProperty("user.home");
    }

    public static boolean isVistaOperatingSystem()
    {
        return "Windows Vista".equals(System.getProperty("os.name"));
    }

    public static boolean isWindows7OperatingSystem()
    {
        return "Windows 7".equals(System.getProperty("os.name"));
    }

    public static int getMaximumMacroVersionSupported()
    {
        return _maximumMacroVersionSupported;
    }

    public static void setMaximumMacroVersionSupported(int version)
    {
        _maximumMacroVersionSupported = version;
    }

    /**
     * Starts the configurator: the splash screen (the JVM's -splash image) with the tool language
     * chooser on it (the SWT application before the application controller, first of all), the
     * application lock, the middleware, then the main window. A project file given as argument is opened as the
     * last project once the window is up.
     */
    public static void main(String[] args)
    {
        MiddlewareHolder.setStartTime(System.currentTimeMillis());
        // the folder of the user's settings, which an installation lays
        new File(getPNOZmultiAppDataDir()).mkdirs();
        // the SWT application takes the application controller's place before anything asks for it
        MpnozSWTApplication.getInstance();
        AppController.getInstance();
        ToolLanguageManager languages = ToolLanguageManager.getInstance();
        Locale locale = languages.getConfiguratorLocale();
        if (SplashScreen.getSplashScreen() != null)
        {
            StartupLanguageChooser chooser = new StartupLanguageChooser(Display.getDefault());
            chooser.displayLanguageChooser();
            Locale chosen = chooser.getCurrentLocale();
            if (chosen != null && !chosen.equals(locale))
            {
                languages.setConfiguredLocale(chosen);
                locale = chosen;
            }
        }
        // the backup locale (the project's diagnostic language falls back on it) is set here
        languages.reloadConfiguratorLocale(locale);
        MPNOZResourceManager.setLocale(languages.getConfiguratorLocale());
        // the frameworks' resource manager (states, licence, dialogs) reads the configurator's bundles
        PilzResourceManager.setLocale(languages.getConfiguratorLocale());
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.mpnoz.resources.MPNOZNonI18NResources");
        PnozSplashscreen.initialiseSplashScreen();

        if (PilzAppLock.lockApp(APP_LOCK, 1) != PilzAppLock.SUCCESS)
        {
            System.exit(0);
        }
        if (args.length > 0)
        {
            PNOZOptions.getInstance().setPreferencesValue("LastProjectOpen", new File(args[0]).getAbsolutePath());
        }
        MPNOZFrame.getInstance().init(MiddlewareHolder.getMiddleware(), args);
    }

    /** The synchronisation point of the application lock, which MPNOZFrame releases at shutdown */
    private static final String APP_LOCK = "PNOZmulti Configurator";
}
