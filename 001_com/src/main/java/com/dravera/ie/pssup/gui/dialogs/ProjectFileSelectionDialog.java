/*
 * Shows a dialog with a table of project files and records which one the user picks. Each table
 * row is one File, and the label provider fills three columns from it: the project name read by
 * parsing the file, the path, and the last-modified time. The constructor sets up the table and
 * then opens the dialog. Choosing a row stores the file and enables OK; cancelling clears it.
 * Callers read the result through getSelectedProjectFile.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.project.ProjectFileXmlParser;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.xml.sax.SAXException;

public class ProjectFileSelectionDialog extends BaseDialog {
	private TableViewer _projectFileViewer;
	/**
	 * Static, so every instance shares it: the static content provider can only reach the list
	 * through this field, and each new dialog replaces the list for all.
	 */
	private static List<File> _projects;
	private ProjectFileXmlParser _projectFileParser;
	private File _selectedProjectFile;
	private Composite headerComp;
    private Image headerImage;
    
	private final Logger logger = Logger.getLogger(ProjectFileSelectionDialog.class);

	/**
	 * The order here must match the column indexes in getColumnText: 0 is the project name, 1 the
	 * file path, 2 the modification time.
	 */
	public final static ImmutableList<String> COLUMN_NAMES = new ImmutableList.Builder<String>().add(
	        PilzResourceManager.instance().getResourceString("PROJECT_FILE_SELECTIONDIALOG_TABLE_COL_PROJECT"))
	        .add(PilzResourceManager.instance().getResourceString("PROJECT_FILE_SELECTIONDIALOG_TABLE_COL_FILEPATH"))
	        .add(PilzResourceManager.instance().getResourceString("PROJECT_FILE_SELECTIONDIALOG_TABLE_COL_FILEINFO"))
	        .build();

	/**
	 * Ignores the viewer input and returns the current static list, so the rows shown follow
	 * whatever list the latest constructor stored.
	 */
	private static class ProjectFileContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			return _projects.toArray();
		}

		@Override
		public void dispose() {

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}
	}

	private class ProjectFileTableLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			File f = (File) element;
			String result = "";
			// Index 0 triggers an XML parse for every row, so drawing the table reads each project
			// file; any index past 2 gives an empty cell.
			switch (columnIndex) {
			case 0:
				result = getProjectName(f);
				break;
			case 1:
				result = getFilePath(f);
				break;
			case 2:
				result = getFileInfo(f);
				break;
			default:
				result = "";
				break;
			}
			return result;
		}

		private String getFileInfo(File f) {
			// File.lastModified returns 0 for a file that is missing or unreadable, so such a file
			// shows the start of the epoch and not an error.
			Date lastmodifiedDate = new Date(f.lastModified());
			return DateFormat.getDateTimeInstance().format(lastmodifiedDate);
		}

		private String getFilePath(File f) {
			return f.getPath();
		}

		/**
		 * Parses the file with the one shared parser and then reads the name from it, so parse and
		 * read must stay together. Any SAX, IO or XPath failure is logged and the method returns
		 * null.
		 */
		private String getProjectName(File f) {
			String projectName = null;
			try {
				_projectFileParser.parse(f);
				projectName = _projectFileParser.getName();
			} catch (SAXException e) {
				logger.error("SAXException " + "getting Project Name from file: " + f.getPath(), e);
			} catch (IOException e) {
				logger.error("IOException " + "getting Project Name from file:" + f.getPath(), e);
			} catch (XPathExpressionException e) {
				logger.error("XPathExpressionException " + "getting Project Name from file:" + f.getPath(), e);
			}

			return projectName;
		}
	}

	/**
	 * Throws ParserConfigurationException when the XML parser cannot be created; if so, no dialog
	 * is opened.
	 */
	public ProjectFileSelectionDialog(Shell parent, List<File> projectFileSet) throws ParserConfigurationException {
		super(parent, 43120, PilzResourceManager.instance()
		        .getResourceString("PROJECT_FILE_SELECTIONDIALOG_TITLE"), (short) 0, false, "", "");
		_parent = parent;
		_projects = projectFileSet;
		_projectFileParser = new ProjectFileXmlParser();
		// Starts disabled because no file is chosen yet; the selection listener turns it on.
		_btnOK.getControl().setEnabled(false);
		// headerImage is built by hand in createHeaderPanel, so it is freed here when the shell is
		// disposed.
		getShell().addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (headerImage != null) {
					headerImage.dispose();
				}
            }
        });
		// Uses _projectFileViewer, which is created in createProjectViewer through
		// createInputPane, so the input pane must already exist at this point. Runs before the
		// minimum size is computed and before open.
		loadTableData();
		_dialog.setMinimumSize(_dialog.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		open();
	}

	public File getSelectedProjectFile() {
		return _selectedProjectFile;
	}

	protected void loadTableData() {
		_projectFileViewer.setLabelProvider(new ProjectFileTableLabelProvider());
		_projectFileViewer.setContentProvider(new ProjectFileContentProvider());
		_projectFileViewer.setInput(_projects);
		_projectFileViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) _projectFileViewer.getSelection();
				// An empty selection changes nothing, so the last chosen file stays stored and OK
				// stays enabled.
				if (selection.size() > 0) {
					_selectedProjectFile = (File) selection.getFirstElement();
					_btnOK.getControl().setEnabled(true);
				}
			}
		});
	}

	@Override
	public Composite createInputPane() {

		// Added to _dialog before displayPanel, so the warning header sits above the table in the
		// dialog's grid.
		createHeaderPanel(_dialog);
		Composite displayPanel = new Composite(_dialog, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.verticalSpacing = 6;

		displayPanel.setLayout(gridLayout);
		displayPanel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		createInformationPanel(displayPanel);
		createProjectViewer(displayPanel);
		return displayPanel;
	}

	/**
	 * Sets the dialog's own margins to zero so the bordered header reaches the edges of the
	 * window.
	 */
	private Composite createHeaderPanel(Composite parent) {
		((GridLayout) _dialog.getLayout()).marginHeight = 0;
		((GridLayout) _dialog.getLayout()).marginWidth = 0;
		headerComp = new Composite( parent, SWT.BORDER );
		GridLayout gl = new GridLayout();
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		headerComp.setLayout ( gl );
		headerComp.setBackgroundMode ( SWT.INHERIT_FORCE );
		headerComp.setLayoutData( new GridData ( GridData.FILL_HORIZONTAL ) );
		headerComp.setBackground(_dialog.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));

		Composite warningPanel = new Composite(headerComp, SWT.NONE);
		GridLayout warningPanelLayout = new GridLayout(3, false);
		GridData wgd = new GridData(GridData.FILL_HORIZONTAL);
		warningPanel.setLayout(warningPanelLayout);
		warningPanel.setLayoutData(wgd);

		Label leftIcon = new Label(warningPanel, SWT.NONE);
		leftIcon.setImage(_dialog.getDisplay().getSystemImage(SWT.ICON_WARNING));
		
		Label warningLabel = new Label(warningPanel, SWT.NONE);
		warningLabel.setFont(IPSSUP.PSSU_FONT);
		warningLabel.setText(PilzResourceManager.instance().getResourceString("PROJECT_FILE_SELECTIONDIALOG_HEADER_WARNING_MESSAGE"));
		warningLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		 Label rightIcon = new Label( warningPanel, SWT.RIGHT );
	        // Closes the stream in finally even when building the Image fails; a close error is
	        // only logged.
	        InputStream stream = ImageGetter.class.getResourceAsStream("assist_config_about_image.PNG");
	        Image tmpImage;
	        try {
	            tmpImage = new Image(_dialog.getDisplay(), stream);
	        } finally {
	            if (stream != null) {
	                try {
	                    stream.close();
	                } catch (IOException e) {
	                    logger.error("IOException closing header image stream", e);
	                }
	            }
	        }
	        // Draws the whole source image scaled into a fixed 32x32 image, then frees the source
	        // image and the GC. Only the scaled copy is kept, and the dispose listener frees it.
	        headerImage = new Image ( _dialog.getDisplay(), 32, 32 );
	        GC gc = new GC ( headerImage );
	        gc.drawImage(tmpImage, 0, 0, tmpImage.getBounds().width, tmpImage.getBounds().height, 0, 0, 32, 32 );
                tmpImage.dispose();
                gc.dispose();
	        rightIcon.setImage( headerImage );
		warningPanel.pack();
		return warningPanel;
	}

	private Composite createInformationPanel(Composite parent) {
		return parent;
	}

	private Viewer createProjectViewer(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridData layoutData = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
		layoutData.minimumWidth = 200;
		composite.setLayoutData(layoutData);

		TableColumnLayout layout = new TableColumnLayout();
		composite.setLayout(layout);

		_projectFileViewer = new TableViewer(composite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION);
		Table table = _projectFileViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		createColumns(_projectFileViewer, layout);

		return _projectFileViewer;
	}

	private void createColumns(TableViewer viewer, TableColumnLayout layout) {
		createTableViewerColumn(viewer, COLUMN_NAMES.get(0), layout, 1); // Project Name
		createTableViewerColumn(viewer, COLUMN_NAMES.get(1), layout, 3); // FILES
		createTableViewerColumn(viewer, COLUMN_NAMES.get(2), layout, 1); // FILEINFO
	}

	private TableViewerColumn createTableViewerColumn(TableViewer viewer, String title, TableColumnLayout layout,
	        int weight) {
		TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
		TableColumn column = viewerColumn.getColumn();
		// Weights 1, 3 and 1 give the path column three fifths of the width, for example 300 of
		// 500 pixels. Each column keeps at least 120 pixels and can be resized.
		ColumnWeightData columnWeightData = new ColumnWeightData(weight, 120, true);
		layout.setColumnData(column, columnWeightData);
		column.setText(title);
		column.setResizable(true);
		column.setMoveable(false);

		return viewerColumn;
	}

	/**
	 * Clears the selection before closing, so getSelectedProjectFile returns null after a cancel
	 * even if a row was chosen.
	 */
	@Override
	public void processCancelAction() {
		_selectedProjectFile = null;
		_dialog.close();
	}
}
