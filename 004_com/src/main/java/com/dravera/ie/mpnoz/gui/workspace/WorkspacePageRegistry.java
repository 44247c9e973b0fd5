package com.dravera.ie.mpnoz.gui.workspace;

import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows to register and unregister workspaces associated with specific pages.
 */
public class WorkspacePageRegistry {

	/**
	 * List of registered {@link WorkspaceMapping}s.
	 */
	private List<WorkspaceMapping> _pageMappings = new ArrayList<WorkspaceMapping>();
	
	/**
	 * Constructor.
	 */
	public WorkspacePageRegistry() {
		// No initialization necessary.
	}
	
	/**
	 * Adds a mapping between the specified page identifier and the specified workspace to the registry.
	 * 
	 * @param _pageIdentifier Identifier of the page.
	 * @param _workspace Respective swtworkspace.
	 */
	public void add(String _pageIdentifier, PNOZmultiWorkspace _workspace) {
		
		// Instantiate the new mapping.
		WorkspaceMapping mapping = new WorkspaceMapping(_pageIdentifier, _workspace);

		// Add the mapping.
		_pageMappings.add(mapping);
	}

	/**
	 * Returns the {@link PNOZmultiWorkspace} associated with the specified page identifier, or <b>null</b> if no such mapping is defined.
	 * 	
	 * @param _pageIdentifier Page identifier.
	 * @return The mapped {@link PNOZmultiWorkspace}, or <b>null</b> if no such mapping is defined.
	 */
	public PNOZmultiWorkspace getWorkspace(String _pageIdentifier) {

		// Linear scan over all mappings. With duplicate identifiers the earliest added mapping
		// wins and later ones are never returned.
		PNOZmultiWorkspace found = null;
		
		for (WorkspaceMapping mapping : _pageMappings) {
			
			// equals is called on the stored identifier, so a null query finds nothing, while a
			// mapping added with a null identifier throws here.
			if (mapping.getPageIdentifier().equals(_pageIdentifier)) {
				
				found = mapping.getWorkspace();
				break;
				
			}
			
		}
		
		return found;
	}

	/**
	 * Removes the mapping for the specified page id.
	 * 
	 * @param _pageIdentifier Page identifier.
	 */
	public void remove(String _pageIdentifier) {

		// Only the first mapping with this identifier is removed. Duplicates added later stay
		// registered and become visible to getWorkspace.
		WorkspaceMapping mappingToDelete = null;
		
		for (WorkspaceMapping mapping : _pageMappings) {

			if (mapping.getPageIdentifier().equals(_pageIdentifier)) {

				mappingToDelete = mapping;
				break;
				
			}
			
		}
		
		// When nothing matched this is remove(null). No stored mapping is ever null, so the list
		// stays unchanged.
		_pageMappings.remove(mappingToDelete);
	}
	
	/**
	 * Removes all registered mappings.
	 */
	public void removeAll() {
		
		_pageMappings.clear();
	}

	/**
	 * A workspace mapping holds a mapping from the identifier of a page to the corresponding workspace.
	 */
	class WorkspaceMapping {

		/**
		 * Identifier of the page this mapping refers to.
		 */
		private String _pageIdentifier;
		
		/**
		 * The PNOZmultiWorkspace associated with the page.
		 */
		private PNOZmultiWorkspace _workspace;
		
		/**
		 * Constructor.
		 * @param pageIdentifier Identifier of the page this mapping refers to.
		 * @param workspace The swtworkspace this mapping refers to.
		 */
		WorkspaceMapping(String pageIdentifier, PNOZmultiWorkspace workspace) {
			
			this._pageIdentifier = pageIdentifier;
			this._workspace = workspace;
		}

		/**
		 * Returns the identifier of the page this mapping refers to.
		 * 
		 * @return The identifier of the respective page.
		 */
		String getPageIdentifier() {
			
			return _pageIdentifier;
		}
		
		/**
		 * Returns the workspace instance this mapping refers to.
		 * 
		 * @return The respective workspace.
		 */
		PNOZmultiWorkspace getWorkspace() {
			
			return _workspace;
		}
	}
}
