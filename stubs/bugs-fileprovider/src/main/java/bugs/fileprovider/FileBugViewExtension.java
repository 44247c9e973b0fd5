/*
 * Stand-in for a bug tracking system plug-in of the bugs view: its view extension, the view's
 * refresh, rename, move and delete actions for its provider and the provider's file shown above
 * the tree.
 */
package bugs.fileprovider;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.bugs.extension.BugViewExtension;
import org.eclipse.team.bugs.extension.BugsImages;
import org.eclipse.team.bugs.extension.IViewerProxy;
import org.eclipse.ui.actions.ActionFactory;

public class FileBugViewExtension extends BugViewExtension {

	private FileBugProvider fProvider;

	private IViewerProxy fProxy;

	private Label fPath;

	private final Action fRefresh = new Action("Refresh", BugsImages.REFRESH) { //$NON-NLS-1$
		public void run() {
			fProvider.refresh();
		}
	};

	/** Renames the selected bug (its line) or the provider's file. */
	private final Action fRename = new Action("Rename...") { //$NON-NLS-1$
		public void run() {
			Object selected = fProxy.getSelection().getFirstElement();
			boolean bug = selected instanceof FileBugProvider.FileBug;
			InputDialog dialog = new InputDialog(shell(), "Rename", bug ? "Bug:" : "File name:", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					bug ? ((FileBugProvider.FileBug) selected).getText() : fProvider.getFile().getName(), null);
			if (dialog.open() != Window.OK || dialog.getValue().trim().length() == 0) {
				return;
			}
			try {
				if (bug) {
					fProvider.change(fProxy.getSelection().toList(), dialog.getValue().trim());
				} else {
					moveFile(new File(fProvider.getFile().getAbsoluteFile().getParentFile(), dialog.getValue().trim()));
				}
			} catch (IOException e) {
				MessageDialog.openError(shell(), "Rename", e.toString()); //$NON-NLS-1$
			}
		}
	};

	/** Moves the selected bug to another bug list file, or the provider's file to another folder. */
	private final Action fMove = new Action("Move...") { //$NON-NLS-1$
		public void run() {
			Object selected = fProxy.getSelection().getFirstElement();
			try {
				if (selected instanceof FileBugProvider.FileBug) {
					FileDialog dialog = new FileDialog(shell(), SWT.OPEN);
					dialog.setText("Move to bug list file"); //$NON-NLS-1$
					if (dialog.open() != null) {
						fProvider.move((FileBugProvider.FileBug) selected, new File(dialog.getFilterPath(), dialog.getFileName()));
					}
				} else {
					DirectoryDialog dialog = new DirectoryDialog(shell());
					dialog.setText("Move to folder"); //$NON-NLS-1$
					if (dialog.open() != null) {
						moveFile(new File(dialog.getFilterPath(), fProvider.getFile().getName()));
					}
				}
			} catch (IOException e) {
				MessageDialog.openError(shell(), "Move", e.toString()); //$NON-NLS-1$
			}
		}
	};

	/** Deletes the selected bugs from the file. */
	private final Action fDelete = new Action("Delete") { //$NON-NLS-1$
		public void run() {
			try {
				fProvider.change(fProxy.getSelection().toList(), null);
			} catch (IOException e) {
				MessageDialog.openError(shell(), "Delete", e.toString()); //$NON-NLS-1$
			}
		}
	};

	private Shell shell() {
		return fProxy.getViewer().getControl().getShell();
	}

	private void moveFile(File target) throws IOException {
		fProvider.moveFile(target);
		if (fPath != null) {
			fPath.setText(target.getAbsolutePath());
		}
	}

	public void initialize(IViewerProxy proxy) {
		fProxy = proxy;
		fProvider = (FileBugProvider) proxy.getProvider();
		proxy.registerGlobalAction(ActionFactory.REFRESH.getId(), fRefresh);
		proxy.registerGlobalAction(ActionFactory.RENAME.getId(), fRename);
		proxy.registerGlobalAction(ActionFactory.MOVE.getId(), fMove);
		proxy.registerGlobalAction(ActionFactory.DELETE.getId(), fDelete);
	}

	public Control createCustomControl(Composite parent) {
		fPath = new Label(parent, SWT.NONE);
		fPath.setText(fProvider.getFile().getAbsolutePath());
		return fPath;
	}

	public void fillContextMenu(IStructuredSelection selection, IMenuManager manager) {
	}

	/** Rename and Move take one bug or the provider, Delete takes bugs only (the view deletes providers). */
	public void updateActionEnablements(IStructuredSelection selection) {
		boolean bugsOnly = !selection.isEmpty();
		for (Object selected : selection.toList()) {
			bugsOnly &= selected instanceof FileBugProvider.FileBug;
		}
		fRename.setEnabled(selection.size() == 1);
		fMove.setEnabled(selection.size() == 1);
		fDelete.setEnabled(bugsOnly);
	}
}
