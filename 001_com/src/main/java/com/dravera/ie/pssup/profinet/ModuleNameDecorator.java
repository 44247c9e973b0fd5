/*
 * Abstract Module subtype whose subclasses supply a computed display name.
 */
package com.dravera.ie.pssup.profinet;

import com.dravera.ie.pssup.model.project.Module;

public abstract class ModuleNameDecorator extends Module
{
	public abstract String getName();
}
