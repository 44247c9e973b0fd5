/*
 * Builds the scrollable options panel of the print preview: check boxes choosing which reports to
 * produce, header and footer toggles, header and cover logo choices with image previews, page
 * orientation and the project language, plus an icon label that starts report generation. open
 * runs initReportSetup, which loads the preferences object from the main frame, hands it to the
 * print controller, then fills the widgets from the controller's values and the project's
 * contents. Widget state flows back in updatePreferences, called from generateReport, close and
 * dispose, which writes each selection into the preferences under string keys and passes them to
 * the controller again. The companion selection and browse listeners reach into the
 * package-visible fields to keep dependent controls and previews in step.
 */
package com.dravera.ie.common.swt.printing.preview;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.actions.SaveContext;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.model.language.SetActiveProjectLanguageCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PrintReportGenerationOptionsComposite extends Composite implements IPrintReportGenerationOptions {

	private static final Logger logger = LoggerFactory.getLogger(PrintReportGenerationOptionsComposite.class);

    private final String IMAGE_FILTER_EXTENSIONS = "*.bmp;*.gif;*.jpg;*.jpeg;*.dib;*.png";

    /**
     * The package-visible widget fields are read and changed directly by ButtonSelectionListener
     * and BrowseLogoListener, so renaming them or narrowing their visibility breaks those classes.
     */
    Button                             _printReportHeader;
    private Button                     _printReportFooter;
    /**
     * This box drives _printGrid and _printAnnotations: both are enabled only while it is checked,
     * both in initPrintReportsValues and in ButtonSelectionListener.
     */
    Button                             _printWSPages;
    Button                             _printGrid;
    private Button                     _printHWReport;
    private Button                     _printUserMessagesReport;
    private Button                     _printConnectionPointCrossRefList;
    private Button                     _printTestPulseCrossRefList;
    private Button                     _printLOOPCrossRefList;
    private Button                     _printProgramConnectorsCrossRefList;
    private Button                     _printAssignmentList;
    private Button                     _printMacroReport;
    private Button                     _printSpeedMonitor;
    private Button                     _printBurner;
    private Button                     _printPVISReport;
    private Button                     _printAnalogReport;
    private Button                     _printSafetyNETReport;
    private Button                     _printOperatingModesReport;
    Button                             _pilzHeaderImageButton;
    Button                             _customLogoHeaderButton;
    private Button                     _portraitButton;
    private Button                     _landscapeButton;
    private Button                     _printHWIOListingReport;
    private Button                     _printElementIDListingReport;
    private Button                     _printDiagPointReport;
    /**
     * A plain label acts as the generate-report button; its image (dark, light or disabled) shows
     * state, and clicks are handled by the mouse listener added in addButtons.
     */
    Label                              _generateReportImageLbl;

    Button                             _browseHeaderImageButton;

    /**
     * Stays null until initReportSetup or updatePreferences fetches it from the main frame, so
     * methods that read it, such as isLanguageToggleAllowed and the logo previews, must run after
     * one of those.
     */
    PNOZOptions                        _pnozPreferences;
    private final IPilzResourceManager _resMgr;

    private final IPrintPDFController  _printController;
    private Text                       _logoHeaderPathTxt;
    /**
     * Preview canvases for the header and cover logo; the preview methods and BrowseLogoListener
     * ask them whether a path exists before showing it.
     */
    ImagePreviewCanvas                 _imageHeaderCanvas;
    /**
     * Path last read for a custom header logo; null means the custom header preview has not run
     * yet, and updateCommonReportPreferences then leaves the stored path untouched.
     */
    private String                     _customHeaderImagePath;
    private String                     _customCoverImagePath;

    // SWT
    Combo                              _primaryDisplayLangsCombo;

    /**
     * Main frame singleton, source of the preferences object and of the perspective controller
     * that BrowseLogoListener consults.
     */
    final MPNOZFrame                _mainFrame;

    /**
     * The icons are loaded once when the class is initialised and shared by every instance; the
     * delayed restore in providerUserFeedback checks the dark one for disposal before using it.
     */
    static Image                       _refreshImageDark  = IconManager.getInstance().getImageIcon("images/refreshEnabledDark.png");
    static Image                       _refreshImageLight = IconManager.getInstance().getImageIcon("images/refreshEnabledLight.png");
    private static Image               _refreshImageDisabled = IconManager.getInstance().getImageIcon("images/refreshDisabled.png");
    /**
     * Owning perspective composite, used to reach the preview viewer for opening it, generating
     * into it and disposing its browser.
     */
    private final PrintReportPerspectiveComposite _perspectiveComp;
    private ScrolledComposite          _scrolledComp;
    private Text                       _logoCoverPathTxt;
    Button                             _browseCoverImageButton;
    Button                             _pilzCoverImageButton;
    Button                             _customCoverImageButton;
    ImagePreviewCanvas                 _imageCoverCanvas;

    private Button                     _printCollectiveDiagReport;

    /**
     * Annotations box, enabled only while workspace pages are checked.
     */
    Button _printAnnotations;

    /**
     * Builds all widgets but loads no values; the panel shows defaults until open or
     * initReportSetup fills it from the print controller.
     */
    public PrintReportGenerationOptionsComposite(final PrintReportPerspectiveComposite perspectiveComp, final IPrintPDFController printController,
        final Composite parent, final int style) {
        super(parent, style);

        _perspectiveComp = perspectiveComp;
        _mainFrame = MPNOZFrame.getInstance();
        _resMgr = MPNOZResourceManager.instance();
        _printController = printController;

        // init some preferences and setup print perspective
        _customHeaderImagePath = null;
        _customCoverImagePath = null;

        setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        setLayoutData(new GridData(GridData.FILL_BOTH));
        setBackground(ColorFactory.WHITE());

        // Every option section goes into the scrolled content composite, while the generate-report
        // row is added to this composite directly so it stays outside the scrolled area.
        final Composite scrolledMainComp = initScrollLayout();
        scrolledMainComp.setBackground(ColorFactory.WHITE());
        addPrintReportsGroup(scrolledMainComp);
        addPrintPreferencesGroup(scrolledMainComp);
        addLanguageToggleGroup(scrolledMainComp);
        addButtons(this);

        scrolledMainComp.layout();
        // minimum size of the scrolled content
        final int minWidth300 = 300;
        // The content's preferred height becomes the scroller's minimum, so vertical scroll bars
        // appear once the visible area is shorter than all sections; a width below 300 pixels
        // scrolls horizontally instead.
        final int minHeight = scrolledMainComp.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
        _scrolledComp.setMinHeight(minHeight);
        _scrolledComp.setMinWidth(minWidth300);
        _scrolledComp.layout();

    }

    private void addButtons(final Composite parent) {
        // The button row is anchored to the bottom edge, fills horizontally and gets a 60 pixel
        // height hint; its grid has two columns but only one child.
        final GridData btnGridData = new GridData(SWT.FILL, SWT.END, true, false);
        btnGridData.heightHint = 60;
        final Composite buttonComposite = new Composite(parent, SWT.MULTI);
        buttonComposite.setLayout(new GridLayout(2, false));
        buttonComposite.setLayoutData(btnGridData);
        buttonComposite.setBackground(ColorFactory.WHITE());

        // The label takes the first column, aligned left and bottom with vertical grab, so it sits
        // at the bottom of the row.
        _generateReportImageLbl = new Label(buttonComposite, SWT.NONE);
        _generateReportImageLbl.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, true));
        _generateReportImageLbl.setToolTipText(getResMgr().getResourceString("OutputTable_Refresh"));
        _generateReportImageLbl.setImage(_refreshImageDark);
        _generateReportImageLbl.setBackground(ColorFactory.WHITE());
        // Releasing the mouse over the icon starts report generation; the double-click handler
        // routes to the same handler.
        _generateReportImageLbl.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseUp(final MouseEvent event) {
                generateReport();
            }

            @Override
            public void mouseDoubleClick(final MouseEvent event) {
                mouseUp(event);
            }
        });
        // Hover feedback swaps between the dark and light images, but only while the label widget
        // is enabled.
        _generateReportImageLbl.addMouseTrackListener(new MouseTrackListener() {

            @Override
            public void mouseHover(final MouseEvent event) {
                // do nothing
            }
            
            @Override
            public void mouseExit(final MouseEvent event) {
                if (_generateReportImageLbl.isEnabled()) {
                    _generateReportImageLbl.setImage(_refreshImageDark);
                    _generateReportImageLbl.redraw();
                }
            }

            @Override
            public void mouseEnter(final MouseEvent event) {
                if (_generateReportImageLbl.isEnabled()) {
                    _generateReportImageLbl.setImage(_refreshImageLight);
                    _generateReportImageLbl.redraw();
                }
            }
        });
    }

    /**
     * Adds the language section: a header graphic, then a two-column row with the label and the
     * combo built by setupLangCombo; the combo's items and enablement come later from
     * setupLanguageListSelection.
     */
    protected void addLanguageToggleGroup(final Composite toggleComp) {
        PNOZGUIUtil.addSectionHeaderGraphic(toggleComp, getResMgr().getResourceString("PROJECT_LANGUAGE_HEADER"));

    	final Composite langGroup = new Composite(toggleComp, SWT.MULTI);
    	langGroup.setLayout(new GridLayout(2, false));
    	langGroup.setBackground(ColorFactory.WHITE());
    	final GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
    	langGroup.setLayoutData(layoutData);
    	
    	final Label primaryDisplayLanguageLabel = new Label(langGroup, SWT.NONE);
    	primaryDisplayLanguageLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
    	primaryDisplayLanguageLabel.setBackground(ColorFactory.WHITE());
    	primaryDisplayLanguageLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("SELECT_PRIMARY_LABEL"),
    		getResMgr().getResourceChar("SELECT_PRIMARY_LABEL_MNEMONIC")));
    	
    	// setup actual combo list.
    	setupLangCombo(langGroup);
    }

	/**
	 * Flashes the generate-report icon: shows the light image at once, then schedules the dark
	 * image back after 300 ms on the display's timer.
	 */
	protected void providerUserFeedback() {

		try {
			// update paints the light image immediately instead of waiting for the event loop to
			// process the repaint.
			_generateReportImageLbl.setImage(null);
			_generateReportImageLbl.setImage(_refreshImageLight);
			_generateReportImageLbl.update();

			// restore dark image after 300 milliseconds
			final int delayInMillis = 300;
			// timerExec runs the Runnable on the UI thread later, when the panel, label or shared
			// image may already be disposed; hence the checks before touching them.
			getDisplay().timerExec(delayInMillis, new Runnable() {

				@Override
				public void run() {
					// Ensure disposed widgets are noticed!
					if (!(isDisposed() || _generateReportImageLbl.isDisposed() || _refreshImageDark.isDisposed())) {
						_generateReportImageLbl.setImage(null);
						_generateReportImageLbl.setImage(_refreshImageDark);
						_generateReportImageLbl.update();
					}
				}

			});

		} catch (final Exception e) {
			// Exceptions, such as an SWTException from a disposed label, are logged as a stack
			// trace string and not rethrown, so the calling listener keeps running.
			logger.error(ByteStreamUtils.stackTraceToString(e));
		}
	}

    /**
     * Refreshes the language combo: enablement follows isLanguageToggleAllowed, items are the
     * display names of every project language tag sorted alphabetically, and the text is set to
     * the active language's display name.
     */
    public void setupLanguageListSelection() {
    	// setup combo enablement
    	if (isLanguageToggleAllowed()) {
   
    		_primaryDisplayLangsCombo.setEnabled(true);
    		
    	} else {
    		
    		_primaryDisplayLangsCombo.setEnabled(false);
    	
    	}

    	// The active tag comes from DiagnosticsManager and the available tags from
    	// LanguageDataManager, both read fresh on each call.
    	final String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
    	final Set<String> projectLanguageSet = LanguageDataManager.getInstance().getProjectLanguageSet();
    	
    	List<String> displayNameList = new ArrayList<>();
    	for (String languageTag : projectLanguageSet) {
    		// Each tag becomes a Locale with the tag as its language argument and is formatted for
    		// display; an empty language set leaves the combo with no items.
    		displayNameList.add(LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(languageTag)));
    	}
    	// Sorting is by display name, not by tag, so the list order follows the text the user
    	// reads.
    	Collections.sort(displayNameList);
    	_primaryDisplayLangsCombo.setItems(displayNameList.toArray(new String[displayNameList.size()]));

    	// The active tag is formatted the same way as the items, so the text matches one of them
    	// when the active tag is in the project set.
    	_primaryDisplayLangsCombo.setText(LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(activeProjectLanguageTag)));

    }
    
    /**
     * Macro-only printing always allows switching; otherwise the enableMultiLanguages preference
     * decides, and parseBoolean treats a missing value or anything other than true (ignoring case)
     * as false.
     */
    protected boolean isLanguageToggleAllowed() {
    	
    	boolean languageToggleAllowed;
    	if (_printController.isPrintMacroOnly()) {
    		languageToggleAllowed = true;
    	} else {
        	languageToggleAllowed = Boolean.parseBoolean(_pnozPreferences.getPreferenceValue("enableMultiLanguages"));
    	}
    	
		return languageToggleAllowed;
	}

	/**
	 * Report preferences section: header and footer check boxes side by side in a two-column grid,
	 * followed by the banner/cover group and the orientation group, each spanning both columns.
	 */
	protected void addPrintPreferencesGroup(final Composite mainComposite) {

        PNOZGUIUtil.addSectionHeaderGraphic(mainComposite, getResMgr().getResourceString("REPORT_PREFS"));
        final Composite printPrefsTopComposite = new Composite(mainComposite, SWT.NONE);
        printPrefsTopComposite.setLayout(new GridLayout(2, false));
        printPrefsTopComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        printPrefsTopComposite.setBackground(ColorFactory.WHITE());

        _printReportHeader = new Button(printPrefsTopComposite, SWT.CHECK | SWT.WRAP);
        _printReportHeader.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("OPTIONS_PRINT_HEADER"),
            getResMgr().getResourceChar("PRINT_HEADER_MNEMONIC")));
        // Header and footer each get their own ButtonSelectionListener; the header branch there
        // enables or disables the header logo radios, while the footer falls into the generic
        // branch.
        _printReportHeader.addSelectionListener(new ButtonSelectionListener(this));
        _printReportHeader.setBackground(ColorFactory.WHITE());
        _printReportHeader.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

        _printReportFooter = new Button(printPrefsTopComposite, SWT.CHECK | SWT.WRAP);
        _printReportFooter.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("OPTIONS_PRINT_FOOTER"),
            getResMgr().getResourceChar("PRINT_FOOTER_MNEMONIC")));
        _printReportFooter.addSelectionListener(new ButtonSelectionListener(this));
        _printReportFooter.setBackground(ColorFactory.WHITE());
        _printReportFooter.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

        setupHeaderGroup(printPrefsTopComposite);
        setupOrientationGroup(printPrefsTopComposite);

    }

    /**
     * Copies header, footer, orientation and logo choices from the print controller into the
     * widgets. Each radio pair is set as the complement of one flag, e.g. isPrintCustomHeader true
     * selects the custom radio and clears the default one, so exactly one of each pair ends up
     * selected.
     */
    protected void initPrintPreferencesValues() {
        _printReportHeader.setSelection(getPrintController().isPrintHeader());
        _printReportFooter.setSelection(getPrintController().isPrintFooter());
        // With the header turned off its logo radios are greyed out, matching what
        // ButtonSelectionListener does when the box is unchecked.
        if (!_printReportHeader.getSelection()) {
            _pilzHeaderImageButton.setEnabled(false);
            _customLogoHeaderButton.setEnabled(false);
        }

        _landscapeButton.setSelection(getPrintController().isPageOrientationLandscape());
        _portraitButton.setSelection(!_landscapeButton.getSelection());

        _customLogoHeaderButton.setSelection(getPrintController().isPrintCustomHeader());
        _pilzHeaderImageButton.setSelection(!_customLogoHeaderButton.getSelection());

        initCoverImagePreferences();
    }

    protected void initCoverImagePreferences() {
        // Cover radios follow the same complement rule: custom from isPrintCustomCoverLogo,
        // default as its opposite.
        _customCoverImageButton.setSelection(getPrintController().isPrintCustomCoverLogo());

        _pilzCoverImageButton.setSelection(!_customCoverImageButton.getSelection());
    }

    /**
     * The orientation radios share one Group parent, which makes SWT treat them as one mutually
     * exclusive set; both use a single listener instance that only reaches its generic branch.
     */
    protected Group setupOrientationGroup(final Composite printPrefsTopComposite) {

        final GridData gridLayout = new GridData(GridData.FILL_HORIZONTAL);
        gridLayout.horizontalSpan = 2;

        final Group orientationComposite = new Group(printPrefsTopComposite, SWT.NONE);
        // Two equal-width columns put portrait and landscape side by side.
        orientationComposite.setLayout(new GridLayout(2, true));
        orientationComposite.setLayoutData(gridLayout);
        orientationComposite.setBackground(ColorFactory.WHITE());
        orientationComposite.setText(getResMgr().getResourceString("PAGE_ORIENTATION"));

        final SelectionListener listener = new ButtonSelectionListener(this);
        _portraitButton = new Button(orientationComposite, SWT.RADIO);
        _portraitButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        _portraitButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("PAGE_LAYOUT_PORTRAIT"),
            getResMgr().getResourceChar("PAGE_LAYOUT_PORTRAIT_MNEMONIC")));
        _portraitButton.addSelectionListener(listener);
        _portraitButton.setBackground(ColorFactory.WHITE());

        _landscapeButton = new Button(orientationComposite, SWT.RADIO);
        _landscapeButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        _landscapeButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("PAGE_LAYOUT_LANDSCAPE"),
            getResMgr().getResourceChar("PAGE_LAYOUT_LANDSCAPE_MNEMONIC")));
        _landscapeButton.addSelectionListener(listener);
        _landscapeButton.setBackground(ColorFactory.WHITE());

        return orientationComposite;

    }

    /**
     * Banner options group in two columns: the header radio composite beside the header preview
     * canvas, the header browse row spanning both columns, a separator, then the same layout for
     * the cover.
     */
    private void setupHeaderGroup(final Composite printPrefsTopComposite) {

        final GridData gridLayout = new GridData(GridData.FILL_HORIZONTAL);
        gridLayout.horizontalSpan = 2;

        final Group headerGroup = new Group(printPrefsTopComposite, SWT.NONE);
        headerGroup.setLayout(new GridLayout(2, false));
        headerGroup.setLayoutData(gridLayout);
        headerGroup.setText(getResMgr().getResourceString("BANNER_OPTIONS"));
        headerGroup.setBackground(ColorFactory.WHITE());

        final GridData Rbgrid = new GridData(GridData.FILL_HORIZONTAL);
        Rbgrid.horizontalSpan = 2;
        final Composite Rbcomp = new Composite(headerGroup, SWT.NONE);
        Rbcomp.setLayout(new GridLayout());
        Rbcomp.setBackground(ColorFactory.WHITE());

        // Report banner radio buttons
        addReportBannerConfig(headerGroup, Rbcomp);

        // Report cover image radio buttons
        addReportCoverImgConfig(headerGroup);

    }

    /**
     * Creates radio buttons determining whether the default cover is used
     * or if the image the user browses to is used.
     */
    protected void addReportCoverImgConfig(final Group headerGroup) {
        // Grab the listener that listens for selection
        final SelectionListener listener = new ButtonSelectionListener(this);

        // A horizontal separator spanning both columns divides the header settings above from the
        // cover settings below.
        final Label header = new Label(headerGroup, SWT.HORIZONTAL | SWT.SEPARATOR);
        final GridData lblData = new GridData(GridData.FILL_HORIZONTAL);
        lblData.horizontalSpan = 2;
        header.setLayoutData(lblData);

        // The cover radios get their own composite, separate from the header radios' composite, so
        // SWT groups them independently and choosing a cover option does not clear the header
        // choice.
        final Composite rbComposite = new Composite(headerGroup, SWT.NONE);
        rbComposite.setLayout(new GridLayout());
        rbComposite.setBackground(ColorFactory.WHITE());

        // Default cover radio button
        _pilzCoverImageButton = new Button(rbComposite, SWT.RADIO);
        _pilzCoverImageButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _pilzCoverImageButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("PILZ_COVER"),
            getResMgr().getResourceChar("PILZ_COVER_MNEMONIC")));
        // Add the listener
        _pilzCoverImageButton.addSelectionListener(listener);
        _pilzCoverImageButton.setBackground(ColorFactory.WHITE());

        // Custom cover radio button
        _customCoverImageButton = new Button(rbComposite, SWT.RADIO);
        _customCoverImageButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _customCoverImageButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("CUSTOM_COVER"),
            getResMgr().getResourceChar("CUSTOM_COVER_MNEMONIC")));
        // Add the listener
        _customCoverImageButton.addSelectionListener(listener);
        _customCoverImageButton.setBackground(ColorFactory.WHITE());

        // Canvas area for image
        _imageCoverCanvas = new ImagePreviewCanvas(headerGroup, SWT.BORDER);
        _imageCoverCanvas.setToolTipText(getResMgr().getResourceString("IMAGE_PREVIEW_COVER_SIZE"));

        // browse button and path text box
        addImageBrowseComposite(headerGroup, false);
    }

    /**
     * Creates radio buttons determining whether the default header is used
     * or if the image the user browses to is used.
     */
    protected void addReportBannerConfig(final Group headerGroup, final Composite rbComposite) {
        // Grab the listener that listens for selection
        final SelectionListener listener = new ButtonSelectionListener(this);

        // Default header radio button
        _pilzHeaderImageButton = new Button(rbComposite, SWT.RADIO);
        // Header radios go into the composite passed in by setupHeaderGroup, keeping them in a
        // separate radio set from the cover radios.
        _pilzHeaderImageButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _pilzHeaderImageButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("PILZ_HEADER"),
            getResMgr().getResourceChar("PILZ_HEADER_MNEMONIC")));
        // Add the listener
        _pilzHeaderImageButton.addSelectionListener(listener);
        _pilzHeaderImageButton.setBackground(ColorFactory.WHITE());

        // Custom header radio button
        _customLogoHeaderButton = new Button(rbComposite, SWT.RADIO);
        _customLogoHeaderButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _customLogoHeaderButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("CUSTOM_HEADER"),
            getResMgr().getResourceChar("CUSTOM_HEADER_MNEMONIC")));
        // Add the listener
        _customLogoHeaderButton.addSelectionListener(listener);
        _customLogoHeaderButton.setBackground(ColorFactory.WHITE());

        // Canvas area for image
        _imageHeaderCanvas = new ImagePreviewCanvas(headerGroup, SWT.BORDER);
        _imageHeaderCanvas.setToolTipText(getResMgr().getResourceString("IMAGE_PREVIEW_HEADER_SIZE"));

        // browse button and path text box
        addImageBrowseComposite(headerGroup, true);
    }

    /**
     * Adds a row of label, read-only path field and Browse button in a three-column grid with all
     * margins zeroed, spanning both columns of the banner group. isHeader decides whether the
     * header or cover fields receive the widgets and which flag the BrowseLogoListener gets.
     */
    private void addImageBrowseComposite(final Group headerGroup, final boolean isHeader) {
        final GridLayout browseLayout = new GridLayout(3, false);
        browseLayout.marginBottom = 0;
        browseLayout.marginTop = 0;
        browseLayout.marginLeft = 0;
        browseLayout.marginRight = 0;
        browseLayout.marginWidth = 0;
        browseLayout.marginHeight = 0;
        final GridData browseLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        final GridData pathTextLayoutData = new GridData(GridData.FILL_HORIZONTAL);
        final GridData browseButtonLayoutData = new GridData();
        browseLayoutData.horizontalSpan = 2;
        // Browse buttons get a 75 pixel width hint and path fields 200 pixels; each call builds
        // its own GridData objects, so the header and cover rows do not share them.
        browseButtonLayoutData.widthHint = 75;
        pathTextLayoutData.widthHint = 200;

        final Composite browseComp = new Composite(headerGroup, SWT.NONE);
        browseComp.setLayout(browseLayout);
        browseComp.setLayoutData(browseLayoutData);
        browseComp.setBackground(ColorFactory.WHITE());

        final Label browseLbl = new Label(browseComp, SWT.NONE);
        browseLbl.setText(getResMgr().getResourceString("OPTIONS_LOGO_IMAGE"));
        browseLbl.setBackground(ColorFactory.WHITE());

        if (isHeader) {
            _logoHeaderPathTxt = new Text(browseComp, SWT.READ_ONLY | SWT.BORDER);
            // The path field is read-only and disabled; it is written only by the logo preview
            // methods, and BrowseLogoListener compares a newly chosen file against its text.
            _logoHeaderPathTxt.setEnabled(false);
            _logoHeaderPathTxt.setLayoutData(pathTextLayoutData);

            _browseHeaderImageButton = new Button(browseComp, SWT.PUSH);
            _browseHeaderImageButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("BROWSE"),
                getResMgr().getResourceChar("BROWSE_MNEMONIC")));
            _browseHeaderImageButton.setLayoutData(browseButtonLayoutData);
            // The listener receives the path field so it can ignore a reselection of the file
            // already shown.
            _browseHeaderImageButton.addSelectionListener(new BrowseLogoListener(this, _logoHeaderPathTxt, true));
        } else {
            _logoCoverPathTxt = new Text(browseComp, SWT.READ_ONLY | SWT.BORDER);
            _logoCoverPathTxt.setEnabled(false);
            _logoCoverPathTxt.setLayoutData(pathTextLayoutData);

            _browseCoverImageButton = new Button(browseComp, SWT.PUSH);
            _browseCoverImageButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("BROWSE"),
                getResMgr().getResourceChar("BROWSE_MNEMONIC_2")));
            _browseCoverImageButton.setLayoutData(browseButtonLayoutData);
            _browseCoverImageButton.addSelectionListener(new BrowseLogoListener(this, _logoCoverPathTxt, false));
        }

    }

    /**
	 * Setup header logo preview panel.
	 */
    final void setupHeaderLogoPreview() {
		// Chooses what the header preview shows from the radio state; with neither radio selected
		// nothing changes. With the default radio, the field shows the localized default label and
		// the canvas the bundled header image.
		if (_pilzHeaderImageButton.getSelection()) {
			_logoHeaderPathTxt.setText(getResMgr().getResourceString("DEFAULT_PILZ_HEADER")); // default
			_imageHeaderCanvas.setImage("images/pilzLogo.png", true);
		} else if (_customLogoHeaderButton.getSelection()) {
			// With the custom radio, the path comes from the logoHeaderFilePath preference and is
			// remembered in _customHeaderImagePath, which updateCommonReportPreferences writes
			// back later.
			String imagePath = _pnozPreferences.getPreferenceValue("logoHeaderFilePath");
			this._customHeaderImagePath = imagePath;
			// A stored path the canvas reports as not existing switches the radios back to default
			// and shows the default image, so the radios do not claim a custom logo that cannot be
			// previewed.
			if (!_imageHeaderCanvas.isFileExisting(imagePath)) {
				// set to default
				_pilzHeaderImageButton.setSelection(true);
				_customLogoHeaderButton.setSelection(false);
				_logoHeaderPathTxt.setText(getResMgr().getResourceString("DEFAULT_PILZ_HEADER")); // default
				_imageHeaderCanvas.setImage("images/pilzLogo.png", true);
			} else {
				if (this._customHeaderImagePath == null || this._customHeaderImagePath.equals("")) {
					// reset the stored path and read it back
					_pnozPreferences.setPreferencesValue("logoHeaderFilePath", "");
					imagePath = _pnozPreferences.getPreferenceValue("logoHeaderFilePath");
					this._customHeaderImagePath = imagePath;
				}
				_logoHeaderPathTxt.setText(imagePath);
				_imageHeaderCanvas.setImage(imagePath, true);
			}

		}
	}

    /**
	 * Setup cover logo preview panel.
	 */
    protected void setupCoverLogoPreview() {
		// Same decision as the header preview, using the cover radios, the logoCoverFilePath
		// preference and the bundled cover image.
		if (_pilzCoverImageButton.getSelection()) {
			_logoCoverPathTxt.setText(getResMgr().getResourceString("DEFAULT_PILZ_COVER")); // default
			_imageCoverCanvas.setImage("images/Application_Icon_80x80.jpg", false);
		} else if (_customCoverImageButton.getSelection()) {
			String imagePath = _pnozPreferences.getPreferenceValue("logoCoverFilePath");
			this._customCoverImagePath = imagePath;
			// A missing cover file reverts the radios to the default cover, which
			// updateProjectReportPreferences then saves as customCover false.
			if (!_imageCoverCanvas.isFileExisting(imagePath)) {
				// set to default
				_pilzCoverImageButton.setSelection(true);
				_customCoverImageButton.setSelection(false);
				_logoCoverPathTxt.setText(getResMgr().getResourceString("DEFAULT_PILZ_COVER")); // default
				_imageCoverCanvas.setImage("images/Application_Icon_80x80.jpg", false);
			} else {

				if (this._customCoverImagePath == null || this._customCoverImagePath.equals("")) {
					// reset the stored path and read it back
					_pnozPreferences.setPreferencesValue("logoCoverFilePath", "");
					imagePath = _pnozPreferences.getPreferenceValue("logoCoverFilePath");
					this._customCoverImagePath = imagePath;
				}
				_logoCoverPathTxt.setText(imagePath);
				_imageCoverCanvas.setImage(imagePath, false);
			}

		}
	}

    /**
     * Preferences are written before super.dispose, while the widgets still exist; reading
     * selections from disposed SWT widgets throws an SWTException.
     */
    @Override
    public void dispose() {

        updatePreferences();
        super.dispose();
    }

    /**
     * Re-fetches the preferences object, writes the project-specific and the common settings into
     * it, then hands it to the print controller so both hold the current widget state.
     */
    public void updatePreferences() {
        // Fetching again rather than reusing the field makes the values below land in the main
        // frame's current preferences object.
        _pnozPreferences = _mainFrame.getPNOZProperties();
        updateProjectReportPreferences();
        updateCommonReportPreferences();

        // Pass along preferences to the print controller
        getPrintController().setupPreferences(_pnozPreferences);

    }

    protected void updateProjectReportPreferences() {

        // Each box's state is stored as the string true or false under its key; only the selection
        // is saved, so a checked but disabled report is still stored as true.
        _pnozPreferences.setPreferencesValue("printWSPages", String.valueOf(_printWSPages.getSelection()));
        _pnozPreferences.setPreferencesValue("printGrid", String.valueOf(_printGrid.getSelection()));
        _pnozPreferences.setPreferencesValue("printAnnotations", String.valueOf(_printAnnotations.getSelection()));
        _pnozPreferences.setPreferencesValue("printHWReport", String.valueOf(_printHWReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printUserMsgsReport", String.valueOf(_printUserMessagesReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printHWIdReport", String.valueOf(_printHWIOListingReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printElementIDReport", String.valueOf(_printElementIDListingReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printDiagPointReport", String.valueOf(_printDiagPointReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printCollectivePvisReport", String.valueOf(_printCollectiveDiagReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printCPReport", String.valueOf(_printConnectionPointCrossRefList.getSelection()));
        _pnozPreferences.setPreferencesValue("printTestPulseReport", String.valueOf(_printTestPulseCrossRefList.getSelection()));
        _pnozPreferences.setPreferencesValue("printProgramConnectorsReport", String.valueOf(_printProgramConnectorsCrossRefList.getSelection()));
        _pnozPreferences.setPreferencesValue("printLOOPReport", String.valueOf(_printLOOPCrossRefList.getSelection()));
        _pnozPreferences.setPreferencesValue("printAssignmentList", String.valueOf(_printAssignmentList.getSelection()));
        _pnozPreferences.setPreferencesValue("printSpeedMonitor", String.valueOf(_printSpeedMonitor.getSelection()));
        _pnozPreferences.setPreferencesValue("printBurner", String.valueOf(_printBurner.getSelection()));
        _pnozPreferences.setPreferencesValue("printAnalogReport", String.valueOf(_printAnalogReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printPVISReport", String.valueOf(_printPVISReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printMacroReport", String.valueOf(_printMacroReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printSafetynetReport", String.valueOf(_printSafetyNETReport.getSelection()));
        _pnozPreferences.setPreferencesValue("printOperatingModesReport", String.valueOf(_printOperatingModesReport.getSelection()));

        // The cover path is written only once setupCoverLogoPreview has recorded one; until then
        // the stored value is left as it is.
        if (_customCoverImagePath != null) {
            _pnozPreferences.setPreferencesValue("logoCoverFilePath", _customCoverImagePath);
        }
        // customCover is always written, reflecting the cover radio at the moment of saving.
        _pnozPreferences.setPreferencesValue("customCover", String.valueOf(_customCoverImageButton.getSelection()));

    }

    /**
     * Stores header logo path, header and footer visibility, custom header choice and orientation;
     * only landscape is stored, with false standing for portrait.
     */
    protected void updateCommonReportPreferences() {
        if (_customHeaderImagePath != null) {
            _pnozPreferences.setPreferencesValue("logoHeaderFilePath", _customHeaderImagePath);
        }
        _pnozPreferences.setPreferencesValue("showHeader", String.valueOf(_printReportHeader.getSelection()));
        _pnozPreferences.setPreferencesValue("showFooter", String.valueOf(_printReportFooter.getSelection()));
        _pnozPreferences.setPreferencesValue("customHeader", String.valueOf(_customLogoHeaderButton.getSelection()));
        _pnozPreferences.setPreferencesValue("landscapeOrientation", String.valueOf(_landscapeButton.getSelection()));

   }

    /**
	 * @return composite that report generation preferences will be placed in. A
	 *         composite which will scroll if it fails to fit window
	 */
    private Composite initScrollLayout() {
        // create the scroll container window
        _scrolledComp = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        _scrolledComp.setLayout(new GridLayout());
        _scrolledComp.setLayoutData(new GridData(GridData.FILL_BOTH));

        // create main composite to contain all content
        final Composite scrolledMainComp = new Composite(_scrolledComp, SWT.NONE);
        scrolledMainComp.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        scrolledMainComp.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The content composite must be set as the scroller's content; with expansion on both axes
        // it fills the viewport, and the minimum sizes set in the constructor decide when scroll
        // bars appear.
        _scrolledComp.setContent(scrolledMainComp);
        _scrolledComp.setExpandHorizontal(true);
        _scrolledComp.setExpandVertical(true);

        return scrolledMainComp;
    }

    /**
     * Report selection section: initButtons fills rbComp with check boxes, then every child gets a
     * white background, fill layout data and its own ButtonSelectionListener.
     */
    protected void addPrintReportsGroup(final Composite scrolledMainComp) {
        PNOZGUIUtil.addSectionHeaderGraphic(scrolledMainComp, getResMgr().getResourceString("SECTION_SELECT_REPORTS"));
        final Composite rbComp = new Composite(scrolledMainComp, SWT.NONE);
        rbComp.setLayout(new GridLayout());
        rbComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        rbComp.setBackground(ColorFactory.WHITE());

        initButtons(rbComp);

        final Control[] sourceBtns = rbComp.getChildren();
        for (final Control sourceBtn : sourceBtns) {
            // The cast assumes initButtons puts only Buttons into this composite; adding a Label
            // or other control here would throw ClassCastException.
            final Button btn = (Button) sourceBtn;
            btn.setBackground(ColorFactory.WHITE());
            btn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            btn.addSelectionListener(new ButtonSelectionListener(this));
        }

    }

    /**
     * Creates one wrap-enabled check box per report in a fixed order, which is the on-screen
     * order; texts come from resource keys except the motion monitor box, whose text comes from
     * ReportManager.getCheckBoxText. No listeners are added here; addPrintReportsGroup does that
     * afterwards.
     */
    protected void initButtons(final Composite checkBoxComp) {

    	_printWSPages = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printWSPages.setText(getResMgr().getResourceString("OPTIONS_PRINT_WS_PAGES"));
        
        _printGrid = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printGrid.setText(getResMgr().getResourceString("OPTIONS_PRINT_GRID"));
        
    	_printAnnotations = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
		_printAnnotations.setText(getResMgr().getResourceString("GRP_MISC_PRINT_ANNOTATIONS"));

        _printHWReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printHWReport.setText(getResMgr().getResourceString("PRINT_HW_REPORT"));
        
        _printUserMessagesReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printUserMessagesReport.setText(getResMgr().getResourceString("PRINT_USER_MESSAGES_REPORT"));
        
        _printHWIOListingReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printHWIOListingReport.setText(getResMgr().getResourceString("PRINT_HW_IO_LISTING_REPORT"));
        
        _printElementIDListingReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printElementIDListingReport.setText(getResMgr().getResourceString("PRINT_ELEMENT_ID_LISTING_REPORT"));
        
        _printDiagPointReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printDiagPointReport.setText(getResMgr().getResourceString("PRINT_DIAG_POINT_REPORT"));
        
        _printCollectiveDiagReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printCollectiveDiagReport.setText(getResMgr().getResourceString("PRINT_COLLECTIVE_PVIS_REPORT"));
        
        _printConnectionPointCrossRefList = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printConnectionPointCrossRefList.setText(getResMgr().getResourceString("PRINT_CONNECTION_POINT_REPORT"));
        
        _printTestPulseCrossRefList = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printTestPulseCrossRefList.setText(getResMgr().getResourceString("PRINT_TEST_PULSE_REPORT"));
        
        _printLOOPCrossRefList = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printLOOPCrossRefList.setText(getResMgr().getResourceString("PRINT_LOOP_REPORT"));
        
        _printProgramConnectorsCrossRefList = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printProgramConnectorsCrossRefList.setText(getResMgr().getResourceString("GRP_MISC_PRINT_PROGRAM_CONNECTORS_REPORT"));

        _printAssignmentList = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printAssignmentList.setText(getResMgr().getResourceString("PRINT_ASSIGNLIST_REPORT"));
        
        _printMacroReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printMacroReport.setText(getResMgr().getResourceString("PRINT_MACRO_REPORT"));
        
        _printSpeedMonitor = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printSpeedMonitor.setText(ReportManager.getCheckBoxText(Report.MOTION_MONITOR));
        
        _printBurner = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printBurner.setText(getResMgr().getResourceString("PRINT_BURNER_REPORT"));
        
        _printAnalogReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printAnalogReport.setText(getResMgr().getResourceString("PRINT_ANALOG_REPORT"));
        
        _printPVISReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printPVISReport.setText(getResMgr().getResourceString("PRINT_PVIS_REPORT"));
        
        // SafetyNET
        _printSafetyNETReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printSafetyNETReport.setText(getResMgr().getResourceString("GRP_PRINT-REPORT-GENERAL_PRINT_SAFETYNET_REPORT"));
        
        // OperatingModes Report
        _printOperatingModesReport = new Button(checkBoxComp, SWT.CHECK | SWT.WRAP);
        _printOperatingModesReport.setText(getResMgr().getResourceString("GRP_OPERATING-MODE-REPORT_PRINT_REPORT"));

    }

    protected IPilzResourceManager getResMgr() {
        return _resMgr;
    }

    /**
     * Sets each report box from the print controller. It must run after
     * disableNonApplicableReports, since most boxes are checked only when the controller flag is
     * true and the box is enabled, that is, applicable to the project.
     */
    protected void initPrintReportsValues() {

    	// retrieve grid view preference
        final boolean viewGrid = Boolean.parseBoolean(_pnozPreferences.getPreferenceValue("viewGrid"));
    	
        _printWSPages.setSelection(getPrintController().isPrintWorkspace());
        _printGrid.setEnabled(_printWSPages.getSelection() && viewGrid);
        _printGrid.setSelection(getPrintController().isPrintWorkspaceCells() && viewGrid);
        // Annotations keep the controller's selection even when disabled because workspace pages
        // are off.
        _printAnnotations.setEnabled(_printWSPages.getSelection());
        _printAnnotations.setSelection(getPrintController().isPrintBlockAnnotations());
        

        // Example: isPrintHardware true with the box disabled gives an unchecked box; this box is
        // not touched by disableNonApplicableReports, so it is disabled only after
        // enableEditing(false).
        _printHWReport.setSelection(getPrintController().isPrintHardware() && _printHWReport.isEnabled());
        _printUserMessagesReport.setSelection(getPrintController().isPrintUserMessagesReport() && _printUserMessagesReport.isEnabled());
        // The HW I/O listing, element ID listing, program connector and assignment list boxes are
        // checked here without consulting the controller.
        _printHWIOListingReport.setSelection(true);
        _printElementIDListingReport.setSelection(true);
        _printDiagPointReport.setSelection(getPrintController().isPrintDiagPoints() && _printDiagPointReport.isEnabled());
        _printCollectiveDiagReport.setSelection(getPrintController().isPrintCollectivePVIS() && _printCollectiveDiagReport.isEnabled());

        _printConnectionPointCrossRefList.setSelection(getPrintController().isPrintConnectPoints() && _printConnectionPointCrossRefList.isEnabled());
        _printTestPulseCrossRefList.setSelection(getPrintController().isPrintTestPulses() && _printTestPulseCrossRefList.isEnabled());
        _printLOOPCrossRefList.setSelection(getPrintController().isPrintLOOPReport() && _printLOOPCrossRefList.isEnabled());
        _printProgramConnectorsCrossRefList.setSelection(true);
        _printAssignmentList.setSelection(true);
        _printMacroReport.setSelection(getPrintController().isPrintClosedMacroReport() && _printMacroReport.isEnabled());
        _printSpeedMonitor.setSelection(getPrintController().isPrintMotionMonitor() && _printSpeedMonitor.isEnabled());
        _printBurner.setSelection(getPrintController().isPrintBurner() && _printBurner.isEnabled());

        _printPVISReport.setSelection(getPrintController().isPrintPVIS() && _printPVISReport.isEnabled());
        _printAnalogReport.setSelection(getPrintController().isPrintAnalog() && _printAnalogReport.isEnabled());
        // SafetyNET Report
        _printSafetyNETReport.setSelection(getPrintController().projectIsSafetyNET() && _printSafetyNETReport.isEnabled());

        // OperatingModes Report
        _printOperatingModesReport.setSelection(getPrintController().isPrintOperatingModes() && _printOperatingModesReport.isEnabled());
    }

    public IPrintPDFController getPrintController() {
        return _printController;
    }

    /**
     * Enables each report box only when the controller reports matching content in the project;
     * workspace pages, grid, annotations and the hardware report are not touched here.
     */
    protected void disableNonApplicableReports() {

        // Analyze the project for applicable reports
        _printElementIDListingReport.setEnabled(getPrintController().projectContainsElementIDs());
        _printDiagPointReport.setEnabled(getPrintController().projectContainsDiagPoints());
        _printHWIOListingReport.setEnabled(getPrintController().projectContainsHardwareIDs());
        _printCollectiveDiagReport.setEnabled(getPrintController().projectContainsCollectivePvisBlocks());
        _printConnectionPointCrossRefList.setEnabled(getPrintController().projectContainsConnectPoints());
        _printTestPulseCrossRefList.setEnabled(getPrintController().projectContainsTestPulses());
        _printLOOPCrossRefList.setEnabled(getPrintController().projectContainsLOOPBlocks());
        _printProgramConnectorsCrossRefList.setEnabled(getPrintController().projectContainsProgramConnectors());

        // The motion monitor box applies when the project has either motion monitor or speed
        // blocks.
        _printSpeedMonitor.setEnabled(getPrintController().projectContainsMotionMonitorBlocks() || getPrintController().projectContainsSpeedBlocks());
        _printBurner.setEnabled(getPrintController().projectContainsBurnerBlocks());
        _printPVISReport.setEnabled(getPrintController().projectContainsPVISEnabledBlocks());
        _printAnalogReport.setEnabled(getPrintController().projectContainsAnalogBlocks());
        _printUserMessagesReport.setEnabled(getPrintController().isPrintUserMessagesReportAllowed());
        _printMacroReport.setEnabled(getPrintController().projectContainsClosedMacros());
        _printAssignmentList.setEnabled(getPrintController().projectContainsAssignmentList());
        // SafetyNET Report
        _printSafetyNETReport.setEnabled(getPrintController().projectIsSafetyNET());
        // OperatingModes Report
        _printOperatingModesReport.setEnabled(getPrintController().projectContainsOperatingModeBlocks());
    }

    /**
     * Shutdown order: the preview browser is disposed first, preferences are saved, the global
     * PRINT_PREVIEW_OPEN state is cleared, and the controller is closed last, after it received
     * the final preferences.
     */
    public void close() {
        _perspectiveComp.getPrintPreviewViewerComposite().disposeBrowser();
        updatePreferences();
        PilzStateManager.getSoleInstance().getState("PRINT_PREVIEW_OPEN").setState(false);
        getPrintController().close();
    }

    /**
     * Fills the widgets through initReportSetup before the preview viewer is opened.
     */
    public void open() {
        initReportSetup();
        _perspectiveComp.getPrintPreviewViewerComposite().open();
    }

    @Override
    public void updateDocumentPath(final String newDocPath) {
    }

    /**
     * Sets required preferences on print controller
     */
    public void initReportSetup() {

        // Preferences are loaded first because the previews and report initialisers below read
        // _pnozPreferences for logo paths and the viewGrid flag.
        _pnozPreferences = _mainFrame.getPNOZProperties();
        // Pass along preferences to the print controller
        getPrintController().setupPreferences(_pnozPreferences);

        // Radio selections must be set before the logo previews run, since each preview decides by
        // which radio is selected.
        initPrintPreferencesValues();

        // Setup preview for logo
        setupHeaderLogoPreview();
        setupCoverLogoPreview();

        // Applicability is set before the values so initPrintReportsValues leaves boxes for absent
        // content unchecked.
        disableNonApplicableReports();
        initPrintReportsValues();
        layout();
    }

    /**
     * Starts report generation from the current widget state. An unsaved project prompts first, a
     * dirty macro editor aborts with a message, and otherwise preferences are pushed to the
     * controller before the viewer generates.
     */
    public void generateReport() {
        final MPNOZFrame mainframe = MPNOZFrame.getInstance();

        // The save state is read from the main frame's current project on each call.
        if (!mainframe.getMiddleInterface().getProject().isSaved()) {
            final String message = _resMgr.getResourceString("The_project_has_not_been_saved_Do_you_want_to_save_it_1")
                + "\n"
                + _resMgr.getResourceString("The_project_has_not_been_saved_Do_you_want_to_save_it_2");
            final int btnType = AppController.getInstance().openWarningDialog(message, SWT.CANCEL);

            // OK saves; a save returning false aborts, while an exception from saving is only
            // logged and generation goes on. CANCEL aborts; any other result proceeds without
            // saving.
            switch (btnType) {
                case SWT.OK:
                    try {
                        if(!PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false, false, false), mainframe)){
                            return;
                        }
                    } catch (Exception e) {
                        logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
                    }
                    break;
                case SWT.CANCEL:
                    return;
                default:
                    break;
            }
        }

        // The global MACRO_EDITOR_DIRTY state blocks generation; the user gets an info dialog and
        // preferences are not updated.
        if (PilzStateManager.getSoleInstance().getState("MACRO_EDITOR_DIRTY").getState()) {
           
            AppController.getInstance().openInfoDialog(_resMgr.getResourceString("MACRO_EDITOR_OPEN_DIRTY_WARNING_PRINT"));
            return;
        }
        // Disable so user does not click again
        enableGenerateReport(false);
        // After preference value gets set there are no references that are null
        updatePreferences();
        // Runs after updatePreferences so the controller already holds the current widget state
        // when the viewer generates.
        _perspectiveComp.getPrintPreviewViewerComposite().generateReport();
        // In migration-only mode the controller's PDF document path is handed to
        // updateDocumentPath.
        if (_printController.isPrintMigrationOnly()) {
            final String docPath = _printController.getPDFDocumentPath();
            updateDocumentPath(docPath);
        }
    }

    /**
     * Returns true when at least one report would be produced. Most boxes count only if checked
     * and enabled, but workspace pages, hardware report and assignment list count when merely
     * checked. Example: only Burner checked in a project without burner blocks gives burnerPage
     * false and, nothing else checked, false overall, which ButtonSelectionListener turns into the
     * disabled icon.
     */
    protected boolean canGenerateReport() {

        // true if at least one report is selected and applicable
        final boolean wsPage = _printWSPages.getSelection();
        final boolean hwReport = _printHWReport.getSelection();
        final boolean userMessagesReport = _printUserMessagesReport.getSelection() && _printUserMessagesReport.isEnabled();
        final boolean assignReport = _printAssignmentList.getSelection();
        final boolean conPtReport = _printConnectionPointCrossRefList.getSelection() && _printConnectionPointCrossRefList.isEnabled();
        
        final boolean elementIdReport = _printElementIDListingReport.getSelection() && _printElementIDListingReport.isEnabled();
        final boolean hwIoListingReport = _printHWIOListingReport.getSelection() && _printHWIOListingReport.isEnabled();
        final boolean diagPointReport = _printDiagPointReport.getSelection() && _printDiagPointReport.isEnabled();
        final boolean collectivePvisReport = _printCollectiveDiagReport.getSelection() && _printCollectiveDiagReport.isEnabled();


        final boolean testPulsePage = _printTestPulseCrossRefList.getSelection() && _printTestPulseCrossRefList.isEnabled();
        final boolean loopErrorReportPage = _printLOOPCrossRefList.getSelection() && _printLOOPCrossRefList.isEnabled();
        final boolean programConnectorsPage = _printProgramConnectorsCrossRefList.getSelection() && _printProgramConnectorsCrossRefList.isEnabled();
        final boolean speedPage = _printSpeedMonitor.getSelection() && _printSpeedMonitor.isEnabled();
        final boolean burnerPage = _printBurner.getSelection() && _printBurner.isEnabled();
        final boolean macroPage = _printMacroReport.getSelection() && _printMacroReport.isEnabled();
        final boolean analogPage = _printAnalogReport.getSelection() && _printAnalogReport.isEnabled();
        final boolean pvisPage = _printPVISReport.getSelection() && _printPVISReport.isEnabled();
        // Safety Net check
        final boolean safetyNetReport = _printSafetyNETReport.getSelection() && _printSafetyNETReport.isEnabled();
        // Operating modes check
        final boolean opmodesReport = _printOperatingModesReport.getSelection() && _printOperatingModesReport.isEnabled();

        // The OR chain short-circuits on the first true term, so its order does not change the
        // result.
        final boolean canGenerateReport = wsPage
                || hwReport
                || userMessagesReport
                || assignReport
                || conPtReport
                || elementIdReport
                || testPulsePage
                || speedPage // motion Monitor is both speed and MotionMonitor
                || burnerPage
                || analogPage
                || pvisPage
                || hwIoListingReport
                || diagPointReport
                || macroPage
                || collectivePvisReport
                || loopErrorReportPage
                || programConnectorsPage
                || safetyNetReport
                || opmodesReport;

        return canGenerateReport;
    }

    /**
     * Only swaps the icon between the dark and disabled images; the label's enabled flag and mouse
     * listener are left as they are.
     */
    public void enableGenerateReport(final boolean isEnabled) {
        if (isEnabled) {
            _generateReportImageLbl.setImage(_refreshImageDark);
        } else {
            // disable
            _generateReportImageLbl.setImage(_refreshImageDisabled);
        }
    }

    /**
     * Enables or disables every option control at once and shows the icon dark or disabled to
     * match.
     */
    public void enableEditing(final boolean isEnabled) {
        _printWSPages.setEnabled(isEnabled);
        _printGrid.setEnabled(isEnabled);
        
        _printAnnotations.setEnabled(isEnabled);
        
        _printHWReport.setEnabled(isEnabled);
        _printUserMessagesReport.setEnabled(isEnabled);
        
        _printConnectionPointCrossRefList.setEnabled(isEnabled);
        _printTestPulseCrossRefList.setEnabled(isEnabled);
        _printLOOPCrossRefList.setEnabled(isEnabled);
        _printProgramConnectorsCrossRefList.setEnabled(isEnabled);
        _printAssignmentList.setEnabled(isEnabled);
        
        _printSpeedMonitor.setEnabled(isEnabled);
        _printBurner.setEnabled(isEnabled);
        _printMacroReport.setEnabled(isEnabled);
        
        _printPVISReport.setEnabled(isEnabled);
        _printAnalogReport.setEnabled(isEnabled);
        
        _printHWIOListingReport.setEnabled(isEnabled);
        _printElementIDListingReport.setEnabled(isEnabled);
        _printDiagPointReport.setEnabled(isEnabled);
        _printCollectiveDiagReport.setEnabled(isEnabled);
        
        _printSafetyNETReport.setEnabled(isEnabled);
        _printOperatingModesReport.setEnabled(isEnabled);
        
        _printReportHeader.setEnabled(isEnabled);
        _printReportFooter.setEnabled(isEnabled);
        
        _pilzHeaderImageButton.setEnabled(isEnabled);
        _customLogoHeaderButton.setEnabled(isEnabled);

        _pilzCoverImageButton.setEnabled(isEnabled);
        _customCoverImageButton.setEnabled(isEnabled);
        
        _browseHeaderImageButton.setEnabled(isEnabled);
        _browseCoverImageButton.setEnabled(isEnabled);
        _portraitButton.setEnabled(isEnabled);
        _landscapeButton.setEnabled(isEnabled);

        _primaryDisplayLangsCombo.setEnabled(isEnabled);
        
        // After the blanket enable, reports for content the project lacks are greyed out again; on
        // disable this is skipped because everything is already off.
        if(isEnabled){
            disableNonApplicableReports();
        }
        _generateReportImageLbl.setImage(isEnabled ? _refreshImageDark : _refreshImageDisabled);
        
    }

    /**
     * Setup the project language combo box.
     */
	public void setupLangCombo(final Composite langGroup) {
		// A read-only combo so only listed languages can be chosen; its items are filled later by
		// setupLanguageListSelection.
		_primaryDisplayLangsCombo = new Combo(langGroup, SWT.MULTI | SWT.READ_ONLY
				| SWT.V_SCROLL | SWT.BORDER);
		_primaryDisplayLangsCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// On each selection the combo's current text, a formatted display name rather than a
		// language tag, is handed to handleLangChange.
		_primaryDisplayLangsCombo.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(final Event event) {
				final String language = _primaryDisplayLangsCombo.getText();
				handleLangChange(language);
			}

		});
	}

	/**
	 * Runs the language command at once with the given name and flashes the generate icon; the
	 * report itself is not regenerated here.
	 */
	protected void handleLangChange(final String language) {
		final SetActiveProjectLanguageCommand setActiveProjectLanguageCommand = new SetActiveProjectLanguageCommand(language);
		setActiveProjectLanguageCommand.execute();
		providerUserFeedback();
	}
}
