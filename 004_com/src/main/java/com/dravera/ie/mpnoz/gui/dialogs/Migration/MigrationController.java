/*
 * Drives migration of the open project to another base module type from the GUI. migrate runs
 * migrateAndUpdateUiModel in a non-cancelable progress dialog while the ProjectMigrationManager
 * migrating flag is set. It then shows the pre-migration wizard built on the shared uimodel. A
 * failure or a wizard cancel rolls the project back through restoreProjectToPreMigrationState; a
 * confirmation refreshes the hardware perspective, shows the safety-equivalence warning and hands
 * uimodel to the PDF print controller as the report source. The hardware module and image lists
 * kept as fields are filled only by a successful migrateAndUpdateUiModel run, so they stay null
 * before one.
 */
package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.ProperProgressMonitorDialog;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.actions.SaveContext;
import com.dravera.ie.mpnoz.gui.dialogs.WizardDialog;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfigureHWPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.middleware.migration.BlockInfo;
import com.dravera.ie.mpnoz.middleware.migration.IoPair;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.middleware.migration.MigrationOutcome;
import com.dravera.ie.mpnoz.middleware.migration.MigrationOutcomeCode;
import com.dravera.ie.mpnoz.middleware.migration.MigrationOutcomeImpl;
import com.dravera.ie.mpnoz.middleware.migration.ProjectMigrationManager;
import com.dravera.ie.mpnoz.middleware.migration.ProjectMigrator;
import com.dravera.ie.mpnoz.middleware.migration.ValidationResult;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.time.LocalDateTime;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Controller to manage migration related actions.
 * 
 */

public class MigrationController
{
    private static final Logger logger = LoggerFactory.getLogger(MigrationController.class);
    /**
     * The migration interface to be controlled by the controller
     */
    private final ProjectMigrator _migrationInterface;

    /**
     * The workspace manager of the current frame
     */
    private final WorkspaceManager _workspacemanager;

    /**
     * Blocks which won't be migrated.
     */
    private List<BlockInfo> unSupportedBlocksList;
    /**
     * Container for the Hardware modules which may be migrated.
     */
    private List<ModuleMigrationInfo> hardwareModuleMigrationTableInformation;

    /**
     * Doc image migration related info
     */
    private List<ModuleMigrationInfo> migratedHardwareImages;

    /**
     * Replaced by each migrate call and filled on the progress dialog's worker by
     * migrateAndUpdateUiModel, then shown in the wizard and used as the migration report source;
     * null until migrate has run.
     */
    PreMigrationInformationUIModel uimodel;

    public ProjectMigrator getMigrationInterface()
    {
        return _migrationInterface;
    }

    public PreMigrationInformationUIModel getUIModel()
    {
        return uimodel;
    }


    public List<BlockInfo> getUnSupportedBlocksList()
    {
        return unSupportedBlocksList;
    }

    public void setUnSupportedBlocksList(List<BlockInfo> unSupportedBlocksList)
    {
        this.unSupportedBlocksList = unSupportedBlocksList;
    }

    private void setHardwareModuleMigrationInformation(List<ModuleMigrationInfo> hardwareModuleMigrationTableInformation)
    {
        this.hardwareModuleMigrationTableInformation = hardwareModuleMigrationTableInformation;
    }

    private void setMigratedHardwareImages(List<ModuleMigrationInfo> migratedHardwareImages)
    {
        this.migratedHardwareImages = migratedHardwareImages;
    }

    public List<ModuleMigrationInfo> getMigratedHardwareImages()
    {
        return migratedHardwareImages;
    }

    public List<ModuleMigrationInfo> getHardwareModuleMigrationInformation()
    {
        return hardwareModuleMigrationTableInformation;
    }

    /**
     * Constructor which uses the ProjectMigrationManager as the default migrator.
     */
    public MigrationController()
    {
        _migrationInterface = ProjectMigrationManager.newInstance();
        // Both constructors read the workspace manager once here; if it is null,
        // migrateAndUpdateUiModel treats every migration as failed even when migrateProject
        // succeeds.
        _workspacemanager = MPNOZFrame.getWorkspaceManager();
    }

