/*
 * Fills a pre-built BIRT report design with the project's safety-function content. Template
 * elements are found by fixed names and either filled or dropped. buildReport is the only public
 * entry point: it reads the report options, adjusts the master pages, fills the cover page, then
 * the project body and the attachments section. The SRF sections are stacked as rows of one grid,
 * using the shared rowIndex field and addToReport, which adds an empty row after each element it
 * places. A component list is held in static ParameterFactory state during the body build and
 * cleared afterwards, and progress goes to the monitor passed in.
 */
package com.dravera.ie.pascal.report.core.logic.impl.birt;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.FileIOUtil;
import com.dravera.ie.pascal.common.util.IGenerateReportOptionsConstants;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentMessages;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.report.core.logic.IReportImageInfo;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportManager;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.AttachmentParameters;
import com.dravera.ie.pascal.report.core.logic.impl.ParameterFactory;
import com.dravera.ie.pascal.report.core.logic.impl.SRCFImageUtil;
import com.dravera.ie.pascal.report.core.logic.impl.SRFTypeUtil;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.report.util.DemoWatermarkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.eclipse.birt.report.model.api.CellHandle;
import org.eclipse.birt.report.model.api.DataSetHandle;
import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ElementFactory;
import org.eclipse.birt.report.model.api.GridHandle;
import org.eclipse.birt.report.model.api.ImageHandle;
import org.eclipse.birt.report.model.api.MasterPageHandle;
import org.eclipse.birt.report.model.api.PropertyHandle;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.ScriptDataSetHandle;
import org.eclipse.birt.report.model.api.ScriptDataSourceHandle;
import org.eclipse.birt.report.model.api.StructureFactory;
import org.eclipse.birt.report.model.api.TextItemHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.eclipse.birt.report.model.api.command.ContentException;
import org.eclipse.birt.report.model.api.command.NameException;
import org.eclipse.birt.report.model.api.elements.structures.ResultSetColumn;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

public class BIRTReportDesigner
{
	/**
	 * Compile-time switch that no code here reads.
	 */
	public final static boolean DEBUG = false;
	/**
	 * Element factory of the design being built; buildReport sets it, and every helper that
	 * creates grids uses it, so those helpers need buildReport to have run first.
	 */
	public ElementFactory									EFACTORY							= null;

	/**
	 * Element names that must exist in the template design; findElement and findMasterPage look
	 * them up by these exact strings, and a missing name leads to a null handle.
	 */
	public static final String								PROJECT_DETAILS_GRID				= "projectDetailsGridGen";	//$NON-NLS-1$
	public static final String								PROJECT_BODY_GRID					= "projectBodyGridGen";		//$NON-NLS-1$
	public static final String								ATTACHMENTS_GRID					= "attachmentsGridGen";		//$NON-NLS-1$
	public static final String								HEADER_IMAGE_PORTRAIT				= "headerImagePortrait";	//$NON-NLS-1$

	public static final String								HEADER_IMAGE_LANDSCAPE				= "headerImageLandscape";	//$NON-NLS-1$
	public static final String								MASTER_PAGE_PORTRAIT				= "MasterPagePortrait";		//$NON-NLS-1$
	public static final String								MASTER_PAGE_LANDSCAPE				= "NewSimpleMasterPage";	//$NON-NLS-1$
	public static final String								INCOMPLETE_TEXT_PORTRAIT			= "incompleteTextPortrait";		//$NON-NLS-1$
	public static final String								INCOMPLETE_TEXT_LANDSCAPE			= "incompleteTextLandscape";	//$NON-NLS-1$
	/**
	 * Both master pages, each given the watermark as its background image when the license is
	 * DEMO.
	 */
	private static final String[]							masterPages							= {	BIRTReportDesigner.MASTER_PAGE_PORTRAIT,
																											BIRTReportDesigner.MASTER_PAGE_LANDSCAPE
																											};
	/**
	 * Both header image elements; each gets the same custom logo file.
	 */
	private static final String[]							headerImages						= {	BIRTReportDesigner.HEADER_IMAGE_PORTRAIT,
																											BIRTReportDesigner.HEADER_IMAGE_LANDSCAPE
																											};
	/**
	 * Both disclaimer text items; each gets the same incomplete-report warning.
	 */
	private static final String[]							incompleteTexts						= {	BIRTReportDesigner.INCOMPLETE_TEXT_PORTRAIT,
																											BIRTReportDesigner.INCOMPLETE_TEXT_LANDSCAPE};
	/**
	 * Master page property name that applyDemoWatermarkImage sets to the watermark file path.
	 */
	private static final String								BACKGROUND_IMAGE					= "backgroundImage";		//$NON-NLS-1$


