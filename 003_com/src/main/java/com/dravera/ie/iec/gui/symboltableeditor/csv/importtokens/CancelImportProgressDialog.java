package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.DeterminateProgressDialog;

import java.awt.Frame;

class CancelImportProgressDialog extends DeterminateProgressDialog
{

    /**
     * C'tor, for use by Dialog factories.
     */
    public CancelImportProgressDialog(Frame f, String title, int minValue, int maxValue)
    {
        // The dialog is not modal and has empty header texts; the range comes from the callback.
        super(f, title, false, "", "", minValue, maxValue);
    }

    /**
     * The dialog needs 3 messages because it needs to indicate information processing,
     * cancel is triggered, and when completion is reached.
     */
    protected String getSequenceTextLabel(int index)
    {
        // Index 0 is the processing text, 1 the cancel text, 2 the completion text; any other
        // index gives an empty label.
        String label;
        switch (index) {
        	case 0:
	          label = PilzResourceManager.instance().getResourceString("CANCEL_CSV_FILE_INFO");
	          break;
	    	case 1:
	          label = PilzResourceManager.instance().getResourceString("CANCEL_CSV_FILE__CANCEL");
	          break;
	    	case 2:
	          label = PilzResourceManager.instance().getResourceString("CANCEL_CSV_FILE_COMPLETE");
	          break;
	        default:
	          label = "";
	          break;
        }
        return label;
    }

    public void processOKAction()
    {
        super.processOKAction();

        // Force a repaint of the dialog.
        super.getRootPane().repaint();
    }
}
