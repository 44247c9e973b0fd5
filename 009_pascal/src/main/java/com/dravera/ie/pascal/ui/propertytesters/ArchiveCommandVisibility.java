/*
 * Makes the archive command available only for a part number that is not yet archived and is
 * editable. Any other receiver, or either check failing, gives false, and the property and
 * arguments are ignored.
 */
package com.dravera.ie.pascal.ui.propertytesters;

import com.dravera.ie.pascal.library.ui.models.view.PartNumber;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Property tester for archive command visibility for Library View
 * 
 * 
 */
public class ArchiveCommandVisibility extends PropertyTester
{

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue)
	{
		if (receiver instanceof PartNumber)
		{
			PartNumber part = (PartNumber) receiver;

			if (part.isArchived())
			{
				return false;
			}
			else if (!part.isEditable())
			{
				return false;
			}
			else
			{
				return true;
			}
		}

		return false;
	}
}
