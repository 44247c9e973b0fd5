/*
 * Builds and shows a modal property dialog for one block controller. The constructor derives an
 * editable flag and calls init(). init() lays out the title, an optional choice combo, the
 * subclass sub-panels, the user text and the diagnostic widgets. The constructor then applies
 * read-only rules and opens the dialog. updateData() copies controller values into the widgets and
 * decides whether the diagnostic module ID control is checked and enabled; setLocalData() copies
 * widget values back. OK runs sub-panel collection, local data, PVIS processing and controller
 * processing in that order, stopping at the first failure; Cancel restores the project first.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.commondialog.ComponentFactory;
import com.dravera.ie.mpnoz.gui.util.commondialog.IDialogComponent;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.AuthorisationBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.CascadingBlockSettingsDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.RelayOutputDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.SemiconductorOutputDialog;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Base class for block property dialogs. The dialog shows a title, an optional
 * choice combo, the sub panels created by the subclass and the user text and
 * diagnostic components.
 */
public abstract class AbstractBlockDialog extends PNOZSWTBaseDialog implements
		IPnozPropertyDialog {

	/**
	 * Every step reads from and writes to this controller; it is assigned in the constructor
	 * before init() runs.
	 */
	private final AbstractBlockController _controller;

	/**
	 * To cache the ResourceManager
	 */
	private IPilzResourceManager _resMgr;

	/**
	 * Set only by createModuleIDComposite. While it is null, updateData skips the module ID logic
	 * and setLocalData leaves the controller's module ID unchanged.
	 */
	private ModuleNumberComposite _moduleIDComp;
	
	private Composite _mainPanel;

	private Combo _choicesCombo;
	
	private Label _choiceLabel;

	private Label _titleImageLabel;

	private Label _titleTypeLabel;

	private Label _titleDescLabel;

	private UserTextComposite _userTextComposite;

	private LongUserTextComposite _longUserTextComposite;

	/**
	 * Set only by createDiagnosticIDComposite. While it is null, OK skips PVIS processing and new
	 * blocks do not get PVIS switched on.
	 */
	private IDialogComponent _pvisComp;

	private Group _moduleIDGroup;

	// Reference to MainFrame
	public IFrameWorkAccessor _mainFrame;
	
	private final ProjectInterface _currProject;
	
	/**
	 * Starts from the controller's block editability; the constructor may clear it and setEditable
	 * overwrites it.
	 */
	private boolean _editable;

	/** Method that sets initial data in this dialog by calling init() */
	public AbstractBlockDialog(final Shell shell, final int mode,
			final String title, final boolean bHideHelpButton,
			final String helpTopic, final String resourceFileName,
			final AbstractBlockController controller) {

		// The caller's style bits are ORed with dialog trim and primary-modal, so a caller cannot
		// remove those two.
		super(shell, (mode | SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL),
				title, bHideHelpButton, helpTopic, resourceFileName);
		getShell().setData("name", "GWT_BlockDialog");
		// Frame and project must be set before init(), because updateData(), reached from init(),
		// reads the current program's unused diagnostic IDs through _currProject.
		this._mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
		this._currProject = this._mainFrame.getMiddleInterface().getProject();
		// Stored before init() because all creation and update hooks read the controller.
		_controller = controller;
		_editable = getController().isBlockEditable();
		// init() runs inside this constructor. Any subclass override it reaches therefore runs
		// before the subclass's own field initializers and constructor body.
		init();
		// The dialog's own colours and images go with its shell.
		getShell().addDisposeListener(e -> disposeOfSwtResources());
		if (isValidToDisplay()) {
			// Read-only rules: outside level 3 password mode, an active SERVICE state or the
			// read-only display option clears the flag; being online clears it in every mode.
			boolean isLvl3Mode = _currProject.isLevel3Password();
			if (!isLvl3Mode
					&& PilzStateManager.getSoleInstance().getState(
							"SERVICE").getState()) {
				_editable = false;
			}

			if (OnlineManager.getInstance().isOnline()) {
				_editable = false;
			}

			if (!isLvl3Mode && PNOZGUIUtil.isDisplayPropertyDlgReadOnly()) {
				_editable = false;
			}
			// setUserTextEnabled has no null check, so this relies on init() having built the user
			// text composite.
			if (controller.isMacroEditorBlock()
					&& controller.supportsUserText()) {
				setUserTextEnabled(false);
				setLongUserTextEnabled(false);
				setModuleIDEnabled(false);
			}
			// Other blocks lose the long user text control when the controller lacks location
			// description support; setLongUserTextEnabled ignores a missing or disposed composite.
			if (!(controller.isMacroEditorBlock())) {
				if (!controller.isBlockLocationDescriptionSupported()) {
					setLongUserTextEnabled(false);
				}
			}

			// Only a cleared flag calls setEditable, which disables every child control except tab
			// folders, and also the OK button.
			if (!_editable) {
				setEditable(false);
			}

			// The dialog is opened from the constructor, after every enable state has been set.
			open();
		}
	}

	/**
	 * Creates the single-column main panel that init(), updateData() and setEditable() build on;
	 * getMainPanel() returns null until this has run.
	 */
	@Override
	public Composite createInputPane() {

		// create the main panel
		_mainPanel = new Composite(getShell(), SWT.NULL);

		// Create a layout and add it to the panel
		final GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		getMainPanel().setLayout(layout);

		// Create a gridData and add it to the panel
		final GridData gridData;
		gridData = new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.FILL_HORIZONTAL);
		getMainPanel().setLayoutData(gridData);

		return _mainPanel;

	}

	/**
	 * Lays out widgets top to bottom in call order: title, choice combo, sub-panels, then user
	 * text, an optional diagnostic group and the after-user-text hook. The last three are skipped
	 * when createPanelsAfterSubPanels() returns false. It ends with pack() and updateData(), so
	 * the new widgets are filled from the controller.
	 */
	protected void init() {

		// Builds the block title
		createTitleElement(getMainPanel(), this.getTitleImage(),
				this.getTitleType(), this.getTitleDescription());
		_choicesCombo = createChoiceCombo(getMainPanel());
		createSubPanels(getMainPanel());

		// can be overriden by any subclass
		if (createPanelsAfterSubPanels()) {
			// Both branches add the user text composite. The diagnostic group is added only for a
			// module with status whose block is not marked uninteresting and whose controller
			// shows the PVIS tab.
			if (_controller.isModuleWithStatus()
					&& !(_controller.getBlock().isUninterestingModuleWithStatus())) {
				createUserTextComposite(getMainPanel());
				// check if the PVIS tab is shown
				if (_controller.showPVISTab()) {
					createDiagnosticGroup(getMainPanel());
				}
			} else {
				createUserTextComposite(getMainPanel());
			}

			createComponentsAfterUserText(getMainPanel());

			// For an existing block the choice label and combo are disabled, so the selection
			// cannot be changed.
			if (_controller.isExistingBlock()) {
				setChoiceControlsEnabled(false);
			}

		}

		getMainPanel().pack();
		updateData();

	} // init

	protected void createComponentsAfterUserText(final Composite main) {

	}

	/**
	 * Returns null and creates nothing when getChoices() is null or empty or getChoiceLabel() is
	 * null. Otherwise it builds a label and a read-only combo in a horizontal row, selects the
	 * first choice and stores the combo in _choicesCombo itself.
	 */
	protected Combo createChoiceCombo(Composite main) {
		final String[] strChoices = getChoices();
		final String strChoicelabel = getChoiceLabel();
		if ((strChoices == null) || (strChoices.length <= 0)
				|| ((strChoicelabel == null))) {
			return null;
		}
		final Composite choiceComposite = new Composite(main, SWT.NONE);
		choiceComposite.setLayout(new RowLayout(SWT.HORIZONTAL));

		_choiceLabel = new Label(choiceComposite, SWT.NONE);
		_choiceLabel.setText(strChoicelabel);
		_choicesCombo = new Combo(choiceComposite, SWT.READ_ONLY);
		_choicesCombo.setData("name", "PRESS_BLOCK_CHOICES_COMBO");
		_choicesCombo.setItems(strChoices);
		_choicesCombo.select(0);
		return _choicesCombo;
	}
	
	public Combo getChoicesCombo() {
		return _choicesCombo;
	}

	protected void setTitleImageLabel(Label lblTitleImage) {
		_titleImageLabel = lblTitleImage;
	}

	/**
	 * Builds a three-column row of image, type and bold description labels; updateTitle and
	 * updateTitleImage change these labels later, so this must have run first.
	 */
	protected void createTitleElement(Composite main, Image imgTitleImage,
			String strTitleType, String strTitleDesc) {
		GridData gridData;
		final Composite titleElements = new Composite(main, SWT.NONE);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		titleElements.setLayoutData(gridData);
		final GridLayout titleElementsLayout = new GridLayout();
		titleElementsLayout.numColumns = 3;
		titleElements.setLayout(titleElementsLayout);
		_titleImageLabel = new Label(titleElements, SWT.NONE);
		_titleImageLabel.setImage(imgTitleImage);

		_titleTypeLabel = new Label(titleElements, SWT.NONE);
		gridData = new GridData();
		_titleTypeLabel.setLayoutData(gridData);
		_titleTypeLabel.setText(strTitleType);

		_titleDescLabel = new Label(titleElements, SWT.NONE);
		gridData = new GridData();
		_titleDescLabel.setLayoutData(gridData);
		_titleDescLabel.setFont(FontHelper.getDefaultSWT8BoldFont());
		_titleDescLabel.setText(strTitleDesc);
	}

	public void updateTitle() {
		_titleImageLabel.setImage(getTitleImage());
		_titleTypeLabel.setText(getTitleType());
		_titleDescLabel.setText(getTitleDescription());
	}

	protected void updateTitleImage(Image newImage) {
		this._titleImageLabel.setImage(newImage);
	}

	protected Composite createUserTextComposite(Composite main) {
		_userTextComposite = new UserTextComposite(main);
		return _userTextComposite.getCompositeControl();
	}

	/**
	 * No null check here, so createUserTextComposite must have run before this is called.
	 */
	public void setUserTextEnabled(boolean enabled) {
		this.getUserTextComposite().setEnabled(enabled);
	}

	protected Composite createLongUserTextComposite(Composite main) {
		_longUserTextComposite = new LongUserTextComposite(main);
		return _longUserTextComposite.getCompositeControl();
	}

	public void setLongUserTextEnabled(boolean enabled) {
		if ((this.getLongUserTextComposite() != null)
				&& (!this.getLongUserTextComposite().getCompositeControl()
						.isDisposed())) {
			this.getLongUserTextComposite().setEnabled(enabled);
		}
	}

	/**
	 * For each text composite that exists, the block's translation key is first copied to the
	 * controller, then the controller's text is shown and the controller attached as the
	 * composite's model. Plain user text is handled only if the controller supports it.
	 */
	protected void updateData() {
		if (getController().supportsUserText() && _userTextComposite != null) {
			getController().setEquipmentIdTranslationKey(
					getController().getBlock().getEquipmentIdTranslationKey());
			_userTextComposite.setUserText(getController().getEquipmentId());
			_userTextComposite.setModel(getController());
		}
		if (_longUserTextComposite != null) {
			getController().setLocationDescriptionTranslationKey(
					getController().getBlock()
							.getLocationDescTranslationKey());
			_longUserTextComposite.setUserText(getController()
					.getLocationDescription());
			_longUserTextComposite.setModel(getController());
		}

		// A UI model that reports itself as not editable disables both text composites, whatever
		// the dialog's own editable flag.
		if (getController().getUIModel() instanceof IUIModel) {
			if (!getController().getUIModel().isEditable()) {
				if (_userTextComposite != null) {
					_userTextComposite.setEnabled(false);
				}
				if (_longUserTextComposite != null) {
					_longUserTextComposite.setEnabled(false);
				}
			}
		}

		// Runs before the early returns below, so sub-panels are refreshed even when the module ID
		// logic is skipped.
		updateSubPanels();
		boolean bIsActivate_PVIS = PilzStateManager.getSoleInstance()
				.getState("PVIS_ENABLED").getState();
		// don't do if diag module ID not allowed
		if (!PilzStateManager.getSoleInstance()
				.getState("DIAGNOSTIC_MODULE_ID_AVAILABLE")
				.getState()) {
			return;
		}

		// Without a module ID composite, or for a macro editor block, the activation logic is
		// skipped.
		if (_moduleIDComp == null
				|| getController().isMacroEditorBlock()) {
			return;
		}

		// bUnusedIDsEmpty is true when fewer unused IDs remain than the block needs, not only when
		// none remain. Example: needing 2 with 1 unused gives true, so the checkbox is left
		// unchecked.
		int iReq_IDs = getController().getNumDiagnosticTypesForBlock();

		// enable automatic activation of PVIS for new blocks
		boolean bUnusedIDsEmpty = _currProject.getCurrentProgram()
						.getBlockInterface().getUnusedDiagnosticModuleIDs()
						.size() < iReq_IDs;
		// do not activate PVIS automatically for relays
		boolean isRelay = (this instanceof RelayOutputDialog) || (this instanceof SemiconductorOutputDialog);
		boolean isAuthBlock = this instanceof AuthorisationBlockDialog;
		boolean is2HandBlock = this instanceof CascadingBlockSettingsDialog;
		String value = PNOZOptions.getInstance().getPreferenceValue(
				"enablePVISforNewBlocks");
		// Boolean.valueOf is true only for the text true in any letter case, so a missing
		// preference means no automatic activation. New blocks outside relay and semiconductor
		// dialogs take this branch, and the checkbox result is pushed to the controller at once.
		if (!_controller.isExistingBlock() && Boolean.valueOf(value).booleanValue() && !isRelay) {
			_moduleIDComp.setActivateChecked(!bUnusedIDsEmpty);
			getController().setDiagnosticModuleID(_moduleIDComp.getValue());
			// Except for AuthorisationBlock, the control is enabled only when there are enough
			// free IDs, the block is non-standard and the value is non-zero. For a CrossRefBlock
			// this is then overridden to depend on free IDs alone.
			if (!(getController().getBlock() instanceof AuthorisationBlock)) {
				_moduleIDComp.setEnabled(!bUnusedIDsEmpty && !(_controller
					.isStandardBlock())
					&& _moduleIDComp.getValue() != 0);
			}
			if (getController().getBlock() instanceof CrossRefBlock) {
				_moduleIDComp.setEnabled(!bUnusedIDsEmpty);
			}
			// PVIS is switched on in the controller only when the PVIS_ENABLED state is set and a
			// PVIS component exists.
			if (bIsActivate_PVIS && _pvisComp != null) {
				getController().setPvisActivated(true);
			}
		} else {
			// Existing blocks, new blocks with the option off, and relay or semiconductor dialogs
			// arrive here. For relay, authorisation and CascadingBlockSettingsDialog dialogs, only
			// the block's stored PVIS flag is copied to the controller, and only while
			// PVIS_ENABLED is set.
			if (isRelay || isAuthBlock || is2HandBlock) {
				if (bIsActivate_PVIS) {
					getController().setPvisActivated(getController().getBlock().isPVISActivated());
				}
			} else {
				// Other dialogs change the control only when no module ID is assigned. The
				// checkbox is then unchecked, and the control is enabled only with enough free IDs
				// and either a non-standard block or a reset block controller.
				if (_controller.getDiagnosticModuleID() == 0) {
					_moduleIDComp.setActivateChecked(false);
					if (!bUnusedIDsEmpty
							&& (!_controller.isStandardBlock() || _controller
									.isResetBlockController())) {
						_moduleIDComp.setEnabled(true);
					} else {
						_moduleIDComp.setEnabled(false);
					}
				}
			}
		}
	} // updateData()

	/**
	 * The group spans all columns of main, so main must use a GridLayout or the cast fails. If no
	 * unused diagnostic IDs exist, the control is enabled only when the block already holds an ID
	 * above zero; otherwise the DIAGNOSTIC_MODULE_ID_AVAILABLE state decides.
	 */
	protected Composite createModuleIDComposite(Composite main, boolean bActive) {
		GridLayout layout;
		GridData gridData;
		layout = new GridLayout();
		layout.numColumns = 1;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Span all columns of the parent composite
		gridData.horizontalSpan = ((GridLayout) main.getLayout()).numColumns;
		_moduleIDGroup = new Group(main, SWT.NONE);
		_moduleIDGroup.setLayout(layout);
		_moduleIDGroup.setLayoutData(gridData);
		_moduleIDGroup
				.setText(MPNOZResourceManager
						.instance()
						.getResourceString(
								"AbstractBlockDialog_Diagnostic_Module_ID"));

		_moduleIDComp = new ModuleNumberComposite(_moduleIDGroup, 0,
				_controller.getDiagnosticModuleID(), false,
				_controller.getBlock()
						.getNumberOfDiagnosticIdsForThisBlock(), bActive, _controller);

		boolean pviskeyword = PilzStateManager.getSoleInstance().getState(
				"DIAGNOSTIC_MODULE_ID_AVAILABLE")
				.getState();
		if (_moduleIDComp.getBlockInterface().getUnusedDiagnosticModuleIDs()
				.size() == 0) {
			_moduleIDComp
					.setEnabled(getController().getDiagnosticModuleID() > 0);
		} else {
			_moduleIDComp.setEnabled(pviskeyword);
		}
		return _moduleIDGroup;
	}

	public Composite createModuleIDComposite(Composite main) {
		return createModuleIDComposite(main, false);
	}

	public void setModuleIDEnabled(boolean enabled) {
		if (_moduleIDGroup != null) {
			_moduleIDGroup.setEnabled(enabled);
		}
		if (_moduleIDComp != null) {
			_moduleIDComp.setEnabled(enabled);
		}
	}

	/**
	 * Wraps the component from createDiagnosticIDComposite in a titled group; that call is what
	 * sets _pvisComp.
	 */
	protected Composite createDiagnosticGroup(Composite main) {
		Group group = new Group(main, 0);
		GridLayout parentLayout = new GridLayout();
		parentLayout.numColumns = 1;
		group.setLayout(parentLayout);
		group.setText(MPNOZResourceManager.instance().getResourceString(
				"AbstractBlockDialog_Diagnostics"));
		createDiagnosticIDComposite(group);
		return group;
	}

	protected IDialogComponent createDiagnosticIDComposite(final Composite main) {
		_pvisComp = ComponentFactory.instance().getDiagnosticComposite(
				getController(), main, true);
		return this._pvisComp;
	}

	/********/
	/* Data */
	/********/

	public AbstractBlockController getController() {
		return _controller;
	}

	public Composite getMainPanel() {
		return _mainPanel;
	}

	public void setMainPanel(Composite panel) {
		_mainPanel = panel;
	}

	/*****************/
	/* GUI-Elements */
	/***************/

	@Override
	public boolean isValidToDisplay() {
		return true;
	}

	/**
	 * Any step returning false makes this return before the controller processes the block or the
	 * base class acts. setLocalData runs before the PVIS check, so the ID tested there is the one
	 * just read from the widget; an ID of 0 skips PVIS processing.
	 */
	@Override
	public void processOKAction() {

		if (!this.getDataFromSubPanels()) {
			return;
		}

		if (!this.setLocalData()) {
			return;
		}

		if (this._pvisComp != null
				&& this._controller.getDiagnosticModuleID() > 0
				&& !this._pvisComp.processData()) {
			return;
		}

		// finally process the blocks changes
		getController().processBlock();

		super.processOKAction();
	}

	/**
	 * The project is restored before the controller and the base class handle the cancel.
	 */
	@Override
	public void processCancelAction() {
		// restore the project to its original state on cancel
		getController()
				.getModelManager()
				.getCommonBlockInterface()
				.restoreProjectToOriginalStateOnCancel();
		getController().processCancelAction();
		super.processCancelAction();
	}

	/**
	 * Always returns true here. An inactive module ID checkbox stores ID 0 and also switches PVIS
	 * off; an active one stores the composite's value.
	 */
	protected boolean setLocalData() {
		// ----------------------------------------------------------------
		// Components and extensions
		// ----------------------------------------------------------------

		if (_userTextComposite != null) {
			getController().setEquipmentId(_userTextComposite.getUserText());
		}
		if (_longUserTextComposite != null) {
			getController().setLocationDescription(
					_longUserTextComposite.getLongUserText());
		}

		if (_moduleIDComp != null) {
			if (_moduleIDComp.isModuleIDActive()) {
				int value = _moduleIDComp.getValue();
				getController().setDiagnosticModuleID(value);
			} else {
				getController().setDiagnosticModuleID(0);
				getController().setPvisActivated(false);
			}
		}

		return true;
	}

	public IDialogComponent getPVISComponent() {
		return this._pvisComp;
	}

	/**
	 * Looks up the resource manager on first use and reuses the cached instance afterwards.
	 */
	@Override
	public IPilzResourceManager getResMgr() {
		if (_resMgr == null) {
			_resMgr = MPNOZResourceManager.instance();
		}
		return _resMgr;
	}

	public ModuleNumberComposite getModuleNumberComposite() {
		return _moduleIDComp;
	}

	/**
	 * Both widgets exist only when createChoiceCombo found choices and a label, hence the null
	 * checks.
	 */
	protected void setChoiceControlsEnabled(boolean enable) {
		if (_choiceLabel != null) {
			_choiceLabel.setEnabled(enable);
		}
		if (_choicesCombo != null) {
			_choicesCombo.setEnabled(enable);
		}
	}

	/**
	 * Can be overriden by any subclass to prevent from items added after
	 * subpanels are created
	 */
	public boolean createPanelsAfterSubPanels() {
		return true;
	}

	public UserTextComposite getUserTextComposite() {
		return _userTextComposite;
	}

	protected LongUserTextComposite getLongUserTextComposite() {
		return _longUserTextComposite;
	}

	/********************************************************/
	/* Subclasses Unit linked items, must be overriden!!! */
	/******************************************************/

	protected Image getTitleImage() {
		return IconManager.getInstance().getImageIcon(
				getController().getMainImage());
	}

	/**
	 * Frees the colours and images the dialog made for itself; called when its shell is disposed.
	 * Nothing here.
	 */
	protected void disposeOfSwtResources() {
	}

	protected abstract String getTitleType();

	protected abstract String getTitleDescription();

	/**
	 * Called by init() between the choice combo and the user text.
	 */
	public abstract void createSubPanels(Composite main);

	/**
	 * Called on every updateData() run, before the module ID logic.
	 */
	public abstract void updateSubPanels();

	/**
	 * Called first by processOKAction; returning false stops the OK action.
	 */
	public abstract boolean getDataFromSubPanels();

	/**
	 * Should be overriden by any dialog that uses choices
	 */
	public String[] getChoices() {
		return null;
	}

	public String getChoiceLabel() {
		return null;
	}

	/**
	 * Also disables the OK button, so a read-only dialog cannot be confirmed; _btnOK comes from
	 * the base class.
	 */
	@Override
	public void setEditable(boolean editable) {
		_editable = editable;
		this.setChildCompsEnabled(_mainPanel, editable);
		this._btnOK.getControl().setEnabled(editable);
	}

	@Override
	public boolean isEditable() {
		return _editable;
	}

	/**
	 * Walks the widget tree depth first. Tab folders keep their own enabled state, so tabs can
	 * still be switched. Because a TabFolder is a Composite, its pages are still walked and
	 * changed.
	 */
	private void setChildCompsEnabled(Composite p_parent, boolean enabled) {
		Control[] children = p_parent.getChildren();
		Object child = null;

		for (int i = 0; i < children.length; i++) {
			child = children[i];

			if (child != null && !(child instanceof TabFolder)) {
				children[i].setEnabled(enabled);
			}

			if (child instanceof Composite) {
				setChildCompsEnabled((Composite) children[i], enabled);
			}
		}
	}

	/**
	 * Widgets are enabled only for an editable block while the LEVEL_3 state is off; the choice
	 * combo and sub-panels are left as they are.
	 */
	protected void handleLevel3Access() {
		boolean isLevel3 = PilzStateManager.getSoleInstance().getState(
				"LEVEL_3").getState();
		boolean widgetsOn = this.getController().isBlockEditable() && !isLevel3;
		if (_moduleIDComp != null)
			_moduleIDComp.setEnabled(widgetsOn);
		if (_userTextComposite != null)
			_userTextComposite.setEnabled(widgetsOn);
		if (_longUserTextComposite != null)
			_longUserTextComposite.setEnabled(widgetsOn);

		if (_pvisComp != null) {
			_pvisComp.setEnabled(widgetsOn);
		}
	}
}
