/*
 * Builds the rows of a report table for a project's configured components. createHeadings makes a
 * header row whose column widths are equal percentage shares. init then adds three rows for each
 * component: a data row, a selected-device row and a selected-constraints row. Which
 * classification columns appear depends on whether the project standard's classification type is
 * "PL". The constructor builds all rows once, and getParameters returns them.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Used for the Component Data section of Generate Report. It contains a heading row and, for each component, a data row followed by a selected device row and a selected constraints row.*/
public class ComponentDataParameters implements IReportParametersListList{
	
	/**
	 * Suffix added to every formatted width share so the header widths are percentages.
	 */
	private final String PERCENTAGE = "%";
	
	/**
	 * Table rows in order: the header row first, then three rows per component.
	 */
	private final List<List<IReportItem>> _parameters;
	private final ProjectType _project;
	private final Map<String, ConfiguredComponentType> _components;
	
	private final Locale _reportLanguage;

	/**
	 * init reads _project and _components, so it must stay after these assignments.
	 */
	public ComponentDataParameters(ProjectType project, HashMap<String, ConfiguredComponentType> components, Locale reportLanguage) {
		_project = project;
		_components = components;
		_parameters = new ArrayList<List<IReportItem>>();
		_reportLanguage = reportLanguage;
		init();
	}

