/*
 * A workbench view that lists the current project's entries in a tree table, with column headings
 * and cell colors that switch between a SIL and a PL layout depending on the project's
 * classification type. The constructor registers the view with the event manager.
 * createPartControl builds the tree, its columns and its providers, then calls propertyChanged.
 * propertyChanged reads the current project from the log manager, sets the part title and hands
 * the model to setProjectModel, which resets the input and calls refreshView to relabel the
 * headers and recolor the result cells. Selection events highlight the row whose data equals the
 * current SRF, and dispose unregisters the listeners and frees the colors this instance created.
 */
package com.dravera.ie.pascal.srfsummary.view;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.util.PLCategoryUtil;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.ViewPart;

/**
 * Provides the summary corresponding to the current project.
 */
public class SRFSummary extends ViewPart implements IPropertyChangedListner, INoObsficatable, ISelectionChangedListener
{
	/**
	 * View ID
	 */
	public static final String ID = "com.dravera.ie.pascal.srfsummary.view.srcfviewer"; //$NON-NLS-1$

	/**
	 * Column names
	 */
	private static final String COLUMN_NAMES[] = { "", //$NON-NLS-1$
			SummaryMessages.SRFCalculationSheet_System_Module, SummaryMessages.SRFSummary_Target_SIL_Level,
			SummaryMessages.SRFSummary_Result, SummaryMessages.SRFSummary_CCF_FACTOR, SummaryMessages.Common_PFH,
			SummaryMessages.SRFSummary_SIL_PFH, SummaryMessages.SRFSummary_SIL_CL,
			SummaryMessages.SRFSummary_Potential_SIL_Level };

	/**
	 * Column indices
	 */
	private static final int MODULE_INDEX = 1;
	/**
	 * In the SIL layout, column 2 holds the target level, column 3 the result text that
	 * updateColors reads, and column 4 the CCF factor.
	 */
	private static final int REQUIRED_SIL_COLUMN_INDEX = 2;
	private static final int TARGET_ACHIEVED_INDEX = 3;
	private static final int CCF_INDEX = 4;

	private static final int PFH_COLUMN_INDEX = 5;
	private static final int SIL_PFH_COLUMN_INDEX = 6;
	private static final int SIL_CL_COLUMN_INDEX = 7;
	private static final int REACHED_SIL_COLUMN_INDEX = 8;
	/**
	 * The PL layout reuses positions 2 to 5 under different headings, and REACHED_PL_INDEX 6 is
	 * its last column. Columns 7 and 8 therefore stay empty at width 0 in PL mode.
	 */
	private static final int TARGET_PL_INDEX = 2;
	private static final int RESULT_PL_INDEX = 3;
	private static final int CCF_PL_INDEX = 4;
	private static final int PFH_PL_INDEX = 5;
	private static final int REACHED_PL_INDEX = 6;

	/**
	 * Colors
	 */
	private final Color PILZ_GREEN = new Color(PAScalDisplay.getDisplay(), 0, 176, 0);
	/**
	 * These colors belong to each instance of this view and are disposed in dispose().
	 */
	private final Color PILZ_YELLOW = new Color(PAScalDisplay.getDisplay(), 255, 131, 8);
	/**
	 * Background for the row marked by highlightItem; a row loses it (reset to white) when another
	 * row is highlighted.
	 */
	private final Color ECLIPSE_HIGHLIGHT = new Color(PAScalDisplay.getDisplay(), 212, 208, 200);

	/**
	 * Model
	 */
	private ProjectType _model;

	/**
	 * The standard.
	 */
	String _standard;

	/**
	 * The parent composite
	 */
	private Composite _parent;

	/**
	 * Prev SRF selected
	 */

	private TreeItem _prevSelected;

	/**
	 * TreeViewer
	 */
	private TreeViewer _treeViewer;
	/**
	 * Label provider created in createPartControl and installed on the viewer there.
	 */
	private CellLabelProvider provider;

	/**
	 * Default Constructor
	 */
	public SRFSummary()
	{
		// Registration happens before createPartControl, so events can arrive while _treeViewer is
		// still null; the handlers check for that.
		PAScalEventManager.getSingleton().addPropertyChangedListener(this);
		PAScalEventManager.getSingleton().addSelectionChangedListener(this);

	}

