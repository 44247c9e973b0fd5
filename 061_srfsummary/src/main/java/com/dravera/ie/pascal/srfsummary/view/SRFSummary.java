/*
 * Shows the safety functions of the current project as a flat table in an Eclipse view, one row
 * per SRF element, and switches its column layout between a SIL and a PL form based on the
 * project's classification type. The constructor registers the view with the event manager, and
 * propertyChanged pulls the current project from the log manager, renames the part, swaps the
 * viewer input and refreshes it. After each refresh the rows are recoloured from the result text
 * that the label provider wrote into column 3. The label provider records the longest module name
 * it has shown, and resetColumnLabels uses that width when sizing the PL module column. Selection
 * events highlight the row of the current SRF.
 */
package com.dravera.ie.pascal.srfsummary.view;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.common.util.SILTargetProvider;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.util.PLCategoryUtil;
import com.dravera.ie.pascal.srfsummary.Activator;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.ViewPart;

/**
 * View part that listens for project changes and SRF selection changes from the shared event
 * manager; both callbacks may arrive before the control exists, so each one checks the tree viewer
 * for null.
 */
public class SRFSummary
    extends ViewPart
    implements IPropertyChangedListner, INoObsficatable,
    ISelectionChangedListener {
	
	// =====================================================
	// Class Members
	// =====================================================
    public static final String ID = "com.dravera.ie.pascal.srfsummary.view.srcfviewer";

	/**
	 * the column names and native icons should be added in the order in which
	 * the icons should be returned in the ViewLabelProvider#getColumnImage for
	 * a given index. Use an empty string for the Icon column if it should
	 * contain no text.
	 */
	private static final String[] COLUMN_NAMES = {
	    "",
	    SummaryMessages.SRFCalculationSheet_System_Module,
	    SummaryMessages.SRFSummary_Target_SIL_Level,
	    SummaryMessages.SRFSummary_Result,
	    SummaryMessages.SRFSummary_CCF_FACTOR, 
	    SummaryMessages.Common_PFH,
	    SummaryMessages.SRFSummary_SIL_PFH,
	    SummaryMessages.SRFSummary_SIL_CL,
	    SummaryMessages.SRFSummary_Potential_SIL_Level};
	
	/**
	 * Column indexes for the SIL layout; getColumnText reuses the indexes 1 to 5 for the PL
	 * layout, where they carry the module, target PL, result, CCF and PFH.
	 */
	private static final int MODULE_INDEX = 1;
	
	private static final int REQUIRED_SIL_COLUMN_INDEX = 2;

	private static final int TARGET_ACHIEVED_INDEX =3;
	
	private static final int CCF_INDEX = 4;

	private static final int PFH_COLUMN_INDEX = 5;

	private static final int SIL_PFH_COLUMN_INDEX = 6;

	private static final int SIL_CL_COLUMN_INDEX = 7;

	private static final int REACHED_SIL_COLUMN_INDEX = 8;

	//Data for PL-Standard
	private static final int TARGET_PL_INDEX = 2;
	
	/**
	 * In PL mode only columns 1 to 6 get labels, so columns 7 and 8 keep the zero width set by
	 * resetColumnLabels.
	 */
	private static final int RESULT_PL_INDEX = 3;

	private static final int CCF_PL_INDEX = 4;

	private static final int PFH_PL_INDEX = 5;

	private static final int REACHED_PL_INDEX = 6;

	private TreeViewer _treeViewer;
	private ProjectType _model;
	/**
	 * Classification type of the current project, "SIL" or "PL"; it selects the help context, the
	 * column labels, the cell texts and the colouring, and stays null until a non-null project is
	 * set.
	 */
	private String _standard;

	private Composite _parent;
	private CellLabelProvider provider;
	
    // CHECKSTYLE:OFF
	private final Color PILZ_GREEN = new Color(PAScalDisplay.getDisplay(), 0, 176, 0);
	/**
	 * Like the green colour above, these colours are allocated for each view instance and released
	 * in dispose after the part itself.
	 */
	private final Color PILZ_YELLOW = new Color(PAScalDisplay.getDisplay(), 255, 131, 8);
	private final Color ECLIPSE_HIGHLIGHT = new Color(PAScalDisplay.getDisplay(), 212, 208, 200);
    // CHECKSTYLE:ON

	private TreeItem _prevSelected;
	
	/**
	 * Character count of the longest module name the label provider has rendered; it is reset to
	 * zero whenever the input changes so that a new project is measured afresh.
	 */
	private int srfSystemMaxWidth;

	/**
	 * The constructor
	 */
	public SRFSummary(){
	    // Registration happens before createPartControl, so events can reach the view while
	    // _treeViewer is still null.
	    PAScalEventManager.getSingleton().addPropertyChangedListener(this);
		PAScalEventManager.getSingleton().addSelectionChangedListener(this);
	}

	/**
	 * This is a callback that will allow us to create the viewer and
	 * initialize it.
	 */
	@Override
    @SuppressWarnings("unused")
	public void createPartControl(Composite parent) {
		Composite _swtContainer = new Composite(parent, SWT.DOUBLE_BUFFERED | SWT.EMBEDDED);
		_swtContainer.setLayout(PilzGridLayoutFactory.getGridLayoutZero());

		// Foreground colours are derived from the cell texts, so they must be recomputed each time
		// the viewer re-reads its elements.
		_treeViewer = new TreeViewer(_swtContainer,SWT.NONE){

			@Override
            public void refresh(Object element){
			    super.refresh(element);
				// color the rows again after each refresh
				colorTree();
			}
		};
		final Tree tree = _treeViewer.getTree();
		
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);

		// First, setup the columns
		for (String element : COLUMN_NAMES) {
			// create column with no event listener
			TreeColumn tempColumn = new TreeColumn(tree, tree.getStyle());
			// All nine column names are applied here; resetColumnLabels later relabels or blanks
			// the columns for the active standard.
			tempColumn.setText(element);
			// set the alignment on the column
			tempColumn.setAlignment(SWT.CENTER);
		}

		// Enables the hover text returned by getToolTipText together with the shift, delay and
		// duration set in the label provider.
		ColumnViewerToolTipSupport.enableFor(_treeViewer);
		
		_treeViewer.setContentProvider(new ViewContentProvider());
		provider = new ViewLabelProvider();
		this._treeViewer.setLabelProvider(provider);
		srfSystemMaxWidth = 0;
		// _model is still null unless setProjectModel was not reached yet; propertyChanged below
		// sets the real input.
		this._treeViewer.setInput(_model);

		for (int i =0 ; i < tree.getColumnCount() ; i++) { 
			tree.getColumn(i).pack();
		}
		// Column 0 holds only the status image from getColumnImage and is fixed at zero width so
		// it cannot be dragged open.
		tree.getColumn(0).setWidth(0);
		tree.getColumn(0).setResizable(false);

		this._parent = parent;
		// A null or "SIL" standard opens one help context and "PL" opens the other; any other
		// value opens no help.
		this._parent.addHelpListener(new HelpListener(){
			public void helpRequested(HelpEvent e) {
				if(_standard == null){
				    PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_SUMMARY_62061");
				}else if(_standard.equals("SIL")){
				    PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_SUMMARY_62061");
				}else if(_standard.equals("PL")){
				    PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_SRCF_SUMMARY_13849");
				}
			}
		});		
		
		propertyChanged(); // set current model and update gui
	}

	/**
	 * Does nothing before the viewer exists; a null model clears the input but leaves the previous
	 * _model and _standard in place.
	 */
	public void setProjectModel(ProjectType model) {
		if (this._treeViewer != null) {
			if (model != null) {
				this._model = model;
				this._standard = this._model.getProjectStandard().getClassificationType();
				srfSystemMaxWidth = 0;
				this._treeViewer.setInput(this._model);
				update();
			} else {
				srfSystemMaxWidth = 0;
				this._treeViewer.setInput(null);
			}
		}
	}

	/**
	 * Update the table: Set color and column label.
	 * Redraw is switched off while the labels and colors are updated.
	 */
	private void update() {
		// Redraw is off while columns are relabelled and recoloured so the intermediate states are
		// not painted; labels go first because packing changes widths, not texts.
		Tree tree = this._treeViewer.getTree();
		tree.setRedraw(false);
		resetColumnLabels();
		colorTree();
		tree.setRedraw(true);
		tree.redraw();
		tree.update();
	}

	@Override
    public void setFocus() {
		// Set focus to the parent view
		if (this._parent != null) {
			// The table is relabelled and recoloured each time the view gains focus.
			update(); 
			this._parent.setFocus();
		}
	}

	/**
	 * Clears columns 1 and up to empty text and zero width, then fills them for the standard;
	 * column 0 is left as created, and a null or empty standard gets the SIL layout.
	 */
	private void resetColumnLabels() {
		if (this._treeViewer == null) {
			return;
		}
		Tree tree = this._treeViewer.getTree();
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		
		// First, clear the columns
		for (int i = 1; i < tree.getColumnCount(); i++) {		
			tree.getColumn(i).setText("");			
			tree.getColumn(i).setWidth(0);			
		}
		if (StringUtil.isStringNullOrEmpty(_standard) || _standard.equals("SIL")) {
			for (int i = 1; i < COLUMN_NAMES.length; i++) {
				// set the texts of the column
				tree.getColumn(i).setText(COLUMN_NAMES[i]);		
				// set the alignment on the column
				tree.getColumn(i).setAlignment(SWT.CENTER);
				tree.getColumn(i).pack();
			}
		} else if (_standard.equals("PL")) {
			final String[] PL_COLUMN_NAMES = {
			    "",
			    SummaryMessages.SRFCalculationSheet_System_Module,
			    CommonMessages.GenerateReportAction_TARGET_PL,
			    CommonMessages.GenerateReportAction_RESULT,
			    SummaryMessages.SRFSummary_CCF_FACTOR, 
			    SummaryMessages.Common_PFH,
			    CommonMessages.GenerateReportAction_POTENTIAL_PL};
			for (int i = 1; i < PL_COLUMN_NAMES.length; i++) {
				tree.getColumn(i).setText(PL_COLUMN_NAMES[i]);		
				// set the alignment on the column
				tree.getColumn(i).setAlignment(SWT.CENTER);
				tree.getColumn(i).pack();
				if (i == 1) {
					// The width is only raised here, to twice the header length; for example a
					// 13-character header with a recorded width of 10 sets it to 26.
					if (PL_COLUMN_NAMES[i].length() > srfSystemMaxWidth) {
						srfSystemMaxWidth = PL_COLUMN_NAMES[i].length() * 2;
					}
					// the module column is limited to the width of 100 characters
					if (srfSystemMaxWidth > 100) {
						// Widths are counted in characters and converted to pixels with the tree's
						// font, capped at 100 characters.
						tree.getColumn(i).setWidth(SWTUtil.getStringWidth(100, tree.getColumn(i).getParent()));
					} else {
						tree.getColumn(i).setWidth(SWTUtil.getStringWidth(srfSystemMaxWidth, tree.getColumn(i).getParent()));
					}
				}
			}
		}
	}

	@Override
    public void propertyChanged() {
        // The part name is chosen before the model changes: no project gives the combined name,
        // "PL" the SRP/CS name, anything else the SRCF name.
        ProjectType currentProject = PAScalSRCFLogManager.getSingleton().getCurrentProject();
		if (currentProject == null) {
			this.setPartName(SummaryMessages._UI_SRCF_Summary_SRCF_OR_SRP_CS);
		} else if (currentProject.getProjectStandard().getClassificationType().compareTo("PL") == 0) {
			this.setPartName(SummaryMessages._UI_SRCF_Summary_SRP_CS);
		} else {
			this.setPartName(SummaryMessages._UI_SRCF_Summary_SRCF);
		}

		// setProjectModel already updates labels and colours; the refresh then re-reads the rows,
		// and the overridden refresh recolours them.
		setProjectModel(currentProject);
		if(this._treeViewer != null){
		    this._treeViewer.refresh();
		}
	}

	@Override
    public void dispose() {
	    // Listeners are removed first so no event can reach the view while its widgets and colours
	    // are being released.
	    PAScalEventManager.getSingleton().removePropertyChangedListener(this);
		PAScalEventManager.getSingleton().removeSelectionChangedListener(this);
		// The colours of this view instance are disposed here together with the view.
		super.dispose();
        PILZ_GREEN.dispose();
        PILZ_YELLOW.dispose();
        ECLIPSE_HIGHLIGHT.dispose();
	}

	/**
	 * Colours every top-level row from its column 3 text; the checks run in sequence, so a later
	 * match would overwrite an earlier one, and no match leaves null, which restores the default
	 * foreground.
	 */
	private void colorTree(){
	    if (this._treeViewer == null) {
            return;
        }
		Tree tree = this._treeViewer.getTree();

		TreeItem row = null;
		Color colour = null;

		// The colour is decided from the text in column 3 (result/log message); if no message
		// matches, the colour stays null and the default foreground is used.
		for (int i = 0; i < tree.getItemCount(); i++) {
		    row = tree.getItem(i);
		    colour = null;
		    if (row.getText(3).equals(SummaryMessages.SRFSummary_Target_Achieved))
		        colour = PILZ_GREEN;
		    if (row.getText(3).equals(SummaryMessages.SRFSummary_Target_Not_Achieved))
		        colour = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
		    if (row.getText(3).equals(SummaryMessages.SRFSummary_Unassigned_Components))
		        colour = PILZ_YELLOW;
		    if (row.getText(3).equals(SummaryMessages.SRFSummary_Misconfigured_Components))
		        colour = PILZ_YELLOW;
		    if (row.getText(3).equals(CommonMessages.PAScalSRCFLogManager_reorder_subsystem_structure))
		        colour = PILZ_YELLOW;

			// The module column is always black, whatever the result.
			row.setForeground(MODULE_INDEX, PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			// In SIL mode the CCF column is not recoloured here.
			if (this._standard.equals("SIL")) {
				row.setForeground(REQUIRED_SIL_COLUMN_INDEX, colour);
				row.setForeground(TARGET_ACHIEVED_INDEX, colour);
				row.setForeground(PFH_COLUMN_INDEX, colour);
				row.setForeground(SIL_PFH_COLUMN_INDEX, colour);
				row.setForeground(SIL_CL_COLUMN_INDEX, colour);
				row.setForeground(REACHED_SIL_COLUMN_INDEX, colour);
			} else if (this._standard.equals("PL")) {
				row.setForeground(TARGET_PL_INDEX, colour);
				row.setForeground(RESULT_PL_INDEX, colour);
				row.setForeground(PFH_PL_INDEX, colour);
				row.setForeground(REACHED_PL_INDEX, colour);
				
				// In PL mode the CCF column is recoloured on its own from its text, after the
				// result colour was applied to the other columns; the same colour variable is
				// overwritten here and reset at the start of the next row.
				if (row.getText(CCF_INDEX).equals(SummaryMessages.SRFSummary_CCF_achieved)) {
					colour = PILZ_GREEN;
				} else if (row.getText(CCF_INDEX).equals(SummaryMessages.SRFSummary_CCF_not_achieved)) {
					colour = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
				} else {
					colour = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK);
				}
				row.setForeground(CCF_INDEX, colour);
			}
		}	
	}
	
	/**
	 * This class provides the content for the table.
	 */
	private class ViewContentProvider
			implements ITreeContentProvider {
		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		@Override
		public void dispose() {
		}

		/**
		 * The input must be a ProjectType; its SRF list is copied in order into the returned
		 * array, giving one row per entry.
		 */
		@SuppressWarnings("unchecked")
		@Override
        public Object[] getElements(Object parent) {
			Vector<SRFType> elements = new Vector<SRFType>();
			ProjectType project = (ProjectType) parent;
			Iterator<SRFType> iter = project.getSRF().iterator();
			while (iter.hasNext()) {
				elements.add(iter.next());
			}
			return elements.toArray();
		}

		/**
		 * No element has children, so the tree is shown as a flat table.
		 */
		@Override
        public Object[] getChildren(Object parent) {
			//we are not interested on the structure of the parent element
			return null;
		}

		@Override
        public boolean hasChildren(Object parent) {
			//we are not interested on the structure of the parent element 
			return false;
		}

		@Override
        public Object getParent(Object child) {
            //we are not interested on the structure of the parent element
			return null;
		}

	}

	/**
	 * This class provides the labels for the table.
	 */
	private class ViewLabelProvider
			extends ColumnLabelProvider {

		// CHECKSTYLE:OFF
		
		private Image srcfPassImage = Activator.getImageDescriptor("/icons/app/srf_pass.gif").createImage();

		/**
		 * Each provider instance creates its own three images from the plugin, and dispose
		 * releases them.
		 */
		private Image srcfWarningImage = Activator.getImageDescriptor("/icons/app/srf_warning.gif").createImage();

		private Image srcfFailImage = Activator.getImageDescriptor("/icons/app/srf_error.gif").createImage();
		
		// CHECKSTYLE:ON
		
		@Override
		public void dispose() {
			// dispose locally allocated images
			srcfPassImage.dispose();
			// The fields are nulled after disposal, so the images cannot be handed out again once
			// released.
			srcfPassImage = null;
			srcfWarningImage.dispose();
			srcfWarningImage = null;
			srcfFailImage.dispose();
			srcfFailImage = null;
		}

        /**
         * Casts the element to the PL or SIL subtype by _standard, so rows must match the
         * project's standard; an index not handled by the switch, such as 0, yields an empty
         * string.
         */
        public String getColumnText(Object element, int index) {
			String text = "";

			if (_standard.equals("PL")) {
				SRFTypePL srf = (SRFTypePL) element;
				switch (index) {
				case MODULE_INDEX:
					text = srf.getName();
					break;
				case REQUIRED_SIL_COLUMN_INDEX:
					text = PLTargetProvider.getPLValue(srf.getTarget());
					break;
				case TARGET_ACHIEVED_INDEX:
					text = PAScalSRCFLogManager.getSingleton().getLogMessage(srf.getLog());
					break;
				case CCF_INDEX:
					text = SRFSummary.getCCFAchieved(srf);
					break;
				case PFH_COLUMN_INDEX:
					// The table shows PFH in scientific notation with two decimals, while the
					// tooltip uses five.
					text = InternationalFormat.valueOf(srf.getSrfPFH(), "0.00E00");
					break;
				case REACHED_PL_INDEX:
					text = srf.getReachedValue();
					break;
				}
			} else if (_standard.equals("SIL")) {
				SRFTypeSIL srf = (SRFTypeSIL) element;
				switch (index) {
				case MODULE_INDEX:
					text = srf.getName();
					break;
				case REQUIRED_SIL_COLUMN_INDEX:
					text = SILTargetProvider.getSILValue(srf.getTarget());
					break;
				case TARGET_ACHIEVED_INDEX:
					text = PAScalSRCFLogManager.getSingleton().getLogMessage(srf.getLog());
					break;
				case CCF_INDEX:
					text = InternationalFormat.valueOf(srf.getCCF().getCFFScore(), 20);
					break;
				case PFH_COLUMN_INDEX:
					text = InternationalFormat.valueOf(srf.getSrfPFH(), "0.00E00");
					break;
				case SIL_PFH_COLUMN_INDEX:
					text = SILTargetProvider.getPotentialSILValue(srf.getSrfPFH());
					break;
				case SIL_CL_COLUMN_INDEX:
					final int sil = srf.getSilCL();
					// A SIL CL of zero is shown as the no-correspondence message; any other value,
					// for example 2, is shown as the plain number "2".
					text = sil == 0 ? CommonMessages.TargetProvider_No_correspondence : new Integer(srf.getSilCL()).toString();
					break;
				case REACHED_SIL_COLUMN_INDEX:
					text = SILTargetProvider.getReachedSil(srf.getSrfPFH(), srf.getSilCL());
					break;
				}
			}
			return text;
		}

		@Override
        public String getToolTipText(Object element) {
			if (element instanceof SRFType) {
				// The tooltip is the PFH label, a colon and a tab, then the PFH with five
				// decimals; non-SRF elements get no tooltip.
				String text = SummaryMessages.Common_PFH + ":" + "\t";
				SRFType srf = (SRFType) element;
				text += InternationalFormat.valueOf(srf.getSrfPFH(), "0.00000E00");
				return text;
			}
			return null;
		}

		@Override
        public Point getToolTipShift(Object object) {
			// Tooltip appears 5 pixels right of and below the pointer, after 10 ms, for 5 seconds.
			return new Point(5, 5);
		}

		@Override
        public int getToolTipDisplayDelayTime(Object object) {
			return 10; //msec
		}

		@Override
        public int getToolTipTimeDisplayed(Object object) {
			return 5000; //msec
		}

        /**
         * Only column 0 carries an image; a log of 0 gives the pass icon, 1 the error icon and any
         * other value the warning icon.
         */
        public Image getColumnImage(Object element, int index) {
			if (index != 0) {
				return null;
			}
			
			SRFType srf = (SRFType) element;
			if (srf.getLog() == 0) {
				return this.srcfPassImage;
			}
			if (srf.getLog() == 1) {
				return this.srcfFailImage;
			}
			return this.srcfWarningImage;
			
		}
		
		/* Sets text and image of the cell and keeps track of the
		 * longest module name.
		 */
		@Override
		public void update(ViewerCell cell) {
			// The text and image computed here replace whatever the superclass set on the cell.
			super.update(cell);
			int index = cell.getColumnIndex();
			Object object = cell.getElement();
		
			String columnText = getColumnText(object,index);
			Image columnImage = getColumnImage(object,index);

			cell.setText(columnText);
			cell.setImage(columnImage);
			// A module name of 12 characters rendered while the recorded width is 8 raises it to
			// 12; resetColumnLabels reads this value in PL mode.
			if (index == MODULE_INDEX && columnText.length() > srfSystemMaxWidth) {
				srfSystemMaxWidth = columnText.length();
			}
		}
	}

	
	
	/**
	 * Selects and highlights every top-level row whose element equals the log manager's current
	 * SRF; when nothing matches, the selection and highlight stay unchanged.
	 */
	@Override
    public void selectionChanged(SelectionChangedEvent event) {
		if (this._treeViewer == null) {
			return;
		}
		SRFType srf = PAScalSRCFLogManager.getSingleton().getCurrentSRF();
		TreeItem[] items = this._treeViewer.getTree().getItems();
		for (TreeItem item : items) {
			if(!(item.getData().equals(srf))) {
				// skip items not corresponding to the current SRF
				continue;
			}
			// select and mark item corresponding to the current SRF
			this._treeViewer.getTree().setSelection(item);
			markItem(item);
		}
	}

	/**
	 * Only one row keeps the highlight: the previously marked row is set back to white unless it
	 * has been disposed, then the new row becomes the one to clear next time.
	 */
	private void markItem(TreeItem item) {
		if(!SWTUtil.isDisposed(this._prevSelected)) {
			this._prevSelected.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		}
		item.setBackground(ECLIPSE_HIGHLIGHT);
		this._prevSelected = item;
	}

	/**
	 * PL rows get one of three texts: not relevant when the category does not call for CCF,
	 * otherwise achieved or not achieved; colorTree matches these same texts to colour the CCF
	 * column.
	 */
	public static String getCCFAchieved(SRFTypePL srf) {
		String category = PLCategoryUtil.getCategory(srf);
		if (!PLCategoryUtil.isRelevantForCCF(category)) {
			return SummaryMessages.SRFSummary_CCF_not_relevant;
		}
		if (PLCategoryUtil.isCCFAchieved(srf)) {
			return SummaryMessages.SRFSummary_CCF_achieved;
		}
		return SummaryMessages.SRFSummary_CCF_not_achieved;
	}
}
