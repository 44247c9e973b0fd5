/*
 * Holds the diagnostic configurator's working state in a singleton that is created on the first
 * call to getInstance. At construction it snapshots the registry's non-default diagnostics, and
 * later uses that snapshot to detect edits and to roll the registry back. saveData clears the
 * registry's non-default instances and rebuilds them from the tree, folding each event's action
 * children into the event before the type is registered. getRootElement must be called before
 * typesAssociated or updateAffectedTypes, because both walk the stored root element. Two lists
 * record diagnostics added and removed during editing so that the registry can undo them.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticActionElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticEventElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticRootElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeGroupElement;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * The DiagnosticTypeModelManager represents a singleton. Its responsibility is to hold all important data 
 * of the diagnostic configurator. Whenever the user changed some data and did not save the changes, the
 * DiagnosticTypeModelManager restores the old values on request and completely deletes the new values.
 */
public class DiagnosticTypeModelManager {
	
	/**
	 * Diagnostics added during the current edit; clearTemporaryDiagnostics hands them to the
	 * registry for removal.
	 */
	private final List<DiagnosticInstance2> _diagnosticTypeCopies;
	
	/**
	 * Diagnostics removed during the current edit; restoreTemporaryDiagnostics hands them back to
	 * the registry.
	 */
	private final List<DiagnosticInstance2> _diagnosticTypesDeleted; 
	private static DiagnosticTypeModelManager _manager;
	private DiagnosticRootElement _rootElement;
	/**
	 * Snapshot filled only from the constructor. hasDiagnosticChanged compares against it and
	 * cancelUpdatedDiagnostics re-registers from it. It is taken again only after resetSingleton.
	 */
	private List<DiagnosticInstance2> _originalDiagnostics;
	
	private DiagnosticTypeModelManager() {
		initOriginalDiagnositcs();
		_diagnosticTypeCopies = new ArrayList<>();
		_diagnosticTypesDeleted = new ArrayList<>();
	}
	
	private void initOriginalDiagnositcs() {
		_originalDiagnostics = new ArrayList<DiagnosticInstance2>();
		List<DiagnosticInstance2> originalDiagnostic = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
		for(int i = 0; i < originalDiagnostic.size(); i++) {
			// Each entry is stored as the result of getClone(false), not as the object the
			// registry returned.
			DiagnosticInstance2 currentDiag = originalDiagnostic.get(i).getClone(false);
		        // Only positive ids get their translation key counter reduced;
		        // cancelUpdatedDiagnostics applies the same rule to its clones.
		        if(currentDiag.getDiagnosticId() > 0) {
		            LanguageDataManager.getInstance().reduceTheTranslationKeyCounterForDiagnosticStrings(currentDiag);
		        }
		        _originalDiagnostics .add(currentDiag);
		}
	}

	public static DiagnosticTypeModelManager getInstance() {
		if(_manager == null) {
			_manager = new DiagnosticTypeModelManager();
		}
		return _manager;
	}
	
	/**
	 * Dropping the instance makes the next getInstance build a new one, with a fresh snapshot,
	 * empty temporary lists and no root element.
	 */
	public static void resetSingleton() {
	    if(_manager != null) {
	        _manager = null;
	    }
	}
	
	public void saveData(DiagnosticRootElement rootElement) {
		DiagnosticTypeElement currentType = null;
		DiagnosticInstance2 diagType = null;
		byte diagId = 0;
		// Non-default instances are cleared first so that the registry is rebuilt from the tree
		// instead of being merged with earlier instances.
		clearNonDefaultData();
		List<IDiagnosticTreeElement> groups = rootElement.getChildren();
		for(int i = 0; i < groups.size(); i++) {
			DiagnosticTypeGroupElement group = (DiagnosticTypeGroupElement) groups.get(i);
			List<IDiagnosticTreeElement> types = group.getChildren();
			int size = types.size();
			int suspectIndex = -1;
			for(int j = 0; j < size; j++) {
				currentType = (DiagnosticTypeElement) types.get(j);
				diagType = currentType.getDiagType();
				diagId = diagType.getDiagnosticId();
				// Events and actions are gathered into the instance before it is registered or
				// updated.
				processDiagnosticType(currentType);
				// The condition reduces to a non-zero id or a base type string of DIAG_PT. Such
				// types are added as new instances of their base type, and every other id-0 type
				// replaces its entry in the base type's list. For example, id 0 with base DIAG_PT
				// is added, while id 0 with any other base is updated.
				if(diagId != 0 || (diagId == 0 && diagType.getBaseTypeString().equals("DIAG_PT")) ) {
					addDiagnosticType(diagType);
				}
				else {
					diagType.getBaseType().updateDiagnosticTypeInstanceInList(diagType);
				}
			}
		}
	}
	
