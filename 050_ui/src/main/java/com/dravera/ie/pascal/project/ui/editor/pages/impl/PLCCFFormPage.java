/*
 * Builds the PL variant of the CCF editor page: six collapsible sections of criteria, each
 * criterion shown as a reference, a read-only description and a check box carrying its score. The
 * constructor loads a working copy of the model's CCF data and registers the page with the shared
 * event manager. createPartControl reloads that copy before the superclass builds the widgets
 * through createCCFcriteriaDisplayArea and addItemToDisplay. On each property change the page
 * reloads the description texts through update, unless the event came from this page, and then
 * recolours the result label by comparing the value with a fixed pass bound.
 */
package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.util.CCFManager;
import com.dravera.ie.pascal.project.util.PLCategoryUtil;

import java.util.ArrayList;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

public class PLCCFFormPage extends CCFFormPage implements IPropertyChangedListner,IEditorPart{

	/**
	 * Start index of each category in the CCF item list. Each section runs from its start up to
	 * the next category's start, so the six sections hold items 0-1, 2-3, 4-6, 7-8, 9-10 and
	 * 11-13.
	 */
	private static final int CCF_SEPERATION_CATEGORY_INDEX = 0;	
	private static final int CCF_DIVERSITY_CATEGORY_INDEX = 2;
	private static final int CCF_DESIGN_CATEGORY_INDEX = 4;
	private static final int CCF_ASSESSMENT_CATEGORY_INDEX = 7;
	private static final int CCF_COMPETENCE_CATEGORY_INDEX = 9;
	private static final int CCF_ENVIRONMENTAL_CATEGORY_INDEX = 11;
	private static final int RESULT_DESCRIPTION_LABEL_WIDTH = 80;
	
	/**
	 * Exclusive end of the last section, which therefore covers items 11 to 13.
	 */
	private static final int NUMBER_OF_CCF_CRITERIA_ITEMS = 14;
	private static final int NUMBER_OF_SECTIONS = 6;
	/**
	 * Pass bound checked in setCCFText: a value of 65 or more shows as achieved, and 64 shows as
	 * not achieved.
	 */
	private static final int CCF_BOUND = 65;
	/**
	 * Width hint for the description column of every criterion row.
	 */
	private static final int PREFERRED_WIDTH_FOR_PL_PAGE = 510;
	
	/**
	 * Description texts kept per section so that update can rewrite them. Sections 3 and 6 each
	 * hold two texts, which createSectionDescription fills in creation order.
	 */
	private Text 										section_1;
	private  Text										section_2;
	private  Text										section_3_1;
	private  Text										section_3_2;
	private Text 										section_4;
	private Text 										section_5;	
	private Text 										section_6_1;
	private Text 										section_6_2;
	
	/**
	 * Registers with the singleton event manager here, so the matching removal in dispose must run
	 * or the manager keeps calling this page. The CCF copy and its stored score are read before
	 * any widget exists.
	 */
	public PLCCFFormPage(FormEditor editor, SRFType pModel) {
		super(editor, ProjectMessages.CCFFormPage_CCF_Editor, ProjectMessages.CCFFormPage_CCF_Editor, pModel);

		//Listenes to property changes
		PAScalEventManager.getSingleton().addPropertyChangedListener(this);
		_ccf= CCFManager.getSingleton().copyCorrectItemTextTo(_model.getCCF());
		_ccfFactor= _ccf.getCFFScore();
		tabList=new ArrayList<Control>();
		
		_sections= new Section[NUMBER_OF_SECTIONS];
		_lb_scores= new Label[NUMBER_OF_SECTIONS];
		// Section scores start at zero and are accumulated in addItemToDisplay for criteria that
		// were already checked. The maxima assigned below sum to 15+20+20+5+5+35 = 100.
		_sectionScores=new int[NUMBER_OF_SECTIONS];
		
		//Maximum achievement for each section
		_sectionTotalScores=new int[]{15,20,20,5,5,35};
	}
	
