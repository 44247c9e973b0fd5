/*
 * Defines focus order as position in a fixed component array, matched by identity. Next and
 * previous return null at either end, or for a component that is not in the array, which lets
 * DefaultContainer hand focus to its parent. The first, last and default lookups expect a
 * non-empty array.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

public class DefaultFocusTraversalPolicy implements IPGFocusTraversalPolicy
{
	private IPGComponent[] _comps;

	public DefaultFocusTraversalPolicy(IPGComponent[] comps)
	{
		_comps = comps;
	}

	/**
	 * Replaces the order outright; the array is kept as given.
	 */
	public void setNewComponents(IPGComponent[] comps)
	{
		_comps = comps;
	}

	@Override
	public IPGComponent getNextFocusableComponent(IPGComponent comp)
	{
		for ( int i = 0; i < _comps.length; i++ )
		{
			if ( comp == _comps[i] )
			{
				if ( i < _comps.length - 1 )
					return _comps[i + 1];
			}
		}
		return null;
	}

	@Override
	public IPGComponent getPreviousFocusableComponent(IPGComponent comp)
	{
		for ( int i = 0; i < _comps.length; i++ )
		{
			if ( comp == _comps[i] )
			{
				if ( i > 0 )
					return _comps[i - 1];
			}
		}
		return null;
	}

	@Override
	public IPGComponent getDefaultFocusableComponent()
	{
		return _comps[0];
	}

	@Override
	public IPGComponent getFirstFocusableComponent()
	{
		return _comps[0];
	}

	@Override
	public IPGComponent getLastFocusableComponent()
	{
		return _comps[_comps.length - 1];
	}
}
