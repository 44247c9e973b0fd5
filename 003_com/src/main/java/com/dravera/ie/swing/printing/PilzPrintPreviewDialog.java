/*
 * Shows a set of printable pages in a nearly full-screen dialog with page navigation, zoom, a
 * layout-mode toggle and page setup, print and close buttons. The second constructor creates the
 * zoom handler and then builds all controls in designFrame, and setPages depends on both. setPages
 * takes the page Vector and rebuilds the go-to-page combo and one preview component per page in
 * the center panel. It then registers the dialog as zoom listener and requests the saved scale.
 * Buttons, hidden menu accelerators and the combo all lead to the do* methods, which move
 * _currentPageIndex and focus the matching preview; zoom events come back through setZoom.
 */
package com.dravera.ie.swing.printing;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.BaseStatusBar;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JPanel;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JToggleButton;
import com.dravera.ie.swing.gui.zoom.IPilzZoomListener;
import com.dravera.ie.swing.gui.zoom.PilzZoomEvent;
import com.dravera.ie.swing.gui.zoom.PilzZoomToolBar;
import com.dravera.ie.swing.gui.zoom.ZoomHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PilzPrintPreviewDialog extends Pilz_JDialog implements IPilzZoomListener {
    // Vector of PilzPrintablePage's
    protected Vector _pages;

    /**
     * Navigation buttons. Their enabled state, set by updateNavigationButtons, also gates the
     * keyboard shortcuts, because doUp, doDown, doLeft and doRight act only while the matching
     * button is enabled.
     */
    protected Pilz_JButton _previousButton;
    protected Pilz_JButton _nextButton;
    protected Pilz_JButton _homeButton;
    protected Pilz_JButton _endButton;
    /**
     * The raised or lowered border of this toggle, not its selected state, shows the layout mode:
     * lowered means diagram layout and raised means page layout.
     */
    protected Pilz_JToggleButton _diagramModeToggleButton;

    /**
     * Holds one PilzPagePreview per page in Vector order, so child index i is the preview of page
     * index i; setZoom and every focus request rely on this.
     */
    protected PilzPrintPreviewPageContainer _centerPanel;

    /**
     * Status bar labels, all rewritten together by updateStatusBar.
     */
    protected JLabel _statusPagesLabel;
    protected JLabel _statusLayoutLabel;
    protected JLabel _statusOrientationLabel;
    protected JLabel _statusPageSizeLabel;
    /**
     * Written only by ProgessBarAction, which steps the bar and sets this label's text.
     */
    protected JLabel _statusLabel = new JLabel();
    protected JProgressBar _progressBar = new JProgressBar();

    /**
     * Zero-based index into _pages. setPageIndex does not range-check it, so callers keep it
     * within 0..size-1.
     */
    protected int _currentPageIndex;
    /**
     * Holds the strings "1".."n", so a selected index equals the page number minus one.
     */
    protected Pilz_JComboBox _gotoPageCombo;

    protected Pilz_JButton _btnPageSetup;
    protected Pilz_JButton _btnPrint;
    protected Pilz_JButton _btnClose;
    /**
     * Current zoom factor, applied by setZoom and by PreviewPanel's Graphics2D.scale.
     * resetPPSettings sets it back to 0 so that the next setZoom passes its change check even when
     * the zoom is unchanged.
     */
    protected float _scale = 0.00f;
    /**
     * Scale requested when new pages are set, multiplied by 100 for the zoom handler, so 1.5 gives
     * 150. setZoom overwrites it, so each new page set starts from the last applied zoom.
     */
    protected float _defaultScale = 1.5f;
    protected Pilz_JPanel mainContainer;
    /**
     * While true, PreviewPanel paints only the white background and skips the page itself.
     * setLayoutChange sets it, and setPages clears it.
     */
    protected boolean _layoutChange = false;
    // true when the previewed objects are big
    protected boolean _previewingBigObjects = false;
    protected JScrollPane _scrollpane;
    /**
     * Raised around the combo refill in resetPPSettings. removeAllItems and addItem fire combo
     * action events, and gotoPageAction returns at once while this is true.
     */
    public boolean _gotoPageActionBlocked = false;

    // layout modes for the print preview
    public static final int _PAGE_LAYOUT = 0;
    /**
     * Layout mode values passed to _centerPanel.setLayoutMode and compared with its getLayoutMode.
     */
    public static final int _DIAGRAM_LAYOUT = 1;

    // handles zoom for most of preview
    protected ZoomHandler _zoomHandler = null;
    // stores the number of the currently visible / focused page
    private int _focusedPage = 1;

    /**
     * Sizes the dialog to the full screen width and the screen height minus 20 pixels, and places
     * it at the top-left corner. It builds no controls and leaves _zoomHandler null, so setPages
     * needs the second constructor.
     */
    public PilzPrintPreviewDialog(boolean modal) throws HeadlessException {
        // The main frame is the owner. The title, the help tag and the help location come from
        // resource keys.
        super((JFrame) PilzMainFrame.instance(),
              PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_TITLE"),
              true,
              PilzResourceManager.instance().getResourceString("HELPTAG_PRINT_PREVIEW_DIALOG", false),
              PilzResourceManager.instance().getResourceString("HELPLOCATION_PRINT_PREVIEW_DIALOG", false));

        // screen size minus a margin for the task bar
        Dimension screeenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1920x1080 screen gives a 1920x1060 dialog.
        screeenSize.height -= 20;
        this.setSize(screeenSize);
        this.setLocation(0, 0);
    }

    /**
     * Creates the print preview dialog and its controls.
     * 
     * @param modal
     *        boolean
     * @param previewingBigObjects
     *        true if the previewed objects are big
     */
    public PilzPrintPreviewDialog(boolean modal, boolean previewingBigObjects) {
        this(modal);
        // zoom handler for the preview
        this._zoomHandler = new ZoomHandler();
        designFrame();
        // Forwarded to printAfterPreview by doPrint.
        this._previewingBigObjects = previewingBigObjects;
    }

    /**
     * Replaces the previewed pages and rebuilds the view. With a null Vector the rebuild and the
     * listener registration are skipped, the old previews stay in place, and setPageIndex ignores
     * the index.
     */
    public void setPages(Vector pages) {
        this.toFront();
        this._pages = pages;

        if (this._pages != null) {
            // trimToSize only shrinks the Vector's capacity; the pages themselves are untouched.
            this._pages.trimToSize();
            // resetPPSettings removes every zoom listener, which is why the dialog registers
            // itself on the next line and not before.
            this.resetPPSettings();

            this._zoomHandler.addListener(this);
        }

        // reset the focused page
        this.setPageIndex(0);
        // Clears any paint suppression left by setLayoutChange(true), so the new previews get
        // drawn.
        this._layoutChange = false;

        // Example: with the initial 1.5 this requests 150. If the handler reports the scale back
        // through zoomActionPerformed, setZoom applies it to the new previews, which works because
        // _scale was reset to 0.
        this._zoomHandler.setCustomScale(this._defaultScale * 100);

        // Deferred to the event queue so that focus and cursor are set after the events already
        // pending from the rebuild.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                // request the focus to the current page
                if (PilzPrintPreviewDialog.this.getPageIndex() < PilzPrintPreviewDialog.this._centerPanel.getComponentCount()) {
                    PilzPrintPreviewDialog.this._centerPanel.getComponent(PilzPrintPreviewDialog.this.getPageIndex())
                            .requestFocusInWindow();
                }

                // reset the cursor
                PilzPrintPreviewDialog.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        });
    }

    /**
     * Builds the layout. A north panel holds the navigation controls (mode toggle, home,
     * previous/next, end, go-to-page), the zoom label and toolbar, and the page setup, print and
     * close buttons. The status bar goes south and the scroll pane with the page container goes in
     * the center. The hidden shortcut menu bar is installed last.
     */
    private void designFrame() {
        // Panels needed for the dialog's layout
        JPanel controlPanel = new JPanel();
        JPanel subPanel = new JPanel();

        // One GridBagLayout and one constraints object serve several panels, so fields set on gbc,
        // such as the anchor below, carry over to later uses.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        controlPanel.setLayout(gbl);
        JPanel navigationPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        subPanel.setLayout(gbl);
        navigationPanel.setLayout(gbl);

        // Must run before the panels below, which add the button fields it creates.
        createButtons();

        // "Go to page" input combo box and its label
        JPanel gotoJPanel = createGotoPageCombo();

        // gridpanel for the up, down, end and home buttons
        JPanel buttonGridPanel = new JPanel();
        buttonGridPanel.setLayout(gbl);

        // the panel for the previous and next page buttons
        JPanel panel = new JPanel();
        panel.setLayout(gbl);
        panel.add(_previousButton);
        panel.add(_nextButton);

        // add the home, previous/next and end buttons
        addComp(_homeButton, buttonGridPanel, gbc, 0, 0, 1, 1, 1, 1, 2, 2, 2, 5);
        // Row 1 of this grid stays empty. Home sits at row 0, the previous/next pair at row 2 and
        // end at row 3, all in column 0.
        addComp(panel, buttonGridPanel, gbc, 0, 2, 1, 1, 1, 1, 0, 0, 0, 5);
        addComp(_endButton, buttonGridPanel, gbc, 0, 3, 1, 1, 1, 1, 2, 2, 2, 2);

        // panel for the diagram layout mode toggle button
        JPanel panelMode = new JPanel();
        panelMode.add(_diagramModeToggleButton);

        // finally add the botton panels to the navigation panel
        navigationPanel.add(panelMode);
        navigationPanel.add(buttonGridPanel);
        navigationPanel.add(gotoJPanel);

        // Add to the control panel
        controlPanel.add(navigationPanel);
        // The anchor is set after the addComp calls, so it affects only how subPanel places
        // controlPanel.
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        subPanel.add(controlPanel, gbc);

        JLabel zoomLabel = new JLabel(PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_ZOOM"));
        // The toolbar receives this dialog and the shared _zoomHandler, the same handler setPages
        // and doScale drive.
        PilzZoomToolBar zoomToolBar = new PilzZoomToolBar(PCFResourceManager.instance().getResourceString("ZOOM_TOOLBAR_TITLE",
                                                                                                          true),
                                                          "ZOOM_TOOLBAR", this, this._zoomHandler, false);
        zoomToolBar.setFloatable(false);

        controlPanel.add(zoomLabel);
        controlPanel.add(zoomToolBar);

        // add the printpreview dialog buttons
        buttonPanel.add(_btnPageSetup);
        buttonPanel.add(_btnPrint);
        buttonPanel.add(_btnClose);

        controlPanel.add(buttonPanel);

        // The returned bar only carries keyboard shortcuts; it becomes the dialog's menu bar at
        // the end.
        JMenuBar mb = addButtonAccelerators();

        BaseStatusBar statusBar = createStatusBar();

        // The center panel must exist before addScrollPane wraps it.
        createCenterPanel();

        this._scrollpane = addScrollPane();

        mainContainer = new Pilz_JPanel();
        mainContainer.setLayout(new BorderLayout());

        // add button-panel
        mainContainer.add(subPanel, BorderLayout.NORTH);

        // statusbar
        mainContainer.add(statusBar, BorderLayout.SOUTH);

        // scrollpane
        mainContainer.add(this._scrollpane, BorderLayout.CENTER);

        this.getContentPane().add(mainContainer);

        this.setJMenuBar(mb);

    }

    /**
     * This method creates the "Go to page" combo box with its matching label
     */
    private JPanel createGotoPageCombo() {
        // Builds the page-number combo at 1/1.75 of the default combo width, pinned by equal
        // preferred, minimum and maximum sizes. Example: a default width of 140 gives 80.
        JPanel gotoJPanel = new JPanel();
        JLabel gotoLabel = new JLabel(PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE"));

        // The combo box itself
        this._gotoPageCombo = new Pilz_JComboBox("", "");

        Dimension defaultDim = Pilz_JComboBox.getDefaultSize();
        Dimension setDim = new Dimension((int) (defaultDim.getWidth() / 1.75), (int) defaultDim.getHeight());
        this._gotoPageCombo.setPreferredSize(setDim);
        this._gotoPageCombo.setMaximumSize(setDim);
        this._gotoPageCombo.setMinimumSize(setDim);
        gotoJPanel.setLayout(new FlowLayout());
        gotoJPanel.add(gotoLabel);
        gotoJPanel.add(this._gotoPageCombo);

        // configure keyboard navigation and editing of the combo box
        this._gotoPageCombo.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        this._gotoPageCombo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        // Editable so the user can type a page number, which gotoPageAction parses.
        this._gotoPageCombo.setEditable(true);

        // Add the ActionListener to the combo box
        this._gotoPageCombo.addActionListener(new gotoPageAction());

        return gotoJPanel;
    }

    private void createButtons() {
        this._previousButton = new Pilz_JButton("",
                                                PilzResourceManager.instance().getResourceString("HELP_TAG_UP_BUTTON",
                                                                                                 false),
                                                PilzResourceManager.instance().getResourceString("HELP_LOCATION_UP_BUTTON",
                                                                                                 false));
        this._nextButton = new Pilz_JButton("",
                                            PilzResourceManager.instance().getResourceString("HELP_TAG_DOWN_BUTTON",
                                                                                             false),
                                            PilzResourceManager.instance().getResourceString("HELP_LOCATION_DOWN_BUTTON",
                                                                                             false));
        this._homeButton = new Pilz_JButton("",
                                            PilzResourceManager.instance().getResourceString("HELP_TAG_HOME_BUTTON",
                                                                                             false),
                                            PilzResourceManager.instance().getResourceString("HELP_LOCATION_HOME_BUTTON",
                                                                                             false));
        this._endButton = new Pilz_JButton("",
                                           PilzResourceManager.instance().getResourceString("HELP_TAG_END_BUTTON",
                                                                                            false),
                                           PilzResourceManager.instance().getResourceString("HELP_LOCATION_END_BUTTON",
                                                                                            false));
        // button for toggling the layout mode of the print preview
        this._diagramModeToggleButton = new Pilz_JToggleButton();

        ImageIcon previousIcon = null;
        ImageIcon nextIcon = null;
        ImageIcon firstIcon = null;
        ImageIcon lastIcon = null;
        ImageIcon icon_diagrammode = null;
        try {
            // Icons load from the system class path. If one load throws, that icon and the ones
            // after it stay null, the failure is logged, and setIcon(null) below leaves those
            // buttons without an icon.
            previousIcon = new ImageIcon(ClassLoader.getSystemResource("images/previousPage.gif"));
            nextIcon = new ImageIcon(ClassLoader.getSystemResource("images/nextPage.gif"));
            firstIcon = new ImageIcon(ClassLoader.getSystemResource("images/firstPage.gif"));
            lastIcon = new ImageIcon(ClassLoader.getSystemResource("images/lastPage.gif"));
            icon_diagrammode = new ImageIcon(ClassLoader.getSystemResource("images/diagrammode.gif"));
        } catch (Exception ex) {
            ILogger.Singleton.getInstance().log(4, "Missing Resource Exception from PilzPrintPreviewDialog");
            Application.instance().getLogger("Missing Resource Exception from PilzPrintPreviewDialog");
        }

        this._previousButton.setIcon(previousIcon);
        this._nextButton.setIcon(nextIcon);
        this._homeButton.setIcon(firstIcon);
        this._endButton.setIcon(lastIcon);
        this._diagramModeToggleButton.setIcon(icon_diagrammode);

        // Raised bevels on the four navigation buttons. The toggle's border is set later, by
        // resetPPSettings and the layout actions.
        this._previousButton.setBorder(new BevelBorder(BevelBorder.RAISED));
        this._nextButton.setBorder(new BevelBorder(BevelBorder.RAISED));
        this._homeButton.setBorder(new BevelBorder(BevelBorder.RAISED));
        this._endButton.setBorder(new BevelBorder(BevelBorder.RAISED));

        // creating and configuring print preview dialog's buttons
        IPilzAction pageSetupAction = PilzActionManager.instance().getAction("PAGE_SETUP");
        this._btnPageSetup = new Pilz_JButton(PCFResourceManager.instance().getResourceString("PAGE_SETUP_BUTTON_TEXT"),
                                              PilzResourceManager.instance().getResourceString("HELP_TAG_PAGE_SETUP",
                                                                                               false),
                                              PilzResourceManager.instance().getResourceString("HELP_LOCATION_PAGE_SETUP",
                                                                                               false));
        // When the action is registered, the button starts with that action's enabled state;
        // otherwise it keeps its default.
        if (pageSetupAction != null) {
            this._btnPageSetup.setEnabled(pageSetupAction.isEnabled());
        }

        IPilzAction printAction = PilzActionManager.instance().getAction("PRINT");
        this._btnPrint = new Pilz_JButton(PCFResourceManager.instance().getResourceString("PRINT_BUTTON_TEXT"),
                                          PilzResourceManager.instance().getResourceString("HELP_TAG_PRINT_BUTTON",
                                                                                           false),
                                          PilzResourceManager.instance().getResourceString("HELP_LOCATION_PRINT_BUTTON",
                                                                                           false));
        if (printAction != null) {
            this._btnPrint.setEnabled(printAction.isEnabled());
        }

        this._btnClose = new Pilz_JButton(PCFResourceManager.instance().getResourceString("CLOSE_BUTTON_TEXT"),
                                          PilzResourceManager.instance().getResourceString("HELP_TAG_CLOSE_BUTTON",
                                                                                           false),
                                          PilzResourceManager.instance().getResourceString("HELP_LOCATION_CLOSE_BUTTON",
                                                                                           false));
        // Set Tool Tip for the PageSetup, Print and Close buttons
        this._btnPageSetup.setToolTipText(PCFResourceManager.instance().getResourceString("PAGE_SETUP_BUTTON_TOOLTIP"));
        this._btnPrint.setToolTipText(PCFResourceManager.instance().getResourceString("PRINT_BUTTON_TOOLTIP"));
        this._btnClose.setToolTipText(PCFResourceManager.instance().getResourceString("CLOSE_BUTTON_TOOLTIP"));

        // adding respective listeners to the buttons
        this._previousButton.addActionListener(new LeftAction());
        this._nextButton.addActionListener(new RightAction());
        this._endButton.addActionListener(new DownAction());
        this._homeButton.addActionListener(new UpAction());

        // listener for the layout toggle button
        this._diagramModeToggleButton.addActionListener(new DiagramModeAction());

        this._btnPageSetup.addActionListener(new PageSetupAction());
        this._btnPrint.addActionListener(new PrintAction());
        this._btnClose.addActionListener(new CloseAction());

        this._btnPageSetup.setMnemonic(PCFResourceManager.instance().getResourceChar("PAGE_SETUP_BUTTON_MNEMONIC"));
        this._btnPrint.setMnemonic(PCFResourceManager.instance().getResourceChar("PRINT_BUTTON_MNEMONIC"));
        this._btnClose.setMnemonic(PCFResourceManager.instance().getResourceChar("CLOSE_BUTTON_MNEMONIC"));
        // setSize results in a size that is only valid when layout manager is
        // not set
        // can be changed later by ::setBounds or others
        // widen the page setup button to fit its text
        Dimension d = Pilz_JButton.getDefaultSize();
        // Text buttons take the default size, and the four navigation buttons become squares of
        // the default height.
        setDefaultButtonSize(this._btnPageSetup, d.width, d.height);
        setDefaultButtonSize(this._btnPrint, d.width, d.height);
        setDefaultButtonSize(this._btnClose, d.width, d.height);
        setDefaultButtonSize(this._previousButton, d.height, d.height);
        setDefaultButtonSize(this._nextButton, d.height, d.height);
        setDefaultButtonSize(this._homeButton, d.height, d.height);
        setDefaultButtonSize(this._endButton, d.height, d.height);
        // Widens page setup when its text plus 36 pixels of padding exceeds the preferred width.
        // Example: 90 pixels of text with a default width of 80 gives 126.
        int requiredWidth = this._btnPageSetup.getFontMetrics(this._btnPageSetup.getFont())
                .stringWidth(this._btnPageSetup.getText());
        if ((requiredWidth + 36) > this._btnPageSetup.getPreferredSize().width) {
            setDefaultButtonSize(this._btnPageSetup, requiredWidth + 36,
                                 this._btnPageSetup.getPreferredSize().height);
        }
        this._previousButton.setToolTipText(PCFResourceManager.instance().getResourceString("UP_BUTTON_TOOLTIP"));
        this._nextButton.setToolTipText(PCFResourceManager.instance().getResourceString("DOWN_BUTTON_TOOLTIP"));
        this._homeButton.setToolTipText(PCFResourceManager.instance().getResourceString("HOME_BUTTON_TOOLTIP"));
        this._endButton.setToolTipText(PCFResourceManager.instance().getResourceString("END_BUTTON_TOOLTIP"));
        this._diagramModeToggleButton.setToolTipText(PilzResourceManager.instance()
                .getResourceString("PRINT_PREVIEW_DIAGRAM_MODE"));

        // setting insets to all buttons
        Insets in = new Insets(1, 1, 1, 1);
        this._btnPageSetup.setMargin(in);
        this._btnPrint.setMargin(in);
        this._btnClose.setMargin(in);
        this._previousButton.setMargin(in);
        this._nextButton.setMargin(in);
        this._homeButton.setMargin(in);
        this._endButton.setMargin(in);
        this._diagramModeToggleButton.setMargin(in);
    }

    /**
     * Builds a menu bar whose only menu is hidden and whose size is zero. Its items exist to carry
     * the shortcuts Home, End, Page Up, Page Down, Ctrl+P, Escape and Ctrl+D.
     */
    private JMenuBar addButtonAccelerators() {
        JMenuBar mnb = new JMenuBar();
        JMenu mn = new JMenu();
        JMenuItem upItem = new JMenuItem();
        JMenuItem downItem = new JMenuItem();
        JMenuItem leftItem = new JMenuItem();
        JMenuItem rightItem = new JMenuItem();
        JMenuItem printItem = new JMenuItem();
        JMenuItem closeItem = new JMenuItem();
        JMenuItem diagramItem = new JMenuItem(); // menu item for the layout toggling

        // define the accelerator keys
        upItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0, false));
        downItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, false));
        rightItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, false));
        leftItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0, false));
        printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK, false));
        closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));

        // Accelerator key for toggling the diagram layout mode
        diagramItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK, false));

        // define menu item listeners
        upItem.addActionListener(new UpAction());
        downItem.addActionListener(new DownAction());
        leftItem.addActionListener(new LeftAction());
        rightItem.addActionListener(new RightAction());
        printItem.addActionListener(new PrintAction());
        closeItem.addActionListener(new CloseAction());

        // Accelerator key for toggling the diagram layout mode
        diagramItem.addActionListener(new CtrlDDiagramAction());

        // add the menu items to the menu
        mn.add(upItem);
        mn.add(downItem);
        mn.add(leftItem);
        mn.add(rightItem);
        mn.add(printItem);
        mn.add(closeItem);

        // Accelerator key for toggling the diagram layout mode
        mn.add(diagramItem);

        // install the menu into the menu bar
        mnb.add(mn);

        // make sure the menu is not visible at all ....
        mn.setVisible(false);
        mnb.setVisible(true);

        // ... and the menubar has a minimal size
        mnb.setPreferredSize(new Dimension(0, 0));
        mnb.setMaximumSize(new Dimension(0, 0));
        mnb.setMinimumSize(new Dimension(0, 0));
        return mnb;
    }

    /**
     * Lays out four labels in one row: layout mode, page position, orientation and page size. Only
     * the last gets weightx 1 and horizontal fill, so it takes the remaining width. ipadx 3
     * applies to all four because the constraints object is reused.
     */
    private BaseStatusBar createStatusBar() {
        BaseStatusBar statusBar = new BaseStatusBar();
        statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));

        GridBagConstraints constraints = new GridBagConstraints();
        this._statusPagesLabel = new JLabel();
        this._statusLayoutLabel = new JLabel();
        this._statusOrientationLabel = new JLabel();
        this._statusPageSizeLabel = new JLabel();

        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;

        constraints.ipadx = 3;
        // Only the layout label is made opaque.
        this._statusLayoutLabel.setOpaque(true);
        this._statusLayoutLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(this._statusLayoutLabel, constraints);

        constraints.gridx = 1;
        this._statusPagesLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(this._statusPagesLabel, constraints);

        constraints.gridx = 2;
        this._statusOrientationLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(this._statusOrientationLabel, constraints);

        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.gridx = 3;
        this._statusPageSizeLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.add(this._statusPageSizeLabel, constraints);

        return statusBar;
    }

    /**
     * No layout manager is set on the page container. The dialog calls its doLayout itself after
     * zoom and layout-mode changes.
     */
    private void createCenterPanel() {
        this._centerPanel = new PilzPrintPreviewPageContainer();
        this._centerPanel.setBackground(Color.GRAY);
        this._centerPanel.setLayout(null);

        this._centerPanel.getSize();
    }

    /**
     * Both scroll bars always show, and each arrow click scrolls 90 pixels. SIMPLE_SCROLL_MODE
     * repaints the whole viewport on every scroll instead of copying pixels.
     */
    private JScrollPane addScrollPane() {
        this._scrollpane = new JScrollPane(this._centerPanel);
        this._scrollpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        this._scrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        this._scrollpane.getVerticalScrollBar().setUnitIncrement(90);
        this._scrollpane.getHorizontalScrollBar().setUnitIncrement(90);

        this._scrollpane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        this._scrollpane.setOpaque(true);
        return this._scrollpane;
    }

    /**
     * Places a component with the shared constraints. rowAnchor becomes gridy and columnAnchor
     * gridx; columnHeight becomes gridwidth and rowHeight gridheight; aVerticalWeight goes to
     * weightx and aHorizontalWeight to weighty.
     */
    private void addComp(Component buttonJComponent, Container c, GridBagConstraints gbc, int rowAnchor, int columnAnchor,
            int rowHeight, int columnHeight, double aVerticalWeight, double aHorizontalWeight, int topInset,
            int bottomInset, int leftInset, int rightInset) {
        gbc.gridx = columnAnchor;
        gbc.gridy = rowAnchor;
        gbc.gridwidth = columnHeight;
        gbc.gridheight = rowHeight;
        // The parameters arrive as top, bottom, left, right, while Insets takes top, left, bottom,
        // right. For the home button, 2, 2, 2, 5 gives top 2, left 2, bottom 2, right 5.
        gbc.insets = new Insets(topInset, leftInset, bottomInset, rightInset);
        gbc.weightx = aVerticalWeight;
        gbc.weighty = aHorizontalWeight;
        c.add(buttonJComponent, gbc);
    }

    /**
     * Pins a button to one size by giving size, preferred, minimum and maximum the same Dimension.
     * Layout managers read the last three; setSize only lasts until the next layout pass.
     */
    protected void setDefaultButtonSize(JButton theJButton, int theButtonWidth, int theButtonHeight) {
        Dimension tempJButtonDim = new Dimension(theButtonWidth, theButtonHeight);
        theJButton.setSize(tempJButtonDim);
        theJButton.setPreferredSize(tempJButtonDim);
        theJButton.setMinimumSize(tempJButtonDim);
        theJButton.setMaximumSize(tempJButtonDim);
    }

    /**
     * Rebuilds page-dependent state for the current _pages, which must be non-null. It resets to
     * index 0 and focused page 1, fills the combo with "1".."n", clears the zoom listeners and
     * _scale, picks the layout mode from the current code block frame, and adds one
     * PilzPagePreview per page sized from the page format.
     */
    protected void resetPPSettings() {
        setPageIndex(0);
        this.setFocusedPageNo(1);

        // remove all stuff in gotoPageCombo
        this._gotoPageActionBlocked = true;
        this._gotoPageCombo.removeAllItems();
        // This drops every listener, including this dialog; setPages registers it again
        // afterwards.
        this._zoomHandler.removeAllListeners();

        this._scale = 0;
        int pageCount = getNumberOfPages();

        // Create the toggle list
        for (int i = 0; i < pageCount; i++) {
            this._gotoPageCombo.addItem(Integer.toString(i + 1));
        }
        // Guarded because setSelectedIndex(0) on an empty combo throws.
        if (pageCount > 0) {
            this._gotoPageCombo.setSelectedIndex(0);
        }

        // LayoutMode for the print preview
        this._centerPanel.removeAll();
        this._centerPanel.repaint();

        // With a code block frame whose GetProgLang() is not 1, diagram layout is chosen and the
        // toggle shows lowered. When it is 1, the toggle is disabled and the layout mode stays as
        // it was. Without a frame, the toggle is raised and disabled, and page layout is chosen.
        if (CodeBlockUtils.getCurrentCodeBlockFrame() != null) {
            if (CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().GetProgLang() != 1) {
                this._diagramModeToggleButton.setEnabled(true);
                this._diagramModeToggleButton.setBorder(new BevelBorder(BevelBorder.LOWERED));
                this._centerPanel.setLayoutMode(_DIAGRAM_LAYOUT);
            } else {
                this._diagramModeToggleButton.disable();
            }
        } else {
            this._diagramModeToggleButton.setBorder(new BevelBorder(BevelBorder.RAISED));
            // no code block: the toggle button is not available
            this._diagramModeToggleButton.disable();

            // defaults to page layout
            this._centerPanel.setLayoutMode(_PAGE_LAYOUT);
        }

        // Every preview shares the current page format's size, truncated to int.
        int pageHeight = (int) PilzPrintManager.getInstance().getPageFormat().getHeight();
        int pageWidth = (int) PilzPrintManager.getInstance().getPageFormat().getWidth();

        // create the pagepanels
        for (int i = 0; i < this._pages.size(); i++) {
            PilzPagePreview pPanel = new PilzPagePreview(pageWidth, pageHeight, (PilzPrintablePage) this._pages
                    .elementAt(i));

            this._centerPanel.add(pPanel);
        }

        // Combo events count again only once all items and previews exist.
        this._gotoPageActionBlocked = false;
    }

    /**
     * Refreshes the status bar, then enables buttons by position. With 5 pages, index 0 disables
     * home and previous, index 4 disables end and next, and index 2 enables all four. With null
     * pages or fewer than two pages, all four are disabled. Last, the combo selection is matched
     * to the page index; that setSelectedIndex fires gotoPageAction, which sets the same index
     * again.
     */
    protected void updateNavigationButtons() {
        updateStatusBar();
        if (this._pages != null) {
            if (getNumberOfPages() <= 1) {
                this._endButton.setEnabled(false);
                this._nextButton.setEnabled(false);
                this._previousButton.setEnabled(false);
                this._homeButton.setEnabled(false);
                // Returning here skips the combo sync at the end.
                return;
            } else if (getPageIndex() >= getNumberOfPages() - 1) {
                this._endButton.setEnabled(false);
                this._nextButton.setEnabled(false);
                this._previousButton.setEnabled(true);
                this._homeButton.setEnabled(true);
            } else if ((getPageIndex() == 0) && (getNumberOfPages() != 0)) {
                this._endButton.setEnabled(true);
                this._nextButton.setEnabled(true);
                this._previousButton.setEnabled(false);
                this._homeButton.setEnabled(false);
            } else {
                this._endButton.setEnabled(true);
                this._nextButton.setEnabled(true);
                this._previousButton.setEnabled(true);
                this._homeButton.setEnabled(true);
            }
        } else {
            this._endButton.setEnabled(false);
            this._nextButton.setEnabled(false);
            this._previousButton.setEnabled(false);
            this._homeButton.setEnabled(false);
        }

        // The check avoids firing a combo event when the selection already matches.
        if (this._gotoPageCombo.getSelectedIndex() != getPageIndex()) {
            this._gotoPageCombo.setSelectedIndex(getPageIndex());
        }
    }

    // sets the index of the current page
    public void setPageIndex(int dcrIndex) {
        // Ignored while _pages is null. There is no bounds check; callers stay inside 0..size-1
        // through button state or the combo's range.
        if (this._pages != null) {
            this._currentPageIndex = dcrIndex;
        }
    }

    // returns the index of the currently selected page
    protected int getPageIndex() {
        return this._currentPageIndex;
    }

    // returns the total number of pages available
    protected int getNumberOfPages() {
        // Zero when no pages have been set.
        int size = 0;

        if (this._pages != null) {
            size = this._pages.size();
        }
        return size;
    }

    // returns the current page
    protected PilzPrintablePage getCurrentPage() {
        if (this._pages != null) {
            // elementAt throws ArrayIndexOutOfBoundsException for an index outside the Vector, for
            // example index 0 of an empty Vector.
            return (PilzPrintablePage) this._pages.elementAt(getPageIndex());
        }
        return null;
    }

    protected PilzPrintablePage getPage(int pageIndex) {
        if (this._pages != null) {
            // Same bounds rule as getCurrentPage, applied to the index the caller passes.
            return (PilzPrintablePage) this._pages.elementAt(pageIndex);
        }
        return null;
    }

    // updates the status bar
    protected void updateStatusBar() {
        int orientation = PilzPrintManager.getInstance().getPageFormat().getOrientation();
        String orientationString = PCFResourceManager.instance().getResourceString("PAGE_LAYOUT_PORTRAIT");
        // Portrait text is the default; only the LANDSCAPE value switches it.
        if (orientation == PageFormat.LANDSCAPE) {
            orientationString = PCFResourceManager.instance().getResourceString("PAGE_LAYOUT_LANDSCAPE");
        }

        // One-based for display, so index 2 shows page 3.
        String pagingString = Integer.toString(getPageIndex() + 1);

        // printpreview layout string
        String printPreviewLayoutString;

        if (this._centerPanel.getLayoutMode() == _DIAGRAM_LAYOUT) {
            printPreviewLayoutString = PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_DIAGRAM_LAYOUT");
        } else {
            printPreviewLayoutString = PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE_LAYOUT");
        }

        // Clear the text in every label before update to prevent
        // vanishing of "PRINT_PREVIEW_..." if the text
        // differs (ex. "Pages" --> "Pagina")
        this._statusLayoutLabel.setText("");
        this._statusPagesLabel.setText("");
        this._statusOrientationLabel.setText("");

        this._statusLayoutLabel.setText("  " + printPreviewLayoutString + "  ");

        // Example: index 2 of 5 pages gives the page text, "3", the "of" text and "5", each
        // separated by double spaces.
        this._statusPagesLabel.setText("  " + PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE")
                + "  " + pagingString + "  "
                + PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE_OF") + "  " + getNumberOfPages());

        this._statusOrientationLabel.setText("  "
                + PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_ORIENTATION") + "  "
                + orientationString);

        int pageWidth = (int) PilzPrintManager.getInstance().getPageFormat().getWidth();
        int pageHeight = (int) PilzPrintManager.getInstance().getPageFormat().getHeight();

        double pageWidthInCm = pixelToCm(pageWidth);
        double pageHeightInCm = pixelToCm(pageHeight);

        this._statusPageSizeLabel.setText("  "
                + PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE_SIZE") + "  " + pageWidthInCm
                + " " + PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE_SIZE_CMS") + "  "
                + PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE_SIZE_BY") + "  "
                + pageHeightInCm + " "
                + PilzResourceManager.instance().getResourceString("PRINT_PREVIEW_PAGE_SIZE_CMS"));
    }

    /**
     * Treats the value as 1/72 inch and multiplies by 2.54/72. It then rounds to one decimal by
     * scaling by 10, rounding and dividing. Example: 612 gives 21.59, then 215.9 after scaling,
     * 216 after rounding, and 21.6.
     */
    private double pixelToCm(double pixel) {
        double cm = pixel * 0.035277777777777776; // (1.0/72) 72 dpi -> 1 inch=
        // 2.54 cm
        int decimalPlaces = 1;

        long factor = (long) Math.pow(10, decimalPlaces);
        cm = cm * factor;
        long tmp = Math.round(cm);
        return (double) tmp / factor;
    }

    // displays the pagesetup-dialog
    protected void doPageSetup() {
        PilzPrintManager.getInstance().showPageDialogInPreview();
    }

    // calls the print-method
    protected void doPrint() {
        // Prints the same Vector that is previewed, with the big-objects flag set by the
        // constructor or by setPreviewingBigObjects.
        PilzPrintManager.getInstance().printAfterPreview(this._pages, this._previewingBigObjects);
    }

    // hides the dialog
    protected void doClose() {
        // Hides rather than disposes, so setPages can fill the dialog again; it registers the zoom
        // listener removed here once more.
        this._zoomHandler.removeListener(this);
        this.setVisible(false);
    }

    protected void doUp() {
        // Button state serves as the guard for the Home shortcut; the preview at index 0 then
        // receives focus.
        if (this._homeButton.isEnabled()) {
            setPageIndex(0);
            this._centerPanel.getComponent(getPageIndex()).requestFocusInWindow();
        }
    }

    protected void doDown() {
        if (this._endButton.isEnabled()) {
            // size()-1 is the last index. The end button guards it, and updateNavigationButtons
            // disables that button on the last page or with fewer than two pages.
            setPageIndex(this._pages.size() - 1);
            this._centerPanel.getComponent(getPageIndex()).requestFocusInWindow();
        }
    }

    protected void doLeft() {
        // Example: from index 3 this moves to 2. The disabled previous button at index 0 keeps the
        // index from reaching -1.
        if (this._previousButton.isEnabled()) {
            setPageIndex(getPageIndex() - 1);
            this._centerPanel.getComponent(getPageIndex()).requestFocusInWindow();
        }
    }

    protected void doRight() {
        // At the last index the next button is disabled, so this path never pushes the index past
        // size-1.
        if (this._nextButton.isEnabled()) {
            setPageIndex(getPageIndex() + 1);
            this._centerPanel.getComponent(getPageIndex()).requestFocusInWindow();
        }
    }

    /**
     * Zoom listener callback; passes the event's scale straight to setZoom.
     */
    public void zoomActionPerformed(PilzZoomEvent e) {
        this.setZoom(e.getScale());
    }

    /**
     * Applies a scale only when it differs from _scale. It stores the scale in _scale and
     * _defaultScale, pushes it to every preview, lays the container out again and refocuses the
     * current page if it exists. The cast relies on resetPPSettings adding only PilzPagePreview
     * children.
     */
    public void setZoom(float scale) {
        if (scale != this._scale) {
            this._scale = scale;
            this._defaultScale = scale;

            int childs = this._centerPanel.getComponentCount();
            for (int i = 0; i < childs; i++) {
                ((PilzPagePreview) this._centerPanel.getComponent(i)).setScaleFactor(this._scale);
            }

            this._centerPanel.doLayout();

            if (getPageIndex() < childs) {
                this._centerPanel.getComponent(getPageIndex()).requestFocusInWindow();
            }
        }
    }

    /** Zooms to the given percentage (the scale field's value). */
    protected void doScale(int zoom) {
        // The handler takes a percentage, such as 150 for one and a half times.
        this._zoomHandler.setCustomScale(zoom);
    }

    /** Opens the help page of the preview. */
    protected void doHelp() {
        launchHelp();
    }

    /**
     * Returns the last applied scale, which is 0 before the first setZoom after resetPPSettings.
     */
    public float getZoom() {
        return this._scale;
    }

    public ZoomHandler getZoomHandler() {

        return this._zoomHandler;
    }

    class ZoomInAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }

    class ZoomOutAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Parses the combo's text with any "%" suffix removed. "150%" gives 150 and zooms; "250" is
     * out of range and ignored; non-numeric text returns silently.
     */
    class ScaleAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            Pilz_JComboBox cb = (Pilz_JComboBox) e.getSource();
            String str = (String) cb.getSelectedItem();
            int ind = str.indexOf("%");
            if (ind != -1) {
                str = str.substring(0, ind);
            }
            int zoom = 100;
            try {
                zoom = Integer.parseInt(str);
            } catch (Exception exc) {
                return;
            }

            // only values from 50 to 200 percent are accepted
            if ((zoom > 49) && (zoom < 201))
            {
                doScale(zoom);
            }
        }
    }

    /**
     * Paints one page. It clears to white, scales the Graphics2D by the dialog's _scale, then asks
     * the page to print itself as page index 0 with the current page format, unless _layoutChange
     * suppresses it.
     */
    class PreviewPanel extends JPanel {

        PilzPrintablePage _currentPage = null;

        public PreviewPanel() {
        }

        public void setCurrentPage(PilzPrintablePage page) {
            this._currentPage = page;
            // Repaints so the newly set page shows at once.
            repaint();
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            Graphics2D g2D = (Graphics2D) g;
            // TODO fill clip area instead of whole size
            Rectangle2D rect2D = new Rectangle2D.Double(0, 0, getSize().getWidth(), getSize().getHeight());

            // fill a white area ...
            g2D.setColor(Color.WHITE);
            // The fill comes before scaling, so the white area always covers the panel's unscaled
            // size and only the page drawing is zoomed.
            g2D.fill(rect2D);

            // ... and then scale everything
            g2D.scale(PilzPrintPreviewDialog.this._scale, PilzPrintPreviewDialog.this._scale);

            // print the actual page if there it exists
            if ((this._currentPage != null) && !PilzPrintPreviewDialog.this._layoutChange) {
                this._currentPage.print(g2D, PilzPrintManager.getInstance().getPageFormat(), 0);
            }
        }

        /**
         * Casts to Graphics2D and defers to the normal paint chain, which calls paintComponent.
         */
        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            super.paint(g2);
        }

    }

    class HelpAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            doHelp();
        }
    }

    /**
     * Each call advances the bar by 10 and sets the status text, wrapping at 100. At 90 it goes to
     * 100; at 100 it resets to 0 without touching the label.
     */
    class ProgessBarAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {

            if (PilzPrintPreviewDialog.this._progressBar.getValue() >= 100) {
                PilzPrintPreviewDialog.this._progressBar.setValue(0);
            } else {
                PilzPrintPreviewDialog.this._progressBar.setValue(PilzPrintPreviewDialog.this._progressBar.getValue()
                        + 10);
                PilzPrintPreviewDialog.this._statusLabel.setText("Building Preview List");
                // Requests a repaint of the dialog's whole area within 10 milliseconds.
                PilzPrintPreviewDialog.this.repaint(10,
                                                    0,
                                                    0,
                                                    PilzPrintPreviewDialog.this.getSize().width,
                                                    PilzPrintPreviewDialog.this.getSize().height);
            }
        }
    }

    class DisposeThread implements Runnable {

        public void run() {
            // Disposes the dialog when run; as a Runnable it can be passed to
            // SwingUtilities.invokeLater so disposal happens on the event thread.
            PilzPrintPreviewDialog.this.dispose();
        }
    }

    class ChangeAdapter implements ChangeListener {

        private JDialog _dialog;

        public ChangeAdapter(JDialog dialog) {
            this._dialog = dialog;
        }

        public void stateChanged(ChangeEvent e) {

        }
    }

    /**
     * This and the three actions below are thin wrappers, so buttons and shortcuts share one
     * implementation per move.
     */
    class UpAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            doUp();
        }
    }

    class DownAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            doDown();
        }
    }

    class LeftAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            doLeft();
        }
    }

    class RightAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            doRight();
        }
    }

    class PageSetupAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            doPageSetup();
        }
    }

    class PrintAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            doPrint();
        }
    }

    class CloseAction extends AbstractAction {

        public void actionPerformed(ActionEvent event) {
            doClose();
        }
    }

    class DiagramModeAction extends AbstractAction {

        /**
         * Toggle button handler. With a code block frame, it flips between diagram and page
         * layout, shows the mode through the border and lays the pages out again. Without a frame,
         * it forces the toggle unselected. Either way, focus returns to the current page, which
         * needs at least one preview.
         */
        public void actionPerformed(ActionEvent event) {
            if (CodeBlockUtils.getCurrentCodeBlockFrame() != null) {
                if (PilzPrintPreviewDialog.this._centerPanel.getLayoutMode() == _DIAGRAM_LAYOUT) {
                    // switch back to paged layout
                    PilzPrintPreviewDialog.this._centerPanel.setLayoutMode(_PAGE_LAYOUT);
                    PilzPrintPreviewDialog.this._diagramModeToggleButton.setBorder(new BevelBorder(BevelBorder.RAISED));
                    PilzPrintPreviewDialog.this._centerPanel.doLayout();
                } else {
                    // switch to diagram layout
                    PilzPrintPreviewDialog.this._centerPanel.setLayoutMode(_DIAGRAM_LAYOUT);
                    PilzPrintPreviewDialog.this._diagramModeToggleButton.setBorder(new BevelBorder(BevelBorder.LOWERED));
                    PilzPrintPreviewDialog.this._centerPanel.doLayout();
                }
            } else {
                // no code block: keep the toggle button unselected
                PilzPrintPreviewDialog.this._diagramModeToggleButton.setSelected(false);
            }

            // switch the focus back to the current page

            PilzPrintPreviewDialog.this._centerPanel.getComponent(PilzPrintPreviewDialog.this.getPageIndex())
                    .requestFocusInWindow();
        }
    }

    class CtrlDDiagramAction extends AbstractAction {
        /**
         * Ctrl+D handler. It does the same flip as DiagramModeAction, but first moves focus to the
         * toggle button, and it does nothing when no code block frame exists.
         */
        public void actionPerformed(ActionEvent event) {
            if (CodeBlockUtils.getCurrentCodeBlockFrame() != null) {

                // first change the focus to diagramModetoggle button
                PilzPrintPreviewDialog.this._diagramModeToggleButton.requestFocusInWindow();

                if (PilzPrintPreviewDialog.this._centerPanel.getLayoutMode() == _DIAGRAM_LAYOUT) {
                    // switch back to paged layout
                    PilzPrintPreviewDialog.this._centerPanel.setLayoutMode(_PAGE_LAYOUT);
                    PilzPrintPreviewDialog.this._diagramModeToggleButton.setBorder(new BevelBorder(BevelBorder.RAISED));
                    PilzPrintPreviewDialog.this._centerPanel.doLayout();
                } else {
                    // switch to diagram layout
                    PilzPrintPreviewDialog.this._centerPanel.setLayoutMode(_DIAGRAM_LAYOUT);
                    PilzPrintPreviewDialog.this._diagramModeToggleButton.setBorder(new BevelBorder(BevelBorder.LOWERED));
                    PilzPrintPreviewDialog.this._centerPanel.doLayout();
                }

                // switch the focus back to the current page

                PilzPrintPreviewDialog.this._centerPanel.getComponent(PilzPrintPreviewDialog.this.getPageIndex())
                        .requestFocusInWindow();

            }
        }
    }

    /**
     * Private inner class for jumping to a specific page number A valid page number is required to be able to switch to
     * it
     */
    class gotoPageAction extends AbstractAction {

        // Did we have an input error already ?
        boolean _lastInputWasError = false;

        /**
         * Parses the combo's current text. A number in 1..n moves to the page at the combo's
         * selected index and focuses it; anything else shows the out-of-range message. Example:
         * typing 9 with 5 pages shows the message and resets the combo to the current index; the
         * event that reset fires then only clears _lastInputWasError.
         */
        public void actionPerformed(ActionEvent event) {

            // ignore events while the combo box is being refilled
            if (PilzPrintPreviewDialog.this._gotoPageActionBlocked) {
                return;
            }

            try {
                // to get the integer format of the item selected integer value
                int selectedPage = Integer.parseInt((String) PilzPrintPreviewDialog.this._gotoPageCombo
                        .getSelectedItem());

                // Page number must be between 1 and the maximum number of
                // pages.
                if ((selectedPage >= 1) && (selectedPage <= getNumberOfPages())) {
                    // Skipped only for the event caused by the error reset in
                    // showInputErrorMessage.
                    if (!this._lastInputWasError) {
                        // switch to the selected page
                        PilzPrintPreviewDialog.this.setPageIndex(PilzPrintPreviewDialog.this._gotoPageCombo
                                .getSelectedIndex());

                        // switch the focus to the choosen page
                        PilzPrintPreviewDialog.this._centerPanel.getComponent(PilzPrintPreviewDialog.this.getPageIndex())
                                .requestFocusInWindow();
                    }
                    // Cleared for every in-range value, so the next valid entry navigates again.
                    this._lastInputWasError = false;

                } else {
                    // Page number is not in range, user has to choose a
                    // correct value first before we continue
                    showInputErrorMessage();
                }

            } // exception case for an invalid input (no number)
            catch (NumberFormatException exc) {
                // Thrown for text such as "abc" or an empty entry, and handled like an
                // out-of-range number.
                showInputErrorMessage();
            }

        }

        /**
         * Helper method to reduce code duplication.
         */
        private void showInputErrorMessage() {
            // find parent
            PilzPrintPreviewDialog dialog = PGPrintManager.getInstance().getPrintPreviewDialog();

            // only show a message when the print preview is visible
            // and thus the parent is not null
            if (dialog != null) {
                // Reached only when the print manager returns a dialog; otherwise nothing is
                // shown, the flag is left unchanged and the combo is not reset. The page count,
                // such as "5", is the message argument.
                String value = Integer.toString(PilzPrintPreviewDialog.this.getNumberOfPages());

                // prepare the dialog
                Object[] params = {value};
                String message = ResUtils.getArgString("PRINT_PREVIEW_PAGE_OUT_OF_RANGE", params);
                String title = ((PilzMainFrame) PilzMainFrame.instance()).getApplicationName();

                // show the dialog as an error message
                Pilz_JOptionPane.showMessageDialog(dialog, message, title, 0);
                this._lastInputWasError = true;

                // we have to restore the JComboBox to the value which is
                // currently in use (peek index)
                PilzPrintPreviewDialog.this._gotoPageCombo.setSelectedIndex(PilzPrintPreviewDialog.this.getPageIndex());
            }
        }
    }

    public void setLayoutChange(boolean val) {
        // While true, PreviewPanel draws no page contents; it stays that way until this is set
        // false or setPages runs.
        this._layoutChange = val;
    }

    /**
     * Enabling restores each button to its action's enabled state, or to enabled when the action
     * is not registered. Disabling turns both off. The close button is never changed here.
     */
    public void setEnablePrintButtons(boolean enable) {
        if (enable) {
            IPilzAction pageSetupAction = PilzActionManager.instance().getAction("PAGE_SETUP");
            IPilzAction printAction = PilzActionManager.instance().getAction("PRINT");

            if (pageSetupAction == null) {
                this._btnPageSetup.setEnabled(true);
            } else {
                this._btnPageSetup.setEnabled(pageSetupAction.isEnabled());
            }

            if (printAction == null) {
                this._btnPrint.setEnabled(true);
            } else {
                this._btnPrint.setEnabled(printAction.isEnabled());
            }
        } else {
            this._btnPageSetup.setEnabled(false);
            this._btnPrint.setEnabled(false);
        }
    }

    // sets whether the previewed object is big or not
    public void setPreviewingBigObjects(boolean previewingBigObjects) {
        // doPrint reads it on the next print.
        this._previewingBigObjects = previewingBigObjects;
    }

    public void requestFocusOnCurrentPage() {
        // Raises the dialog and focuses the current page preview; getComponent throws when the
        // container has no previews.
        this.toFront();

        // switch the focus to the current page
        this._centerPanel.getComponent(getPageIndex()).requestFocusInWindow();
    }

    /**
     * Gets the number of the focused page
     * 
     * @return the number of the focused page
     */
    public int getFocusedPageNo() {
        // One-based and separate from _currentPageIndex. In this class it is set to 1 by
        // resetPPSettings and otherwise only through setFocusedPageNo.
        return this._focusedPage;
    }

    /**
     * Sets the number of the focused page
     * 
     * @param pageNo
     *        number of the focused page
     */
    public void setFocusedPageNo(int pageNo) {
        this._focusedPage = pageNo;
    }
}
