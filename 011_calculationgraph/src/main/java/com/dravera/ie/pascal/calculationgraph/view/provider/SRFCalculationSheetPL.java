/*
 * Shows the PL results of one safety function as a tree table: the function at the root, its
 * virtual channels below it, and configured components as leaves. PLViewContentProvider builds
 * that hierarchy. Root children come from the PLGraphDataProvider singleton. For categorised
 * single-component subsystems it adds a second-channel copy of each two-channel component.
 * PLViewLabelProvider fills thirteen columns per element type and picks a foreground colour from
 * log messages, MTTFd thresholds and PL targets. refreshView reads the column widths from the
 * common preference store and saveWidths writes them back under the same keys; mission-time cells
 * below 20 years set the sheet's columnVisible flag.
 */
package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.calculationgraph.Activator;
import com.dravera.ie.pascal.calculationgraph.CalculationServiceConsumer;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.ColorFactory;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;
import com.dravera.ie.pascal.project.util.PLCategoryUtil;
import com.dravera.ie.pascal.project.util.PLGraphDataProvider;
import com.dravera.ie.pascal.project.util.ProjectDeviceTypeFilters;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A Tree that displays PL data and the results.
 */
public class SRFCalculationSheetPL extends SRFCalculationSheet {
	
	/**
	 * Header texts in column order; each position must match the COLUMN_*_INDEX constant below,
	 * because getColumnNames hands this array out as the column list.
	 */
	public String[] CALCULATION_PAGE_COLUMN_NAMES = {
			SummaryMessages.SRFCalculationSheetPL_subsystem_channel, 
			SummaryMessages.SRFCalculationSheetPL_contribution_pl, 
			SummaryMessages.SRFCalculationSheetPL_pl, 
			SummaryMessages.SRFCalculationSheetPL_pfhd,
			SummaryMessages.SRFCalculationSheetPL_category,
			SummaryMessages.SRFCalculationSheetPL_dc_average,
			SummaryMessages.SRFCalculationSheetPL_mttfd_limited,
			SummaryMessages.SRFCalculationSheetPL_mttfd_symmetrised, 
			SummaryMessages.SRFCalculationSheetPL_MTTFd_per_channel_1_short,
			SummaryMessages.SRFCalculationSheetPL_MTTFd_per_channel_2_short,
			SummaryMessages.SRFCalculationSheetPL_diagnostic_coverage, 
			SummaryMessages.SRFCalculationSheetPL_mission_time,
			SummaryMessages.SRFCalculationSheetPL_ccf};

	/**
	 * Tooltip texts in the same order and count as the headers; category, DC average, symmetrised
	 * MTTFd and the two per-channel MTTFd entries use their long forms here.
	 */
	public String[] CALCULATION_PAGE_COLUMN_NAMES_TOOLTIP = {
			SummaryMessages.SRFCalculationSheetPL_subsystem_channel,
			SummaryMessages.SRFCalculationSheetPL_contribution_pl,
			SummaryMessages.SRFCalculationSheetPL_pl, 
			SummaryMessages.SRFCalculationSheetPL_pfhd,
			SummaryMessages.SRFCalculationSheetPL_Category_long,
			SummaryMessages.SRFCalculationSheetPL_DC_average_long,	
			SummaryMessages.SRFCalculationSheetPL_mttfd_limited,
			SummaryMessages.SRFCalculationSheetPL_MTTFd_symmetrized, 
			SummaryMessages.SRFCalculationSheetPL_MTTFd_per_channel_1_long, 
			SummaryMessages.SRFCalculationSheetPL_MTTFd_per_channel_2_long,
			SummaryMessages.SRFCalculationSheetPL_diagnostic_coverage, 
			SummaryMessages.SRFCalculationSheetPL_mission_time,
			SummaryMessages.SRFCalculationSheetPL_ccf};

	// index of columns within tree of the result table
	public final static int COLUMN_SUBSYSTEM_INDEX     = 0;
	public final static int COLUMN_PERCENT_INDEX       = 1;
	public final static int COLUMN_PL_INDEX            = 2;
	public final static int COLUMN_PFH_INDEX           = 3;
	public final static int COLUMN_CAT_INDEX           = 4;
	public final static int COLUMN_DCAVG_INDEX         = 5;
	public final static int COLUMN_MTTFD_LTD_INDEX     = 6;
	public final static int COLUMN_MTTFD_INDEX         = 7;
	public final static int COLUMN_CHAN_1_INDEX        = 8;
	public final static int COLUMN_CHAN_2_INDEX        = 9;
	public final static int COLUMN_DC_COMP_INDEX       = 10;
	public final static int COLUMN_MISSION_INDEX 	   = 11;
    /**
     * The last index is 12, so the thirteen constants line up one-to-one with the thirteen header
     * and tooltip entries.
     */
    public final static int COLUMN_CCF_INDEX  		   = 12;
	
    /**
    * Checks whether the subsystem of a virtual channel has two channels.
    */
	private boolean isTwoChannelSubsystem(
		VirtualChannel vc) {
			// The tests run in order and the first hit wins. First, the subsystem's component
			// count is the string "Two". Next, more than one configured component. Last, a channel
			// component with no original that is not single-channel. Example: a subsystem with
			// count "One" and a single configured two-channel component fails the first two tests,
			// but the third finds that component and returns true.
			boolean isTwoChannelArchitecture = false;
			
			// check whether number of components = two
			if (vc.getSubsystem().getNumberOfcomponents().equals("Two")) {
				isTwoChannelArchitecture = true;
			} else {
				// check whether more than one component is configured
				if (vc.getSubsystem().getConfiguredComponent().size() > 1) {
					isTwoChannelArchitecture = true;
				} else {
					// check whether we have a heterogeneous subsystem 
					boolean isHeterogeneousSubsystem = false;
					// Components carrying an original component are left out of this test;
					// getChildren marks its second-channel copies this way.
					for (int i = 0; i < vc.getComponents().size(); i++) {
						if (vc.getComponents().get(i).getOriginalComponent() == null && 
								!vc.getComponents().get(i).isSingleChannelArchitecture()) {
							isHeterogeneousSubsystem = true;
							break;
						}
					}
					if (isHeterogeneousSubsystem) {
						isTwoChannelArchitecture = true;
					}
				}
			}
			return isTwoChannelArchitecture;
		}

