package com.dravera.ie.mpnoz.hardware.module;

import java.io.Serializable;

/**
 * Visitable facade on a SEC child module, whose I/O user texts the visitor writes on their own.
 */
public class UserTextVisitable implements Visitable, Serializable
{
	private static final long serialVersionUID = 2794018462375113720L;

	private final SecChildModule module;

	public UserTextVisitable(final SecChildModule module)
	{
		this.module = module;
	}

	@Override
	public void accept(ModuleVisitor moduleVisitor)
	{
		moduleVisitor.visit(this);
	}

	public SecChildModule getModule()
	{
		return module;
	}
}
