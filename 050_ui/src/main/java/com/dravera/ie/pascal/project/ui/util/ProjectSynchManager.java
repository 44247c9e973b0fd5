/*
 * Compares the devices used in the current project with the devices in their device libraries and
 * drives the synchronisation between the two. openProjectSynch is the main path.
 * getProjectUpdateFromProject walks the project tree and files each component's device either as a
 * replacement candidate, when the library copy differs, or as an import candidate, when the device
 * is absent from an editable library. askUserToImport and askUserToUpdate then show one dialog per
 * entry and drop what the user declines, and updateLibrary and updateProject write the remaining
 * entries inside progress dialogs. getConflictingProjectDevices is a separate entry for a device
 * set dragged onto the project, and the collections read from the ProjectUpdate are the state
 * shared by the later steps.
 */
package com.dravera.ie.pascal.project.ui.util;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ui.core.LibraryServiceConsumer;
import com.dravera.ie.pascal.project.ui.editor.dialogs.ProjectDeviceUpdateDialog;
import com.dravera.ie.pascal.project.ui.editor.handler.CommandManager;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.util.ConfiguredDeviceAndUseCase;
import com.dravera.ie.pascal.project.util.DeviceLanguage;
import com.dravera.ie.pascal.project.util.InvalidDeviceStatus;
import com.dravera.ie.pascal.project.util.ProjectLibraryDevicePair;
import com.dravera.ie.pascal.project.util.SelectedDevice;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

/**
 * Singleton with no instance fields; every method works only on its arguments, the current project
 * and the library service it looks up on each call.
 */
public class ProjectSynchManager
{
    /**
     * Created lazily by getSingleton and never reset afterwards.
     */
    private static ProjectSynchManager synchManager;

    /**
     * Private so the only instance is the one handed out by getSingleton.
     */
    private ProjectSynchManager()
    {

    }

    public static ProjectSynchManager getSingleton()
    {
        if (synchManager == null)
        {
            synchManager = new ProjectSynchManager();
        }
        return synchManager;
    }

    /**
     * Finds each project device that matches a device in the dragged set but differs from it, and
     * pairs the two. Returns the conflicting pairs together with a map from project device to
     * invalid status, filled for the pairs whose owning component would reject the library device.
     */
    public ProjectUpdateDrop getConflictingProjectDevices(DeviceSet draggedDeviceSet)
    {
        List<ProjectLibraryDevicePair> conflictingDevices = new LinkedList<ProjectLibraryDevicePair>();
        Map<Device, InvalidDeviceStatus> invalidLibraryDeviceDropMap = new HashMap<Device, InvalidDeviceStatus>();
        // With no open project the loops are skipped and an empty ProjectUpdateDrop is returned,
        // not null.
        ProjectType project = PAScalProjectManager.getSingleton().getCurrentProject();
        if (project != null)
        {
            TreeIterator<EObject> treeIter = project.eAllContents();
            while (treeIter.hasNext())
            {
                EObject next = treeIter.next();
                if (next instanceof Device)
                {
                    Device projectDevice = (Device) next;
                    // Each Device in the tree is expected to sit directly inside a
                    // ProjComponentType; otherwise this cast throws ClassCastException.
                    ProjComponentType projComponentType = (ProjComponentType) projectDevice.eContainer();
                    // Every project device is checked against every dragged device, so one project
                    // device can yield several pairs if several dragged devices match it.
                    Iterator<Device> draggeableDeviceInterator = draggedDeviceSet.getDevice().iterator();
                    while (draggeableDeviceInterator.hasNext())
                    {
                        Device libraryDevice = draggeableDeviceInterator.next();
                        if (com.dravera.ie.pascal.project.util.ProjectUtil.isSameDevice(projComponentType, libraryDevice))
                        {
                            // This is ProjectUtil from this package, which is a different class
                            // from the fully qualified com.dravera.ie.pascal.project.util.ProjectUtil
                            // used on the lines around it.
                            Device realLibraryDevice = ProjectUtil.getLibraryDevice(projComponentType);
                            // When the dragged device and the library's own device differ in
                            // use-case count, the library's device is used for the comparison and
                            // for the recorded pair. Example: dragged copy with 2 use cases,
                            // library device with 3, so the library device wins; with 3 and 3 the
                            // dragged device is kept.
                            if (libraryDevice.getUseCases().getUseCase().size() != realLibraryDevice.getUseCases().getUseCase().size())
                            {
                                libraryDevice = realLibraryDevice;
                            }
                            // Only devices that compareDevice reports as different become
                            // conflicts; matching but identical devices are skipped.
                            if (!com.dravera.ie.pascal.project.util.ProjectUtil.compareDevice(projectDevice, libraryDevice))
                            {
                                Language projectLanguage = com.dravera.ie.pascal.project.util.ProjectUtil.getProjectLanguage(projectDevice);
                                Language libraryLanguage = LibraryUtil.getLibraryLanguage(libraryDevice);
                                DeviceLanguage libraryDeviceLanguage = new DeviceLanguage(libraryDevice, libraryLanguage);
                                DeviceLanguage projectDeviceLanguage = new DeviceLanguage(projectDevice, projectLanguage);
                                // The pair holds the library side first and the project side
                                // second, each with the language resolved from its own side.
                                ProjectLibraryDevicePair projectLibraryDevicePair = new ProjectLibraryDevicePair(libraryDeviceLanguage,
                                        projectDeviceLanguage);
                                conflictingDevices.add(projectLibraryDevicePair);
                                // Validation runs only for conflicting pairs, so every key of the
                                // invalid map is a project device that also appears in
                                // conflictingDevices.
                                validateDeviceDrop(projComponentType, projectLibraryDevicePair, invalidLibraryDeviceDropMap);
                            }

                        }
                    }
                }
            }
        }
        return new ProjectUpdateDrop(conflictingDevices, invalidLibraryDeviceDropMap);
    }

