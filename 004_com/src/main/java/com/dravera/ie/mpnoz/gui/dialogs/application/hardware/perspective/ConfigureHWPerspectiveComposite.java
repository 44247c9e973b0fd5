/*
 * Builds the hardware-selection perspective tab: a horizontal sash holding an available-modules
 * section (tree above description) and a configured-modules section (image preview above table),
 * ordered by the "hwPerspectiveTreeOrientation" preference. A controller created in the
 * constructor loads the configured hardware model, and the preview, available and configured panes
 * are registered as its observers so that reloads reach them. Selecting the tab sets global
 * states, switches editing on or off from the controller's edit permission, reloads the models and
 * sets selection and focus. Exiting records whether any module is configured, and closing
 * unregisters the observers, disposes the controller and then this widget.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredModulesTable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.PNOZHWDisplayUtils;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.description.ModuleDescriptionComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.importIssues.IImportIssuesController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class ConfigureHWPerspectiveComposite extends Composite implements
		IPnozPerspectiveTab {

	/**
	 * Passed as the type argument of the FillLayout that wraps each vertical sash.
	 */
	private static final int ONE_COL_ONLY = 1;

	/**
	 * Compared case-insensitively with the orientation preference in initViewer; any value other
	 * than this one gives the configured-first layout.
	 */
	public static final String ANCHOR_LEFT = "left";

	public static final String ANCHOR_RIGHT = "right";

	private HardwareConfigurationDlgController _hwController;

	private AvailableModulesComposite _availableHWPane;

	private ConfiguredModulesTableComposite _configuredModulesPane;

	private HardwareImagePreviewPaneComposite _hwImagePreviewWindow;

	private ModuleDescriptionComposite _moduleDescriptionPane;

	private IHardwareSelectionMediator _moduleSelectionManager;

	/**
	 * Replaced from the preferences in the constructor before initViewer reads it, so this default
	 * is not what decides the layout there.
	 */
	private String _anchorAvailableHWViewPreference = ANCHOR_LEFT;

	private final SashForm _hSashForTreeAndView;

	private SashForm _vSashForConfigHWSection;

	private SashForm _vSashFormForHWSelectionSection;

	/**
	 * Written only by handlePerspectiveExited, so it stays false until the perspective has been
	 * exited at least once.
	 */
	private boolean _created;

	/**
	 * Holds the flag last passed to enableEditing.
	 */
	private boolean _enableEditing = true;

	/**
	 * Handed to the frame on construction and again on every tab selection.
	 */
	public static final String HELP_TAG = "DIA_hwsettings";

	public ConfigureHWPerspectiveComposite(final Composite parent,
			final int style) {
		super(parent, style);
		setLayout(new FillLayout());
		setBackground(ColorFactory.WHITE());
		// The preference must be read before initViewer, which picks the pane order from it.
		_anchorAvailableHWViewPreference = PNOZOptions.getInstance()
				.getPreferenceValue("hwPerspectiveTreeOrientation");
		_hSashForTreeAndView = new SashForm(this, SWT.HORIZONTAL);
		_hwController = new HardwareConfigurationDlgController(this, null);
		// The model is loaded before the panes are built. registerObservers runs only after
		// initViewer because the pane fields it registers are still null until the panes exist.
		_hwController.getConfiguredHardwareModel().load();
		initViewer(_hSashForTreeAndView);
		initDefaults();
		registerObservers(getHWController());
		MPNOZFrame.getInstance().setHelp(getHelpTag());
	}

	private void initDefaults() {
		// Acts only when the hardware contains an interface module and the current peripheral
		// parent is missing or is not an interface module; in that case the controller is asked to
		// choose the next default parent.
		final IConfiguredHardwareTreeNode peripheralModuleParent = getHWController()
				.getPeripheralModuleParent();
		if (!getHWController().getHWInterface().containsInterfaceModule()) {
			return;
		}
		// nothing to do if the peripheral module parent is already an
		// interface module
		if (peripheralModuleParent != null
				&& peripheralModuleParent.getModuleData().isInterfaceModule()) {
			return;
		}
		getHWController().findNextDefaultPeripheralParent();
	}

	/**
	 * @return the horizontal sash form holding the available and the
	 *         configured hardware sections
	 */
	public SashForm getHSashForAvailableVSConfiguredSections() {
		return _hSashForTreeAndView;
	}

	/**
	 * @return the vSashForConfigHWSection
	 */
	public SashForm getVSashForConfiguredHWSection() {
		return _vSashForConfigHWSection;
	}

	/**
	 * @return the vertical sash form of the available hardware section
	 */
	public SashForm getVSashFormForAvailableHWSection() {
		return _vSashFormForHWSelectionSection;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// Clears the observers of the shared mediator singleton so it keeps no references to this
		// perspective's panes, then disposes the four panes before the composite itself.
		final IHardwareSelectionMediator selectionManager = (IHardwareSelectionMediator.SingleTon
				.getInstance());
		selectionManager.getSelectionObservers().clear();
		_availableHWPane.dispose();
		_configuredModulesPane.dispose();
		_hwImagePreviewWindow.dispose();
		_moduleDescriptionPane.dispose();
		super.dispose();
	}

	private void registerObservers(final IHardwareModelObservable observable) {
		observable.register(_hwImagePreviewWindow);
		observable.register(_availableHWPane);
		observable.register(_configuredModulesPane);
	}

	private void unRegisterObservers(final IHardwareModelObservable observable) {
		observable.unRegister(_hwImagePreviewWindow);
		observable.unRegister(_availableHWPane);
		observable.unRegister(_configuredModulesPane);
	}

	private void initViewer(final SashForm parent) {
		// For example, a preference of "LEFT" matches, so the available pane is created first and
		// sits on the left; "right" or any other string creates the configured pane first. Each
		// weights array must have one entry per sash child, two here.
		if (getHWAnchorViewPreference().equalsIgnoreCase(ANCHOR_LEFT)) {
			addAvailableHardwarePane(parent);
			addConfiguredModulesPane(parent);
			parent.setWeights(SELECT_MODULES_ANCHOR_LEFT_SASH_FORM_WEIGHTS);
		} else {
			addConfiguredModulesPane(parent);
			addAvailableHardwarePane(parent);
			parent.setWeights(SELECT_MODULES_ANCHOR_RIGHT_SASH_FORM_WEIGHTS);
		}
		// The mediator's status pane is the description pane, so this must follow creation of the
		// available-hardware section.
		_moduleSelectionManager = (IHardwareSelectionMediator.SingleTon
				.getInstance());
		_moduleSelectionManager
				.setStatusPaneComposite(_moduleDescriptionPane);
	}

	private void addConfiguredModulesPane(final SashForm parent) {
		// A wrapper composite with a fill layout carries a vertical sash. Creation order puts the
		// preview above the table, and the weights are set only once both children exist.
		final Composite vSashAfifParentForConfHwSection = new Composite(parent,
				SWT.NONE);
		final FillLayout fillLayout = new FillLayout(ONE_COL_ONLY);
		vSashAfifParentForConfHwSection.setLayout(fillLayout);
		_vSashForConfigHWSection = new SashForm(
				vSashAfifParentForConfHwSection, SWT.VERTICAL);
		_hwImagePreviewWindow = new HardwareImagePreviewPaneComposite(this,
				_vSashForConfigHWSection, SWT.H_SCROLL | SWT.V_SCROLL
						| SWT.BORDER);
		_configuredModulesPane = new ConfiguredModulesTableComposite(this,
				_vSashForConfigHWSection, SWT.BORDER);
		_vSashForConfigHWSection
				.setWeights(SELECT_MODULES_CONFIGURED_MODULES_SASH_FORM_WEIGHTS);
	}

	private void addAvailableHardwarePane(final SashForm parent) {
		// Same structure as the configured section: the available-modules tree is created first
		// and sits above the description pane.
		final Composite vSashFormParentForAvailableHw = new Composite(parent,
				SWT.NONE);
		final FillLayout fillLayout = new FillLayout(ONE_COL_ONLY);
		vSashFormParentForAvailableHw.setLayout(fillLayout);

		_vSashFormForHWSelectionSection = new SashForm(
				vSashFormParentForAvailableHw, SWT.VERTICAL);
		_availableHWPane = new AvailableModulesComposite(this,
				_vSashFormForHWSelectionSection, SWT.H_SCROLL | SWT.V_SCROLL
						| SWT.BORDER);
		_moduleDescriptionPane = new ModuleDescriptionComposite(this,
				_vSashFormForHWSelectionSection, SWT.BORDER);
		_vSashFormForHWSelectionSection
				.setWeights(SELECT_MODULES_HW_SELECTION_SASH_FORM_WEIGHTS);
	}

	/**
	 * @return the hwController
	 */
	public HardwareConfigurationDlgController getHWController() {
		return _hwController;
	}

	/**
	 * @return the anchorAvailableHWViewPreference
	 */
	public String getHWAnchorViewPreference() {
		return _anchorAvailableHWViewPreference;
	}

	@Override
	public void handlePerspectiveClosed() {
		// Observers are unregistered while the controller still exists. After it is nulled,
		// getHWController returns null, so nothing that reaches the controller may be called
		// afterwards.
		unRegisterObservers(_hwController);
		_hwController.dispose();
		_hwController = null;
		dispose();

	}

	@Override
	public void openPerspective() {
		onTabSelection();
		// onTabSelection already sets the default selection, but only when editing is allowed;
		// this call sets it whatever the edit mode.
		_configuredModulesPane.setupDefaultSelection();
	}

	@Override
	public void refresh(final boolean reloadImmutables) {
		// Open cell editors are closed before the models are reloaded and the observers are
		// notified. The edit mode is then reapplied from the reloaded controller.
		PNOZHWDisplayUtils.deactivateCellEditors(getConfiguredModulesComp()
				.getConfiguredModulesTable().getViewer());
		getHWController().reloadDataModels();
		_hwController.updateObservers();
		enableEditing(isEditingAllowed());
		_configuredModulesPane.getConfiguredModulesTable()
				.tableSelectionChanged();
		if (!isEditingAllowed()) {
			// in read-only mode the tree is expanded so that the whole
			// configuration is visible
			final TreeViewer viewer = _configuredModulesPane
					.getConfiguredModulesTable().getViewer();
			viewer.expandAll();
		}

		// Focus ends on the available-modules tree; onTabSelection later moves it to the
		// configured table.
		_availableHWPane.getTreeViewer().getTree().setFocus();

	}

	/**
	 * @return the configured modules composite
	 */
	public ConfiguredModulesTableComposite getConfiguredModulesComp() {
		return _configuredModulesPane;
	}

	/**
	 * @return the available modules composite
	 */
	public AvailableModulesComposite getAvailableModulesComp() {
		return _availableHWPane;
	}

	/**
	 * @return the hardware image preview composite
	 */
	public HardwareImagePreviewPaneComposite getHardwareImagePreviewComp() {
		return _hwImagePreviewWindow;
	}

	/**
	 * @return the moduleDescriptionComp
	 */
	public ModuleDescriptionComposite getModuleDescriptionComp() {
		return _moduleDescriptionPane;
	}

	/**
	 * @return the status pane
	 */
	public IStatusPane getStatusPane() {
		// The status pane comes from the preview pane, not from the description pane that the
		// mediator uses.
		return _hwImagePreviewWindow.getStatusPane();
	}

	@Override
	public int getPerspectiveTabID() {
		// The same ID is passed to the perspective controller and to the menu setup in
		// onTabSelection.
		return 0;
	}

	@Override
	public String getPerspectiveTitleText() {
		return MPNOZResourceManager.instance().getResourceString(
				"SELECT_MODULES_PERSPECTIVE_TEXT");
	}

	/**
	 * Leaves the persisted data model, while restoring the in memory data model
	 * to match
	 */
	public void cancelHardwareChangesOnClose() {
		// Only the in-memory data is restored here; nothing is written to the persisted model.
		HardwareConfigurationDlgController hwController = getHWController();
		hwController.restoreHardwareData();
	}

	@Override
	public boolean handlePerspectiveExited() {
		// we are leaving the perspective - deactivate any active cell editors
		deactivateCellEditors();
		// For example, zero configured modules leaves _created false, so isProjectCreated reports
		// false until a later exit finds at least one module.
		final boolean configuredAtLeastOneModule = getHWController()
				.getConfiguredHardwareModel().getCurrentHWModel()
				.getNumConfiguredModules() > 0;
		_created = configuredAtLeastOneModule;
		IImportIssuesController.SingleTon.getInstance().refresh();
		return true; // okay we've no reason for not leaving the pane now
	}

	public void deactivateCellEditors() {
		getConfiguredModulesComp().getConfiguredModulesTable()
				.deactivateCellEditors();
	}

	/**
	 * does the project contain a valid hardware configuration
	 * 
	 * @return - true if at least one module was configured when the
	 *         perspective was last exited; false otherwise
	 */
	public boolean isProjectCreated() {
		return _created;
	}

	@Override
	public void onTabSelection() {

		// Project translations are loaded before refresh so that the reloaded views use them.
		// refresh already applies the edit mode, expands the tree in read-only mode and focuses
		// the available tree. The later focus call moves focus to the configured table.
		final MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
		LanguageDataManager.getInstance().loadProjectTranslations(
				mpnozFrame.getMiddleInterface().getProject());
		mpnozFrame.getPerspectiveController().processTabChanged(
				getPerspectiveTabID());
		setupStates();
		final boolean editingAllowed = isEditingAllowed();
		enableEditing(editingAllowed);
		final ConfiguredModulesTable configuredModulesTable = _configuredModulesPane
				.getConfiguredModulesTable();
		refresh(false);
		// Default selection and the selection-changed handling run only in edit mode; in read-only
		// mode the current global selection is kept.
		configuredModulesTable.updateGlobalSelection();
		if (editingAllowed) {
			_configuredModulesPane.setupDefaultSelection();
			configuredModulesTable.tableSelectionChanged();
		}
		configuredModulesTable.getViewer().getTree().setFocus();
		if (!isEditingAllowed()) {
			// in read-only mode the tree is expanded so that the whole
			// configuration is visible
			final TreeViewer viewer = configuredModulesTable.getViewer();
			viewer.expandAll();
		}
		mpnozFrame.setHelp(getHelpTag());
		mpnozFrame.setPerspectiveMenuOptions(getPerspectiveTabID());
	}

	private void setupStates() {
		// Marks the hardware perspective as selected and the printing perspective as not selected,
		// writing each state only when it differs.
		final PilzStateManager sm = PilzStateManager.getSoleInstance();
		if (!sm.getState("HW_PERSPECTIVE_SELECTED").getState()) {
			sm.getState("HW_PERSPECTIVE_SELECTED").setState(true);
		}
		if (sm.getState("PRINTING_PERSPECTIVE_SELECTED")
				.getState()) {
			sm.getState("PRINTING_PERSPECTIVE_SELECTED")
					.setState(false);
		}
	}

	/**
	 * 
	 * @return true if editing operations are allowed, false otherwise
	 */
	public boolean isEditingAllowed() {
		return getHWController().isEditAllowed();
	}

	@Override
	public Image getPerspectiveTabImage() {
		return (IconManager.getInstance()
				.getImageIcon(
						"images/select_hardware1.png"));
	}

	@Override
	public void enableEditing(final boolean enableEditing) {
		// When editing is off, the title follows a fixed priority: service, then certified, then
		// immutable project, then dirty macro editor. For example, service and certified both true
		// gives the service title. If none applies, the title stays as it was, but the warning
		// body is always set.
		final PilzStateManager sm = PilzStateManager.getSoleInstance();
		final IPilzResourceManager rm = MPNOZResourceManager.instance();
		if (!enableEditing) {
			final boolean inServiceMode = sm.getState("SERVICE")
					.getState();
			final boolean inWriteProtectedMode = sm.getState(
					"CERTIFIED").getState();
			final boolean isMacroEditorDirty = sm.getState(
					"MACRO_EDITOR_DIRTY").getState();
			final boolean projectImmutable = ProjectSettings.getInstance()
					.isProjectImmutable();
			if (inServiceMode) {
				getStatusPane().setTitle(
						rm.getResourceString("SERVICE_MODE_TITLE"));
			} else if (inWriteProtectedMode) {

				getStatusPane().setTitle(
						rm.getResourceString("WRITE_PROTECTED_MODE_TITLE"));
			} else if (projectImmutable) {
				getStatusPane().setTitle(
						rm.getResourceString("IMMUTABLE_PROJECT_TITLE"));
			} else if (isMacroEditorDirty) {
				final String dirtyTitle = rm
						.getResourceString("MACRO_EDITOR_OPEN_DIRTY_WARNING");
				getStatusPane().setTitle(dirtyTitle);
			}

			getStatusPane().updateDialogStatus(
					rm.getResourceString("NO_EDIT_MSG"),
					IMessageProvider.WARNING);

		} else {
			// Turning editing on restores the default title and body as information.
			getStatusPane().setTitle(getStatusPane().getDefaultTitle());
			getStatusPane().updateDialogStatus(
					getStatusPane().getDefaultBody(),
					IMessageProvider.INFORMATION);
		}
		// The flag is pushed to the configured, available and preview panes; the description pane
		// does not receive it.
		_enableEditing = enableEditing;
		getConfiguredModulesComp().enableEditingOperations(_enableEditing);
		getAvailableModulesComp().enableEditingOperations(_enableEditing);
		getHardwareImagePreviewComp().enableEditingOperations(_enableEditing);
	}

	@Override
	public String getHelpTag() {
		return HELP_TAG;
	}

	@Override
	public Composite getComposite() {
		return this;
	}

	@Override
	public boolean canClose() {
		return true; // we can always close
	}
}
