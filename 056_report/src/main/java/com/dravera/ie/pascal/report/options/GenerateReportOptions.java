/*
 * Holds the settings for one report run: template, header and footer text, company details, logo,
 * header colour, the content flags, and the output language, format and location. The constructor
 * loads the stored preferences through reloadReportProperties. It then turns off the standard logo
 * when a custom logo path is stored, fixes the header colour and starts with an empty attachment
 * list. getContentOptions packs sixteen of the content flags into an array in a fixed order, and
 * allContentIncluded tests only that array. Everything else is plain state that callers read and
 * set before a report is produced.
 */
package com.dravera.ie.pascal.report.options;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.util.IGenerateReportOptionsConstants;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.preference.IPreferenceStore;

public class GenerateReportOptions implements IGenerateReportOptionsConstants {
	private static final boolean DEBUG = false;
	// Report Configuration Properties
	private String templateName;

	// Report Header
	private String reportHeader = "";

	// Report Footer
	private String reportFooter = "";
	
    private String companyName = "";
    private String companyAddress = "";

	/**
	 * Filled from the "headerLogoPath" preference. Its value at construction decides whether the
	 * standard logo is used.
	 */
	private String customHeaderLogoPath = "";

	private String headerColor = "";

	/**
	 * Set to false by the constructor when a custom logo path is stored. Reloading the properties
	 * later does not revisit this flag.
	 */
	private boolean usePilzLogo = true;

	// Content Options
	private boolean includeOverview = true;
	private boolean includeDiagram = true;
	/**
	 * Off by default. This flag and includeConfiguredComponentComments are not part of
	 * getContentOptions, so neither one affects allContentIncluded.
	 */
	private boolean includeCalculationData = false;
	private boolean includeCalculationGraph = true;
	private boolean includeSubsystemDetails = true;
	private boolean includeComponentData = true;
	private boolean includeCCFResult = true;
	private boolean includeRAResult = true;
	private boolean includeCCFQuestionaire = true;
	private boolean includeRAQuestionaire = true;
	private boolean includeCategoryExplanation = true;
	private boolean includeProjectComments = true;
	private boolean includeSRCFComments = true;
	private boolean includeSubsystemComments = true;
	private boolean includeConfiguredComponentComments = false;
	private boolean includeCCFComments = true;
	private boolean includeRAComments = true;
	private boolean includeAttachments = true;

	private String outputLanguage;
	private String outputFormat;
	private String outputLocation;

	private boolean viewReport;
	private boolean printReport;
	private boolean printAllAttachments;
	/**
	 * Starts empty, set by the constructor. The getter returns this same list, so callers that add
	 * to it change these options directly.
	 */
	private List<String> attachmentsToPrint;
	private String outputTempLocation;

	/**
	 * Stays null until setOutputFilePath is called; nothing here derives it from outputLocation.
	 */
	private String outputFilePath;

	private String _projectName;

	public String getOutputFilePath() {
		return outputFilePath;
	}

	public void setOutputFilePath(String outputFilePath) {
		this.outputFilePath = outputFilePath;
	}

	/**
	 * Preferences must be loaded first, because the logo check below reads the path that
	 * reloadReportProperties has just stored.
	 */
	public GenerateReportOptions() {
		reloadReportProperties();

		// Don't use the standard PILZ LOGO, if a custom logo was configured
		if (!StringUtil.isStringNullOrEmpty(this.customHeaderLogoPath)) {
			this.usePilzLogo = false;
		}

		// PILZ Yellow hex #FFB300
		this.headerColor = "#FFB300";

		this.attachmentsToPrint = new ArrayList<>();
	}

	/**
	 * Overwrites only the logo path, language, format, location, view and print settings from the
	 * plugin's preference store. Header, footer, company and content flags are left as they are.
	 * Keys with no stored value yield the store's defaults.
	 */
	public void reloadReportProperties() {
		final IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
		this.customHeaderLogoPath = store.getString("headerLogoPath");
		// Under a DEMO license the stored report language is ignored and the JVM default locale's
		// language is used instead, for example "de" on a German locale.
		if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
			this.outputLanguage = Locale.getDefault().getLanguage();
		} else {
			this.outputLanguage = store.getString("reportLanguage");
		}
		this.outputFormat = store.getString("outputFormat");