    /**
     * Controller to control the migration
     * 
     * 
     * @param migrationInterface The MigrationInterface to be controlled by the instance of this controller
     */
    public MigrationController(ProjectMigrator migrationInterface)
    {
        _migrationInterface = migrationInterface;
        _workspacemanager = MPNOZFrame.getWorkspaceManager();
    }


    /**
     * Asks the user to save the project if it is not saved yet and saves it on confirmation.
     * 
     * @return true if the project is saved afterwards, false otherwise
     */
    public boolean checkIfProjectIsSaved()
    {
        // Starts as true, so a project that is already saved skips the dialog and the method
        // returns true.
        boolean saved = true;

        if (!MiddlewareHolder.getMiddleware().getProject().isSaved())
        {
            IPilzResourceManager manager = MPNOZResourceManager.instance();

            String message = manager.getResourceString("GRP_MIGRATION-RESOURCES_SAVE_FOR_ARTEFACTS_QUESTION_1") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                    manager.getResourceString("GRP_MIGRATION-RESOURCES_SAVE_FOR_ARTEFACTS_QUESTION_2"); //$NON-NLS-1$

            // Any answer other than SWT.YES leaves the project unsaved and makes the method return
            // false.
            int choice = AppController.getInstance().openWarningDialog(message, SWT.NO);

            if (choice == SWT.YES)
            {
                try
                {
                    // Saving can change the project name, so the migrator is given the current
                    // full and short name afterwards; that update runs even when
                    // saveCurrentProject returns false.
                    saved = PNOZProjectFileUtils.saveCurrentProject(new SaveContext(true, false, false), MPNOZFrame.getInstance());

                    ProjectManager project = (ProjectManager) MPNOZFrame.getInstance().getMiddleInterface().getProject();
                    String projectName = project.getProjectName();
                    String shortProjectName = project.getShortProjectName();
                    getMigrationInterface().updateProjectName(projectName, shortProjectName);
                }
                catch (Exception e)
                {
                    // An exception from saving or from the name update is logged and reported as
                    // not saved.
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    saved = false;
                }
            }
            else
            {
                saved = false;
            }
        }

        return saved;
    }

