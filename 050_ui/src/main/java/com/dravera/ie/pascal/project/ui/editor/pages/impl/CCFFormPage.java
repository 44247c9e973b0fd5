package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentComposite;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.emf.shared.provider.IAttachmentChangedListener;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.handler.CommandManager;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public abstract class CCFFormPage extends FormPage implements IAttachmentChangedListener 
{

	/** The rest of available width that can be devided on each section and the section result. 
	 This value is default value for init, this value is recomputed automatically during creating the page.   
	 */
	protected int rest = 450;

	/** The result text, which gives information about the expected CCF result. */
	protected Label _ccfFactorValueLabel;

	/** The section, which the buttons (checkboxes) are arranged in. */
	protected Section[] _sections;

	/** The labels, which display score of the individual sections. */
	protected Label[] _lb_scores;

	/** The section, in which the additional shared function, that was 
	 * computed during risk analysis, will be displayed.*/
	protected Section resultsArea;

	/** The text area of the resultsArea, where the sum of all scores will be displayed. */
	protected Label resultsScore;

	/** This list is used to restore (after dynamic refreshing) the tab- order of the individual components, which has been set manually by creating 
	 the page. */
	protected ArrayList<Control> tabList=null;

	/** The PilzForm of the page. */
	protected ScrolledForm _form;

	/** The EMF model of the corresponding Safety Requirement specification document, in 
	 * which the CCF assessment document is referenced.
	 * */
	protected SRFType _model;
	/** The EMF model of the corresponding CCF document. */
	protected CCFType _ccf;
	/** The overall score that has been computed for the corresponding CCF document. */
	protected int _overallCCFscore=0;
	/** This hashtable maps the individual section checkboxes to the index 
	 * of the correspondig item in the list of the items.*/
	protected Hashtable<Button, Integer> _buttonToIndexHashtable;
	/** This hashtable maps the individual section checkboxes to the index 
	 * of the correspondig section in the list of the sections.*/
	protected Hashtable<Button, Integer> _buttonToSectionIndexHashtable;
	/** The individual scores of the sections in the numerical order. */
	protected int[] _sectionScores;
	/**  The overall scores of the sections in the numerical order. */
	protected int[] _sectionTotalScores;
	/** This variable hold the actual value of the CCF factor for the corresponding 
	 * CFF document. */
	protected double _ccfFactor=0;
	/** This variable is used to hold the old value of the CCF factor. This variable 
	 * is used for the refreshing purpose. */
	protected double previousCCFfactor;
	/** The form toolkit that will be used to build the PilzForm. */
	protected FormToolkit _toolkit;

	protected Section attachmentsSection, commentSection;
	protected Text commentText;
	private final FormEditor _editor;
	protected ISelectionProvider _ccfSelectionProvider;
	
	protected AttachmentComposite attachmentComposite;


	protected static final int PREFERRED_WIDTH = 450, PREFERRED_REF_WIDTH = 30, PREFERRED_BTN_WIDTH = 50;
	private static final int RESULT_SCORE_LABEL_WIDTH = 400;
	
	protected boolean isEventFromCCFPage = false;

	/** The font of the CCF factor value label, disposed with the page. */
	private Font _ccfFactorFont;

	/** True while the stored comment is loaded into commentText. */
	private boolean _settingComment = false;

	/** Shows the SRF's CCF again when a command (a tick, its undo or redo) replaces it. */
	private final Adapter ccfReplacedAdapter = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification notification) {
			if (notification.getFeature() == ProjectPackage.Literals.SRF_TYPE__CCF) {
				showModelCCF();
			}
		}
	};
	
	/**
	 *
	 * The constructor of the class.
	 *
	 */
	public CCFFormPage(FormEditor editor, String id, String title, SRFType model) 
	{
		super(editor, id, title);
		_model =model;
		_editor =editor;
		_model.eAdapters().add(ccfReplacedAdapter);

	}

	@Override
	public void dispose() {
		_model.eAdapters().remove(ccfReplacedAdapter);
		if (_ccfFactorFont != null) {
			_ccfFactorFont.dispose();
			_ccfFactorFont = null;
		}
		super.dispose();
	}

	@Override
	public void attachmentChanged() {

		// The resource is marked modified only once and only when it belongs to a resource;
		// detached documents are still updated.
		if (this._ccf.eResource()!=null &&!this._ccf.eResource().isModified())
			this._ccf.eResource().setModified(true);

		// The model list is replaced by copies of the composite's attachments, so the model and
		// the composite never share the same objects.
		this._ccf.getAttachments().clear();
		this._ccf.getAttachments().addAll( EcoreUtil.copyAll(attachmentComposite.getAttachments()));
		
		try{
			AttachmentModelHandler.processAttachments(this._ccf.getAttachments());
		}catch(Exception e){
			// Any failure while processing attachments only shows the error dialog; the copied
			// attachments stay in the model.
			AttachmentErrorDialog.open(_editor.getSite().getShell(),0);
		}
		
	}

	
	
	public ISelectionProvider getSelectionProvider() {
		return _ccfSelectionProvider;
	}

	public void  setSelectionProvider(ISelectionProvider ccfSelectionProvider){
		_ccfSelectionProvider = ccfSelectionProvider;
	}

	/**
	 *
	 * This method adds single category (i.e. block of radiobuttons) to display of radiobuttons.
	 * This method is designed to handle categories that are contained in a global list of items in the CCF document.
	 * @param startIndex the index, where the block of values starts.
	 * @param endIndex the index, where the block of values ends.
	 * @param section the section, where this category will be in- inserted.
	 * @param sectionIndex the index of the section.
	 */
	protected void addCategoryToDisplay(int startIndex, int endIndex, Section section, int sectionIndex) {

		String headerCategory=_ccf.getItem().get(startIndex).getText();
		// endIndex is exclusive; the block holds the header item plus its values, and the header
		// text becomes the section title.
		ItemType[] items=new ItemType[endIndex-startIndex];
		for (int i=startIndex,indexCounter=0;i<endIndex;i++, indexCounter++)
			items[indexCounter]=_ccf.getItem().get(i);
		addCategoryToSection(section,headerCategory,items,startIndex, sectionIndex);

	}

	/**
	 *
	 * This method adds single category (i.e. block of radiobuttons) to display of radiobuttons.
	 * @param section the section, where this category will be in- inserted. This method sets this input parameter to the client of the section.
	 * @param headerCategory the header category of this category.
	 * @param items the block of values that belong to this category.
	 * @param index the index of the first value block of this category in the list of all items in the CCF document.
	 */
	protected void addCategoryToSection(Section section, String headerCategory, ItemType[] items, int index, int sectionIndex)
	{	
		

		section.setActiveToggleColor(_toolkit.getHyperlinkGroup ().getActiveForeground());
		section.setToggleColor(_toolkit.getColors().getColor ("org.eclipse.ui.forms.SEPARATOR"));

		Composite client = _toolkit.createComposite(section);

		GridData gridDataGroup = new GridData(GridData.FILL_HORIZONTAL);
		client.setLayoutData(gridDataGroup);
		section.setLayoutData(gridDataGroup);

		// the first item is the category header, so it is skipped
		for (int i=1; i<items.length; i++)
		{
			ItemType item=items[i];
				addItemToDisplay(item, client,index+i, sectionIndex);
		}
			section.addExpansionListener(new ExpansionAdapter() {

				@Override
				public void expansionStateChanged(ExpansionEvent e) {
					_form.reflow(true);
				}
			});

			section.setText(headerCategory);

			// Copies the controls collected by addItemToDisplay for this category into the
			// client's tab order, then starts an empty list for the next category; tabList must
			// therefore be non-null before the first call.
			Control[] list = new Control[tabList.size()];
			for( int i = 0; i < tabList.size(); i++){
				Control ctrl = tabList.get(i);
				list[i] = ctrl ;
			}

			client.setTabList(list);
			tabList = new ArrayList<Control>();
			section.setClient(client);

	}

	protected abstract void addItemToDisplay(ItemType item, Composite parent, int itemIndex, int sectionIndex);


	/**
	 *
	 * This method creates Attachments area.
	 * @param parent the parent of the Attachments area.
	 */
	protected void createAttachmentsArea(Composite parent) {

		int style = Section.TWISTIE | Section.TITLE_BAR|Section.EXPANDED;

		try {
			
			this.attachmentsSection = _toolkit.createSection(parent,style);

			attachmentsSection.setText(ProjectMessages.AddAttachmentAction_Attachments);

			Composite client = _toolkit.createComposite(attachmentsSection);
			GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
			layout.numColumns = 2;
			layout.makeColumnsEqualWidth = false;
			client.setLayout(layout);
			GridData gridDataGroupAt = new GridData(GridData.FILL_HORIZONTAL);
			attachmentsSection.setLayoutData(gridDataGroupAt);
			
			boolean editable=true;
			
			// With a demo license the composite is built read-only and an explanatory label
			// spanning both columns is shown above it.
			if( LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO) ){
				Label label = new Label( client, SWT.NONE );
				label.setText( ProjectMessages.AddAttachmentAction_The_add_attachment_option_is_not_available_when_a_demo_licence_key_is_being_used );
				GridDataFactory.fillDefaults().grab( true, false ).span(2, 1).applyTo(label);
	
				editable = false; // add attachment is not available when the license is DEMO Type.
			}
			
			EObject root = AttachmentModelHandler.getRootObject( this._model );
			String path = AttachmentModelHandler.getObjectAttachmentDirectory( root );

			
			attachmentComposite = new AttachmentComposite(client,SWT.NONE,this._ccf,root, path, editable,false);
			_toolkit.adapt(attachmentComposite);
			
			
			Label label = new Label( client, SWT.NONE );
			// Blank filler for the second grid column next to the attachment composite.
			label.setText( "     " ); //$NON-NLS-1$
			GridDataFactory.fillDefaults().grab( true, false ).applyTo(label);
			
			
			if(attachmentComposite!=null)
				attachmentComposite.addListener(this);
			
			
			
			attachmentsSection.setClient(client);
			client.setData("FormWidgetFactory.drawBorder", "textBorder");
			_toolkit.paintBordersFor(client);

			// Built expanded so the layout is computed with the content, then collapsed for
			// display.
			attachmentsSection.setExpanded(false);

		} catch (AttachmentException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * This method creates section, which displays all bulletpoints of the CCF assessment document 
	 * that belong to the certain CCF impacting requirements. User can click on the corresponding checkboxes,
	 * if some measure is relevant for the system under consideration.
	 * 
	 * Implemented by subclasses.
	 * @param parent the parent composite, where the CCF area will be placed.
	 */
	protected abstract void createCCFcriteriaDisplayArea(Composite parent);


	/**
	 *
	 * This method creates Comment area.
	 * @param parent the parent of the Comment area.
	 */
	protected void createCommentArea(Composite parent) 
	{

		int style = Section.TWISTIE | Section.TITLE_BAR|Section.EXPANDED;

		
		commentSection = _toolkit.createSection(parent,style);

		commentSection.setText(ProjectMessages.CCFFormPage_Comment);

		Composite client = _toolkit.createComposite(commentSection);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		layout.numColumns = 1;
		client.setLayout(layout);
		
		GridData gridDataGroupAt = new GridData(GridData.FILL_HORIZONTAL);
		commentSection.setLayoutData(gridDataGroupAt);

		
		commentText=new Text (client, SWT.MULTI|SWT.WRAP|SWT.V_SCROLL);
		// The comment is capped at 500 characters.
		commentText.setTextLimit(500);
		_toolkit.adapt(commentText, false, false);
		commentText.setEditable(true);
		commentText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (_settingComment)
					return;
				
				// Only the first edit fires the property change event; every edit stores the
				// trimmed text in the model.
				if (_ccf.eResource()!=null && !_ccf.eResource().isModified())
				{
					_ccf.eResource().setModified(true);
						firePropertyChangeEvent();

				}
				_ccf.setComments(commentText.getText().trim());

			}
		});

		GridData textData = new GridData(GridData.VERTICAL_ALIGN_FILL);
		textData.widthHint  = 530;
		textData.heightHint = 60;
		commentText.setLayoutData(textData);



		commentSection.setClient(client);

		client.setData("FormWidgetFactory.drawBorder", "textBorder");
		_toolkit.paintBordersFor(client);

		commentSection.setExpanded(true);

	}



	/**
	 *
	 * This method creates the data of the page.
	 * @param managedForm the managed form of the page.
	 */
	protected final void createFormContent(IManagedForm managedForm) {

		_toolkit = managedForm.getToolkit();
		_form = managedForm.getForm();
		_form.setText(ProjectMessages.CCFFormPage_CCF_Editor);
		_form.setExpandHorizontal(true);
		_form.setExpandVertical(true);
		_form.setMinSize(-1, -1);

		Composite parent = _form.getBody();
		GridLayout gridlayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridlayout.numColumns = 1;

		parent.setLayout(gridlayout);

		GridData gridDataGroup = new GridData();
		parent.setLayoutData(gridDataGroup);

		// Order decides the vertical order on the page: results, comment, attachments, then the
		// criteria sections.
		createResultsDisplayArea(parent);
		createCommentArea(parent);
		createAttachmentsArea(parent);
		createCCFcriteriaDisplayArea(parent);



		// The score labels must exist before refresh(), which writes into every entry of
		// _lb_scores, and subclasses must have filled _sections, _lb_scores, _sectionScores and
		// _sectionTotalScores while building the criteria area.
		createScoreLabels();
		refresh();
		int width= _form.computeSize(-1, -1).x;
		// Derived from the size measured after the widgets exist and refresh() has filled the
		// score labels; e.g. a measured width of 530 leaves 530 - 50 - 30 = 450, the initial value
		// of rest.
		rest =width- PREFERRED_BTN_WIDTH - PREFERRED_REF_WIDTH;

		// Set after refresh(); the modify listener on commentText ignores this call, so loading
		// the comment neither marks the resource modified nor changes the stored comment.
		_settingComment = true;
		try {
			commentText.setText(_ccf.getComments());
		} finally {
			_settingComment = false;
		}

		_form.reflow(true);

	}

	/**
	 *
	 * This method is the selection listener for the table's radiobuttons.
	 * @param e the selection event for the corresponding button.
	 */
	protected void selectionChanged(SelectionEvent e) {

		// Any toggle marks the resource dirty; the property change event follows from refresh().
		if (_ccf.eResource()!=null && !_ccf.eResource().isModified())
		{
			_ccf.eResource().setModified(true);
		}
		Button selectedButton=(Button)e.getSource();


		// Every checkbox that calls this must have been registered in both hashtables; an
		// unregistered button makes get() return null and the unboxing throws.
		int selectedButtonIndex=_buttonToIndexHashtable.get(selectedButton).intValue();

		// The tick is made on a copy that replaces the SRF's CCF through the command stack, so
		// that it can be undone like the other edits of the editor.
		CCFType newCCF = EcoreUtil.copy(_ccf);
		ItemType selectedCCFitem=newCCF.getItem().get(selectedButtonIndex);


		// Captured before the score changes, so refresh() can tell whether the toggle moved the
		// CCF factor.
		previousCCFfactor=getCCFfactor(_overallCCFscore);
		
		int selectedSectionIndex = _buttonToSectionIndexHashtable.get(selectedButton).intValue();

		// Toggles the item and adds or removes its score from both the overall and the section
		// total, keeping _overallCCFscore equal to the sum of _sectionScores.
		if (selectedCCFitem.isIsSelected())
		{
			selectedCCFitem.setIsSelected(false);

			_overallCCFscore -= selectedCCFitem.getScore();
			_sectionScores[selectedSectionIndex] -= selectedCCFitem.getScore();
		}
		else
		{
			selectedCCFitem.setIsSelected(true);

			_overallCCFscore += selectedCCFitem.getScore();
			_sectionScores[selectedSectionIndex] += selectedCCFitem.getScore();

		}

		// The page shows the copy before the command puts it into the SRF, so that the page's
		// model listener sees no other CCF.
		CCFType oldCCF = _ccf;
		_ccf = newCCF;
		CommandManager.getSingleton().updateCCF(_model, oldCCF, newCCF);

		refresh();
		_form.reflow(true);


	}


	/**
	 * Shows the ticks and scores of the SRF's CCF again when an undo or redo has put another CCF
	 * into the SRF than the one this page shows.
	 */
	protected void showModelCCF() {
		if (_buttonToIndexHashtable == null || _model.getCCF() == _ccf) {
			return;
		}
		_ccf = _model.getCCF();
		previousCCFfactor = getCCFfactor(_overallCCFscore);
		_overallCCFscore = 0;
		Arrays.fill(_sectionScores, 0);
		for (Button button : _buttonToIndexHashtable.keySet()) {
			ItemType item = _ccf.getItem().get(_buttonToIndexHashtable.get(button).intValue());
			button.setSelection(item.isIsSelected());
			if (item.isIsSelected()) {
				_overallCCFscore += item.getScore();
				_sectionScores[_buttonToSectionIndexHashtable.get(button).intValue()] += item.getScore();
			}
		}
		refresh();
	}

	/**
	 *
	 * This method creates the area, where the final CCF results will be displayed.
	 * (And where the user can mark the itens contained in the used- defined CCF assessment document)
	 * @param parent the parent composite for this area.
	 */
	protected void createResultsDisplayArea(Composite parent) 
	{

		int style = Section.TITLE_BAR | Section.EXPANDED;	

		resultsArea = _toolkit.createSection(parent,style);
		resultsArea.setText(ProjectMessages.CCFFormPage_Results);
		resultsScore = new Label(resultsArea, SWT.NONE);
		resultsScore.setBackground(resultsArea.getTitleBarBackground());
		resultsArea.setTextClient(resultsScore);

		Composite client = _toolkit.createComposite(resultsArea);
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		layout.numColumns = 2;
		client.setLayout(layout);
		client.setLayoutData(client);
		GridData gridDataGroup = new GridData(GridData.FILL_HORIZONTAL);
		resultsArea.setLayoutData(gridDataGroup);

		GridData scoreLabelsGridData = new GridData();
		scoreLabelsGridData.widthHint = RESULT_SCORE_LABEL_WIDTH;
		scoreLabelsGridData.grabExcessHorizontalSpace = true;

		GridData descLabelsGridData = new GridData();

		Label ccfFactor = _toolkit.createLabel (client, getResultText(), SWT.BOLD);
		ccfFactor.setLayoutData(descLabelsGridData);

		_ccfFactorValueLabel = _toolkit.createLabel (client, "", SWT.LEFT|SWT.BOLD);
		_ccfFactorValueLabel.setLayoutData(scoreLabelsGridData);

		_toolkit.setBorderStyle(SWT.NULL);
		_ccfFactorFont = new Font(PAScalDisplay.getDisplay(),"", 8, SWT.BOLD);
		_ccfFactorValueLabel.setFont(_ccfFactorFont);

		setCCFText();

		resultsArea.setClient(client);

	}

	/**
	 *
	 * Computes the information text, which specifies the launch requirements, for this CCF assessment document.
	 * Implemented by subclasses.
	 * @return the information text, which specifies the launch requirements, for this CCF assessment document.
	 */
	protected abstract String getResultText();

	/**
	 *
	 * Computes the CCF factor specifying the reliability of a system with two independent channels with consideration of the CCF impact.
	 * Implemented by subclasses.
	 * @param n the overall CCF score.
	 * @return the CCF factor for the given score.
	 */
	protected abstract double getCCFfactor(double n);

	/**
	 *
	 * This method sets the information text, which specifies the launch requirements, for this CCF assessment document.
	 * Implemented by subclasses.
	 */
	protected abstract void setCCFText();

	/**
	 *
	 * This method refreshes the data displayed in this page. 
	 */
	protected  void refresh() 
	{

		String score=Integer.toString(_overallCCFscore);
		Object[] args = {score, "100" };
		// Overall score is shown against a fixed maximum of 100, each part padded to three
		// characters, e.g. "    45/100   ".
		resultsScore.setText(String.format("   %1$3s/%2$3s   ", args));	

		for (int i=0; i <  _sections.length; i++)
		{

			score=new Integer(_sectionScores[i]).toString();
			args = new Object[] {score,Integer.toString(_sectionTotalScores[i]) };
			// Section scores use two-character fields, e.g. "    5/10   "; longer values widen the
			// text instead of being cut.
			_lb_scores[i].setText(String.format("   %1$2s/%2$2s   ", args));	

		}

		// The CCF factor is pushed into the model and the text only when it differs from the value
		// taken before the last change, so score changes that keep the factor equal do not touch
		// the model.
		if (previousCCFfactor!=getCCFfactor(_overallCCFscore))
		{
			_ccfFactor=getCCFfactor(_overallCCFscore);

			_ccf.setCFFScore(_ccfFactor);

			setCCFText();
		}	
		
		// Fired on every refresh, including the first one during page creation.
		firePropertyChangeEvent();
		
	}

	/**
	 *
	 * This method creates the labels, which display score of the individual sections.
	 */
	protected void createScoreLabels() 
	{

		for (int i=0; i <  _lb_scores.length; i++)
		{
			// Placeholder text only; refresh() replaces it with the actual scores.
			_lb_scores[i] = _toolkit.createLabel(_sections[i], String.format("%1$3s/%2$2s","00","00"), SWT.RIGHT|SWT.BOLD); //$NON-NLS-1$
			_lb_scores[i].setBackground(_sections[i].getTitleBarBackground());

			GridData data = new GridData(PREFERRED_BTN_WIDTH, -1);
			_lb_scores[i].setLayoutData(data);
			_sections[i].setTextClient(_lb_scores[i]);

		}

	}

	/**
	 * Sets the flag before notifying the project manager so that listeners can recognise the
	 * change as coming from this page; the flag is never reset here.
	 */
	private void firePropertyChangeEvent (){
		
		isEventFromCCFPage = true;
		PAScalProjectManager.getSingleton().propertyChanged();
		
	}
	
	

}