    /**
     * Asks ProjectUtil.getDeviceStatus whether the library device of the pair fits the configured
     * component that owns projComponentType, checked against that component's own project
     * standard. A non-null status is stored under the project device, and a later call for the
     * same project device overwrites the earlier status.
     */
    private void validateDeviceDrop(ProjComponentType projComponentType, ProjectLibraryDevicePair projectLibraryDevicePair,
            Map<Device, InvalidDeviceStatus> invalidLibraryDeviceDropMap)
    {
        // The owner of the ProjComponentType must be a ConfiguredComponentType, or the cast
        // throws.
        ConfiguredComponentType configuredComponent = (ConfiguredComponentType) projComponentType.eContainer();
        InvalidDeviceStatus deviceStatus = com.dravera.ie.pascal.project.util.ProjectUtil.getDeviceStatus(configuredComponent.getProjectStandard(), configuredComponent,
                projectLibraryDevicePair.getLibraryDeviceLanguage().getDevice());
        if (deviceStatus != null)
        {
            invalidLibraryDeviceDropMap.put(projectLibraryDevicePair.getProjectDeviceLanguage().getDevice(), deviceStatus);
        }
    }

    /**
     * Steps run in a fixed order: scan, import prompts, replacement prompts, then the library
     * write before the project write. A cancel during the import prompts skips the replacement
     * prompts and both writes, and a cancel during the replacement prompts skips both writes. The
     * SynchAction reports whether a write step completed and whether a cancel occurred.
     */
    public SynchAction openProjectSynch(Shell parentShell, ProjectType project)
    {
        ProjectUpdate projectUpdate = getProjectUpdateFromProject(project);
        boolean cancelled = askUserToImport(parentShell, projectUpdate);
        boolean changed = false;
        if (!cancelled)
        {
            cancelled = askUserToUpdate(parentShell, projectUpdate);
            if (!cancelled)
            {
                changed = updateLibrary(projectUpdate, project);
                // updateProject sits left of the || so it still runs when updateLibrary already
                // reported a change; changed ends true if either step completed.
                changed = updateProject(projectUpdate, project) || changed;
            }
        }
        return new SynchAction(changed, cancelled);
    }

