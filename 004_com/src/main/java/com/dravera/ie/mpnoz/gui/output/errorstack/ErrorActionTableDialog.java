/*
 * Shows a modal-style dialog listing the remedy actions for one selected error-stack line. The
 * dialog framework builds the widgets through createInputPane, and the constructor then fills them
 * through setupTableContent before opening. The content provider is the only data path: it turns
 * the selected line's remedy messages into rows, and its first row also supplies the class code
 * and error number shown in the prompt.
 */
package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class ErrorActionTableDialog extends PNOZSWTBaseDialog {

    private String[] _names;
    private int _selectedErrorIndex;
    // define the widgets contained in the dialog
    private Label _promptLabel;
    private Table _remedyTable;

    public ErrorActionTableDialog(int selectedErrorIndex, ErrorStackLine[] selectedErrorStackLine) {
        super(MPNOZFrame.getInstance().getShell(), 43104, MPNOZResourceManager.instance().getResourceString("ErrorActionDialog_Remedy"),
                (short) 1, false, "", "");
        // The index must be stored before setupTableContent, because that method passes the field,
        // not the argument, to the content provider.
        this._selectedErrorIndex = selectedErrorIndex;
        setupTableContent(selectedErrorStackLine);
        open();
    }

    /**
     * Relies on _names, _promptLabel and _remedyTable already existing; they are only created in
     * createInputPane, so calling this earlier would fail.
     */
    private void setupTableContent(ErrorStackLine[] selectedErrorStackLine) {
        ErrorActionContentProvider contentProvider = new ErrorActionContentProvider(_selectedErrorIndex, selectedErrorStackLine);
        // set up the prompt label
        String promptString = MPNOZResourceManager.instance().getResourceString("ErrorActionDialog_Prompt");
        String[] messages = new String[2];
        MessageFormat mf = new MessageFormat(promptString);
        // The content is null when the index is negative or the line has no remedy list, and
        // getClassCode reads element 0, so both checks are needed before formatting. For example,
        // a pattern with {0} and {1} gets the class code in {0} and the error number in {1}.
        if (contentProvider.getContent() != null && ((Object[]) contentProvider.getContent()).length > 0) {
            messages[0] = contentProvider.getClassCode();
            messages[1] = contentProvider.getErrorNumber();

            _promptLabel.setText(mf.format(messages));
        }
        // set up the table column properties, content, and label providers
        TableViewer tableViewer = new TableViewer(_remedyTable);
        // Column properties use the same five translated names as the column headers, in the same
        // order as tc0 to tc4.
        tableViewer.setColumnProperties(_names);
        tableViewer.setContentProvider(contentProvider);
        tableViewer.setLabelProvider(new ErrorActionLabelProvider());
        tableViewer.setInput(contentProvider.getContent());
        tableViewer.refresh();
    }

    @Override
    public Composite createInputPane() {
        // table column names
        _names = new String[] { MPNOZResourceManager.instance().getResourceString("ErrorActionDialog_Number"), 
                MPNOZResourceManager.instance().getResourceString("ErrorActionDialog_Description"),
                MPNOZResourceManager.instance().getResourceString("ErrorActionDialog_Address"), 
                MPNOZResourceManager.instance().getResourceString("ErrorActionDialog_Device_Name"),
                MPNOZResourceManager.instance().getResourceString("ErrorActionDialog_Equip_ID")
                };

        Composite composite = new Composite(getShell(), SWT.NONE);
        // number of columns
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        composite.setLayout(layout);

        GridData data = new GridData(GridData.FILL_BOTH);
        composite.setLayoutData(data);

        // type label
        _promptLabel = new Label(composite, SWT.NONE);
        data = new GridData(GridData.FILL_HORIZONTAL);
        _promptLabel.setLayoutData(data);

        // table part
        _remedyTable = new Table(composite, SWT.BORDER);
        // Width hint 650 and height hint 100 make room for the five columns: 50 + 220 + 100 + 100
        // + 100 = 570 pixels, plus space for borders and the scroll bar.
        data = new GridData(650, 100);
        _remedyTable.setLayoutData(data);

        // show the lines and the column headings
        _remedyTable.setLinesVisible(true);
        _remedyTable.setHeaderVisible(true);

        // The number column is right-aligned so numbers of different lengths line up on their last
        // digit.
        TableColumn tc0 = new TableColumn(_remedyTable, SWT.NONE);
        tc0.setAlignment(SWT.RIGHT);
        tc0.setText(_names[0]);
        tc0.setWidth(50);

        TableColumn tc1 = new TableColumn(_remedyTable, SWT.NONE);
        tc1.setText(_names[1]);
        tc1.setWidth(220);

        TableColumn tc2 = new TableColumn(_remedyTable, SWT.NONE);
        tc2.setText(_names[2]);
        tc2.setWidth(100);

        TableColumn tc3 = new TableColumn(_remedyTable, SWT.NONE);
        tc3.setText(_names[3]);
        tc3.setWidth(100);

        TableColumn tc4 = new TableColumn(_remedyTable, SWT.NONE);
        tc4.setText(_names[4]);
        tc4.setWidth(100);

        return composite;
    }
}