	private final ProjectType								_project;
	private final IProgressMonitor							_monitor;
	/**
	 * Progress units for one SRF, set in the constructor; addSrcfDetails reports it in five equal
	 * parts.
	 */
	private final int										_increment;
	/**
	 * Next number for a data set name, so each call to createDataSet gives a new name ("Data Set
	 * 1", "Data Set 2", ...).
	 */
	private int 											_dataSetCounter						= 1;
	
	/**
	 * Temporary directory where the SRF diagram images are written before they are linked into the
	 * report.
	 */
	private final String tempPath ;
	/**
	 * Next free row of the SRF details grid; addSrcfDetails resets it to 1, and every addSrcf*
	 * helper increases it after each element it places.
	 */
	private int 											rowIndex = 1;
	
	/**
	 * Output format passed to every table grid; buildReport replaces this default with the format
	 * from the options.
	 */
	private String _reportType = "PDF" ;
	/**
	 * Locale for the parameter text and the table grids; buildReport replaces this default with
	 * the locale parsed from the options.
	 */
	private Locale _reportLanguage = Locale.ENGLISH ;

	/**
	 * @param monitor
	 * @param work
	 */
	public BIRTReportDesigner(IProgressMonitor monitor, int work)
	{
		// The monitor is kept for all later worked calls; the project comes from the report
		// manager singleton, not from the caller.
		this._monitor = monitor;
		this._project = IReportManager.INSTANCE.getProject();
		// Shares the given work equally among the SRFs. For example, work 1000 and 4 SRFs give an
		// increment of 250, which addSrcfDetails reports as five steps of 50 per SRF.
		this._increment = (int) Math.round((double) work / (double) this._project.getSRF().size());
		tempPath = FileIOUtil.getTempPath() ;

	}

	private void createDataSource(ElementFactory pFactory, ReportDesignHandle pReportHandle) throws SemanticException
	{
		// The name "Data Source" is the link that createDataSet uses in setDataSource, so the two
		// strings must stay the same.
		final ScriptDataSourceHandle dataSourceHandle = pFactory.newScriptDataSource("Data Source"); //$NON-NLS-1$
		pReportHandle.getDataSources().add(dataSourceHandle);
	}
	
	private DataSetHandle createDataSet(ElementFactory pFactory,
										ReportDesignHandle pReportHandle,
										List<List<IReportItem>> pParameterList) throws SemanticException
	{
		// The post-increment makes the name unique in this design for each call.
		final String dataSetName = "Data Set " + Integer.toString(this._dataSetCounter++); //$NON-NLS-1$
		final ScriptDataSetHandle dataSetHandle = pFactory.newScriptDataSet(dataSetName);
		dataSetHandle.setDataSource("Data Source"); //$NON-NLS-1$

		// set list list in parameter factory.
		ParameterFactory.setListList(pParameterList);

		// create open method
		final StringBuilder openString = new StringBuilder();
		// The open script resets the row counter i and imports the packages, so the fetch script
		// can name ParameterFactory without a package.
		openString.append("i=0;\n"); //$NON-NLS-1$
		openString.append( "importPackage(Packages.com.dravera.ie.pascal.report.core.logic.impl);\n"); //$NON-NLS-1$
		openString.append( "importPackage(Packages.com.dravera.ie.pascal.report.core.logic.impl.birt);\n");		 //$NON-NLS-1$
		dataSetHandle.setOpen(openString.toString());
		
		/*
		 * 	create fetch method. This is based on the parameter factory. the cols are defined by the first line.
		 * 	
		 */ 
		final List<IReportItem> headings = pParameterList.get(0);
		// Row 0 holds the column headings, which become the column names, so only size-1 rows are
		// data. For example, 4 lists with 3 headings give fetch calls that read rows 1, 2 and 3,
		// then return false.
		final int colSize = headings.size();
		final int rowSize = pParameterList.size()-1;
		final StringBuilder fetchString = new StringBuilder();
		fetchString.append( "if (i < " ) ; //$NON-NLS-1$
		fetchString.append( rowSize ) ;
		fetchString.append( "){\n"); //$NON-NLS-1$
		// i counts from 0, so i+1 skips the heading row.
		fetchString.append( "\tparameterRow = ParameterFactory.getListList().get(i+1);\n")  ; //$NON-NLS-1$
		for(int j = 0; j<colSize; j++){
			fetchString.append("\titem = parameterRow.get("  ); //$NON-NLS-1$
			fetchString.append(Integer.toString(j)) ;
			fetchString.append( ");\n") ; //$NON-NLS-1$
			fetchString.append( "\trow[\"" ) ; //$NON-NLS-1$
			// The heading text is put inside double quotes in the script as it stands, so it
			// becomes the row key with no escaping.
			fetchString.append( headings.get(j).getText()) ;
			fetchString.append("\"] = " ); //$NON-NLS-1$
			fetchString.append("item.getText();\n" ) ; //$NON-NLS-1$
		}
		fetchString.append("\ti++;\n"); //$NON-NLS-1$
		fetchString.append("\treturn true;");		 //$NON-NLS-1$
		fetchString.append("}\n"); //$NON-NLS-1$
		fetchString.append("return false;"); //$NON-NLS-1$
		dataSetHandle.setFetch(fetchString.toString());
	

		// set the RESULT SET columns
		final PropertyHandle computedSet = dataSetHandle.getPropertyHandle("resultSet"); //$NON-NLS-1$

		// The result set columns are 1-based positions. Their names must match the row keys of the
		// fetch script, so both come from the same heading texts, and every column is typed as a
		// string.
		for (int i = 1; i <= colSize; i++)
		{
			final ResultSetColumn resultColumn = StructureFactory.createResultSetColumn();
			resultColumn.setPosition(i);
			resultColumn.setColumnName(headings.get(i
												   - 1).getText());
			resultColumn.setDataType("string"); //$NON-NLS-1$
			computedSet.addItem(resultColumn);
		}

		// add result set to report
		pReportHandle.getDataSets().add(dataSetHandle);
		return dataSetHandle;

	}

