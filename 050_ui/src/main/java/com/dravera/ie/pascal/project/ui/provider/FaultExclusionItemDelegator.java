package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/* Manage the booleans for SRPType.FaultExclusion.
 */
class FaultExclusionItemDelegator extends ItemPropertyDescriptor.ItemDelegator
{
	/**
	 * Holds the descriptor that created this delegator; it is only stored, never read here.
	 */
	protected final FaultExclusionItemPropertyDescriptor owner;

	FaultExclusionItemDelegator(FaultExclusionItemPropertyDescriptor owner,
							    ItemPropertyDescriptor itemPropertyDescriptor,
							    AdapterFactory adapterFactory)
    {
        super(itemPropertyDescriptor, adapterFactory);
        this.owner = owner;
    }

	@Override
	public String getText(Object object)
	{
		// The default text of the Boolean value is passed on for conversion into yes/no wording.
		String value = super.getText(object);
		return InternationalFormat.getYesNoString(value);
	}
}
