/*
 * Exports the active diagram's overview image to a JPEG, PNG or GIF file the user picks. Both run
 * methods execute an ExportToImageCommand, which calls back into doSaveAs. doSaveAs walks from the
 * current context's active editor to its root edit part, that part's SystemView figure and the
 * figure's overview image. It reads that chain without null checks, so it relies on
 * selectionChanged disabling the action when no diagram editor is active.
 */
package ValriLor.core.actions;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ExportToImageAction implements IWorkbenchWindowActionDelegate {

	private SystemEditPart _systemEditPart = null;

	private SystemView _systemView = null;

	private Image _systemOverview = null;

	public static final String ID = "exptoimg";

	/**
	 * A GEF command labelled with ID whose execute only calls the owning action's doSaveAs.
	 */
	public static class ExportToImageCommand extends Command {
		final ExportToImageAction owner;

		public ExportToImageCommand(ExportToImageAction owner) {

			super(ID);
			this.owner = owner;

		}

		@Override
		public void execute() {

			owner.doSaveAs();

		}

	}

	/**
	 * Each field is overwritten only when its lookup succeeds; the overview is cleared first
	 * so an image from an earlier run is not reused.
	 */
	private void doSaveAs() {
		DiagramEditor editor = ASContext.current().getActiveEditor()
				.getDiagramEditor();
		_systemOverview = null;
		if (editor != null) {
			_systemEditPart = editor.getRootEditPart();
			if (_systemEditPart != null) {
				_systemView = (SystemView) ((AbstractGraphicalEditPart) _systemEditPart)
						.getFigure();
				if (_systemView != null)
					_systemOverview = _systemView.getOverview();
			}
		}

		// The active workbench window's shell parents every dialog opened below.
		Shell shell = ((AbstractUIPlugin) ValriLorPlugin.getDefault())
				.getWorkbench().getActiveWorkbenchWindow().getShell();

		if (_systemOverview == null)
			MessageDialog.openInformation(shell, "No diagram to export",
					"There is no active diagram to export.");
		else {
			ImageData imgData = _systemOverview.getImageData();
			// A 32-bit image depth is refused with a message and nothing is saved; lower depths go
			// on to the file dialog.
			if (imgData.depth == 32)
				MessageDialog
						.openInformation(shell, "Display color depth unsupported",
								"Your display color depth is set to TRUECOLOR which is unsupported so far. Please change it to 16bit color or lower and try again.");
			else {
				FileDialog dialog = new FileDialog(shell, SWT.SAVE);
				dialog.setFilterExtensions(new String[] {"*.jpg","*.png","*.gif"});
				// open returns null when the user cancels, and then nothing happens.
				String fileName = dialog.open();
				if (fileName != null) {
					int format = 0;
					// The format follows the lowercased extension, so "Map.PNG" is saved as PNG
					// under the name as typed, while a name with none of the listed extensions,
					// such as "map", is saved as JPEG to "map.jpg".
					String lowerCaseName = fileName.toLowerCase();
					if (lowerCaseName.endsWith(".jpg")) {
						format = SWT.IMAGE_JPEG;
					} else if (lowerCaseName.endsWith(".png")) {
						format = SWT.IMAGE_PNG;
					} else if (lowerCaseName.endsWith(".gif")) {
						format = SWT.IMAGE_GIF;
					} else {
						format = SWT.IMAGE_JPEG;
						fileName += ".jpg";
					}
					if (format != 0) {
						try {
							ImageLoader loader = new ImageLoader();
							// The loader writes a single frame holding the overview's image data.
							loader.data = new ImageData[] { imgData };
							loader.save(fileName, format);
						} catch (Exception e) {
							e.printStackTrace();
							MessageDialog.openError(shell, "Export failed",
									"The image could not be saved: " + e.getMessage());
						}
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {

		// The command is executed directly, not through a command stack.
		new ExportToImageCommand(this).execute();

	}

	public void selectionChanged(IAction action, ISelection selection) {

		// Enabled by default, then disabled when there is no context, no active editor or no
		// diagram editor; the selection itself is not read.
		action.setEnabled(true);

		if ((ASContext.current() == null)
				|| (ASContext.current().getActiveEditor() == null)
				|| (ASContext.current().getActiveEditor().getDiagramEditor() == null)) {

			action.setEnabled(false);

			return;
		}

	}

	public void run() {

		new ExportToImageCommand(this).execute();

	}

}