	public void buildReport(ReportDesignHandle pHandle)
	{
		final GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions() ;
		// Both fields are set before any grid is built, because every createTableGrid call reads
		// them.
		_reportType = options.getOutputFormat() ;
		_reportLanguage = getLocaleFromString(options.getOutputLanguage()) ;
		
		final ElementFactory factory = pHandle.getElementFactory();
		// Set before any helper runs, because all of them build elements through this field.
		this.EFACTORY = factory;

		// The steps run in order: data source, master page changes, then content. The cover page
		// gets the first 100 progress units and the project details start after the second 100.
		try {
			createDataSource(this.EFACTORY, pHandle);

			// add header image
			addHeaderImage(pHandle, options);
			
			// add incomplete report disclaimer
			addIncompleteReportDisclaimer(pHandle, options);
			
			// apply DEMO watermark image
			applyDemoWatermarkImage(pHandle);

			this._monitor.worked(100);
			buildCoverPageDetails(this._project, pHandle);
			this._monitor.worked(100);
			buildProjectDetails(this._project, pHandle, options);
			buildAttachmentDetails(this._project, pHandle) ;

		} catch (SemanticException e1) {
			// Design errors become unchecked, so the caller gets an IllegalStateException instead
			// of a SemanticException.
			throw new IllegalStateException(e1);
		}
	}

	private void buildAttachmentDetails(
			ProjectType pProject,
			ReportDesignHandle pHandle) throws SemanticException {
		
		// The template grid is filled through its cell (1,1) when attachments are included and
		// exist; otherwise it is dropped from the design, so no empty section stays.
		GridHandle grid = (GridHandle) pHandle.findElement(BIRTReportDesigner.ATTACHMENTS_GRID) ;
		CellHandle cell = grid.getCell(1, 1);
		// A local counter that hides the field, so the shared SRF row counter is not touched.
		int rowIndex =1 ;

		final GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions() ;
		GridHandle headingGrid = null ;
		boolean shouldGridBeDropped = true;

		// *** Attachments Section ***
		if (options.isIncludeAttachments()) {
			headingGrid = BIRTReportDesignerUtil.createHeading1Grid(EFACTORY, AttachmentMessages.AttachmentsDialog_Attachments) ;
			AttachmentParameters parameterList = (AttachmentParameters)ParameterFactory.createAttachmentParameters(pProject) ;

			if (parameterList.hasAttachments()) {
				// From here grid is the new inner grid, so the drop below only ever removes the
				// template grid, and only when nothing was added.
				grid = EFACTORY.newGridItem(null, 1, 1);
				final DesignElementHandle newGrid = BIRTReportDesignerUtil.createNameValueGrid(EFACTORY, parameterList.getParameters(), true);

				if (newGrid != null)
				{
					// The heading is added only when the name/value grid was built, but the inner
					// grid goes into the cell either way.
					addToReport(grid, headingGrid, rowIndex++) ;
					addToReport(grid, newGrid, rowIndex++) ;
				}
				cell.addElement(grid, CellHandle.CONTENT_SLOT);
				shouldGridBeDropped = false;
			}
		}	
		if (shouldGridBeDropped) {
			grid.drop() ;
		}
	}

