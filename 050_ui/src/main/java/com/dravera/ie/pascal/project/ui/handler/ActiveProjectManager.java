package com.dravera.ie.pascal.project.ui.handler;

import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 *	a simple singleton class to maintain the active project
 *  object based on the selection in the project explorer
 *
 */
public class ActiveProjectManager implements ISelectionChangedListener {
	
	private static ActiveProjectManager manager;
	private IStructuredSelection _selection;
	private ProjectType _activeProject;
	private SRFType _activeSRF;
	private SelectionChangedEvent _event;
	
	/**
	 * default constructor, no construction
	 * externally
	 *
	 */
	private ActiveProjectManager(){
		
		super();
		
	}
	
	/**
	 * get the singleton 
	 * @return the single instance of the ActiveProjectManager
	 */
	public static ActiveProjectManager getSingleton(){
		
		if(manager==null){
			
			manager=new ActiveProjectManager();
			
		}
		
		return manager;
		
	}
	
	/**
	 * getter for the currently active project
	 * @return the active project
	 */
	public ProjectType getActiveProject(){
		
		return _activeProject;
		
	}
	
	public SRFType getActiveSRF(){
		
		return _activeSRF;
		
	}
	
	/**
	 * setter for the active project
	 * should not be used unless there is a good reason not to use the
	 * selection changed event
	 * @param project
	 * 
	 */
	public void setActiveProject(ProjectType project){
		
		// A null project is ignored, so the previous active project stays active when the
		// selection has no project.
		if(project!=null && !project.equals(_activeProject)){
			
			_activeProject=project;

			PAScalProjectManager.getSingleton().setCurrentProject(project);

		}
		
	}
	
	/**
	 * selection changed event handler, not much happens here, primarily we're
	 * forwarding the selection changed event through the PAScalEventManager
	 * @param event the selection changed event for this selection event
	 * 
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		
		_event=event;
		
		_selection=(IStructuredSelection)_event.getSelection();
		Object object;
		ProjectType project=null;
		// Reset on every event so a selection outside any SRF clears the active SRF.
		_activeSRF = null;
		SRPType _activeSRP=null;
		ConfiguredComponentType _activeConfiguredComponent=null;
		Device _activeComponent=null;
		
		
		if(_selection!=null){
			
			object=_selection.getFirstElement();
			
			// Each step climbs one level of the model, Device to component to SRP to SRF to
			// project, so a selection at any depth finds its project.
			if (object instanceof Device) {
				_activeComponent = (Device) object;
				// Assumes a Device always sits in a ProjComponentType; any other container throws
				// a ClassCastException here.
				ProjComponentType projComp = (ProjComponentType) _activeComponent.eContainer();
				object = projComp.eContainer();
			}
			
			if (object instanceof ConfiguredComponentType) {
				_activeConfiguredComponent = (ConfiguredComponentType) object;
				object = _activeConfiguredComponent.getParentSRP();
			}
			
			if (object instanceof SRPType) {
				_activeSRP = (SRPType) object;
				if (_activeSRP != null) {
					object = _activeSRP.eContainer();
				}
			}
			
			if (object instanceof SRFType) {
				_activeSRF = (SRFType) object;
				object = _activeSRF.eContainer();
			}
				
				if (object instanceof ProjectType) {
					project = (ProjectType) object;
				}	
			
		}
		
		//set the active project
		setActiveProject(project);
		
		//send the selection changed event to the event manager
		PAScalEventManager.getSingleton().setSelection(_selection,_event);
		
	}
	
	
}
