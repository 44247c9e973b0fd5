package com.dravera.ie.pascal.product.application;

import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.application.window.state.WindowStateListener;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.statusLine.StatusLineContributionItem;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.launcher.util.PAScalSplashScreen;
import com.dravera.ie.pascal.license.manager.ILicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.product.prerelease.EditorInput;
import com.dravera.ie.pascal.product.prerelease.PreReleaseEditor;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.MessageFormat;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench window advisor creates the action bar advisor, and specifies
 * the presence of the toolbar
 * 
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor
{

    public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer)
    {
        super(configurer);
    }

    @Override
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer)
    {
        // The status line manager can be null, and in that case no status line items are added.
        IStatusLineManager statusLineManager = configurer.getStatusLineManager();
        if (statusLineManager != null)
        {
            // initialize the status line contribution item
            StatusLineContributionItem contribution = null;

            // add the empty space to "SRCF_WARNING"
            contribution = new StatusLineContributionItem("SRCF_WARNING", true, 120, 1); //$NON-NLS-1$
            // This item reserves 120 pixels of empty space under the "SRCF_WARNING" id so later
            // code can write into that slot.
            statusLineManager.add(contribution);

            // The pre-release marker only appears when the build's version state is pre-release.
            if (IPAScalConstants.VERSION_STATE.equals(IPAScalConstants.VersionState.PRE_RELEASE))
            {
                // adding a contribution to the zone of information,
                // for pre release
                contribution = new StatusLineContributionItem("PRE_RELEASE");
                contribution.setText("PRE_RELEASE"); //$NON-NLS-1$
                statusLineManager.add(contribution);
            }

        }

        return new ApplicationActionBarAdvisor(configurer);
    }

    @Override
    public void preWindowOpen()
    {
        // The size comes from the primary screen as AWT reports it. For example, a 1920x1080
        // screen gives an initial window of 1824x918.
        Toolkit toolKit = Toolkit.getDefaultToolkit();
        Dimension dim = toolKit.getScreenSize();

        int width = (int) (dim.width * 0.95f);
        int height = (int) (dim.height * 0.85f);

        // Splash progress goes 25, then 75 and 100 in postWindowCreate, and the splash is closed
        // in postWindowOpen.
        PAScalSplashScreen.setSplashScreenProgress(25);

        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setInitialSize(new Point(width, height));
        configurer.setShowCoolBar(true);
        configurer.setShowStatusLine(true);
        // Default preferences are set up before the window opens so anything read while it is
        // being built already has its defaults.
        configurer.setTitle(PAScalCommonUtil.getApplicationTitle());

        // initialize the default preferences
        new ApplicationPreferenceInitializer().initializeDefaultPreferences();
        // add the window state listener
        WindowStateListener.subscribeToWindowState();
    }

    @Override
    public void postWindowCreate()
    {
        super.postWindowCreate();
        PAScalSplashScreen.setSplashScreenProgress(75);
        // splash screen is closed in postWindowOpen

        // displaying progress in 100%
        PAScalSplashScreen.setSplashScreenProgress(100);
    }

    @Override
    public void postWindowOpen()
    {
        // The splash is closed before the license check, so a license dialog is not hidden behind
        // it.
        super.postWindowOpen();
        // close the splash screen if it has not already been closed
        PAScalSplashScreen.closeSplashScreen();

        // check for a valid license
        checkValidLicense();

        // notify the listenres that the window has been opened
        WindowStateListener.notifyPostWindowOpen();

        // The pre-release editor opens only after the window is open, because it needs an active
        // page.
        if (IPAScalConstants.VERSION_STATE.equals(IPAScalConstants.VersionState.PRE_RELEASE))
        {
            createPreReleaseView();
        }

        // run the post startup checks
        checkShowDisclaimerDialog();
    }

    private void createPreReleaseView()
    {
        try
        {
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                    .openEditor(new EditorInput(), PreReleaseEditor.ID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Without a valid license the method shows a dialog and ends the JVM through System.exit(0),
     * so nothing after it in postWindowOpen runs.
     */
    private void checkValidLicense()
    {
        // ensure that the default license file location set 
        LauncherConfiguration.setDefaultLicenseFileLocation("PAScal " + IPAScalConstants.VERSION_STATE.toString() //$NON-NLS-1$
                + "1.9.1"); //$NON-NLS-1$
        // The default license location must be set before verifying, because the check reads the
        // license from that location.
        ILicenseManager licenseManager = LicenseManager.getInstance();

        // check for valid license
        licenseManager.verifyAndConfigureValidLicense();

        if (!licenseManager.hasValidLicense())
        {
            // open a dialog to notify the user that no valid licence was
            // installed
            PilzMessageDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(),
                    CommonMessages.LicenceCheck_Invalid_Licence_Installed,
                    MessageFormat.format(CommonMessages.LicenceCheck_Invalid_Licence_Installed_Message,
                            IPAScalConstants.VERSION_NUMBER));
            // close the display
            PAScalDisplay.getDisplay().close();
            // stop the application, as no valid license was found
            System.exit(0);
        }

    }

    /**
     * asyncExec queues the checks to run after the current UI event finishes, so postWindowOpen
     * returns first.
     */
    private void checkShowDisclaimerDialog()
    {
        /*
         * run the post startup checks asynchronously on the display thread
         */
        // On a restored workbench this platform creates the views after postWindowOpen, and the
        // library view posts the loading of the libraries then: the checks are posted once more, so
        // that they run behind it and the disclaimer lists the installed libraries.
        PAScalDisplay.getDisplay().asyncExec(() -> PAScalDisplay.getDisplay().asyncExec(new ApplicationPostStartupChecks()));
    }
}
