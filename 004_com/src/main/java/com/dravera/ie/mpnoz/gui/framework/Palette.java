/*
 * Builds the editor's side palette: a tab folder with an elements tab and a macro library tab,
 * plus a chevron toolbar that hides or shows the folder. The elements tab's control is switched
 * between the main-program element composite and device-program button composites. The constructor
 * builds the folder, the tabs and the composites the current project needs. programChange must be
 * called when the current program switches: it shows the matching composite, building it on first
 * use, and adds or removes the macro tab. The minimised flag is shared by minimise, maximise and
 * showHidePalette and is saved as the "hidePalette" preference.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.common.palette.PaletteCanvas;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.macros.MacroLibraryComposite;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.nebula.widgets.pshelf.PShelf;
import org.eclipse.nebula.widgets.pshelf.PShelfItem;
import org.eclipse.nebula.widgets.pshelf.RedmondShelfRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class Palette extends Composite {

	/**
	 * Pixel values for the hide/show toolbar and the palette width. For example, if the widest
	 * palette item is 100, the expanded width hint is 120, the expanded toolbar x is 95, and the
	 * minimised palette is 30 wide.
	 */
	public static final int TOOLBAR_X_START_COORDINATE = 6;
	public static final int TOOLBAR_Y_START_COORDINATE = 1;
	public static final int TOOLBAR_MARGIN_CORRECTION_RIGHT = 5;
	public static final int TOOLBAR_MAX_WIDTH_HEIGHT = 40;
	public static final int IMAGE_WIDTH_PLUS_MARGINS = 20;
	public static final int MINIMIZED_PALETTE_BAR_THICKNESS = 30;
	/**
	 * These indices follow creation order: the elements tab is created before the macros tab, so
	 * they are 0 and 1.
	 */
	public static final int PALETTE_SELECTION_INDEX = 0;
	public static final int MACROS_SELECTION_INDEX = 1;

	/**
	 * True while the folder is hidden. showHidePalette reads it to choose the opposite action.
	 */
	private boolean _isMinimised;
	/**
	 * The main-program composite is always built. Each device-program composite stays null until
	 * the project or a program switch needs it, so its getter may return null.
	 */
	private ElementsComposite _mainProgramElements = null;
	private MMDeviceProgramPaletteButtonsComposite _mMDeviceProgramElements = null;
	private MM2DODeviceProgramPaletteButtonsComposite _MM2DODeviceProgramelements = null;
	private AnalogDeviceProgramPaletteButtonsComposite _analogDeviceProgramElements = null;
	private DualPoleDeviceProgramPaletteButtonsComposite _dualPoleDeviceProgramElements = null;

	/**
	 * Parent of the macro shelf. The macros tab's dispose listener disposes it.
	 */
	Composite _macroComposite = null;

	private ToolItem _minMaxBtn;
	private ToolBar _minMaxToolbar;

	private final WorkspaceParentComposite _workspace;
	/**
	 * Package-visible so MacroTabSelectListener can compare the selected item with it and reach
	 * _tabFolder to unregister itself. It is null while no macro tab exists.
	 */
	CTabItem _macrosTab = null;
	private CTabItem _elemsTab;
	CTabFolder _tabFolder;
	/**
	 * MacroTabSelectListener notifies this view's controller when the macros tab is selected. It
	 * is set to null when a device program removes the tab.
	 */
	private MacroLibraryComposite _macros = null;

	MacroTabSelectListener macroTablistener;
	private final IPilzResourceManager _resMgr;

	/**
	 * The last program handled by programChange. It starts as null, so the first call with a
	 * non-null current program always does the work.
	 */
	private ProgramInterface program;

	/**
	 * Order matters here. The folder must exist before tabs and composites are parented to it. The
	 * elements tab is created first so it gets index 0, which PALETTE_SELECTION_INDEX selects. It
	 * starts by showing the main-program elements even when device composites are built.
	 */
	public Palette(WorkspaceParentComposite workspace) {
		super(workspace, SWT.NONE);
		_workspace = workspace;
		_resMgr = MPNOZResourceManager.instance();

		createMainFolder();
		createElementsTab();

		if (supportMacros()) {
			createMacroTab();
		}

		createMainProgramElementsComposite();

		if (supportDeviceProgram()) {

			// A project with an MM step 5 device program gets only the MM2DO set here, not the
			// plain motion-monitoring set; programChange builds the plain one later if a program
			// needs it.
			if (supportsMMDeviceProgram() && !supportsMM2DODeviceProgram()) {
				createMotionMonitoringDeviceProgramElementsComposite();
			}
			if (supportsMM2DODeviceProgram()) {
				createMMStep5DeviceProgramElementsComposite();
			}
			if (supportsAnalogDeviceProgram()) {
				createAnalogDeviceProgramElementsComposite();
			}
			if (supportsDualPoleDeviceProgram()) {
				createDualPoleDeviceProgramElementsComposite();
			}

		}

		_elemsTab.setControl(_mainProgramElements);

		GridData data = new GridData(GridData.FILL_VERTICAL);
		// Example: a widest item of 100 gives a width hint of 120.
		data.widthHint = PaletteCanvas.getMaxItemWidth() + IMAGE_WIDTH_PLUS_MARGINS;

		setLayoutData(data);

		_tabFolder.setSelection(PALETTE_SELECTION_INDEX);

		// Added last, as a child of the folder, so it sits over the tab row while the palette is
		// expanded.
		addMinimizeButton(_tabFolder);
	}

	private void createMainFolder() {
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginLeft = 1;

		setLayout(layout);

		_isMinimised = false;

		// FILL_BOTH lets the folder fill the palette. minimise later sets exclude on this same
		// GridData.
		_tabFolder = new CTabFolder(this, SWT.NONE);
		_tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));

		_tabFolder.setBorderVisible(true);
		_tabFolder.setSimple(true);
		_tabFolder.setSelectionForeground(ColorFactory.WHITE());
		_tabFolder.setForeground(ColorFactory.WHITE());

		_tabFolder.setBackground(IPnozPerspectiveTab.PERSPECTIVE_TAB_INACTIVE_GRADIENT_SCHEME,
				IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);

		_tabFolder.setSelectionBackground(IPnozPerspectiveTab.PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME,
				IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);

	}

	/**
	 * Can run again from programChange after the tab was disposed, and each run builds a new
	 * composite and listener. Until the macros tab is selected, the listener shows a dialog for
	 * any initial library load errors on each tab selection. Once the macros tab is selected, it
	 * removes itself. The dispose listener removes the selection listener and disposes the
	 * composite, so neither outlives the tab.
	 */
	private void createMacroTab() {

		_macrosTab = new CTabItem(_tabFolder, SWT.NONE);
		_macrosTab.setData("name", "GWT_macrosTab"); //$NON-NLS-1$ //$NON-NLS-2$
		_macrosTab.setImage(IconManager.getInstance().getImageIcon("images/macros16x16.png")); //$NON-NLS-1$
		_macrosTab.setToolTipText(_resMgr.getResourceString("GRP_MACROS_MACRO_LIBRARY")); //$NON-NLS-1$

		createMacroLibraryComposite();
		_macrosTab.setControl(_macroComposite);

		macroTablistener = new MacroTabSelectListener(this);

		_tabFolder.addListener(SWT.Selection, macroTablistener);

		_macrosTab.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				_tabFolder.removeListener(SWT.Selection, macroTablistener);
				if (_macroComposite != null) {
					_macroComposite.dispose();
				}
			}
		});

	}

	/**
	 * Nests a composite, a PShelf drawn by the Redmond renderer, and one shelf item whose body
	 * holds the macro library view. The 100-pixel hints set a preferred size; FILL_BOTH lets the
	 * grid stretch it.
	 */
	private void createMacroLibraryComposite() {

		_macroComposite = new Composite(_tabFolder, SWT.NONE);

		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 100;
		data.widthHint = 100;

		_macroComposite.setLayout(new GridLayout(1, false));

		_macroComposite.setLayoutData(data);
		PShelf macroShelf = new PShelf(_macroComposite, SWT.BORDER);
		GridData tableData = new GridData(GridData.FILL_BOTH);
		tableData.heightHint = 100;
		tableData.widthHint = 100;

		macroShelf.setLayoutData(tableData);
		
		macroShelf.setRenderer(new RedmondShelfRenderer());
		

		PShelfItem macroLib = new PShelfItem(macroShelf, SWT.NONE);
		macroLib.setText(_resMgr.getResourceString("GRP_MACROS_MACRO_LIBRARY")); //$NON-NLS-1$

		GridData item2Data = new GridData(GridData.FILL_BOTH);
		macroLib.getBody().setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		macroLib.getBody().setLayoutData(item2Data);

		_macros = new MacroLibraryComposite(macroLib.getBody(), false);

	}

	private void createElementsTab() {
		_elemsTab = new CTabItem(_tabFolder, SWT.NONE);
		_elemsTab.setData("name", "GWT_elementsTab"); //$NON-NLS-1$ //$NON-NLS-2$
		_elemsTab.setImage(IconManager.getInstance().getImageIcon("images/paintPalette.png")); //$NON-NLS-1$
		_elemsTab.setToolTipText(_resMgr.getResourceString("ELEMENTS")); //$NON-NLS-1$
	}

	private void createMainProgramElementsComposite() {
		_mainProgramElements = new ElementsComposite(_tabFolder, SWT.NONE);
	}

	private void createMotionMonitoringDeviceProgramElementsComposite() {
		// Device composites are parented to the folder but only appear once programChange makes
		// one the elements tab's control.
		_mMDeviceProgramElements = new MMDeviceProgramPaletteButtonsComposite(_tabFolder,
				PaletteButtonsComposite.STYLE.PGROUP);
	}

	private void createMMStep5DeviceProgramElementsComposite() {
		_MM2DODeviceProgramelements = new MM2DODeviceProgramPaletteButtonsComposite(_tabFolder,
				PaletteButtonsComposite.STYLE.PGROUP);
	}

	private void createDualPoleDeviceProgramElementsComposite() {
		_dualPoleDeviceProgramElements = new DualPoleDeviceProgramPaletteButtonsComposite(_tabFolder,
				PaletteButtonsComposite.STYLE.PGROUP);
	}

	/**
	 * Always true, so the constructor always creates the macro tab.
	 */
	private boolean supportMacros() {
		return true;
	}

	/**
	 * Each of these checks asks the current project through the middleware at the time of the
	 * call; nothing is cached.
	 */
	private boolean supportDeviceProgram() {
		return MiddlewareHolder.getMiddleware().getProject().containsDeviceProgram();
	}

	private boolean supportsMMDeviceProgram() {
		return MiddlewareHolder.getMiddleware().getProject().containsMMDeviceProgram();
	}

	private boolean supportsMM2DODeviceProgram() {
		return MiddlewareHolder.getMiddleware().getProject().containsMMStep5DeviceProgram();
	}

	private boolean supportsDualPoleDeviceProgram() {
		return MiddlewareHolder.getMiddleware().getProject().containsDualPoleDeviceProgram();
	}

	private boolean supportsAnalogDeviceProgram() {
		return MiddlewareHolder.getMiddleware().getProject().containsAnalogDeviceProgram();
	}

	/**
	 * The toolbar is parented to the folder, so it hides and shows with it. Its initial x is the
	 * widest item minus 5, and y is 1. pack then sets it to its preferred size at that position.
	 */
	private void addMinimizeButton(CTabFolder folder) {
		_minMaxToolbar = new ToolBar(folder, SWT.FLAT);
		_minMaxToolbar.setBackground(ColorFactory.COLOUR_INACTIVE_TAB());
		_minMaxBtn = new ToolItem(_minMaxToolbar, SWT.PUSH);
		_minMaxBtn.setToolTipText(_resMgr.getResourceString("Hide")); //$NON-NLS-1$
		_minMaxBtn.setImage(IconManager.getInstance().getImageIcon("images/chevronRight.png")); //$NON-NLS-1$
		// Example: a widest item of 100 places the toolbar at x 95.
		_minMaxToolbar.setBounds(PaletteCanvas.getMaxItemWidth() - TOOLBAR_MARGIN_CORRECTION_RIGHT,
				TOOLBAR_Y_START_COORDINATE, TOOLBAR_MAX_WIDTH_HEIGHT, TOOLBAR_MAX_WIDTH_HEIGHT);
		_minMaxToolbar.pack();
		_minMaxBtn.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				showHidePalette();
			}
		});

	}

	/**
	 * Sets the folder's bounds to zero, hides it and excludes it from the grid, so the palette
	 * narrows to the 30-pixel bar.
	 */
	private void minimise() {
		_tabFolder.setBounds(0, 0, 0, 0);
		_tabFolder.setVisible(false);
		((GridData) _tabFolder.getLayoutData()).exclude = true;

		((GridData) this.getLayoutData()).widthHint = MINIMIZED_PALETTE_BAR_THICKNESS;

		// Moved onto the palette itself because a child of the hidden folder would also be hidden.
		// It takes the parent's background to blend with the bar.
		_minMaxToolbar.setParent(this);
		_minMaxToolbar.setBackground(this.getParent().getBackground());

		layout(true);
		_minMaxBtn.setImage(IconManager.getInstance().getImageIcon("images/chevronLeft.png")); //$NON-NLS-1$
		_minMaxBtn.setToolTipText(_resMgr.getResourceString("Show")); //$NON-NLS-1$
		_isMinimised = true;
		// The workspace must also lay out again so its other children take the width the palette
		// gave up.
		_workspace.layout(true);

		// Set only after both layouts, so the toolbar sits at 6,1 inside the narrow bar.
		_minMaxToolbar.setBounds(TOOLBAR_X_START_COORDINATE, TOOLBAR_Y_START_COORDINATE, TOOLBAR_MAX_WIDTH_HEIGHT,
				TOOLBAR_MAX_WIDTH_HEIGHT);
		_minMaxToolbar.pack();
	}

	/**
	 * Undoes minimise. Clearing exclude and restoring the width hint to widest item + 20 come
	 * before layout(true), so the folder gets space again.
	 */
	private void maximise() {
		_tabFolder.setVisible(true);

		((GridData) _tabFolder.getLayoutData()).exclude = false;

		((GridData) this.getLayoutData()).widthHint = PaletteCanvas.getMaxItemWidth() + IMAGE_WIDTH_PLUS_MARGINS;

		// Moved back into the folder before layout so it is shown on the tab row again.
		_minMaxToolbar.setParent(_tabFolder);
		_minMaxToolbar.setBackground(ColorFactory.COLOUR_INACTIVE_TAB());

		layout(true);
		_minMaxToolbar.setBounds(PaletteCanvas.getMaxItemWidth() - TOOLBAR_MARGIN_CORRECTION_RIGHT,
				TOOLBAR_Y_START_COORDINATE, TOOLBAR_MAX_WIDTH_HEIGHT, TOOLBAR_MAX_WIDTH_HEIGHT);
		_minMaxToolbar.pack();

		_minMaxBtn.setImage(IconManager.getInstance().getImageIcon("images/chevronRight.png")); //$NON-NLS-1$
		_minMaxBtn.setToolTipText(_resMgr.getResourceString("Hide")); //$NON-NLS-1$
		_isMinimised = false;

		_workspace.layout(true);

	}

	@Override
	public void layout() {
		super.layout();
		// Runs only when layout() is called with no arguments; the layout(true) calls in minimise
		// and maximise use a different overload and skip it. Example: a widest item of 100 puts
		// the toolbar at x 120.
		_minMaxToolbar.setBounds(PaletteCanvas.getMaxItemWidth() + IMAGE_WIDTH_PLUS_MARGINS,
				TOOLBAR_Y_START_COORDINATE, TOOLBAR_MAX_WIDTH_HEIGHT, TOOLBAR_MAX_WIDTH_HEIGHT);
		_minMaxToolbar.pack();
	}

	public ElementsComposite getElementsTab() {
		return _mainProgramElements;
	}

	public MMDeviceProgramPaletteButtonsComposite getMotionMonitoringDeviceProgramElementsTab() {
		return _mMDeviceProgramElements;
	}

	public MM2DODeviceProgramPaletteButtonsComposite getMotionMonitoringStep5DeviceProgramElementsTab() {
		return _MM2DODeviceProgramelements;
	}

	public AnalogDeviceProgramPaletteButtonsComposite getAnalogDeviceProgramElementsTab() {
		return _analogDeviceProgramElements;
	}

	public DualPoleDeviceProgramPaletteButtonsComposite getDualPoleDeviceProgramElementsTab() {
		return _dualPoleDeviceProgramElements;
	}

	public List<PaletteButton> getPaletteButtons() {
		// Compares by identity to find the composite the elements tab shows. The main-program
		// composite exposes getPaletteButtons; the device composites expose getButtons.
		if (_elemsTab.getControl() == _mainProgramElements) {
			return _mainProgramElements.getPaletteButtons();
		} else if (_elemsTab.getControl() == _mMDeviceProgramElements) {
			return _mMDeviceProgramElements.getButtons();
		} else if (_elemsTab.getControl() == _MM2DODeviceProgramelements) {
			return _MM2DODeviceProgramelements.getButtons();
		} else if (_elemsTab.getControl() == _analogDeviceProgramElements) {
			return _analogDeviceProgramElements.getButtons();
		} else if (_elemsTab.getControl() == _mMDeviceProgramElements) {
			return _mMDeviceProgramElements.getButtons();
		} else if (_elemsTab.getControl() == _dualPoleDeviceProgramElements) {
			return _dualPoleDeviceProgramElements.getButtons();
		} else {
			// If no composite matches, this fails when assertions are enabled and returns null
			// otherwise.
			assert (false);
			return null;
		}
	}

	public MacroLibraryComposite getMacroTab() {
		return _macros;
	}

	public void showHidePalette() {
		if (_isMinimised) {
			maximise();
		} else {
			minimise();
		}
		// Saves the state after the toggle: "true" when the palette is now hidden.
		PNOZOptions.getInstance().setPreferencesValue("hidePalette", String.valueOf(_isMinimised)); //$NON-NLS-1$
	}

	/**
	 * Unlike showHidePalette, this applies the requested state even if the palette is already in
	 * it, which runs the full layout again.
	 */
	public void setMinimised(boolean action) {
		if (action) {
			minimise();
		} else {
			maximise();
		}
		PNOZOptions.getInstance().setPreferencesValue("hidePalette", String.valueOf(_isMinimised)); //$NON-NLS-1$
	}

	@Override
	public void dispose() {
		// Each child composite that exists is disposed and its field is cleared before the palette
		// itself is disposed.
		if (getElementsTab() != null) {
			getElementsTab().dispose();
			_mainProgramElements = null;
		}
		if (getMotionMonitoringDeviceProgramElementsTab() != null) {
			getMotionMonitoringDeviceProgramElementsTab().dispose();
			_mMDeviceProgramElements = null;
		}
		if (getMotionMonitoringStep5DeviceProgramElementsTab() != null) {
			getMotionMonitoringStep5DeviceProgramElementsTab().dispose();
			_MM2DODeviceProgramelements = null;
		}

		if (getAnalogDeviceProgramElementsTab() != null) {
			getAnalogDeviceProgramElementsTab().dispose();
			_analogDeviceProgramElements = null;
		}

		if (getDualPoleDeviceProgramElementsTab() != null) {
			getDualPoleDeviceProgramElementsTab().dispose();
			_dualPoleDeviceProgramElements = null;
		}

		if (getMacroTab() != null) {
			// Only the reference is cleared here. The composite itself is disposed by the macros
			// tab's dispose listener.
			_macroComposite = null;
		}

		super.dispose();
		// Cleared only after super.dispose, because the macros tab's dispose listener still uses
		// _tabFolder to remove its selection listener.
		_tabFolder = null;
	}

	private void createAnalogDeviceProgramElementsComposite() {
		_analogDeviceProgramElements = new AnalogDeviceProgramPaletteButtonsComposite(_tabFolder,
				PaletteButtonsComposite.STYLE.PGROUP);

	}

	public void programChange() {
		if (program != MiddlewareHolder.getMiddleware().getProject().getCurrentProgram()) {

			// Reference comparison: if the same program is active again, nothing runs. Otherwise
			// the new program is recorded before any tab changes.
			program = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();

			ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
			boolean baseModulePN = false;
			// The macro tab is only added or removed when the main program's table manager reports
			// one of these two base module families. Otherwise the tab stays as it is.
			if ((project.getMainProgram().getTableManager().is_mB0BaseModuleFamily())
					|| (project.getMainProgram().getTableManager().is_mB1BaseModuleFamily())) {
				baseModulePN = true;
			}

			// A null current program updates the recorded program but changes no tabs.
			if (program != null) {
				// The program's state is refreshed against the shared state manager before the
				// palette changes.
				program.getStateInterface().refreshState(PilzStateManager.getSoleInstance());
				if (!program.isDeviceProgram()) {
					// Redraw is suspended on the folder and the elements control while controls
					// are swapped, then turned back on.
					_tabFolder.setRedraw(false);

					// macro tab
					if (baseModulePN) {
						if (_macrosTab == null) {
							createMacroTab();
						}
					}
					// paintbrush tab
					_elemsTab.getControl().setRedraw(false);
					_elemsTab.setControl(_mainProgramElements);
					_elemsTab.getControl().setRedraw(true);

					_tabFolder.setRedraw(true);

				} else {
					_tabFolder.setRedraw(false);

					// macro tab
					if (baseModulePN) {
						if (_macrosTab != null) {
							// Disposing the tab triggers its dispose listener, which removes the
							// selection listener and the macro composite. Clearing the fields lets
							// a later switch back to a main program rebuild them through
							// createMacroTab.
							_macrosTab.dispose();
							_macrosTab = null;
							_macros = null;
						}
					}
					// paintbrush tab
					_elemsTab.getControl().setRedraw(false);

					// Example: a motion-monitoring program with I/Os shows the MM2DO set, which is
					// built here if it does not exist yet; one without I/Os shows the plain
					// motion-monitoring set.
					if (program.isMotionMonitoringDeviceProgram()) {
						if (program.isMotionMonitoringDeviceProgramWithIos()) {
							if (_MM2DODeviceProgramelements == null) {
								createMMStep5DeviceProgramElementsComposite();
							}
							_elemsTab.setControl(_MM2DODeviceProgramelements);
						} else {
							if (_mMDeviceProgramElements == null) {
								createMotionMonitoringDeviceProgramElementsComposite();
							}
							_elemsTab.setControl(_mMDeviceProgramElements);
						}

						_elemsTab.getControl().setRedraw(true);
						_tabFolder.setRedraw(true);
					} else if (program.isAnalogDeviceProgram()) {
						// analog program
						if (_analogDeviceProgramElements == null) {
							// Built on first use, so a project whose initial check found no analog
							// program can still show this set later.
							createAnalogDeviceProgramElementsComposite();
						}
						_elemsTab.setControl(_analogDeviceProgramElements);

						_elemsTab.getControl().setRedraw(true);
						_tabFolder.setRedraw(true);
					} else if (program.isDualPoleDeviceProgram()) {
						// dual pole program
						if (_dualPoleDeviceProgramElements == null) {
							createDualPoleDeviceProgramElementsComposite();
						}
						_elemsTab.setControl(_dualPoleDeviceProgramElements);

						_elemsTab.getControl().setRedraw(true);
						_tabFolder.setRedraw(true);
					}

				}
			}
		}
	}

}
