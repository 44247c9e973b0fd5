/*
 * Switches the selected safety-related part from a one-component to a two-component architecture.
 * The part is the first selected element of the project viewer or the selected widget of the SRF
 * worksheet. The change is made only when the part's component count is "One". All edits go into
 * one compound command on the project manager's editing domain, so a single undo reverts the
 * switch.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.Iterator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class DoubleArchitectureCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbenchPart part = HandlerUtil.getActivePart(event);

		SRPType srp = null;

		if (part instanceof CustomProjectViewer) {

			CustomProjectViewer view = (CustomProjectViewer) part;
			IStructuredSelection selection = (IStructuredSelection)view.getViewer().getSelection();
			Object obj = selection.getFirstElement();

			if (obj instanceof SRPType) {
				srp = (SRPType) obj;
			}

		} else if (part instanceof SRFEditor) {

			SRFEditor editor = (SRFEditor) part;

			if (editor != null) {

				SRPWiget srpW = editor.getSRFWorkSheet()
						.getSelectedSRPWiget();
				if (srpW != null) {
					srp = srpW.getModel();

				}
			}

		}

		// Either no part is selected or the selection is not a part, so there is nothing to
		// change.
		if (srp == null) {
			return null;
		}

		String numOfComponents = srp.getNumberOfcomponents();
		// A count of "Two", or any other value, leaves the part untouched.
		if(numOfComponents.equals("One")){
			
			EditingDomain editingdomain = PAScalProjectManager.getSingleton().getEditingDomain();
			CompoundCommand compoundCommand = new CompoundCommand();
			
			Command command = null;
			// This only changes the local value; the model is updated by the last command appended
			// below.
			numOfComponents = "Two";
			
			// SIL parts get a proof-test interval or lifetime of 20.0, and every configured
			// component has its electromechanical-switch flag cleared. Every other standard takes
			// the else branch and gains a second channel instead.
			if (srp.getProjectStandard().equalsIgnoreCase("SIL")) {
				
				command = SetCommand.create(editingdomain, srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(), 20.0);	
				compoundCommand.append(command);
				
				Iterator<ConfiguredComponentType> componentIterator = srp.getConfiguredComponent().iterator();
				while (componentIterator.hasNext()) {
					ConfiguredComponentType config = componentIterator.next();
					
					command = SetCommand.create(editingdomain, config, ProjectPackage.eINSTANCE.getConfiguredComponentType_ElectroMechanicalSwitch(), false);	
					compoundCommand.append(command);
				}


			}else{
				
				// A new channel numbered "2" is appended to the part's channel list.
				Channel channel = ProjectFactory.eINSTANCE.createChannel();
				channel.setChannelNo("2");			
				command=AddCommand.create(editingdomain,srp ,ProjectPackage.eINSTANCE.getSRPTypePL_Channel(), channel);
				compoundCommand.append(command);
				
			}                
			// This is appended last, so the count change belongs to the same undo step as the
			// structural edits.
			command=SetCommand.create(editingdomain, srp,ProjectPackage.eINSTANCE.getSRPType_NumberOfcomponents(),numOfComponents);
			compoundCommand.append(command);             

			editingdomain.getCommandStack().execute(compoundCommand);
		}
		return null;
	}

}
