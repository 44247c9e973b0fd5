/*
 * A wizard page that collects the workspace container and file name for the new file of one family
 * or system being split from a design. Every edit to either text field, and every click on the
 * overwrite box, reruns validate. For family pages, validate first rewrites the container so that
 * its second segment is FAMDIR. It then checks whether the project, folder and file allow
 * finishing, and reports the result through the page's messages and completion flag. The wizard
 * reads the chosen values through getContainerName and getFilename, and getNextPage refreshes the
 * clarification page before the wizard moves to it.
 */
package ValriLor.wizards.convertFromVersion1;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ContainerSelectionDialog;

/**
 * Wizard page for choosing the container and the file name
 * of a family or system that is split out of a design.
 */
public class SplitPage extends WizardPage {
	/**
	 * Folder name read from the plugin resources; family files are placed under it, directly below
	 * the project.
	 */
	protected final String FAMDIR = ValriLorPlugin.getResourceString("ValriLor.family.subdir");

	/**
	 * Holds either an AcmeFamily or an AcmeSystem; _isFamily records which constructor set it,
	 * which decides the labels and whether the FAMDIR handling applies.
	 */
	private AcmeSystem _family;
	private Text _txtContainer;
	private Text _txtFilename;
	private Button _btnOverwriteExisting;
	private boolean _isFamily;
	/**
	 * Defaults to true and is changed only through setOpen.
	 */
	private boolean _open = true;

	protected SplitPage(final AcmeFamily fam) {
		super("Create file for " + fam.getName());
		_family = fam;
		_isFamily = true;
		}
	protected SplitPage(final AcmeSystem sys) {
		super("Create file for " + sys.getName());
		_family = sys;
		_isFamily = false;
		}

