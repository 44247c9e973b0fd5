package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.model.DiagnosticTypeModelManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeElement;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.tree.DiagnosticTypeGroupElement;
import com.dravera.ie.mpnoz.gui.diagnostics.tree.IDiagnosticTreeElement;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.ActionImpl;
import com.dravera.ie.mpnoz.middleware.action.ErrorDefinitionImpl;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistry;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * Creates a new bit diagnostic of the diagnostic point block's base type.  The new diagnostic is set with default
 * properties.
 */
public class CreateDiagBitAction extends Action {

	/**
	 * The group node for which new diagnostic is to be added.
	 */
	private final DiagnosticTypeGroupElement _groupNode;

	/**
	 * The maximum number of diagnostic bits that can be supported by this system.
	 */
	public static final int MAX_ALLOWED_DIAGNOSTIC_BITS = MiddlewareHolder.getMiddleware().
	                                                       getProject().getMainProgram().getBlockInterface().
	                                                       getMaximumDiagnosticPointIdsToUse();
	
	/**
	 * Default constructor.  Requires the node under which the new diagnostic is to be added.
	 * @param node The tree node under which the new diagnostic is added.
	 */
	public CreateDiagBitAction(DiagnosticTypeGroupElement node) {
		// Group node under which the new bit diagnostic's tree node is added.
		_groupNode = node;
	}

