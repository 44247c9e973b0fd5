/*
 * Rebuilds a region map of Acme objects as a containment tree of text regions, so that a character
 * offset can be mapped back to the innermost object whose region covers it. The constructor copies
 * every region, orders the copies by span, attaches each one to the smallest larger region that
 * encloses it, and then picks or builds a root. getAcmeObjectAtPos then walks down from that root
 * and looks up the region it finds in the reverse map.
 */
package ValriLor.ui.editors.text;

import peltaZa.AcmeObject;
import peltaZa.core.io.Region;
import peltaZa.core.io.RegionManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class TextRegionManager extends RegionManager
{

	public static class TextRegion extends Region
	{
		TextRegion	_parentRegion;

		List		_childrenRegions;
		
		final TextRegionManager manager;

		public TextRegion(TextRegionManager manager, Region r)
		{
			super();
			this.manager = manager;
			this.beginIndex = r.getBeginIndex();
			this.endIndex = r.getEndIndex();
			this.beginLine = r.getBeginLine();
			_childrenRegions = new ArrayList();
		}

		public void setParent(TextRegion parent)
		{
			_parentRegion = parent;
		}

		public void addChild(TextRegion child)
		{
			_childrenRegions.add(child);
		}

		/**
		 * Bounds are inclusive. Children are tried in insertion order and the first that covers
		 * the position wins, so the result is the deepest region on that path, or this region when
		 * no child covers it.
		 */
		public TextRegion getEnclosingRegion(int position)
		{
			if( position <= getEndIndex() && position >= getBeginIndex() )
			{
				if( _childrenRegions.isEmpty() )
					return this;
				else
				{
					TextRegion reg = null;
					for( Iterator iter = _childrenRegions.iterator(); iter.hasNext() && (reg == null); )
					{
						TextRegion r = (TextRegion) iter.next();
						reg = r.getEnclosingRegion(position);
					}
					return (reg == null) ? this : reg;
				}
			}
			else
				return null;
		}

		public boolean enclosesRegion(TextRegion r)
		{
			return ((this.getEndIndex() >= r.getEndIndex()) && (this.getBeginIndex() <= r.getBeginIndex()));
		}

		/**
		 * Adds a child and widens this region's bounds to cover it; in this code it is called only
		 * on the synthetic top region.
		 */
		private void include(TextRegion r)
		{
			addChild(r);
			if( r.getBeginIndex() < this.beginIndex )
			{
				this.beginIndex = r.getBeginIndex();
				this.beginLine = r.getBeginLine();
			}
			if( r.getEndIndex() > this.endIndex )
				this.endIndex = r.getEndIndex();
		}
	}

	TextRegion		_rootRegion;
	/**
	 * Maps each copied region back to its Acme object; a synthetic top region is never added here.
	 */
	Map				_region2ObjectMap = new HashMap();

	public TextRegionManager(RegionManager rm)
	{
		super();
		Map map = rm.getRegionMap();
		SortedSet sortedRegions = new TreeSet(new Comparator()
		{
			public int compare(Object e1, Object e2)
			{
				TextRegion tr1 = (TextRegion) e1;
				TextRegion tr2 = (TextRegion) e2;
				int size1 = (tr1.getEndIndex() - tr1.getBeginIndex());
				int size2 = (tr2.getEndIndex() - tr2.getBeginIndex());
				// Smaller spans sort first, and since no pair ever compares equal, regions of the
				// same span are all kept in the set.
				if( size1 <= size2 )
					return -1;
				else if( size1 > size2 )
					return 1;
				else
					return 0;
			}
		});
		for( Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
		{
			Map.Entry entry = (Map.Entry) iter.next();
			TextRegion r = new TextRegion(this, (Region) entry.getValue());
			this.addRegion((AcmeObject) entry.getKey(), r);
			_region2ObjectMap.put(r, entry.getKey());
			sortedRegions.add(r);
		}
		Object[] regions = sortedRegions.toArray();

		for( int idx = 0; idx < regions.length; idx++ )
		{
			TextRegion reg = (TextRegion) regions[idx];
			TextRegion enclReg = null;

			for( int jdx = idx + 1; jdx < regions.length; jdx++ )
			{
				TextRegion cReg = (TextRegion) regions[jdx];
				if( cReg.enclosesRegion(reg) )
				{
					if( enclReg == null )
						enclReg = cReg;
					// Later candidates are never smaller, so when the current pick encloses a new
					// candidate, that candidate is the tighter fit.
					if( enclReg.enclosesRegion(cReg) )
					{
						enclReg = cReg;
					}
				}
			}
			if( enclReg != null )
			{
				enclReg.addChild(reg);
				// Nulling marks the region as nested; entries left non-null are the top-level
				// regions.
				regions[idx] = null;
			}

		}
		if( regions.length > 0 )
		{
			// The largest region becomes the root when it encloses all the others; otherwise a
			// region spanning every top-level region is made to hold them.
			_rootRegion = (TextRegion) regions[regions.length - 1];
			TextRegion top = new TextRegion(this, _rootRegion);
			int count = 0;
			for( int idx = 0; idx < regions.length; idx++ )
			{
				if( regions[idx] == null )
					continue;
				count++;
				top.include((TextRegion) regions[idx]);
			}
			// The largest region has no later region to enclose it, so it is always counted; a
			// count above one means several top-level regions exist and need the spanning parent.
			if( count > 1 )
				_rootRegion = top;
		}
	}

	public AcmeObject getAcmeObjectAtPos(int pos)
	{
		AcmeObject obj = null;
		if( _rootRegion != null )
		{
			TextRegion inRegion = _rootRegion.getEnclosingRegion(pos);
			// A position outside the root, or one covered only by a synthetic top region, finds no
			// map entry and yields null.
			obj = (AcmeObject) _region2ObjectMap.get(inRegion);
		}
		return obj;
	}

}