	@Override
	public void createPartControl(Composite parent){
		
		// Update the CCF data for this page from model.
		// The calculated CCF scroe will have only the score computed based on 
		// number of criteria checked and not the CCF factor
		_ccf= CCFManager.getSingleton().copyCorrectItemTextTo(_model.getCCF());
		
		//Calls the super class implementation of create method
		super.createPartControl(parent);
		
		// Help is attached to the parent composite after the superclass has built the page, so a
		// help request anywhere in it opens this page's context help topic.
		parent.addHelpListener(new HelpListener(){

			@Override
			public void helpRequested(HelpEvent e){
				PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CCF_EDITOR_13849"); //$NON-NLS-1$
			}
		});
	}
	
	/**
	 * Removes the registration made in the constructor; without it the singleton manager would
	 * still call propertyChanged on this disposed page.
	 */
	@Override
	public void dispose(){
		//De-registers the listener
		PAScalEventManager.getSingleton().removePropertyChangedListener(this);
		
		super.dispose();
	}
	
	@Override
	public void propertyChanged() {
		// A change raised by this page sets isEventFromCCFPage. That one event is consumed by
		// clearing the flag and skipping the reload, while any other change reloads the CCF data
		// and descriptions. The result label is refreshed in both cases.
		if (isEventFromCCFPage) {
			isEventFromCCFPage=false;
		}else{
			update();			
		}
		setCCFText();	
	}
	
