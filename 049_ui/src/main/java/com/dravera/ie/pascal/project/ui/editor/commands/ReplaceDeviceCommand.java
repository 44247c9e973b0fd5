/*
 * Replaces the device on every configured component in the current project that matches the one
 * being replaced, using the device, language and use case chosen in a replace-device dialog. The
 * matching pattern comes from the selected configured component if there is one, otherwise from
 * the dialog's device use case. For each match the handler queues property updates against the
 * active part's editing domain and copies the device image into the project. It then runs all
 * queued updates together on that domain's command stack.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.dialogs.ProjectErrorDialog;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;
import com.dravera.ie.pascal.project.util.DeviceLanguage;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.shared.ui.dialogs.DeviceUseCase;
import com.dravera.ie.pascal.shared.ui.dialogs.ReplaceDeviceDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class ReplaceDeviceCommand extends AbstractHandler {
	 /**
	  * Works from the active project viewer or SRF editor, opens the dialog and applies the
	  * replacement; always returns null.
	  */
	 public Object execute(ExecutionEvent event) throws ExecutionException {
		 
		 IWorkbenchPart part = HandlerUtil.getActivePart(event);
		 IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);

		 // Only those two part types set these, and each part serves as both the selection source
		 // and the owner of the editing domain used below.
		 ISelectionProvider selectionProvider = null;
		 IEditingDomainProvider editingDomainProvider = null;
		 if(part instanceof CustomProjectViewer){
			 CustomProjectViewer view =(CustomProjectViewer)part; 
			 selectionProvider = view;
			 editingDomainProvider = view;
		 }else if(part instanceof SRFEditor){
			 SRFEditor editor =(SRFEditor)part;
			 selectionProvider = editor;
			 editingDomainProvider = editor;
		 }

		 StructuredSelection ss = (StructuredSelection) selectionProvider.getSelection();
		 Object firstElement = ss.getFirstElement();
		 // Stays null when the first selected element is not a configured component; the dialog
		 // and isSameSelectedDevice then fall back to the dialog's DeviceUseCase.
		 ProjComponentType projComponent = null;
		 if(firstElement instanceof ConfiguredComponentType){
			 ConfiguredComponentType componentType = (ConfiguredComponentType)firstElement;
			 projComponent = componentType.getProjComponent(); 
		 }

		 ReplaceDeviceDialog dialog = new ReplaceDeviceDialog(activeWorkbenchWindow.getShell(), projComponent, PAScalProjectManager.getSingleton().getCurrentProject());
		 int open = dialog.open();
		 // Cancelling leaves the model untouched.
		 if(open==Window.CANCEL)return null;

		 // Collects every update so the whole replacement runs as a single command-stack entry and
		 // is undone in one step.
		 CompoundCommand commands = new CompoundCommand();
		 DeviceLanguage selectedDeviceLanguageToReplace = dialog.getSelectedDeviceLanguage();
		 UseCase selectedUseCaseToReplace = dialog.getSelectedUseCaseToReplace();
		 DeviceUseCase deviceUseCaseToReplace = dialog.getDeviceUseCaseToReplace();

		 try {
			 ProjectType currentProject = PAScalProjectManager.getSingleton().getCurrentProject();
			 Device device = selectedDeviceLanguageToReplace.getDevice();
			 Language libraryLanguage = selectedDeviceLanguageToReplace.getLanguage();
			 Manufacturer manufacturer = LibraryUtil.getManufacturer(device);
			 EList<SRFType> srfList = currentProject.getSRF();
			 // Walks every SRF, SRP and configured component of the current project, so every
			 // component matching the pattern is replaced, not just the selected one.
			 for (SRFType srf : srfList) {
				 EList<SRPType> srpList = srf.getSRP();
				 for (SRPType srp : srpList) {

					 EList<ConfiguredComponentType> configList = srp.getConfiguredComponent();

					 for (ConfiguredComponentType configuredComponentType : configList) {
						 ProjComponentType currentProjComponentType = configuredComponentType.getProjComponent();

						 if (isSameSelectedDevice(projComponent, deviceUseCaseToReplace, currentProjComponentType)) {

							 // Fresh copies are made for each matching component, so no two
							 // components are given the same device, language or use case objects.
							 Device deviceCopy = EcoreUtil.copy(device);
							 Language libraryLanguageCopy = EcoreUtil.copy(libraryLanguage);
							 Language projectLanguage = (Language) LanguageModelUtil.createLanguage();
							 UseCase useCaseCopy = EcoreUtil.copy(selectedUseCaseToReplace);
							 // These constraint keys become the component's selected constraints,
							 // the same list isSameSelectedDevice compares against.
							 EList<String> constraintsAsList = useCaseCopy.getConstraintsKeyAsList();

							 DeviceModelUtil.copyDeviceLanguageReferences(deviceCopy, libraryLanguageCopy, projectLanguage);

							 // SetCommand only builds the change here; the model stays as it was
							 // until the compound command runs, so later components are still
							 // matched against their old device ids and constraints.
							 commands.append(SetCommand.create(editingDomainProvider.getEditingDomain(),currentProjComponentType,ProjectPackage.eINSTANCE.getProjComponentType_Device() , deviceCopy));
							 commands.append(SetCommand.create(editingDomainProvider.getEditingDomain(),currentProjComponentType,ProjectPackage.eINSTANCE.getProjComponentType_Language(), projectLanguage));
							 commands.append(SetCommand.create(editingDomainProvider.getEditingDomain(),currentProjComponentType,ProjectPackage.eINSTANCE.getProjComponentType_SelectedDeviceId(), deviceCopy.getIdentifier()));
							 commands.append(SetCommand.create(editingDomainProvider.getEditingDomain(),currentProjComponentType,ProjectPackage.eINSTANCE.getProjComponentType_SelectedConstraints(), constraintsAsList));

							 // The manufacturer name, database file name and version are recorded
							 // with the component alongside the device itself.
							 commands.append(SetCommand.create(editingDomainProvider.getEditingDomain(),currentProjComponentType, 
									 ProjectPackage.eINSTANCE.getProjComponentType_DeviceManufacturerName(), manufacturer.getName()));
							 commands.append(SetCommand.create(editingDomainProvider.getEditingDomain(),currentProjComponentType, 
									 ProjectPackage.eINSTANCE.getProjComponentType_DeviceLibraryName(), manufacturer.getDBFileName()));
							 commands.append(SetCommand.create(editingDomainProvider.getEditingDomain(),currentProjComponentType, 
									 ProjectPackage.eINSTANCE.getProjComponentType_DeviceLibraryVersion(), manufacturer.getVersion()));
							 // The image copy happens immediately rather than through a command,
							 // so undoing the compound command does not remove it.
							 ProjectUtil.copyDeviceImageFromLibraryToProject(manufacturer, device, currentProject);
						 }
					 }
				 }
			 }
			 // Runs the collected updates once, after all matches have been found.
			 editingDomainProvider.getEditingDomain().getCommandStack().execute(commands);

		 }catch (ProjectException e) {
			 // A ProjectException thrown inside the loop skips the execute call, so none of the
			 // queued updates are applied, though images already copied stay in the project.
			 ProjectErrorDialog.open(activeWorkbenchWindow.getShell(), e);
		 }

		 return null;
	 }

	 /**
	  * Returns true when the component has the pattern's device id and exactly the same
	  * constraints in the same order.
	  */
	 private boolean isSameSelectedDevice(ProjComponentType projComponent, DeviceUseCase deviceUseCaseToReplace, ProjComponentType currentProjectType) {

		 String selectedDeviceId = null;
		 EList<String> selectedConstraints = null;

		 // A selected component supplies the pattern; otherwise the dialog's device use case does.
		 if (projComponent != null) {
			 selectedDeviceId = projComponent.getSelectedDeviceId();
			 selectedConstraints = projComponent.getSelectedConstraints();
		 }else {
			 selectedDeviceId = deviceUseCaseToReplace.getDeviceId();
			 selectedConstraints = deviceUseCaseToReplace.getConstraintsAsList();
		 }

		 if (!selectedDeviceId.equals(currentProjectType.getSelectedDeviceId())) {
			 return false;
		 }

		 EList<String> selectedConstraints2 = currentProjectType.getSelectedConstraints();

		 // Comparing sizes first keeps the loop below within the bounds of both lists.
		 if (selectedConstraints.size() != selectedConstraints2.size()) {
			 return false;
		 }

		 // The comparison depends on order: a pattern of ["a","b"] against a component holding
		 // ["b","a"] fails at index 0 and returns false.
		 for (int i = 0; i < selectedConstraints.size(); i++) {
			 if (!(selectedConstraints.get(i)).equals(selectedConstraints2.get(i))) {
				 return false;
			 }
		 }
		 return true;
	 }
}