    /**
     * Applies the remaining replacements through CommandManager.updateProjectComponents, one call
     * per library DeviceLanguage key, passing all project devices listed under that key. An empty
     * map opens no dialog and returns false. Otherwise it returns true once the runnable finishes
     * without exception, however many entries it processed.
     */
    private boolean updateProject(ProjectUpdate projectUpdate, final ProjectType project)
    {
        boolean changes = false;
        // Final so the anonymous runnable can read it; this is the map after askUserToUpdate has
        // taken out declined entries.
        final Map<String, Map<DeviceLanguage, List<SelectedDevice>>> projectDevicesThatNeedReplacement = projectUpdate.getProjectDevicesThatNeedReplacement();
        if (!projectDevicesThatNeedReplacement.isEmpty())
        {
            // The progress dialog is parented on the display's active shell, not on a shell passed
            // in by the caller.
            ProgressMonitorDialog progMon = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
            try
            {
                // With fork true the work runs outside the UI thread while the dialog shows
                // progress; with cancelable false the user cannot stop it, and the monitor is
                // never checked for cancellation.
                progMon.run(true, false, new IRunnableWithProgress()
                {
                    @Override
                    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
                    {
                        // The amount of work is not computed, so the monitor shows indeterminate
                        // progress.
                        monitor.beginTask(CommonMessages.Operation_In_Progress, IProgressMonitor.UNKNOWN);

                        Iterator<Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>>> replacementIter = projectDevicesThatNeedReplacement.entrySet()
                                .iterator();
                        while (replacementIter.hasNext())
                        {
                            Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>> entry = replacementIter.next();
                            Map<DeviceLanguage, List<SelectedDevice>> value = entry.getValue();
                            Iterator<Map.Entry<DeviceLanguage, List<SelectedDevice>>> deviceLangIter = value.entrySet().iterator();
                            while (deviceLangIter.hasNext())
                            {
                                Map.Entry<DeviceLanguage, List<SelectedDevice>> entry2 = deviceLangIter.next();
                                DeviceLanguage libraryDeviceLanguage = entry2.getKey();
                                // Fresh lists per library key are filled in step, so the n-th pair
                                // and the n-th ConfiguredDeviceAndUseCase come from the same
                                // SelectedDevice.
                                List<ProjectLibraryDevicePair> projectLibraryDevicePair = new LinkedList<ProjectLibraryDevicePair>();
                                List<ConfiguredDeviceAndUseCase> configuredDeviceAndUseCase = new LinkedList<ConfiguredDeviceAndUseCase>();
                                Iterator<SelectedDevice> selectedIter = entry2.getValue().iterator();
                                while (selectedIter.hasNext())
                                {
                                    SelectedDevice selectedDevice = selectedIter.next();
                                    DeviceLanguage projectDeviceLanguage = selectedDevice.getDeviceLanguage();
                                    projectLibraryDevicePair.add(new ProjectLibraryDevicePair(libraryDeviceLanguage, projectDeviceLanguage));
                                    // This is the selection stored by askUserToUpdate, which after
                                    // a yes-to-all answer can be an object built for another
                                    // project device of the same identifier.
                                    configuredDeviceAndUseCase.add(selectedDevice.getConfiguredDeviceAndUseCase());
                                }
                                // The false argument is passed through to CommandManager
                                // unchanged. A library key whose list was emptied by the prompts
                                // still produces a call with two empty lists.
                                CommandManager.getSingleton().updateProjectComponents(project, projectLibraryDevicePair, configuredDeviceAndUseCase, false);
                            }
                        }
                    }
                });
                // Reached only when run returns normally; exceptions thrown inside the runnable
                // arrive wrapped in InvocationTargetException and leave changes false.
                changes = true;
            }
            catch (InvocationTargetException e1)
            {
                // Failures are only printed to the error stream; the caller gets false and the
                // user sees no message.
                e1.printStackTrace();
            }
            catch (InterruptedException e1)
            {
                e1.printStackTrace();
            }
        }
        return changes;
    }

