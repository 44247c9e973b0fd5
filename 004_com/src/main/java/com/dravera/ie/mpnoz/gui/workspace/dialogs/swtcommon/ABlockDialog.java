/*
 * Builds and drives a modal property dialog for a workspace block: the constructor creates the
 * panel content through init, applies the model's editability and opens the dialog. Content is
 * assembled in a fixed order (title row, subclass tab sections, user text, optional diagnostics
 * group) and then filled by updateData, which ends by delegating to the subclass through
 * updateDataForTabs. On OK the block configuration is validated, and then the diagnostics data and
 * texts are written back and the controller processes the block. On cancel the project is restored
 * first. Edit rights come from the UI model, the block's editability and the LEVEL_3 state.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.commondialog.IDialogComponent;
import com.dravera.ie.mpnoz.gui.util.commondialog.PVISComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.FilterTimeGroup;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

/**
 * Subclasses supply the title strings, the tab sections and their refresh; the dialog flow itself
 * is shared here.
 */
public abstract class ABlockDialog extends PNOZSWTBaseDialog implements IPnozPropertyDialog {

	/**
	 * Fixed at construction; every data read and write-back in the dialog goes through it.
	 */
	private final AbstractBlockController _controller;

	private Composite _mainPanel;

	protected Label _titleImageLabel;
	protected Label _titleTypeLabel;
	protected Label _titleDescLabel;
	
	private UserTextComposite _userTextComposite;
	private LongUserTextComposite _longUserTextComposite;

	// optional diagnostics group
	private IDialogComponent _pvisComp;
	
	/**
	 * Left null here; subclasses that create these groups assign them so handleLevel3Access can
	 * forward to them.
	 */
	protected  ActivateDiagnosticsGroup _activateDiagnosticsGroup = null;
	protected FilterTimeGroup _filterTimeGroup = null;
	
	/**
	 * The controller is stored before init, because init and the abstract hooks it calls read it
	 * through getController. Since init runs inside this constructor, subclass overrides of
	 * createMainTabSections and updateDataForTabs execute before the subclass constructor body and
	 * its field initializers.
	 */
	public ABlockDialog(final Shell parentShell, final int style, final String title, final boolean selected, final String mainImage, final String moretext, final AbstractBlockController controller) {
		super(parentShell, (style | SWT.DIALOG_TRIM) | SWT.PRIMARY_MODAL, title, selected, mainImage, moretext);
		this.getShell().setData("name", "GWT_BlockDialog");
		this._controller = controller;
		init();
		// Editability is applied after the content exists, so a read-only model disables every
		// widget created by init.
		this.setEditable(controller.getUIModel().isEditable());
		open();
	}