    /**
     * Migrates the project to the given base module type, shows the pre-migration information wizard and, unless it is
     * cancelled, refreshes the hardware view and prepares the migration report.
     */
    public MigrationOutcome migrate(final BaseModuleType targetBaseModuleVersionType, String label)
    {
        MigrationOutcomeImpl outcome = new MigrationOutcomeImpl(MigrationOutcomeCode.Failure);

        int index = 0;
        // Read before the background migration starts, so the count describes the project before
        // migrateProject runs.
        int totalNumberOfBlocksInProject = _migrationInterface.getTotalNumberOfBlocksInProject();

        uimodel =
            PreMigrationInformationUIModel.createFromMigrationManager(_migrationInterface, targetBaseModuleVersionType, totalNumberOfBlocksInProject);

        // Runs on a worker thread because dialog.run gets fork true; a RuntimeException thrown by
        // migrateAndUpdateUiModel ends up in the catch below instead of returning normally.
        IRunnableWithProgress operation = new IRunnableWithProgress()
        {
            @Override
            public void run(IProgressMonitor monitor)
            {
                migrateAndUpdateUiModel(targetBaseModuleVersionType, uimodel, monitor);
            }
        };

        ProperProgressMonitorDialog dialog =
            new ProperProgressMonitorDialog(MPNOZFrame.getInstance().getShell(), MPNOZResourceManager.instance().getResourceString(
                "GRP_MIGRATION-HW-DLG_PREPARING")); //$NON-NLS-1$
        // With no cancel button and run's cancelable argument false, the operation ends only by
        // completing or by throwing.
        dialog.setCancelable(false);

        try
        {
            // The migrating flag is set only while the background migration runs; both the normal
            // path and the catch clear it before any dialog opens.
            ProjectMigrationManager.setMigrating(true);
            dialog.run(true, false, operation);
        }
        catch (Exception e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            ProjectMigrationManager.setMigrating(false);
            // As on a cancel, the project goes back to its state before migration.
            _migrationInterface.restoreProjectToPreMigrationState();
            return new MigrationOutcomeImpl(MigrationOutcomeCode.Failure);
        }
        // Reached only when the run completes; the catch above clears the flag itself.
        ProjectMigrationManager.setMigrating(false);

        WizardDialog d =
            new WizardDialog(MPNOZFrame.getInstance().getShell(), new PreMigrationInformationWizard(uimodel), SWT.PRIMARY_MODAL
                | SWT.SHELL_TRIM);

        // create builds the shell first, so its preferred size can be read and capped before the
        // wizard opens.
        d.create();

        int maxwidth = PreMigrationInformationWizard.MAXWIDTH;
        int maxheight = PreMigrationInformationWizard.MAXHEIGHT;

        Point size = d.getShell().getSize();

        // Width and height are clamped separately; with a width limit of 900, a 1200 by 500 shell
        // becomes 900 by 500 and the height stays as it was.
        if (size.x > maxwidth)
        {
            d.getShell().setSize(maxwidth, d.getShell().getSize().y);
        }
        if (size.y > maxheight)
        {
            d.getShell().setSize(d.getShell().getSize().x, maxheight);
        }
        d.open();

        // Any other return code, such as finishing the wizard, is taken as accepting the
        // migration.
        boolean isCanceled = (d.getReturnCode() == Window.CANCEL);

        if (isCanceled)
        {
            // The cancel outcome carries a localized message instead of an outcome code.
            MigrationOutcomeImpl result =
                new MigrationOutcomeImpl(MPNOZResourceManager.instance().getResourceString("GRP_MIGRATION-HW-DLG_CANCEL_MESSAGE")); //$NON-NLS-1$

            // The migrated state is discarded before returning, so the open project is again the
            // one from before migrate was called.
            _migrationInterface.restoreProjectToPreMigrationState();

            return result;

        }
        /*
         * Refresh the hardware view and trigger printing of the migration report.
         */

        HardwareConfigurationDlgController.setMigrationFinishedEvent(true);
        // Undo history is cleared after a confirmed migration, so undo cannot step back into the
        // project's pre-migration state.
        MiddlewareHolder.getMiddleware().getProject().resetUndoRedoTables();

        ((ConfigureHWPerspectiveComposite) MPNOZFrame.getInstance().getPerspectiveController().getPerspectiveTab(0)).refresh(true);

        // The migration-finished flag is raised only around the refresh of perspective tab 0,
        // which is cast to ConfigureHWPerspectiveComposite, and is lowered before the warning
        // dialog opens.
        HardwareConfigurationDlgController.setMigrationFinishedEvent(false);
        showWarningOnMigration();

        // Marks the next print as a migration-only report and sets uimodel as its data;
        // perspective tab 4 is opened afterwards.
        IPrintPDFController.SingleTon.getInstance().setPrintMigrationOnly(true);
        IPrintPDFController.SingleTon.getInstance().setMigrationDataSource(uimodel);

        MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(4);

        return outcome;
    }

    /**
     * Displays a warning dialog with a message asking to check safety equivalence after migration Will be called after {@link #migrate(BaseModuleType, String)}
     * 
     * 
     */
    public void showWarningOnMigration()
    {
        String message =
            MPNOZResourceManager.instance().getResourceString("GRP_MIGRATION-RESOURCES_CHECK_SAFETY_EQUIVALENCE"); //$NON-NLS-1$

        // The dialog's return value is ignored; it only informs the user and does not affect the
        // migration.
        AppController.getInstance().openWarningDialog(message, SWT.OK);
    }

