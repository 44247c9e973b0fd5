/*
 * Shows the page that the active editor adapts to IElementViewPage, or a message page otherwise.
 * The PageBookView base drives it: getBootstrapPart gives the first part, isImportant admits only
 * editors, doCreatePage builds one page per editor, and doDestroyPage disposes that page when the
 * editor closes; selectionChanged forwards events to the current page if it listens.
 */
package ValriLor.ui.views;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;

/**
 * The view of the selected element: shows the element view page of the active design editor.
 */
public class ElementView extends PageBookView {

	public static final String ID = "ValriLor.ui.views.ElementView";

	protected IPage createDefaultPage(PageBook book) {
		MessagePage page = new MessagePage();
		initPage(page);
		page.createControl(book);
		page.setMessage("No design is open.");
		return page;
	}

	protected PageRec doCreatePage(IWorkbenchPart part) {
		// A null record makes the base class show the default message page for this editor.
		Object page = part.getAdapter(IElementViewPage.class);
		if (!(page instanceof IPageBookViewPage)) {
			return null;
		}
		IPageBookViewPage viewPage = (IPageBookViewPage) page;
		initPage(viewPage);
		viewPage.createControl(getPageBook());
		return new PageRec(part, viewPage);
	}

	protected void doDestroyPage(IWorkbenchPart part, PageRec pageRecord) {
		pageRecord.page.dispose();
		pageRecord.dispose();
	}

	protected IWorkbenchPart getBootstrapPart() {
		IWorkbenchPage page = getSite().getPage();
		// Null before the view has a workbench page, so no initial page is made then.
		return page == null ? null : page.getActiveEditor();
	}

	protected boolean isImportant(IWorkbenchPart part) {
		return part instanceof IEditorPart;
	}

	/** Hands a selection of the editor on to the page shown. */
	public void selectionChanged(SelectionChangedEvent event) {
		if (getCurrentPage() instanceof ISelectionChangedListener) {
			((ISelectionChangedListener) getCurrentPage()).selectionChanged(event);
		}
	}
}