	/**
	 * @param _srfType
	 *            Root of the tree to display.
	 * @param _parent
	 *            the parent composite
	 */
	public SRFCalculationSheetPL(SRFTypePL _srfType, Composite _parent) {
		// The PL safety function becomes the model of the base sheet, which later drives the tree
		// input and the colour lookup in getForeground.
		super(_srfType, _parent);
	}
	
	/**
	 * The tree for PL.
	 * 
	 * @param _result
	 *            the parent composite
	 */
	public SRFCalculationSheetPL(Composite _result) {
		super(_result);
	}

	/**
	 * Returns the public field itself, so any change made to that array also changes the headers
	 * handed out.
	 */
	@Override
	protected String[] getColumnNames() {
		return CALCULATION_PAGE_COLUMN_NAMES;
	}

	/**
	 * The provider keeps this sheet so hasChildren can reuse isTwoChannelSubsystem and stay
	 * consistent with the label provider.
	 */
	@Override
	protected IContentProvider createContentProvider() {
		return new PLViewContentProvider(this);
	}

	/**
	 * The label provider keeps this sheet to call isDeviceAssigned, getDeviceName and
	 * isTwoChannelSubsystem, and to set columnVisible.
	 */
	@Override
	protected ILabelProvider createLabelProvider() {
		return new PLViewLabelProvider(this);
	}

	/**
	 * The next three hooks tell the base sheet which columns hold mission time, subsystem names
	 * and percentages; they must stay equal to the matching index constants.
	 */
	@Override
	protected int getMissionTimeColumn() {
		return COLUMN_MISSION_INDEX;
	}

	@Override
	protected int getSubsystemColumn() {
		return COLUMN_SUBSYSTEM_INDEX;
	}

	@Override
	protected int getPercentColumn() {
		return COLUMN_PERCENT_INDEX;
	}

	@Override
	protected String getTypeLabel() {
		return "PL";
	}
	
	/**
	 * Selects the tree item matching the given selection.
	 */
	@Override
	protected void selectInTree(ISelection _selection) {
		// Clearing first means a search that finds nothing leaves the tree with no selection.
		clearSelection();

		// get selection and search for the item
		
		Object selection  = ((IStructuredSelection) _selection).getFirstElement();
		SRFType srf = null;
		SRPType srp = null;
		boolean isSrf = false;
		boolean isSrp = false;
		boolean isCC = false;
		ConfiguredComponentType cc = null;
		
		
		if (selection instanceof SRFType) {
			isSrf = true;
			srf = (SRFType) selection;
		} else if (selection instanceof SRPType) {
			isSrp = true;
			srp = (SRPType) selection;
		} else if (selection instanceof ConfiguredComponentType) {
			isCC = true;
			cc = (ConfiguredComponentType) selection;
			// The component's parent subsystem is kept so that, if no row for the component itself
			// exists, a row from the same subsystem can be selected.
			srp = cc.getParentSRP();
		
		}
		
		// The search covers three levels: root rows, their children and grandchildren. It returns
		// on the first match in top-down order, so a higher row wins over a deeper one.
		for (TreeItem treeItem : getTreeViewer().getTree().getItems()) {
			if (isSrf) {
				if (treeItem.getData().equals(srf)) {
					selectItem(treeItem);
					return;
				}
			}	
			// For a safety-function selection with no matching root, this inner loop still runs
			// but changes nothing, since neither isSrp nor isCC is set.
			for (TreeItem treeItem2 : treeItem.getItems()) {
				// A subsystem matches a channel row whose subsystem equals it, or a component row
				// that belongs to its configured components.
				if (isSrp) {
					if (treeItem2.getData() instanceof VirtualChannel) {
						if (((VirtualChannel)treeItem2.getData()).getSubsystem().equals(srp)) {
							selectItem(treeItem2);
							return;
						}
					} else if (treeItem2.getData() instanceof ConfiguredComponentType) {						
						ConfiguredComponentType cct = (ConfiguredComponentType)treeItem2.getData();
						if (srp.getConfiguredComponent().contains(cct)) {
							selectItem(treeItem2);
							return;
						}
					}
				} else if (isCC) {
					// For a component, an exact third-level row is tried first. After that comes a
					// channel row that contains the component, then any second-level component of
					// the same subsystem. Example: a single-component channel has no child rows,
					// so its channel row is selected.
					TreeItem[] children = treeItem2.getItems();
					for (TreeItem treeItem3 : children) {
						if (treeItem3.getData().equals(selection)) {
							selectItem(treeItem3);
							return;
						}
					}
					if (treeItem2.getData() instanceof VirtualChannel) {			
						if (((VirtualChannel)treeItem2.getData()).getComponents().contains(cc)) { 
							selectItem(treeItem2);
							return;
						}
					} else if (treeItem2.getData() instanceof ConfiguredComponentType) {						
						ConfiguredComponentType cct = (ConfiguredComponentType)treeItem2.getData();
						// Guards the same-subsystem fallback against a component whose parent
						// subsystem is null.
						if (srp != null && srp.getConfiguredComponent().contains(cct)) {
							selectItem(treeItem2);
							return;
						}
					}
				}			
			}
		}
		
		
		
	}

