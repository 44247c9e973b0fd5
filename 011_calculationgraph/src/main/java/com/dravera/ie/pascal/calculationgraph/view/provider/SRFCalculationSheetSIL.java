package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Composite;

/**
 * The implementation of the header and the data area of the SIL calculation
 * Sheet.
 * 
 */
public class SRFCalculationSheetSIL extends SRFCalculationSheet {

	/**
	 * The order of these names must match the CALCULATION_PAGE_*_COLUMN_INDEX constants below,
	 * since the label provider and the width preferences address columns by those indices.
	 */
	public String[] CALCULATION_PAGE_COLUMN_NAMES = new String[] {
		SummaryMessages.SRFCalculationSheet_System_Module,
		SummaryMessages.SRFCalculationSheet_PFx_in___of_the_overall_result,
		SummaryMessages.SRFCalculationSheet_PFH,
		SummaryMessages.SRFCalculationSheet_SILCL,
		SummaryMessages.SRFCalculationSheet_T10D };
	/**
	 * Indices 0 to 4 are positions in CALCULATION_PAGE_COLUMN_NAMES; changing one means reordering
	 * that array too.
	 */
	public static final int CALCULATION_PAGE_NAME_COLUMN_INDEX = 0;
	public static final int CALCULATION_PAGE_PFX_PRECENTAGE_COLUMN_INDEX = 1;
	public static final int CALCULATION_PAGE_PFH_COLUMN_INDEX = 2;
	public static final int CALCULATION_PAGE_SILCL_COLUMN_INDEX = 3;
	public static final int CALCULATION_PAGE_T10D_COLUMN_INDEX = 4;
	static final String TO_BE_ASSIGNED = SummaryMessages.SRFCalculationSheet_To_be_assigned;

	/**
	 * Creates the Calculation Sheet.
	 * 
	 * @param sheetType
	 *            SRFTypeSIL.
	 * @param comp
	 *            The parent composite.
	 */
	public SRFCalculationSheetSIL(final SRFTypeSIL sheetType,
			final Composite comp) {
		super(sheetType, comp);
	}

	/**
	 * Creates the Calculation Sheet.
	 * 
	 * @param comp
	 *            The parent composite.
	 */
	public SRFCalculationSheetSIL(final Composite comp) {
		super(comp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String[] getColumnNames() {
		return CALCULATION_PAGE_COLUMN_NAMES;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IContentProvider createContentProvider() {
		return new SILViewContentProvider(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ILabelProvider createLabelProvider() {
		return new SILViewLabelProvider(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getMissionTimeColumn() {
		return CALCULATION_PAGE_T10D_COLUMN_INDEX;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getSubsystemColumn() {
		return CALCULATION_PAGE_NAME_COLUMN_INDEX;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getPercentColumn() {
		return CALCULATION_PAGE_PFX_PRECENTAGE_COLUMN_INDEX;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getTypeLabel() {
		return "SIL";
	}

	/**
	 * Widths are applied after pack(), because pack() would otherwise resize the columns to their
	 * content and discard the stored widths.
	 */
	@Override
	protected void refreshView() {
		
		/* refresh the viewer */
		this.getTreeViewer().refresh();
		
		// The tree is expanded before packing, so that child rows are created and counted in the
		// packed size.
		this.getTreeViewer().expandAll();
		
		/* pack the tree */
		this.getTreeViewer().getTree().pack();

		/* get default reference to the preference store */
		IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();

		/* apply preferences to the columns layout */
		this.getTreeViewer().getTree().getColumn(
				this.getSubsystemColumn())
				.setWidth(
						store.getInt("silGraphSubssytemWidth")); 
		// Each preference key here must match the key written in saveWidths, or stored widths are
		// never read back.
		this.getTreeViewer().getTree()
				.getColumn(this.getPercentColumn())
				.setWidth(
						store.getInt("silGraphPercentageWidth")); 
		this.getTreeViewer().getTree()
				.getColumn(CALCULATION_PAGE_PFH_COLUMN_INDEX).setWidth(
						store.getInt("silGraphPfhWidth")); 
		this.getTreeViewer().getTree()
				.getColumn(CALCULATION_PAGE_SILCL_COLUMN_INDEX)
				.setWidth(
						store.getInt("silGraphSilClWidth")); 
		this.getTreeViewer().getTree()
				.getColumn(this.getMissionTimeColumn())
				.setWidth(
						store.getInt("silGraphMissionTimeWidth")); 
	}

	/**
	 * Stores the current width of each column under the same keys that refreshView
	 * reads, so a resized layout survives the next refresh.
	 */
	public void saveWidths() {
		/* get default reference to the preference store */
		IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();

		// The key keeps the spelling "Subssytem"; correcting it in only one of the two methods
		// would drop the saved width.
		store.setValue("silGraphSubssytemWidth", this.getTreeViewer().getTree() 
						.getColumn(this.getSubsystemColumn()).getWidth());
		store.setValue("silGraphPercentageWidth", this.getTreeViewer().getTree()
						.getColumn(this.getPercentColumn()).getWidth());
		store.setValue("silGraphPfhWidth", this.getTreeViewer().getTree() 
						.getColumn(CALCULATION_PAGE_PFH_COLUMN_INDEX).getWidth());
		store.setValue("silGraphSilClWidth", this.getTreeViewer().getTree() 
						.getColumn(CALCULATION_PAGE_SILCL_COLUMN_INDEX).getWidth());
		store.setValue("silGraphMissionTimeWidth", this.getTreeViewer().getTree() 
						.getColumn(this.getMissionTimeColumn()).getWidth());
	}
}