	/**
	 * This builds the project details section of the report (this does not include
	 * the cover page content).
	 * 
	 * @param pProject
	 * @param pHandle
	 * @throws SemanticException 
	 */
	private void buildProjectDetails(ProjectType pProject, ReportDesignHandle pHandle, GenerateReportOptions options) throws SemanticException
	{
		try {
			// first we create the list of components in the program.
			// we convert the package structure into a single list.
			createComponentList(pProject);


			final GridHandle grid = (GridHandle) pHandle.findElement(BIRTReportDesigner.PROJECT_BODY_GRID) ;
			// Rows are filled in order in the template body grid. With the overview, the overview
			// takes row 1 and the SRF details row 2; without it, the SRF details take row 1. A row
			// is inserted before each next section so that row exists.
			int rowIndex = 0;
			
			// *** OVERVIEW ***
			if (options.isIncludeOverview()) {
				rowIndex++;
				addProjectOverview(pProject, grid.getCell(rowIndex, 1));
				BIRTReportDesignerUtil.insertRow(EFACTORY, grid) ;
			}
			// *** SRCF Details
			rowIndex++;
			// The SRF details are always added; the other two sections depend on the options.
			addSrcfDetails(pProject, grid.getCell(rowIndex, 1), options);


			// *** Component Details *** 
			if (options.isIncludeComponentData()) {
				BIRTReportDesignerUtil.insertRow(EFACTORY, grid) ;
				rowIndex++;
				addComponentData(pProject, grid.getCell(rowIndex, 1), options);
			}
		
		} finally {
			ParameterFactory.setComponentIndices(null);
			ParameterFactory.setComponents(null);
		}
	}

	/**
	 * @param pProject
	 * @param pCell
	 * @throws ContentException 
	 * @throws NameException 
	 */
	private void addSrcfDetails(
			ProjectType pProject,
			CellHandle pCell,
			GenerateReportOptions options) throws ContentException, NameException
	{
		// The shared counter starts again at 1 because each call builds a new 1×1 grid.
		rowIndex =1 ;
		final GridHandle grid = EFACTORY.newGridItem(null, 1, 1);
		for (final Iterator<SRFType> srcfIterator = pProject.getSRF().iterator(); srcfIterator.hasNext();)
		{
			// Warnings gathered for the previous SRF are cleared, so each SRF's warning table
			// lists only its own.
			ParameterFactory.clearWarnings(); 
			final SRFType srcf = srcfIterator.next();
			// Five calls of _increment / 5 per SRF. Integer division drops the remainder, so an
			// increment of 7 reports 5 units and an increment below 5 reports none.
			this._monitor.worked(this._increment / 5);
			addSrcfHeading(srcf, grid);

			if (options.isIncludeDiagram())
				addSrcfDiagram(srcf, grid);

			addSrcfGeneralDetails(srcf, grid);
			addSrcfWarnings(srcf, grid);
			if (options.isIncludeRAResult()) {
				if (srcf.getAssesment() != null) {
					addSrcfRiskAssessment(srcf, grid);
				}
			}
			this._monitor.worked(this._increment / 5);

			if (options.isIncludeCCFResult()) {
				if (SRFTypeUtil.isCCFRelevant(srcf)) {
					addSrcfCCFResult(srcf, grid);
				}
			}
			this._monitor.worked(this._increment / 5);

			if (options.isIncludeSubsystemDetails()) {
				addSrcfSubsystemDetails(srcf, grid);
				addSrcfSubsystemWarnings(srcf, grid) ;
			}
			this._monitor.worked(this._increment / 5);

			// The calculation graph is added only when the project standard's classification type
			// is exactly "PL"; other classifications skip it even when the option is on.
			if (options.isIncludeCalculationGraph() && pProject.getProjectStandard().getClassificationType().equals("PL")) { //$NON-NLS-1$
				addSrcfCalculationGraph(srcf, grid);
			}
			this._monitor.worked(this._increment / 5);
		}
		// The whole SRF grid goes into the body cell only after all rows are added.
		pCell.addElement(grid, CellHandle.CONTENT_SLOT);
	}

	/**
	 * @param srcf
	 * @param grid
	 */
	private void addSrcfCalculationGraph(SRFType srcf, GridHandle grid) {
		GridHandle headingGrid = BIRTReportDesignerUtil.createHeading2Grid(EFACTORY, CommonMessages.GenerateReportAction_pl_pfhd_calculation_data ) ;
		// Landscape is set on the heading grid, which is the first element placed for this
		// section.
		BIRTReportDesignerUtil.applyLandscape(headingGrid) ;
		IReportParametersListList parameterList = ParameterFactory.createCalculationGraphParameters(srcf, _reportLanguage) ;
		
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createTableGrid(EFACTORY, parameterList.getParameters(), true, _reportType, _reportLanguage);
		
		// When no table grid is built, the heading is left out as well, so no heading stands
		// without content.
		if (newGrid != null)
		{
			addToReport(grid, headingGrid, rowIndex++) ;
			addToReport(grid, newGrid, rowIndex++) ;
		}

	}

