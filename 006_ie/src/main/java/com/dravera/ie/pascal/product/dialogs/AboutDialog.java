/*
 * Builds the About dialog, which shows a white panel with the application logo beside a fixed
 * block of product text, and offers three buttons. OK disposes the logo image and closes the
 * dialog. License runs a workbench command by its id, but only when that command is defined and
 * enabled. Technical Info fills a second dialog with eight third-party entries and opens it. JFace
 * calls configureShell, createDialogArea and createButtonsForButtonBar while it creates the
 * dialog. The labelImage field is shared between those steps: createDialogField creates the image
 * and the OK listener disposes it.
 */
package com.dravera.ie.pascal.product.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.product.dialogs.model.ThirdPartyDetails;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Pilz about dialog
 * 
 */
public class AboutDialog extends Dialog
{
    /**
     * Image for pascal
     */
   public static final String IMG_APP_PASCAL = "/icons/app/PAScal_abt_dialog.gif"; //$NON-NLS-1$

    /**
     * Image for firebird
     */
    public static final String IMG_FIREBIRD_80 =  "/icons/app/firebird-logo-80.png"; ; //$NON-NLS-1$

    /**
     * Image for eclipse
     */
    public static final String IMG_ECLIPSE =  "/icons/app/eclipse_logo.jpg"; ; //$NON-NLS-1$

    /**
     * The title of the about dialog
     */
    private static final String TITLE = CommonMessages.AboutDialog_PASCAL_ABOUT_DIALOG;

    /**
     * Id of the ok button
     */
    private final int OK_ID = 0;

    /**
     * Id of the license button
     */
    private final int LICENSE_ID = 1;

    /**
     * Id of the tech report button
     */
    private final int TECH_ID = 2;
    private final Button techBtn = null;
    private final Button liBtn = null;
    private Image labelImage = null;
    /**
     * This id is looked up through the workbench command service in callLicenseWizardAction; if no
     * command has this id, the License button does nothing.
     */
    private static String LICENSE_COMMAND_ID = "com.dravera.ie.pascal.license.licensecommand"; //$NON-NLS-1$
    /**
     * This toolkit is bound to the application display when the dialog object is constructed, and
     * makeHyperlink uses it to build form-style hyperlinks.
     */
    final FormToolkit _toolkit = new FormToolkit(PAScalDisplay.getDisplay());

    /**
     * Constructor extends dialog
     * 
     * @param parent
     *            {@link Shell}
     */
    public AboutDialog(Shell parent)
    {
        super(parent);
    }

    @Override
    protected void configureShell(Shell newShell)
    {
        // The base setup runs first, so the title set on the next line is applied after it.
        super.configureShell(newShell);
        newShell.setText(TITLE);
    }

    /**
     * Returns the white panel from createDialogField in place of the default dialog-area
     * composite.
     */
    protected Control createDialogArea(Composite parent)
    {
        return createDialogField(parent);
    }

    /**
     * ABOUT is assembled once, when the class is initialised, so the version string and messages
     * are read at class load rather than each time the dialog opens. NLS.bind puts each given
     * version number into its message's first argument slot. Line four and line five are joined
     * with no separator between them.
     */
    private final static String ABOUT = "\n"
            +

            CommonMessages.AboutDialog_aboutDialogLine1 + " " + PAScalCommonUtil.getVersionString() + "\n\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            + NLS.bind(CommonMessages.AboutDialog_13849_Calculations_Version_Text, new Object[]{"4.0"}) //$NON-NLS-1$
            +
            "\n" //$NON-NLS-1$
            +

            NLS.bind(CommonMessages.AboutDialog_62061_Calculations_Version_Text, new Object[]{"3.1"}) //$NON-NLS-1$
            +
            "\n\n" //$NON-NLS-1$
            +
            CommonMessages.AboutDialog_aboutDialogLine4 + CommonMessages.AboutDialog_aboutDialogLine5;