    /**
     * Migrates the project and fills the given UI model with the migration results.
     * 
     * @param targetBaseModuleVersionType the base module type to migrate to
     * @param model the UI model to fill
     * @param monitor the progress monitor
     * @return a successful outcome; a failed migration throws a RuntimeException
     */
    public MigrationOutcome migrateAndUpdateUiModel(BaseModuleType targetBaseModuleVersionType, PreMigrationInformationUIModel model,
        IProgressMonitor monitor)
    {
        // Replaced with a Success outcome at the end of the success branch; the failure branch
        // throws instead of returning this value.
        MigrationOutcome result = new MigrationOutcomeImpl(MigrationOutcomeCode.Failure);

        monitor.internalWorked(5);

        // migrateProject is always called first; a non-Success code or a missing workspace manager
        // both lead to the exception below, and migrate then restores the project.
        if (_migrationInterface.migrateProject(targetBaseModuleVersionType) == MigrationOutcomeCode.Success && _workspacemanager != null)
        {
            // Progress is reported between the steps of filling the model so the dialog shows
            // movement during the long migrator calls.
            monitor.internalWorked(60);

            String targetProjectPath = _migrationInterface.getMigratedProjectPath().getPath();
            
            // The migrated project path gets its extension adjusted according to
            // isTargetProjectmB1 before it is stored in the model.
            model.setTargetProjectPath(PNOZProjectFileUtils.updateProjectNameWithValidExtension(_migrationInterface.isTargetProjectmB1(), targetProjectPath));

            // The list is stored in the field first and then given to the model, so the controller
            // getter and the model refer to the same list object.
            setHardwareModuleMigrationInformation(_migrationInterface.getHardwareModuleMigrationTableInformation(targetBaseModuleVersionType));
            monitor.internalWorked(75);

            // The family name is read back from the migrator after migrateProject, not from the
            // targetBaseModuleVersionType argument.
            model.setTargetBaseModuleFamilyName(_migrationInterface.getTargetBaseModuleVersionType().getModuleTypeFullName());
            model.setHardwareModuleMigrationTableInformation(hardwareModuleMigrationTableInformation);
            monitor.internalWorked(85);
            model.setTargetModules(_migrationInterface.getTargetModulesForGui());

            // Doc image group
            setMigratedHardwareImages(_migrationInterface.getMigratedHardwareImages());
            monitor.internalWorked(95);
            // Same order for the documentation images: field first, then the model receives that
            // same list.
            model.setMigratedHardwareImages(migratedHardwareImages);
            monitor.internalWorked(100);

            // Unsupported blocks go only into the model; the controller's own
            // unSupportedBlocksList field is not changed here.
            model.setUnSupportedBlocksList(_migrationInterface.getBlocksThatWillNotBeMigrated(targetBaseModuleVersionType));
            // Timestamp of the moment the model was filled, used as the migration date.
            model.setMigrationDate(LocalDateTime.now());

            result = new MigrationOutcomeImpl(MigrationOutcomeCode.Success);

        }
        else
        {
            // Thrown on the progress dialog's worker, so migrate's catch logs it, clears the
            // migrating flag and restores the project.
            throw new RuntimeException(MPNOZResourceManager.instance().getResourceString("GRP_MIGRATION-RESOURCES_FAILED_TO_MIGRATE_MSG"));
        }

        return result;

    }

    /**
     * Saves the migrated project under a new name.
     * 
     * @return an outcome holding the migrated project path if saved, a failure otherwise
     */
    public MigrationOutcome saveMigratedProject()
    {
        // Stays a failure unless the Save As action reports that the project was saved.
        MigrationOutcomeImpl result = new MigrationOutcomeImpl(MigrationOutcomeCode.Failure);

        boolean isSaved = MenuActions.handleSaveAsProject();


        if (isSaved)
        {
            // The success outcome carries the path the migrator reports for the migrated project
            // instead of an outcome code.
            result = new MigrationOutcomeImpl(_migrationInterface.getMigratedProjectPath());
        }

        return result;
    }

    public ValidationResult canMigrateProject(HardwareModuleData module)
    {
        // Assumes the module in the data object is an ExpandableModule; any other module type
        // throws ClassCastException.
        ExpandableModule expandableMOdule = (ExpandableModule) module.getModule();
        // Only the module type is checked against the possible migration targets.
        return _migrationInterface.canMigrateToTarget(expandableMOdule.getModuleType());
    }

    public int getTotalNumberOfBlocks()
    {
        // Counts the blocks of the main program's GUI table, passing false to getGuiTable; this is
        // read from the project, not from the migrator's own block count.
        return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getGuiTable(false).getBlocks().size();
    }

    public List<IoPair> getMigratedIOForReport()
    {
        // Delegates to the migrator; the IO pairs feed the migration report.
        return _migrationInterface.getMigratedIOForReport();
    }

}
