/*
 * Builds and runs the start-up choice dialog, where the user creates, uploads or opens a project
 * in either assistant mode or configurator mode. The constructor uses its flag only to set the
 * title and help fields, then opens the dialog. The widgets built in createInputPane, and every
 * button, double-click and OK handler, instead read the global "CONFIG" state each time they run
 * to pick the assistant or the configurator path. Assistant paths end in openFile or a MainFrame
 * handler, and configurator paths end in processImportSystem or a MainFrame handler. Many
 * successful paths call dispose first, which saves the show-at-start choice and frees the icons.
 */
package com.dravera.ie.pssup.gui.dialogs.start;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.ProjectLock;
import com.dravera.ie.pssup.gui.dialogs.ChooseUnit;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * This dialog is the first thing one sees when starting the application. It
 * asks those things that need to be asked after starting the application (e.g.:
 * create new project or open an existing one)
 */
public class PSSuStartDialog extends BaseDialog
{
    // **********************************************************************
    // FIELDS --> START
    // **********************************************************************

    private Image _newIcon;

    /**
     * Icons are created by loadIcon in createInputPane and belong to this dialog, so dispose frees
     * them; unlike the buttons, SWT images are not released when the shell goes away.
     */
    private Image _uploadIcon;

    private Image _openIcon;

    /**
     * Buttons are kept in fields so that dispose can release them; each button's listener chooses
     * its action when it is clicked, not when it is built.
     */
    private Button _newButton;

    private Button _uploadButton;

    private Button _openButton;

    /**
     * Created only when the "CONFIG" state is off while the pane is built, so it stays null in
     * configurator mode; dispose reads it only when that state is off.
     */
    private Button _showDialogAtStart;

    /**
     * Item 0 is always the localized browse entry and the items after it are the non-empty recent
     * paths from preferences; every handler that reads the selection treats index 0 as "show a
     * file dialog".
     */
    private List _existingProjects;

    // **********************************************************************
    // FIELDS --> STOP
    // **********************************************************************

    /**
     * Create a <code>PSSuStartDialog</code> object.
     * 
     * @param parent           The parent shell.
     */
    public PSSuStartDialog(Shell parent)
    {
        // The one-argument form passes false, so it gets the assistant title and no help button.
        this(parent, false);
    }

    /**
     * Create a <code>PSSuStartDialog</code> object.
     * 
     * @param parent           The parent shell.
     * @param isConfigurator   Whether the dialog is opened from the configurator or the assistant
     */
    public PSSuStartDialog(Shell parent, boolean isConfigurator)
    {
        // The numeric style and the short argument go to BaseDialog unchanged; only the title and
        // whether a help button appears depend on isConfigurator, and the help location and tag
        // start empty so they can be filled in below.
        super(parent, 
              43104,
              (! isConfigurator) ? PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_TITLE") : 
                  PilzResourceManager.instance().getResourceString("CONFIGURE_UNIT_TITLE_CONFIG"),
              (short) 0,
              isConfigurator,      // help button only in the configurator
              "",                 // empty help location
              "");                 // empty help tag
                 
        // Help location and tag are read from resources and stored in the inherited fields here,
        // before open runs at the end of the constructor, so the configurator's help button has
        // them.
        if (isConfigurator)
        {
            _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_CONFIG_CHOICE_DIAG_CONFIG",false);
            _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_CONFIG_CHOICE_DIAG_CONFIG",false);
        }

        // give the OK button the focus at startup
        if (_btnOK != null && _btnOK.getControl() != null && !_btnOK.getControl().isDisposed())
            _btnOK.getControl().setFocus();
        
        // Opening is the constructor's last step, after the help fields and the OK focus have been
        // set.
        this.open();

    }

    // **********************************************************************
    // inherited from BaseDialog --> START
    // **********************************************************************