	/**
	 * @see org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets.Composite).
	 */
	@Override
	public void createPartControl(Composite parent)
	{
		// Double buffering reduces flicker when refreshView repaints the tree.
		Composite container = new Composite(parent, SWT.DOUBLE_BUFFERED);
		container.setLayout(PilzGridLayoutFactory.getGridLayoutZero());
		_treeViewer = new SRFSummaryTreeViewer(this, container, SWT.NONE);

		// Create the viewer and the columns
		Tree tree = _treeViewer.getTree();
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);

		// One column per COLUMN_NAMES entry gives the tree nine columns for good; updateColumns
		// only relabels and resizes them, never adds or removes any.
		for (String name : COLUMN_NAMES)
		{
			TreeColumn treeColumn = new TreeColumn(tree, tree.getStyle());
			treeColumn.setText(name);
			treeColumn.setAlignment(SWT.CENTER);
		}
		ColumnViewerToolTipSupport.enableFor(_treeViewer);

		_treeViewer.setContentProvider(new SRFSummaryContentProvider(this));

		// attach the column label provider

		provider = new SRFSummaryLabelProvider(this);
		_treeViewer.setLabelProvider(provider);

		// Reset before new input so the module-column width hint starts again from zero.
		srfSystemMaxWidth = 0;
		_treeViewer.setInput(_model);
		// Packing after setInput sizes each column to its header and the rows just produced.
		for (int i = 0; i < tree.getColumnCount(); i++)
		{
			tree.getColumn(i).pack();
		}

		// Column 0 has an empty header and is kept at zero width and not resizable, so the user
		// cannot drag it open.
		tree.getColumn(0).setWidth(0);
		tree.getColumn(0).setResizable(false);

