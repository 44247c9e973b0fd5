/*
 * Opens the file of the first design imported by the current system's design, in the editor the
 * IDE picks for that file.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ValriLorPlugin;
import ValriLor.ui.editors.DiagramEditor;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeOpenedDesignRecord;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.Path;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

/**
 * Opens, in its own editor, the file of the first design (family) that the diagram's design
 * imports.
 */
public class NavigateToImportedFamilyAction extends SelectionAction {

	private final DiagramEditor _editor;

	public NavigateToImportedFamilyAction(DiagramEditor editor) {
		super(editor);
		_editor = editor;
		setId("$OPENFAM$");
		setText("Open imported family");
	}

	private AcmeOpenedDesignRecord importRecord() {
		// No system, no parent design or no imports gives null, which disables the action. Only
		// the first import record is ever used.
		if (_editor.getAcmeSystem() == null)
			return null;
		AcmeDesign design = _editor.getAcmeSystem().getParentDesign();
		if (design == null)
			return null;
		AcmeEnumeration e = design.getImportedDesigns().enumerate();
		return e.moreItems() ? (AcmeOpenedDesignRecord) e.getNextItem() : null;
	}

	protected boolean calculateEnabled() {
		return importRecord() != null;
	}

	public void run() {
		AcmeOpenedDesignRecord record = importRecord();
		if (record == null)
			return;
		try {
			// The record's canonical file name is opened through the local file system, so the
			// file does not have to be a workspace resource.
			IDE.openEditorOnFileStore(ValriLorPlugin.getActiveWindow().getActivePage(),
					EFS.getLocalFileSystem().getStore(new Path(record.getCanonicalFilename())));
		} catch (PartInitException e) {
			// If the editor fails to open, the error is only logged and nothing else happens.
			ValriLor.util.Debug.errorln(e);
		}
	}
}
