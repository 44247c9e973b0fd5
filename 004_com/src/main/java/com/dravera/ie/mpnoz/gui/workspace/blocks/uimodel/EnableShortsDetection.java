/*
 * Update rule that resyncs the IO-dependent parts of the dialog after the selection changes, doing
 * nothing until both equipment ID and IO are chosen. It reloads the user texts and sets the
 * user-text flags for the connector, RLO, safety net or ordinary case. It then runs the model's
 * negation, input-signal and filter-time updates and the test-pulse setup for the active
 * connection kind. Immutable projects disable the test pulse, and a read-only dialog disables both
 * test pulse and shorts detection at the end.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

class EnableShortsDetection implements UpdateRule
{
    final CopyModuleUIModel model;

    EnableShortsDetection(CopyModuleUIModel aModel)
    {
        this.model = aModel;
    }

    @Override
    public void execute()
    {
        final String ioName = model.getSelectedHardwareIDandIO();
        if (ioName == null || ioName != null && ioName.isEmpty())
        {
            // do nothing!
            return;

        }
        // Reset first; configureDecentralisedTestPulseSelection may lower it again for a standard
        // output that is already in use.
        model.changeOutputTypeAllowed = !model._isReadOnly;

        model.resetUserText(ioName);

        ProjectInterface pInterface = MiddlewareHolder.getMiddleware().getProject();

        if (model.hasProgramConnector().getValue() != null && model.hasProgramConnector().getValue())
        {
            boolean TEMP_IO = model.getController().isTempIO(ioName);

            // The connector flag is true in this branch, so both user-text flags always come out
            // false here.
            model._equipmentIDEnabled = !TEMP_IO && !model._isReadOnly && !model.hasProgramConnector().getValue() && !model._isDeviceProgram;

            model._locDescEnabled = !TEMP_IO && !model._isReadOnly && !model.hasProgramConnector().getValue() && !model._isDeviceProgram;
        }
        else if (model.getIOFilteringController().isRLOIO(ioName))
        {
            model._equipmentIDEnabled = false;
            model._locDescEnabled = false;
            model.testPulse.setEnabled(false);
            model.isShortsDetection.setValue(false);
            model.isShortsDetection.setEnabled(false);
        }

        else if (pInterface.getMainProgram().getTableManager().getHardwareModuleManager().isSafetyNetModuleName(model.hardwareEquipId.getValue()))
        {
            model.isShortsDetection.setValue(false);
            model.isShortsDetection.setEnabled(false);

            boolean TEMP_IO = model.getController().isTempIO(ioName);

            model._equipmentIDEnabled = TEMP_IO ? false : !model._isReadOnly;

            model._locDescEnabled = TEMP_IO ? false : !model._isReadOnly;
        }
        else
        {

            boolean TEMP_IO = model.getController().isTempIO(ioName);

            model._equipmentIDEnabled = TEMP_IO ? false : !model._isReadOnly;

            model._locDescEnabled = TEMP_IO ? false : !model._isReadOnly;
        }

        model.updateNegationValueBasedOnIO();

        model.updateInputSignalBasedOnIO();

        model.updateFilterTimeSection();

        // Immutable projects disable the pulse here; the centralised setup below can leave it that
        // way because its enable test includes !IMMUTABLE_PROJECT.
        if (model.IMMUTABLE_PROJECT)
        {
            model.testPulse.setEnabled(false);
        }

        // Centralised is tested first, so a block that is centralised alongside another kind, such
        // as an RLO input, gets the centralised setup.
        if (model.isCentralised.getValue() != null && model.isCentralised.getValue())
        {
            model.configureCentralisedTestPulseSelection();

        }
        else if (model.isDecentralised.getValue() != null && model.isDecentralised.getValue())
        {
            model.configureDecentralisedTestPulseSelection();
        }
        else if (model.isProgramConnector.getValue() != null && model.isProgramConnector.getValue())
        {
            model.configureProgramConnectorSettings();

        }
        // Read-only is applied last so that none of the setups above can re-enable these controls.
        if (model.isReadOnly())
        {
            model.isShortsDetection.setEnabled(false);
            model.testPulse.setEnabled(false);
        }
    }
}