    /**
     * Creates the contents of the dialog.
     */
    public Composite createInputPane()
    {
        // The pane is a single column holding the option group, the recent-files group and, in
        // assistant mode only, the checkbox, in that order; each nested layout repeats margins of
        // 12 and spacing of 12 vertical and 6 horizontal.
        Composite inputPane = new Composite(_dialog, SWT.NONE);
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        inputPane.setLayoutData(data);
        GridLayout panelLayout = new GridLayout();
        inputPane.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 12;
        panelLayout.marginHeight = 12;
        panelLayout.marginWidth = 12;
        panelLayout.numColumns = 1;

        // group with the creation options
        Group optionPanel = new Group(inputPane, SWT.NONE);
        optionPanel.setText(PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_OPTIONS_GROUP"));
        optionPanel.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        optionPanel.setLayoutData(data);
        panelLayout = new GridLayout();
        optionPanel.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 12;
        panelLayout.marginHeight = 12;
        panelLayout.marginWidth = 12;
        // Two columns pair each push button with its label, so every row must add exactly one
        // button and then one label; a widget added out of that order would shift all later rows.
        panelLayout.numColumns = 2;

        _newButton = new Button(optionPanel, SWT.PUSH);
        Label label = new Label(optionPanel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        
        String text = "";
        
        // The state is read once while the pane is built: assistant mode shows the fixed "new.gif"
        // icon, and configurator mode shows an icon whose file name comes from resources.
        if(!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            _newIcon = loadIcon("new.gif");
            text = PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_CREATE_NEW_PROJECT");
        }
        else
        {
            _newIcon = loadIcon(PilzResourceManager.instance().getResourceString(
                            "CMD_SMALL_ICON_NEW_UNIT_CONFIG", false));
            text = PilzResourceManager.instance().getResourceString("CONFIGURE_UNIT_NEW_CONFIG");
        }
        
        // Ampersands are removed because SWT treats them in widget text as mnemonic markers; the
        // strip runs after the string is chosen, so both modes are cleaned.
        text = text.replaceAll("&", "");
        _newButton.setImage(_newIcon);
        // The listener re-reads the "CONFIG" state on each click rather than reusing the value
        // read above, so the action follows the state current at click time.
        _newButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
                {
                    processCreateNewProjectConfigurator();
                }
                else
                    processCreateNewProjectAssistant();
            }
        });
        label.setText(text);

        _uploadButton = new Button(optionPanel, SWT.PUSH);
     
        // The upload icon name always comes from the configurator resource key, in both modes,
        // while the handler below still branches by mode.
        _uploadIcon = loadIcon(PilzResourceManager.instance().getResourceString(
                        "CMD_SMALL_ICON_GET_ONLINE_UNIT_CONFIG", false));