	/**
	 * @param srcf
	 * @param grid
	 */
	private void addSrcfSubsystemWarnings(
			SRFType srcf,
			GridHandle grid) {
		
		IReportParametersListList parameterList = ParameterFactory.createSubsystemWarningParameters(_project, srcf) ;
		
		// Nothing is added for an SRF with no subsystem warnings, and this section has no heading.
		if (parameterList.getParameters().size() > 0) {

			final DesignElementHandle newGrid = BIRTReportDesignerUtil.createTableGrid(EFACTORY, parameterList.getParameters(), true, _reportType, _reportLanguage);

			if (newGrid != null)
			{
				addToReport(grid, newGrid, rowIndex++) ;
			}

		}
	}

	private void addSrcfSubsystemDetails(SRFType srcf, GridHandle grid) {
		
		// The heading reads as the localized label, then ": ", then the SRF name.
		GridHandle headingGrid = BIRTReportDesignerUtil.createHeading2Grid(EFACTORY, new StringBuilder(String.valueOf(CommonMessages.GenerateReportOptionsDialog_Subsystem_details)).append(":").append(" ").append(srcf.getName()).toString()) ;
		BIRTReportDesignerUtil.applyLandscape(headingGrid) ;
		IReportParametersListList srpParameterList = ParameterFactory.createSubsystemDetails(srcf, _reportLanguage) ;
		final DesignElementHandle srpGrid = BIRTReportDesignerUtil.createTableGrid(EFACTORY, srpParameterList.getParameters(), true, _reportType, _reportLanguage);

		
		IReportParametersListList parameterList = ParameterFactory.createSubsystemComponentDetails(srcf, _reportLanguage) ;
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createTableGrid(EFACTORY, parameterList.getParameters(), true, _reportType, _reportLanguage);
		
		// The component table decides whether the section appears. When it is null, the heading
		// and the subsystem table are left out too, even when the subsystem table was built.
		if (newGrid != null)
		{
			addToReport(grid, headingGrid, rowIndex++) ;
			if (srpGrid != null) {
				addToReport(grid, srpGrid, rowIndex++) ;
			}
			addToReport(grid, newGrid, rowIndex++) ;
		}

	}
	
	/**
	 * @param pSRCF
	 * @param pGrid
	 */
	private void addSrcfCCFResult(SRFType pSRCF, GridHandle pGrid)
	{
		final GridHandle headingGrid = BIRTReportDesignerUtil.createHeading2Grid(EFACTORY, CommonMessages.GenerateReportAction_CCF_Result);
		// Only called when SRFTypeUtil.isCCFRelevant holds for the SRF, as checked in
		// addSrcfDetails.
		final IReportParametersMap parameterMap = ParameterFactory.createCCFParameters(pSRCF);
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createNameValueGrid(EFACTORY, parameterMap.getParameters(), true);
		if (newGrid != null)
		{
			addToReport(pGrid, headingGrid, rowIndex++) ;
			addToReport(pGrid, newGrid, rowIndex++) ;
		}

		
	}

	/**
	 * @param pSRCF
	 * @param pGrid
	 */
	private void addSrcfRiskAssessment(SRFType pSRCF, GridHandle pGrid)
	{
		// get a heading for the details
		final GridHandle headingGrid = BIRTReportDesignerUtil.createHeading2Grid(EFACTORY, ProjectMessages.RiskAanalysisWizard_Risk_Analysis);
		
		// Only called for SRFs whose assessment is not null, as checked in addSrcfDetails.
		final IReportParametersMap parameterMap = ParameterFactory.createRiskAssessmentParameters(pSRCF);
		
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createNameValueGrid(EFACTORY, parameterMap.getParameters(), true);
		if (newGrid != null)
		{
			addToReport(pGrid, headingGrid, rowIndex++) ;
			addToReport(pGrid, newGrid, rowIndex++) ;
		}
	}

	/**
	 * @param pSRCF
	 * @param pGrid
	 */
	private void addSrcfWarnings(SRFType pSRCF, GridHandle pGrid) 
	{
		IReportParametersListList parameterList = ParameterFactory.createSRCFWarningParameters(pSRCF);
		// The heading and the table appear only when there is at least one warning; the heading
		// has the active standard's name filled into its text.
		if (parameterList.getParameters().size() > 0) {
			final GridHandle headingGrid = BIRTReportDesignerUtil.createHeading2Grid(EFACTORY, NLS.bind(CommonMessages.GenerateReportAction_srcf_warnings, new String[]{ProjectUtil.getActiveStandardString(this._project)})) ;
			final DesignElementHandle newGrid = BIRTReportDesignerUtil.createTableGrid(EFACTORY, parameterList.getParameters(), false, _reportType, _reportLanguage);

			if (newGrid != null)
			{
				addToReport(pGrid, headingGrid, rowIndex++) ;
				addToReport(pGrid, newGrid, rowIndex++) ;
			}
		}
	}

