/*
 * Stand-in for a bug tracking system plug-in of the bugs view: its view extension, the view's
 * refresh action for its provider and the provider's file shown above the tree.
 */
package bugs.fileprovider;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.team.bugs.extension.BugViewExtension;
import org.eclipse.team.bugs.extension.BugsImages;
import org.eclipse.team.bugs.extension.IViewerProxy;
import org.eclipse.ui.actions.ActionFactory;

public class FileBugViewExtension extends BugViewExtension {

	private FileBugProvider fProvider;

	private final Action fRefresh = new Action("Refresh", BugsImages.REFRESH) { //$NON-NLS-1$
		public void run() {
			fProvider.refresh();
		}
	};

	public void initialize(IViewerProxy proxy) {
		fProvider = (FileBugProvider) proxy.getProvider();
		proxy.registerGlobalAction(ActionFactory.REFRESH.getId(), fRefresh);
	}

	public Control createCustomControl(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(fProvider.getFile().getAbsolutePath());
		return label;
	}

	public void fillContextMenu(IStructuredSelection selection, IMenuManager manager) {
	}

	public void updateActionEnablements(IStructuredSelection selection) {
	}
}