	private void clearNonDefaultData() {
		DiagnosticRegistryAccess.getRegistry().clearAllNonDefaultDiagnosticInstances();
	}
	
	/**
	 * Rebuilds the events of one type element: each event child gets a fresh list made of its
	 * action children's Action2 objects, set on its Diagnostic.
	 */
	private void processDiagnosticType(DiagnosticTypeElement diagnosticTypeToProcess) {
		DiagnosticEventElement event = null;
		DiagnosticActionElement action = null;
		DiagnosticInstance2 diagType = diagnosticTypeToProcess.getDiagType();
		List<IDiagnosticTreeElement> events = diagnosticTypeToProcess.getChildren();
		List<IDiagnosticTreeElement> actions = null;
		List<Action2> finalActions = null;
		List<Diagnostic> finalEvents = new ArrayList<Diagnostic>();
		Diagnostic finalEvent = null;
		int j = 0;
		for(int i = 0; i < events.size(); i++) {
			finalActions = new ArrayList<Action2>();
			event = (DiagnosticEventElement) events.get(i);
			actions = event.getChildren();
			int size = actions.size();
			for(j = 0; j < size; j++) {
				action = (DiagnosticActionElement) actions.get(j);
				Action2 finalAction = action.getAction();
				finalActions.add(finalAction);
			}
			finalEvent = event.getEvent();
			finalEvent.setActions(finalActions);
			finalEvents.add(finalEvent);
		}
		
		// Default types get the processed events as safety diagnostics, one per existing entry
		if(diagType.getDiagnosticId() == 0 && !diagType.getBaseTypeString().equals("DIAG_PT")) {
			Diagnostic[] finalDiagnostics = diagType.getSafetyDiagnostics();
			int ctr = 0;
			// ctr advances only on non-null entries, so events are used in order. For safety
			// diagnostics [a, null, b], the first two processed events are added. There must be at
			// least as many events as non-null entries, or finalEvents.get throws
			// IndexOutOfBoundsException.
			for(Diagnostic currentDIagnostic : finalDiagnostics) {
				if(currentDIagnostic != null) {
					diagType.addSafetyDiagnostic(finalEvents.get(ctr));
					ctr++;
				}
			}
		}
	}

	
	private void addDiagnosticType(DiagnosticInstance2 diagType) {
		diagType.getBaseType().addDiagnosticTypeInstance(diagType, false);
	}
	
