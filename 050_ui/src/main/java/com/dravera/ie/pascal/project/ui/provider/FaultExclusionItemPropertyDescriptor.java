/*
 * Supplies the property-sheet descriptor for an SRP type's fault exclusion flag, and rewrites the
 * flag's displayed value text through InternationalFormat.getYesNoString. The constructor forwards
 * every setting to ItemPropertyDescriptor and then replaces the inherited delegator with the
 * nested one that does the rewrite.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/* Item property descriptor for SRPType.FaultExclusion.
 */
class FaultExclusionItemPropertyDescriptor extends ItemPropertyDescriptor
{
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
        super(adapterFactory, resourceLocator, displayName, description,
              feature, isSettable, multiLine, sortChoices, staticImage,
              category, filterFlags);

        this.provider = provider;

        // The replacement must come after the super call, because Java runs the superclass
        // constructor first and the field belongs to the parent.
        this.itemDelegator =
            new FaultExclusionItemDelegator(this, this, adapterFactory);
    }

	/* Manage the booleans for SRPType.FaultExclusion.
	 */
	static class FaultExclusionItemDelegator extends ItemPropertyDescriptor.ItemDelegator
	{
		protected final FaultExclusionItemPropertyDescriptor owner;

		FaultExclusionItemDelegator(FaultExclusionItemPropertyDescriptor owner,
								    ItemPropertyDescriptor itemPropertyDescriptor,
								    AdapterFactory adapterFactory)
	    {
	        // ItemDelegator is an inner class of ItemPropertyDescriptor, so its constructor needs
	        // an enclosing descriptor instance, supplied here.
	        itemPropertyDescriptor.super(adapterFactory);
	        this.owner = owner;
	    }

		@Override
		public String getText(Object object)
		{
			// The default text for the value is taken first, then handed to getYesNoString for
			// display.
			String value = super.getText(object);
			return InternationalFormat.getYesNoString(value);
		}
	}
}