	/**
	 * @param pSRCF
	 * @param pGrid
	 */
	private void addSrcfGeneralDetails(SRFType pSRCF, GridHandle pGrid) 
			{
		// No heading here: this name/value grid follows straight after the SRF heading, or after
		// the diagram when there is one.
		final IReportParametersMap parameterMap = ParameterFactory.createSRCFDetailParameters(pSRCF);
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createNameValueGrid(EFACTORY, parameterMap.getParameters(), true);
		if (newGrid != null)
		{
			addToReport(pGrid, newGrid, rowIndex++) ;
		}
	}

	/**
	 * @param pSRCF
	 * @param pGrid
	 */
	private void addSrcfDiagram(SRFType pSRCF, GridHandle pGrid)
	{
		// The diagram images are written into tempPath, and the image grid links to those files.
		final List<IReportImageInfo> imageFiles = SRCFImageUtil.createSRCFImages(pSRCF, this.tempPath);
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createImageGrid(EFACTORY, imageFiles);
		if (newGrid != null)
		{
			addToReport(pGrid, newGrid, rowIndex++) ;
		}
	}

	/**
	 * @param pSRCF
	 * @param pGrid
	 */
	private void addSrcfHeading(SRFType pSRCF, GridHandle pGrid)
	{
		// Portrait is set on this heading, which opens each SRF's block, while the landscape
		// sections set their own headings.
		final GridHandle headingGrid = BIRTReportDesignerUtil.createHeading1Grid(EFACTORY, new StringBuilder(String.valueOf(CommonMessages.GenerateReportAction_Details)).append(":").append(" ").append(pSRCF.getName()).toString()); //$NON-NLS-1$
		if (headingGrid != null)
		{
			BIRTReportDesignerUtil.applyPortrait(headingGrid);
			addToReport(pGrid, headingGrid, rowIndex++) ;
		}
	}

	private void addComponentData(ProjectType pProject, CellHandle pCell, GenerateReportOptions options) throws SemanticException
	{
		// A local counter that hides the shared field, because this section fills its own new
		// grid.
		int rowIndex =1 ;
		final GridHandle grid = EFACTORY.newGridItem(null, 1, 1); 
		
		// *** COMPONENT DETAILS ***
		// component data always starts on a new page
		grid.setProperty("pageBreakBefore", "always"); //$NON-NLS-1$ //$NON-NLS-2$


		GridHandle headingGrid = BIRTReportDesignerUtil.createHeading1Grid(EFACTORY, CommonMessages.GenerateReportAction_Component_data) ;
		BIRTReportDesignerUtil.applyLandscape(headingGrid) ;
		// Uses the component list that createComponentList put in ParameterFactory, so this must
		// run before buildProjectDetails clears it in finally.
		IReportParametersListList parameterList = ParameterFactory.createComponentParameters(pProject, ParameterFactory.getComponents(), this._reportLanguage) ;
		
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createTableGrid(EFACTORY, parameterList.getParameters(), true, _reportType, _reportLanguage);
		
		if (newGrid != null)
		{
			addToReport(grid, headingGrid, rowIndex++) ;
			addToReport(grid, newGrid, rowIndex++) ;
		}


		pCell.addElement(grid, CellHandle.CONTENT_SLOT);
	}



	/**
	 * @param pProject
	 * @param pCell
	 * @throws NameException 
	 * @throws ContentException 
	 */
	private void addProjectOverview(ProjectType pProject, CellHandle pCell) throws ContentException, NameException
	{
		// A local counter for this section's own 1×1 grid.
		int rowIndex = 1;
		final GridHandle grid = EFACTORY.newGridItem(null, 1, 1); // 1 row
		
		
		// The heading text gets the active standard's name bound into it.
		GridHandle headingGrid = BIRTReportDesignerUtil.createHeading1Grid(EFACTORY, NLS.bind(CommonMessages.GenerateReportAction_SRCF_SUMMARY, new String[]{ProjectUtil.getActiveStandardString(pProject)})) ;
		IReportParametersListList parameterList = ParameterFactory.createSRCFOverviewParameters(pProject) ;
		
		final DesignElementHandle newGrid = BIRTReportDesignerUtil.createTableGrid(EFACTORY, parameterList.getParameters(), false, _reportType, _reportLanguage) ;
		
		if (newGrid != null) {
			addToReport(grid, headingGrid, rowIndex++) ;
			addToReport(grid, newGrid, rowIndex++) ;
		}


		pCell.addElement(grid, CellHandle.CONTENT_SLOT);
	}

	/**
	 * @param pProject
	 * @param pHandle
	 * @throws ContentException 
	 * @throws NameException 
	 */
	private void buildCoverPageDetails(ProjectType pProject, ReportDesignHandle pHandle) throws ContentException, NameException
	{
		// The cover grid's rows 1 and 2 hold the project parameters and the two standard strings.
		final GridHandle grid = (GridHandle) pHandle.findElement(BIRTReportDesigner.PROJECT_DETAILS_GRID);
		final CellHandle projectParametersCell = grid.getCell(1, 1);
		final CellHandle standardInformationCell = grid.getCell(2, 1);

		addProjectParameters(projectParametersCell, pProject);
		addStandardInformation(standardInformationCell) ;
	}

