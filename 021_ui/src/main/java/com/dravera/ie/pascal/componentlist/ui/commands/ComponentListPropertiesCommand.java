package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ComponentGroupPropertiesDialog;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ListFolderPropertiesDialog;
import com.dravera.ie.pascal.componentlist.ui.dialogs.ListPropertiesDialog;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Command for property dialogs of all elements inside the component list view.
 * Shows a property dialog for the selected element of the preselected lists
 * tree.
 *
 */
public class ComponentListPropertiesCommand extends AbstractHandler {

	protected static final String componentInformationTitle = CommonMessages.PropertiesAction_Component_information;

	public static final String COMMAND_ID = "com.dravera.ie.pascal.componentlist.ui.ComponentListProperties"; //$NON-NLS-1$

	@Override
	public Object execute(ExecutionEvent event) {

		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		// When the command is started without an active part, the component list view is looked up
		// on the active page; any missing workbench level ends the command silently.
		if (workbenchPart == null) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench == null)
				return null;
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			if (window == null)
				return null;
			IWorkbenchPage page = window.getActivePage();
			if (page == null)
				return null;
			workbenchPart = page.findView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView"); //$NON-NLS-1$
		}
		if (workbenchPart instanceof ComponentListView) {
			ComponentListView view = (ComponentListView) workbenchPart;
			showViewSelectionProperties(view);
		}
		return null;
	}

	/**
	 * Shows a property dialog for the current selection in the preselected lists
	 * tree.
	 * 
	 * @param view the Tree view which is used for navigation
	 */
	private void showViewSelectionProperties(ComponentListView view) {
		IStructuredSelection selection = (IStructuredSelection) view.getSelection();
		// Only checked when assertions are enabled; otherwise a multiple selection uses just its
		// first element.
		assert selection.size() == 1;
		Object element = selection.getFirstElement();
		// The root container has no properties dialog.
		if (element instanceof ComponentLists) {
			return;
		} else if (element instanceof ListFolder) {
			showFolderProperties((ListFolder) element);
		} else if (element instanceof ComponentList) {
			showListProperties((ComponentList) element);
		} else if (element instanceof ListEntry) {
			showEntryProperties((ListEntry) element);
		} else if (element instanceof ComponentListEntry) {
			showComponentEntryProperties((ComponentListEntry) element);
		} else if (element instanceof Device) {
			showDeviceProperties((Device) element);
		}
	}

	/**
	 * Shows the property dialog for a folder.
	 * 
	 * @param folder the folder
	 */
	private void showFolderProperties(ListFolder folder) {
		// The dialog is given the parent, and confirmed changes are applied to the existing folder
		// through the service.
		ListFolder parent = (ListFolder) folder.eContainer();
		ListFolderPropertiesDialog propertiesDialog = new ListFolderPropertiesDialog(PAScalDisplay.getActiveShell(),
				CommonMessages.ListFolderProperties_Title, folder, parent);
		if (propertiesDialog.open() != Window.CANCEL) {
			ListFolder newFolder = propertiesDialog.getConfiguredFolder();
			ComponentListServiceConsumer.getComponentListService().updateFolder(folder, newFolder);
		}
	}

	/**
	 * Shows the property dialog for a list.
	 * 
	 * @param list the list
	 */
	private void showListProperties(ComponentList list) {
		ListFolder parent = (ListFolder) list.eContainer();
		ListPropertiesDialog propertiesDialog = new ListPropertiesDialog(PAScalDisplay.getActiveShell(),
				CommonMessages.PreselectedListProperties_Title, list, parent);
		if (propertiesDialog.open() != Window.CANCEL) {
			ComponentList newList = propertiesDialog.getConfiguredList();
			ComponentListServiceConsumer.getComponentListService().updateList(list, newList);
		}
	}

	/**
	 * Shows the property dialog for a list entry.
	 * 
	 * @param entry the list entry
	 */
	private void showEntryProperties(ListEntry entry) {
		// A group gets its own dialog; a plain entry is shown through its single component.
		if (entry.isGroup()) {
			ComponentList parent = (ComponentList) entry.eContainer();
			ComponentGroupPropertiesDialog propertiesDialog = new ComponentGroupPropertiesDialog(PAScalDisplay.getActiveShell(),
					CommonMessages.ComponentGroupProperties_Title, entry, parent);
			if (propertiesDialog.open() != Window.CANCEL) {
				ListEntry newEntry = propertiesDialog.getConfiguredGroup();
				ComponentListServiceConsumer.getComponentListService().updateComponentGroup(entry, newEntry);
			}
		} else {
			// Only an entry with exactly one component can be shown; an empty entry or one with
			// several does nothing.
			if (entry.getComponent().size() != 1) {
				return;
			}
			showComponentEntryProperties(entry.getComponent().get(0));
		}

	}

	/**
	 * Shows the property dialog for a device.
	 * 
	 * @param device the device.
	 */
	private void showDeviceProperties(Device device) {
		if (device == null) {
			return;
		}
		// The library device is copied, so the device set holding it leaves the library model
		// unchanged.
		DeviceSet deviceSet = LibraryFactory.eINSTANCE.createDeviceSet();
		ComponentListEntry entry = (ComponentListEntry) device.eContainer();
		Object libraryElement = ComponentListUtil.getListUtil().getLibraryDevice(entry, device.getDeviceIdentifier());
		if (libraryElement != null) {
			com.dravera.ie.pascal.library.Device deviceCopy = EcoreUtil.copy((com.dravera.ie.pascal.library.Device) libraryElement);
			deviceSet.getDevice().add(deviceCopy);
			EObject manufacturer = createManufacturerObject(entry.getLibrary());
			if (manufacturer != null) {
				ManufacturerModelUtil.setDevices(manufacturer, deviceSet);
				// Part numbers are shown only when a single device is displayed, together with its
				// identifier.
				showDeviceSetProperties(deviceSet, true, device.getDeviceIdentifier());
			}
		}
	}

	/**
	 * Shows the property dialog for a component list entry.
	 * 
	 * @param entry the component list entry.
	 */
	private void showComponentEntryProperties(ComponentListEntry entry) {
		// first get the devices from the component list entry
		EList<Device> deviceList = entry.getDevice();
		// An entry without devices opens nothing.
		if (deviceList == null || deviceList.isEmpty()) {
			return;
		}
		DeviceSet deviceSet = LibraryFactory.eINSTANCE.createDeviceSet();
		// get for every device the correspondent library device and
		// add a copy of it to the device set
		Iterator<Device> deviceIt = deviceList.iterator();
		while (deviceIt.hasNext()) {
			Device componentListDevice = deviceIt.next();
			Object libraryElement = ComponentListUtil.getListUtil().getLibraryDevice(entry,
					componentListDevice.getDeviceIdentifier());
			// Devices not found in the library are skipped, so the set may be empty while the
			// dialog still opens.
			if (libraryElement != null) {
				com.dravera.ie.pascal.library.Device deviceCopy = EcoreUtil.copy((com.dravera.ie.pascal.library.Device) libraryElement);
				deviceSet.getDevice().add(deviceCopy);
			}
		}
		EObject manufacturer = createManufacturerObject(entry.getLibrary());
		if (manufacturer != null) {
			ManufacturerModelUtil.setDevices(manufacturer, deviceSet);
			showDeviceSetProperties(deviceSet, false, null);
		}
	}

	/**
	 * Creates a manufacturer object filled with the manufacturer data of the
	 * device library belonging to the given library.
	 * 
	 * @param library the component list library
	 * @return the manufacturer object, or null if no device library was found
	 */
	private EObject createManufacturerObject(Library library) {
		// Returns null when the library element is not a device library, and the callers then show
		// nothing.
		EObject manufacturerObject = ManufacturerModelUtil.createManufacturer();
		// try to get the information for the manufacturer from the library
		Object libraryObject = ComponentListUtil.getListUtil().getLibraryElement(library.getLibrary_name(), library,
				ElementType.LIBRARY);
		if (libraryObject != null && libraryObject instanceof DeviceLibrary) {
			DeviceLibrary deviceLibrary = (DeviceLibrary) libraryObject;
			ManufacturerModelUtil.setDbFileName(manufacturerObject, deviceLibrary.getManufacturer().getDBFileName());
			ManufacturerModelUtil.setVersion(manufacturerObject, deviceLibrary.getManufacturer().getVersion());
			ManufacturerModelUtil.setManufacturerName(manufacturerObject, deviceLibrary.getManufacturer().getName());
			// The language object is copied so the library keeps its own instance.
			ManufacturerModelUtil.setLanguage(manufacturerObject, EcoreUtil.copy(deviceLibrary.getManufacturer().getLanguage()));
		} else {
			return null;
		}
		return manufacturerObject;
	}

	/**
	 * Executes the device set properties view command for the given device set.
	 */
	@SuppressWarnings("nls")
	private void showDeviceSetProperties(DeviceSet deviceSet, boolean showPartNumber, String deviceIdentifier) {
		// Any failure while resolving or running the command is only printed, so the user sees no
		// dialog and no error.
		try {
			List<Parameterization> paramList = new ArrayList<Parameterization>();

			IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			ICommandService commandService = workbenchWindow.getService(ICommandService.class);

			// add the select command for the dialog and the parameter
			Command linkCmd = commandService
					.getCommand("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesViewCommand");
			IParameter hostParam = linkCmd
					.getParameter("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesViewCommand.string.parameter");

			paramList.add(new Parameterization(hostParam,
					"com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesViewCommand.string.parameter"));

			ParameterizedCommand parmCmd = new ParameterizedCommand(linkCmd,
					paramList.toArray(new Parameterization[paramList.size()]));

			IHandlerService handlerService = workbenchWindow.getService(IHandlerService.class);

			// The device set, part number flag and identifier go through context variables, not
			// command parameters.
			IEvaluationContext ctx = new DeviceSetEvaluationContext();

			ctx.addVariable("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.object.parameter", deviceSet);
			ctx.addVariable("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.partnumber.parameter",
					showPartNumber);
			ctx.addVariable("com.dravera.ie.pascal.library.ui.commands.deviceSetPropertiesView.partnumber.identifier",
					deviceIdentifier);
			handlerService.executeCommandInContext(parmCmd, null, ctx);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