        _uploadButton.setImage(_uploadIcon);
        _uploadButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
                {
                    processUploadSystemConfigurator();
                }
                else
                    processUploadSystemAssistant();
            }
        });
        label = new Label(optionPanel, SWT.NONE);
        // Unlike the other two rows, the upload label uses the assistant resource string in both
        // modes.
        label.setText(PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_UPLOAD_SYSTEM").replaceAll("&", ""));
        label.setFont(IPSSUP.PSSU_FONT);
        
        _openButton = new Button(optionPanel, SWT.PUSH);
        
        // In configurator mode the third row imports through processImportSystem; in assistant
        // mode it shows a file dialog through processOpenExistingProject.
        if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            _openIcon = loadIcon(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_IMPORT_UNIT_CONFIG",false));
        }
        else
            _openIcon = loadIcon(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_OPEN_ASSIST", false));
        _openButton.setImage(_openIcon);
        _openButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
                {
                    processImportSystem();
                }
                else
                    processOpenExistingProject();
            }
        });
        label = new Label(optionPanel, SWT.NONE);
        
        text= "";
        
        if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            text = PilzResourceManager.instance().getResourceString("CONFIGURE_UNIT_OPEN_CONFIG");
        }
        else
            text = PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_OPEN_EXISTING_PROJECT");
        
        text = text.replaceAll("&", "");
        label.setText(text);
        
        
        label.setFont(IPSSUP.PSSU_FONT);
        

        // group with the most recently used files
        Group existingProjects = new Group(inputPane, SWT.NONE);
        
        String borderText = "";
        // The border title differs by mode; in configurator mode it reuses the same text as the
        // third row's label.
        if (! PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            borderText = PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_EXISTING_PROJECT_GROUP");
        }
        else
        {
            borderText = PilzResourceManager.instance().getResourceString("CONFIGURE_UNIT_OPEN_CONFIG");
        }        
        borderText = borderText.replaceAll("&", "");
        existingProjects.setText(borderText);
        existingProjects.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        existingProjects.setLayoutData(data);
        panelLayout = new GridLayout();
        existingProjects.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 12;
        panelLayout.marginHeight = 12;
        panelLayout.marginWidth = 12;
        panelLayout.numColumns = 1;

        _existingProjects = new List(existingProjects, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        _existingProjects.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        // Hints of 75 by 350 pixels give the list its starting size, and the group grabs both free
        // width and height so the list grows with the dialog.
        data.heightHint = 75;
        data.widthHint = 350;
        _existingProjects.setLayoutData(data);

        // all these projects will be displayed in the list
        // first one is the "Browse..." fields
        _existingProjects.add(PilzResourceManager.instance().getResourceString("CONFIGURE_UNIT_BROWSE"));
        // Each of the four recent-file slots is added only if its path is non-empty, so gaps are
        // closed up: with slots 1 and 3 filled, the list holds the browse entry, slot 1 and slot 3
        // at indexes 0, 1 and 2.
        if(PSSUPPreferences.getInstance().getPreferences().getFileList1().length() != 0)
            _existingProjects.add(PSSUPPreferences.getInstance().getPreferences().getFileList1());
        if(PSSUPPreferences.getInstance().getPreferences().getFileList2().length() != 0)
            _existingProjects.add(PSSUPPreferences.getInstance().getPreferences().getFileList2());
        if(PSSUPPreferences.getInstance().getPreferences().getFileList3().length() != 0)
            _existingProjects.add(PSSUPPreferences.getInstance().getPreferences().getFileList3());
        if(PSSUPPreferences.getInstance().getPreferences().getFileList4().length() != 0)
            _existingProjects.add(PSSUPPreferences.getInstance().getPreferences().getFileList4());
       
        
        
        // if any file was selected double-clicking it opens it
        if (_existingProjects.getItemCount() > 0)
        {
            // A double click runs the same choice as OK in each mode: processImportSystem in
            // configurator mode, and processOpenExistingProjectFromList in assistant mode, where
            // item 0 opens the file dialog.
            _existingProjects.addMouseListener(new MouseAdapter()
            {
                public void mouseDoubleClick(MouseEvent e)
                {
                    if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
                    {
                        processImportSystem();
                    }
                    else
                        processOpenExistingProjectFromList();
                }
            });
        }

        // whether this dialog should be shown at start is only asked in the assistant
        if (! PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            // The checkbox starts from the stored preference, and dispose writes it back only if
            // it changed.
            _showDialogAtStart = new Button(inputPane, SWT.CHECK);
            _showDialogAtStart.setFont(IPSSUP.PSSU_FONT);
            _showDialogAtStart.setText(PilzResourceManager.instance().getResourceString("PSSU_ASSISTANT_START_DIALOG_SHOW_ON_STARTUP"));
            _showDialogAtStart.setSelection(PSSUPPreferences.getInstance().getPreferences().getShowPSSuAssistantStartDialog());
        }
        
        return inputPane;
    }

    /**
     * OK with nothing selected just closes the dialog, which still saves the checkbox through
     * dispose; otherwise the mode decides between import and opening the first selected item.
     */
    public void processOKAction()
    {
        String[] selection = _existingProjects.getSelection();
        
        if (selection == null)
        {
            dispose();
            return;
        }
        else if (selection.length == 0)
        {
            dispose();
            return;
        }

        // The configurator path passes no argument because processImportSystem reads the list
        // selection itself.
        if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            processOKActionConfigurator();
        }
        else
        {
            processOKActionAssistant(selection[0]);
        }
    }

    /**
     * Opens the selected project, or the file dialog if "Browse..." is selected.
     * 
     */
    public void processOKActionAssistant(String selection)
    {

        // native file dialog in _existingProjects position 0
        if (_existingProjects.getSelectionIndex() == 0)
            processOpenExistingProject();
        else
        {
            openFile(selection);
        }
    }
    
    public void processOKActionConfigurator()
    {
           processImportSystem();
    }

    /**
     * Cancel goes through dispose, so a changed checkbox is saved even when the user cancels.
     */
    public void processCancelAction()
    {
        dispose();
    }

    public void processCreateNewProjectAssistant()
    {
        // dispose runs before the main frame handler, so the dialog is closed and the preference
        // saved before the new project is created.
        dispose();
          MainFrame.getMainFrameInstance().handleNewProject();
    }
    
    
    public void processCreateNewProjectConfigurator()
    {
        // Same order as the assistant path; in configurator mode dispose does not touch
        // preferences.
        dispose();
        MainFrame.getMainFrameInstance().handleReloadNewDefaultUnit();
        
    }
    
    public void processUploadSystemAssistant()
    {
          // Unlike the other row actions, this dialog is not disposed here; the upload dialog
          // receives this dialog and its shell.
          new UploadSystemDialog(this,getShell());
     
    }
    
    public void processUploadSystemConfigurator()
    {
        dispose();
          MainFrame.getMainFrameInstance().handleGetOnlineUnit();
    }

    public void processOpenExistingProject()
    {
            // The file dialog is limited to "*.up" files; open returns null when the user cancels,
            // and then nothing happens and this dialog stays open.
            FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
            dialog.setFileName("");
            dialog.setFilterNames(new String[] {PilzResourceManager.instance().getResourceString("PSSUNIVERSAL_PROJECT_FILE_TYPE")});
            dialog.setFilterExtensions(new String[] {"*.up"});
            dialog.setText(PilzResourceManager.instance().getResourceString("OPEN"));
            String projectFile = dialog.open();

            if (projectFile != null)
            {
                openFile(projectFile);
            }
    }
    
    /**
     * Same choice as OK in assistant mode, reached by double click; an empty selection returns
     * with no action and no dispose.
     */
    public void processOpenExistingProjectFromList()
    {
        String[] selection = _existingProjects.getSelection();

        if (selection.length == 0)
           return;
        
        if (_existingProjects.getSelectionIndex() == 0)
        {
             processOpenExistingProject();
        }
        else
        {
         
            openFile(selection[0]);
        }
    }
    
    
    /**
     * Loads a project for the configurator, from a file dialog when browse or nothing is selected
     * and otherwise from the selected recent path. A project with no units gets an error, and one
     * with several units is put into the model before ChooseUnit opens. A project with one unit is
     * accepted only if its head module name matches the SBC head module from UnitController; it is
     * then built in the main frame and this dialog is disposed.
     */
    public void processImportSystem()
    {   
        
        _existingProjects.setEnabled(true);
        Project project = null;
        String projectFile = "";
        MainFrame app = (MainFrame) MainFrame.getInstance();
        File file = null;

        // Either case leads to the file dialog: no selection at all, for example when the row
        // button is pressed without picking an item, or the browse entry at index 0.
        if ((_existingProjects.getSelectionIndex() == 0) || (_existingProjects.getSelectionCount() == 0))
        {
                FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
                dialog.setFileName("");
                dialog.setFilterNames(new String[] {PilzResourceManager.instance().getResourceString("PSSUNIVERSAL_PROJECT_FILE_TYPE")});
                dialog.setFilterExtensions(new String[] {"*.up"});
                dialog.setText(PilzResourceManager.instance().getResourceString("OPEN"));
                projectFile = dialog.open();
                String fileName = dialog.getFileName();
                // A cancelled file dialog leaves getFileName empty, which ends the import with no
                // message and the dialog still open.
                if(fileName.length() == 0)
                    return;
        }
        else
        {                            
            String[] projects = _existingProjects.getSelection();
            projectFile = projects[0];
        }

        try
        {
            // A missing file gets an error box over the main shell and ends the import before
            // loadProject is tried.
            if (!(new File(projectFile).exists()))
            {
                MessageBox msgDialog = new MessageBox(app.getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_NOT_FOUND_ASSIST"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                return;
            }

            file = new File(projectFile);
            project = PSSU.getInstance().loadProject(file);

        }
        catch (Exception e)
        {

            // On any load failure the lock check decides between the locked and the
            // invalid-project message; either way the trace is printed and the dialog stays open.
            if (ProjectLock.getInstance().isProjectLocked(file.getAbsolutePath()))
            {
                MessageBox msgDialog = new MessageBox(app.getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
            else
            {   
                MessageBox msgDialog = new MessageBox(app.getShell(), SWT.OK | SWT.ICON_ERROR);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_PROJECT_ASSIST"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
            e.printStackTrace();
            return;
        }
      
            
        // the project does not contain any unit
        if (project.getUnitCount() == 0)
        { 
            // This box is parented to the dialog, not the main shell, and the import stops with
            // the dialog still open.
            MessageBox msgDialog = new MessageBox(_dialog, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_UNIT"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
            
            return;
        }
        
        // With more than one unit the project goes into the model before ChooseUnit opens, and
        // this dialog is not disposed here.
        if (project.getUnitCount() > 1)
        {
            // set the model
            PSSUPModel.getSingleton().setProject(project);
            if(projectFile != null)
                // opens a dialog where the user chooses a unit (see ChooseUnit class)
                new ChooseUnit(_dialog, project);
        }
        
        else{
            Module head = UnitController.getInstance().getSBCHeadModule();
            // Only module names are compared: a single-unit project whose head module name differs
            // from the SBC head module's name is rejected with an error and is not put into the
            // model.
            if(!(project.getUnit(0).getHeadModule().getModule().getName().equals(head.getName()))){
                MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_UNIT_HEAD_INVALID_CONFIG"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
            else{
                // set the model
                PSSUPModel.getSingleton().setProject(project);
                // create a project from this
                MainFrame.getMainFrameInstance().createProjectFromSBC(project);
                // enable saving this
                MainFrame.getMainFrameInstance().setSaved(false);
                dispose();
            }
        }
        
        // The project is read back from the model, not from the local variable, so after a
        // head-module mismatch this acts on whatever project the model already held; with none
        // there, the palette is left unchanged.
        project = PSSUPModel.getSingleton().getProject();
        if (project != null){
            Unit unit = project.getUnit(0);
            if (unit != null){
                boolean isRugged = false;
                // The palette is set to non-rugged when unit 0 has no head module or that head has
                // no module.
                if (unit.getHeadModule() != null && unit.getHeadModule().getModule() != null )
                    isRugged = unit.getHeadModule().getModule().getRugged();
                MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(isRugged);
            }
        }
         
        // The first workspace is selected on every path that passes the zero-unit check, including
        // the several-unit and mismatch cases.
        MainFrame.getMainFrameInstance().selectFirstWorkspace();
    }
    
    /**
     * Closes the dialog and releases its resources; in assistant mode it first stores the
     * show-at-start choice and saves preferences only when that choice changed.
     */
    public void dispose()
    {
        // write the "show on start" settings to the preferences
        if (! PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            // The checkbox is read before the shell is disposed, because SWT widgets cannot be
            // queried once their shell is gone.
            boolean showDialogAtStart = _showDialogAtStart.getSelection();
            if (showDialogAtStart != PSSUPPreferences.getInstance().getPreferences().getShowPSSuAssistantStartDialog())
            {
                PSSUPPreferences.getInstance().getPreferences().setShowPSSuAssistantStartDialog(showDialogAtStart);
                MainFrame.getMainFrameInstance().savePreferences();
            }
        }
        
        // dispose the shell, images and buttons
        getShell().dispose();
        // Disposing the shell above also disposes its child buttons, so their checks below
        // normally skip them, while images are not children and are freed here; each field is set
        // to null so a later call leaves it alone.
        if (_newIcon != null && !_newIcon.isDisposed())
        {
            _newIcon.dispose();
            _newIcon = null;
        }
        if (_newButton != null && !_newButton.isDisposed())
        {
            _newButton.dispose();
            _newButton = null;
        }
        if (_uploadIcon != null && !_uploadIcon.isDisposed())
        {
            _uploadIcon.dispose();
            _uploadIcon = null;
        }
        if (_uploadButton != null && !_uploadButton.isDisposed())
        {
            _uploadButton.dispose();
            _uploadButton = null;
        }
        if (_openIcon != null && !_openIcon.isDisposed())
        {
            _openIcon.dispose();
            _openIcon = null;
        }
        if (_openButton != null && !_openButton.isDisposed())
        {
            _openButton.dispose();
            _openButton = null;
        }

        if (_showDialogAtStart != null && !_showDialogAtStart.isDisposed())
        {
            _showDialogAtStart.dispose();
            _showDialogAtStart = null;
        } 
          
    }
    
    /**
     * Reads an image resource relative to the ImageGetter class and closes the stream in finally
     * whether or not the image could be built; a failed close is only printed. The image uses the
     * current thread's Display, so this must run on the UI thread, and the caller owns and must
     * dispose the result.
     */
    private static Image loadIcon(String name)
    {
        InputStream in = ImageGetter.class.getResourceAsStream(name);
        try
        {
            return new Image(Display.getCurrent(), in);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens a project in the assistant after two checks: the file must exist and must not be
     * locked. Either failure shows a modal error over this dialog and returns, leaving it open; on
     * success the dialog is disposed before the main frame opens the file.
     */
    public void openFile(String filename)
    {
        // no filename selected
        if (filename == null)
            return;
        
        // check projects selected from recent file list
        // check for existence of file
        String message = null;
        if(!(new File(filename).exists()))
        {
            message = PilzResourceManager.instance().getResourceString("LOAD_NO_FILE");
        }
        //check if project is not accessible or unreadable
        else if(ProjectLock.getInstance().isProjectLocked(filename))
        {
            // The lock is checked only for files that exist, so a missing file always gets the
            // no-file message.
            message = PilzResourceManager.instance().getResourceString("MESSAGE_PROJECT_LOCKED");
        }
        if (message != null)
        {
            MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgDialog.setMessage(message);
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
            return;
        }

        // everything is fine, open the selected file
        dispose();
        MainFrame.getMainFrameInstance().handleOpenFromFileList(filename);
    }

}
