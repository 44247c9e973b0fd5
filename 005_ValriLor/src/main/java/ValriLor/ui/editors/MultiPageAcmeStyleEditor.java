package ValriLor.ui.editors;

import peltaZa.elements.AcmeFamily;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * The page of a family in the design editor: the style page of its types and, in a second tab,
 * the page of its design analyses. (A page nested in the design editor cannot itself hold editor
 * pages in this workbench, so the family page is the style editor with tabs.) A family of another
 * design is shown read-only.
 */
public class MultiPageAcmeStyleEditor extends AcmeStyleEditor {

	public MultiPageAcmeStyleEditor(MultiPageAcmeEditor parent) {
		super(parent);
	}

	private final DesignAnalysisEditor _analysisEditor = new DesignAnalysisEditor();

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		_analysisEditor.init(site, input);
	}

	public void createPartControl(Composite parent) {
		TabFolder tabs = new TabFolder(parent, SWT.BOTTOM);
		Composite types = new Composite(tabs, SWT.NONE);
		types.setLayout(new FillLayout());
		super.createPartControl(types);
		TabItem typesItem = new TabItem(tabs, SWT.NONE);
		typesItem.setText("Types");
		typesItem.setControl(types);
		Composite analyses = new Composite(tabs, SWT.NONE);
		analyses.setLayout(new FillLayout());
		_analysisEditor.createPartControl(analyses);
		TabItem analysesItem = new TabItem(tabs, SWT.NONE);
		analysesItem.setText("Design Analyses");
		analysesItem.setControl(analyses);
	}

	public DesignAnalysisEditor getAnalysisEditor() {
		return _analysisEditor;
	}

	public AcmeFamily getAcmeFamily() {
		return getFamily();
	}
}
