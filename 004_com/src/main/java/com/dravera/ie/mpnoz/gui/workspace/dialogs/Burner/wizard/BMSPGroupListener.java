package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

	/**
	 * Listener for PGroup expand and collapse events.
	 *
	 * 
	 */
	public class BMSPGroupListener implements ExpandListener
	{
		private final Composite _groupParent;
		
		/**
		 * These values select the branch in the expand and collapse handlers. Any other value
		 * leaves thisPGroupLayout null, and the heightHint assignment after the switch then
		 * throws.
		 */
		public static final int TOP_CONFIG_PGROUP = 1;
		public static final int BOTTOM_TIMES_PGROUP = 2;

		/**
		 * -1 equals SWT.DEFAULT, so the layout sizes a collapsed pane to its preferred size, which
		 * is its header.
		 */
		public static final int COLLAPSED_HEIGHT = -1;
		/**
		 * A pane gets 280 pixels when it is the only one expanded. When both are expanded they
		 * split the space as 205 on top and 80 at the bottom.
		 */
		public static final int SINGLE_PGROUP_EXPANDED_HEIGHT = 280;

		public static final  int TOP_PGROUP_EXPAND_HEIGHT = 205;
		public static final int BOTTOM_PGROUP_EXPAND_HEIGHT = 80;
		
		private int _pgroupType; 
		
		/** 
		 * Constructor - initialises member
		 * @param outerClassInstance the step times wizard page holding the pgroups
		 * @param pgroupParent parent composite widget that holds this instance 
		 * @param pgroupType one of TOP_CONFIG_PGROUP, BOTTOM_TIMES_PGROUP 
		 * denoting the type of pgroup in the wizard
		 */
		public BMSPGroupListener(BMSStepTimesWizardPage outerClassInstance, Composite pgroupParent, int pgroupType)
		{
			super();
			this.page = outerClassInstance;
			this._pgroupType = COLLAPSED_HEIGHT; 
			this._groupParent = pgroupParent;
			this._pgroupType = pgroupType;
		}
		
		/**
		 * Handler for when a pane item has been collapsed
		 */
		public void itemCollapsed(ExpandEvent e)
		{
			// When collapsing a pane, collapse the relevant group component and expand
			//the other component
			GridData thisPGroupLayout = null; 	//layout of the current pgroup
			GridData otherPGroupLayout = null;	//layout of the other pgroup
			int otherPGroupDestHeight = -1; 	//destination height for the other pgroup
		
			switch (_pgroupType)
			{
				case TOP_CONFIG_PGROUP: //top pgroup, just update its settings
					page._topBurnerConfigPGroup.setIsCollapsed(true);
					thisPGroupLayout = (GridData) page._topBurnerConfigPGroup.getLayoutData();
					
					//now configure the bottom pane to give the extra space
					if (!page._bottomStepTimesPGroup.isCollapsed()) 
					{
						otherPGroupLayout = (GridData) page._bottomStepTimesPGroup.getLayoutData();	
						otherPGroupDestHeight = SINGLE_PGROUP_EXPANDED_HEIGHT;		//make it full size
						otherPGroupLayout.heightHint = otherPGroupDestHeight;
					}
					break;
				
				case BOTTOM_TIMES_PGROUP:
					page._bottomStepTimesPGroup.setIsCollapsed(true);
					thisPGroupLayout = (GridData) page._bottomStepTimesPGroup.getLayoutData();

					//now configure the top pane to give the extra space
					if (!page._topBurnerConfigPGroup.isCollapsed()) 
					{
						otherPGroupLayout = (GridData) page._topBurnerConfigPGroup.getLayoutData();	
						otherPGroupDestHeight = SINGLE_PGROUP_EXPANDED_HEIGHT;		//make it full size
						otherPGroupLayout.heightHint = otherPGroupDestHeight;
					}
					break;
			}

			// The hint is applied after the switch, so an unknown pgroup type fails here.
			thisPGroupLayout.heightHint = BMSPGroupListener.COLLAPSED_HEIGHT;
			
			// Attempt to fix up the layout
			page._topBurnerConfigPGroup.layout(); 		//redo the main layout
			page._topBurnerConfigPGroup.redraw();

			this._groupParent.redraw();
			// pack(true) and layout(true) flush the cached sizes, so the holder composite is
			// re-measured with the new hints before the page lays itself out.
			this._groupParent.pack(true);
			this._groupParent.layout(true); 		//redo the main layout
			
			// The page is laid out last so that it sees the holder's new size.
			page.layout(); 		//redo the main layout
			page.redraw();
		}
		
	 	/**
	 	 * Handler for when an expand event, i.e. button press, has occurred on one of the
	 	 * two PGroup buttons.
	 	 */
		public void itemExpanded(ExpandEvent e)
		{

			//When expanding a pane, resize it and, if the other pane is expanded too, resize that one as well
			GridData thisPGroupLayout = null; 	//layout of the current pgroup
			GridData otherPGroupLayout = null;	//layout of the other pgroup
			int thisPGroupDestHeight = -1; 		// destination layout of this pgroup
			int otherPGroupDestHeight = -1; 	//destination height for the other pgroup
		
			switch (_pgroupType)
			{
				case TOP_CONFIG_PGROUP:
					page._topBurnerConfigPGroup.setIsCollapsed(false);
					thisPGroupLayout = (GridData) page._topBurnerConfigPGroup.getLayoutData();
					
					// Expanding next to a collapsed pane takes the full 280 pixels. Otherwise both
					// panes return to the 205 and 80 split set at page creation.
					if (page._bottomStepTimesPGroup.isCollapsed())	//if the bottom one is already collapsed, increase size of this one
					{
						//increase this composite to the appropriate size
						thisPGroupDestHeight = SINGLE_PGROUP_EXPANDED_HEIGHT; 
					}
					else
					{
						//share the space between both composites
						thisPGroupDestHeight = TOP_PGROUP_EXPAND_HEIGHT;	
						otherPGroupLayout = (GridData) page._bottomStepTimesPGroup.getLayoutData();
						otherPGroupDestHeight = BOTTOM_PGROUP_EXPAND_HEIGHT;		//make bottom pgroup another height
						otherPGroupLayout.heightHint = otherPGroupDestHeight;
					}
		
					break;
				
				case BOTTOM_TIMES_PGROUP:
					page._bottomStepTimesPGroup.setIsCollapsed(false);
					thisPGroupLayout = (GridData) page._bottomStepTimesPGroup.getLayoutData();

					if (page._topBurnerConfigPGroup.isCollapsed())	//if the top one is already collapsed, increase size of this one
					{
						//this composite to the appropriate size
						thisPGroupDestHeight = SINGLE_PGROUP_EXPANDED_HEIGHT; 
					}
					else
					{
						//share the space between both composites
						thisPGroupDestHeight = BOTTOM_PGROUP_EXPAND_HEIGHT;	
						otherPGroupLayout = (GridData) page._topBurnerConfigPGroup.getLayoutData();
						otherPGroupDestHeight = TOP_PGROUP_EXPAND_HEIGHT;		//make top pgroup another height
						otherPGroupLayout.heightHint = otherPGroupDestHeight;
						
					}
					break; 
			}
			
			//register the above decisions against the layout of this pgroup
			thisPGroupLayout.heightHint = thisPGroupDestHeight;
			
			// Attempt to fix up the layout
			page._topBurnerConfigPGroup.layout(); 	//redo the main layout
			page._topBurnerConfigPGroup.redraw();
			
			this._groupParent.redraw();
			this._groupParent.pack(true);
			this._groupParent.layout(true);		//redo the parent layout
			
			page.layout(); 		//redo the main layout
			page.redraw();
		}
		
		/**  Outer class reference so that we can set and get information for this instance.
		 *  
		 */
		final BMSStepTimesWizardPage page;
		
	}