	/*
	 * (non-Javadoc)
	 * Method declared on Action
	 */
	public String getText() {
		return MPNOZResourceManager.instance().getResourceString("CREATE_NEW_BIT_DIAGNOSTIC");
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public void run() {
		
		// Create an instance of the new diagnostic and set its properties
		DiagnosticInstance2 diagType = createBitDiagnostic();
		
		// Declare a node to add the diagnostic to the tree structure
		DiagnosticTypeElement node = new DiagnosticTypeElement(_groupNode, diagType);
		_groupNode.addChild(node);
		
	}

	/**
	 * Creates a new bit diagnostic with one safety diagnostic holding a default action, and registers it with
	 * its base type and the model manager.
	 * @return The new diagnostic, or null if the maximum number of diagnostic bits is already in use.
	 */
	private DiagnosticInstance2 createBitDiagnostic() {
		// Get the base type of the diagnostic point block
		String key = SafetyBlockType.DIAGNOSTIC_POINT_BLOCK.getDiagnosticTypeKey().getDiagnosticTypes().get(0);
		// The new diagnostic takes the base type named by the block's first diagnostic type key.
		// The limit, however, is counted on the DIAG_PT base type. Both come from the same
		// registry.
		DiagnosticRegistry diagnosticRegistry = DiagnosticRegistryAccess.getRegistry();
		BaseType3 diagBaseType = diagnosticRegistry.getBaseTypeFromString(key);
		BaseType3 diagPointType = diagnosticRegistry.getBaseTypeFromString("DIAG_PT");
		
		// Don't allow this diagnostic to be added if the maximum allowed is already in use
		int maxAllowedDiagnosticInstances = MAX_ALLOWED_DIAGNOSTIC_BITS;
		// The check runs before anything is created. At the limit, no id, translation entry or
		// registration is made, and null is returned.
		if (diagPointType.getBaseDiagnosticTypeInstanceListCount() >= maxAllowedDiagnosticInstances) {
			return null;
		}
		
		DiagnosticInstance2 diagType = new DiagnosticInstance(diagBaseType,false);
		
		// Get reference to the manager
		DiagnosticTypeModelManager mgr = DiagnosticTypeModelManager.getInstance();
		
		// Generate the diagnostic instance and id
		byte diagInstance = diagType.getNextInstance();
		// The id is set before naming, but the name does not depend on it.
		diagType.setDiagnosticId(diagInstance);
		
		// Get a free diagnostic name
		String newName = getNewInstanceName(diagInstance);

		// Add translation elements to the language data table.
		DiagnosticsManager dgmr = DiagnosticsManager.getInstance();
		String languageTag = dgmr.getActiveProjectLanguageTag();
		String languageCode = "-1";
		// The returned translation key, not the name, is stored on the diagnostic. The same code
		// and flag are used when a diagnostic is copied.
		String translationKey = LanguageDataManager.getInstance().updateTranslationTable(languageTag,newName, languageCode, "F");
		
		diagType.setDiagnosticNameTranslationKey(translationKey);

		// Build a diagnostic event which is linked to the diagnostic type		
		ErrorDefinitionImpl eventLists = new ErrorDefinitionImpl();
		List<Action2> actionLists = new ArrayList<Action2>();
		// Default action values of scope 2, responsibility 3 and override 0 match the action
		// AddActionHandler creates, so keep the two in step.
		ActionImpl action = new ActionImpl();
		action.setScopeValue((byte)2);
		action.setResponsibilityValue((byte)3);
		action.setOverrideValue((byte)0);
		actionLists.add(action);
		// The new diagnostic starts with one safety diagnostic. It holds a freshly constructed
		// event definition and the single default action.
		SafetyDiagnosticImpl diagnostic = new SafetyDiagnosticImpl(diagType, (short)0, eventLists, (byte)8, (byte)2, 4, actionLists, true, true);
		diagType.addSafetyDiagnostic(diagnostic);
		// The safety diagnostic is attached before the instance registers with its base type. It
		// is then stored as a temporary diagnostic.
		diagBaseType.addDiagnosticTypeInstance(diagType,false);
		
		//Add the diagnostic to diagnostic manager that stores temporary diagnostic cross reference tables
		mgr.addTemporaryDiagnostic(diagType);
		return diagType;
	}

	/**
	 * Returns the first name made of the bit diagnostic base name and an index that is valid under the parent node.
	 * @param instance The diagnostic id of the new instance; not used for the name.
	 * @return String representing the new name, or an empty string if no name is free.
	 */
	private String getNewInstanceName(byte instance) {
		DiagnosticTypeModelManager mgr = DiagnosticTypeModelManager.getInstance();
		
		// Get the parent node
		IDiagnosticTreeElement parentNode = _groupNode.getParent();
		
		String baseName = MPNOZResourceManager.instance().getResourceString("BIT_DIAGNOSTIC_BASE_NAME");
		// Stays empty when no index below MAX_ALLOWED_DIAGNOSTIC_BITS gives a valid name.
		String name = "";
		
		// Try the base name with increasing indices until a name is valid under the parent node
		for(int i = 0; i < MAX_ALLOWED_DIAGNOSTIC_BITS; i++) {
			// Add the index onto the base name
			String postFix = Integer.toString(i);
			// Indices start at 0. If the base name followed by 0 and by 1 are both taken under the
			// parent node, the base name followed by 2 is returned. At most
			// MAX_ALLOWED_DIAGNOSTIC_BITS names are tried.
			name = baseName.concat(postFix);
			
			// Check if the new name is valid under the parent node
			boolean validate = mgr.nameValid(name, parentNode);
			
			// If the new name is valid, then return it
			if (validate == true) {
				return name;
			}
		}
		
		return "";
	}
	
	/*
	 * (non-Javadoc)
	 * Method declared on IAction
	 */
	@Override
	public boolean isEnabled() {
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		if (stateManager.getState("SERVICE").getState() ||
				stateManager.getState("CERTIFIED").getState() ||
				stateManager.getState("LEVEL_3").getState() || 
				stateManager.getState("LEVEL_2").getState()  ) {
			return false;
		}
		
		// After the state check, only the DIAG_PT limit can turn the default enabled state off.
		boolean isEnabled = super.isEnabled();
		
		// If the maximum allowed instances of a diagnostic type is used,
		// don't allow addition of additional instance
		DiagnosticRegistry diagnosticRegistry = DiagnosticRegistryAccess.getRegistry();
		BaseType3 diagPointType = diagnosticRegistry.getBaseTypeFromString("DIAG_PT");
		// Same limit test as createBitDiagnostic, so the menu item is disabled in the case where
		// that method would return null.
		if (diagPointType.getBaseDiagnosticTypeInstanceListCount() >= MAX_ALLOWED_DIAGNOSTIC_BITS) {
			isEnabled = false;
		}
		
		return isEnabled;
	}

}
