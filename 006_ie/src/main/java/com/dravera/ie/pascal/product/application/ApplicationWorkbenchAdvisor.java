package com.dravera.ie.pascal.product.application;

import com.dravera.ie.application.log.ApplicationLogException;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.application.log.ApplicationLogManager;
import com.dravera.ie.pascal.PAScalPlugin;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.launcher.util.PAScalSplashScreen;
import com.dravera.ie.pascal.product.ProjectServiceConsumer;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench advisor creates the window advisor, and specifies the
 * perspective id for the initial window.
 * 
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor
{

    /**
     * place holder for the 32px * 32px PAScal_Icon
     */
    private static Image PASCal_Icon_32;

    /**
     * place holder for the 16px * 16px PAScal_Icon
     */
    private static Image PASCal_Icon_16;

    /**
     * place holder for the 48px * 48px PAScal_Icon
     */
    private static Image PASCal_Icon_48;

    /**
     * place holder for the 64px * 64px PAScal_Icon
     */
    private static Image PASCal_Icon_64;

    /**
     * place holder for the 128px * 128px PAScal_Icon
     */
    private static Image PASCal_Icon_128;

    /**
     * place holder for the 256px * 256px PAScal_Icon
     */
    private static Image PASCal_Icon_256;
    /**
     * Default folder where all the PASCal Default Icons are saved
     */
    static final String ICONS_FOLDER = "icons/app/"; //$NON-NLS-1$

    /**
     * PAScal default Icon 16px * 16px
     */
    static final String PASCal_Icon_16_bit = ICONS_FOLDER + "PAScal_16X16.gif"; //$NON-NLS-1$

    /**
     * PAScal default Icon 32px * 32px
     */
    static final String PASCal_Icon_32_bit = ICONS_FOLDER + "PAScal_32X32.gif"; //$NON-NLS-1$

    /**
     * PAScal default Icon 48px * 48px
     */
    static final String PASCal_Icon_48_bit = ICONS_FOLDER + "PAScal_48X48.gif"; //$NON-NLS-1$

    /**
     * PAScal default Icon 64px * 64px
     */
    static final String PASCal_Icon_64_bit = ICONS_FOLDER + "PAScal_64X64.gif"; //$NON-NLS-1$

    /**
     * PAScal default Icon 128px * 128px
     */
    static final String PASCal_Icon_128_bit = ICONS_FOLDER + "PAScal_128X128.gif"; //$NON-NLS-1$

    /**
     * PAScal default Icon 256px * 256px
     */
    static final String PASCal_Icon_256_bit = ICONS_FOLDER + "PAScal_256X256.gif"; //$NON-NLS-1$

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.ui.application.WorkbenchAdvisor#createWorkbenchWindowAdvisor(org.eclipse.ui.application.IWorkbenchWindowConfigurer)
     */
    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
    {
        // Logging is set up each time a window advisor is requested, before the advisor is built;
        // a failure to create the log file is only printed and never stops the window from
        // opening.
        initializeLoggingFrameWorkForPascal();
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }

    /**
     * Runs once before any window exists, so the splash screen, dialog help flag, preference pages
     * and default window icons are all in place before the first window is created.
     */
    @Override
    public void initialize(IWorkbenchConfigurer configurer)
    {

        super.initialize(configurer);
        // With save and restore on, the workbench keeps window and perspective layout between
        // sessions.
        configurer.setSaveAndRestore(true);

        // the texts and settings of the shared frameworks (licence wizard, state manager)
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.common.resources.PilzI18NResources"); //$NON-NLS-1$
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.common.resources.PilzNonI18NResources"); //$NON-NLS-1$

        PAScalSplashScreen.initialiseSplashScreen();

        /*
         * Enable the help button in dialogs
         */
        TrayDialog.setDialogHelpAvailable(true);

        // remove/disablePrefs
        PreferenceManager pm = PlatformUI.getWorkbench().getPreferenceManager();
        // Removing pages here hides them from the preferences dialog; removing an id that was
        // never registered does nothing.
        pm.remove("com.windowtester.swt.runtime.preferences.GeneralPreferencePage"); //$NON-NLS-1$
        pm.remove("org.eclipse.help.ui.browsersPreferencePage"); //$NON-NLS-1$

        // The default images must be set before the first shell opens, since a window picks them
        // up when it is created.
        setDefaultWindowImages();
    }

    /**
     * <p>
     * This method creates and binds a default set of PAScal icon Images to the
     * Display in order to ensure the proper window manager handling
     * </p>
     */
    private void setDefaultWindowImages()
    {
        // The six images are kept in static fields and are never disposed here, so they last for
        // the life of the display.
        PASCal_Icon_32 = PAScalPlugin.getImageDescriptor(PASCal_Icon_32_bit).createImage();
        PASCal_Icon_16 = PAScalPlugin.getImageDescriptor(PASCal_Icon_16_bit).createImage();
        PASCal_Icon_48 = PAScalPlugin.getImageDescriptor(PASCal_Icon_48_bit).createImage();
        PASCal_Icon_64 = PAScalPlugin.getImageDescriptor(PASCal_Icon_64_bit).createImage();
        PASCal_Icon_128 = PAScalPlugin.getImageDescriptor(PASCal_Icon_128_bit).createImage();
        PASCal_Icon_256 = PAScalPlugin.getImageDescriptor(PASCal_Icon_256_bit).createImage();

        // Passing several sizes lets the window manager pick the closest match for title bars,
        // task bars and task switchers instead of scaling one image.
        Image[] defaultAppImages = new Image[]{PASCal_Icon_16, PASCal_Icon_32, PASCal_Icon_48, PASCal_Icon_64,
            PASCal_Icon_128, PASCal_Icon_256};

        Window.setDefaultImages(defaultAppImages);
    }

    /**
     * Returning false vetoes shutdown; projects are stored and closed only once the save prompt
     * has not been cancelled.
     */
    @Override
    public boolean preShutdown()
    {
        // prompt to save all projects
        if (ProjectServiceConsumer.getProjectService().promptToSaveAllProjects())
        {
            // user chose to cancel shutdown
            return false;
        }
        else
        {
            // The open project list is stored before the projects are closed, because once they
            // are closed there would be nothing left to record.
            ProjectServiceConsumer.getProjectService().storeCurrentlyOpenProjectsInPreferences();
            // close all active projects
            ProjectServiceConsumer.getProjectService().closeAllProjects();

            return super.preShutdown();
        }
    }

    @Override
    public String getInitialWindowPerspectiveId()
    {
        // This id must match a perspective registered by the product, or the first window has no
        // perspective to show.
        return "com.dravera.ie.pascal.product.perspective";
    }

    @Override
    public void postStartup()
    {
        super.postStartup();
    }

    private void initializeLoggingFrameWorkForPascal()
    {
        try
        {
            // The log is named "pascal" and is written to the user log files location.
            ApplicationLogManager.createLogFile("pascal", //$NON-NLS-1$
                    IPAScalConstants.USER_LOG_FILES);
        }
        catch (ApplicationLogException e)
        {
            e.printStackTrace();
        }
    }
}