    /**
     * For each device left in the import list, looks up the library named on its component and
     * checks that a device set with the device's name exists there. It then appends a copy of the
     * project device to the manufacturer's devices, merges the project's language sections into
     * the manufacturer's language and saves the library. A device whose library or device set is
     * missing is skipped without notice, and a LibraryException affects only that one device.
     */
    private boolean updateLibrary(ProjectUpdate projectUpdate, ProjectType project)
    {
        boolean changes = false;
        final List<DeviceLanguage> devicesToAddToLibrary = projectUpdate.getDevicesToAddToLibrary();
        if (!devicesToAddToLibrary.isEmpty())
        {
            ProgressMonitorDialog progMon = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
            try
            {
                progMon.run(true, false, new IRunnableWithProgress()
                {
                    @Override
                    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
                    {
                        monitor.beginTask(CommonMessages.Operation_In_Progress, IProgressMonitor.UNKNOWN);
                        Iterator<DeviceLanguage> deviceLangIter = devicesToAddToLibrary.iterator();
                        while (deviceLangIter.hasNext())
                        {
                            DeviceLanguage projectDeviceLanguage = deviceLangIter.next();
                            Device projectDevice = projectDeviceLanguage.getDevice();
                            // Copied with EcoreUtil, so the entries merged into the library
                            // language below come from a separate copy rather than from the
                            // project's language object itself.
                            Language projectLanguage = EcoreUtil.copy(projectDeviceLanguage.getLanguage());
                            ProjComponentType projComponentType = (ProjComponentType) projectDevice.eContainer();
                            try
                            {
                                // The library lookup passes the library name both as the library
                                // and as the element name.
                                Object library = LibraryServiceConsumer.getLibraryService().getLibraryElement(projComponentType.getDeviceManufacturerName(),
                                        projComponentType.getDeviceLibraryName(), projComponentType.getDeviceLibraryVersion(), ElementType.LIBRARY,
                                        projComponentType.getDeviceLibraryName());
                                if (library != null)
                                {
                                    // The device set name comes from DeviceModelUtil.getDeviceName
                                    // applied to the copied language and the device name; the
                                    // device is added only when that set exists.
                                    Object libraryElement = LibraryServiceConsumer.getLibraryService().getLibraryElement(
                                            projComponentType.getDeviceManufacturerName(), projComponentType.getDeviceLibraryName(),
                                            projComponentType.getDeviceLibraryVersion(), ElementType.DEVICESET,
                                            DeviceModelUtil.getDeviceName(projectLanguage, projectDevice.getName()));
                                    if (libraryElement != null)
                                    {
                                        DeviceLibrary deviceLibrary = (DeviceLibrary) library;
                                        Manufacturer manufacturer = deviceLibrary.getManufacturer();
                                        // A further EcoreUtil copy is added, so the project device
                                        // itself stays inside its project component.
                                        manufacturer.getDevices().getDevice().add(EcoreUtil.copy(projectDevice));
                                        Language libraryLanguage = manufacturer.getLanguage();
                                        // Each section is merged only when the project language
                                        // has it. The matching library section is dereferenced
                                        // without a check, so it must already exist.
                                        if (projectLanguage.getConstraints() != null)
                                        {
                                            libraryLanguage.getConstraints().getConstraints().addAll(projectLanguage.getConstraints().getConstraints());
                                        }
                                        if (projectLanguage.getDescriptions() != null)
                                        {
                                            libraryLanguage.getDescriptions().getDescriptions().addAll(projectLanguage.getDescriptions().getDescriptions());
                                        }
                                        if (projectLanguage.getDocFileName() != null)
                                        {
                                            libraryLanguage.getDocFileName().getDocFileNames().addAll(projectLanguage.getDocFileName().getDocFileNames());
                                        }
                                        if (projectLanguage.getGroups() != null)
                                        {
                                            libraryLanguage.getGroups().getGroups().addAll(projectLanguage.getGroups().getGroups());
                                        }
                                        if (projectLanguage.getInfo() != null)
                                        {
                                            libraryLanguage.getInfo().getInfos().addAll(projectLanguage.getInfo().getInfos());
                                        }
                                        if (projectLanguage.getInformations() != null)
                                        {
                                            libraryLanguage.getInformations().getInformation().addAll(projectLanguage.getInformations().getInformation());
                                        }
                                        if (projectLanguage.getNames() != null)
                                        {
                                            libraryLanguage.getNames().getNames().addAll(projectLanguage.getNames().getNames());
                                        }
                                        // The whole DeviceLibrary is saved once per imported
                                        // device, after that device and its language entries were
                                        // added.
                                        LibraryServiceConsumer.getLibraryService().updateLibraryElement(projComponentType.getDeviceManufacturerName(),
                                                projComponentType.getDeviceLibraryName(), projComponentType.getDeviceLibraryVersion(), ElementType.LIBRARY,
                                                deviceLibrary);

                                    }
                                }

                            }
                            catch (LibraryException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // As in updateProject, true here means the runnable completed, even if every
                // device was skipped inside it.
                changes = true;
            }
            catch (InvocationTargetException e1)
            {
                e1.printStackTrace();
            }
            catch (InterruptedException e1)
            {
                e1.printStackTrace();
            }
        }
        return changes;
    }

    /**
     * Shows one import dialog per device in the import list and removes from that list the devices
     * the user does not accept. Returns whether a dialog result marked cancellation, which makes
     * openProjectSynch stop.
     */
    private boolean askUserToImport(Shell parentShell, ProjectUpdate projectUpdate)
    {
        List<DeviceLanguage> devicesToAddToLibrary = projectUpdate.getDevicesToAddToLibrary();
        List<DeviceLanguage> removeList = new LinkedList<DeviceLanguage>();
        Iterator<DeviceLanguage> deviceLangIter = devicesToAddToLibrary.iterator();
        boolean userCancelled = false;
        boolean yesToAll = false;
        while (deviceLangIter.hasNext())
        {
            DeviceLanguage projectDeviceLanguage = deviceLangIter.next();
            ProjComponentType projComponent = (ProjComponentType) projectDeviceLanguage.getDevice().eContainer();
            // Built from the component's current selection and handed only to the dialog; unlike
            // askUserToUpdate, nothing stores it afterwards.
            ConfiguredDeviceAndUseCase projDeviceAndConstraints = new ConfiguredDeviceAndUseCase(projComponent.getSelectedDeviceId(),
                    projComponent.getSelectedConstraints());
            // Removal is the default; a device stays in the list only if its dialog returned 2 or
            // 4.
            boolean addToRemove = true;
            if (!userCancelled)
            {
                ProjectDeviceUpdateDialog dialog = new ProjectDeviceUpdateDialog(parentShell, projectDeviceLanguage, projectUpdate,
                        projDeviceAndConstraints, true);
                int open = dialog.open();
                // Result 4 also sets yesToAll, and result 1 sets userCancelled; any other value
                // drops only this device and the next dialog still opens.
                if (open == 4 || open == 2)
                {
                    yesToAll = open == 4;
                    addToRemove = false;
                }
                else
                {
                    userCancelled = open == 1;
                }

                // Breaking leaves the devices after this one unvisited, so none of them reach
                // removeList and all are imported without dialogs. Example: list A, B, C; A
                // returns 2 and B returns 4, so all three stay.
                if (yesToAll)
                {
                    break;
                }
            }
            // After a cancel no further dialogs open and every remaining device is marked.
            // Example: A returns 1, so A, B and C are all removed and the list ends empty.
            if (addToRemove)
            {
                removeList.add(projectDeviceLanguage);
            }

        }
        // Removal waits until after the loop because the list is still being iterated above.
        devicesToAddToLibrary.removeAll(removeList);
        return userCancelled;
    }

    /**
     * Walks the replacement map and opens one update dialog per SelectedDevice, storing on each
     * the ConfiguredDeviceAndUseCase taken from its component. Declined entries are gathered in
     * toRemove and taken out of the map's lists in a second pass. Identifier and library keys stay
     * in the map even when their list becomes empty. Returns whether a dialog result marked
     * cancellation.
     */
    private boolean askUserToUpdate(Shell parentShell, ProjectUpdate projectUpdate)
    {
        Map<String, Map<DeviceLanguage, List<SelectedDevice>>> projectDevicesThatNeedReplacement = projectUpdate.getProjectDevicesThatNeedReplacement();
        Map<String, Map<DeviceLanguage, List<SelectedDevice>>> toRemove = new HashMap<String, Map<DeviceLanguage, List<SelectedDevice>>>();
        boolean userCancelled = false;
        Iterator<Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>>> replacementIter = projectDevicesThatNeedReplacement.entrySet().iterator();
        while (replacementIter.hasNext())
        {
            // Reset for each device identifier, so a yes-to-all answer covers every library key
            // and selected device under the current identifier only, and the next identifier opens
            // dialogs again.
            boolean yesToAll = false;
            Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>> entry = replacementIter.next();
            String deviceIdentifier = entry.getKey();
            Map<DeviceLanguage, List<SelectedDevice>> value = entry.getValue();
            Iterator<Map.Entry<DeviceLanguage, List<SelectedDevice>>> deviceLangIter = value.entrySet().iterator();
            // Declared outside the inner loops so the object built for the device that got the
            // yes-to-all answer is reused for the rest of that identifier.
            ConfiguredDeviceAndUseCase projDeviceAndConstraints = null;
            while (deviceLangIter.hasNext())
            {
                Map.Entry<DeviceLanguage, List<SelectedDevice>> entry2 = deviceLangIter.next();
                DeviceLanguage libraryDeviceLanguage = entry2.getKey();
                List<SelectedDevice> selectedDevices = entry2.getValue();
                for (int i = 0; i < selectedDevices.size(); i++)
                {
                    SelectedDevice selectedDevice = selectedDevices.get(i);
                    // Example: identifier X lists s1, s2 and s3; s1's dialog returns 4, so s2 and
                    // s3 receive s1's ConfiguredDeviceAndUseCase object, open no dialog, and are
                    // kept.
                    if (yesToAll)
                    {
                        selectedDevice.setConfiguredDeviceAndUseCase(projDeviceAndConstraints);
                    }
                    else
                    {
                        DeviceLanguage projectDeviceLanguage = selectedDevice.getDeviceLanguage();
                        ProjComponentType projComponent = (ProjComponentType) projectDeviceLanguage.getDevice().eContainer();

                        // The object passed to the dialog is the same one stored on the
                        // SelectedDevice, which updateProject later reads.
                        projDeviceAndConstraints = new ConfiguredDeviceAndUseCase(projComponent.getSelectedDeviceId(),
                                projComponent.getSelectedConstraints());
                        selectedDevice.setConfiguredDeviceAndUseCase(projDeviceAndConstraints);
                        boolean addToRemove = true;
                        // Once cancelled, dialogs stop but the loop still visits every later
                        // device, so that each of them is queued for removal.
                        if (!userCancelled)
                        {

                            ProjectDeviceUpdateDialog dialog = new ProjectDeviceUpdateDialog(parentShell, new ProjectLibraryDevicePair(
                                    libraryDeviceLanguage, projectDeviceLanguage), projectUpdate, projDeviceAndConstraints, true);
                            int open = dialog.open();
                            // Same handling as in askUserToImport: 2 or 4 keep the device, 4 also
                            // sets yesToAll, 1 sets userCancelled, and any other value drops only
                            // this device.
                            if (open == 2 || open == 4)
                            {
                                addToRemove = false;
                                yesToAll = (open == 4);
                            }
                            else
                            {
                                userCancelled = open == 1;
                            }
                        }
                        if (addToRemove)
                        {
                            // toRemove mirrors the shape of the replacement map and is built
                            // lazily, per identifier and then per library key.
                            if (toRemove.get(deviceIdentifier) == null)
                            {
                                toRemove.put(deviceIdentifier, new HashMap<DeviceLanguage, List<SelectedDevice>>());
                            }
                            if (toRemove.get(deviceIdentifier).get(libraryDeviceLanguage) == null)
                            {
                                toRemove.get(deviceIdentifier).put(libraryDeviceLanguage, new LinkedList<SelectedDevice>());
                            }
                            toRemove.get(deviceIdentifier).get(libraryDeviceLanguage).add(selectedDevice);
                        }

                    }
                }
            }

        }
        // The second pass runs after iteration has ended, so no list is changed while it is being
        // walked. Both lookups use keys read from the replacement map itself, so they find
        // existing entries.
        Iterator<Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>>> toRemoveIter = toRemove.entrySet().iterator();
        while (toRemoveIter.hasNext())
        {
            Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>> entry = toRemoveIter.next();
            String deviceIdentifier = entry.getKey();
            Map<DeviceLanguage, List<SelectedDevice>> value = entry.getValue();
            Iterator<Map.Entry<DeviceLanguage, List<SelectedDevice>>> deviceLangIter = value.entrySet().iterator();
            while (deviceLangIter.hasNext())
            {
                Map.Entry<DeviceLanguage, List<SelectedDevice>> entry2 = deviceLangIter.next();
                DeviceLanguage libraryDeviceLanguage = entry2.getKey();
                projectDevicesThatNeedReplacement.get(deviceIdentifier).get(libraryDeviceLanguage).removeAll(entry2.getValue());
            }
        }

        return userCancelled;
    }

    /**
     * Visits every ProjComponentType in the project tree and files its device as a replacement or
     * import candidate, then validates the replacement candidates. The ProjectUpdate holds both
     * collections plus two maps keyed by library device: the project devices the library device
     * would be invalid for, and the status found.
     */
    private ProjectUpdate getProjectUpdateFromProject(ProjectType project)
    {
        TreeIterator<EObject> treeIter = project.eAllContents();
        Map<String, Map<DeviceLanguage, List<SelectedDevice>>> projectDevicesThatNeedReplacement = new HashMap<String, Map<DeviceLanguage, List<SelectedDevice>>>();
        List<DeviceLanguage> devicesToAddToLibrary = new LinkedList<DeviceLanguage>();
        while (treeIter.hasNext())
        {
            EObject next = treeIter.next();
            if (next instanceof ProjComponentType)
            {
                updateConflictingProjectAndLibraryDevices((ProjComponentType) next, projectDevicesThatNeedReplacement, devicesToAddToLibrary);
            }
        }
        Map<Device, List<Device>> invalidLibraryUpdateDevices = new HashMap<Device, List<Device>>();
        Map<Device, InvalidDeviceStatus> invalidDeviceStatusMap = new HashMap<Device, InvalidDeviceStatus>();
        // Only replacement candidates are validated; devices queued for import are not checked
        // here.
        updateInvalidLibraryUpdateDeviceList(project, projectDevicesThatNeedReplacement, invalidLibraryUpdateDevices, invalidDeviceStatusMap);
        return new ProjectUpdate(projectDevicesThatNeedReplacement, devicesToAddToLibrary, invalidLibraryUpdateDevices, invalidDeviceStatusMap);
    }

    /**
     * Handles one component: fetches its library by manufacturer, name and version, then looks up
     * the library device with the project device's identifier. A found device that compareDevice
     * reports as different is filed under the identifier and then under the library
     * DeviceLanguage. A missing device is queued for import only when the library is editable and
     * no queued device has the same identifier. A LibraryException is printed and the scan
     * continues with the next component.
     */
    private void updateConflictingProjectAndLibraryDevices(ProjComponentType projComponentType,
            Map<String, Map<DeviceLanguage, List<SelectedDevice>>> projectDevicesThatNeedReplacement, List<DeviceLanguage> devicesToAddToLibrary)
    {
        try
        {

            String libraryName = projComponentType.getDeviceLibraryName();
            String libraryVersion = projComponentType.getDeviceLibraryVersion();
            String manufacturerName = projComponentType.getDeviceManufacturerName();
            // A component missing any of the three library coordinates is skipped, as is one whose
            // library is not found.
            if (libraryName != null && libraryVersion != null && manufacturerName != null)
            {
                DeviceLibrary library = (DeviceLibrary) LibraryServiceConsumer.getLibraryService().getLibraryElement(manufacturerName, libraryName,
                        libraryVersion, ElementType.LIBRARY, libraryName);
                if (library != null)
                {
                    Device projectDevice = projComponentType.getDevice();
                    Language projectLanguage = com.dravera.ie.pascal.project.util.ProjectUtil.getProjectLanguage(projectDevice);
                    Object device = LibraryServiceConsumer.getLibraryService().getLibraryElement(manufacturerName, libraryName, libraryVersion,
                            ElementType.DEVICE, projectDevice.getIdentifier());
                    if (device != null)
                    {
                        Device libraryDevice = (Device) device;

                        if (!com.dravera.ie.pascal.project.util.ProjectUtil.compareDevice(projectDevice, libraryDevice))
                        {
                            Language libraryLanguage = LibraryUtil.getLibraryLanguage(libraryDevice);
                            DeviceLanguage libraryDeviceLanguage = new DeviceLanguage(libraryDevice, libraryLanguage);
                            ProjComponentType projComponent = (ProjComponentType) projectDevice.eContainer();
                            ConfiguredDeviceAndUseCase projDeviceAndConstraints = new ConfiguredDeviceAndUseCase(projComponent.getSelectedDeviceId(),
                                    projComponent.getSelectedConstraints());

                            // The outer key is the device identifier. The inner key is a
                            // DeviceLanguage created fresh here, so whether two components with
                            // the same identifier share one list depends on how DeviceLanguage
                            // defines equality.
                            if (projectDevicesThatNeedReplacement.get(projectDevice.getIdentifier()) == null)
                            {
                                projectDevicesThatNeedReplacement.put(projectDevice.getIdentifier(), new HashMap<DeviceLanguage, List<SelectedDevice>>());
                            }
                            if (projectDevicesThatNeedReplacement.get(projectDevice.getIdentifier()).get(libraryDeviceLanguage) == null)
                            {
                                projectDevicesThatNeedReplacement.get(projectDevice.getIdentifier()).put(libraryDeviceLanguage, new LinkedList<SelectedDevice>());
                            }
                            DeviceLanguage projectDeviceLanguage = new DeviceLanguage(projectDevice, projectLanguage);
                            projectDevicesThatNeedReplacement.get(projectDevice.getIdentifier()).get(libraryDeviceLanguage)
                                    .add(new SelectedDevice(projectDeviceLanguage, projDeviceAndConstraints));
                        }
                    }
                    else
                    {
                        // Devices from a library that is not editable are never queued, so a
                        // device missing from such a library is neither replaced nor imported.
                        if (library.isEditable())
                        {
                            // Duplicates are detected by identifier. Example: two components both
                            // using identifier D queue only the first component's device and
                            // language.
                            boolean isAdd = true;
                            Iterator<DeviceLanguage> iterator = devicesToAddToLibrary.iterator();
                            while (iterator.hasNext())
                            {
                                DeviceLanguage deviceLanguage = iterator.next();
                                if (deviceLanguage.getDevice().getIdentifier().equals(projectDevice.getIdentifier()))
                                {
                                    isAdd = false;
                                    break;
                                }
                            }
                            if (isAdd)
                            {
                                devicesToAddToLibrary.add(new DeviceLanguage(projectDevice, projectLanguage));
                            }
                        }
                    }
                }
            }
        }
        catch (LibraryException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * For each project device queued for replacement, asks ProjectUtil.getDeviceStatus whether its
     * library device fits the owning configured component under the classification type of the
     * project's standard. On a non-null status the project device is appended to the library
     * device's list and the status is stored for that library device. When several project devices
     * fail for the same library device, only the last status is kept.
     */
    private void updateInvalidLibraryUpdateDeviceList(ProjectType project,
            Map<String, Map<DeviceLanguage, List<SelectedDevice>>> projectDevicesThatNeedReplacement, Map<Device, List<Device>> invalidLibraryUpdateDevices,
            Map<Device, InvalidDeviceStatus> invalidDeviceStatusMap)
    {
        Iterator<Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>>> replacementIter = projectDevicesThatNeedReplacement.entrySet().iterator();
        while (replacementIter.hasNext())
        {
            Map.Entry<String, Map<DeviceLanguage, List<SelectedDevice>>> entry = replacementIter.next();
            Map<DeviceLanguage, List<SelectedDevice>> mapLibraryProjectDevices = entry.getValue();
            Iterator<Map.Entry<DeviceLanguage, List<SelectedDevice>>> langIter = mapLibraryProjectDevices.entrySet().iterator();
            while (langIter.hasNext())
            {
                Map.Entry<DeviceLanguage, List<SelectedDevice>> entry2 = langIter.next();
                DeviceLanguage libraryDeviceLanguage = entry2.getKey();
                Device libraryDevice = libraryDeviceLanguage.getDevice();
                Iterator<SelectedDevice> selectedIter = entry2.getValue().iterator();
                while (selectedIter.hasNext())
                {
                    SelectedDevice selectedDevice = selectedIter.next();
                    DeviceLanguage projectDeviceLanguage = selectedDevice.getDeviceLanguage();
                    Device projectDevice = projectDeviceLanguage.getDevice();
                    // Two container casts, device to ProjComponentType and then to
                    // ConfiguredComponentType; either throws if the tree is shaped differently.
                    ProjComponentType projComponent = (ProjComponentType) projectDevice.eContainer();
                    ConfiguredComponentType configuredComponent = (ConfiguredComponentType) projComponent.eContainer();
                    InvalidDeviceStatus deviceStatus = com.dravera.ie.pascal.project.util.ProjectUtil.getDeviceStatus(project.getProjectStandard().getClassificationType(), configuredComponent,
                            libraryDevice);
                    if (deviceStatus != null)
                    {
                        if (!invalidLibraryUpdateDevices.containsKey(libraryDevice))
                        {
                            invalidLibraryUpdateDevices.put(libraryDevice, new ArrayList<Device>());
                        }
                        invalidLibraryUpdateDevices.get(libraryDevice).add(projectDevice);
                        invalidDeviceStatusMap.put(libraryDevice, deviceStatus);
                    }
                }

            }
        }

    }
}