    /**
     * These constants are used only by handleTechInfo. The licence constants are shared: the
     * Eclipse public licence one is passed for five entries, and the Eclipse site one for two.
     */
    private final static String JAYBIRD_SITE_URL = "http://www.firebirdsql.org/en/jdbc-driver/";

    private final static String JAYBIRD_SOURCE_VERSION = "2.1.6";

    private final static String JAYBIRD_LICENSE_URL = "http://www.firebirdsql.org/en/initial-developer-s-public-license-version-1-0/";

    private final static String ECLIPSE_PUBLIC_LICENCE_1_0_URL = "http://www.eclipse.org/org/documents/epl-v10.php";

    private final static String SWT_VERSION = "3.6.2";

    private final static String SWT_SITE_URL = "http://www.eclipse.org/swt/";

    private final static String ECLIPSE_VERSION = "3.6.2";

    private final static String JFACE_VERSION = "3.6.2";

    private final static String ECLIPSE_SITE_URL = "http://www.eclipse.org/";

    private final static String BIRT_VERSION = "3.7.2";

    private final static String BIRT_SITE_URL = "http://www.eclipse.org/birt/phoenix/";

    private final static String PGROUP_SITE_URL = "http://www.eclipse.org/nebula/widgets/pgroup/pgroup.php";

    private final static String PGROUP_VERSION = "1.0.0.201301250946";
    
    private final static String APACHE_LICENCE_2_0_URL = "http://www.apache.org/licenses/LICENSE-2.0";
    
    private final static String POI_SITE_URL = "http://poi.apache.org/";
    
    private final static String POI_VERSION = "3.0.1-FINAL-20070705";
    
    private final static String LPGL_LICENCE_2_1_URL = "http://www.gnu.org/licenses/old-licenses/lgpl-2.1.html";
    
    private final static String JNA_SITE_URL = "https://github.com/twall/jna";
    
    private final static String JNA_VERSION = "3.4.1";

    /**
     * Creates the main composite for about dialog
     * 
     * @param parent
     *            {@link Composite}
     * @return {@link Composite}
     */
    private Control createDialogField(Composite parent)
    {
        // set the layout
        GridLayout gridLayout = new GridLayout();
        // Two columns, with the logo on the left and the text on the right. The columns are not
        // forced to equal width, so the logo column keeps the width of its image.
        gridLayout.makeColumnsEqualWidth = false;
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 10;
        gridLayout.verticalSpacing = 3;
        gridLayout.marginHeight = 5;
        gridLayout.marginWidth = 10;
        gridLayout.marginRight = 10;

        // set the grid data
        GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);

        // create the composite that stores the logo image and info about the
        // product
        Composite mainPanel = new Composite(parent, SWT.NONE);
        // The panel and each label are set to the system white, so the logo and the text sit on
        // one uniform background.
        mainPanel.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        mainPanel.setLayout(gridLayout);
        mainPanel.setLayoutData(gridData);

