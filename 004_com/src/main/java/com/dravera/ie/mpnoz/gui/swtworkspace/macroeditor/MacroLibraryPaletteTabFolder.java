/*
 * Builds a narrow panel with two tabs: one holds the logic-element palette and the other holds a
 * shelf with the list of saved macros. A toolbar button switches the panel between full width and
 * a 30-pixel collapsed strip. The _isMinimised flag sets the button's icon and tooltip and where
 * the toolbar is placed, and every toggle stores the new state in the "hideMacroPalette"
 * preference. Switching to the macros tab asks the library's controller to refresh through
 * modelChanged.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.common.palette.PaletteCanvas;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.macros.MacroLibraryComposite;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.nebula.widgets.pshelf.PShelf;
import org.eclipse.nebula.widgets.pshelf.PShelfItem;
import org.eclipse.nebula.widgets.pshelf.RedmondShelfRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 *
 *This composite is used to hold two tabs at the left side of the MacroEditor.
 *shows Logic elements and Macros lists (of the existing saved macros)
 *
 */
public class MacroLibraryPaletteTabFolder extends Composite implements SelectionListener {
	private final CTabItem _elementsTab;
	private final IPilzResourceManager _resMgr;
	private final MacroLogicPaletteComposite _macroLogicElements;
	private final MacroLibraryComposite _macrosComposite;

	private final CTabItem _macrosTab;
	private final CTabFolder _tabFolder;

	/**
	 * True after minimise and false after maximise; showHidePalette uses it to choose the next
	 * state, and layout uses it to choose the toolbar's x position.
	 */
	private boolean _isMinimised;
	private ToolItem _minMaxBtn;
	/**
	 * Its parent changes with the state: the tab folder while expanded, this composite while
	 * collapsed, so the button stays visible when the folder is hidden.
	 */
	private ToolBar _minMaxToolbar;

	public MacroLibraryPaletteTabFolder(Composite parent, int style) {

		super(parent, style);

		setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		_resMgr = MPNOZResourceManager.instance();
		_isMinimised = false;

		// tabarea
		_tabFolder = new CTabFolder(this, SWT.TOP);
		_tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		_tabFolder.setBorderVisible(true);
		_tabFolder.setSimple(false);
		_tabFolder.setSelectionBackground(IPnozPerspectiveTab.PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME,
				IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);

		// logic
		_elementsTab = new CTabItem(_tabFolder, SWT.NONE);
		_elementsTab.setImage(IconManager.getInstance().getImageIcon("images/paintPalette.png"));
		_elementsTab.setToolTipText(_resMgr.getResourceString("ELEMENTS"));
		_elementsTab.setData("name", "GWT_elementsTab");
		_macroLogicElements = new MacroLogicPaletteComposite(_tabFolder, SWT.NONE);
		_elementsTab.setControl(_macroLogicElements);
		

		// macros
		_macrosTab = new CTabItem(_tabFolder, SWT.NONE);
		_macrosTab.setImage(IconManager.getInstance().getImageIcon("images/macros16x16.png"));
		_macrosTab.setToolTipText(_resMgr.getResourceString("GRP_MACROS_MACRO_LIBRARY"));
		_macrosTab.setData("name", "GWT_macrosTab");
		final PShelf shelf = new PShelf(_tabFolder, SWT.BORDER);
		final GridData shelfGd = new GridData(GridData.FILL_BOTH);
		shelfGd.heightHint = 100;
		shelfGd.widthHint = 100;
		shelf.setLayoutData(shelfGd);
		shelf.setRenderer(new RedmondShelfRenderer());
		PShelfItem item = new PShelfItem(shelf, SWT.NONE);
		item.setText(_resMgr.getResourceString("GRP_MACROS_MACRO_LIBRARY"));
		item.getBody().setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		item.getBody().setLayoutData(new GridData(GridData.FILL_BOTH));
		_macrosComposite = new MacroLibraryComposite(item.getBody(), true);
		_macrosTab.setControl(shelf);
		

		// set composite layout data this is the main element the holds this
		// composite
		final GridData mainGd = new GridData(GridData.FILL_VERTICAL);
		// Widest palette item plus 20 pixels; maximise restores this same width after a collapse.
		mainGd.widthHint = PaletteCanvas.getMaxItemWidth() + 20;
		setLayoutData(mainGd);

		// Add the selection listener to this folder
		_tabFolder.addSelectionListener(this);
		// In SWT, selecting a tab from code sends no selection event, so widgetSelected does not
		// run here and the macro list is not refreshed at construction.
		_tabFolder.setSelection(0);
		addMinimizeButton(_tabFolder);
	}

