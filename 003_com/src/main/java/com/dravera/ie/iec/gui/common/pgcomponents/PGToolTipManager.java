/*
 * Shows a single tooltip popup at a time for IPGComponents that register here, using one shared
 * instance. Mouse events from registered components record the component under the pointer and
 * restart a 750 ms delay timer. When that timer fires, the tip text is fetched and shown in a
 * Popup just below the pointer, and a 20 s timer later hides it. Leaving the component, moving or
 * removing its Swing owner, Escape or Ctrl+F1 hide the popup early. _lastMouseOver,
 * _lastMouseEvent and tipWindow are the state shared by all these paths.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * The PGToolTipManager is a global tooltip manager.
 * All components which should show tooltips must register at this manager.
 */
public class PGToolTipManager
	implements PGMouseEventListener, ActionListener
{
	/**
	 * Created lazily by getToolTipManager and then reused for every registered component.
	 */
	private static PGToolTipManager _manager = null;
	private Timer _timer;
	private Timer _showTimer;
	private AncestorListener _ansLis = new ansListener();
	private IPGComponent _lastMouseOver = null;
	private MouseEvent _lastMouseEvent = null;
    private Popup tipWindow;

	private PGToolTipManager()
	{
		// Both timers report to this object, so actionPerformed tells them apart by event source.
		_timer = new Timer(750,this);
		_showTimer = new Timer(20000, this);
		final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher sees every key event in the application, not only those of registered
		// components.
		manager.addKeyEventDispatcher(new KeyDispatcher());
	}

	public static PGToolTipManager getToolTipManager()
	{
		if (_manager == null)
			_manager = new PGToolTipManager();
		return _manager;
	}

	/**register a component at this tooltip manager
	*/
	public void registerComponent(IPGComponent comp)
	{
		comp.addPGMouseEventListener(this);
		// Listening on the real Swing owner lets moves and removals of that owner hide a tip it is
		// showing.
		comp.getRealOwner().addAncestorListener(_ansLis);
	}

	/**unregister a component from this tooltip manager
	*/
	public void unRegisterComponent (IPGComponent comp)
	{
		comp.removePGMouseEventListener(this);
		// The popup is hidden only when the component being unregistered is the one under the
		// pointer.
		if ( comp == _lastMouseOver )
			hideTooltip();
		comp.getRealOwner().removeAncestorListener(_ansLis);
	}

	public void mouseEntered(MouseEvent event,IPGComponent comp)
	{
		// Restarting resets the delay, so a tip appears only after the pointer rests for 750 ms.
		_timer.restart();
		updateCurrent(event, comp);
		hideTooltip();
	}

	public void mouseAction(MouseEvent event,IPGComponent comp)
	{
		_timer.restart();
		updateCurrent(event, comp);
		hideTooltip();
	}

	public void mouseExited(MouseEvent event,IPGComponent comp)
	{
		_timer.stop();
		_lastMouseOver = null;
		// Keeping the exit event lets actionPerformed see MOUSE_EXITED and show nothing.
		_lastMouseEvent = event;
		hideTooltip();
	}

	/**update the current comp if the given comp is
	* a new one which is not a parent of the last comp
	* this method avoids setting the current comp to a parent comp
	* if the mouse is still over a child
	*/
	private void updateCurrent (MouseEvent event, IPGComponent comp)
	{
		// Events also reach ancestors of the current component, so the event point is made
		// absolute and the child is kept while the point stays inside it. Example: ancestor at
		// (10,10) with event point (5,5) gives (15,15), and a child at (12,12) of size 20x20
		// covers 12..32, so the child stays current.
		if (isParentofCurrent(comp))
		{
			Point mousePos = (Point) event.getPoint().clone();
			final Point compPos = comp.getAbsolutePosition();
			final Point oldPos = _lastMouseOver.getAbsolutePosition();
			mousePos.x += compPos.x;
			mousePos.y += compPos.y;
			if ( !(
				(mousePos.x >= oldPos.x && mousePos.x <= (oldPos.x + _lastMouseOver.getWidth())) &&
				(mousePos.y >= oldPos.y && mousePos.y <= (oldPos.y + _lastMouseOver.getHeight()))
			))
			{
				_lastMouseOver = comp;
				_lastMouseEvent = event;
			}
		}
		else
		{
			_lastMouseOver = comp;
			_lastMouseEvent = event;
		}
	}

	/**returns if the argument is a parent of the current mouse over component
	* @returns false if the mouse over component is null
	*/
	private boolean isParentofCurrent (IPGComponent comp)
	{
		if ( _lastMouseOver == null)
			return false;
		// The search starts at the parent, so passing the current component itself returns false.
		IPGComponent mouseOver = _lastMouseOver.getParent();
		while ( mouseOver != null )
		{
			if ( mouseOver == comp)
				return true;
			mouseOver = mouseOver.getParent();
		}
		return false;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == _timer)
		{
			String tip = null;

			// no tooltip once the mouse has left the component
			if (_lastMouseEvent.getID() != MouseEvent.MOUSE_EXITED)
			{
				if(_lastMouseEvent != null && _lastMouseOver != null)
				{
					// The point is shifted by the component's x/y for getToolTipText and shifted
					// back, because showTooltip reuses the same event to place the popup.
					_lastMouseEvent.translatePoint(_lastMouseOver.getX(), _lastMouseOver.getY());
					tip = _lastMouseOver.getToolTipText(_lastMouseEvent);
					_lastMouseEvent.translatePoint(_lastMouseOver.getX()*-1, _lastMouseOver.getY()*-1);
				}
				// Falls back to the position-independent text when the position-based lookup gives
				// null.
				if (tip == null && _lastMouseOver != null)
					tip = _lastMouseOver.getToolTipText();
				if( tip != null )
					showTooltip ( tip );
			}
		}
		else if(e.getSource() == _showTimer)
		{
			hideTooltip();
		}
	}

	private void showTooltip (String tip)
	{
		// getLocationOnScreen needs a showing component, so an owner that is hidden or not on
		// screen gets no tip.
		if(!_lastMouseOver.getRealOwner().isVisible() || !_lastMouseOver.getRealOwner().isShowing())
		{
			return;
		}
		JToolTip tT = _lastMouseOver.createToolTip();
		tT.setTipText(tip);
		// Tooltip width
		int widthTip = tT.getPreferredSize().width;
		// Mouse position
		Point pointMouse = _lastMouseEvent.getPoint();
		Point loc = _lastMouseOver.getRealOwner().getLocationOnScreen();
		Rectangle bounds = _lastMouseOver.getRealOwner().getGraphicsConfiguration().getBounds();
		// Adjust tooltip postion
		int toolTipX = pointMouse.x + loc.x;
		// The tip sits 20 px below the pointer.
		int toolTipY = pointMouse.y + loc.y + 20;
		// Check for relocation ToolTip to the left
		if(toolTipX + widthTip > bounds.x + bounds.width)
		{
		  // Example: screen bounds x 0 and width 1920, tip width 200, computed x 1800 gives 1720
		  // so the tip ends at the right edge.
		  toolTipX = bounds.x + bounds.width - widthTip;
		}

		tipWindow = PopupFactory.getSharedInstance().getPopup(_lastMouseOver.getRealOwner(), tT, toolTipX, toolTipY);
		tipWindow.show();
		// Stopping the delay timer keeps it from firing again, and the show timer closes the tip
		// after 20 s.
		_timer.stop();
		_showTimer.start();
	}

	public void hideTooltip()
	{
		// Safe to call repeatedly, since the popup reference is cleared after the first hide.
		if (tipWindow != null)
		{
			tipWindow.hide();
			tipWindow = null;
		}

		_showTimer.stop();
	}

	private class ansListener implements AncestorListener
	{
		public void ancestorAdded(AncestorEvent event) {}

		public void ancestorMoved(AncestorEvent event)
		{
			if(event == null || event.getComponent() == null || _lastMouseOver == null)
				return;
			if(event.getComponent() == _lastMouseOver.getRealOwner())
			{
				hideTooltip();
			}
		}

		public void ancestorRemoved(AncestorEvent event)
		{
			if(event == null || event.getComponent() == null || _lastMouseOver == null)
				return;
			if(event.getComponent() == _lastMouseOver.getRealOwner())
			{
				hideTooltip();
				// After removal the owner no longer gets ancestor notifications, though the
				// component still receives mouse events.
				event.getComponent().removeAncestorListener(_ansLis);
			}
		}
	}

	private class KeyDispatcher	implements KeyEventDispatcher
	{
		public boolean dispatchKeyEvent (final KeyEvent evt)
		{
			if(evt.getKeyCode() == KeyEvent.VK_ESCAPE  || (evt.getKeyCode() == KeyEvent.VK_F1 && CodeBlockUtils.isCtrlModifier(evt.getModifiersEx())))
			{
				hideTooltip();
				// Turning Swing's shared ToolTipManager off and on also hides any standard Swing
				// tooltip on screen.
				if(ToolTipManager.sharedInstance().isEnabled())
				{
					ToolTipManager.sharedInstance().setEnabled(false);
					ToolTipManager.sharedInstance().setEnabled(true);
				}
			}
			// Returning false lets the key event go on to its normal target.
			return false;
		}
	}
}
