/*
 * Stand-in for a bug tracking system plug-in of the bugs view: the wizard of its provider type,
 * one page that asks for the text file.
 */
package bugs.fileprovider;

import java.io.File;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.team.bugs.extension.Providers;

public class FileBugProviderWizard extends Wizard {

	private Text fPath;

	private final WizardPage fPage = new WizardPage("file", "Bug list file", null) { //$NON-NLS-1$ //$NON-NLS-2$
		public void createControl(Composite parent) {
			Composite body = new Composite(parent, SWT.NONE);
			body.setLayout(new GridLayout(2, false));
			new Label(body, SWT.NONE).setText("File:"); //$NON-NLS-1$
			fPath = new Text(body, SWT.BORDER);
			fPath.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			setControl(body);
		}
	};

	public void addPages() {
		addPage(fPage);
	}

	public boolean performFinish() {
		File file = new File(fPath.getText().trim());
		if (!file.isFile()) {
			fPage.setErrorMessage("No such file: " + file); //$NON-NLS-1$
			return false;
		}
		Providers.getInstance().addProvider(new FileBugProvider(file), new FileBugProviderFactory());
		return true;
	}
}
