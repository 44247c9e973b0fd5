/*
 * Builds the shared first page, which has a container field with a browse button and a name field,
 * and checks both on each edit. In dialogChanged, the container and name must be non-empty and the
 * name must contain no dot. Then updateContainer may adjust the container, the project and folder
 * must exist, and no file with the Acme extension may already exist there. The first failure sets
 * the error message and marks the page incomplete. A container that passes becomes the context's
 * active project, which the wizard puts back on cancel. Subclasses provide the description through
 * updateDescription, which is called from the constructor and again after each valid edit.
 */
package ValriLor.wizards;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.core.resource.ASDesign;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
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
 * Abstract class for all Acme file creation wizard pages.
 * Select a Container and FileName for the Editor file.
 */
public abstract class ValriLorNewWizardPage extends WizardPage {

	protected final String FAMDIR = ValriLorPlugin.getResourceString("ValriLor.family.subdir");
	
	protected Text _containerText;

	protected Text _nameText;

	protected ISelection selection;

	/**
	 * Last container text seen by the container listener, so that validation runs only when the
	 * text really changes.
	 */
	protected String _prevContainerText = "";

	protected String _objToCreate = "File";
	
	protected String _defaultName = "";

	protected String _description = "";

	public ValriLorNewWizardPage(ISelection selection) {
		super("wizardPage");
		this.selection = selection;
		// This runs before createControl, so the text widgets are still null here and the getters
		// return null.
		updateDescription();
		setDescription(_description);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		// Three columns hold the label, field and browse button. The name row has only a label and
		// a field.
		GridLayout layout = new GridLayout(3, false);
		layout.verticalSpacing = 9;
		container.setLayout(layout);

		Label cLabel = new Label(container, SWT.NULL);
		cLabel.setText("&Container:");

		_containerText = new Text(container, SWT.BORDER | SWT.SINGLE);
		GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
		_containerText.setLayoutData(gd1);
		_containerText.setText("/");

		Button button = new Button(container, SWT.PUSH);
		button.setText("&Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				ValriLorNewWizardPage.this.handleBrowse();
			}
		});

		Label oLabel = new Label(container, SWT.NULL);
		oLabel.setText(new StringBuffer("&").append(_objToCreate).append(" name:").toString());

		_nameText = new Text(container, SWT.BORDER | SWT.SINGLE);
		GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
		_nameText.setLayoutData(gd2);
		
		// Both calls run before the listeners are attached, so the setText calls in initialize do
		// not start validation. The single dialogChanged then shows any error at once.
		initialize();
		dialogChanged();
		_nameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (e.widget == _nameText)
					dialogChanged();
			}
		});

		_containerText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if (!getContainerName().equals(_prevContainerText)) {
					dialogChanged();
					_prevContainerText = getContainerName();
				}
			}
		});

		setControl(container);
	}

	protected void initialize() {
		// The active project comes first, and a single selected resource overrides it: a container
		// is used as it is, and a file gives its parent. When more than one item is selected, the
		// method returns early and the default name is not filled in.
		IProject proj = ASContext.current().getActiveProject();
		if (proj != null)
			_containerText.setText(proj.getFullPath().toString());
		
		if (selection != null && !selection.isEmpty() && selection instanceof IStructuredSelection) {
			IStructuredSelection ssel = (IStructuredSelection) selection;
			if (ssel.size() > 1)
				return;
			Object obj = ssel.getFirstElement();
			if (obj instanceof IResource) {
				IContainer container;
				if (obj instanceof IContainer)
					container = (IContainer) obj;
				else
					container = ((IResource) obj).getParent();
				_containerText.setText(container.getFullPath().toString());
			}
		}
		_nameText.setText(_defaultName);
	}

	final void handleBrowse() {
		ContainerSelectionDialog dialog = new ContainerSelectionDialog(getShell(),
			ResourcesPlugin.getWorkspace().getRoot(), false, "Select new container");
		if (dialog.open() == Window.OK) {
			Object[] result = dialog.getResult();
			// The dialog result may hold a Path or an IContainer, and only a single-element result
			// is used.
			if (result.length == 1) {
				Object obj = result[0];
				if (obj instanceof Path) {
					Path path = (Path) obj;
					_containerText.setText(path.toString());
				} else if (obj instanceof IContainer) {
					IContainer container = (IContainer) result[0];
					_containerText.setText(container.getFullPath().toString());
				}
			}
		}
	}

	private void dialogChanged() {
		String container = getContainerName();
		String fileName = getFileName();

		if (container.length() == 0) {
			updateStatus(_objToCreate + " container must be specified");
			return;
		}
		if (fileName.length() == 0) {
			updateStatus(_objToCreate + " name must be specified");
			return;
		}
		// A name such as "a.b" is rejected, because the extension is added later.
		if (fileName.indexOf(".") >= 0) {
			updateStatus("Invalid " + _objToCreate + " name");
			return;
		}

		updateContainer();

		// Read again because an override of updateContainer can change the container text.
		container = getContainerName();
		
		IPath contPath = new Path(getContainerName());
		// A bare "/" has no segments. No project is named, so the page is marked incomplete.
		if (contPath.segmentCount() == 0) {
			updateStatus(_objToCreate + " container must be specified");
			return;
		}
		/* Get project as top-level container */
		IContainer cont = ValriLorPlugin.getRoot().getProject(contPath.segment(0));

		if (null == cont || !cont.exists()) {
			updateStatus("The Project \"" + contPath.segment(0) + "\" does not exist!");
			return;
		}

		// Unlike the wizard's finish step, validation does not create a missing folder. It reports
		// an error instead.
		if (contPath.segmentCount() > 1) {
			cont = cont.getFolder(contPath.removeFirstSegments(1));
		}
		
		if (!cont.exists()) {
			updateStatus("The Project folder path " + container + " does not exist");
			return;
		}

		// Successful validation has the side effect of switching the active project.
		ASContext.current().setActiveProject(cont.getProject());
		
		IFile f = cont.getFile(new Path(fileName+"."+ASDesign.FILE_EXT));
		if (f.exists()) {
			updateStatus("File " + f.getFullPath() + " already exists");
			return;
		}

		updateDescription();
		setDescription(_description);
		updateStatus(null);
	}

	protected void updateContainer() {
	}

	protected abstract void updateDescription();

	/**
	 * A null message means the page is valid and can finish.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	/**
	 * Returns null until createControl has built the field.
	 */
	public String getContainerName() {
		String retVal = null;
		if (_containerText != null)
			retVal = _containerText.getText();
		return retVal;
	}

	public String getFileName() {
		String retVal = null;
		if (_nameText != null)
			retVal = _nameText.getText();
		return retVal;
	}

}