	/**
	 * @param standardInformationCell
	 * @throws NameException
	 * @throws ContentException
	 */
	private void addStandardInformation(CellHandle standardInformationCell) throws ContentException, NameException
	{

		// The two standard strings, in the order EN ISO then EN IEC, form a single-column grid.
		final List<IReportItem> algItems = new ArrayList<IReportItem>();

		
		algItems.add(new ReportItem(PAScalCommonUtil.get_EN_ISO_string()));
		algItems.add(new ReportItem(PAScalCommonUtil.get_EN_IEC_string()));
		
		
		final GridHandle grid = BIRTReportDesignerUtil.createValueSingleColumnGrid(EFACTORY, algItems, false);

		if (grid != null)
		{
			standardInformationCell.addElement(grid, CellHandle.CONTENT_SLOT);

		}
	}

	/**
	 * @param pCell
	 * @param pProject 
	 * @throws NameException 
	 * @throws ContentException 
	 */
	private void addProjectParameters(CellHandle pCell, ProjectType pProject) throws ContentException, NameException
	{
		final IReportParametersMap parameters = ParameterFactory.createProjectParameters(pProject);
		final GridHandle grid = BIRTReportDesignerUtil.createNameValueGrid(EFACTORY, parameters.getParameters(), false);

		if (grid != null)
		{
			pCell.addElement(grid, CellHandle.CONTENT_SLOT);

		}

	}

	/**
	 * @param pHandle
	 * @throws SemanticException 
	 */
	private void applyDemoWatermarkImage(ReportDesignHandle pHandle) throws SemanticException {
		// Only a DEMO license changes the master pages; other licenses leave the template
		// backgrounds as they are.
		if (LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO)) {
			String watermarkFilePath = DemoWatermarkUtil.getWatermarkFilePath();
			for(String master :  masterPages){
				MasterPageHandle masterHandle = pHandle.findMasterPage(master);
				masterHandle.setProperty(BIRTReportDesigner.BACKGROUND_IMAGE, watermarkFilePath);
			}
		}
	}
	
	/**
	 * @param pHandle
	 * @param options
	 * @throws SemanticException 
	 */
	private void addIncompleteReportDisclaimer(
			ReportDesignHandle pHandle,
			GenerateReportOptions options) throws SemanticException {
		
		// The disclaimer text is set only when some report content was left out by the options.
		if (!options.allContentIncluded()) {
			for (final String masterPage : BIRTReportDesigner.incompleteTexts) {
				final TextItemHandle textHandle = (TextItemHandle) pHandle.findElement(masterPage);
				textHandle.setContent(CommonMessages.GenerateReportAction_Incomplete_report_warning);
			}
		}
	}

	/**
	 * @param pHandle
	 * @param options
	 * @throws SemanticException 
	 */
	private void addHeaderImage(ReportDesignHandle pHandle, GenerateReportOptions options) throws SemanticException {
		// A custom logo is used only when the default logo is not selected and the custom path
		// differs from the default logo path; otherwise the template images stay.
		if (!(options.isUsePilzLogo() || options.getCustomHeaderLogoPath().equals(IGenerateReportOptionsConstants.PILZ_LOGO_PATH))) {
			for (final String image : BIRTReportDesigner.headerImages) {
				final ImageHandle imageHandle = (ImageHandle) pHandle.findElement(image);

				File headerFile = new File(options.getCustomHeaderLogoPath());
				// The file path becomes a file URI and is put in double quotes, so the image's
				// file property holds a quoted string literal.
				String headerURI = headerFile.toURI().toString();
				imageHandle.setFile('"' + headerURI + '"');


			}
		}
	}

	private void createComponentList(ProjectType pProject) {
		// The insertion order keeps components in the order they are first found, so the component
		// table follows the project tree order.
		final LinkedHashMap<String,ConfiguredComponentType> components = new LinkedHashMap<String,ConfiguredComponentType>();
		final HashMap<String,String> componentIndices = new HashMap<String,String>();
		
		int count = 1 ;
		// eAllContents walks every nested object of the project, so configured components inside
		// packages are found at any depth.
		final TreeIterator<EObject> iterator = pProject.eAllContents();

		while (iterator.hasNext())
		{
			final EObject object = iterator.next();

			if (object instanceof ConfiguredComponentType)
			{
				final ConfiguredComponentType configComp = (ConfiguredComponentType) object;
				final String id = uniqueIdForOpMode(configComp.getProjComponent(),configComp.getUseCase());
				
				// Duplicates with the same id are skipped, and the first one found wins. For
				// example, components found in the order A, B, A get the indices "1" and "2", and
				// count ends at 3.
				if (!components.containsKey(id)) {
					components.put(id,configComp);
					componentIndices.put(id, Integer.toString(count)) ;
					count ++ ;
				}
			}

		}
		// Both maps go into static fields, which buildProjectDetails clears afterwards.
		ParameterFactory.setComponentIndices(componentIndices);
		ParameterFactory.setComponents(components);

	}

	public static String uniqueIdForOpMode(ProjComponentType pComponent,
			UseCase pUsecase)
	{
		// The id joins the selected device id and the use-case id for the component's language,
		// with nothing between them.
		return new StringBuilder(String.valueOf(pComponent.getSelectedDeviceId())).append(pUsecase.getId(pComponent.getLanguage())).toString();
	}

	
	/**
	 * Places the element in row pIndex of the grid's first column, then adds a row so the next
	 * call has an empty row. For example, a new 1×1 grid filled at index 1 then has 2 rows, and
	 * the next call uses index 2.
	 */
	private void addToReport(GridHandle pGrid, DesignElementHandle pNewGrid, int pIndex) {
		try {
			CellHandle c;
			c = pGrid.getCell(pIndex, 1);
			c.addElement(pNewGrid, CellHandle.CONTENT_SLOT);
			BIRTReportDesignerUtil.insertRow(EFACTORY, pGrid) ;
		} catch (SemanticException e) {
			// A design error is rethrown as an unchecked IllegalStateException, as in buildReport.
			throw new IllegalStateException(e);
		}
	}

