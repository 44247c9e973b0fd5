/*
 * Opens an edit dialog for the single element selected in the library view tree. The handler takes
 * the view from the event's active part, or else looks it up on the active workbench page. It
 * checks that exactly one editable element is selected, then runs a progress dialog whose worker
 * posts the real work back to the UI thread. There, the element's runtime type picks one of five
 * open methods. Each loads the backing Manufacturer model through LibraryViewManager and shows a
 * dialog tagged with COMMAND_ID and an ElementType. A LibraryException is shown as an error dialog
 * instead.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.dialogs.AddEditLibraryDialog;
import com.dravera.ie.pascal.library.ui.dialogs.EditManufacturerDialog;
import com.dravera.ie.pascal.library.ui.dialogs.newDeviceDialog.HighlightTreeElement;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This class contains logic for the Library View's editing commands.
 */
public class PropertiesCommand extends AbstractHandler {

    /**
     * Command identifier; each ElementAction built in the open methods pairs it with the
     * ElementType of the element being edited.
     */
    public static String COMMAND_ID = "com.dravera.ie.pascal.library.ui.edit.properties"; //$NON-NLS-1$

    /**
     * The command has been executed, so extract the needed
     * information from the application context.
     */
    @Override
    public Object execute(final ExecutionEvent event) {
        // When the event carries no active part, the view is looked up through workbench, window
        // and page, and a null at any step ends the command with null.
        IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
        if (activePart == null) {
            final IWorkbench workbench = PlatformUI.getWorkbench();
            if (workbench == null) {
                return null;
            }
            final IWorkbenchWindow activeWorkbenchWindow = workbench.getActiveWorkbenchWindow();
            if (activeWorkbenchWindow == null) {
                return null;
            }
            final IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
            if (activePage == null) {
                return null;
            }
            // findView returns null when the view is not open on the page, so the instanceof check
            // below fails and the command does nothing.
            activePart = activePage.findView("com.dravera.ie.pascal.library.ui.views.LibraryView"); //$NON-NLS-1$
        }

        if (activePart instanceof LibraryView) {
            // The cast relies on the tree viewer reporting a StructuredSelection; this selection
            // object is captured here and read again later on the UI thread.
            final StructuredSelection selection = (StructuredSelection) ((LibraryView) activePart).getTreeViewer().getSelection();

            // Empty and multiple selections are ignored, as are FunctionElement and Group nodes,
            // so no progress dialog appears for them.
            if ((selection != null) && (selection.size() == 1) && isEditableElement(selection.getFirstElement())) {
                final ProgressMonitorDialog dialog = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
                try {
                    // With fork true and cancelable false, the runnable executes on a separate
                    // non-cancelable thread; because dialogs must be built on the UI thread, the
                    // worker only starts the task and hands the dispatch to asyncExec.
                    dialog.run(true, false, new IRunnableWithProgress() {

                        @Override
                        public void run(final IProgressMonitor monitor) {
                            // UNKNOWN gives an indeterminate progress bar, so the single worked(1)
                            // call is a nominal tick rather than a fraction of a total.
                            monitor.beginTask(CommonMessages.Operation_In_Progress, IProgressMonitor.UNKNOWN);
                            monitor.worked(1);

                            PAScalDisplay.getDisplay().asyncExec(new Runnable() {

                                @Override
                                public void run() {
                                    // This re-reads the selection captured before the progress
                                    // dialog ran, so changing the tree selection in the meantime
                                    // does not change which element is opened.
                                    if ((selection != null) && (selection.size() == 1)) {
                                        Object firstElement = selection.getFirstElement();
                                        // An element that passed isEditableElement but matches
                                        // none of these five types falls through, and no dialog
                                        // opens.
                                        if (firstElement instanceof LibraryInformation) {
                                            openLibraryProperties((LibraryInformation) firstElement);
                                        } else if (firstElement instanceof DeviceSetElement) {
                                            openDeviceSetProperties((DeviceSetElement) firstElement);
                                        } else if (firstElement instanceof PartNumber) {
                                            openPartNumberProperties((PartNumber) firstElement);
                                        } else if (firstElement instanceof UseCaseElement) {
                                            openUseCaseProperties((UseCaseElement) firstElement);
                                        } else if (firstElement instanceof ManufacturerElement) {
                                            openManufacturerProperties((ManufacturerElement) firstElement);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (InvocationTargetException e) {
                    // Failures inside the runnable are only printed to standard error; the command
                    // still returns null without informing the user.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    /**
     * Works as an exclusion list: any object other than a FunctionElement or Group counts as
     * editable, including types the dispatch does not handle.
     */
    private boolean isEditableElement(final Object element) {
        return !((element instanceof FunctionElement) || (element instanceof Group));
    }

    /**
     * Rebuilds a LibraryInformation from the element's manufacturer, library name and version with
     * the flag set to true. It loads the device set by device name and opens it in the add/edit
     * dialog.
     */
    private void openUseCaseProperties(final UseCaseElement element) {
        try {
            String manufacturerName = element.getManufacturerName();
            String libraryName = element.getLibraryName();
            String libraryVersion = element.getLibraryVersion();
            LibraryInformation libraryInfo = new LibraryInformation(libraryName, manufacturerName, libraryVersion, true);
            Manufacturer deviceSetElement = LibraryViewManager.getInstance().getDeviceSetElement(libraryInfo, element.getDeviceName());
            ElementAction elementAction = new ElementAction(COMMAND_ID, ElementType.USE_CASE);
            final AddEditLibraryDialog dialog = new AddEditLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(), deviceSetElement, elementAction);
            // HighlightTreeElement is static shared state, filled before the dialog opens with the
            // device id and use case name, and cleared after open returns. A LibraryException can
            // only come before this point, so the state is never left set by that path.
            HighlightTreeElement.setHighlight(true);
            HighlightTreeElement.setDeviceIdentifier(element.getDeviceId());
            HighlightTreeElement.setUseCaseIdentifier(element.getName());
            dialog.open();
            HighlightTreeElement.reset();
        } catch (LibraryException e) {
            PilzMessageDialog.openError(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Common_Safety_Calculator, LibraryMessages.LibraryView_Properties_Device_Exception);
        }
    }

    /**
     * The double cast through a raw List reads getLibraryInfoList's result as LibraryInformation
     * entries, which is why the unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private void openManufacturerProperties(final ManufacturerElement element) {
        try {
            List<Manufacturer> manufacturerList = new LinkedList<Manufacturer>();
            // One Manufacturer is loaded per library with the flag false, unlike the true used for
            // a single library. If any library fails to load, the whole edit is abandoned with the
            // manufacturer error message.
            for (LibraryInformation libraryInfo : (List<LibraryInformation>) (List) element.getLibraryInfoList()) {
                manufacturerList.add(LibraryViewManager.getInstance().getLibraryElement(libraryInfo, false));
            }
            ElementAction elementAction = new ElementAction(COMMAND_ID, ElementType.MANUFACTURER);
            // Display.getCurrent() returns the display only on the UI thread; the asyncExec
            // dispatch guarantees this method runs there.
            final EditManufacturerDialog dialog = new EditManufacturerDialog(Display.getCurrent().getActiveShell(), manufacturerList,
                    elementAction);
            dialog.open();
        } catch (LibraryException e) {
            PilzMessageDialog.openError(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Common_Safety_Calculator, LibraryMessages.LibraryView_Properties_Manufacturer_Exception);
        }
    }

    private void openDeviceSetProperties(final DeviceSetElement element) {
        try {
            String manufacturerName = element.getManufacturerName();
            String libraryName = element.getLibraryName();
            String libraryVersion = element.getLibraryVersion();
            LibraryInformation libraryInfo = new LibraryInformation(libraryName, manufacturerName, libraryVersion, true);
            // Unlike the use case and part number paths, the device set is looked up by passing
            // the selected element itself rather than a device name.
            Manufacturer deviceSetElement = LibraryViewManager.getInstance().getDeviceSetElement(libraryInfo, element);
            ElementAction elementAction = new ElementAction(COMMAND_ID, ElementType.DEVICE);
            final AddEditLibraryDialog dialog = new AddEditLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(), deviceSetElement, elementAction);
            dialog.open();
        } catch (LibraryException e) {
            PilzMessageDialog.openError(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Common_Safety_Calculator, LibraryMessages.LibraryView_Properties_Device_Exception);
        }
    }

    /**
     * Follows the same path as the use case case, loading the device set by device name, but
     * highlights only a device identifier. That identifier is the part number's own name.
     */
    private void openPartNumberProperties(final PartNumber partNumber) {
        try {
            String manufacturerName = partNumber.getManufacturerName();
            String libraryName = partNumber.getLibraryName();
            String libraryVersion = partNumber.getLibraryVersion();
            LibraryInformation libraryInfo = new LibraryInformation(libraryName, manufacturerName, libraryVersion, true);
            Manufacturer deviceSetElement = LibraryViewManager.getInstance().getDeviceSetElement(libraryInfo, partNumber.getDeviceName());
            ElementAction elementAction = new ElementAction(COMMAND_ID, ElementType.PART_NUMBER);
            final AddEditLibraryDialog dialog = new AddEditLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(), deviceSetElement, elementAction);
            HighlightTreeElement.setHighlight(true);
            HighlightTreeElement.setDeviceIdentifier(partNumber.getName());
            dialog.open();
            HighlightTreeElement.reset();
        } catch (LibraryException e) {
            PilzMessageDialog.openError(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Common_Safety_Calculator, LibraryMessages.LibraryView_Properties_Device_Exception);
        }
    }

    /**
     * The selected LibraryInformation is used directly as the lookup key, loaded with the flag
     * true.
     */
    private void openLibraryProperties(final LibraryInformation element) {
        try {
            Manufacturer libraryElement = LibraryViewManager.getInstance().getLibraryElement(element, true);
            ElementAction elementAction = new ElementAction(COMMAND_ID, ElementType.LIBRARY);
            final AddEditLibraryDialog dialog = new AddEditLibraryDialog(PAScalDisplay.getDisplay().getActiveShell(), libraryElement, elementAction);
            dialog.open();
        } catch (LibraryException e) {
            PilzMessageDialog.openError(PAScalDisplay.getDisplay().getActiveShell(), CommonMessages.Common_Safety_Calculator, LibraryMessages.LibraryView_Properties_Library_Exception);
        }
    }
}