	/**
	 * Flips the current state; the preference is written after the change, so it holds the new
	 * state as the text "true" or "false".
	 */
	public void showHidePalette() {
		if (_isMinimised) {
			maximise();
		} else {
			minimise();
		}
		PNOZOptions.getInstance().setPreferencesValue("hideMacroPalette", String.valueOf(_isMinimised));
		
	}
	
	/**
	 * Adds a minimize button into the toolbar
	 */
	private void addMinimizeButton(final CTabFolder tf) {
		_minMaxToolbar = new ToolBar(tf, SWT.FLAT);
		_minMaxBtn = new ToolItem(_minMaxToolbar, SWT.PUSH);
		_minMaxBtn.setToolTipText(_resMgr.getResourceString("Hide"));
		_minMaxBtn.setImage(IconManager.getInstance().getImageIcon("images/chevronRight.png"));

		// Places the toolbar near the right edge of the palette, for example at x=130 when the
		// widest item is 150; pack then resizes it to the button's preferred size, so mainly the
		// position counts.
		_minMaxToolbar.setBounds(PaletteCanvas.getMaxItemWidth() - 20, 1, 40, 40);
		_minMaxToolbar.pack();

		_minMaxBtn.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				showHidePalette();
			}
		});

	}

	/**
	 * Unlike showHidePalette, this applies the requested state directly, so asking for the current
	 * state simply repeats the same steps.
	 */
	public void setMinimised(boolean minimised) {
		if (minimised) {
			minimise();			
		} else {
			maximise();
		}
		PNOZOptions.getInstance().setPreferencesValue("hideMacroPalette", String.valueOf(_isMinimised));
	}

	/*(non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#layout()
	 */
	@Override
	public void layout() {
		super.layout();
		// super.layout can move the children, so the toolbar's manual bounds are set again
		// afterwards: x=6 when collapsed, otherwise the widest item width minus 5.
		_minMaxToolbar.setBounds(_isMinimised ? 6 : PaletteCanvas.getMaxItemWidth() - 5, 1, 40, 40);
		_minMaxToolbar.pack();
	}

	private void minimise() {
		// hide the tab folder
		_tabFolder.setBounds(0, 0, 0, 0);
		_tabFolder.setVisible(false);
		((GridData) _tabFolder.getLayoutData()).exclude = true;

		((GridData) getLayoutData()).widthHint = 30;
		// Moved out of the folder before it disappears, so the show button stays reachable in the
		// 30-pixel strip.
		_minMaxToolbar.setParent(this);
		layout(true);
		// set button image to indicate you can maximize
		_minMaxBtn.setImage(IconManager.getInstance().getImageIcon("images/chevronLeft.png"));
		_minMaxBtn.setToolTipText(_resMgr.getResourceString("Show"));
		_isMinimised = true;
		// The parent must lay out again for the smaller widthHint of 30 to shrink this panel in
		// its container.
		getParent().layout(true);
		// Set after the parent's layout, so that pass does not leave the toolbar somewhere else.
		_minMaxToolbar.setBounds(6, 1, 40, 40);
		_minMaxToolbar.pack();
		
	}

	private void maximise() {
		// show the tab folder again and reset the size
		_tabFolder.setVisible(true);

		((GridData) _tabFolder.getLayoutData()).exclude = false;
		((GridData) getLayoutData()).widthHint = PaletteCanvas.getMaxItemWidth() + 20;
		// Returns the toolbar to the folder's tab area, where it was created.
		_minMaxToolbar.setParent(_tabFolder);

		layout(true);
		_minMaxToolbar.setBounds(PaletteCanvas.getMaxItemWidth() - 5, 1, 40, 40);
		_minMaxToolbar.pack();
		_minMaxBtn.setImage(IconManager.getInstance().getImageIcon("images/chevronRight.png"));
		_minMaxBtn.setToolTipText(_resMgr.getResourceString("Hide"));
		_isMinimised = false;
		getParent().layout(true);
		
	}

	/**
	 * Passes the minimum width of the logic palette through; the macros tab does not affect this
	 * value.
	 */
	public int getMinWidth() {
		return _macroLogicElements.getMinWidth();
	}

	public MacroLogicPaletteComposite getLogicTab() {
		return _macroLogicElements;
	}

	/**
	 * Default selection (for example a double-click on a tab) is handled the same way as a normal
	 * selection.
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// forward
		widgetSelected(e);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Only switching to the macros tab refreshes the library, so it reloads each time that tab
		// is chosen; choosing the elements tab does nothing.
		if (e.item == _macrosTab) {
			_macrosComposite.getController().modelChanged();
		}
	}
}
