/*
 * Supplies the property-sheet descriptor for an SRP type's diagnostic coverage. A stored number is
 * shown as a formatted percentage, or, for -1, as a message that the coverage is generated from
 * contained elements. The constructor forwards its settings to ItemPropertyDescriptor and then
 * installs the nested delegator, whose getText override produces that text.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/* Item property descriptor for SRPType.SRPDiagnosticCoverage.
 */
class DiagnosticCoverageItemPropertyDescriptor extends ItemPropertyDescriptor
{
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
        super(adapterFactory, resourceLocator, displayName, description,
              feature, isSettable, multiLine, sortChoices, staticImage,
              category, filterFlags);

        this.provider = provider;
        
        // Installing this delegator after the super call makes coverage values display through the
        // getText override below.
        this.itemDelegator =
            new DiagnosticCoverageItemDelegator(this, this, adapterFactory); 
    }

	/* Manage the display texts for DiagnosticCoverage.
	 */
	static class DiagnosticCoverageItemDelegator extends ItemPropertyDescriptor.ItemDelegator
	{
		protected final DiagnosticCoverageItemPropertyDescriptor owner;

		DiagnosticCoverageItemDelegator(DiagnosticCoverageItemPropertyDescriptor owner,
								   		ItemPropertyDescriptor itemPropertyDescriptor,
								   		AdapterFactory adapterFactory)
	    {
	        // The qualified super call binds this inner-class delegator to the descriptor passed
	        // in, which is the same object as owner.
	        itemPropertyDescriptor.super(adapterFactory);
	        this.owner = owner;
	    }

		@Override
		public String getText(Object object)
		{
			// The raw value is cast directly instead of using the inherited text, so a non-Double
			// value throws ClassCastException and a null one fails when unboxed in the comparison.
			Double percentValue = (Double) object;
			// -1 stands for coverage generated from contained elements and bypasses number
			// formatting.
			if (percentValue == -1)
			{
				return ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements;
			}
			// The value is scaled by 100 for display, so a stored 0.9 reaches
			// formatPercentProperty as 90.0.
			return InternationalFormat.formatPercentProperty(percentValue * 100.0);
		}

	}
}