		_parent = parent;
		_parent.addHelpListener(new SRFSummaryHelpListener(this));
		// _model was still null at setInput above, because setProjectModel ignores calls made
		// before the viewer exists; this call loads the current project.
		propertyChanged();

	}

	/**
	 * Sets the project model to this view.
	 * @param model
	 */
	public void setProjectModel(ProjectType model)
	{
		// Calls made before createPartControl are dropped, not stored for later.
		if (_treeViewer != null)
		{
			if (model != null)
			{
				_model = model;
				// _standard drives both updateColumns and updateColors; for example "PL" selects
				// the seven PL headings.
				_standard = _model.getProjectStandard().getClassificationType();
				srfSystemMaxWidth = 0;

				_treeViewer.setInput(_model);
				refreshView();
			}
			else
			{
				// With a null model, _model and _standard keep their previous values and
				// refreshView is not called, so the headings of the last project remain.
				srfSystemMaxWidth = 0;
				_treeViewer.setInput(null);
			}
		}
	}

	/**
	 * Refreshes the column headers and the colors of the view.
	 */
	private void refreshView()
	{
		Tree tree = _treeViewer.getTree();
		// Redraw is suspended so the intermediate state, with every header blank at width 0, is
		// never painted.
		tree.setRedraw(false);
		updateColumns();
		updateColors();
		tree.setRedraw(true);
		tree.redraw();
		tree.update();
	}

	/**
	 * Sets the focus to this view.
	 */
	public void setFocus()
	{
		// Handling the situation when view obtains focus before part created
		if (_parent != null)
		{
			refreshView();
			_parent.setFocus();
		}

	}

	/**
	 * Updates the columns headers depending of the selected standard.
	 */
	private void updateColumns()
	{
		if (_treeViewer == null)
			return;
		Tree tree = _treeViewer.getTree();
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);

		// Starting at 1 keeps hidden column 0 at width 0. Clearing every visible column first lets
		// each branch below set only the columns it uses.
		for (int i = 1; i < tree.getColumnCount(); i++)
		{
			tree.getColumn(i).setText(""); //$NON-NLS-1$
			tree.getColumn(i).setWidth(0);
		}

		// A null or empty standard falls back to the SIL headings. Any value other than SIL or PL
		// leaves every visible column blank at width 0.
		if (StringUtil.isStringNullOrEmpty(_standard) || _standard.equals("SIL")) //$NON-NLS-1$
		{
			for (int i = 1; i < COLUMN_NAMES.length; i++)
			{
				tree.getColumn(i).setText(COLUMN_NAMES[i]);
				tree.getColumn(i).setAlignment(SWT.CENTER);
				tree.getColumn(i).pack();

			}
		}

		else if (_standard.equals("PL")) //$NON-NLS-1$
		{
			// Positions match TARGET_PL_INDEX through REACHED_PL_INDEX.
			String[] PL_COLUMN_NAMES = { "", //$NON-NLS-1$
					SummaryMessages.SRFCalculationSheet_System_Module, CommonMessages.GenerateReportAction_TARGET_PL,
					CommonMessages.GenerateReportAction_RESULT, SummaryMessages.SRFSummary_CCF_FACTOR,
					SummaryMessages.Common_PFH, CommonMessages.GenerateReportAction_POTENTIAL_PL };
			for (int i = 1; i < PL_COLUMN_NAMES.length; i++)
			{
				tree.getColumn(i).setText(PL_COLUMN_NAMES[i]);
				tree.getColumn(i).setAlignment(SWT.CENTER);
				tree.getColumn(i).pack();
				// The module column width comes from its header: srfSystemMaxWidth is raised to
				// twice the header length when the header is longer than the current hint, then
				// capped at 100 before SWTUtil.getStringWidth converts it. Example: a 14-character
				// header with a hint of 0 gives 28, which is under 100, so 28 is passed on. With a
				// hint of 20, the 14-character header is not longer, so 20 is kept.
				if (i == 1)
				{
					if (PL_COLUMN_NAMES[i].length() > srfSystemMaxWidth)
						srfSystemMaxWidth = 2 * PL_COLUMN_NAMES[i].length();
					if (srfSystemMaxWidth > 100)
						tree.getColumn(i).setWidth(SWTUtil.getStringWidth(100, tree.getColumn(i).getParent()));
					else
						tree.getColumn(i).setWidth(
								SWTUtil.getStringWidth(srfSystemMaxWidth, tree.getColumn(i).getParent()));

				}

			}
		}
	}

	/**
	 * Updates the part name and the model from the current project.
	 */
	public void propertyChanged()
	{
		// The project comes from the log manager singleton, not from the event.
		ProjectType selectedModel = PAScalSRCFLogManager.getSingleton().getCurrentProject();
		if (selectedModel == null)
		{
			this.setPartName(SummaryMessages._UI_SRCF_Summary_SRCF_OR_SRP_CS);
		}
		// check which standard is selected in currentProject
		else if (selectedModel.getProjectStandard().getClassificationType().compareTo("PL") == 0) //$NON-NLS-1$
		{
			this.setPartName(SummaryMessages._UI_SRCF_Summary_SRP_CS);
		}
		else
		{
			this.setPartName(SummaryMessages._UI_SRCF_Summary_SRCF);
		}
		// Runs even when the view has no viewer yet; setProjectModel then does nothing.
		setProjectModel(selectedModel);
		if (_treeViewer != null)
		{
			// Refreshes labels, such as text that changed within the same project.
			_treeViewer.refresh();
		}
	}

	/**
	 * Removes the listener and disposes the colors.
	 * @see org.eclipse.ui.part.WorkbenchPart#dispose()
	 */
	@Override
	public void dispose()
	{
		// Both the property listener and the selection listener are removed here.
		PAScalEventManager.getSingleton().removePropertyChangedListener(this);
		PAScalEventManager.getSingleton().removeSelectionChangedListener(this);
		// The listeners are removed first, so no later event can reach updateColors or
		// highlightItem after the colors below are disposed.
		super.dispose();
		PILZ_GREEN.dispose();
		PILZ_YELLOW.dispose();
		ECLIPSE_HIGHLIGHT.dispose();
	}

	/**
	 * Setting of the colors in specific cell columns.
	 */
	final void updateColors()
	{
		if (_treeViewer == null)
			return;

		Tree tree = _treeViewer.getTree();
		// cellColor is reset for every row, so a row whose result text matches none of the
		// messages keeps the default foreground.
		Color cellColor = null;

		// Only top-level items are visited, so child rows are never recolored here.
		for (int rowIndex = 0; rowIndex < tree.getItemCount(); rowIndex++)
		{
			TreeItem item = tree.getItem(rowIndex);
			cellColor = null;
			// Column 3's result text picks the color: achieved is green, not achieved is red, and
			// the unassigned, misconfigured or reorder messages are yellow.
			if (item.getText(TARGET_ACHIEVED_INDEX).equals(SummaryMessages.SRFSummary_Target_Achieved))
				cellColor = PILZ_GREEN;
			if (item.getText(TARGET_ACHIEVED_INDEX).equals(SummaryMessages.SRFSummary_Target_Not_Achieved))
				cellColor = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
			if (item.getText(TARGET_ACHIEVED_INDEX).equals(SummaryMessages.SRFSummary_Unassigned_Components))
				cellColor = PILZ_YELLOW;
			if (item.getText(TARGET_ACHIEVED_INDEX).equals(SummaryMessages.SRFSummary_Misconfigured_Components))
				cellColor = PILZ_YELLOW;
			if (item.getText(TARGET_ACHIEVED_INDEX).equals(CommonMessages.PAScalSRCFLogManager_reorder_subsystem_structure))
				cellColor = PILZ_YELLOW;
			// first all black
			item.setForeground(MODULE_INDEX, PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			// The module column is always set to black first. The other colored columns depend on
			// the standard, and any value other than SIL or PL leaves them unchanged.
			if (_standard.equals("SIL")) //$NON-NLS-1$
			{
				item.setForeground(REQUIRED_SIL_COLUMN_INDEX, cellColor);
				item.setForeground(TARGET_ACHIEVED_INDEX, cellColor);
				item.setForeground(PFH_COLUMN_INDEX, cellColor);
				item.setForeground(SIL_PFH_COLUMN_INDEX, cellColor);
				item.setForeground(SIL_CL_COLUMN_INDEX, cellColor);
				item.setForeground(REACHED_SIL_COLUMN_INDEX, cellColor);
			}
			else if (_standard.equals("PL")) //$NON-NLS-1$
			{
				item.setForeground(REQUIRED_SIL_COLUMN_INDEX, cellColor);
				item.setForeground(TARGET_ACHIEVED_INDEX, cellColor);
				item.setForeground(PFH_COLUMN_INDEX, cellColor);
				// In PL mode the SIL constants 2, 3 and 5 address the same cells as
				// TARGET_PL_INDEX, RESULT_PL_INDEX and PFH_PL_INDEX. The CCF column gets its own
				// color below.
				item.setForeground(REACHED_PL_INDEX, cellColor);
				// The CCF column is compared with the CCF_* messages that getCCFAchieved returns.
				if (item.getText(CCF_INDEX).equals(SummaryMessages.SRFSummary_CCF_achieved))
				{
					// Overwriting cellColor here is harmless, because the next row resets it to
					// null.
					cellColor = PILZ_GREEN;
					item.setForeground(CCF_INDEX, cellColor);
				}
				else if (item.getText(CCF_INDEX).equals(SummaryMessages.SRFSummary_CCF_not_achieved))
				{
					cellColor = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
					item.setForeground(CCF_INDEX, cellColor);
				}
				else
				// Case when CCF not relevant.
				{
					// Explicit black keeps the CCF cell from retaining a red or green set by an
					// earlier refresh.
					cellColor = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK);
					item.setForeground(CCF_INDEX, cellColor);
				}

			}
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		if (_treeViewer == null)
			return;
		// The current SRF is read from the log manager; the event's own selection is ignored.
		SRFType selectedSRF = PAScalSRCFLogManager.getSingleton().getCurrentSRF();
		TreeItem[] items = _treeViewer.getTree().getItems();
		for (TreeItem i : items)
		{
			// Every top-level item whose data matches is selected and highlighted. If none match,
			// the previous highlight remains.
			if (i.getData().equals(selectedSRF))
			{
				_treeViewer.getTree().setSelection(i);
				highlightItem(i);
			}
		}
	}

	private void highlightItem(TreeItem item)
	{
		// The old row is reset to white only while its widget still exists, for example not after
		// setInput has rebuilt the items.
		if(!SWTUtil.isDisposed(_prevSelected))
		_prevSelected.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		item.setBackground(ECLIPSE_HIGHLIGHT);
		_prevSelected = item;
	}

	/**
	 * Width hint in characters for the module column, reset to 0 whenever new input is set.
	 */
	int srfSystemMaxWidth;

	/**
	 * @param pl
	 * @return String depending on the relevancy of CCF and whether it is achieved or not.
	 */
	public static String getCCFAchieved(SRFTypePL pl)
	{
		// Relevance is checked first, so a category not relevant for CCF never reaches
		// isCCFAchieved. The three returned messages are the texts updateColors compares in the
		// CCF column.
		if (!(PLCategoryUtil.isRelevantForCCF(PLCategoryUtil.getCategory(pl))))
		{
			return SummaryMessages.SRFSummary_CCF_not_relevant;
		}
		else if (PLCategoryUtil.isCCFAchieved(pl))
		{
			return SummaryMessages.SRFSummary_CCF_achieved;
		}
		return SummaryMessages.SRFSummary_CCF_not_achieved;

	}

}