	/**
	 * The only place the main panel is created; init reads it through getMainPanel, so this must
	 * have run before init.
	 */
	@Override
	public Composite createInputPane() {		
		_mainPanel = new Composite(getShell(), 0);
		GridLayout layout = new GridLayout();
		getMainPanel().setLayout(layout);
		getMainPanel().setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL));
		return _mainPanel;
	}

	/**
	 * The user text composite is created on both branches; only a module with status that also
	 * shows the diagnostics tab gets the diagnostics group. The long user text composite is not
	 * created here, so subclasses that report location description support must create it in
	 * createMainTabSections, because updateData uses it without a null check.
	 */
	protected void init() {
		createTitleElement(getMainPanel(), this.getTitleImage(), this.getTitleType(), this.getTitleDescription());
		createMainTabSections(getMainPanel());
		if(getController().isModuleWithStatus()){
			createUserTextComposite(getMainPanel());
			if(getController().showPVISTab()){
				createPVISGroup(getMainPanel());			
			}
		} else {
			createUserTextComposite(getMainPanel());
		}
		// Data is filled only after all widgets exist; pack then sizes the panel to the filled
		// content.
		updateData();
		
		getMainPanel().pack();
	}
	
	protected Composite createTitleElement(final Composite parent, final Image image, final String type, final String description) {
        final Composite compositeHolder = new Composite(parent, SWT.NONE);
        final GridData compositeHolderGridData = new GridData(GridData.FILL_HORIZONTAL);
        compositeHolder.setLayoutData(compositeHolderGridData);
 
        final GridLayout compositeHolderLayout = new GridLayout(3, false);
        compositeHolder.setLayout(compositeHolderLayout);
 
        _titleImageLabel = new Label(compositeHolder, SWT.NONE);
        _titleImageLabel.setImage(image);
 
        _titleTypeLabel = new Label(compositeHolder, SWT.NONE);
        _titleTypeLabel.setText(type);
                
        createElementDescriptionWidget(compositeHolder, description);
 
        return compositeHolder;
    }
	
	protected void createElementDescriptionWidget(final Composite parent, final String description) {
		_titleDescLabel = new Label(parent, SWT.NONE);
		_titleDescLabel.setFont(FontHelper.getDefaultSWT8BoldFont());
        _titleDescLabel.setText(description);
    }
	
	protected void updateTitleImage(final Image image){
		_titleImageLabel.setImage(image);
	}
	
	protected void updateTitleDescription(final String description){
		_titleDescLabel.setText(description);
	}
	
	protected void updateTitleType(final String type){
		_titleTypeLabel.setText(type);
	}
	
	protected Composite createUserTextComposite(final Composite parent) {
		_userTextComposite = new UserTextComposite(parent);
		return _userTextComposite.getCompositeControl();
	}
	
	protected Composite createLongUserTextComposite(final Composite parent) {
		_longUserTextComposite = new LongUserTextComposite(parent);
		return _longUserTextComposite.getCompositeControl();
	}

	protected void updateData(){
		if(this.getController().supportsUserText()){
			_userTextComposite.setUserText(this.getController().getEquipmentId());
			_userTextComposite.setModel(this.getController());
		}
		if (this.getController().isBlockLocationDescriptionSupported()){
			_longUserTextComposite.setUserText(getController().getLocationDescription());
			_longUserTextComposite.setModel(this.getController());
		}
		// Text fields are disabled when the model is read only or the LEVEL_3 state is active; the
		// check applies only to IUIModel instances.
		if (getController().getUIModel() instanceof IUIModel &&
				(!this.getController().getUIModel().isEditable() || 
				PilzStateManager.getSoleInstance().getState("LEVEL_3").getState())) { 
			_userTextComposite.setEnabled(false);
			if (this.getController().isBlockLocationDescriptionSupported()){
				_longUserTextComposite.setEnabled(false);
			}
		}
		if(getPVISComponent() != null){
			getPVISComponent().update();	//owns each of their independent handlings
		}
		// Subclass tab data is refreshed last, after the shared widgets.
		updateDataForTabs();
	}
	
	protected Composite createPVISGroup(Composite pParent) {
		Group grpPVIS = new Group(pParent, SWT.NONE);
		GridLayout conPVISLayout = new GridLayout();		
		grpPVIS.setLayout(conPVISLayout);
		grpPVIS.setText(getResMgr().getResourceString("AbstractBlockDialog_Diagnostics"));
		createPVISComposite(grpPVIS);
		
		return grpPVIS;		
	}
	
	protected IDialogComponent createPVISComposite(Composite pParent) {
		// Stored so getPVISComponent becomes non-null, which switches on the diagnostics update in
		// updateData and the diagnostics processing in processOKAction.
		_pvisComp = new PVISComposite(getController(), pParent);
		return _pvisComp;
	}

	public AbstractBlockController getController() {
		return this._controller;		
	}

	public Composite getMainPanel() {
		return _mainPanel;
	}
		
	@Override
	public void processOKAction() {
		// Validation runs first; a failed check or a declined question leaves the dialog open with
		// nothing written back.
		boolean valid = processConfiguration();		
		if(!valid){
			return;			
		}
		// Requires the UI model to be an ABlockUIModel. Diagnostics data is processed only when
		// the element ID is positive; if that processing reports failure the dialog stays open.
		ABlockUIModel model = (ABlockUIModel) getController().getUIModel();
		if(getPVISComponent() != null ){
			if (model.getElementIDValue() > 0 && !getPVISComponent().processData()){
				return;
	        }
		}
        // Texts are written to the controller before updateControllerValues and processBlock, so
        // the processed block sees the edited equipment ID and location description; super closes
        // the dialog last.
        updateBlockTexts();		
		getController().updateControllerValues();
		getController().processBlock();
		super.processOKAction();
	}

	@Override
	public void processCancelAction() {
		// restore the project to the state it was before opening the dialog
		getController().getModelManager().getCommonBlockInterface().restoreProjectToOriginalStateOnCancel();
		// Runs after the project restore and before the base dialog closes.
		this.getController().processCancelAction();

		super.processCancelAction();;
	}

	/**
	 * Null checks allow dialogs where a text composite was never created.
	 */
	protected void updateBlockTexts() {
		if(_userTextComposite != null){
			getController().setEquipmentId(_userTextComposite.getUserText());
		}
		if(_longUserTextComposite != null){
			getController().setLocationDescription(_longUserTextComposite.getLongUserText());
		}		
	}
	
	public IDialogComponent getPVISComponent(){
		return this._pvisComp;	
	}

	public UserTextComposite getUserTextComposite(){
		return this._userTextComposite;
	}
	
	public LongUserTextComposite getLongUserTextComposite(){
		return _longUserTextComposite ;
	}
	
	protected Image getTitleImage() {
		return IconManager.getInstance().getImageIcon(getController().getMainImage());
	}

	/**
	 * @return block type and name
	 */
	abstract protected String getTitleType();

	/**
	 * @return block description which will be used under the title  
	 */
	abstract protected String getTitleDescription();

	/**
	 * Creates the main block dialog sections.
	 */
	abstract public void createMainTabSections(Composite pParent);
		

	/**
	 * Update data for all of the tabs.
	 */
	abstract public void updateDataForTabs();
	
	public boolean processConfiguration() {
		// Requires the controller to be an InputBlockController; any other controller type throws
		// ClassCastException here.
		InputBlockController controller = (InputBlockController) getController();
		List<IBlockConfigurationStatus> ret= controller.validateConfiguration();		
		if(ret == null || ret.isEmpty()){
			return true;
		}
		boolean status = true;
		// Status 0 is ignored, -1 shows an error and fails, and 1 asks a question that passes only
		// on YES; other values are ignored. The loop stops at the first failure, so for statuses
		// [1 answered YES, -1, 1] the user sees one question and one error, and false is returned
		// without the last question.
		for (Iterator<IBlockConfigurationStatus> iterator = ret.iterator(); iterator.hasNext();) {
			IBlockConfigurationStatus blockConfigurationStatus = iterator.next();		
			switch(blockConfigurationStatus.getStatus()){
				case 0:
					break;
				case -1:
					AppController.getInstance().openErrorDialog(blockConfigurationStatus.getMessage());
					status = false;
					;
					break;
				case 1:{
					final int ok = AppController.getInstance().openQuestionDialog(blockConfigurationStatus.getMessage());		
					status = (ok == SWT.YES);
				}
					break;				
			}
			if(!status){
				break;
			}
		}
		return status;
	}
	
	/**
	 * The OK button follows editable in both directions, but widgets are only ever disabled here,
	 * never re-enabled.
	 */
	@Override
	public void setEditable(final boolean editable) {
		// disable the OK button 
		this._btnOK.getControl().setEnabled(editable);
		if(!editable){
			disableAllChildComps(_mainPanel);	
		}
	}
	
	/**
	 * @return true, if the dialog is not read only
	 */
	@Override
	public boolean isEditable(){
		if(getController().getUIModel().isEditable()){
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @return true, if the dialog is enabled for the currently opened device, else false (greyed out)
	 */
	@Override
	public boolean isValidToDisplay(){
		return true;
	}

	private void disableAllChildComps(Composite pComp){
		Control[] children = pComp.getChildren(); 
		Composite childComp = null;
		for (int i = 0; i < children.length; i++) {
			// tab folders stay enabled, but their children are still disabled
			if(children[i] != null && !(children[i] instanceof TabFolder)){
				children[i].setEnabled(false);
			}
			// Recursion covers every nested composite, including tab folders, so their pages are
			// disabled while the folder itself stays usable.
			if(children[i] instanceof Composite){
				childComp = (Composite)children[i];
				disableAllChildComps(childComp);
			} 
		}		
	} 

	/**
	 * Edit rights are the block's editability with LEVEL_3 inactive; for example, an editable
	 * block with LEVEL_3 active gives canEdit false. The filter time and diagnostics activation
	 * groups apply their own LEVEL_3 handling.
	 */
	protected void handleLevel3Access() {
		boolean isLevel3Active = PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
		boolean canEdit = getController().isBlockEditable() ? true : false;
		canEdit = canEdit && !isLevel3Active;
		
		if (_filterTimeGroup != null) {
			_filterTimeGroup.handleLevel3Access();
		}
		if (_activateDiagnosticsGroup != null) {
			_activateDiagnosticsGroup.handleLevel3Access();
		}
		if (_userTextComposite != null) {
			_userTextComposite.setEnabled(canEdit);
		}
		if (_longUserTextComposite != null) {
			_longUserTextComposite.setEnabled(canEdit);
		}
		if (_pvisComp != null) {
			_pvisComp.setEnabled(canEdit);
		}
	}
}
