package com.dravera.ie.pascal.project.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/* Item property descriptor for SRPType.SRPDiagnosticCoverage.
 */
class DiagnosticCoverageItemPropertyDescriptor extends ItemPropertyDescriptor
{
	/**
	 * Holds the item provider that created this descriptor; the descriptor itself never reads it.
	 */
	protected final SRPTypePLItemProvider provider;

	DiagnosticCoverageItemPropertyDescriptor
		(SRPTypePLItemProvider provider,
		 AdapterFactory adapterFactory,
		 ResourceLocator resourceLocator,
		 String displayName,
		 String description,
		 EStructuralFeature feature,
		 boolean isSettable,
		 boolean multiLine,
		 boolean sortChoices,
		 Object staticImage,
		 String category,
		 String[] filterFlags)
    {
        // The superclass builds a default item delegator here, which is replaced once construction
        // finishes.
        super(adapterFactory, resourceLocator, displayName, description,
              feature, isSettable, multiLine, sortChoices, staticImage,
              category, filterFlags);

        this.provider = provider;
        
        // Swaps in a delegator that renders the coverage fraction as a percentage, so the property
        // sheet text comes from it rather than the default.
        this.itemDelegator =
            new DiagnosticCoverageItemDelegator(this, this, adapterFactory); 
    }

}
