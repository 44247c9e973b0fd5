/*
 * Builds the rows of a report table for a PL safety function: a heading row, a summary row for the
 * function itself, then rows for each channel and component that the graph data provider returns
 * as children of the function. All work happens in the constructor through init, which first
 * decides whether the mission time column is shown, because that flag fixes each row's length at
 * 12 or 11 cells and shifts the CCF column from index 11 to 10. Every row is built as a String
 * array and handed to addData, which wraps it into report items and appends it to the shared
 * _parameters list. getParameters only returns that list once construction has filled it.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.util.PLCategoryUtil;
import com.dravera.ie.pascal.project.util.PLGraphDataProvider;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.service.CalculationServiceConsumer;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Internal helper class to create a java object of the report model for the srf calculation sheet of the SRCF complete report
 * in PL projects
 **/

public class CalculationGraphParametersPL implements IReportParametersListList
{
	/**
	 * Column count with the mission time column; when it is hidden, rows and headings have one
	 * cell fewer.
	 */
	private static final int	                 NUM_COLS	                = 12;
	// the relative width of each column in percent
	private static final double[]	             WIDTH_WEIGHTINGS	       = { 16.0, 4.0, 7.0, 4.0, 7.0, 11.0, 7.0, 11.0,
			                                                                    11.0, 7.0, 11.0, 4.0                 };

	/**
	 * the srfcType instance for the report
	 */
	private final SRFTypePL	                     _srcf;
	/**
	 * the parameter entries to be added to the parameters table
	 */
	private final List<List<IReportItem>>	     _parameters;
	/**
	 * whether the mission time column should be shown in the table
	 */
	private boolean	                             showMissionTime	    = true;
	// used for managing language specific formatting
	private final Locale	                     _reportLanguage;
	/**
	 * Formats the width weightings with pattern "#0.#" so that whole numbers print without
	 * decimals, e.g. 16.0 becomes "16".
	 */
	private final DecimalFormat	                 weightDecFormatter;

	/**
	 * The table is complete when the constructor returns, because init builds every row here.
	 */
	public CalculationGraphParametersPL(final SRFTypePL srf, final Locale reportLanguage)
	{
		_srcf = srf;
		_parameters = new ArrayList<List<IReportItem>>();
		_reportLanguage = reportLanguage;
		// The cast assumes the default locale's number instance is a DecimalFormat, as it is for
		// the JDK's standard locales.
		final NumberFormat weightFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
		weightDecFormatter = (DecimalFormat) weightFormatter;
		weightDecFormatter.applyPattern("#0.#");
		// init must run last because getWidth, called while building headings, needs the formatter
		// configured above.
		init();
	}

	/**
	 * Turns a weighting into a relative width string, e.g. index 5 gives 11.0 and so "11%".
	 */
	private String getWidth(final int index)
	{
		return (weightDecFormatter.format(WIDTH_WEIGHTINGS[index]) + "%"); //$NON-NLS-1$
	/* this formatting is applied so that even percentage values the number string will have no decimal places */
	}