private static List<List<IReportItem>> createTest()
	{
		// Builds a sample list of lists in the layout createDataSet expects: one heading row of 5
		// bold items, then 10 rows of 5 cells named like "row1:cell1".
		final List<IReportItem> columnHeadings = new ArrayList<IReportItem>() ;
		final List<List<IReportItem>> rows = new ArrayList<List<IReportItem>>() ;
		for(int i=0; i<5; i++){
			columnHeadings.add(new ReportItem("heading" + i, "bold")) ; //$NON-NLS-1$ //$NON-NLS-2$
		}
		rows.add(columnHeadings) ;
		for(int j=0; j<10; j++){
			final List<IReportItem>  row = new ArrayList<IReportItem>() ;
			for(int i=0; i<5; i++){
				// Three cells get other styles: row 3 cell 4 bold, row 4 cell 5 red, and row 2
				// cell 3 black and medium. Their texts start with B, C and S to mark them.
				if ((j==2) && (i==3)) {
					row.add(new ReportItem("Brow" + (j+1) + ":" + "cell" + (i+1), "bold"));  //$NON-NLS-1$ //$NON-NLS-2$

				} else if ((j==3) && (i==4)) {
					row.add(new ReportItem("Crow" + (j+1) + ":" + "cell" + (i+1), "normal", "red"));  //$NON-NLS-1$ //$NON-NLS-2$

				} else if ((j==1) && (i==2)) {
					row.add(new ReportItem("Srow" + (j+1) + ":" + "cell" + (i+1), "normal", "black", "medium")); //$NON-NLS-1$ //$NON-NLS-2$

				} else 
					row.add(new ReportItem("row" + (j+1) + ":" + "cell" + (i+1)) ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			rows.add(row) ;
		}
		
		return rows ;
	}


public static Locale getLocaleFromString(String localeString)
{
	// Null input gives a null locale, and buildReport stores that as the report language.
	if (localeString == null)
		return null;
	
	localeString = localeString.trim();
	// "default" in any letter case, after trimming, gives the JVM default locale.
	if (localeString.toLowerCase().equals("default")) //$NON-NLS-1$
		return Locale.getDefault();
	
	// Extract language
	int languageIndex = localeString.indexOf('_');
	String language = null;
	// With no underscore, the whole string is the language, for example "de" gives Locale("de",
	// "").
	if (languageIndex == -1) {
		// No further "_" so is "{language}" only
		return new Locale(localeString, ""); //$NON-NLS-1$
	} else {
		language = localeString.substring(0, languageIndex);
	}

	// Extract country
	int countryIndex = localeString.indexOf('_', languageIndex+1);
	String country = null;
	// With a single underscore, the rest is the country: "de_AT" gives Locale("de", "AT"). A
	// leading underscore gives an empty language, so "_AT" gives Locale("", "AT").
	if (countryIndex == -1) {
		// No further "_" so is "{language}_{country}"
		country = localeString.substring(languageIndex+1);
		return new Locale(language, country);
	} else {
		// Assume all remaining is the variant so is "{language}_{country}_{variant}"
		country = localeString.substring(languageIndex+1, countryIndex);
		// Everything after the second underscore is the variant, even when it has more
		// underscores: "en_US_x_y" gives language "en", country "US" and variant "x_y".
		String variant = localeString.substring(countryIndex+1);
		return new Locale(language, country, variant);
	}
}


}