	@Override
	protected void refreshView() {
		// Refresh, expand and pack run before the widths are set, so every row exists and the
		// stored widths override the packed sizes.
		getTreeViewer().refresh();
		getTreeViewer().expandAll();
		getTreeViewer().getTree().pack();
		// A key that was never stored and has no default reads as 0 from a JFace preference store,
		// which gives that column zero width. Each key string must match the one used in
		// saveWidths exactly.
		IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();

		// 1st column = subsystem
		getTreeViewer().getTree().getColumn(COLUMN_SUBSYSTEM_INDEX).setWidth(store.getInt("plGraphSubssytemWidth"));
		// 2nd column = %
		getTreeViewer().getTree().getColumn(getPercentColumn()).setWidth(store.getInt("plGraphPercentageWidth"));
		// 3rd column = PL
		getTreeViewer().getTree().getColumn(COLUMN_PL_INDEX).setWidth(store.getInt("plGraphPLWidth"));
		// 4th column = PFH (Mean)
		getTreeViewer().getTree().getColumn(COLUMN_PFH_INDEX).setWidth(store.getInt("plGraphPfhWidth"));
		// 5th column = CAT
		getTreeViewer().getTree().getColumn(COLUMN_CAT_INDEX).setWidth(store.getInt("plGraphCatWidth"));
		// 6th column = DC(AVG)
		getTreeViewer().getTree().getColumn(COLUMN_DCAVG_INDEX).setWidth(store.getInt("plGraphDCAvgWidth"));
		// 7th column = MTTFD(ltd)
		getTreeViewer().getTree().getColumn(COLUMN_MTTFD_LTD_INDEX).setWidth(store.getInt("plGraphMTTFDLimitedWidth"));
		// 8th column = MTTFD(sym)
		getTreeViewer().getTree().getColumn(COLUMN_MTTFD_INDEX).setWidth(store.getInt("plGraphMTTFDWidth"));
		// 9th column = CHAN1 MTTFD
		getTreeViewer().getTree().getColumn(COLUMN_CHAN_1_INDEX).setWidth(store.getInt("plGraphMTTFChan1Width"));
		// 10th column = CHAN2 MTTFD
		getTreeViewer().getTree().getColumn(COLUMN_CHAN_2_INDEX).setWidth(store.getInt("plGraphMTTFChan2Width"));
		// 11th column = DC (comp)
		getTreeViewer().getTree().getColumn(COLUMN_DC_COMP_INDEX).setWidth(store.getInt("plGraphDCCompWidth"));
		// 12th column = Mission Time
		getTreeViewer().getTree().getColumn(getMissionTimeColumn()).setWidth(store.getInt("plGraphMissionTimeWidth"));
        // 13th colum = common cause failure
		getTreeViewer().getTree().getColumn(COLUMN_CCF_INDEX).setWidth(store.getInt("plGraphCcfWidth"));
	}
	
	/**
	 * Stores each column's current width under the key refreshView reads, so the next refresh
	 * restores the layout the user left.
	 */
	public void saveWidths(){
		IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
		store.setValue("plGraphSubssytemWidth", getTreeViewer().getTree().getColumn(COLUMN_SUBSYSTEM_INDEX).getWidth());
		store.setValue("plGraphPercentageWidth", getTreeViewer().getTree().getColumn(getPercentColumn()).getWidth());
		store.setValue("plGraphPLWidth", getTreeViewer().getTree().getColumn(COLUMN_PL_INDEX).getWidth());
		store.setValue("plGraphPfhWidth", getTreeViewer().getTree().getColumn(COLUMN_PFH_INDEX).getWidth());
		store.setValue("plGraphCatWidth", getTreeViewer().getTree().getColumn(COLUMN_CAT_INDEX).getWidth());
		store.setValue("plGraphDCAvgWidth", getTreeViewer().getTree().getColumn(COLUMN_DCAVG_INDEX).getWidth());
		store.setValue("plGraphMTTFDLimitedWidth", getTreeViewer().getTree().getColumn(COLUMN_MTTFD_LTD_INDEX).getWidth());
		store.setValue("plGraphMTTFDWidth", getTreeViewer().getTree().getColumn(COLUMN_MTTFD_INDEX).getWidth());
		store.setValue("plGraphMTTFChan1Width", getTreeViewer().getTree().getColumn(COLUMN_CHAN_1_INDEX).getWidth());
		store.setValue("plGraphMTTFChan2Width", getTreeViewer().getTree().getColumn(COLUMN_CHAN_2_INDEX).getWidth());
		store.setValue("plGraphDCCompWidth", getTreeViewer().getTree().getColumn(COLUMN_DC_COMP_INDEX).getWidth());
		store.setValue("plGraphMissionTimeWidth", getTreeViewer().getTree().getColumn(getMissionTimeColumn()).getWidth());
		store.setValue("plGraphCcfWidth", getTreeViewer().getTree().getColumn(COLUMN_CCF_INDEX).getWidth());
	}

	/**
	 * Delivers the content of the result table / tree.
	 */
	static class PLViewContentProvider implements ITreeContentProvider {
		/**
		 * Used in hasChildren so the expand decision matches the two-channel test the label
		 * provider uses.
		 */
		final SRFCalculationSheetPL sheet;

		PLViewContentProvider(SRFCalculationSheetPL _srfCalculationSheetPL) {
			this.sheet = _srfCalculationSheetPL;
		}

		@Override
		public void dispose() {
			// Releases the colours held by ColorFactory, the same factory getForeground uses for
			// its default black.
			ColorFactory.disposeColor();
		}

		/**
		 * The provider keeps no state per input, so an input change needs no work.
		 */
		@Override
		public void inputChanged(Viewer _arg0, Object _arg1, Object _arg2) {
		}

		@Override
		public Object[] getChildren(Object _o) {
			// A safety-function row gets its children from the graph data provider; the cast
			// assumes a PL safety function.
			if (_o instanceof SRFType) {
				PLGraphDataProvider pLGraphDataProvider = PLGraphDataProvider.getSingleton();
				return pLGraphDataProvider.getChildren((SRFTypePL) _o);
			} else if (_o instanceof VirtualChannel) {
				VirtualChannel vc = (VirtualChannel) _o;
				SRPTypePL subsystem = vc.getSubsystem();
				// This branch lists the subsystem's configured components, not the channel's own
				// component list. Each non-single-channel component is followed by a fresh copy
				// marked channel "2" that points back to it. Example: configured [A two-channel, B
				// single] gives [A, A copy, B]. The copies are new objects on each call.
				if(subsystem.isSetCategory() & subsystem.getNumberOfcomponents().equals("One")) {
					List modifiedComponents = new ArrayList();

					for(ConfiguredComponentType cc: subsystem.getConfiguredComponent()) {
						modifiedComponents.add(cc);

						// check whether component is homogeneous or not
						if (!cc.isSingleChannelArchitecture()) {
							ConfiguredComponentType copy = EcoreUtil.copy(cc);

							copy.setChannelNo("2");
							copy.setDisplayNumber(cc.getDisplayNumber());
							copy.setOriginalComponent(cc);
							modifiedComponents.add(copy);
						}
					}
					return modifiedComponents.toArray();
				} else {
					// Other channels list their components only when there are at least two. A
					// single-component channel stays a leaf and shows its component in the channel
					// row itself.
					if(vc.getComponents().size() > 1) {
						return vc.getComponents().toArray();
					}
				}
			}
			return null;
		}

