package com.dravera.ie.swt.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.swt.graphics.GC;

/**
 * Page class used to specify format of the Unit part list print page
 * @see GenericPartListPage
 * @see PrintablePage
 * @see UnitPartListAdapter
 */
public class UnitPartListPage extends GenericPartListPage {
/**
 * Build the page with the specific UnitPartListAdapter.
 */
public UnitPartListPage() {
    // The adapter is always bound to the unit of the current workspace, not to a unit passed in.
    setAdapter(new UnitPartListAdapter(WorkspaceController.getInstance().getCurrentWorkspace().getUnit()));
}

/* (non-Javadoc)
 * @see com.dravera.ie.swt.printing.GenericPartListPage#getFooter1Label()
 */
protected String getFooter1Label() {
	return PilzResourceManager.instance().getResourceString("FOOTER_UNIT_ASSIST");
}

	/* (non-Javadoc)
	 * @see com.dravera.ie.swt.printing.GenericPartListPage#getFooter1DataPreview()
	 */
	protected String getFooter1DataPreview() {
		String filenamedata = WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName();
		// Names longer than 50 characters are cut to 45 plus "...", which is 48 characters; a name
		// of exactly 50 stays whole.
		if (filenamedata.length() > 50)
		{
			filenamedata=filenamedata.substring(0,45);
			filenamedata+="...";
		}				
		return filenamedata;
		
	}
	/* (non-Javadoc)
	 * @see com.dravera.ie.swt.printing.GenericPartListPage#getFooter1DataPrint(org.eclipse.swt.graphics.GC)
	 */
	protected String getFooter1DataPrint(GC gc) {
		// Matches the preview text so that the printout and the preview show the same footer.
		String filenamedata = WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName();
		if (filenamedata.length() > 50)
		{
			filenamedata=filenamedata.substring(0,45);
			filenamedata+="...";
		}				
		return filenamedata;
	}
	

}
