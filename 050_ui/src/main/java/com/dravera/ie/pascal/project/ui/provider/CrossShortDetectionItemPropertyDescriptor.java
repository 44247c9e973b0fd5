package com.dravera.ie.pascal.project.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/* Item property descriptor for SRPType.CrossShortDetection.
 */
class CrossShortDetectionItemPropertyDescriptor extends ItemPropertyDescriptor
{
	/**
	 * Holds the item provider that created this descriptor; the descriptor itself never reads it.
	 */
	protected final SRPTypePLItemProvider provider;

	CrossShortDetectionItemPropertyDescriptor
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
        // The superclass creates a default item delegator, which is overwritten right after this
        // call.
        super(adapterFactory, resourceLocator, displayName, description,
              feature, isSettable, multiLine, sortChoices, staticImage,
              category, filterFlags);

        this.provider = provider;

        // Replaces the default delegator so the cross short detection flag is shown as localized
        // yes/no text rather than true or false.
        this.itemDelegator =
            new CrossShortDetectionItemDelegator(this, this, adapterFactory);
    }
}
