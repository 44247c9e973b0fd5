/*
 * Opens the SRF editor for an SRF model element, opens it for the SRF that contains a command's
 * first affected object, and closes a project's open SRF editors. Every method works on the active
 * page of the active workbench window. The same editor id string is used to open editors and to
 * find them again when closing. Opening failures produce null rather than an exception.
 */
package com.dravera.ie.pascal.project.ui.editor.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.ui.editor.SRFEditorInput;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenSRCFEditorUtil {

	private static final ApplicationLogger logger = ApplicationLogger
			.getLogger(OpenSRCFEditorUtil.class);

	/**
	 * opens an SRCFEditor for a specified SRF 
	 *
	 */
	public static IEditorPart openSRFEditor(IWorkbench workbench,SRFType srf){
		
		IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();	
		IWorkbenchPage _page = workbenchWindow.getActivePage();
		IEditorPart srfEditor=null;
		
		try {
			
            // The editor id given here must match the id compared in closeSRCFEditors, or opened
            // editors will not be found for closing.
            srfEditor=_page.openEditor(new SRFEditorInput(srf) , "com.dravera.ie.pascal.project.ui.srcfEditor");
			
		} catch (PartInitException exception) {
			
			// A PartInitException shows an error dialog and returns null. Any other exception is
			// only logged, and srfEditor stays null, so callers get null on both failure paths.
			MessageDialog.openError(workbenchWindow.getShell(), 
					CommonMessages.PAScalProjectManager_MSG_ERROR_OPEN_EDITOR, exception.getMessage());
				return null;
			
			
		}catch (Exception e) {
		
			logger.logError(e.getMessage(),e);
		}
		
		return srfEditor;
	
	}
	
	/**
	 * opens the SRCFEditor of the SRF containing the first affected object of the command
	 * @param command
	 */
	
	public static void openSRCFEditorAssociatedWithCommand(Command command) {
		
		if (command != null) {
			
			Collection<?> items = command.getAffectedObjects();

			if (items != null && items.iterator().hasNext()) {
				
				// Only the first affected object is used, and it must be an EObject or the cast
				// throws.
				EObject obj = (EObject) items.iterator().next();
				
					// Climbs the containment chain until an SRFType or the root is reached. For
					// example, an object inside an SRP inside an SRF resolves to that SRF; if no
					// SRF encloses it, nothing is opened.
					while (obj != null && !(obj instanceof SRFType)) {
						obj = obj.eContainer();
					}
					
					if (obj != null) {
						openSRFEditor(PlatformUI.getWorkbench(), (SRFType) obj);
					}
				}
		
		}
		
	}
	
	public static void closeSRCFEditors(ProjectType project){
		
		if(project!=null && project.getSRF()!=null && project.getSRF().size()>0){
			
			IEditorReference[] refs=PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		
			List<IEditorReference> editorReferencesToClose=new ArrayList<IEditorReference>();
			
			for(int i=0;i<refs.length;i++){
				
				// Only editors with the SRF editor id are examined. Other editors on the page are
				// never closed.
				if(refs[i].getId().equals("com.dravera.ie.pascal.project.ui.srcfEditor")){
					
					try{
						
						// If an input cannot be cast to SRFEditorInput, the empty catch skips that
						// editor.
						SRFEditorInput input=(SRFEditorInput)refs[i].getEditorInput();
						
						for(int j=0;j < project.getSRF().size();j++){
							
							// Compares by identity, so only editors showing the exact SRF
							// instances held by this project match.
							if(input.getModel()==project.getSRF().get(j)){

								editorReferencesToClose.add(refs[i]);
								
							}
							
						}
						
					}catch(Exception e){
						//couldn't get the cast of editor input?
					}
					
				}
			}
			
			IEditorReference[] toClose=new IEditorReference[editorReferencesToClose.size()];
			for(int i=0;i < editorReferencesToClose.size();i++){
				
				toClose[i]=editorReferencesToClose.get(i);
				
			}
			
		  // Passing false closes the editors without prompting to save, so unsaved changes in them
		  // are discarded.
		  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeEditors(toClose,false);
			
		}
		
	}
	
	
	
}
