/*
 * Shows a modal error dialog listing the macros that could not be imported. The constructor builds
 * the dialog through the base class, fills an info label and a single-selection list from a
 * MacroLibraryErrors instance, and then opens it. Failed files are listed first, by their base
 * name without extension, followed by the names of the macros reported as erroneous. loadErrors
 * writes to the label and list that createInputPane creates, so the pane must exist before
 * loadErrors runs.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog Window to show Errors on Macro Import Process
 */
public class MacroLibraryLoadErrorDialog
        extends PNOZSWTBaseDialog
{

    private Label _infoLabel;
    private List _displayList;

        /**
         * Constructor
         *
         * @param parentShell the parent shell, or null to create a top-level
         *                    shell
         * @param errors
         */
        public MacroLibraryLoadErrorDialog( final Shell parentShell, MacroLibraryErrors errors)
        {
            super( parentShell,
                   SWT.BORDER|SWT.TITLE|SWT.CLOSE|SWT.APPLICATION_MODAL,
                   MPNOZResourceManager.instance().getResourceString("APPLICATION_TITLE"), false, "", "" );
                   // The label and list fields are used here, so the base constructor must already
                   // have built the input pane at this point.
                   loadErrors(MPNOZResourceManager.instance().getResourceString("CANNOT_IMPORT_THE_FOLLOWING_MACROS"), errors);
                   // The dialog opens only after both lists are filled, so every entry is present
                   // when it first appears.
                   open();
        }

    @Override
    public Composite createInputPane()
    {
        _dialogType = 1;
        Composite macroControlComposite = new Composite(getShell(), SWT.NONE);
        macroControlComposite.setLayout(new GridLayout());

        final Composite labelAndLinkComp =
                new Composite( macroControlComposite, SWT.NONE );
        final GridLayout labelAndLinkLayout = new GridLayout();
        labelAndLinkComp.setLayout( labelAndLinkLayout );
        labelAndLinkLayout.numColumns = 2;
        Label imageLabel = new Label(labelAndLinkComp, SWT.NONE);
        // The platform's error icon is used; if none is available, the label is left without an
        // image.
        Image infoImage = Display.getCurrent().getSystemImage(SWT.ICON_ERROR);
        if (infoImage != null)
        {
            imageLabel.setImage(infoImage);
        }

        _infoLabel = new Label(labelAndLinkComp, SWT.NONE);

        _displayList = new List(macroControlComposite, SWT.SINGLE|SWT.BORDER);
        GridData listData = new GridData(GridData.HORIZONTAL_ALIGN_FILL|GridData.VERTICAL_ALIGN_FILL);
        // A height hint of 75 pixels limits the list's starting height, and entries beyond it
        // scroll.
        listData.heightHint = 75;
        _displayList.setLayoutData(listData);

        return macroControlComposite;
    }

    private void loadErrors(String infoString, MacroLibraryErrors errors)
    {
        _infoLabel.setText(infoString);

        MacroData macroError = null;

        for (String fileNamePathError : errors.getLoadErrorFileNames())
        {
            File file = new File(fileNamePathError);
            String fileName = file.getName();
            // Only the last dot counts, so "/a/b/Gate.v1.mcr" becomes "Gate.v1", a name without a
            // dot is kept whole, and ".mcr" becomes an empty entry.
            int index = fileName.lastIndexOf(".");

            if (index != -1)
            {
                fileName = fileName.substring(0, index);
            }

            _displayList.add(fileName);
        }

        for (MacroData error : errors.getErrorMacros())
        {
            // Erroneous macros are listed by their own names after all the file-based entries.
            _displayList.add(error.getName());
        }
    }
}
