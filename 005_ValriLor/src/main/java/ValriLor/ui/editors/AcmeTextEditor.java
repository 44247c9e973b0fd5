package ValriLor.ui.editors;

import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.ui.editors.text.AcmeSourceViewerConfiguration;
import ValriLor.ui.editors.text.TextRegionManager;
import ValriLor.util.Debug;

import peltaZa.AcmeObject;
import peltaZa.core.io.Region;
import peltaZa.elements.AcmeElement;
import peltaZa.tools.WalkerElementOperation;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.editors.text.TextEditor;

/**
 * The text page of the design editor: the Acme source of the design, coloured by the Acme
 * scanners, from the same document as the design's resource provider. Its selection is the
 * element whose text holds the cursor; an element selected elsewhere is selected in the text.
 */
public class AcmeTextEditor extends TextEditor {

	private final MultiPageAcmeEditor _parent;
	/** Editable from the start: a design that does not parse opens in this page alone, to be mended. */
	private boolean _editable = true;

	public AcmeTextEditor(MultiPageAcmeEditor parent) {
		super();
		_parent = parent;
		setSourceViewerConfiguration(new AcmeSourceViewerConfiguration());
		setDocumentProvider(parent.getResourceProvider());
	}

	private ASResourceProvider provider() {
		return _parent.getResourceProvider();
	}

	protected void createActions() {
		super.createActions();
		IAction filter = new Action("Filter out visual properties", IAction.AS_CHECK_BOX) {
			public void run() {
				try {
					if (isChecked())
						provider().filterDesign(new WalkerElementOperation[] { new VisPropertyFilter() });
					else
						provider().restoreDesign();
				} catch (CoreException e) {
					Debug.errorln(e);
				}
			}
		};
		filter.setId("$FOUTVIS$");
		setAction("$FOUTVIS$", filter);
	}

	/** Takes the visual properties ("vis-...") out of an element. */
	static class VisPropertyFilter extends WalkerElementOperation {
		public void doElementOp(AcmeElement element) {
			java.util.List names = new java.util.ArrayList();
			peltaZa.core.container.AcmeEnumeration props = element.getProperties();
			while (props.moreItems()) {
				String name = ((peltaZa.properties.AcmeProperty) props.getNextItem()).getName();
				if (name != null && name.startsWith("vis-"))
					names.add(name);
			}
			for (int i = 0; i < names.size(); i++)
				element.removeProperty((String) names.get(i));
		}
	}

	public void setEditable(boolean editable) {
		_editable = editable;
	}

	public boolean isEditable() {
		return _editable && super.isEditable();
	}

	/** Where the cursor is in the text. */
	public int getCursorOffset() {
		if (getSelectionProvider() == null)
			return 0;
		ISelection sel = getSelectionProvider().getSelection();
		return sel instanceof ITextSelection ? ((ITextSelection) sel).getOffset() : 0;
	}

	public void setCursorPos(int offset) {
		if (getSourceViewer() == null || getDocumentProvider().getDocument(getEditorInput()) == null)
			return;
		int length = getDocumentProvider().getDocument(getEditorInput()).getLength();
		selectAndReveal(Math.max(0, Math.min(offset, length)), 0);
	}

	/** The element whose text holds the cursor, or the text selection when there is none. */
	public ISelection getSelection() {
		if (getSelectionProvider() == null)
			return StructuredSelection.EMPTY;
		ISelection sel = getSelectionProvider().getSelection();
		TextRegionManager regions = provider() == null ? null : provider().getRegionManager();
		if (sel instanceof ITextSelection && regions != null) {
			AcmeObject object = regions.getAcmeObjectAtPos(((ITextSelection) sel).getOffset());
			if (object != null)
				return new StructuredSelection(object);
		}
		return sel;
	}

	/** Selects in the text the element selected elsewhere. */
	public void selectionChanged(SelectionChangedEvent event) {
		if (!(event.getSelection() instanceof IStructuredSelection) || provider() == null)
			return;
		Object first = ((IStructuredSelection) event.getSelection()).getFirstElement();
		if (first instanceof AcmeObject) {
			Region region = provider().getRegion((AcmeObject) first);
			if (region != null)
				selectAndReveal(region.getBeginIndex(), Math.max(0, region.getEndIndex() - region.getBeginIndex()));
		}
	}

	/** Makes the text editor's key bindings the active ones. */
	public void registerKeyBindings() {
		IContextService contexts = getSite().getService(IContextService.class);
		if (contexts != null)
			contexts.activateContext("org.eclipse.ui.textEditorScope");
	}
}
