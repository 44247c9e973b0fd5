/*
 * Holds child IPGComponents that are painted and hit-tested inside a real Swing JComponent, either
 * as a root bound to that owner or nested under a parent container. Children are kept in insertion
 * order; adding or removing them also informs the optional layout manager and calls
 * addNotify/removeNotify. doLayout lays out nested containers first, then takes the layout
 * manager's total size and grows the root owner to fit. Painting, cursor lookup and mouse dispatch
 * shift coordinates into each child's origin, while real Swing components, repaints and focus
 * moves are passed up the parent chain to the root's owner.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;

public abstract class DefaultContainer extends DefaultComponent implements IPGContainer
{
	private Vector<IPGComponent> _components = new Vector<IPGComponent>();
	private JComponent _realOwner = null;
	private PGLayoutManager _layoutManager = null;
	private IPGFocusTraversalPolicy _focusTraversalPolicy = null;
	/**
	 * Child that last had a mouse event routed to it; doMouseEvent compares against it to fire
	 * mouseExited on the old child and mouseEntered on the new one.
	 */
	private IPGComponent _currentMouseComp = null;

	public DefaultContainer(IPGContainer parent)
	{
		super(parent);

	}

	/**
	 * Root constructor: there is no parent, and realOwner is the Swing component that hosts
	 * painting and real child components.
	 */
	public DefaultContainer(JComponent realOwner)
	{
		super(null);
		_realOwner = realOwner;

	}

	@Override
	public void revalidate()
	{
		// Only a container with its own real owner lays itself out directly; a nested one uses the
		// inherited revalidate.
		if(_realOwner == null)
			super.revalidate();
		else
			doLayout();
	}

	@Override
	public boolean isDisplayable()
	{
		// getRealOwner climbs the parent chain, so a nested container is displayable exactly when
		// its root's owner is, and false when no owner exists anywhere.
		if(this.getRealOwner() != null)
			return this.getRealOwner().isDisplayable();
		else
			return false;
	}

	@Override
	public void addNotify()
	{
		for( IPGComponent comp : this.getPGComponents())
			comp.addNotify();
	}

	@Override
	public void add(IPGComponent comp)
	{
		// Only this overload skips a component that is already present; the index and constraint
		// overloads add it again.
		if ( _components.contains(comp) )
			return;

		_components.add(comp);
		if( this.isDisplayable() )
			comp.addNotify();

		if ( _layoutManager != null )
			_layoutManager.addComponent(comp, null);
	}

	@Override
	public void add(IPGComponent comp, int index)
	{
		// index must lie in 0..size, or Vector throws ArrayIndexOutOfBoundsException; the layout
		// manager still receives null constraints.
		_components.add(index, comp);
		if( this.isDisplayable() )
			comp.addNotify();

		if ( _layoutManager != null )
			_layoutManager.addComponent(comp, null);
	}

	@Override
	public void add(IPGComponent comp, Object cons)
	{
		_components.add(comp);
		if( this.isDisplayable() )
			comp.addNotify();

		if ( _layoutManager != null )
			_layoutManager.addComponent(comp, cons);
	}

	@Override
	public void doLayout()
	{

		// Nested containers are laid out first, so their sizes are final before this layout
		// manager measures them.
		int size = _components.size();
		for ( int i = 0; i < size; i++ )
		{
			if ( _components.get(i) instanceof IPGContainer )
				((IPGContainer) _components.get(i)).doLayout();
		}
		if ( _layoutManager != null )
		{
			_layoutManager.doLayout();
			// The container takes the layout's total size; passing false means only a container
			// holding its own owner resizes that owner.
			this.setSize(_layoutManager.getTotalSize());
			adjustRealOwnerToContainerSize(false);

		}
	}

	/**
	 * With ignoreThis true the owner is found through the parent chain, otherwise only this
	 * container's own field is used. The maximum size grows per axis to at least the container
	 * size; preferred and minimum become exactly that size. Example: a container of 800x300 and an
	 * owner maximum of 500x1000 give a maximum of 800x1000, with preferred and minimum 800x300.
	 */
	public void adjustRealOwnerToContainerSize(boolean ignoreThis)
	{
		Dimension size = this.getSize();
		JComponent realOwner = null;
		if ( ignoreThis )
			realOwner = this.getRealOwner();
		else
			realOwner = _realOwner;

		if ( realOwner != null )
		{
			Dimension realOwnerMaxSize = realOwner.getMaximumSize();
			if ( size.getWidth() > realOwnerMaxSize.getWidth() )
			{
				realOwnerMaxSize.setSize(size.getWidth(), realOwnerMaxSize.getHeight());
			}
			if ( size.getHeight() > realOwnerMaxSize.getHeight() )
			{
				realOwnerMaxSize.setSize(realOwnerMaxSize.getWidth(), size.getHeight());
			}
			realOwner.setMaximumSize(realOwnerMaxSize);
			realOwner.setPreferredSize(size);
			realOwner.setMinimumSize(size);
			realOwner.revalidate();
			realOwner.repaint();
		}
	}

	@Override
	public IPGComponent getPGComponent(int index)
	{
		return _components.get(index);
	}

	@Override
	public IPGComponent getPGComponentAt(int x, int y)
	{
		int size = _components.size();
		for ( int i = 0; i < size; i++ )
		{
			IPGComponent comp = _components.get(i);
			// Comparisons are strict, so edge points miss: a child at x=10 with width 20 matches x
			// from 11 to 29. The first child in insertion order wins, although paint draws later
			// children on top.
			if ( x > comp.getX() && x < (comp.getX() + comp.getWidth()) )
			{
				if ( y > comp.getY() && y < (comp.getY() + comp.getHeight()) )
					return comp;
			}
		}

		return null;
	}

	@Override
	public int getPGComponentCount()
	{
		return _components.size();
	}

	@Override
	public IPGComponent[] getPGComponents()
	{
		// Returns a fresh array, so callers can iterate while children are added or removed.
		Object[] comps = _components.toArray();
		IPGComponent[] result = new IPGComponent[comps.length];
		for ( int i = 0; i < comps.length; i++ )
		{
			result[i] = (IPGComponent) comps[i];
		}
		return result;
	}

	@Override
	public IPGFocusTraversalPolicy getPGFocusTraversalPolicy()
	{
		return _focusTraversalPolicy;
	}

	@Override
	public void setPGFocusTraversalPolicy(IPGFocusTraversalPolicy policy)
	{
		_focusTraversalPolicy = policy;
	}

	@Override
	public PGLayoutManager getPGLayoutManager()
	{
		return _layoutManager;
	}

	@Override
	public void setPGLayoutManager(PGLayoutManager manager)
	{
		_layoutManager = manager;
	}

	@Override
	public void invalidate()
	{
		// Re-runs the layout without updating this container's size, and repaints only an owner
		// held directly.
		if ( _layoutManager != null )
			_layoutManager.doLayout();
		if ( _realOwner != null )
			_realOwner.repaint();
	}

	@Override
	public void remove(IPGComponent comp)
	{

		// Unlike removeAll, removeNotify is called whether or not the child is displayable.
		comp.removeNotify();
		_components.remove(comp);
		if ( _layoutManager != null )
			_layoutManager.removeComponent(comp);
	}

	@Override
	public void removeAll()
	{
		for ( int i = 0; i < _components.size(); i++ )
		{
			IPGComponent comp = _components.get(i);
			if( comp.isDisplayable() )
				comp.removeNotify();
		}
		_components.clear();
		if ( _layoutManager != null )
			_layoutManager.removeAll();
	}

	@Override
	public void removeNotify()
	{
		// Children are detached first, so each one's removeNotify runs before this container's.
		this.removeAll();
		super.removeNotify();

	}

	@Override
	public void focusNextComponent()
	{
		// Without a traversal policy, focus does not move. When this container has no next child,
		// the request goes to the parent, and at the root to the owner's Swing focus cycle.
		if ( _focusTraversalPolicy != null )
		{
			IPGComponent next = _focusTraversalPolicy.getNextFocusableComponent(PGFocusManager.instance().getFocusOwner());
			if ( next != null )
				next.requestFocus();
			else if ( parent != null )
				parent.focusNextComponent();
			else if ( _realOwner != null )
				_realOwner.transferFocusDownCycle();
		}

	}

	@Override
	public void focusPreviousComponent()
	{
		if ( _focusTraversalPolicy != null )
		{
			IPGComponent previous = _focusTraversalPolicy.getPreviousFocusableComponent(PGFocusManager.instance().getFocusOwner());
			if ( previous != null )
				previous.requestFocus();
			else if ( parent != null )
				parent.focusPreviousComponent();
			else if ( _realOwner != null )
				_realOwner.transferFocusUpCycle();
		}
	}

	@Override
	public void addRealComponent(final JComponent comp, int x, int y, int width, int height)
	{
		if ( parent != null )
		{
			// Each level adds its own position, so the root receives coordinates relative to its
			// owner.
			parent.addRealComponent(comp, x + getX(), y + getY(), width, height);
		}
		else if ( _realOwner != null )
		{
			_realOwner.add(comp);
			// The owner is validated before setBounds, so the bounds set here are not replaced by
			// a layout pass that runs afterwards.
			_realOwner.validate();
			comp.setBounds(x + getX(), y + getY(), width, height);
			_realOwner.scrollRectToVisible(new Rectangle(x, y, width, height));
		}
	}

	@Override
	public void requestFocus()
	{
		Application.instance().getAppOperationMode();
		// Popup power-flow data is cleared on every focus request unless the once-off power flow
		// state flag is set.
		if( AppOperationMode.onceOffpfStartStop.getState() )
		{
			//Dont do anything when the power flow is running
		}
		else
		{
			PowerFlowPopupDialog.instance().clearPowerFlowData();
		}
		// A container that is already focused or not focusable never reaches the inherited
		// requestFocus.
		if ( this.hasFocus() )
			return;
		if ( isFocusable() )
		{
			super.requestFocus();
		}
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g); //we have no own graphics

		int size = _components.size();

		Rectangle rect = getVisibleRect();
		// The visible area is widened by a 10 px margin, so children that only partly overlap it
		// still paint. Left and top shift only when above 10: (50,5,200,100) becomes
		// (40,5,220,120).
		if(rect.x>10){
			rect.x -= 10;
		}
		if(rect.y>10){
			rect.y -= 10;
		}
		rect.width += 20;
		rect.height += 20;

		//First paint not selected
		for ( int i = 0; i < size; i++ )
		{
			IPGComponent comp = _components.get(i);
			if ( !comp.isSelected() )
			{
				if ( isComponentInRect(rect, comp) )
				{
					// The graphics origin moves to the child's corner for its paint and is
					// restored afterwards, so each child paints in its own coordinates.
					g.translate(comp.getX(), comp.getY());
					if ( isPrinting() )
						comp.print(((Graphics2D) g));
					else
						comp.paint(g);
					g.translate(-1 * comp.getX(), -1 * comp.getY());
				}
			}
		}
		//Paint selected on topMost
		for ( int i = 0; i < size; i++ )
		{
			IPGComponent comp = _components.get(i);
			if ( comp.isSelected())
			{
				if ( isComponentInRect(rect, comp)  )
				{
					g.translate(comp.getX(), comp.getY());
					if ( isPrinting() )
						comp.print(((Graphics2D) g));
					else
						comp.paint(g);
					g.translate(-1 * comp.getX(), -1 * comp.getY());
				}
			}
		}
	}

	/**
	 * Paints the component only for printing
	 * @param   g : Graphics2D
	 */
	@Override
	public void print(Graphics2D g)
	{
		// Printing draws every child in insertion order, with no visibility test and no
		// selected-last ordering.
		super.print(g);
		int size = _components.size();

		for ( int i = 0; i < size; i++ )
		{
			IPGComponent comp = _components.get(i);
			g.translate(comp.getX(), comp.getY());
			comp.print(g);
			g.translate(-1 * comp.getX(), -1 * comp.getY());
		}
	}

	private boolean isComponentInRect(Rectangle rect, IPGComponent comp)
	{
		return CodeBlockUtils.isRectsIntersecting(rect, comp.getBounds());
	}

	@Override
	public Rectangle getVisibleRect()
	{
		if ( this.getParent() != null )
		{
			Rectangle rect = this.getParent().getVisibleRect();
			Rectangle result = null;
			if ( rect != null )
			{
				result = new Rectangle();
				// The parent's visible rectangle is shifted into this container's coordinates,
				// with left and top clamped at 0 and the right and bottom edges kept. Example:
				// parent (100,50,300,200) and this at (80,60) give x=20, y=0, width
				// 100+300-80-20=300, height 50+200-60-0=190.
				result.x = Math.max(rect.x - this.getX(), 0);
				result.y = Math.max(rect.y - this.getY(), 0);

				result.width = rect.x + rect.width - this.getX() - result.x;
				result.height = rect.y + rect.height - this.getY() - result.y;
			}
			return result;
		}
		else if ( this.getRealOwner() != null )
		{
			return this.getRealOwner().getVisibleRect();
		}
		else
			return null;
	}

	@Override
	public JComponent getRealOwner()
	{
		// A parent takes precedence, so only the root's own field is ever returned.
		if ( this.parent != null )
			return parent.getRealOwner();

		if ( _realOwner != null )
			return _realOwner;

		return null;
	}

	@Override
	public void repaintRealOwner()
	{
		if ( parent != null )
			parent.repaintRealOwner();
		else if ( _realOwner != null )
			_realOwner.repaint();
	}

	@Override
	public Cursor getCursor(Point p)
	{
		IPGComponent[] comps = getPGComponents();

		for ( int i = 0; i < comps.length; i++ )
		{
			//We use different logic here due to the fact that for containers, areas outside
			// the boundaries are containers themsevels so we except that the cursor is contained in them
			if ( CodeBlockUtils.isPointInRect(p.x, p.y, comps[i].getBounds()) )
			{
				// The caller's Point is shifted in place into the child's coordinates; the first
				// matching child decides, otherwise the container's own cursor is used.
				p.translate(-1 * comps[i].getX(), -1 * comps[i].getY());
				return comps[i].getCursor(p);
			}
		}

		return super.getCursor(p);
	}

	@Override
	public void doMouseEvent(MouseEvent ev)
	{
		//This logic is repeated completely on every container.
		//The drawback is, that only the top container receives mouseEnter/mouseExit from outside.

		IPGComponent[] comps = getPGComponents();

		// Children are tried from last to first, topmost first, and the loop stops once a child
		// consumes the event.
		for ( int i = comps.length - 1; !ev.isConsumed() && i >= 0; i-- )
		{
			if ( comps[i].containsMouseEvent(ev) )
			{
				// The event is moved into the child's coordinates and moved back afterwards, so
				// later checks use this container's coordinates.
				ev.translatePoint(comps[i].getX() * -1, comps[i].getY() * -1);
				comps[i].doMouseEvent(ev);
				ev.translatePoint(comps[i].getX(), comps[i].getY());

				if ( _currentMouseComp != comps[i]  )
				{
					if ( _currentMouseComp != null )
						_currentMouseComp.mouseExited(ev);

					_currentMouseComp = comps[i];
					_currentMouseComp.mouseEntered(ev);
				}
			}
		}
		// Only an unconsumed event reaches this container's own listeners and the check for
		// leaving the current child.
		if ( !ev.isConsumed() )
		{
			for ( int i = 0; i < _mouseListeners.size(); i++ )
				((PGMouseEventListener) _mouseListeners.get(i)).mouseAction(ev, this);

			if ( _currentMouseComp == null )
				return;

			//Check for leaving of components
			if( ! (_currentMouseComp.containsMouseEvent(ev)) )
			{
				_currentMouseComp.mouseExited(ev);
				_currentMouseComp = null;
			}
		}
	}

	protected IPGComponent getCurrentMouseComponent()
	{
		return _currentMouseComp;
	}

	@Override
	public void doKeyEvent(KeyEvent e)
	{
		super.doKeyEvent(e);
	}
}
