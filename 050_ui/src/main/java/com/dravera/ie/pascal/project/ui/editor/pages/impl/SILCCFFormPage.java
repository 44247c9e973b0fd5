/*
 * Builds the SIL variant of the CCF editor page: six criteria sections with a check box per item,
 * plus a step that maps the overall score onto four fixed factors. addItemToDisplay restores saved
 * selections into the totals. For criteria 1A and 1B it keeps the two check boxes exclusive
 * through _1a, _1b and AandBselected. Item 1A must be built before 1B, because 1B's setup and
 * listener read _1a. showModelCCF reapplies the same exclusion after the superclass version runs.
 */
package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.util.CCFManager;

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
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 *  CCF editor page for SIL based projects. It fills in the criteria
 *  sections and computes the CCF factor from the overall score; the
 *  layout is handled by the CCFFormPage superclass.
 */
public class SILCCFFormPage extends CCFFormPage {
	

	/**
	 * Upper score bounds for the factor steps: below 35 gives 0.1, 35 to 64 gives 0.05, 65 to 84
	 * gives 0.02, and 85 to 105 inclusive gives 0.01.
	 */
	private static final int CCF_TEN_PERCENT_BOUND = 35;
	private static final int CCF_FIVE_PERCENT_BOUND = 65;
	private static final int CCF_TWO_PERCENT_BOUND = 85;
	private static final int CCF_ONE_PERCENT_BOUND=105;
	/**
	 * Start index of each category, so the sections cover items 0-4, 5-9, 10-11, 12-14, 15-16 and
	 * 17-19.
	 */
	private static final int CCF_SEPERATION_SEGREGATION_CATEGORY_INDEX = 0;	
	private static final int CCF_DIVERSITY_REDUNDANCY_CATEGORY_INDEX = 5;
	private static final int CCF_COMPLEXITY_DESIGN_APPLICATION_CATEGORY_INDEX = 10;
	private static final int CCF_ASSESSMENT_ANALYSIS_CATEGORY_INDEX = 12;
	private static final int CCF_COMPETENCE_TRAINING_CATEGORY_INDEX = 15;
	private static final int CCF_ENVIRONMENTAL_CONTROL_CATEGORY_INDEX = 17;

	/**
	 * Exclusive end of the last section, which covers items 17 to 19.
	 */
	private static final int NUMBER_OF_CCF_CRITERIA_ITEMS = 20;
	private static final int NUMBER_OF_SECTIONS = 6;
		
		/**
		 * Check boxes of criteria 1A and 1B, recognised by their item text. The listeners and
		 * showModelCCF use them.
		 */
		private Button																_1a;
		private Button																_1b;
		
		/**
		 * Set when 1A is restored as selected, and read when 1B is built to decide which box to
		 * disable.
		 */
		private boolean AandBselected;
		/**
		 * Creates the page, calling the super constructor with the page header ID.
		 */
		public SILCCFFormPage(FormEditor editor, SRFType pModel)
		{
			super(editor, ProjectMessages.CCFFormPage_CCF_Editor, ProjectMessages.CCFFormPage_CCF_Editor, pModel);
			
			_ccf= CCFManager.getSingleton().copyCorrectItemTextTo(_model.getCCF());
			_ccfFactor= _ccf.getCFFScore();
			
			tabList=new ArrayList<Control>();
			
			_sections= new Section[NUMBER_OF_SECTIONS];
			_lb_scores= new Label[NUMBER_OF_SECTIONS];
			// The per-section maxima assigned below sum to 20+38+2+18+4+18 = 100.
			_sectionScores=new int[NUMBER_OF_SECTIONS];
			
			//Maximum achievement for each section
			_sectionTotalScores=new int[]{20,38,2,18,4,18};
		}
		
		@Override
		public void createPartControl(Composite parent){
			super.createPartControl(parent);
			
			// Context help is bound to the parent after the superclass builds the page, using this
			// page's own help topic.
			parent.addHelpListener(new HelpListener(){

				@Override
				public void helpRequested(HelpEvent e){
					PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_CCF_EDITOR_62061"); //$NON-NLS-1$
				}
			});
		}