	private void init() {
		List<IReportItem> headings = createHeadings();
		this._parameters.add(headings);
		Iterator<ConfiguredComponentType> iterator = _components.values().iterator();
		// Components are numbered from 1 in the map's value iteration order.
		int count = 1;
		while(iterator.hasNext()) {
			ConfiguredComponentType configComp = iterator.next();
			DeviceType selectedOpMode = configComp.getDeviceType();
			List<IReportItem> row = new ArrayList<>();
			String text = Integer.toString(count++);
			row.add(new ReportItem(text));
			UseCase useCase = configComp.getUseCase();
			text = useCase.getSubsystemName();
			row.add(new ReportItem(text));
			row.add(new ReportItem(configComp.getName(Locale.getDefault().getLanguage())));
			// Must match the branch in createHeadings: "PL" gives one classification cell, and any
			// other value gives two (SIL level and failure ratio).
			if(_project.getProjectStandard().getClassificationType().equals("PL")) {
				text = ComponentUtil.getPLText(selectedOpMode);
				row.add(new ReportItem(text));
			} else {
				text = ComponentUtil.getSILText(selectedOpMode);
				row.add(new ReportItem(text));
				text = ComponentUtil.getFailureModeText(selectedOpMode);
				row.add(new ReportItem(text));
			}

			// A fault-excluded component gets one cell spanning 3 columns in place of the PFH,
			// B10d and MTTFd cells, so the row keeps the header's width.
			if(selectedOpMode.isFaultExclusion()) {
				ReportItem faultExItem = new ReportItem(CommonMessages.GenerateReportAction_Fault_Excluded);
				faultExItem.setColSpan(3);
				row.add(faultExItem);
			} else {
				// PFH
				text = ComponentUtil.getPFHText(selectedOpMode);
				row.add(new ReportItem(text));

				// B10d
				text = ComponentUtil.getB10dText(selectedOpMode);
				row.add(new ReportItem(text));

				// MTTFd
				text = ComponentUtil.getMttfText(selectedOpMode);
				row.add(new ReportItem(text));
			}
			// This counts header cells, not width shares: 7 for PL and 8 otherwise. Name takes one
			// cell even though its width is two shares.
			int colNums = headings.size();
			this._parameters.add(row);

			row = new ArrayList<IReportItem>();
			// The blank cell sits under the number column, so the label lines up under the
			// component type heading.
			row.add(new ReportItem(""));
			row.add(new ReportItem(CommonMessages.GenerateReport_SelectedDevice));
			ReportItem materialsItem = new ReportItem(configComp.getProjComponent().getSelectedDeviceId());
			// The value spans every remaining column, e.g. 7 headings gives a span of 5, for 1 + 1
			// + 5 = 7.
			materialsItem.setColSpan(colNums-2);
			row.add(materialsItem);
			this._parameters.add(row);

			row = new ArrayList<IReportItem>();
			row.add(new ReportItem(""));
			row.add(new ReportItem(CommonMessages.GenerateReport_SelectedConstraints));
			Language language = configComp.getProjComponent().getLanguage();
			text = useCase.getId(language,Locale.getDefault().getLanguage());
			// When no id exists for the default locale's language, the id for the component's
			// language alone is used.
			if(text==null){
				text = useCase.getId(language);
			}
			ReportItem constraintsItem = new ReportItem(text);
			constraintsItem.setColSpan(colNums-2);
			row.add(constraintsItem);
			this._parameters.add(row);
		}
	}
	private List<IReportItem> createHeadings() {
		// width shares: 'number', 'component type', 'name' (two shares), PL or SIL cl and failure ratio, PFH, B10d, MTTF
		int num_cols = 8;
		// The name column takes two shares, so PL uses 8 shares over 7 headings and "SIL" uses 9
		// shares over 8 headings.
		if(this._project.getProjectStandard().getClassificationType().equals("SIL"))
			num_cols++;
		// For example, 100/8 = 12.5, so a share prints as "12.5%" and the name column as "25%".
		// For SIL, 100/9 = 11.11 prints as "11.1%".
		float widthShare = 100f/num_cols;


		List<IReportItem> headings = new ArrayList<>();


		NumberFormat weightFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
		DecimalFormat weightDecFormatter = (DecimalFormat)weightFormatter;
		// Keeps at most one decimal and uses the default locale's decimal separator, the one the
		// report design parses widths with, so 12.5 can print as "12,5".
		weightDecFormatter.applyPattern("#0.#");

		// number
		headings.add(new ReportItem(CommonMessages.GenerateReportAction_number, true, weightDecFormatter.format(widthShare)+PERCENTAGE));
		// component type
		IReportItem item = new ReportItem(CommonMessages.GenericComponentTypeDialog_Component_type);
		item.setWidth(weightDecFormatter.format(widthShare)+PERCENTAGE);
		headings.add(item);

		// name
		item = new ReportItem(CommonMessages.GenerateReportAction_Name);
		// The name column gets twice the width of the other columns.
		item.setWidth(weightDecFormatter.format(widthShare*2f)+PERCENTAGE);
		headings.add(item);

		if(this._project.getProjectStandard().getClassificationType().equals("PL")){
			// PL
			item = new ReportItem(CommonMessages.GenerateReportAction_PL_1oo1);
			item.setWidth(weightDecFormatter.format(widthShare)+PERCENTAGE);
			headings.add(item);
		}
		else{
			// SIL
			item = new ReportItem(CommonMessages.GenerateReportAction_SIL_cl_1oo1);
			item.setWidth(weightDecFormatter.format(widthShare)+PERCENTAGE);
			headings.add(item);
			// Failure_ratio
			item = new ReportItem(CommonMessages.GenerateReportAction_Failue_Ratio);
			item.setWidth(weightDecFormatter.format(widthShare)+PERCENTAGE);
			headings.add(item);
		}

		// PFH
		item = new ReportItem(CommonMessages.GenerateReportAction_PFH);
		item.setWidth(weightDecFormatter.format(widthShare)+PERCENTAGE);
		headings.add(item);

		// B10d
		item = new ReportItem(CommonMessages.GenerateReportAction_B10);
		item.setWidth(weightDecFormatter.format(widthShare)+PERCENTAGE);
		headings.add(item);

		// MTTF
		item = new ReportItem(CommonMessages.GenerateReportAction_MTTF);
		item.setWidth(weightDecFormatter.format(widthShare)+PERCENTAGE);
		headings.add(item);

		return headings;
	}

	@Override
	public List<List<IReportItem>> getParameters() {
		return _parameters;
	}
}
