package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/* Manage the display texts for DiagnosticCoverage.
 */
class DiagnosticCoverageItemDelegator extends ItemPropertyDescriptor.ItemDelegator
{
	/**
	 * Holds the descriptor that created this delegator; it is only stored, never read here.
	 */
	protected final DiagnosticCoverageItemPropertyDescriptor owner;

	DiagnosticCoverageItemDelegator(DiagnosticCoverageItemPropertyDescriptor owner,
							   		ItemPropertyDescriptor itemPropertyDescriptor,
							   		AdapterFactory adapterFactory)
    {
        super(itemPropertyDescriptor, adapterFactory);
        this.owner = owner;
    }

	@Override
	public String getText(Object object)
	{
		// Assumes the value is a Double; any other type throws ClassCastException, and null throws
		// NullPointerException at the comparison below.
		Double percentValue = (Double) object;
		// -1 is a marker value meaning the coverage is derived from contained elements.
		if (percentValue == -1)
		{
			return ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements;
		}
		// The value is stored as a fraction, so 0.9 is shown as 90 percent.
		return InternationalFormat.formatPercentProperty(percentValue * 100.0);
	}

}
