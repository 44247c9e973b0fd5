package com.dravera.ie.pascal.project.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/* Item property descriptor for SRPType.FaultExclusion.
 */
class FaultExclusionItemPropertyDescriptor extends ItemPropertyDescriptor
{
	/**
	 * Holds the item provider that created this descriptor; the descriptor itself never reads it.
	 */
	protected final SRPTypePLItemProvider provider;

	FaultExclusionItemPropertyDescriptor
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
        // The superclass sets up a default item delegator, which is overwritten just below.
        super(adapterFactory, resourceLocator, displayName, description,
              feature, isSettable, multiLine, sortChoices, staticImage,
              category, filterFlags);

        this.provider = provider;

        // Replaces the default delegator so the boolean value is shown as localized yes/no text
        // instead of the raw true or false.
        this.itemDelegator =
            new FaultExclusionItemDelegator(this, this, adapterFactory);
    }
}