	public void createControl(Composite parent) {
		Composite top = new Composite(parent, SWT.NONE);
		setControl(top);
		GridLayout gridLayout = new GridLayout(3, false);
		top.setLayout(gridLayout);

		Label famLabel = new Label(top, SWT.NONE);
		String kind = _isFamily? "Family" : "System";
		famLabel.setText(new StringBuffer(kind).append(" : ").append(_family.getName()).toString());
		GridData familyLabelData = new GridData();
		familyLabelData.horizontalSpan = 4;
		famLabel.setLayoutData(familyLabelData);

		// Container
		Label projLabel = new Label(top, SWT.NONE);
		projLabel.setText("&Container:");
		_txtContainer = new Text(top, SWT.SINGLE | SWT.BORDER);
		// The initial text is set before the listener is added, so validate does not run before
		// the filename field and the overwrite box exist.
		_txtContainer.setText("/");
		_txtContainer.addModifyListener( new ModifyListener () {
			public void modifyText(ModifyEvent e) {
				validate();
				}
			}
			);
		_txtContainer.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
			final Button browse = new Button(top, SWT.PUSH);
			browse.setText("&Browse...");
			browse.addSelectionListener(new SelectionAdapter()
				{
				public void widgetSelected(SelectionEvent e)
					{
					handleBrowse();
					}
				});
		
		// File name
		Label fileLabel = new Label(top, SWT.NONE);
		fileLabel.setText("Filename:");
		_txtFilename = new Text(top, SWT.SINGLE | SWT.BORDER);
		_txtFilename.setText(_family.getName());
		GridData filenameData = new GridData(GridData.FILL_HORIZONTAL);
		_txtFilename.setLayoutData(filenameData);
		_txtFilename.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					validate();
					}
				});
			
		// Cool widget to provide overwriting capabilities for existing files
		_btnOverwriteExisting = new Button(top, SWT.CHECK);
		_btnOverwriteExisting.setText("Overwrite existing file");
		// Stays disabled until validate finds an existing target file.
		_btnOverwriteExisting.setEnabled(false);
		_btnOverwriteExisting.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				validate();
				}
			});
		GridData overwriteData = new GridData();
		overwriteData.horizontalSpan = 4;
		_btnOverwriteExisting.setLayoutData(overwriteData);
		
		// Replaces the "/" default with the active project's path; this setText fires validate,
		// and the explicit call below covers the case with no active project.
		IProject proj = ASContext.current().getActiveProject();
		if (proj != null)
			_txtContainer.setText(proj.getFullPath().toString());
			
		validate();
		}

	/**
	 * Ensures that both text fields are set.
	 */
	protected void validate() {
		// Checks stop at the first failure; only a filename that differs from the family or system
		// name gives a warning while still letting the page complete.
		String container = _txtContainer.getText(); 
		String filename = _txtFilename.getText();
		if (container.length() == 0) {
			updateStatus("Container must be specified");
			return;
			}
		if (filename.length() == 0) {
			updateStatus("Filename must be specified");
			return;
			}
			
		// Update the container field(s) if necessary
		updateContainer();
		// updateContainer may have rewritten the field, so the container is read again.
		container = getContainerName();
		
		// Does the folder exist?
		IPath contPath = new Path(container);
		// An empty path such as "/" names no project, so the page is blocked.
		if (contPath.segmentCount() == 0) {
			updateStatus("Container must be specified");
			return;
			}
		IContainer cont = null;
		cont = ValriLorPlugin.getRoot().getProject(contPath.segment(0));
		if ((cont == null) || !cont.exists()) {
			updateStatus("The Project \"" + contPath.segment(0) + "\" does not exist!");
			return;
			}
		// Any segments past the project must name an existing folder, which this check does not
		// create. A container that passes also becomes the active project.
		if (contPath.segmentCount() > 1)
			cont = cont.getFolder(contPath.removeFirstSegments(1));
		if (!cont.exists()) {
			updateStatus("The Project folder path " + container + " does not exist");
			return;
			}
		else
			ASContext.current().setActiveProject(cont.getProject());
			
		// Does the file exist?
		IFile f = cont.getFile(new Path(Helper.convertToAcmeFilename(getFilename())));
		// An existing target file blocks the page until the overwrite box, enabled only at this
		// point, is ticked.
		if (f.exists() && !_btnOverwriteExisting.getSelection()) {
			updateStatus("File " + f.getFullPath() + " already exists");
			_btnOverwriteExisting.setEnabled(true);
			return;
			}
		// The box is ticked and enabled only while the file exists, so a tick given for another
		// file does not carry over.
		_btnOverwriteExisting.setEnabled(f.exists());
		_btnOverwriteExisting.setSelection(f.exists() && _btnOverwriteExisting.getSelection());
		if (!filename.equals(_family.getName())) {
			// check the name to make sure it matches the family name
			String kind = _isFamily ? "family" : "system";
			setErrorMessage(null);
			setMessage("Filename and " + kind + " name should be the same", WARNING);
			setPageComplete(true);
			return;
			}
			
		updateStatus(null);
		}
	/**
	 * Keeps family containers at project/FAMDIR/...: "/proj" becomes "/proj/FAMDIR/", "/proj/a/b"
	 * becomes "/proj/FAMDIR/a/b/", and "/proj/FAMDIR/FAMDIR/x" collapses to "/proj/FAMDIR/x/".
	 * Each setText fires the modify listener and so a nested validate; that nested pass finds
	 * FAMDIR already in place and leaves the text unchanged. A bare "/" is left as it is, and
	 * system pages are never rewritten.
	 */
	private void updateContainer()
		{
		if (_txtContainer != null && _isFamily)
			{
			String container = getContainerName();
			IPath containerPath = new Path(container);
			if (containerPath.segmentCount() > 1)	// theres at least a project and a subfolder
				{
				// does the subfolder have FAMDIR?
				if (!containerPath.segment(1).equals(FAMDIR))
					{
					IPath newCont = containerPath.uptoSegment(1);
					containerPath = containerPath.removeFirstSegments(1);
					containerPath = newCont.append(FAMDIR).append(containerPath).addTrailingSeparator();
					container = containerPath.toString();
					_txtContainer.setText(container);
					}
				}
			/* Add FAMDIR as necessary */
			else if (containerPath.segmentCount() == 1)
				{
				containerPath = containerPath.append(FAMDIR).addTrailingSeparator();
				container = containerPath.toString();
				_txtContainer.setText(container);
				}
			/* Remove FAMDIR as necessary */
			if ((containerPath.segmentCount() > 2) && containerPath.segment(2).equals(FAMDIR))
				{
				IPath newCont = containerPath.uptoSegment(2);
				containerPath = containerPath.removeFirstSegments(3);
				containerPath = newCont.append(containerPath).addTrailingSeparator();
				container = containerPath.toString();
				_txtContainer.setText(container);
				}
			}
		}
	/**
	 * A null message clears the error and marks the page complete; any other message blocks it.
	 */
	private void updateStatus(String message)
		{
   		setErrorMessage(message);
		setPageComplete(message == null);
		}
		
	/**
	 * Uses the standard container selection dialog to choose the new value for
	 * the container field.
	 */
	final void handleBrowse()
		{
		ContainerSelectionDialog dialog =
		new ContainerSelectionDialog(
			getShell(),
			ResourcesPlugin.getWorkspace().getRoot(),
			false,
			"Select new container");
		// Only a single selection is used: a Path result is written as it is and a container as
		// its full workspace path. Either write reruns validate through the modify listener.
		if (dialog.open() == ContainerSelectionDialog.OK)
			{
			Object[] result = dialog.getResult();
			if (result.length == 1)
				{
				Object obj = result[0];
				if (obj instanceof Path)
					{
					Path path = (Path)obj;
					_txtContainer.setText(path.toString());
					}
				else if (obj instanceof IContainer)
					{
					IContainer container = (IContainer)result[0];
					_txtContainer.setText(container.getFullPath().toString());
					}
				}
			}
		}
		
	/**
	 * Returns the family or system; performFinish tells them apart with instanceof AcmeFamily.
	 */
	public AcmeSystem getFamily() {
		return _family;
		}
	public String getContainerName() {
		return _txtContainer.getText();
		}
	public String getFilename() {
		return _txtFilename.getText();
		}
	public boolean willOpen() {
		return _open;
		}
	public void setOpen(boolean b) {
		_open = b;
		}
	/**
	 * When the clarification page comes next, its table is refreshed before the wizard moves to
	 * it.
	 */
	public IWizardPage getNextPage() {
		IWizardPage next = super.getNextPage();
		if (next instanceof OpenClarificationPage) {
			OpenClarificationPage page = (OpenClarificationPage)next;
			page.refreshTable();
			}
			return next;
		}
	}