        // Setting the image to the label
        Label imageLbl = new Label(mainPanel, SWT.NONE);
        // The dialog owns this image. The OK listener disposes it and sets the field to null, so a
        // repeated OK click cannot dispose it twice.
        labelImage = PilzCommonPlugin.getImageDescriptor(IMG_APP_PASCAL).createImage();
        imageLbl.setImage(labelImage);
        imageLbl.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));

        imageLbl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL));

        // grid data for the info label
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

        // create the label for info about the product
        Label lblAboutPAScal = new Label(mainPanel, SWT.NONE);
        lblAboutPAScal.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        lblAboutPAScal.setText(ABOUT);
        lblAboutPAScal.setLayoutData(gridData);
        // The height hint is the label's preferred height at its current width, measured after
        // setText so that every line of ABOUT is counted.
        gridData.heightHint = lblAboutPAScal.computeSize(lblAboutPAScal.getSize().x, SWT.DEFAULT).y;

        // add some space below the info about the product
        Label whiteSpace = new Label(mainPanel, SWT.NONE);
        GridData niceWhiteSpace = new GridData();
        // This empty label spans both columns and three rows, leaving a blank gap under the logo
        // and the text.
        niceWhiteSpace.horizontalSpan = 2;
        niceWhiteSpace.verticalSpan = 3;
        whiteSpace.setLayoutData(niceWhiteSpace);

        // add a separator below the main panel
        Label labelSeparator = new Label(parent, 259);
        // The separator's parent is the dialog-area parent, not mainPanel, so it is drawn below
        // the white panel rather than inside it.
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        gridData.horizontalSpan = 2;
        labelSeparator.setLayoutData(gridData);

        // giving back the main panel to the dialog
        return mainPanel;
    }

    /**
     * Helper to create hyperlinks that causes the default browser to open
     *
     * @param parent
     * @param text
     * @param url
     * @return the created hyperlink
     */
    protected Hyperlink makeHyperlink(Composite parent, String text, final String url, GridData gridData)
    {
        // The URL is stored as the link's href. On activation the event returns that same href,
        // and Program.launch opens it with the program the system associates with it, which for
        // web links is the default browser.
        final Hyperlink link = _toolkit.createHyperlink(parent, text, SWT.NONE);
        // The gridData argument is replaced here, so the caller's layout data is never used.
        gridData = new GridData(GridData.FILL_BOTH);
        link.setLayoutData(gridData);
        link.setHref(url);
        link.addHyperlinkListener(new HyperlinkAdapter()
            {
                @Override
                public void linkActivated(HyperlinkEvent e)
                {
                    Program.launch(e.getHref().toString());
                }
            });
        return link;
    }

    /**
     * Button ids are 0 for OK, 1 for License and 2 for Technical Info. OK is created as the
     * default button, so pressing Enter triggers it. Each button's action is carried by its own
     * selection listener.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent)
    {
        Button okBtn = createButton(parent, OK_ID, CommonMessages.AboutDialog_OK, true);
        okBtn.addSelectionListener(new SelectionListener()
            {

                public void widgetDefaultSelected(SelectionEvent e)
                {

                }

                public void widgetSelected(SelectionEvent e)
                {
                    // The image is released before close(), and the field is set to null, which
                    // keeps the check above from disposing the same image again.
                    if (labelImage != null)
                    {
                        labelImage.dispose();
                        labelImage = null;
                    }
                    close();
                }
            });

        Button liBtn = createButton(parent, LICENSE_ID, CommonMessages.AboutDialog_License, false);
        liBtn.addSelectionListener(new SelectionListener()
            {
                public void widgetDefaultSelected(SelectionEvent e)
                {

                }

                public void widgetSelected(SelectionEvent e)
                {
                    handleLicenseInfo();
                }
            });

        Button techBtn = createButton(parent, TECH_ID, CommonMessages.AboutDialog_TechInfo, false);
        techBtn.addSelectionListener(new SelectionListener()
            {
                public void widgetDefaultSelected(SelectionEvent e)
                {

                }

                public void widgetSelected(SelectionEvent e)
                {
                    handleTechInfo();
                }
            });
    }

    /**
     * createButton lays out every button through this method. Each button fills its cell
     * horizontally. Only the OK button, recognised by its label text, gets a height of 23 and a
     * width of at least 75. For example, a preferred width of 60 becomes 75, while a preferred
     * width of 90 stays 90.
     */
    public void setButtonLayoutData(Button button)
    {
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

        // give the OK button a minimum size
        if (button.getText().equals(CommonMessages.AboutDialog_OK))
        {
            data.heightHint = 0x17;
            int widthHint = 0x4b;
            data.widthHint = Math.max(widthHint, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);

        }

        button.setLayoutData(data);
    }

    /**
     * when License button is clicked
     */
    public void handleLicenseInfo()
    {
        // Any exception from looking up or running the command is printed and swallowed, so the
        // About dialog stays open.
        try
        {
            callLicenseWizardAction();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * when Technical Info button is clicked
     */
    public void handleTechInfo()
    {
        // The technical dialog is parented to this dialog's shell, so it opens on top of the About
        // dialog.
        TechInfoDialog techInfoDialog = new TechInfoDialog(getShell());

        // The arguments are, in order: the name, the licence URL, the site URL, the version, and
        // the path of a logo image.
        ThirdPartyDetails jaybird = new ThirdPartyDetails(
            "Jaybird",
            JAYBIRD_LICENSE_URL,
            JAYBIRD_SITE_URL,
            JAYBIRD_SOURCE_VERSION,
            IMG_FIREBIRD_80);
        techInfoDialog.addThirdParty(jaybird);

        ThirdPartyDetails eclipse = new ThirdPartyDetails(
            "Eclipse",
            ECLIPSE_PUBLIC_LICENCE_1_0_URL,
            ECLIPSE_SITE_URL,
            ECLIPSE_VERSION,
            IMG_ECLIPSE);
        techInfoDialog.addThirdParty(eclipse);

        ThirdPartyDetails SWT = new ThirdPartyDetails(
            "SWT",
            ECLIPSE_PUBLIC_LICENCE_1_0_URL,
            SWT_SITE_URL,
            SWT_VERSION,
            IMG_ECLIPSE);
        techInfoDialog.addThirdParty(SWT);

        ThirdPartyDetails JFace = new ThirdPartyDetails(
            "JFace",
            ECLIPSE_PUBLIC_LICENCE_1_0_URL,
            ECLIPSE_SITE_URL,
            JFACE_VERSION,
            IMG_ECLIPSE);
        techInfoDialog.addThirdParty(JFace);

        // This entry and the three after it pass null as the image path.
        ThirdPartyDetails BIRT = new ThirdPartyDetails(
            "BIRT",
            ECLIPSE_PUBLIC_LICENCE_1_0_URL,
            BIRT_SITE_URL,
            BIRT_VERSION,
            null);
        techInfoDialog.addThirdParty(BIRT);

        ThirdPartyDetails PGroup = new ThirdPartyDetails(
            "PGroup",
            ECLIPSE_PUBLIC_LICENCE_1_0_URL,
            PGROUP_SITE_URL,
            PGROUP_VERSION,
            null);
        techInfoDialog.addThirdParty(PGroup);
        
        ThirdPartyDetails poi = new ThirdPartyDetails(
            "Apache POI",
            APACHE_LICENCE_2_0_URL,
            POI_SITE_URL,
            POI_VERSION,
            null);
        techInfoDialog.addThirdParty(poi);
        
        ThirdPartyDetails jna = new ThirdPartyDetails(
            "JNA",
            LPGL_LICENCE_2_1_URL,
            JNA_SITE_URL,
            JNA_VERSION,
            null);
        techInfoDialog.addThirdParty(jna);
        
        techInfoDialog.open();

    }

    /**
     * Executes the license command, if it is defined and enabled
     * 
     * @throws Exception
     */
    private void callLicenseWizardAction() throws Exception
    {
        // If there is no active window, or a service cannot be found, this method throws, and
        // handleLicenseInfo catches and prints the exception.
        final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        ICommandService cmdService = window.getService(ICommandService.class);
        Command cmd = cmdService.getCommand(LICENSE_COMMAND_ID);

        // A command that is missing, undefined or disabled is skipped without any message.
        // Otherwise it is run with no parameters and no triggering event.
        if (cmd != null && cmd.isDefined() && cmd.isEnabled())
        {
            IHandlerService handlerService = window.getService(IHandlerService.class);
            ParameterizedCommand pc = ParameterizedCommand.generateCommand(cmd, null);
            handlerService.executeCommand(pc, null);

        }
    }
}
