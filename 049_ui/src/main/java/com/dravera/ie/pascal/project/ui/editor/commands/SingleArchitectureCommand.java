/*
 * Reduces a selected SRP from a two-component to a single-component architecture. The SRP is taken
 * from the project viewer's selection or from the widget selected in the SRF editor worksheet. SIL
 * projects lose their second configured component, and other standards lose channel "2", whose
 * components move to channel "1" when that channel is empty. Diagnostic coverage and, for SIL,
 * test interval values are reset to 0.0 where the remaining component is single-channel. All
 * changes go into one compound command executed on the project manager's editing domain, so a
 * single undo reverts them.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class SingleArchitectureCommand extends AbstractHandler {

	/**
	 * Acts only when the SRP's component count is exactly "Two"; a missing SRP or any other value
	 * leaves the model untouched.
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {

		IWorkbenchPart part = HandlerUtil.getActivePart(event);

		SRPType srp = null;

		if (part instanceof CustomProjectViewer) {

			CustomProjectViewer view = (CustomProjectViewer) part;
			srp = getSRPFromProjectDirectory(view);			

		} else if (part instanceof SRFEditor) {

			SRFEditor editor = (SRFEditor) part;
			srp = getSRPFromEditor(editor);

		}

		if (srp != null) {
			String numOfComponents = srp.getNumberOfcomponents();
			if (numOfComponents.equals("Two")) {
				changeToSingleArchitecture(srp);
			}
		}
		return null;
	}

	/**
	 * Returns the model of the SRP widget selected in the editor worksheet, or null when no widget
	 * is selected.
	 */
	private SRPType getSRPFromEditor(SRFEditor project_editor) {
		SRPType srp = null;
		SRPWiget srpW = project_editor.getSRFWorkSheet().getSelectedSRPWiget();
		if (srpW != null) {
			srp = srpW.getModel();
		}

		return srp;
	}

	/**
	 * Returns the first selected element of the viewer only when it is an SRP, otherwise null.
	 */
	private SRPType getSRPFromProjectDirectory(CustomProjectViewer _view) {
		SRPType srp = null;
		IStructuredSelection selection = (IStructuredSelection) _view
				.getViewer().getSelection();
		Object obj = selection.getFirstElement();

		if (obj instanceof SRPType) {
			srp = (SRPType) obj;
		}

		return srp;
	}

	/**
	 * Queues the standard-specific steps, then the component-count change, and executes them
	 * together.
	 */
	private void changeToSingleArchitecture(SRPType srp) {

		EditingDomain editingdomain = PAScalProjectManager.getSingleton()
				.getEditingDomain();
		CompoundCommand compoundCommand = new CompoundCommand();

		String numOfComponents = "One";

		// The check ignores case, so "sil" also takes the SIL path; any other standard is handled
		// as PL.
		if (srp.getProjectStandard().equalsIgnoreCase(
				"SIL")) {
			changeToSingleArchitectureSIL(srp, compoundCommand);			
		} else {
			changeToSingleArchitecturePL(srp, compoundCommand); // remove another channel and move configured component into channel 1
		}         

		Command command = SetCommand.create(editingdomain, srp,
				ProjectPackage.eINSTANCE.getSRPType_NumberOfcomponents(),
				numOfComponents);
		compoundCommand.append(command);

		editingdomain.getCommandStack().execute(compoundCommand);
	}

	/**
	 * Queues the PL steps into the caller's compound command without executing them.
	 */
	private void changeToSingleArchitecturePL(SRPType srp,
			CompoundCommand compoundCommand) {

		EditingDomain editingdomain = PAScalProjectManager.getSingleton()
				.getEditingDomain();

		Command command = null;
		// Channel "2" is removed as a whole, including any components it still holds.
		Channel channelToRemove = ((SRPTypePL) srp)
				.getChannel("2");

		command = RemoveCommand
				.create(editingdomain, srp,
						ProjectPackage.eINSTANCE.getSRPTypePL_Channel(),
						channelToRemove);
		compoundCommand.append(command);

		Channel remainingChannel = ((SRPTypePL) srp)
				.getChannel("1");
		// Components move only when channel "1" is empty and channel "2" has some; otherwise
		// channel "2"'s components are discarded with it.
		if (remainingChannel.getConfiguredComponent().isEmpty()
				&& !channelToRemove.getConfiguredComponent().isEmpty()) {

			for (Object cctObj : channelToRemove.getConfiguredComponent()) {
				ConfiguredComponentType cct = (ConfiguredComponentType) cctObj;

				// Each moving component is renumbered to channel "1" and detached from channel "2"
				// before being added below.
				command = SetCommand
						.create(editingdomain,
								cct,
								ProjectPackage.eINSTANCE
										.getConfiguredComponentType_ChannelNo(),
								"1");
				compoundCommand.append(command);

				command = RemoveCommand.create(editingdomain, channelToRemove,
						ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), cct);
				compoundCommand.append(command);
			}

			// A snapshot list is passed because the remove commands empty the live list when they
			// execute, before this add runs.
			command = AddCommand.create(editingdomain, remainingChannel,
					ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(),
					new ArrayList<Object>(channelToRemove.getConfiguredComponent()));
			compoundCommand.append(command);
			

		}

		// Nothing has executed yet, so this covers only components already in channel "1", not
		// those being moved in.
		Iterator<ConfiguredComponentType> componentIterator = remainingChannel.getConfiguredComponent().iterator();
		while (componentIterator.hasNext()) {
			ConfiguredComponentType config = componentIterator.next();
			if(config.isSingleChannelArchitecture()){
				command = SetCommand.create(editingdomain, config, ProjectPackage.eINSTANCE.getConfiguredComponentType_DiagnosticCoverage(), 0.0);
				compoundCommand.append(command);
			}	

		}

		// The SRP diagnostic coverage is reset only when it has been explicitly set.
		if(srp.isSetSrpDiagnosticCoverage()){
			command = SetCommand.create(editingdomain, srp, ProjectPackage.eINSTANCE.getSRPType_SrpDiagnosticCoverage(), 0.0);
			compoundCommand.append(command);
		} 

	}

	/**
	 * Queues the SIL steps into the caller's compound command without executing them.
	 */
	private void changeToSingleArchitectureSIL(SRPType srp,
			CompoundCommand compoundCommand) {
		EditingDomain editingdomain = PAScalProjectManager.getSingleton().getEditingDomain();

		ConfiguredComponentType config1 = null;
		ConfiguredComponentType config2 = null;

		Command command = null;

		// The second component is removed only when exactly two are configured.
		if(srp.getConfiguredComponent().size() == 2){
			config2 = srp.getConfiguredComponent().get(1);
			if(config2!=null){
				command = RemoveCommand.create(editingdomain, srp,  ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), config2);
				compoundCommand.append(command);	
			}
		}

		// The queued removal has not run, so the list still holds its original entries and index 0
		// is still the first component.
		if(srp.getConfiguredComponent() == null || srp.getConfiguredComponent().size() == 0){
			return;
		}
			
		config1 = srp.getConfiguredComponent().get(0);

		// For a single-channel first component, its diagnostic coverage and the SRP's T1 and T2
		// intervals are all reset to 0.0.
		if(config1!=null && config1.isSingleChannelArchitecture()){
			command = SetCommand.create(editingdomain, config1,  ProjectPackage.eINSTANCE.getConfiguredComponentType_DiagnosticCoverage(), 0.0);
			compoundCommand.append(command);
 
			command = SetCommand.create(editingdomain, srp,  ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(), 0.0);
			compoundCommand.append(command);


			command = SetCommand.create(editingdomain, srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_T2DiagnosticTestInterval(), 0.0);
			compoundCommand.append(command);
		}
	}
}
