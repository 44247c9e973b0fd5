/*
 * Lets the user choose the output format (two choices) and output sequence (three choices) of the
 * head module in the currently selected unit. The constructor registers F1 help and then calls
 * open(). createInputPane builds the combos and fills them from the model, and it writes the first
 * choice back into the model when a value is unset. processOKAction stores both combo texts in the
 * model and disposes the shell, while processCancelAction only disposes. Each model access looks
 * up the head module again through PSSUPModel's singleton and the unit index of
 * TableTreeController's selected unit.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.model.project.types.OutputSequenceType;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DownloadAnalog extends BaseDialog {

    /**
     * Forwards an F1 help request on the dialog to processHelpAction.
     */
    class F1SelectedListener implements HelpListener {
        public void helpRequested(HelpEvent e) {
            processHelpAction();
        } // end helpRequested
    } // end F1SelectedListener

    private Button _withCompression;

    private int _fileType;

    private Text _model;

    /**
     * Read-only combos created in createInputPane and read in processOKAction; their item texts
     * come from resource strings.
     */
    private Combo _format, _sequence;

    public DownloadAnalog(Shell parent) {
        super(parent, 43104,
                PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_TITLE"),
                (short) 0, true, "", "");

        // The listener is registered before open() is called.
        _dialog.addHelpListener(new F1SelectedListener());

        open();
    } // end Constructor

    @Override
    public Composite createInputPane() {
        // Main Panel
        Composite panel = new Composite(_dialog, SWT.NONE);
        // A single-column main panel holds only the output group.
        GridLayout gridLayout = new GridLayout();
        panel.setLayout(gridLayout);
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 12;
        gridLayout.numColumns = 1;
        // Output Group
        Group output = new Group(panel, SWT.NONE);
        output.setText(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_OUTPUT_LABEL"));
        GridLayout groupLayout = new GridLayout();
        groupLayout.horizontalSpacing = 6;
        groupLayout.verticalSpacing = 6;
        groupLayout.marginHeight = 12;
        groupLayout.marginWidth = 12;
        // Two columns put each label on the same row as its combo.
        groupLayout.numColumns = 2;

        output.setLayout(groupLayout);
        // Format Label
        Label fLabel = new Label(output, SWT.NONE);
        fLabel.setText(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_FORMAT_LABEL"));

        GridData data = new GridData(272);
        _format = new Combo(output, SWT.BORDER | SWT.READ_ONLY);
        // The Intel entry is added first, so it is index 0, which matches the default that is
        // written when no format is set.
        _format.add(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_INTEL_COMBO"));
        _format.add(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_MOTOROLA_COMBO"));
        data.grabExcessHorizontalSpace = true;
        data.widthHint = 120;
        _format.setLayoutData(data);

        // Sequence Label
        Label sLabel = new Label(output, SWT.NONE);
        sLabel.setText(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_SEQUENCE_LABEL"));

        data = new GridData(272);
        _sequence = new Combo(output, SWT.BORDER | SWT.READ_ONLY);
        _sequence.add(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_SLOT_COMBO"));
        _sequence.add(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_WORDSFIRST_COMBO"));
        _sequence.add(PilzResourceManager.instance().getResourceString("DOWNLOAD_ANALOG_WORDSLAST_COMBO"));

        data.grabExcessHorizontalSpace = true;
        data.widthHint = 120;
        _sequence.setLayoutData(data);

        System.out.println("dmorgan - DownloadAnalog.java - createInputPane: about to set the sequence");
        // If the head module has no sequence, the slot resource string is converted with valueOf
        // and stored, and item 0 is selected. Because cancel writes nothing back, this default
        // stays in the model even if the dialog is cancelled.
        if (PSSUPModel.getSingleton().getProject().getUnit(TableTreeController.getSelectedUnit().getUnitIndex())
                .getHeadModule().getOutputSequence() == null) {
            PSSUPModel
                    .getSingleton()
                    .getProject()
                    .getUnit(TableTreeController.getSelectedUnit().getUnitIndex())
                    .getHeadModule()
                    .setOutputSequence(
                            OutputSequenceType.valueOf(PilzResourceManager.instance().getResourceString(
                                    "DOWNLOAD_ANALOG_SLOT_COMBO")));
            _sequence.select(0);
        } else
            _sequence.setText(PSSUPModel.getSingleton().getProject()
                    .getUnit(TableTreeController.getSelectedUnit().getUnitIndex()).getHeadModule().getOutputSequence()
                    + "");

        // The format follows the same rule as the sequence: an unset value defaults to the Intel
        // entry at index 0.
        if (PSSUPModel.getSingleton().getProject().getUnit(TableTreeController.getSelectedUnit().getUnitIndex())
                .getHeadModule().getOutputFormat() == null) {
            PSSUPModel
                    .getSingleton()
                    .getProject()
                    .getUnit(TableTreeController.getSelectedUnit().getUnitIndex())
                    .getHeadModule()
                    .setOutputFormat(
                            OutputFormatType.valueOf(PilzResourceManager.instance().getResourceString(
                                    "DOWNLOAD_ANALOG_INTEL_COMBO")));
            _format.select(0);
        } else
            _format.setText(PSSUPModel.getSingleton().getProject()
                    .getUnit(TableTreeController.getSelectedUnit().getUnitIndex()).getHeadModule().getOutputFormat()
                    + "");

        return panel;

    } // end createInputPane

    /**
     * Disposes without touching the model.
     */
    @Override
    public void processCancelAction() {
        // Dispose of the dialog
        getShell().dispose();
    } // end processCancelAction

    @Override
    public void processOKAction() {

        // Converts the combo text back with valueOf, so each resource text offered in the combo
        // must be accepted there. The format is set before the sequence.
        PSSUPModel
                .getSingleton()
                .getProject()
                .getUnit(TableTreeController.getSelectedUnit().getUnitIndex())
                .getHeadModule()
                .setOutputFormat(
                        OutputFormatType.valueOf(_format.getText()));

        PSSUPModel
        .getSingleton()
        .getProject()
        .getUnit(TableTreeController.getSelectedUnit().getUnitIndex())
        .getHeadModule()
        .setOutputSequence(
                OutputSequenceType.valueOf(_sequence.getText()));
        
        
        getShell().dispose();
    } // end processOKAction

    @Override
    public void processHelpAction() {
        // Shows the topic held in the help tag and location fields inherited from BaseDialog.
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);
    } // end processHelpAction

} // end class DownloadAnalog