	@Override
	protected void setCCFText(){
		
		// Nothing happens until the result label exists. The model must be an SRFTypePL because it
		// is cast for the category lookup. If the category is not relevant, the label shows black
		// "not relevant" text. Otherwise a value below CCF_BOUND shows dark red "not achieved",
		// and a value such as 65 shows dark green "achieved".
		if (_ccfFactorValueLabel == null)
			return;
		
		String category = PLCategoryUtil.getCategory((SRFTypePL) _model); 
			
		//If the CCF is not relevant
		if (!PLCategoryUtil.isRelevantForCCF(category))
		{
			_ccfFactorValueLabel.setForeground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			_ccfFactorValueLabel.setText(ProjectMessages.PLCCFFormPage_CCF_not_relevant);
		}
		else if(_ccfFactor < CCF_BOUND){
				_ccfFactorValueLabel.setForeground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_DARK_RED));
				_ccfFactorValueLabel.setText(ProjectMessages.PLCCFFormPage_CCF_not_achieved);
				}
			else
			{
				_ccfFactorValueLabel.setForeground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
				_ccfFactorValueLabel.setText(ProjectMessages.PLCCFFormPage_CCF_achieved);
			}
	}

	/**
	 * Builds the six sections in order. sectionIndex rises after each call, so section n passes n
	 * to addCategoryToDisplay, and that index later selects both the score slot and the
	 * description field. Both maps are recreated here, so each build starts with empty button
	 * lookups.
	 */
	@Override
	protected void createCCFcriteriaDisplayArea(Composite parent){		
		
		// Create composite showing all the criteria information 
		//Prepares Hashtables to track Buttons 
		_buttonToIndexHashtable = new Hashtable<Button, Integer>();
		_buttonToSectionIndexHashtable= new Hashtable<Button, Integer>(); 
		
		int sectionIndex = 0;
					
		//Group for Separation/Segregation
		_sections[0]= _toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
		addCategoryToDisplay(CCF_SEPERATION_CATEGORY_INDEX, CCF_DIVERSITY_CATEGORY_INDEX, _sections[0], sectionIndex++);
				
		 //Group for Diversity/Redundancy
		_sections[1]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
		 addCategoryToDisplay(CCF_DIVERSITY_CATEGORY_INDEX, CCF_DESIGN_CATEGORY_INDEX, _sections[1],sectionIndex++);	
		 	 
		 //Group for Complexity/Design/Application
		 _sections[2]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
		 addCategoryToDisplay(CCF_DESIGN_CATEGORY_INDEX, CCF_ASSESSMENT_CATEGORY_INDEX, _sections[2], sectionIndex++);
		
		 //Group for Assessment/Analysis
		 _sections[3]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
		 addCategoryToDisplay(CCF_ASSESSMENT_CATEGORY_INDEX, CCF_COMPETENCE_CATEGORY_INDEX, _sections[3], sectionIndex++);
		
		 //Group for Competence/Training
		 _sections[4]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
		 addCategoryToDisplay(CCF_COMPETENCE_CATEGORY_INDEX, CCF_ENVIRONMENTAL_CATEGORY_INDEX, _sections[4], sectionIndex++);
		
		 //Group for Environmental Control
		 _sections[5]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
		 addCategoryToDisplay(CCF_ENVIRONMENTAL_CATEGORY_INDEX, NUMBER_OF_CCF_CRITERIA_ITEMS, _sections[5], sectionIndex++);
	}

	/**
	 * Lays out one criterion in three columns. Both the reference and the score label are
	 * right-aligned to width three, so a reference of 5 becomes two spaces followed by 5.
	 */
	@Override
	protected void addItemToDisplay(ItemType currentItem, Composite client, int index, int sectionIndex){
		
		GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridLayout.numColumns=3;
		client.setLayout(gridLayout);
		
		String ref_text=String.format("%1$3s",currentItem.getReference());  //$NON-NLS-1$
		Text ref= _toolkit.createText(client, ref_text, SWT.READ_ONLY);
		GridData griddata_ref = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		griddata_ref.widthHint = 30;
        ref.setLayoutData(griddata_ref);
     
        Text desc=createSectionDescription(currentItem, client, sectionIndex);
        // desc is null only when the section index falls outside 0 to 5; that row then gets no
        // description layout data.
        if (desc !=null){
        GridData griddata_desc = new GridData(SWT.BEGINNING,SWT.FILL,false,true);
        griddata_desc.widthHint = PREFERRED_WIDTH_FOR_PL_PAGE;
        desc.setLayoutData(griddata_desc);
        }
       
     
        String score=String.format("%1$3s",currentItem.getScore());//$NON-NLS-1$ 
        Button button=_toolkit.createButton(client, score, SWT.CHECK);
        GridData griddata_btn= new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        griddata_btn.widthHint= 50;
        button.setLayoutData(griddata_btn);	      
		
		// Every check box forwards its clicks to selectionChanged; the default-selection event is
		// ignored.
		button.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				selectionChanged(e);
			}
		});
		
     // to initialize if criteria selected has been done earlier
			if (currentItem.isIsSelected()){
				// Restoring a saved selection adds the item's score to both the overall total and
				// the section total. For example, a checked item scored 5 in section 0 raises
				// _sectionScores[0] by 5 against that section's maximum of 15. The stored score is
				// written back from _ccfFactor unchanged.
				button.setSelection(true);
				_overallCCFscore= _overallCCFscore + currentItem.getScore();
				_ccf.setCFFScore(_ccfFactor);
				
				//Update also section total
				_sectionScores[sectionIndex]+= currentItem.getScore();
			}
     
        // The maps let a selection event find the item index and the section of its button, and
        // tabList collects the buttons in creation order.
        _buttonToIndexHashtable.put(button, new Integer(index));
        _buttonToSectionIndexHashtable.put(button,new Integer(sectionIndex));
        tabList.add(button);
	}
	
	/**
	 * No conversion happens on this page: the overall score itself is returned as the factor, so
	 * 70 stays 70.
	 */
	@Override
	protected double getCCFfactor( double overallCCFscore)
	{
		return overallCCFscore;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.project.ui.editor.pages.impl.CCFFormPage#getResultText()
	 */
	@Override
	protected String getResultText() {
		return ProjectMessages.PLCCFFormPage_CCF_Factor;
	}
	
	/**
	 * Always refreshes _ccf from the model, but rewrites the texts only after
	 * createSectionDescription has made them; a null section_1 means the widgets are not built
	 * yet. Each text gets the non-header items of its range, and its section is packed to fit the
	 * new length.
	 */
	public void update(){
		_ccf= CCFManager.getSingleton().copyCorrectItemTextTo(_model.getCCF());
			
		if (section_1==null)
			return;
		
		String description=getDescriptionsForSection(_ccf, 0, 2);
		section_1.setText(description);
		_sections[0].pack();
		
		description=getDescriptionsForSection(_ccf, 2, 4);
		section_2.setText(description);
		_sections[1].pack();

		description=getDescriptionsForSection(_ccf, 4, 6);
		section_3_1.setText(description);
		_sections[2].pack();
		
		// Section 3 is split between two texts: items 4 and 5 go to the first, and item 6 goes to
		// the second.
		description=getDescriptionsForSection(_ccf, 6, 7);
		section_3_2.setText(description);
		_sections[2].pack();
		
		description=getDescriptionsForSection(_ccf, 7, 9);
		section_4.setText(description);
		_sections[3].pack();

		description=getDescriptionsForSection(_ccf, 9, 11);
		section_5.setText(description);
		_sections[4].pack();
		
		description=getDescriptionsForSection(_ccf, 11, 13);
		section_6_1.setText(description);
		_sections[5].pack();
		
		// Equal bounds select the single item 13 for the second text of section 6.
		description=getDescriptionsForSection(_ccf, 13, 13);
		section_6_2.setText(description);
		_sections[5].pack();

	}
	
	/**
	 * Joins the text of every non-header item in [startIndex, endIndex), one per line, so (2,4)
	 * reads items 2 and 3. When both indices are equal, it reads that one item instead of an empty
	 * range. Thus (13,13) returns item 13 plus a newline, or an empty string if that item is a
	 * header. The parameter shadows the _ccf field.
	 */
	private String getDescriptionsForSection(CCFType _ccf, int startIndex, int endIndex) {
		
		StringBuilder builder=new StringBuilder();
		ItemType itemType;
		
		if (startIndex != endIndex)
			{
			
			for (int i = startIndex; i < endIndex; i++) {
				itemType = _ccf.getItem().get(i);
				
				if (!itemType.isIsHeader()) {
					builder.append(itemType.getText());
					builder.append("\n");
				}
			}
		} else {
			itemType = _ccf.getItem().get(startIndex);
			
			if (!itemType.isIsHeader()) {
				builder.append(itemType.getText());
				builder.append("\n");
			}
		}
		return builder.toString();
	}
	/**
	 * Creates a wrapping read-only text for the item, stores it in its section's field and returns
	 * it. For sections 2 and 5, the first call fills the first field and every later call fills
	 * the second. For the other sections each call replaces the field, so it holds the last text
	 * made. Any other index creates nothing and returns null.
	 */
	private Text createSectionDescription(ItemType currentItem, 
			Composite client, int sectionIndex) {
		
		Text createdText=null;
		switch (sectionIndex) {
		case 0:
			section_1= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
			createdText=section_1;
			break;
		case 1:
			section_2= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
			createdText=section_2;
			break;
		case 2:
			if (section_3_1==null)
			{
				section_3_1= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
				createdText=section_3_1;
			}
			else
			{
			section_3_2= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
			createdText=section_3_2;
			}
			break;
		case 3:
			section_4= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
			createdText=section_4;
			break;
		case 4:
			section_5= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
			createdText=section_5;
			break;
		case 5:
			if (section_6_1==null)
			{
			section_6_1= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
			createdText=section_6_1;
			}
			else
			{
			section_6_2= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
			createdText=section_6_2;
			}
			break;
		default:
			break;
		}
		return createdText;
	}
}