		@Override
		public Object[] getElements(Object _o) {
			// The viewer input must be a Vector; any other input type fails this cast with a
			// ClassCastException.
			Vector<?> v = (Vector<?>) _o;
			return v.toArray();
		}

		@Override
		public Object getParent(Object _arg0) {
			// Parents are not tracked, so the viewer cannot walk upward from an element.
			return null;
		}

		@Override
		public boolean hasChildren(Object _element) {

			// A safety function has children when it has virtual channels or, failing that, at
			// least one subsystem.
			if (_element instanceof SRFType) {
				SRFTypePL srf = (SRFTypePL) _element;
				if (srf.getVirtualChannels().size() > 0) {
					return true;
				} else {
					return !srf.getSRP().isEmpty();
				}
			} else if (_element instanceof VirtualChannel) {
				VirtualChannel vc = (VirtualChannel) _element;
				SRPTypePL subsystem = vc.getSubsystem();
				// For categorised single-component subsystems this asks the two-channel test
				// rather than counting getChildren's list. So a subsystem with one single-channel
				// component shows as a leaf.
				if(subsystem.isSetCategory() & subsystem.getNumberOfcomponents().equals("One")) {
					return sheet.isTwoChannelSubsystem(vc);
				} else {

					if(((VirtualChannel)_element).getComponents().size() > 1) {
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Delivers the labels of the result table / tree.
	 */
	static class PLViewLabelProvider extends LabelProvider implements IColorProvider,
			ITableLabelProvider {
		/**
		 * Each of the three images below is created once here and released in dispose; dispose may
		 * run only once, since it nulls the fields it disposes.
		 */
		final SRFCalculationSheetPL sheet;

		// image resources
		private Image componentTypeImage;
		private Image srfTypeImage;
		private Image virtualChannelImage;

		PLViewLabelProvider(SRFCalculationSheetPL _srfCalculationSheetPL) {
			componentTypeImage = Activator.getImageDescriptor("icons/full/obj16/ComponentType.gif").createImage();
			srfTypeImage = Activator.getImageDescriptor("icons/full/obj16/SRFType.gif").createImage();
			virtualChannelImage = Activator.getImageDescriptor("icons/full/obj16/VirtualChannel.gif").createImage();
			sheet = _srfCalculationSheetPL;
		}

		@Override
		public void dispose() {
			componentTypeImage.dispose();
			componentTypeImage = null;

			srfTypeImage.dispose();
			srfTypeImage = null;
			
			virtualChannelImage.dispose();
			virtualChannelImage = null;
		}

		@Override
		public Color getBackground(Object _element) {
			// Null leaves every row on the viewer's default background.
			return null;
		}

		/**
		 * True only when the safety function's EMF container is a project whose standard string
		 * equals the PL_3 literal. Any other container, or a missing standard, gives false. The
		 * result feeds the limited-MTTFd calculation.
		 */
		private boolean isPL3Project(SRFTypePL _srfType) {
			if (_srfType != null && _srfType.eContainer() != null && _srfType.eContainer() instanceof ProjectType) {
				ProjectType projectType = (ProjectType) _srfType.eContainer();
				if (projectType != null) {
					ProjectStandard projectStandard = projectType
							.getProjectStandard();
					if (projectStandard != null
							&& projectStandard.getStandard().equals(PLStandards.PL_3
									.getLiteral())) {
						return true;
					}
				}

			}
			return false;
		}
		
		@Override
		public Color getForeground(Object _element) {
			// we use default as standard
			Color fg = ColorFactory.getColor(new RGB(0, 0, 0));

			// but if it has a status color change it.
			if (_element instanceof SRFType) {
				// Log with colour information
				SRFType srf = (SRFType) _element;
				// A safety function is coloured by its log message: unassigned or misconfigured
				// components give the error colour, target achieved gives OK, and not achieved
				// gives system red. Any other message keeps black.
				if (PAScalSRCFLogManager.getSingleton().getLogMessage(srf.getLog())
						.equals(SummaryMessages.SRFSummary_Unassigned_Components)) {
					// Unassigned
					fg = SRFCalculationSheetPL.ERROR_COLOR;
				} else if (PAScalSRCFLogManager.getSingleton().getLogMessage(srf.getLog())
						.equals(SummaryMessages.SRFSummary_Target_Achieved)) {
					// Target achieved
					fg = SRFCalculationSheetPL.OK_COLOR;
				} else if (PAScalSRCFLogManager.getSingleton().getLogMessage(srf.getLog())
						.equals(SummaryMessages.SRFSummary_Target_Not_Achieved)) {
					// Target not achieved
					fg = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
				} else if (PAScalSRCFLogManager.getSingleton().getLogMessage(srf.getLog())
						.equals(SummaryMessages.SRFSummary_Misconfigured_Components)) {
					// Misconfigured
					fg = SRFCalculationSheetPL.ERROR_COLOR;
				}
			} else if (_element instanceof VirtualChannel) {
				VirtualChannel vc = (VirtualChannel) _element;

				// Channels under the PL3 rule use a 30-year MTTFd limit with the warning colour;
				// other channels use a 3-year limit with the error colour. A value of 0.0 counts
				// as unset and is skipped. Example: PL3 channel with channel-1 MTTFd 25, channel 2
				// at 0 and overall 40 gives the warning colour.
				if (PAScalRuleHandler.getSingleton().isChannelRequiredToValidateAgainstPL3ProjectCriteria(vc)) {
					if (vc.getChannel1_MTTFd() != 0.0 && vc.getChannel1_MTTFd() < 30.0) {
						fg = SRFCalculationSheetPL.WARNING_COLOR;
					} else if (vc.getChannel2_MTTFd() != 0.0 && vc.getChannel2_MTTFd() < 30.0) {
						fg = SRFCalculationSheetPL.WARNING_COLOR;
					} else if (vc.getMTTFd() != 0.0 && vc.getMTTFd() < 30.0) {
						fg = SRFCalculationSheetPL.WARNING_COLOR;
					}else {
						fg = SRFCalculationSheetPL.OK_COLOR;
					}
				}  else {
					if (vc.getChannel1_MTTFd() != 0.0 && vc.getChannel1_MTTFd() < 3.0) {
						fg = SRFCalculationSheetPL.ERROR_COLOR;
					} else if (vc.getChannel2_MTTFd() != 0.0 && vc.getChannel2_MTTFd() < 3.0) {
						fg = SRFCalculationSheetPL.ERROR_COLOR;
					} else if (vc.getMTTFd() != 0.0 && vc.getMTTFd() < 3.0) {
						fg = SRFCalculationSheetPL.ERROR_COLOR;
					} else {
					
						// The reached PL comes from the channel's PFHd and PL. If the function's
						// target index exceeds that PL's table index, the channel falls short; it
						// is then shown OK only when the whole function's log says target
						// achieved, otherwise red.
						String currentPL = PLTargetProvider.getReachedPL(vc.getPfhD(), vc.getPL());		
		
						// Assumes every channel's EMF container is a safety function.
						SRFType srf = (SRFType) vc.eContainer();			
		
						if (srf.getTarget() > PLTargetProvider.getTableIndex(currentPL)) {
							int color = srf.getLog();
		
							String text = PAScalSRCFLogManager.getSingleton().getLogMessage(color);
							if (text != null && text.equals(SummaryMessages.SRFSummary_Target_Achieved)) {
								fg = SRFCalculationSheetPL.OK_COLOR;
							} else {
								fg = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
							}
						} else {
							fg = SRFCalculationSheetPL.OK_COLOR;
						}
					}
				}
			} else if (_element instanceof ConfiguredComponentType) {
				ConfiguredComponentType cTyp = (ConfiguredComponentType) _element;
			
				// Component not assigned
				if(!sheet.isDeviceAssigned(cTyp.getDeviceType())){
					fg = SRFCalculationSheetPL.ERROR_COLOR;
				}
				else if (cTyp.getDeviceType().isPLSIL()) {
					SRPType srp = cTyp.getParentSRP();
					SRFType srf = (SRFType) srp.eContainer();
					
					// PL/SIL devices that fail the project's device type filters get the error
					// colour at once; the check is run with an empty list.
					if (!ProjectDeviceTypeFilters.checkDeviceAgainstDeviceTypeFilters(cTyp.getBaseComponent(), new ArrayList<String>()).isValid()) {
						fg = SRFCalculationSheetPL.ERROR_COLOR;
						return fg;
					}
					
					// In each branch below the PL string is the device type's PL, so the outcome
					// depends on that PL and the component's own PFHd.
					String maxPl = "";
					double pfhd = 0.0;
					if(cTyp.isSingleChannelArchitecture()){
						maxPl = cTyp.getDeviceType().getPL().getStringValue();
					}
					else{
						maxPl = cTyp.getDeviceType().getPL().getStringValue();
					}
				
					// calculate PL based on PFH value
					pfhd = cTyp.getPfhd();				
					
					// get final PL from SSL Component
					String pl = "";		
					if(srp.getNumberOfcomponents().equalsIgnoreCase("Two") && srp.getConfiguredComponent().size() > 1){		
						pl = cTyp.getDeviceType().getPL().getStringValue();
					}
					else{
						pl = cTyp.getArchName().equals("Single_Channel_(1oo1)")?cTyp.getDeviceType().getPL().getStringValue():cTyp.getDeviceType().getPL().getStringValue();
					}
			
					
					// The same target test as for channels: a target index above the reached PL's
					// index gives red, anything else gives OK.
					pl = PLTargetProvider.getReachedPL(pfhd, pl);
					if (srf.getTarget() > PLTargetProvider.getTableIndex(pl)) {
						fg = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
					}
					else{
						fg = SRFCalculationSheetPL.OK_COLOR;
					}
					
				} else {
					// Other devices get the error colour when their calculated MTTFd or their
					// channel MTTFd is below the rule's minimum for this component.
					if (cTyp.getCalculatedMTTFd() < PAScalRuleHandler.getSingleton().getMTTFDMinFromConfiguredComponent(cTyp)) {
						fg = getErrorColor(cTyp);
					} else if (cTyp.getChannelMTTFd() < PAScalRuleHandler.getSingleton().getMTTFDMinFromConfiguredComponent(cTyp)) {
						fg = getErrorColor(cTyp);
					} else {			
						// Copies made by getChildren are looked up through their original
						// component, because only originals appear in the channels' lists.
						ConfiguredComponentType cc = null;
						if (cTyp.getOriginalComponent() != null) {
							cc = cTyp.getOriginalComponent();
						} else {
							cc = cTyp;
						}		
						// use the colour of the first channel containing the component
						for (Iterator<VirtualChannel> iterator = ((SRFTypePL)sheet.model).getVirtualChannels().iterator(); iterator.hasNext();) {
							VirtualChannel vc = iterator.next();
							for (Iterator<ConfiguredComponentType> iterator2 = vc.getComponents().iterator(); iterator2.hasNext();) {
								ConfiguredComponentType c = iterator2.next();
								if (cc == c) {
									return getForeground(vc);
								}
							}
						}				
					}
				}
			}
			return fg;
		}
							
		/**
		 * Gives the sheet's error colour for components failing the MTTFd minimum.
		 */
		private Color getErrorColor(ConfiguredComponentType _cTyp) {
			return SRFCalculationSheetPL.ERROR_COLOR;
		}

		@Override
		public Image getColumnImage(Object _element, int _columnIndex) {
			// Icons appear only in the subsystem column and are chosen by element type; every
			// other column gets none.
			if (_columnIndex == SRFCalculationSheetPL.COLUMN_SUBSYSTEM_INDEX) {
				if (_element instanceof SRFType) {
					return srfTypeImage;
				} else if (_element instanceof VirtualChannel) {
					return virtualChannelImage;
				} else if (_element instanceof ConfiguredComponentType) {
					return componentTypeImage;
				}
			}
			return null;
		}

		@Override
		public String getColumnText(Object _element, int _columnIndex) {

			// Any column a branch below does not handle keeps the empty string.
			double dc = 0.0;
			String result = "";		
			// Safety-function rows fill name, percentage, reached PL and PFH; the category column
			// and all later columns stay empty.
			if (_element instanceof SRFTypePL) {
				// SRF
				SRFTypePL srf = (SRFTypePL) _element;

				switch (_columnIndex) {
				case SRFCalculationSheetPL.COLUMN_CAT_INDEX:
					break;

				case SRFCalculationSheetPL.COLUMN_SUBSYSTEM_INDEX:
					result =  srf.getName();
					break;
				case SRFCalculationSheetPL.COLUMN_PERCENT_INDEX:
					// The function is its own whole: 100 when a PFH exists, otherwise 0. Example:
					// PFH 2.5E-7 gives "100.00", PFH 0.0 gives "0.00".
					dc = 100.0;
					if(srf.getSrfPFH() == 0.0) dc = 0.0;
					result = "" + InternationalFormat.valueOf(dc, "0.00");
					break;
				case SRFCalculationSheetPL.COLUMN_PL_INDEX:
					result =  srf.getReachedValue();
					break;
				case SRFCalculationSheetPL.COLUMN_PFH_INDEX:
					if(srf.getSrfPFH() != 0.0)
						result = "" + InternationalFormat.valueOf(srf.getSrfPFH(), "0.00E00");
					else
						result = CommonMessages.ParameterPage_No_result;
					break;
				}
			} else if (_element instanceof ConfiguredComponentType) {
				// ConfiguredComponentType
				ConfiguredComponentType cTyp = (ConfiguredComponentType) _element;
				
				// no information about fault exclusion devices
				if (cTyp.getDeviceType().isFaultExclusion() && _columnIndex != 0 && _columnIndex != 1) {
					return result;
				}
				
				// check whether component is assigned or not
				if(sheet.isDeviceAssigned(cTyp.getDeviceType())) {
					// PL/SIL devices fill subsystem, percentage, PL, PFH, category and mission
					// time; their MTTFd and DC columns stay empty.
					if (cTyp.getDeviceType().isPLSIL()) {
						switch (_columnIndex) {
						case SRFCalculationSheetPL.COLUMN_SUBSYSTEM_INDEX:
							// The label is the graph display names when flagged, or the device
							// name otherwise, prefixed by "number - " when a display number
							// exists. Example: number "3" and name "Valve" give "3 - Valve".
							if (cTyp.isDisplayInGraph()) {
								if (cTyp.getDisplayNumber() != null) {
									result = cTyp.getDisplayNumber() + " "
											+ "-"
											+ " " + cTyp.getDisplayNamesInGraph();
								} else {
									result = cTyp.getDisplayNamesInGraph();
								}
							} else {
								if (cTyp.getDisplayNumber() != null) {
									result = cTyp.getDisplayNumber() + " "
											+ "-"
											+ " " + sheet.getDeviceName(cTyp);
								} else {
									result = sheet.getDeviceName(cTyp);
								}
							}
							break;
						case SRFCalculationSheetPL.COLUMN_PERCENT_INDEX:
							// Share of the function's PFH: component PFHd divided by the function
							// PFH, times 100, or 0 when the function PFH is 0. Example: 1.0E-8
							// against 4.0E-8 gives 0.25, shown as "25.00".
							SRFTypePL srf = (SRFTypePL) ((SRPTypePL) cTyp.getParentSRP()).eContainer();
							
							double allChan = 0.0;
								
							allChan = cTyp.getPfhd();
							
							result = 0.0 + "";
							if (srf.getSrfPFH() != 0.0){
								result = allChan / srf.getSrfPFH() + "";
							}
							result = InternationalFormat.valueOf(Double.valueOf(result) * 100.0, "0.00");
							if (cTyp.getDeviceType().isFaultExclusion()) {
								result += " " + CommonMessages.FaultExclusion_SRCF_TEXT;
							}
							break;
						case SRFCalculationSheetPL.COLUMN_PL_INDEX:	
							// Both branches show the device type's PL string.
							SRPTypePL srp = (SRPTypePL) cTyp.getParentSRP();
							if(srp.getNumberOfcomponents().equalsIgnoreCase("Two") && srp.getConfiguredComponent().size() > 1){
								result = cTyp.getDeviceType().getPL().getStringValue();
							}
							else{
								result = cTyp.getDeviceType().getPL().getStringValue();
							}
							break;
						case SRFCalculationSheetPL.COLUMN_PFH_INDEX:
							double pfhd = cTyp.getPfhd();
							if(pfhd != 0.0){
								result = "" + InternationalFormat.valueOf(pfhd, "0.00E00");
							}
							else{
								result = CommonMessages.ParameterPage_No_result;
							}
							break;
						case SRFCalculationSheetPL.COLUMN_CAT_INDEX:
							// Category comes from the subsystem when set there, otherwise from the
							// use case's info config, upper-cased in both cases.
							if(cTyp.getParentSRP().isSetCategory()){
								result = cTyp.getParentSRP().getCategory();
								if(result != null) {
									result = result.toUpperCase();
								}
							}
							else{
								result = cTyp.getUseCase().getInfoConfig().getStringValue();
								if(result != null) {
									result = result.toUpperCase();
								}
							}
							break;
						case SRFCalculationSheetPL.COLUMN_MISSION_INDEX:
							// A mission time below 20 years turns on the sheet's columnVisible
							// flag. An unparsable time string leaves d at 0.0, which also counts
							// as below 20.
							String time = CalculationServiceConsumer.getCalculatorService().calculateMissionTimeForCalcSheet(cTyp);
							double d = 0.0;
							try {
								d = InternationalFormat.getDoubleValue(time);
							} catch (Exception e) {
							}
							if(d < 20.0) sheet.columnVisible = true;
							result = time + SummaryMessages.SRFCalculationSheetPL_unit_years;
							break;
						}
					}
					else {
						// Other devices fill subsystem, per-channel MTTFd, component DC and
						// mission time.
						switch (_columnIndex) {
							case SRFCalculationSheetPL.COLUMN_SUBSYSTEM_INDEX:
								if (cTyp.getDisplayNumber() != null) {
									result = cTyp.getDisplayNumber() + " "
											+ "-"
											+ " " + sheet.getDeviceName(cTyp);
								} else {
									result = sheet.getDeviceName(cTyp);
								}
							break;
							// 1st channel
							case SRFCalculationSheetPL.COLUMN_CHAN_1_INDEX:
								// The value appears in the channel-1 column only for channel
								// number "1" and a non-zero MTTFd. Channel-2 components, including
								// getChildren's copies, go to the next column instead.
								if (cTyp.getChannelNo() != null && !"".equals(cTyp.getChannelNo())) {
									if (cTyp.getChannelNo().equalsIgnoreCase("1") && cTyp.getCalculatedMTTFd() != 0.0) {
										result = InternationalFormat.formatTwoDecimalPlacesWithoutRounding(cTyp.getCalculatedMTTFd()) + SummaryMessages.SRFCalculationSheetPL_unit_years;
									}
								}
								break;
							// 2nd channel
							case SRFCalculationSheetPL.COLUMN_CHAN_2_INDEX:
								if (cTyp.getChannelNo() != null && !"".equals(cTyp.getChannelNo())) {
									// set mttf
									if (cTyp.getChannelNo().equalsIgnoreCase("2") && cTyp.getCalculatedMTTFd() != 0.0) {
										result = InternationalFormat.formatTwoDecimalPlacesWithoutRounding(cTyp.getCalculatedMTTFd()) + SummaryMessages.SRFCalculationSheetPL_unit_years;
									}
								}
								break;
							case SRFCalculationSheetPL.COLUMN_DC_COMP_INDEX:
								// Component DC is blanked when the subsystem sets its own DC,
								// since the DC average column then shows the subsystem value.
								result = InternationalFormat.formatAsPercentProperty(cTyp.getDiagnosticCoverage());
								if (((SRPTypePL)cTyp.getParentSRP()).isSetSrpDiagnosticCoverage()) {
									result = "";
								}
							break;
							case SRFCalculationSheetPL.COLUMN_MISSION_INDEX:
									// The wiring pseudo-device, recognised by its name, gets no
									// mission time.
									if(!sheet.getDeviceName(cTyp).equals(CommonMessages.PLCalcConstants_wiring_name)) {									
										String time = CalculationServiceConsumer.getCalculatorService().calculateMissionTimeForCalcSheet(cTyp);
										double d = 0.0;
										try {
											d = InternationalFormat.getDoubleValue(time);
										} catch (Exception e) {
										}
										if(d < 20.0) sheet.columnVisible = true;
										result = time + SummaryMessages.SRFCalculationSheetPL_unit_years;
									}
							break;						
						}
					}
				}
				else{
					// Unassigned components show only the to-be-assigned text in the first column.
					if(_columnIndex == 0) {
						result = SummaryMessages.SRFCalculationSheet_To_be_assigned;
					}
				}
			} else if (_element instanceof VirtualChannel) {
				// VirtualChannel
				
				VirtualChannel vc = (VirtualChannel) _element;

				// A channel with no components shows empty text in every column.
				if(vc.getComponents() == null || vc.getComponents().size() == 0) return result;
				
				// if all components are special component don't calculate results
				boolean ignore = true;
				
				for (Iterator<ConfiguredComponentType> iterator = vc.getComponents().iterator(); iterator.hasNext();) {
					ConfiguredComponentType cc = iterator.next();
					if (!cc.getDeviceType().isFaultExclusion()) {
						ignore = false;
						break;
					}
				}			
				// When every component is a fault exclusion, only the first three columns get a
				// value.
				if(ignore && (_columnIndex != 0 && _columnIndex != 1 && _columnIndex != 2)) {
					return result;
				}
				
				switch (_columnIndex) {
				case SRFCalculationSheetPL.COLUMN_CAT_INDEX:
					if (vc.getCategory() != null) {
						result = vc.getCategory().toUpperCase();
					}
					break;
				case SRFCalculationSheetPL.COLUMN_SUBSYSTEM_INDEX:
					SRPTypePL subsystem = vc.getSubsystem();
					boolean singleComponent = false;
					// Uses the same single-component test as hasChildren. A leaf channel row names
					// its only component; otherwise the row shows the derived subsystem name,
					// prefixed by "name: " when the subsystem has a non-empty name.
					if(subsystem.isSetCategory() & subsystem.getNumberOfcomponents().equals("One")) {
						singleComponent = !sheet.isTwoChannelSubsystem(vc);
					} else {
						singleComponent = vc.getComponents().size() == 1;
					}
					if (singleComponent) {
						ConfiguredComponentType cTyp = vc.getComponents().get(0);
						if (cTyp != null) {
							if (cTyp.getDisplayNumber() != null) {
								result = cTyp.getDisplayNumber() + " "
										+ "-"
										+ " " + sheet.getDeviceName(cTyp);
							} else {
								result = sheet.getDeviceName(cTyp);
							}
							break;
						}
					} else {
						ConfiguredComponentType cTyp = vc.getComponents().get(0);
						if (cTyp != null) {
							SRPTypePL parentSRP = (SRPTypePL) cTyp.getParentSRP();
							result = SubsystemProvider.getSubsystemName(parentSRP.deriveSRPType());					
							if (parentSRP.getName() != null && !parentSRP.getName().isEmpty()) {
								result = parentSRP.getName() + ":" + " " + result;
							}
							break;			
						}
						else{
							result = SummaryMessages.SRFCalculationSheetPL_subsystem;
							break;
						}
					}
						
					break;
				case SRFCalculationSheetPL.COLUMN_PERCENT_INDEX:
					// Share of the function's PFH, as for components. Example: channel PFHd 3.0E-8
					// against 1.2E-7 gives "25.00".
					SRFTypePL srf = (SRFTypePL) vc.eContainer();
					
					double allChan = 0.0;
					allChan = vc.getPfhD();

					result = 0.0 + "";
					if(srf.getSrfPFH() != 0.0)
						result = allChan / srf.getSrfPFH() + "";
					result = InternationalFormat.valueOf(Double.valueOf(result) * 100.0, "0.00");
					break;
				case SRFCalculationSheetPL.COLUMN_CHAN_1_INDEX:
					if (vc.getChannel1_MTTFd() != 0.0) {
						result = InternationalFormat.formatTwoDecimalPlaces(vc.getChannel1_MTTFd()) + SummaryMessages.SRFCalculationSheetPL_unit_years;
					}
					break;
				case SRFCalculationSheetPL.COLUMN_CHAN_2_INDEX:
					if (vc.getChannel2_MTTFd() != 0.0) {
						// A non-zero channel-2 value is hidden only for categorised
						// single-component subsystems that fail the two-channel test.
						boolean showChannel2 = true;
						SRPTypePL subsystems = vc.getSubsystem();
						if(subsystems.isSetCategory() & subsystems.getNumberOfcomponents().equals("One")) {
							showChannel2 = sheet.isTwoChannelSubsystem(vc);
						} 
						if (showChannel2) { 
							result = InternationalFormat.formatTwoDecimalPlaces(vc.getChannel2_MTTFd()) + SummaryMessages.SRFCalculationSheetPL_unit_years;
						}
					} else {
						SRPTypePL vcSubsystem = vc.getSubsystem();
						// When channel 2 is zero in a categorised single-component subsystem, any
						// non-single-channel configured component makes the subsystem count as not
						// homogeneous.
						if(vcSubsystem.isSetCategory() & vcSubsystem.getNumberOfcomponents().equals("One")) {
							// check whether subsystem is homogeneous or not
							boolean isHomogeneousSubsystem = true;
							
							for (ConfiguredComponentType cc : vcSubsystem.getConfiguredComponent()) {
								if (!cc.isSingleChannelArchitecture()) {
									isHomogeneousSubsystem = false;
									break;
								}
							}
							// a two-channel component shows the MTTFd of the first channel for both channels
							if (!isHomogeneousSubsystem) {
								if (vc.getChannel1_MTTFd() != 0.0) {
									result = InternationalFormat.formatTwoDecimalPlaces(vc.getChannel1_MTTFd()) + SummaryMessages.SRFCalculationSheetPL_unit_years;
								}
							}
						}
					}
					break;
				case SRFCalculationSheetPL.COLUMN_DCAVG_INDEX:
					// The channel's DC is used as stored. A subsystem-level DC is a fraction and
					// is scaled by 100. Example: 0.9 gives "90.00" followed by the percentage
					// suffix.
					dc = vc.getDc();
					// use dc if set on subsystem level
					if (vc.getSubsystem().isSetSrpDiagnosticCoverage()) {
						dc = (vc.getSubsystem().getSrpDiagnosticCoverage() * 100.0);
					}
					result = InternationalFormat.valueOf(dc, "0.00") + SummaryMessages.SRFCalculationSheetPL_percentage;
					break;

				case SRFCalculationSheetPL.COLUMN_MISSION_INDEX:
					// Mission time and component DC are left empty for two-channel subsystems.
					// Otherwise both come from the channel's first component.
					if (sheet.isTwoChannelSubsystem(vc)) {
						// no mission time for channels with two subsystems
					} else {
						ConfiguredComponentType cTyp = vc.getComponents().get(0);
						if (cTyp != null) {
							String time = CalculationServiceConsumer.getCalculatorService().calculateMissionTimeForCalcSheet(cTyp);
							double d = 0.0;
							try {
								d = InternationalFormat.getDoubleValue(time);
							} catch (Exception e) {
							}
							if(d < 20.0) sheet.columnVisible = true;
							result = time + SummaryMessages.SRFCalculationSheetPL_unit_years;
						}
					}
					break;
					
				case SRFCalculationSheetPL.COLUMN_DC_COMP_INDEX:
					if (sheet.isTwoChannelSubsystem(vc)) {
						// no diagnostic coverage for channels with two subsystems
					} else {
						ConfiguredComponentType cTyp = vc.getComponents().get(0);
						if (cTyp != null) {
							result = InternationalFormat.formatAsPercentProperty(cTyp.getDiagnosticCoverage());
							if (((SRPTypePL)cTyp.getParentSRP()).isSetSrpDiagnosticCoverage()) {
								result = "";
							}
						}
					}
					break;
				case SRFCalculationSheetPL.COLUMN_MTTFD_LTD_INDEX:
					// The limited MTTFd comes from the calculator service: channel MTTFd, channel
					// category, subsystem category and the PL3 flag. It is formatted by
					// InternationalFormat.valueOf with the argument 20.
					SRFTypePL srfT = (SRFTypePL) vc.eContainer();
					result = InternationalFormat.valueOf(CalculationServiceConsumer.getCalculatorService().determineMTTFdLimited(vc.getMTTFd(),
							vc.getCategory(),
							vc.getSubsystem().getCategory(),
							isPL3Project(srfT)), 20) + SummaryMessages.SRFCalculationSheetPL_unit_years;
					break;
				case SRFCalculationSheetPL.COLUMN_MTTFD_INDEX:
					// The symmetrised column shows the channel's MTTFd as stored, to two decimals.
					result = InternationalFormat.formatTwoDecimalPlaces(vc.getMTTFd()) + SummaryMessages.SRFCalculationSheetPL_unit_years;
					break;
				case SRFCalculationSheetPL.COLUMN_PFH_INDEX:
					if (vc.getPfhD() == 0.0) {
						result = CommonMessages.ParameterPage_No_result;
					} else {
						result = InternationalFormat.valueOf(vc.getPfhD(), "0.00E00");
					}
					break;
				case SRFCalculationSheetPL.COLUMN_PL_INDEX:
					// The channel's stored PL string is shown unchanged.
					result = vc.getPL();
					break;
				case SRFCalculationSheetPL.COLUMN_CCF_INDEX:
					// The common-cause score comes from PLCategoryUtil for the channel and its
					// first component; it stays empty when that component is null.
					ConfiguredComponentType cTyp = vc.getComponents().get(0);
					if (cTyp != null) {
						result = PLCategoryUtil.getScoreIfApplicable(vc, cTyp);
					} 
					break;
				}
			}
			return result;
		}
	}
}