		this.outputLocation = store.getString("reportLocation");

		// Read as booleans, so an unset key gives false and the report is neither shown nor
		// printed unless configured.
		this.viewReport = store.getBoolean("viewReport");
		this.printReport = store.getBoolean("printReport");
	}

	public String getReportHeader() {
		return this.reportHeader;
	}

	public void setReportHeader(String reportHeader) {
		this.reportHeader = reportHeader;
	}

	public String getReportFooter() {
		return this.reportFooter;
	}

	public void setReportFooter(String reportFooter) {
		this.reportFooter = reportFooter;
	}

	public String getCustomHeaderLogoPath() {
		return this.customHeaderLogoPath;
	}

	public void setCustomHeaderLogoPath(String headerLogoPath) {
		this.customHeaderLogoPath = headerLogoPath;
	}

	public String getHeaderColor() {
		return this.headerColor;
	}

	public void setHeaderColor(String headerColor) {
		this.headerColor = headerColor;
	}

	public boolean isUsePilzLogo() {
		return this.usePilzLogo;
	}

	public void setUsePilzLogo(boolean usePilzLogo) {
		this.usePilzLogo = usePilzLogo;
	}

	public boolean isIncludeOverview() {
		return includeOverview;
	}

	public void setIncludeOverview(boolean includeOverview) {
		this.includeOverview = includeOverview;
	}

	public boolean isIncludeDiagram() {
		return includeDiagram;
	}

	public void setIncludeDiagram(boolean includeDiagram) {
		this.includeDiagram = includeDiagram;
	}

	public boolean isIncludeCalculationData() {
		return includeCalculationData;
	}

	public void setIncludeCalculationData(boolean includeCalculationData) {
		this.includeCalculationData = includeCalculationData;
	}

	public boolean isIncludeCalculationGraph() {
		return includeCalculationGraph;
	}

	public void setIncludeCalculationGraph(boolean includeCalculationGraph) {
		this.includeCalculationGraph = includeCalculationGraph;
	}

	public boolean isIncludeSubsystemDetails() {
		return includeSubsystemDetails;
	}

	public void setIncludeSubsystemDetails(boolean includeSubsystemDetails) {
		this.includeSubsystemDetails = includeSubsystemDetails;
	}

	public boolean isIncludeComponentData() {
		return includeComponentData;
	}

	public void setIncludeComponentData(boolean includeComponentData) {
		this.includeComponentData = includeComponentData;
	}

	public boolean isIncludeCCFResult() {
		return includeCCFResult;
	}

	public void setIncludeCCFResult(boolean includeCCFResult) {
		this.includeCCFResult = includeCCFResult;
	}

	public boolean isIncludeCCFQuestionaire() {
		return includeCCFQuestionaire;
	}

	public void setIncludeCCFQuestionaire(boolean includeCCFQuestionaire) {
		this.includeCCFQuestionaire = includeCCFQuestionaire;
	}

	public boolean isIncludeRAResult() {
		return includeRAResult;
	}

	public void setIncludeRAResult(boolean includeRAResult) {
		this.includeRAResult = includeRAResult;
	}

	public boolean isIncludeRAQuestionaire() {
		return includeRAQuestionaire;
	}

	public void setIncludeRAQuestionaire(boolean includeRAQuestionaire) {
		this.includeRAQuestionaire = includeRAQuestionaire;
	}

	public boolean isIncludeCategoryExplanation() {
		return includeCategoryExplanation;
	}

	public void setIncludeCategoryExplanation(boolean includeCategoryExplanation) {
		this.includeCategoryExplanation = includeCategoryExplanation;
	}

	public boolean isIncludeProjectComments() {
		return includeProjectComments;
	}

	public void setIncludeProjectComments(boolean includeProjectComments) {
		this.includeProjectComments = includeProjectComments;
	}

	public boolean isIncludeSRCFComments() {
		return includeSRCFComments;
	}

	public void setIncludeSRCFComments(boolean includeSRCFComments) {
		this.includeSRCFComments = includeSRCFComments;
	}

	public boolean isIncludeSubsystemComments() {
		return includeSubsystemComments;
	}

	public void setIncludeSubsystemComments(boolean includeSubsystemComments) {
		this.includeSubsystemComments = includeSubsystemComments;
	}

	public boolean isIncludeConfiguredComponentComments() {
		return this.includeConfiguredComponentComments;
	}

	public void setIncludeConfiguredComponentComments(boolean includeConfiguredComponentComments) {
		this.includeConfiguredComponentComments = includeConfiguredComponentComments;
	}

	public boolean isIncludeCCFComments() {
		return includeCCFComments;
	}

	public void setIncludeCCFComments(boolean includeCCFComments) {
		this.includeCCFComments = includeCCFComments;
	}

	public boolean isIncludeAttachments() {
		return this.includeAttachments;
	}

	public void setIncludeAttachments(boolean includeAttachments) {
		this.includeAttachments = includeAttachments;
	}

	public boolean isIncludeRAComments() {
		return includeRAComments;
	}

	public void setIncludeRAComments(boolean includeRAComments) {
		this.includeRAComments = includeRAComments;
	}

	/**
	 * Holds either the stored "reportLanguage" value or, under a DEMO license, the default
	 * locale's language code, until a caller overrides it.
	 */
	public String getOutputLanguage() {
		return this.outputLanguage;
	}

	public void setOutputLanguage(String reportLanguage) {
		this.outputLanguage = reportLanguage;
	}

	public String getOutputFormat() {
		return this.outputFormat;
	}

	public void setOutputFormat(String outputFormatOption) {
		this.outputFormat = outputFormatOption;
	}

	public String getOutputLocation() {
		return this.outputLocation;
	}

	public void setOutputLocation(String outputLocation) {
		this.outputLocation = outputLocation;
	}

	public boolean isViewReport() {
		return this.viewReport;
	}

	public void setViewReport(boolean viewReport) {
		this.viewReport = viewReport;
	}

	public boolean isPrintReport() {
		return this.printReport;
	}

	public void setPrintReport(boolean printReport) {
		this.printReport = printReport;
	}

	public boolean isPrintAllAttachments() {
		return this.printAllAttachments;
	}

	public void setPrintAllAttachments(boolean printAllAttachments) {
		this.printAllAttachments = printAllAttachments;
	}

	/**
	 * Returns the live list rather than a copy. The setter stores the caller's ArrayList the same
	 * way.
	 */
	public List<String> getAttachmentsToPrint() {
		return this.attachmentsToPrint;
	}

	public void setAttachmentsToPrint(ArrayList<String> attachmentsToPrint) {
		this.attachmentsToPrint = attachmentsToPrint;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void report() {
	}

	/**
	 * Builds a new array on every call, so changing its entries does not change the options. The
	 * order is fixed: overview, diagram, calculation graph, subsystem details, component data, CCF
	 * result, CCF questionnaire, RA result, RA questionnaire, category explanation, the five
	 * comment flags, then attachments.
	 */
	public Boolean[] getContentOptions() {
		return new Boolean[] { includeOverview, includeDiagram, includeCalculationGraph, includeSubsystemDetails,
				includeComponentData, includeCCFResult, includeCCFQuestionaire, includeRAResult, includeRAQuestionaire,
				includeCategoryExplanation, includeProjectComments, includeSRCFComments, includeSubsystemComments,
				includeCCFComments, includeRAComments, includeAttachments };
	}

	public String getOutputTempLocation() {
		return outputTempLocation;
	}

	public void setOutputTempLocation(String string) {
		this.outputTempLocation = string;
	}

	public String getCompanyName() {
        return companyName;
    }

	public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyName( String name ) {
        this.companyName = name;
    }

    public void setCompanyAddress( String address ) {
        this.companyAddress = address;
    }
	
	/**
	 * True only when all sixteen flags from getContentOptions are set. With the defaults it
	 * returns true even though includeCalculationData starts false, because that flag is not in
	 * the array.
	 */
	public boolean allContentIncluded() {
		for (boolean b : getContentOptions()) {
			if (!b) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Null until setProjectName is called; neither the constructor nor reloadReportProperties
	 * fills it.
	 */
	public String getProjectName() {
		return _projectName;
	}

	public void setProjectName(String projectName) {
		_projectName = projectName;
	}

}
