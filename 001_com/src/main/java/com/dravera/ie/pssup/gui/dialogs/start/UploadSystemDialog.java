package com.dravera.ie.pssup.gui.dialogs.start;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.gui.widgets.ConnectionComponent;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog which allows to select a connection to be used as online unit when pressing the 
 * "Upload System from Pilz Device" button.
 *
 */
public class UploadSystemDialog extends BaseDialog 
{
    private ConnectionComponent     _connectionsComp;
    
    /** The parent dialog. */
    private PSSuStartDialog _parent;
    
    /**
     * Constructor
     * 
     * @param psStart - The parent dialog.
     * @param parent  - The parent shell.
     */
    public UploadSystemDialog(PSSuStartDialog psStart, Shell parent)
    {
        // Call the parent constructor
        super(parent, 
              43104, 
              PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_UPLOAD_SYSTEM_DIALOG_TITLE"), 
              (short) 0, 
              false, 
              "", 
              "");
       
        // Save the parent
        _parent = psStart;
        
        // Open the dialog
        open();
    }
    
    /**
     * Creates the input pane of the dialog.
     */
    @Override
    public Composite createInputPane()
    {
        Composite inputPane = new Composite(getShell(), 0);
        // 272 is passed straight to GridData as a style bit mask; the same value is used for the
        // group below.
        GridData data = new GridData(272);
        data.grabExcessHorizontalSpace = true;
        inputPane.setLayoutData(data);
        
        // create the panel's layout
        GridLayout panelLayout = new GridLayout();
        inputPane.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing   = 12;
        panelLayout.marginHeight      = 12;
        panelLayout.marginWidth       = 12;
        panelLayout.numColumns        = 1;

        Group connectionPanel = new Group(inputPane, 0);
        connectionPanel.setText(PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_UPLOAD_SYSTEM_DIALOG_SELECT_CONNECTION"));
        connectionPanel.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(272);
        data.grabExcessHorizontalSpace = true;
        connectionPanel.setLayoutData(data);

        // create the panel's layout
        panelLayout = new GridLayout();
        connectionPanel.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing   = 12;
        panelLayout.marginHeight      = 12;
        panelLayout.marginWidth       = 12;
        panelLayout.numColumns        = 2;
        
        // The combo is created in the two-column group and read by nothing else in this class; OK
        // relies on the selection made here being picked up elsewhere.
        _connectionsComp = new ConnectionComponent(connectionPanel, false);
        _connectionsComp.createConnectionsCombo();
        
        return inputPane;
    }
    
    /**
     * @see com.dravera.ie.swt.gui.BaseDialog#processCancelAction()
     */
    @Override
    public void processCancelAction()
    {
        dispose();
    }
    
    /**
     * Disposes the dialog shell and detaches the connection component from its subjects.
     */
    public void dispose() 
    {
        // The shell is disposed before the observers are detached, so a notification arriving in
        // between would reach a component whose widgets are already gone.
        getShell().dispose();
        // The component is null if the dialog is closed before createInputPane ran, so detaching
        // is skipped then.
        if (_connectionsComp != null)
        {
            // Without both detach calls the combo stays registered with the connection manager and
            // the CONNECTED state and keeps receiving updates after the dialog has closed.
            ConnectionManager.getInstance().deleteObserver(_connectionsComp);
            PilzStateManager.getSoleInstance().getState("CONNECTED").detach(_connectionsComp);
        }
    }

    /**
     * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
     */
    @Override
    public void processOKAction()
    {
        // This dialog is disposed first, then the start page, and only then does the online unit
        // request run, so the upload starts with no start dialogs left open.
        dispose();
        
        // Close the startpage
        _parent.dispose();
        
        // Go ahead with uploading the PSSu
        MainFrame.getMainFrameInstance().handleGetOnlineUnit();
    }
}
