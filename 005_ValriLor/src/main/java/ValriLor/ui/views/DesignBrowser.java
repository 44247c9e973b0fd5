package ValriLor.ui.views;

import ValriLor.ValriLorPlugin;
import ValriLor.ui.views.parts.DesignBrowserPreferencesDialog;
import ValriLor.ui.views.providers.AcmeViewContentProvider;
import ValriLor.ui.views.providers.AcmeViewLabelProvider;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.Helper;
import ValriLor.util.ValriLorChangeManager;

import peltaZa.elements.AcmeDesign;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

/**
 * The outline of a design: the tree of its families, systems and their elements. Selecting in the
 * tree selects in the editor, and the editor's selection is shown in the tree. What the tree shows
 * is set in the design browser's preferences dialog. The tree follows each change of the design.
 */
public class DesignBrowser extends ContentOutlinePage implements AcmeModelChangeListener {

	private AcmeDesign _design;
	private final AcmeViewContentProvider _content = new AcmeViewContentProvider();
	private boolean _showing = false;

	public DesignBrowser(AcmeDesign design) {
		_design = design;
	}

	public void setAcmeDesign(AcmeDesign design) {
		_design = design;
		if (getTreeViewer() != null && !getTreeViewer().getControl().isDisposed())
			getTreeViewer().setInput(design);
	}

	public void createControl(Composite parent) {
		super.createControl(parent);
		applySettings();
		TreeViewer viewer = getTreeViewer();
		viewer.setContentProvider(_content);
		viewer.setLabelProvider(new AcmeViewLabelProvider());
		viewer.setInput(_design);
		ValriLorChangeManager.registerListener(this);
	}

	public void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt) {
		if (Helper.eventRelatedToDesign(evt, _design) && !getTreeViewer().getControl().isDisposed())
			getTreeViewer().refresh();
	}

	public void dispose() {
		ValriLorChangeManager.removeListener(this);
		super.dispose();
	}

	public void init(IPageSite site) {
		super.init(site);
		site.getActionBars().getToolBarManager().add(new Action("Filters...") {
			public void run() {
				if (new DesignBrowserPreferencesDialog(getSite().getShell()).open() == Window.OK) {
					applySettings();
					getTreeViewer().refresh();
				}
			}
		});
	}

	private void applySettings() {
		IDialogSettings s = ValriLorPlugin.getDefault().getDialogSettings();
		_content.setShowInstancesOnly(s.getBoolean("DesignBrowser.showInstancesOnly"));
		_content.setHideComponents(s.getBoolean("DesignBrowser.hideComponents"));
		_content.setShowProperties(s.getBoolean("DesignBrowser.showProperties"));
		_content.setHidePorts(s.getBoolean("DesignBrowser.hidePorts"));
		_content.setShowHiddenProperties(s.getBoolean("DesignBrowser.showHiddenProperties"));
		_content.setHideConnectors(s.getBoolean("DesignBrowser.hideConnectors"));
		_content.setHideRepresentations(s.getBoolean("DesignBrowser.hideRepresentations"));
		_content.setHideRoles(s.getBoolean("DesignBrowser.hideRoles"));
	}

	/**
	 * A selection of the tree is passed on to the page's listeners; one of the editor is shown in
	 * the tree.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		TreeViewer viewer = getTreeViewer();
		if (viewer == null || event.getSource() == viewer) {
			if (!_showing)
				super.selectionChanged(event);
			return;
		}
		ISelection sel = event.getSelection();
		if (sel instanceof IStructuredSelection && !viewer.getControl().isDisposed()) {
			_showing = true;
			try {
				viewer.setSelection(new StructuredSelection(((IStructuredSelection) sel).toList()), true);
			} finally {
				_showing = false;
			}
		}
	}
}