		/**
		 * Same six-section build as the PL page but with the SIL category bounds. sectionIndex
		 * rises by one per call and becomes the index into _sectionScores.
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
			addCategoryToDisplay(CCF_SEPERATION_SEGREGATION_CATEGORY_INDEX, CCF_DIVERSITY_REDUNDANCY_CATEGORY_INDEX, _sections[0], sectionIndex++);
			
			 //Group for Diversity/Redundancy
			_sections[1]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
			 addCategoryToDisplay(CCF_DIVERSITY_REDUNDANCY_CATEGORY_INDEX, CCF_COMPLEXITY_DESIGN_APPLICATION_CATEGORY_INDEX, _sections[1],sectionIndex++);	
			 	 
			 //Group for Complexity/Design/Application
			 _sections[2]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
			 addCategoryToDisplay(CCF_COMPLEXITY_DESIGN_APPLICATION_CATEGORY_INDEX, CCF_ASSESSMENT_ANALYSIS_CATEGORY_INDEX, _sections[2], sectionIndex++);
			
			 //Group for Assessment/Analysis
			 _sections[3]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
			 addCategoryToDisplay(CCF_ASSESSMENT_ANALYSIS_CATEGORY_INDEX, CCF_COMPETENCE_TRAINING_CATEGORY_INDEX, _sections[3], sectionIndex++);
			
			 //Group for Competence/Training
			 _sections[4]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
			 addCategoryToDisplay(CCF_COMPETENCE_TRAINING_CATEGORY_INDEX, CCF_ENVIRONMENTAL_CONTROL_CATEGORY_INDEX, _sections[4], sectionIndex++);
			
			 //Group for Environmental Control
			 _sections[5]=_toolkit.createSection(parent, ExpandableComposite.EXPANDED | ExpandableComposite.TWISTIE | Section.TITLE_BAR );
			 addCategoryToDisplay(CCF_ENVIRONMENTAL_CONTROL_CATEGORY_INDEX, NUMBER_OF_CCF_CRITERIA_ITEMS, _sections[5], sectionIndex++);
		}

		
 		/**
 		 * Lays out the reference, description and score check box in three columns, with the
 		 * reference and score right-aligned to width three.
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
	     
	        Text desc= _toolkit.createText(client, currentItem.getText(), SWT.MULTI| SWT.WRAP|SWT.READ_ONLY);
	        GridData griddata_desc = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
	        griddata_desc.widthHint = rest;
	        desc.setLayoutData(griddata_desc);
	     
	        String score=String.format("%1$3s",currentItem.getScore());//$NON-NLS-1$ 
	        Button button=_toolkit.createButton(client, score, SWT.CHECK);
	        GridData griddata_btn= new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
	        griddata_btn.widthHint= 50;
	        button.setLayoutData(griddata_btn);	      
			
	        // Criteria 1A and 1B exclude each other
	        if (currentItem.getText().equals(ProjectMessages.CCFEstimationModel_separation_criterion_1A)){
				// A saved 1A selection raises AandBselected before 1B is built.
				if (currentItem.isIsSelected())
					AandBselected=true;
				_1a=button;
				// Checking 1A disables 1B, and unchecking 1A enables it again, before the score is
				// updated.
				_1a.addSelectionListener(new SelectionListener() {				
					
					@Override
					public void widgetSelected(SelectionEvent e) {
						if (_1a.getSelection())
							_1b.setEnabled(false);
						else 
							_1b.setEnabled(true);
						selectionChanged(e);
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {				
					}
				});
			}
			else if (currentItem.getText().equals(ProjectMessages.CCFEstimationModel_separation_criterion_1B))
			{
				// 1B's initial state follows the saved selections. Both checked keeps the flag and
				// disables 1A. Only 1B checked disables 1A. Only 1A checked disables 1B. Neither
				// leaves both boxes enabled. With 1B selected, _1a is dereferenced here, so 1A
				// must come first.
				_1b=button;
				if (currentItem.isIsSelected() && AandBselected){
					AandBselected=true;
					_1a.setEnabled(false);
				}
				else if (currentItem.isIsSelected())
				{
					AandBselected=false;
					_1a.setEnabled(false);
				}
				else if (AandBselected)
				{
					AandBselected=false;
					_1b.setEnabled(false);
				}
				// On a click, 1A checked with 1B unchecked disables 1B and enables 1A. 1B checked
				// disables 1A, and both unchecked enables 1A. The enable state is settled before
				// selectionChanged runs.
				_1b.addSelectionListener(new SelectionListener() {				
					
					@Override
					public void widgetSelected(SelectionEvent e) {
						if (_1a.getSelection() && !_1b.getSelection())
						{
							_1b.setEnabled(false);
							_1a.setEnabled(true);
						}
						else if (_1b.getSelection())
							_1a.setEnabled(false);						
						else
							_1a.setEnabled(true);
						selectionChanged(e);
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {				
					}
				});
			}
			else{
				// All other criteria simply forward to selectionChanged.
				button.addSelectionListener(new SelectionListener() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						selectionChanged(e);
					}
					@Override
					public void widgetDefaultSelected(SelectionEvent e) {				
					}
				});
			}
	        	        
	     //To initialize if criteria selected has been done earlier
			if (currentItem.isIsSelected()){
				// A saved selection adds its score to the overall and section totals; an item
				// scored 3 in section 1 adds 3 to _sectionScores[1], whose maximum is 38. The
				// stored score is overwritten with _ccfFactor unchanged.
				button.setSelection(true);
				_overallCCFscore= _overallCCFscore + currentItem.getScore();
				_ccf.setCFFScore(_ccfFactor);
				
				_sectionScores[sectionIndex]+= currentItem.getScore();
			}
			
	     
	        // The maps resolve a button back to its item index and section, and tabList keeps the
	        // buttons in creation order.
	        _buttonToIndexHashtable.put(button, new Integer(index));
	        _buttonToSectionIndexHashtable.put(button,new Integer(sectionIndex));
	        tabList.add(button);
		}
	
		/** Criteria 1A and 1B exclude each other again as on building the page. */
		@Override
		protected void showModelCCF() {
			super.showModelCCF();
			// Both buttons exist only after 1A and 1B were built. 1A is enabled while 1B is
			// unchecked. 1B stays enabled unless 1A is checked and 1B is not, so with both
			// checked, 1A is disabled and 1B can still be cleared.
			if (_1a != null && _1b != null) {
				_1a.setEnabled(!_1b.getSelection());
				_1b.setEnabled(!_1a.getSelection() || _1b.getSelection());
			}
		}

		@Override
		protected void setCCFText() {
			_ccfFactorValueLabel.setText(InternationalFormat.valueOf(_ccfFactor,20));
		}

		
		
		@Override
		protected double getCCFfactor(double overallCCFscore) {
			// Starts at 0.1 and steps down as the score passes each bound. For example, 70 is not
			// below 35 or 65 but is below 85, giving 0.02, while 34 gives 0.1.
			double ccfFactor=0.1;
			
			if (overallCCFscore < CCF_TEN_PERCENT_BOUND) // Test for lower bound
				ccfFactor=0.1;
			else if (overallCCFscore< CCF_FIVE_PERCENT_BOUND)
				ccfFactor = 0.05;
			else if (overallCCFscore< CCF_TWO_PERCENT_BOUND)
				ccfFactor = 0.02;
			else if (overallCCFscore <= CCF_ONE_PERCENT_BOUND)
				ccfFactor = 0.01;
			
			return ccfFactor;
		}
		
		/* (non-Javadoc)
		 * @see com.dravera.ie.pascal.project.ui.editor.pages.impl.CCFFormPage#getResultText()
		 */
		@Override
		protected String getResultText() {
			return ProjectMessages.CCFFormPage_CCF_Factor;
		}
}