	/**
	 * Points references from a global being deleted to its replacement, across user-defined types
	 * only, and does nothing if the two globals differ in type code. Code 2 is matched on event
	 * priority, 1 on action responsibility, and 0 on both event and action scope. For example,
	 * replacing a code-0 global of value 5 with one of value 7 turns every event or action scope
	 * of 5 into 7.
	 */
	public void updateAffectedTypes(APNOZGlobal globalVariableToDelete, APNOZGlobal matchingGlobalVariable) {
		if(globalVariableToDelete.getType() != matchingGlobalVariable.getType()) {
			return;
		}
		// Reads _rootElement, so getRootElement must have been called first.
		List<IDiagnosticTreeElement> definedDiagnosticTypes = getUserDefinedDiagnosticTypes();
		DiagnosticTypeElement diagType = null;
		List<IDiagnosticTreeElement> events = null;
		DiagnosticEventElement event = null;
		List<IDiagnosticTreeElement> actions = null;
		DiagnosticActionElement action = null;
		int size = definedDiagnosticTypes.size();
		Diagnostic eventModel = null;
		Action2 actionModel = null;
		byte globalVarType = 0;
		globalVarType = globalVariableToDelete.getType();
		for(int i = 0; i < size; i++) {
			diagType = (DiagnosticTypeElement) definedDiagnosticTypes.get(i);
			events= diagType.getChildren();
			for(int j = 0; j < events.size(); j++) {
				event = (DiagnosticEventElement) events.get(j);
				eventModel = event.getEvent();
				if(globalVarType == 2) {
					if(eventModel.getPriorityValue() == globalVariableToDelete.getValue()) {
						eventModel.setPriorityValue(matchingGlobalVariable.getValue());
					}
				}
				else if(globalVarType == 0) {
					if(eventModel.getScopeValue() == globalVariableToDelete.getValue()) {
						eventModel.setScopeValue(matchingGlobalVariable.getValue());
					}
				}
				actions = event.getChildren();
				for(int k = 0 ; k < actions.size(); k++) {
					action = (DiagnosticActionElement) actions.get(k);
					actionModel = action.getAction();
					if(globalVarType == 1) {
						if(actionModel.getResponsibilityValue() == globalVariableToDelete.getValue()) {
							actionModel.setResponsibilityValue(matchingGlobalVariable.getValue());
						}
					}
					else if(globalVarType == 0) {
						if(actionModel.getScopeValue() == globalVariableToDelete.getValue()) {
							actionModel.setScopeValue(matchingGlobalVariable.getValue());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Asks the registry to remove everything recorded through addTemporaryDiagnostic; the list
	 * itself stays filled until emptyTemporaryDiagnostics.
	 */
	public void clearTemporaryDiagnostics() {
		DiagnosticRegistryAccess.getRegistry().removeTemporaryDiagnostics(_diagnosticTypeCopies);
	}
	
	public void addTemporaryDiagnostic(DiagnosticInstance2 diagnosticToCopy) {
		_diagnosticTypeCopies.add(diagnosticToCopy);
	}
	
	/**
	 * Asks the registry to add back everything recorded through removeTemporaryDiagnostic.
	 */
	public void restoreTemporaryDiagnostics() {
		DiagnosticRegistryAccess.getRegistry().addTemporaryDiagnostics(_diagnosticTypesDeleted);
	}
	
	public void removeTemporaryDiagnostic(DiagnosticInstance2 diagnosticToRemove) {
		_diagnosticTypesDeleted.add(diagnosticToRemove);
	}
	
	/**
	 * Clears only the local records and leaves the registry unchanged.
	 */
	public void emptyTemporaryDiagnostics() {
		_diagnosticTypeCopies.clear();
		_diagnosticTypesDeleted.clear();
	}
	
	/**
	 * Each call builds a new root over a new DiagnosticModel and replaces the stored root, which
	 * the type lookups then walk.
	 */
	public DiagnosticRootElement getRootElement() {
		DiagnosticModel diagnosticModel = new DiagnosticModel();
		_rootElement = new DiagnosticRootElement(null, diagnosticModel);
		return _rootElement;
	}

	/**
	 * Uses the same field for each type code as updateAffectedTypes and returns true at the first
	 * matching event or action. typesAreAssociated serves only as the false result when nothing
	 * matches.
	 */
	public boolean typesAssociated(APNOZGlobal globalVariable) {
		boolean typesAreAssociated = false;
		List<IDiagnosticTreeElement> definedDiagnosticTypes = getUserDefinedDiagnosticTypes();
		DiagnosticTypeElement diagType = null;
		List<IDiagnosticTreeElement> events = null;
		DiagnosticEventElement event = null;
		List<IDiagnosticTreeElement> actions = null;
		DiagnosticActionElement action = null;
		int size = definedDiagnosticTypes.size();
		Diagnostic eventModel = null;
		Action2 actionModel = null;
		byte globalVarType = 0;
		globalVarType = globalVariable.getType();
		for(int i = 0; i < size; i++) {
			diagType = (DiagnosticTypeElement) definedDiagnosticTypes.get(i);
			events= diagType.getChildren();
			for(int j = 0; j < events.size(); j++) {
				event = (DiagnosticEventElement) events.get(j);
				eventModel = event.getEvent();
				if(globalVarType == 2) {
					if(eventModel.getPriorityValue() == globalVariable.getValue()) {
						return true;
					}
				}
				else if(globalVarType == 0) {
					if(eventModel.getScopeValue() == globalVariable.getValue()) {
						return true;
					}
				}
				actions = event.getChildren();
				for(int k = 0 ; k < actions.size(); k++) {
					action = (DiagnosticActionElement) actions.get(k);
					actionModel = action.getAction();
					if(globalVarType == 1) {
						if(actionModel.getResponsibilityValue() == globalVariable.getValue()) {
							return true;
						}
					}
					else if(globalVarType == 0) {
						if(actionModel.getScopeValue() == globalVariable.getValue()) {
							return true;
						}
					}
				}
			}
		}
		return typesAreAssociated;
	}
	
	/**
	 * A group of type 1 contributes all its types, and a group of type 0 only those with a
	 * positive diagnostic id. Groups of any other type contribute none.
	 */
	private List<IDiagnosticTreeElement> getUserDefinedDiagnosticTypes() {
		List<IDiagnosticTreeElement> userdefinedTypes = new ArrayList<>();
		List<IDiagnosticTreeElement> groups = _rootElement.getChildren();
		DiagnosticTypeGroupElement group = null;
		DiagnosticGroup groupModel = null;
		for(int i = 0;  i < groups.size(); i++) {
			List<IDiagnosticTreeElement> currentTypes = null;
			group = (DiagnosticTypeGroupElement) groups.get(i);
			groupModel = group.getGroup();
			currentTypes = group.getChildren();
			if(groupModel.getType() == 1) { 
				userdefinedTypes.addAll(currentTypes);
			}
			else if(groupModel.getType() == 0) {
				for(int j = 0; j < currentTypes.size(); j++) {
					DiagnosticTypeElement currentType = (DiagnosticTypeElement)currentTypes.get(j);
					DiagnosticInstance2 diagInstance = currentType.getDiagType();
					if(diagInstance.getDiagnosticId() > 0) {
						userdefinedTypes.add(currentType);
					}
				}
			}
		}
		return userdefinedTypes;
	}
	
	/**
	 * A name is invalid when it is null or blank after trimming. Duplicates are checked only when
	 * the element has no parent, against every type name two levels below it, ignoring case. The
	 * trimmed input is compared with the stored name as it is, so " Pump " clashes with "pump".
	 */
	public boolean nameValid(String name, IDiagnosticTreeElement elementToTestInside) {
		boolean isValid = true;
		if(name == null) {
			isValid = false;
		}
		else {
			String trimmedName = name.trim();
			if (trimmedName.length() == 0) {
				isValid = false;
			}
			else if(elementToTestInside != null && elementToTestInside.getParent() == null) {
				List<IDiagnosticTreeElement> groups = elementToTestInside.getChildren();
				List<IDiagnosticTreeElement> children = null;
			    IDiagnosticTreeElement currentChild = null;
				int countGroups = groups.size();
				for(int i = 0; i < countGroups; i++) {
					IDiagnosticTreeElement currentGroup = groups.get(i);
					if(currentGroup != null) {
						children = currentGroup.getChildren();
						if(children != null) {
							for(int j = 0; j < children.size(); j++) {
								currentChild = children.get(j);
								if(currentChild != null ) {
									String currentChildName = currentChild.getTreeElementName();
									if(currentChildName != null && currentChildName.equalsIgnoreCase(trimmedName)) {
										isValid = false;
										// Leaves only the inner loop. The remaining groups are
										// still scanned, but isValid cannot become true again.
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		return isValid;
	}
	
	/**
	 * Returns false only when a snapshot entry equals the model's instance and has the same name
	 * in the active project language. With an empty snapshot the result is true.
	 */
	public boolean hasDiagnosticChanged(DiagnosticTypeElement diagnosticTypeModel) {
		boolean hasChanged = true;
		// Folds the current events and actions into the instance first so that equals sees the
		// edited state; this also changes the model.
		processDiagnosticType(diagnosticTypeModel);
		DiagnosticInstance2 modelDiagType = diagnosticTypeModel.getDiagType();
		DiagnosticInstance2 orgDiagType = null;  
		String modelName = null;
		String orgName = null;
		String activeLanguage = MiddlewareHolder.getMiddleware().getProject().getLanguageInterface().getActiveProjectLanguageTag();
		for(int i = 0; i < _originalDiagnostics.size(); i++) {
			orgDiagType = _originalDiagnostics.get(i);
			orgName = orgDiagType.getDiagnosticName(activeLanguage);
			modelName = modelDiagType.getDiagnosticName(activeLanguage);
			if(orgDiagType.equals(modelDiagType) && orgName.equals(modelName)) {
				hasChanged = false;
				break;
			}
		}
		return hasChanged;
	}
	
	/**
	 * Rolls the registry back to the snapshot. It clears all non-default instances and registers
	 * each original again, using the same add-or-update rule as saveData.
	 */
	public void cancelUpdatedDiagnostics() {
		DiagnosticRegistryAccess.getRegistry().clearAllNonDefaultDiagnosticInstances();
		DiagnosticInstance2 baseType = null;
		byte diagId = 0;
		for(int i = 0; i < _originalDiagnostics.size(); i++) {
			// A new getClone result is registered instead of the snapshot entry, so the snapshot
			// can serve later cancels.
			baseType = _originalDiagnostics.get(i).getClone(false);
			diagId = baseType.getDiagnosticId();
			if(diagId > 0) {
				LanguageDataManager.getInstance().reduceTheTranslationKeyCounterForDiagnosticStrings(baseType);
			}
			if(diagId != 0 || (diagId == 0 && baseType.getBaseTypeString().equals("DIAG_PT")) ) {
				addDiagnosticType(baseType);
			}
			else {
				baseType.getBaseType().updateDiagnosticTypeInstanceInList(baseType);
			}
		}
	}
}
