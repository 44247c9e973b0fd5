package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.description;

import com.dravera.ie.common.gui.SectionSeparator;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfigureHWPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Composite containing Module description
 * 
 */
public class ModuleDescriptionComposite extends Composite implements IExpandable
{
    private static final Logger logger = LoggerFactory.getLogger(ModuleDescriptionComposite.class);
    private static final String HWSHEETS = "HWSheets";

    private final SectionSeparator _paneTitleBar;
    private final Browser _browser;

    /**
     * Vertical sash weights saved before maximizing
     */
    private int[] _orgininalVerticalSashWeights;
    /**
     * Zero weight collapses the first child of the vertical sash, so the second fills all of its
     * height while maximized.
     */
    private static final int[] VERTICAL_MAXIMIZED_AVAILABLE_HW_WEIGHTS = new int[] { 0, 300 };

    /**
     * Page shown when no hardware sheet is available
     */
    private static String NO_HW_INFO_PAGE;

    /**
     * Path to Hardware Sheet
     */
    private final String _pathToTranslatedHWSheet;

    /**
     * The main perspective composite
     */
    private final ConfigureHWPerspectiveComposite _perspectiveComp;

    /**
     * Constructor
     * 
     * @param perspectiveComposite - the main perspective composite
     * @param parent - the parent
     * @param style - the style
     */
    public ModuleDescriptionComposite(ConfigureHWPerspectiveComposite perspectiveComposite, Composite parent, int style)
    {
        super(parent, style);

        this.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
        _perspectiveComp = perspectiveComposite;

        _paneTitleBar = new SectionSeparator(this, this, SWT.NONE);
        _paneTitleBar.setCaption(MPNOZResourceManager.instance().getResourceString("MODULE_DESC_TITLE"));

        _browser = new Browser(this, SWT.NONE);
        _browser.setData("name", "MODULE_DESCRIPTION_BROWSER_OBJECT");

        _browser.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Suppress the context menu in the browser.
        _browser.addMenuDetectListener(new MenuDetectListener()
        {
            // @Override
            public void menuDetected(MenuDetectEvent e)
            {
                // suppress
                e.doit = false;
            }
        });

        // suppress the drag and drop in the browser
        new DropTarget(_browser, DND.DROP_NONE);

        // Contains complete path to translated Multi Module Hardware Sheets
        final String sheetDir = MPNOZApp.getPNOZmultiAppDataDir() + File.separator + HWSHEETS + File.separator;

        // Get the language tag
        String langTagForResourceFeaturePath = ToolLanguageManager.getInstance().getLangTagForResourceFeaturePath(
                sheetDir);

        // Contains complete path to translated Multi Module Hardware Sheets
        _pathToTranslatedHWSheet = sheetDir + langTagForResourceFeaturePath + File.separator;

        if (!ToolLanguageManager.getInstance().doesPathExist(langTagForResourceFeaturePath, sheetDir))
        {

            // Only logged. Construction continues, and setHardwareDescription falls back to the
            // no-info page when this folder is missing.
            logger.error("The folder " + _pathToTranslatedHWSheet + " should always exist for " //$NON-NLS-1$
                            + "v10.14.5 build 8237");
        }

        // The field is static, so every new instance overwrites it for all instances. It is read
        // from the install directory, not the app data directory used for the sheets, e.g.
        // <instDir>/HWSheets/noHWInfo_<tag>.html.
        NO_HW_INFO_PAGE = MPNOZApp.getInstDir() + File.separator + HWSHEETS + File.separator + "noHWInfo_" //$NON-NLS-1$
                        + langTagForResourceFeaturePath + ".html";

        File infoPage = new File(NO_HW_INFO_PAGE);

        // if the page for this language has not been found, fall back to the backup locale
        if (!infoPage.exists())
        {
            // Uses the language code of the backup locale in the same file name pattern.
            NO_HW_INFO_PAGE = MPNOZApp.getInstDir() + File.separator + HWSHEETS + File.separator + "noHWInfo_" //$NON-NLS-1$
                            + ToolLanguageManager.getInstance().getBackupLocale().getLanguage() + ".html";
        }

        // A null name always takes the else branch, so a new composite starts on the no-info page.
        setHardwareDescription(null);

    }

    // (non-Javadoc)
    // @see
    // com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable#setMaximized()
    @Override
    public void setMaximized()
    {
        SashForm vSashFormForAvailableHWSection = _perspectiveComp.getVSashFormForAvailableHWSection();

        // Saved so setRestored can put them back. A second call before a restore overwrites them
        // with the maximized weights.
        _orgininalVerticalSashWeights = vSashFormForAvailableHWSection.getWeights();
        vSashFormForAvailableHWSection.setWeights(VERTICAL_MAXIMIZED_AVAILABLE_HW_WEIGHTS);
    }

    // (non-Javadoc)
    // @see
    // com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils.IExpandable#setRestored()
    @Override
    public void setRestored()
    {
        SashForm vSashFormForAvailableHWSection = _perspectiveComp.getVSashFormForAvailableHWSection();

        // Covers a restore with no earlier maximize, and saved arrays too short for two panes.
        if (_orgininalVerticalSashWeights == null || _orgininalVerticalSashWeights.length < 2)
        {
            // No usable saved weights, use the default ones
            _orgininalVerticalSashWeights = IPnozPerspectiveTab.SELECT_MODULES_HW_SELECTION_SASH_FORM_WEIGHTS;
        }

        vSashFormForAvailableHWSection.setWeights(_orgininalVerticalSashWeights);
    }

    /**
     * @param hardwareSheetName
     *            The name of the HardwareSheet
     */
    public void setHardwareDescription(String hardwareSheetName)
    {
        String pathTemp = null;

        // A null name or a missing language folder both end on the no-info page.
        if ((_pathToTranslatedHWSheet != null) && (new File(_pathToTranslatedHWSheet).exists())
                        && (hardwareSheetName != null))
        {
            // Construct path and name of Hardware Sheet which is describing chosen Module
            pathTemp = _pathToTranslatedHWSheet.toString() + hardwareSheetName;

            // Check, if HardwareSheet is available
            if (!new File(pathTemp).exists())
            {
                // Nope. Set path to default info page instead.
                pathTemp = NO_HW_INFO_PAGE;
            }

            // as a file URI: a "\" in the folder names would be read as a separator in a plain path
            _browser.setUrl(new File(pathTemp).toURI().toString());
            _browser.redraw();
        }
        else
        {
            // Parameters are not OK. Set default info page.
            _browser.setUrl(new File(NO_HW_INFO_PAGE).toURI().toString());
            _browser.redraw();
        }
    }

    @Override
    public void dispose()
    {
        _browser.dispose();
        super.dispose();
    }

    public void refresh()
    {
        // redraw the Hardware sheet
        _browser.setUrl(_browser.getUrl());
        _browser.redraw();
    }
}
