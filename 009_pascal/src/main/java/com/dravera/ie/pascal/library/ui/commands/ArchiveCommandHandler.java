/*
 * Marks the part number selected in the library navigator as archived. The handler acts only when
 * the active part is the LibraryView, looks at just the first selected element, and ignores
 * anything that is not a PartNumber. The change goes through LibraryViewManager as an attribute
 * map holding one entry.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.library.service.AttributeType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler for "Archive PartNumber" in Library Navigator
 *
 */
@SuppressWarnings("restriction")
public class ArchiveCommandHandler extends AbstractHandler {

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		IWorkbenchPart part = HandlerUtil.getActivePart(event);
		if (!(part instanceof LibraryView)) {
			return null;
		}

		LibraryView libView = (LibraryView) part;
		TreeSelection selection = (TreeSelection) libView.getTreeViewer().getSelection();
		
		// Only the first element is used, so with several part numbers selected just the first one
		// is archived.
		LibraryElement element=(LibraryElement)selection.getFirstElement();
		if(element instanceof PartNumber){
			Map<AttributeType, Object> attributeValuesMap=new HashMap<>();
			// Setting ArchiveStatus to true is the whole archive operation; other attributes are
			// left untouched.
			attributeValuesMap.put(AttributeType.ArchiveStatus, true);
			LibraryViewManager.getInstance().updateLibraryElementAttributes(element, LibraryElementType.PartNumber, attributeValuesMap);
		}
		return null;
	}
}
