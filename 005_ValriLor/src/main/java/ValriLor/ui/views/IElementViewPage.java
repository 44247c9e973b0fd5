package ValriLor.ui.views;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.part.IPageBookViewPage;

/**
 * The page that an editor gives the element view: it shows the element selected in the editor.
 */
public interface IElementViewPage extends IPageBookViewPage, ISelectionProvider {
}
