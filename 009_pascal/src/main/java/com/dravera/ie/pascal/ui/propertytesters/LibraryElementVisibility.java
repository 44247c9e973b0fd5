/*
 * Decides which popup menu entries show for a Library View element by matching the property name
 * against a list chosen by the receiver's type. FunctionElement shows nothing, while
 * ManufacturerElement, UseCaseElement and Group get shorter lists. Any other receiver, including
 * objects outside the library model, gets delete, copy, paste, cut and properties.
 */
package com.dravera.ie.pascal.ui.propertytesters;

import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;

import org.eclipse.core.expressions.PropertyTester;

/**
 * Property tester for Library View visibility of elements from PopUp context
 * 
 * 
 */
public class LibraryElementVisibility extends PropertyTester
{

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue)
	{

		if (receiver instanceof FunctionElement)
		{
			return false;
		}

		String[] propertyVisibility = null;

		if (receiver instanceof ManufacturerElement)
		{
			propertyVisibility = new String[] { "isDeleteVisible", "isPasteVisible", "isPropertiesVisible" };
		}
		else if (receiver instanceof UseCaseElement)
		{
			propertyVisibility = new String[] { "isCopyVisible", "isPropertiesVisible" };
		}
		else if (receiver instanceof Group)
		{
			propertyVisibility = new String[] { "isPasteVisible" };
		}
		else
		{
			propertyVisibility = new String[] { "isDeleteVisible", "isCopyVisible", "isPasteVisible",
					"isCutVisible", "isPropertiesVisible" };
		}

		// Example: a Group tested with isCopyVisible is not in its one-item list, so the loop
		// finds no match and returns false.
		for (String str : propertyVisibility)
		{
			if (str.equals(property))
			{
				return true;
			}
		}

		return false;
	}

}