	private void init()
	{
		// The same child array drives both the mission time decision and the row extraction, so
		// both see identical data.
		final Object[] model = PLGraphDataProvider.getSingleton().getChildren(_srcf);
		// Must be decided before any heading or row array is created, since it fixes the row
		// length.
		showMissionTime = determineMissionTimeVisibility(model);
		final List<IReportItem> headings = new ArrayList<IReportItem>();
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_subsystem_channel, true, getWidth(0)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_pl, true, getWidth(1)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_pfhd, true, getWidth(2)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_category, true, getWidth(3)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_dc_average, true, getWidth(4)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_mttfd_limited, true, getWidth(5)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_mttfd_symmetrised, true, getWidth(6)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_MTTFd_per_channel_1_long, true, getWidth(7)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_MTTFd_per_channel_2_long, true, getWidth(8)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_diagnostic_coverage, true, getWidth(9)));
		// When hidden, the CCF heading (width index 11) follows DC directly, giving 11 headings
		// whose widths sum to 89% instead of 100%.
		if (showMissionTime)
			headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_mission_time, true, getWidth(10)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_ccf, true, getWidth(11)));
		_parameters.add(headings);
		// With no children the table holds only the heading row, not even the summary row for the
		// function.
		if (model.length > 0)
			extractPLGraphData(_srcf, model);
	}

	/**
	 * Check to see if the mission time should be shown in the table
	 */
	private boolean determineMissionTimeVisibility(Object[] model)
	{
		// Returns true at the first component that is not fault excluded, whether it sits directly
		// in the model or inside a virtual channel, whose calculated mission time is below 20.
		// Otherwise it returns false. Null components inside a channel are skipped.
		for (int i = 0; i < model.length; i++)
			if (model[i] instanceof VirtualChannel)
			{
				final VirtualChannel channel = (VirtualChannel) model[i];
				if (channel.getComponents() != null && !channel.getComponents().isEmpty())
				{
					ConfiguredComponentType config;
					for (final Iterator<ConfiguredComponentType> configs = channel.getComponents().iterator(); configs
						    .hasNext();)
					{
						config = configs.next();
						if (config != null && !config.getDeviceType().isFaultExclusion())
						{
							final double missionTime = CalculationServiceConsumer.getCalculatorService()
								    .calculateMissionTime(config);
							// The comparison is strict, so a mission time of exactly 20 does not
							// make the column visible.
							if (missionTime < 20)
								return true;
						}
					}
				}
			} else if (model[i] instanceof ConfiguredComponentType)
			{
				final ConfiguredComponentType config = (ConfiguredComponentType) model[i];
				if (config != null && !config.getDeviceType().isFaultExclusion())
				{
					final double missionTime = CalculationServiceConsumer.getCalculatorService().calculateMissionTime(config);
					if (missionTime < 20)
						return true;
				}
			}
		return false;
	}

	/**
	 * take the analysed model data passed in model and assemble it into the required data structure
	 * 
	 * @param model
	 */
	private void extractPLGraphData(final SRFTypePL srfParent, final Object[] model)
	{
		String temp;
		ProjectType projectType = null;
		// projectType stays null unless the function is contained directly in a ProjectType;
		// isPL3Project then answers false.
		if (srfParent.eContainer() != null && srfParent.eContainer() instanceof ProjectType)
			projectType = (ProjectType) srfParent.eContainer();

		// Summary row for the function: only name, reached PL and PFHd are filled. The other cells
		// stay null, and addData still wraps them.
		String[] srcfData = showMissionTime ? new String[NUM_COLS] : new String[NUM_COLS - 1];
		srcfData[0] = srfParent.getName();

		// A reached value equal to the no-correspondence message, compared ignoring case, is shown
		// as "-".
		if (srfParent.getReachedValue().equalsIgnoreCase(CommonMessages.ParameterPage_No_Correspondence))
			srcfData[1] = "-"; //$NON-NLS-1$
		else
			srcfData[1] = srfParent.getReachedValue();
		srcfData[2] = InternationalFormat.valueOf(srfParent.getSrfPFH(), "0.00E00"); //$NON-NLS-1$

		addData(srcfData);
		temp = ""; //$NON-NLS-1$

		for (int i = 0; i < model.length; i++)
		{
			// A fresh array per child keeps values from the previous row out of this one.
			srcfData = showMissionTime ? new String[NUM_COLS] : new String[NUM_COLS - 1];
			if (model[i] instanceof VirtualChannel)
			{
				final VirtualChannel channel = (VirtualChannel) model[i];
				// Channels without components produce no rows at all.
				if (channel.getComponents() != null && channel.getComponents().size() != 0)
				{
					final SRPTypePL subsystem = channel.getSubsystem();
					boolean showNumberAndNameOnly;
					// For a single-component subsystem with a set category, the channel row is
					// labelled with its component only when the channel would not list children.
					// Otherwise the component label is used only when the channel has exactly one
					// component.
					if (subsystem.isSetCategory() & subsystem.getNumberOfcomponents().equals("One"))
						showNumberAndNameOnly = !shouldOveriddenVirtualChannelHaveChildren(channel);
					else
						showNumberAndNameOnly = channel.getComponents().size() == 1;
					ConfiguredComponentType config;
					if (showNumberAndNameOnly)
					{
						config = channel.getComponents().get(0);
						if (config != null)
						{
							final String componentName = config.getName(Locale.getDefault().getLanguage());
							// Label is "number - name", e.g. display number "3" and name "Valve"
							// give "3 - Valve"; without a number only the name is used.
							if (config.getDisplayNumber() == null || config.getDisplayNumber().isEmpty())
								temp = componentName;
							else
								temp = config.getDisplayNumber() + " " + "-" + " " + componentName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							srcfData[0] = temp;
							if (config.getDeviceType().isFaultExclusion())
							{
								// A fault-excluded component gives a three-cell row, and continue
								// skips the rest of this channel, including its child rows.
								addData(new String[] { temp, channel.getPL(), CommonMessages.GenerateReportAction_Fault_Excluded });
								continue;
							}
							// DC is left blank when the parent subsystem sets its own diagnostic
							// coverage.
							if (config.getParentSRP().isSetSrpDiagnosticCoverage())
								srcfData[9] = ""; //$NON-NLS-1$
							else
								srcfData[9] = InternationalFormat.formatAsPercentProperty(config.getDiagnosticCoverage());
							if (showMissionTime)
								srcfData[10] = CalculationServiceConsumer.getCalculatorService()
									    .calculateMissionTimeForCalcSheet(config) + SummaryMessages.SRFCalculationSheetPL_unit_years;
						}
					} else
					{
						// Label comes from the subsystem type name, prefixed with "name: " when
						// the subsystem has a non-empty name.
						temp = SubsystemProvider.getSubsystemName(channel.getSubsystem().getTypeName());
						if (channel.getSubsystem().getName() != null && !channel.getSubsystem().getName().isEmpty())
							temp = channel.getSubsystem().getName() + ":" + " " + temp; //$NON-NLS-1$ //$NON-NLS-2$
						srcfData[0] = temp;
					}
					srcfData[1] = channel.getPL();
					// A missing PL or the no-correspondence text is shown as "-".
					if (srcfData[1] == null || srcfData[1].equalsIgnoreCase(CommonMessages.ParameterPage_No_Correspondence))
						srcfData[1] = "-"; //$NON-NLS-1$
					boolean addMore = true;
					config = channel.getComponents().get(0);
					// A fault-excluded first component reaches this point only from the
					// subsystem-label branch, because the other branch has already continued. The
					// child rows further down are still produced.
					if (config != null && config.getDeviceType().isFaultExclusion())
					{
						addData(new String[] { srcfData[0], srcfData[1], CommonMessages.GenerateReportAction_Fault_Excluded });
						addMore = false;
					}
					if (addMore)
					{
						// A PFHd of exactly 0 is reported as no result rather than formatted.
						if (channel.getPfhD() == 0)
							srcfData[2] = CommonMessages.ParameterPage_No_result;
						else
							srcfData[2] = InternationalFormat.valueOf(channel.getPfhD(), "0.00E00"); //$NON-NLS-1$
						if (channel.getCategory() != null)
							srcfData[3] = channel.getCategory().toUpperCase();
						else
							srcfData[3] = ""; //$NON-NLS-1$

						srcfData[4] = InternationalFormat.valueOf(channel.getDc(), "0.00") + SummaryMessages.SRFCalculationSheetPL_percentage; //$NON-NLS-1$
						// Limited MTTFd comes from the calculator service, using the channel's
						// MTTFd, the channel and subsystem categories and whether the project
						// follows the PL_3 standard.
						srcfData[5] = InternationalFormat.valueOf(CalculationServiceConsumer.getCalculatorService()
							    .determineMTTFdLimited(channel.getMTTFd(), channel.getCategory(),
								        channel.getSubsystem().getCategory(), isPL3Project(projectType)), 20) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years; //$NON-NLS-1$
						srcfData[6] = InternationalFormat.formatTwoDecimalPlaces(channel.getMTTFd()) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years; //$NON-NLS-1$
						if (channel.getChannel1_MTTFd() != 0.0)
							srcfData[7] = InternationalFormat.formatTwoDecimalPlaces(channel.getChannel1_MTTFd()) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years;
						// Channel 2 MTTFd needs a nonzero value. For single-component subsystems
						// with a set category, it also needs the channel to list children.
						boolean showChannel2 = channel.getChannel2_MTTFd() != 0.0;
						if (showChannel2)
							if (subsystem.isSetCategory() & subsystem.getNumberOfcomponents().equals("One"))
								showChannel2 = shouldOveriddenVirtualChannelHaveChildren(channel);
						if (showChannel2)
							srcfData[8] = InternationalFormat.formatTwoDecimalPlaces(channel.getChannel2_MTTFd()) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years;
						else if (subsystem.isSetCategory() & subsystem.getNumberOfcomponents().equals("One"))
							for (final ConfiguredComponentType existingComponent : subsystem.getConfiguredComponent())
								if (!existingComponent.isSingleChannelArchitecture())
									if (channel.getChannel1_MTTFd() != 0.0)
										srcfData[8] = InternationalFormat.formatTwoDecimalPlaces(channel.getChannel1_MTTFd()) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years;
						// The CCF score goes into the last column, which is index 11 or, without
						// mission time, index 10.
						if (config != null)
							if (showMissionTime)
								srcfData[11] = PLCategoryUtil.getScoreIfApplicable(channel, config);
							else
								srcfData[10] = PLCategoryUtil.getScoreIfApplicable(channel, config);
						addData(srcfData);
					}
					// Categorized subsystems decide on children through
					// shouldOveriddenVirtualChannelHaveChildren. Single-component ones iterate the
					// subsystem's configured components instead of the channel's and add channel 2
					// copies. Uncategorized ones list children only when the channel has more than
					// one component.
					boolean showChildren = false;
					boolean makeVirtualCopies = false;
					if (channel.getSubsystem().isSetCategory())
					{
						showChildren = shouldOveriddenVirtualChannelHaveChildren(channel);
						if (channel.getSubsystem().getNumberOfcomponents().equals("One"))
							makeVirtualCopies = true;
					} else
						showChildren = channel.getComponents().size() > 1;
					if (showChildren)
					{
						Iterator<ConfiguredComponentType> configs;
						if (makeVirtualCopies)
							configs = subsystem.getConfiguredComponent().iterator();
						else
							configs = channel.getComponents().iterator();

						while (configs.hasNext())
						{
							config = configs.next();
							extractPLGraphComponent(config, true);
							if (makeVirtualCopies && !config.isSingleChannelArchitecture())
							{
								// dual channel component of a single component subsystem: add a copy for channel 2
								final ConfiguredComponentType configCopy = EcoreUtil.copy(config);
								configCopy.setChannelNo("2");
								configCopy.setDisplayNumber(config.getDisplayNumber());
								configCopy.setOriginalComponent(config);
								extractPLGraphComponent(configCopy, true);

							}
						}
					}
				}
			} else if (model[i] instanceof ConfiguredComponentType)
			{
				// Components outside any channel each get their own row.
				final ConfiguredComponentType config = (ConfiguredComponentType) model[i];
				extractPLGraphComponent(config, false);
			}

		}

	}

	/**
	 * Matches the project's standard string against the PL_3 literal; a null project yields false.
	 */
	private boolean isPL3Project(final ProjectType projectType)
	{
		if (projectType != null)
			if (projectType.getProjectStandard().getStandard().equals(PLStandards.PL_3.getLiteral()))
				return true;
		return false;
	}

	/**
	 * True when the subsystem declares "Two" components or has more than one configured component.
	 * It is also true when any channel component that is not a copy (no original component) has a
	 * non-single-channel architecture.
	 */
	private boolean shouldOveriddenVirtualChannelHaveChildren(final VirtualChannel channel)
	{
		if (channel.getSubsystem().getNumberOfcomponents().equals("Two"))
			return true;
		if (channel.getSubsystem().getConfiguredComponent().size() > 1)
			return true;
		boolean wasDualChannel = false;
		ConfiguredComponentType config;
		for (int c = 0; c < channel.getComponents().size(); c++)
		{
			config = channel.getComponents().get(c);
			if (config.getOriginalComponent() == null)
				if (!config.isSingleChannelArchitecture())
				{
					wasDualChannel = true;
					break;
				}
		}
		if (wasDualChannel)
			return true;
		return false;
	}

	/**
	 * convert data to ReportItem wrapper
	 * 
	 * @param srcfData
	 * the model data
	 */
	private void addData(final String[] srcfData)
	{
		// Wraps each string as a report item. If the row is shorter than the table, its last cell
		// spans the remaining columns: a two-cell row in a 12-column table gets a span of 11 on
		// cell index 1, a three-cell row a span of 10.
		final List<IReportItem> list = new ArrayList<>();
		int i;
		for (i = 0; i < srcfData.length; i++)
		{
			final ReportItem item = new ReportItem(srcfData[i]);
			list.add(item);
			if (i == srcfData.length - 1)
			{
				int cols = NUM_COLS;
				if (!showMissionTime)
					cols--;
				if (i < cols - 1)
					item.setColSpan(cols - i);
			}
		}
		_parameters.add(list);
	}

	/**
	 * Adds one row for a component, unless it is fault excluded, in which case a two-cell row is
	 * added and the method returns. PL/SIL devices fill PL, PFHd, category and mission time. Other
	 * components fill channel MTTFd, DC and mission time.
	 */
	private void extractPLGraphComponent(final ConfiguredComponentType config, boolean childOfChannel)
	{
		String[] srcfData;
		double pfh = 0;
		String temp = ""; //$NON-NLS-1$
		if (showMissionTime)
			srcfData = new String[NUM_COLS];
		else
			srcfData = new String[NUM_COLS - 1];
		if (config.getDeviceType().isFaultExclusion())
			System.out.println(config.getDisplayNamesInGraph() + " is fault excluded");
		// PL/SIL devices shown in the graph are labelled with their graph display names, others
		// with their localized name.
		if (config.getDeviceType().isPLSIL())
		{
			if (config.isDisplayInGraph())
			{
				if (config.getDisplayNumber() == null || config.getDisplayNumber().equals(""))
					temp = config.getDisplayNamesInGraph();
				else
					temp = config.getDisplayNumber() + " " + "-" + " " + config.getDisplayNamesInGraph(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				srcfData[0] = temp;

			} else
			{
				final String componentName = config.getName(Locale.getDefault().getLanguage());
				if (config.getDisplayNumber() == null || config.getDisplayNumber().equals(""))
					temp = componentName;
				else
					temp = config.getDisplayNumber() + " " + "-" + " " + componentName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				srcfData[0] = temp;
			}
			// fault excluded components are only shown with their name and a fault excluded note
			if (config.getDeviceType().isFaultExclusion())
			{
				addData(new String[] { srcfData[0], CommonMessages.GenerateReportAction_Fault_Excluded });
				return;
			}
			// The parent SRP is cast to the PL subsystem type, so a PL/SIL component is assumed to
			// belong to one.
			final SRPTypePL srpParent = (SRPTypePL) config.getParentSRP();
			if (srpParent.getNumberOfcomponents().equalsIgnoreCase("Two") && srpParent.getConfiguredComponent().size() > 1)
				srcfData[1] = config.getDeviceType().getPL().getStringValue();
			else
			{
				srcfData[1] = config.getArchName().equals("Single_Channel_(1oo1)") ? config.getDeviceType().getPL()
					    .getStringValue() : config.getDeviceType().getPL().getStringValue();
			}
			// As for channels, the no-correspondence PL is shown as "-".
			if (srcfData[1].equalsIgnoreCase(CommonMessages.ParameterPage_No_Correspondence))
				srcfData[1] = "-"; //$NON-NLS-1$
			pfh = config.getPfhd();
			srcfData[2] = InternationalFormat.valueOf(pfh, "0.00E00"); //$NON-NLS-1$
			// Category comes from the parent subsystem if set, otherwise from the use case's info
			// configuration, upper-cased either way.
			if (config.getParentSRP().isSetCategory())
				srcfData[3] = config.getParentSRP().getCategory().toUpperCase();
			else
				srcfData[3] = config.getUseCase().getInfoConfig().getStringValue().toUpperCase();

			if (showMissionTime)
				srcfData[10] = CalculationServiceConsumer.getCalculatorService().calculateMissionTimeForCalcSheet(config)
					    + SummaryMessages.SRFCalculationSheetPL_unit_years;

		} else
		{
			// Components that are not PL/SIL devices are always treated as channel children.
			childOfChannel = true;
			final String componentName = config.getName(Locale.getDefault().getLanguage());
			if (config.getDisplayNumber() == null || config.getDisplayNumber().equals(""))
				temp = componentName;
			else
				temp = config.getDisplayNumber() + " " + "-" + " " + componentName; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			srcfData[0] = temp;
			if (config.getDeviceType().isFaultExclusion())
			{
				addData(new String[] { srcfData[0], CommonMessages.GenerateReportAction_Fault_Excluded });
				return;
			}
			// Calculated MTTFd goes into column 7 for channel "1" and column 8 for channel "2",
			// only when nonzero. Any other channel number leaves both blank; the channel 2 copies
			// made in extractPLGraphData land in column 8.
			if (config.getChannelNo() != null && !config.getChannelNo().isEmpty())
				if (config.getChannelNo().equalsIgnoreCase("1") && config.getCalculatedMTTFd() != 0.0)
					srcfData[7] = InternationalFormat.formatTwoDecimalPlaces(config.getCalculatedMTTFd()) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years;
				else if (config.getChannelNo().equalsIgnoreCase("2") && config.getCalculatedMTTFd() != 0.0)
					srcfData[8] = InternationalFormat.formatTwoDecimalPlaces(config.getCalculatedMTTFd()) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years;

			if (config.getParentSRP().isSetSrpDiagnosticCoverage())
				srcfData[9] = ""; //$NON-NLS-1$
			else
				srcfData[9] = InternationalFormat.formatAsPercentProperty(config.getDiagnosticCoverage());

			// Wiring components, recognised by their localized name, get no mission time.
			if (!config.getName(Locale.getDefault().getLanguage()).equals(CommonMessages.PLCalcConstants_wiring_name)
				    && showMissionTime)
				srcfData[10] = CalculationServiceConsumer.getCalculatorService().calculateMissionTimeForCalcSheet(config) + " " + SummaryMessages.SRFCalculationSheetPL_unit_years;
		}
		addData(srcfData);
	}

	/* (non-Javadoc)
	 * 
	 * @see com.dravera.ie.pascal.report.core.logic.IReportParametersListList#getParameters() */
	@Override
	public List<List<IReportItem>> getParameters()
	{
		// Returns the live list, heading row first, then the summary row, then rows in model
		// order.
		return _parameters;
	}
}
