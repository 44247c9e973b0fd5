package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 
 * The selection manager holds all methods related to 1. selection 2. key stroke
 * handling
 * 
 * It is also responsible for the passing around of the listener objects
 * 
 * The selection behaviour of the code field is 2-dimensional, the 2 dims
 * being left-right and up-down.
 */
public class CodeBlockSelectionManager
{
	private CodeBlockManager _codeManager;

	private Point _dragOrigin = new Point(0, 0);

	private boolean _keyboardSelecting = false;

	private final int TIMER_INTERVAL = 100;
	/**
	 * The timer repeats every TIMER_INTERVAL ms while a drag is outside the view; TimerListener
	 * stops it at the panel edge.
	 */
	private Timer _timer = new Timer(TIMER_INTERVAL, new TimerListener());

	private int _timerOffsX = 0;
	private int _timerOffsY = 0;

	private Point _startPoint = new Point(0, 0);
	private Point _currentPoint = new Point(0, 0);

	private CompositeSelectionBar _selectionBar;

	private IFocusAndSelectionListener _listener = null;

	private CompositeSelectionRange _selectionRange;

	private IEditorComponent _focusedComponent = null;

	private boolean _doDrag = false;

	public CodeBlockSelectionManager(CodeBlockManager codeMan)
	{
		_codeManager = codeMan;
		_selectionRange = new CompositeSelectionRange(_codeManager);
		_timer.setRepeats(true);
	}

	/**
	 * Returns the FocusAndSelectionListener registered with the selection
	 * manager
	 * 
	 * @return IFocusAndSelectionListener
	 */
	IFocusAndSelectionListener getFocusAndSelectionListener()
	{
		return _listener;
	}

	/**
	 * Selects the given position: either the full composite it refers to, or
	 * only the position inside its composite.
	 * 
	 * @param pos
	 */
	public void selectPosition(IPosition pos)
	{
		int compositeIndex = pos.getCompositeIndex();

		IEditorComponent compToSelect = _codeManager.getIEditorComponent(compositeIndex);
		ICompositeSelectionManager compSelMan = compToSelect.getSelMan();

		// selection type 2 selects the full composite
		if (pos.getSelType() == 2)
		{
			// select the desired full-composite..
			clearSelection();
			_selectionRange.enableBarDrivenSelectionMode();
			_selectionRange.updateSelectionRangeSelectEntireComponent(compToSelect);
		}
		else if (compToSelect instanceof BlockPanel
				&& ((BPContainer) (((BlockPanel) compToSelect).getContainer())).getInputLines().length == 0
				&& ((BPContainer) (((BlockPanel) compToSelect).getContainer())).getOutputLines().length == 0)
		{
			/**
			 * A block panel without input and output lines has nothing to
			 * highlight, so it is selected as a whole
			 */
			clearSelection();
			_selectionRange.updateSelectionRange(compToSelect);
		}
		else
		{
			clearSelection();
			compSelMan.select(pos);
		}
	}

	/**
	 * Takes the index of a component and selects that component entirely.
	 * 
	 * @param compositeIndex
	 */
	public void selectFullComposite(int compositeIndex)
	{
		final IEditorComponent compToSelect = _codeManager.getIEditorComponent(compositeIndex);
		selectFullComp(compToSelect);
	}

	private void selectFullComp(IEditorComponent compToSelect)
	{
		clearSelection();
		_selectionRange.enableBarDrivenSelectionMode();
		_selectionRange.updateSelectionRangeSelectEntireComponent(compToSelect);
	}

	/**
	 * Highlights all the panels from the first to the last
	 */
	protected void selectEveryThing()
	{
		clearSelection();
		_selectionRange.enableBarDrivenSelectionMode();

		// start at the top
		_selectionRange.disableFocusTransfer();
		_selectionRange.updateSelectionRangeSelectEntireComponent(_codeManager.getIEditorComponent(0));

		// select everything downwards
		_selectionRange.enableFocusTransfer();
		_selectionRange.updateSelectionRangeSelectEntireComponent(_codeManager
				.getIEditorComponent(_codeManager.getNumIEditorComponents() - 1));
	}

	/**
	 * Collects the selection data, either across composites or within a
	 * composite. Without any selection the data of the focused component is
	 * returned.
	 * 
	 * @return selection data or null
	 */
	public SelectionData getSelection()
	{
		SelectionData selData = null;
		// check composite selection
		if (isCompositeSelection())
		{
			StringBuffer ilText = new StringBuffer();
			IPositionList positionList = new IPositionList();

			// iterate over the panels
			for (int i = 0; i < _codeManager.getNumIEditorComponents(); i++)
			{
				IEditorComponent comp = _codeManager.getIEditorComponent(i);
				if (comp.getSelMan().isSelected())
				{
					SelectionData compSelData = comp.getSelMan().getSelectionData();
					ilText.append(compSelData.getIlText());

					// insert the position list as we build it up
					IPositionList compPosList = compSelData.getList();
					for (IPosition pos : (List<IPosition>) compPosList.getPositionList())
					{
						positionList.addPosition(pos);
					}
				}
			}
			// A range that produced no positions falls back to the focused component's data, if
			// a component has focus at that point.
			if (positionList.getPositionListSize() == 0)
			{
				if (_focusedComponent != null)
					selData = _focusedComponent.getSelMan().getSelectionData();
			}
			else
			{
				selData = new SelectionData(ilText.toString(), positionList);
			}
		}
		else
		{
			// a selected block panel is combined with the selection of the
			// component before it

			for (int i = 0; i < _codeManager.getNumIEditorComponents(); i++)
			{
				if (_codeManager.getIEditorComponent(i) instanceof BlockPanel)
				{
					ICompositeSelectionManager compSelMan = _codeManager.getIEditorComponent(i).getSelMan();

					if (compSelMan.isSelection())
					{
						StringBuffer ilText = new StringBuffer();
						IPositionList positionList = new IPositionList();

						IEditorComponent prev = _codeManager.getIEditorComponent(i - 1);
						SelectionData compSelDataPREV = prev.getSelMan().getSelectionData();

						ilText.append(compSelDataPREV.getIlText());

						// insert the position list as we build it up
						IPositionList compPosList = compSelDataPREV.getList();
						for (IPosition pos : (List<IPosition>) compPosList.getPositionList())
						{
							positionList.addPosition(pos);
						}

						SelectionData compSelData = compSelMan.getSelectionData();
						ilText.append(compSelData.getIlText());

						// insert the position list as we build it up
						compPosList = compSelData.getList();
						for (IPosition pos : (List<IPosition>) compPosList.getPositionList())
						{
							positionList.addPosition(pos);
						}
						selData = new SelectionData(ilText.toString(), positionList);
						// The getList() result is not used.
						selData.getList();
						return selData;
					}
				}
			}

			// no composite selection
			for (int i = 0; i < _codeManager.getNumIEditorComponents(); i++)
			{
				ICompositeSelectionManager compSelMan = _codeManager.getIEditorComponent(i).getSelMan();
				if (compSelMan.isSelection())
				{
					return compSelMan.getSelectionData();
				}
			}
			// no selection present get what is focused
			if (_focusedComponent != null)
				selData = _focusedComponent.getSelMan().getSelectionData();
		}
		return selData;
	}

	/**
	 * Returns the composite which has focus, or null if there is no focused
	 * composite.
	 * 
	 * @return IEditorComponent or null
	 */
	public IEditorComponent getCurrentFocusedComponent()
	{
		return _focusedComponent;
	}

	/**
	 * gets the composite which is selected if there is a selection, otherwise
	 * returns null.
	 * 
	 * @return IEditorComponent or null
	 */
	public IEditorComponent getSelectedComponent()
	{
		int numIecs = _codeManager.getNumIEditorComponents();
		IEditorComponent ieComponent = null;
		for (int i = 0; i < numIecs; i++)
		{
			ieComponent = _codeManager.getIEditorComponent(i);
			if (ieComponent.hasSelection())
			{
				return ieComponent;
			}
		}
		return null;
	}

	/**
	 * Stores the currently focused component.
	 * 
	 * @param comp
	 */
	public void setCurrentFocusedComponent(IEditorComponent comp)
	{
		_focusedComponent = comp;
	}

	/**
	 * Sets a holding reference to the selection bar
	 * 
	 * @param bar
	 */
	public void setSelectionBar(CompositeSelectionBar bar)
	{
		_selectionBar = bar;
		// pass the bar reference to the range to get highlight request
		_selectionRange.setSelectionBar(bar);
	}

	/**
	 * @return codeblock manager reference
	 */
	public CodeBlockManager getCodeManager()
	{
		return _codeManager;
	}

	/**
	 * Stores the focus and selection listener
	 * 
	 * @param listener
	 */
	public void registerFocusAndSelectionListener(IFocusAndSelectionListener listener)
	{
		_listener = listener;
	}

	/**
	 * Removes the focus and selection listener
	 */
	public void unRegisterFocusAndSelectionListener()
	{
		_listener = null;
	}

	/**
	 * Gets the next component from the composite panel.
	 * 
	 * @param comp
	 * @return the next component or null
	 */
	public IEditorComponent getNextIEditorComponent(IEditorComponent comp)
	{
		IEditorComponent nextComp = null;
		int currentPos = _codeManager.getIndex(comp);

		if (currentPos == -1)
		{
			return null;
		}
		nextComp = _codeManager.getIEditorComponent(currentPos + 1);
		return nextComp;
	}

	/**
	 * Called by the listener of the composite selection bar. Selects from the
	 * composite at the given position and focuses it.
	 * 
	 * @param yPos
	 * @param byKeyboard
	 */
	public void handleSelectionBarMouseClick(int yPos, boolean byKeyboard)
	{
		assert (_codeManager.getPanel() == _selectionBar.getSource());

		CompositeYCoord yCoord = getYPosRelativeToComposite(yPos);

		if (yCoord == null)
		{
			return;
		}

		_keyboardSelecting = byKeyboard;

		IEditorComponent comp = yCoord.getComp();

		// Keyboard selection with the bar mode already active extends the current bar selection
		// instead of starting again.
		if (_keyboardSelecting && _selectionRange.isBarDrivenSelectionModeOn())
		{
			; // dont clear the selection
		}
		else
		{
			clearSelection();
		}
		_selectionRange.enableBarDrivenSelectionMode();
		_selectionRange.updateSelectionRange(comp, 0, yCoord.getYPosRelativeToComposite());

		// focus rather than select the code-block
		comp.getJComponent().requestFocusInWindow();

		if (yCoord.getComp() instanceof EditorComposite)
		{
			((EditorComposite) yCoord.getComp()).getContainer().getSelMan().setFullCompositeSelected(true);
		}
	}

	/**
	 * Moves the highlight of the selection bar to the element under the given
	 * position
	 */
	public void handleSelectionBarMouseMove(int yPos)
	{
		assert (_codeManager.getPanel() == _selectionBar.getSource());

		CompositeYCoord yCoord = getYPosRelativeToComposite(yPos);

		if (yCoord == null)
		{
			return;
		}

		if (yCoord.getComp() == null)
		{
			return;
		}

		// The highlight bar covers the vertical extent of the element under the pointer, converted
		// from composite coordinates back to container coordinates.
		VerticalCoords vcoord = yCoord.getComp().getVerticalBounds(yCoord.getYPosRelativeToComposite());
		int startY = yCoord.translateYCoordToContainer(vcoord.getYCoord());
		int height = vcoord.getHeight();
		VerticalCoords rcoord = new VerticalCoords(startY, height);

		_selectionBar.updateHighlightBarPos(rcoord);
	}

	/**
	 * Handles the mouse events of an editor composite: insert point and
	 * selection on press, drag selection across composites, and the scroll
	 * timer that is started when the mouse is dragged out of the visible area.
	 * 
	 * @param evt
	 * @param comp
	 * @return true if the event has been consumed
	 */
	public boolean handleMouseEvent(MouseEvent evt, IEditorComponent comp)
	{
		if (evt.isPopupTrigger())
		{
			return false;
		}

		boolean consume = false;
		_keyboardSelecting = false;

		// mouse pressed...
		if (evt.getID() == MouseEvent.MOUSE_PRESSED && evt.getButton() == MouseEvent.BUTTON1)
		{
			_doDrag = true;
			// Shift+click extends an existing selection. Within the focused composite it only
			// extends an existing range; in another composite it first anchors the range at the
			// focused composite.
			if (CodeBlockUtils.isShiftModifier(evt.getModifiersEx()) && _focusedComponent != null)
			{
				if (_focusedComponent == comp)
				{
					if (!_selectionRange.isNull())
					{
						_selectionRange.updateSelectionRange(comp, evt.getPoint().x, evt.getPoint().y);
						consume = true;
					}
				}
				else
				{
					if (_selectionRange.isNull())
					{
						_selectionRange.updateSelectionRange(_focusedComponent);
					}
					_selectionRange.updateSelectionRange(comp, evt.getPoint().x, evt.getPoint().y);
					if (!(comp.getJComponent() instanceof BlockPanel))
					{
						comp.getJComponent().requestFocusInWindow();
					}
					else
					{
						// a click in the block panel focuses the next
						// composite rather than the clicked one

						int nextCompInd = _codeManager.getIndex(comp) + 1;
						_codeManager.getIEditorComponent(nextCompInd).focusFirstElement(false);
					}
					consume = true;
				}
			}
			else if (!CodeBlockUtils.isShiftModifier(evt.getModifiersEx()))
			{
				clearSelection(comp);
			}

			// remember where the drag starts
			_dragOrigin = (Point) evt.getPoint().clone();
			_startPoint = SwingUtilities.convertPoint(comp.getJComponent(), _dragOrigin, _codeManager.getPanel());

			_currentPoint = (Point) _startPoint.clone();
		}
		else if (evt.getID() == MouseEvent.MOUSE_DRAGGED && _doDrag)
		{
			// if over editor composite
			if (evt.getY() >= 0 && evt.getY() <= comp.getJComponent().getHeight())
			{
				_selectionRange.clearCompositeSelection(comp);
			}
			// outside drag
			else
			{
				consume = true;

				performMultiDrag(evt, comp);

				JPanel panel = _codeManager.getPanel();
				Rectangle visibleRect = panel.getVisibleRect();
				Point point = SwingUtilities.convertPoint(comp.getJComponent(), evt.getPoint(), panel);
				_currentPoint = point;

				// A drag outside the visible rect starts the repeating scroll timer; a drag back
				// inside stops it. The offsets are negative above or left of the view and positive
				// below or right of it.
				if (point.y < visibleRect.y || point.y > visibleRect.y + visibleRect.height
						|| point.x < visibleRect.x || point.x > (visibleRect.x + visibleRect.width))
				{
					_timer.start();

					if (point.y < visibleRect.y)
					{
						_timerOffsY = point.y - visibleRect.y;
					}
					else if (point.y > visibleRect.y + visibleRect.height)
					{
						_timerOffsY = point.y - (visibleRect.y + visibleRect.height);
					}
					else
					{
						_timerOffsY = 0;
					}

					if (point.x < visibleRect.x)
					{
						_timerOffsX = point.x - visibleRect.x;
					}
					else if (point.x > (visibleRect.x + visibleRect.width))
					{
						_timerOffsX = point.x - (visibleRect.x + visibleRect.width);
					}
					else
					{
						_timerOffsX = 0;
					}
				}
				else
				{
					_timer.stop();
				}
			}
		}
		else if (evt.getID() == MouseEvent.MOUSE_RELEASED)
		{
			// Releasing the button removes the rubber-band rectangle and resets the drag points so
			// a later timer tick cannot reuse a stale drag.
			_codeManager.getHolderBox().clearSelectionRect();

			_startPoint = new Point(0, 0);
			_currentPoint = new Point(0, 0);
			_timer.stop();
		}
		else if (evt.getID() == MouseEvent.MOUSE_MOVED)
		{
			_timer.stop();
		}
		else if (evt.getID() == MouseEvent.MOUSE_PRESSED && evt.getButton() != MouseEvent.BUTTON1)
		{
			// A press with any other button cancels dragging until the next left-button press.
			_timer.stop();
			_doDrag = false;
		}
		else
		{
			_timer.stop();
		}

		return consume;
	}

	private void selectCurrentComposite()
	{
		// get the currently focused composite
		IEditorComponent editorComponent = _focusedComponent;
		selectFullComp(editorComponent);
	}

	/**
	 * Handles the key events passed from the editor composite. Only
	 * KEY_PRESSED events are processed. SHIFT + F3 selects the current
	 * composite, INSERT toggles the overwrite mode; unhandled events with CTRL
	 * are passed to the desktop.
	 * 
	 * @return true if the event has been consumed
	 */
	public boolean handleKeyEvent(KeyEvent e, IEditorComponent comp)
	{
		boolean consume = false;
		boolean ctrl = CodeBlockUtils.isCtrlModifier(e.getModifiersEx());
		boolean shift = CodeBlockUtils.isShiftModifier(e.getModifiersEx());
		boolean alt = CodeBlockUtils.isAltModifier(e.getModifiersEx());
		// The shift state marks the selection as keyboard driven, which
		// handleSelectionBarMouseClick checks before keeping an existing bar selection.
		_keyboardSelecting = shift;

		if (e.getID() == KeyEvent.KEY_PRESSED)
		{
			if (e.getKeyCode() == KeyEvent.VK_DELETE)
			{

				if (!(comp instanceof ILTextArea))
				{
					// not an IL text area: handled below
				}
				else
				{
					// Delete in an IL text area is consumed only for a bar-driven or
					// multi-composite selection, and returns before the modifier handlers; in
					// every other case the text area handles it itself.
					consume = getSelectionRange().isBarDrivenSelectionModeOn() || isMultiSelection();
					return consume;
				}
			}

			if (shift && e.getKeyCode() == KeyEvent.VK_F3)
			{
				selectCurrentComposite();
			}
			else
			// overwrite mode
			if ((e.getKeyCode() == KeyEvent.VK_INSERT) && !ctrl && !alt && !shift && !e.isConsumed())
			{
				PilzStateManager.getSoleInstance().getState("OVERWRITE_MODE").toggleState();
				consume = true;
			}
			else if (ctrl && !shift)
			{
				consume = handleCtrlMod(e, comp);
			}
			else if (shift && !ctrl)
			{
				consume = handleShiftMod(e, comp);
			}
			else if (shift && ctrl)
			{
				consume = handleCtrlShiftMod(e, comp);
			}
			else
			{
				consume = handleNoMod(e, comp);
			}
		}

		if (consume)
		{
			e.consume();
		}

		return consume;
	}

	/**
	 * Handles key presses with CTRL + SHIFT
	 * 
	 * @param e
	 * @param comp
	 * @return true if consumed
	 */
	private boolean handleCtrlShiftMod(KeyEvent e, IEditorComponent comp)
	{
		boolean consumed = false;

		switch (e.getKeyCode())
		{
		// select to end or start of program
			case KeyEvent.VK_END:
				IEditorComponent lastComp = _codeManager.getIEditorComponent(_codeManager
						.getNumIEditorComponents() - 1);
				// Ctrl+Shift+End does nothing when already on the last composite, and
				// Ctrl+Shift+Home nothing on the first.
				if (_codeManager.getIndex(comp) < (_codeManager.getNumIEditorComponents() - 1))
				{
					if (_selectionRange.isNull())
					{
						_selectionRange.updateSelectionRange(comp);
					}
					_selectionRange.updateSelectionRangeSelectEntireComponent(lastComp);
					consumed = true;
				}
				break;

			case KeyEvent.VK_HOME:
				if (_codeManager.getIndex(comp) > 0)
				{
					if (_selectionRange.isNull())
					{
						_selectionRange.updateSelectionRange(comp);
					}
					_selectionRange.updateSelectionRange(_codeManager.getIEditorComponent(0));
					consumed = true;
				}
				break;

			case KeyEvent.VK_UP:
				// go up
				addToSelectionUP(comp);
				consumed = true;
				break;

			case KeyEvent.VK_DOWN:
				// if last element then pass focus to next composite.
				IEditorComponent nextComp = getNextComponent(comp);

				if (nextComp != null)
				{
					addToSelectionDown(comp);
					moveToStartNextComponent(comp, false);
					consumed = true;
				}
				break;
			default:
				PGMainFrame.getDesktop().processFrameKeyEvent(e);
				consumed = false;
				break;
		}

		return consumed;
	}

	/**
	 * Handles key presses with CTRL
	 * 
	 * @param e
	 * @param comp
	 * @return true if consumed
	 */
	private boolean handleCtrlMod(KeyEvent e, IEditorComponent comp)
	{
		boolean consumed = false;

		// Everything is consumed except Up or Down at the program boundary and keys passed to the
		// desktop.
		consumed = true;
		switch (e.getKeyCode())
		{
		// go to end or start of program
			case KeyEvent.VK_END:
				clearSelection();
				_codeManager.getIEditorComponent(_codeManager.getNumIEditorComponents() - 1)
						.focusLastElement(true);
				break;

			case KeyEvent.VK_HOME:
				clearSelection();
				_codeManager.getIEditorComponent(0).focusFirstElement(true);
				break;

			case KeyEvent.VK_UP:
				// pass focus to the previous composite.
				IEditorComponent prevComp = getPreviousComponent(comp);
				if (prevComp != null)
				{
					clearSelection();
					moveToStartPreviousComponent(comp, true);
				}
				else
				{
					consumed = false;
				}
				break;

			case KeyEvent.VK_DOWN:
				// pass focus to the next composite.
				IEditorComponent nextComp = getNextComponent(comp);

				if (nextComp != null)
				{
					clearSelection();
					moveToStartNextComponent(comp, true);
				}
				else
				{
					consumed = false;
				}
				break;

			case KeyEvent.VK_A:
				selectEveryThing();
				break;

			default:
				consumed = false;
				PGMainFrame.getDesktop().processFrameKeyEvent(e);
				break;
		}

		return consumed;
	}

	/** NB THIS NEEDS TO TAKE INTO CONTEXT BP SELECTION */
	private void updateSelectionRange(IEditorComponent comp)
	{
		// Only a plain composite with no range picks up the first other composite that has its own
		// selection as the range anchor.
		if (_selectionRange.isNull() && !(comp instanceof BlockPanel)
				&& !(comp instanceof ILTextArea))
		{
			// if there is a current selection in another component update that
			// as well
			for (int i = 0; i < _codeManager.getNumIEditorComponents(); i++)
			{
				IEditorComponent anotherComp = _codeManager.getIEditorComponent(i);
				if (anotherComp.getSelMan().isSelection())
				{
					_selectionRange.updateSelectionRange(anotherComp);
					return;
				}
			}
		}
	}

	/** Keep out of the updateSelectionRange method !! */
	private boolean shouldHandleAsCompositeSelection(IEditorComponent comp)
	{
		// Only a plain composite that is not itself selected, directly after a selected one,
		// continues a composite selection.
		if (!(comp instanceof ILTextArea) && !(comp instanceof BlockPanel) && !comp.getSelMan().isSelected())
		{
			IEditorComponent prevComp = getPreviousComponent(comp);

			if (prevComp != null && prevComp.getSelMan().isSelected())
				return true;
			else
				return false;
		}

		return false;
	}

	/**
	 * Handles key presses with SHIFT
	 */
	private boolean handleShiftMod(KeyEvent e, IEditorComponent comp)
	{
		boolean consumed = false;
		// set when up or down is left to the component
		boolean passedOn = false;

		switch (e.getKeyCode())
		{
			case KeyEvent.VK_PAGE_UP:
				doShiftPageUP(comp);
				consumed = true;
				e.consume();
				break;

			case KeyEvent.VK_PAGE_DOWN:
				doShiftPageDown(comp);
				consumed = true;
				e.consume();
				break;

			case KeyEvent.VK_UP:
				// if we are at the top of the element, or there is a composite
				// selection outside an il/st text area
				if ((!_selectionRange.isNull() && !(comp instanceof ILTextArea)) || comp.isFirstElementFocused())
				{
					// go up
					addToSelectionUP(comp);
					consumed = true;
				}
				else
				{
					passedOn = true;
				}
				break;

			case KeyEvent.VK_DOWN:
				// Shift+Down also becomes a composite step when the range holds an FB/LD
				// composite, or when the previous composite is fully selected and this one is not.
				if ((!_selectionRange.isNull() && !(comp instanceof ILTextArea)) || comp.isLastElementFocused()
						|| _selectionRange.containsFBorLDComposite() || shouldHandleAsCompositeSelection(comp))
				{
					addToSelectionDown(comp);
					consumed = true;
				}
				else
				{
					passedOn = true;
				}
				break;

			case KeyEvent.VK_F10:
				Rectangle visibleRect = comp.getJComponent().getVisibleRect();

				if (visibleRect != null)
				{
					// Shift+F10 opens the context popup at the top-left of the visible part of the
					// component.
					_codeManager.getRelevantPopup().show(comp.getJComponent(), visibleRect.x, visibleRect.y);
				}
				else
				{
					_codeManager.getRelevantPopup().show(comp.getJComponent(), 0, 0);
				}
				e.consume();
				consumed = true;
				break;

			default:
				break;
		}

		// With an FB/LD composite in the range, any other Shift key is swallowed so it cannot
		// change that range piece by piece.
		if (!consumed && !passedOn && ((!_selectionRange.isNull()) && _selectionRange.containsFBorLDComposite()))
		{
			consumed = true;
		}

		return consumed;
	}

	private boolean handleNoMod(KeyEvent e, IEditorComponent comp)
	{
		// pass focus, if clear selection
		boolean consumed = false;

		switch (e.getKeyCode())
		{
			case KeyEvent.VK_PAGE_UP:
				clearSelection();
				doPageUP();
				consumed = true;
				e.consume();
				break;

			case KeyEvent.VK_PAGE_DOWN:
				clearSelection();
				doPageDown();
				consumed = true;
				e.consume();
				break;

			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
				// clear selection without focus passing
				if (!_selectionRange.isNull())
				{
					clearSelection(comp);
				}
				break;

			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
				if (!_selectionRange.isNull())
				{
					clearSelection(comp);
				}
				break;

			case KeyEvent.VK_UP:
				// if first element then pass focus to previous composite.

				if (comp.isFirstElementFocused())
				{
					// Up on the first element of the first composite is consumed without moving
					// anything.
					if (_codeManager.getIndex(comp) != 0)
					{
						clearSelection();
						moveToEndPreviousComponent(comp, true);
					}
					consumed = true;
				}
				else
					clearSelection();

				break;

			case KeyEvent.VK_DOWN:
				clearSelection();
				// if last element then pass focus to next composite.
				if (comp.isLastElementFocused())
				{
					// This comparison is always true for a valid index; reaching the end is
					// handled because moveToStartNextComponent returns false when no composite
					// follows.
					if (_codeManager.getIndex(comp) < _codeManager.getNumIEditorComponents())
					{
						clearSelection();
						moveToStartNextComponent(comp, true);
					}
					consumed = true;
				}
				break;

			default:
				break;
		}
		return consumed;
	}

	private boolean isOnExistingILCalSelection(IEditorComponent comp)
	{
		boolean onCalAfterILSel = false;
		if (comp instanceof ILTextArea)
		{
			IEditorComponent nextComp = getNextComponent(comp);
			if (nextComp != null && nextComp instanceof BlockPanel)
			{
				onCalAfterILSel = true;
			}
		}

		return onCalAfterILSel;
	}

	private boolean isNextComponentAfterCalFBorLD(IEditorComponent comp)
	{
		boolean afterCalFBorLDComp = false;
		IEditorComponent nextComp = getNextComponent(comp);
		if (nextComp != null)
		{
			nextComp = getNextComponent(nextComp);
			if (nextComp != null && !(nextComp instanceof ILTextArea))
			{
				// this composite is after a cal fb or ld
				afterCalFBorLDComp = true;
			}
		}

		return afterCalFBorLDComp;
	}

	private void addToSelectionDown(IEditorComponent comp)
	{
		// An IL area followed by a block panel and then a non-IL composite is treated as one unit:
		// the range covers the block panel and focus skips to the composite after it.
		if (isOnExistingILCalSelection(comp) && isNextComponentAfterCalFBorLD(comp))
		{
			// extend the selection over the following block panel and focus
			// the composite after it
			IEditorComponent nextComp = getNextComponent(comp);

			if (_selectionRange.isNull())
			{
				_selectionRange.updateSelectionRange(comp);
			}

			_selectionRange.updateSelectionRange(nextComp);

			nextComp = getNextComponent(nextComp);
			nextComp.focusFirstElement(false);

			return;
		}

		if (_selectionRange.isNull())
		{
			_selectionRange.updateSelectionRange(comp);
		}

		// check to see if we should select more...
		IEditorComponent nextComp = getNextComponent(comp);

		// so that we just keep updating the selection with the next possible
		// shift+down
		while ((nextComp != null) && !nextComp.focusFirstElement(false))
		{
			nextComp = getNextComponent(nextComp);
		}

		if (nextComp != null)
		{
			_selectionRange.updateSelectionRange(nextComp);
		}

		// With a function block or LD composite in the range, focus goes to the end of the next
		// composite instead of its start.
		if (_selectionRange.containsFBorLDComposite())
		{
			// move focus to the end of the next component
			moveToEndNextComponent(comp, false);
		}
		else
		{
			moveToStartNextComponent(comp, false);
		}
	}

	private void addToSelectionUP(IEditorComponent comp)
	{
		if (_selectionRange.isNull())
		{
			_selectionRange.updateSelectionRange(comp);
		}

		// check to see if we should select more...
		IEditorComponent prevComp = getPreviousComponent(comp);
		// so that we just keep updating the selection with the next possible
		// shift+up
		while ((prevComp != null) && !prevComp.focusLastElement(false))
		{
			prevComp = getPreviousComponent(prevComp);
		}

		if (prevComp != null)
		{
			// An IL text area above is selected over its full text height, line count times line
			// height, so Shift+Up selects all of its lines.
			if (prevComp instanceof ILTextArea)
			{
				ILTextArea ilt = (ILTextArea) prevComp;
				int startyPos = 0;
				// For example, 12 lines of 16 px give an end position of 192.
				int endyPos = ilt.getLineCount() * ilt.getLineHeight();
				_selectionRange.updateSelectionRange(prevComp, startyPos, endyPos);
			}
			else
			{
				_selectionRange.updateSelectionRange(prevComp);
			}
		}
	}

	private void doPageUP()
	{
		JPanel panel = _codeManager.getPanel();
		// compute page up location on the jpanel...
		//
		// Adjust the current Viewport by subtracting 1 screen height
		// on the augmented panel and snap to its enclosed composite
		//
		Rectangle viewport = panel.getVisibleRect();
		int x = viewport.x;
		// The view moves up one height but not above the top; focus then goes to the first
		// composite at or below that point that can focus an element in its visible part.
		int y = Math.max(0, (viewport.y - viewport.height));

		Rectangle newViewport = new Rectangle(x, y, viewport.width, viewport.height);
		panel.scrollRectToVisible(newViewport);
		IEditorComponent comp = _codeManager.getComponentAt(x, y);

		while ((comp != null) && (comp.getJComponent().getVisibleRect() != null)
				&& !comp.focusElementIn(comp.getJComponent().getVisibleRect()))
		{
			int nextIndex = _codeManager.getIndex(comp) + 1;
			if (nextIndex < _codeManager.getNumIEditorComponents())
			{
				comp = _codeManager.getIEditorComponent(nextIndex);
			}
			else
			{
				comp = null;
			}
		}
	}

	private void doPageDown()
	{
		JPanel panel = _codeManager.getPanel();
		Rectangle viewport = panel.getVisibleRect();
		int x = viewport.x;
		// The view moves down one height, but the top is never greater than panel height minus
		// view height, so the view stays inside the panel.
		int y = Math.min((panel.getHeight() - viewport.height), (viewport.y + viewport.height));

		// place down to page -- down
		Rectangle newViewport = new Rectangle(x, y, viewport.width, viewport.height);
		panel.scrollRectToVisible(newViewport);

		// glue to composite
		if ((y + viewport.height) >= panel.getHeight())
		{
			_codeManager.getIEditorComponent(_codeManager.getNumIEditorComponents() - 1).focusLastElement(true);
			return;
		}

		IEditorComponent comp = _codeManager.getComponentAt(x, y);

		while ((comp != null) && (comp.getJComponent().getVisibleRect() != null)
				&& !comp.focusElementIn(comp.getJComponent().getVisibleRect()))
		{
			int nextIndex = _codeManager.getIndex(comp) + 1;
			if (nextIndex < _codeManager.getNumIEditorComponents())
			{
				comp = _codeManager.getIEditorComponent(nextIndex);
			}
			else
			{
				comp = null;
			}
		}
	}

	private void doShiftPageUP(IEditorComponent comp)
	{
		// compute page up location on the jpanel...
		JPanel panel = _codeManager.getPanel();
		Rectangle viewport = panel.getVisibleRect();
		int x = viewport.x;
		int y = Math.max(0, (viewport.y - viewport.height));

		Rectangle newViewport = new Rectangle(x, y, viewport.width, viewport.height);
		panel.scrollRectToVisible(newViewport);
		IEditorComponent selectEndComp = null;
		// A page up that reaches the top anchors the range at the current composite and extends it
		// to the first one.
		if (y == 0)
		{
			selectEndComp = _codeManager.getIEditorComponent(0);

			if ((selectEndComp != null) && (selectEndComp != comp))
			{
				if (_selectionRange.isNull())
				{
					_selectionRange.updateSelectionRange(comp);
				}
				_selectionRange.updateSelectionRange(selectEndComp);
				// only select no focus pass--
				selectEndComp.focusFirstElement(false);
			}
			else if (selectEndComp != null)
			{
				// on the first so focus the first element
				selectEndComp.focusElementIn(selectEndComp.getJComponent().getVisibleRect(), true);
			}
		}
		else
		{
			selectEndComp = _codeManager.getComponentAt(x, y);

			// canFocusElementIn only tests whether an element can take focus, so the search moves
			// nothing until a target is found.
			while ((selectEndComp != null) && (selectEndComp.getJComponent().getVisibleRect() != null)
					&& !selectEndComp.canFocusElementIn(selectEndComp.getJComponent().getVisibleRect()))
			{
				int nextIndex = _codeManager.getIndex(selectEndComp) + 1;
				if (nextIndex < _codeManager.getNumIEditorComponents())
				{
					selectEndComp = _codeManager.getIEditorComponent(nextIndex);
				}
				else
				{
					selectEndComp = null;
				}
			}

			if ((selectEndComp != null) && (selectEndComp != comp))
			{
				if (_selectionRange.isNull())
				{
					_selectionRange.updateSelectionRange(comp);
				}
				_selectionRange.updateSelectionRange(selectEndComp);
			}
			else if ((selectEndComp != null) && _selectionRange.isNull())
			{
				// there is no selection made so doesn't matter whether we make
				// it go up or down !
				selectEndComp.focusElementIn(selectEndComp.getJComponent().getVisibleRect(), true);
			}
		}
	}

	private void doShiftPageDown(IEditorComponent comp)
	{
		IEditorComponent selectEndComp = null;

		JPanel panel = _codeManager.getPanel();
		Rectangle viewport = panel.getVisibleRect();
		int x = viewport.x;
		int y = Math.min((panel.getHeight() - viewport.height), (viewport.y + viewport.height));

		// place down to page -- down
		Rectangle newViewport = new Rectangle(x, y, viewport.width, viewport.height);
		panel.scrollRectToVisible(newViewport);

		// glue to composite
		if ((y + viewport.height) >= panel.getHeight())
		{
			selectEndComp = _codeManager.getIEditorComponent(_codeManager.getNumIEditorComponents() - 1);
			// Inside the last IL area the text itself is selected from the caret to the last
			// character of the last line, without a composite range.
			if ((selectEndComp == comp) && (selectEndComp instanceof ILTextArea))
			{
				// select to the end
				ILTextArea ilTA = (ILTextArea) selectEndComp;
				ModelCoord documentPosition = ilTA.getSelectionStart();
				// For example, with 5 lines and a last line of length 8, the end column is 7 and
				// the end line is 4.
				ModelCoord endPos = new ModelCoord(ilTA.getLineLen(ilTA.getLineCount() - 1) - 1, ilTA
						.getLineCount() - 1, ilTA.getDocument());
				ilTA.select(documentPosition, endPos);
			}
			else
			{
				if (_selectionRange.isNull())
				{
					_selectionRange.updateSelectionRange(comp);
				}
				selectEndComp.focusLastElement(false);
				int startyPos = 0;
				if (selectEndComp instanceof ILTextArea)
				{
					ILTextArea ilt = (ILTextArea) selectEndComp;
					int endyPos = ilt.getLineCount() * ilt.getLineHeight();
					_selectionRange.updateSelectionRange(selectEndComp, startyPos, endyPos);
				}
				else
				{
					_selectionRange.updateSelectionRange(selectEndComp);
				}
			}
			return;
		}

		selectEndComp = _codeManager.getComponentAt(x, y);

		while ((selectEndComp != null) && (selectEndComp.getJComponent().getVisibleRect() != null)
				&& !selectEndComp.canFocusElementIn(selectEndComp.getJComponent().getVisibleRect()))
		{
			int nextIndex = _codeManager.getIndex(selectEndComp) + 1;
			if (nextIndex < _codeManager.getNumIEditorComponents())
			{
				selectEndComp = _codeManager.getIEditorComponent(nextIndex);
			}
			else
			{
				selectEndComp = null;
			}
		}

		if ((selectEndComp != null) && (selectEndComp != comp))
		{
			if (_selectionRange.isNull())
			{
				_selectionRange.updateSelectionRange(comp);
			}
			_selectionRange.updateSelectionRange(selectEndComp);
			selectEndComp.focusElementIn(selectEndComp.getJComponent().getVisibleRect(), false);
		}
		else if ((selectEndComp != null) && _selectionRange.isNull())
		{
			selectEndComp.focusElementIn(selectEndComp.getJComponent().getVisibleRect(), true);
		}
	}

	public boolean moveToStartNextComponent(IEditorComponent comp, boolean updateCaretLocation)
	{
		boolean found = false;

		IEditorComponent nextComp = getNextComponent(comp);
		// skip components that cannot take the focus
		while ((nextComp != null) && !(found = nextComp.focusFirstElement(updateCaretLocation)))
		{
			nextComp = getNextComponent(nextComp);
		}

		return found;
	}

	public boolean moveToEndNextComponent(IEditorComponent comp, boolean updateCaretLocation)
	{
		boolean found = false;

		IEditorComponent nextComp = getNextComponent(comp);
		// skip components that cannot take the focus
		while ((nextComp != null) && !(found = nextComp.focusLastElement(updateCaretLocation)))
		{
			nextComp = getNextComponent(nextComp);
		}

		return found;
	}

	public boolean moveToStartPreviousComponent(IEditorComponent comp, boolean updateCaretLocation)
	{
		boolean found = false;

		IEditorComponent nextComp = getPreviousComponent(comp);
		// skip components that cannot take the focus
		while ((nextComp != null) && !(found = nextComp.focusFirstElement(updateCaretLocation)))
		{
			nextComp = getPreviousComponent(nextComp);
		}

		return found;
	}

	public boolean moveToEndPreviousComponent(IEditorComponent comp, boolean updateCaretLocation)
	{
		boolean found = false;

		IEditorComponent nextComp = getPreviousComponent(comp);
		// skip components that cannot take the focus
		while ((nextComp != null) && !(found = nextComp.focusLastElement(updateCaretLocation)))
		{
			nextComp = getPreviousComponent(nextComp);
		}
		return found;
	}

	private IEditorComponent getNextComponent(IEditorComponent comp)
	{
		IEditorComponent nextComp = null;

		// The order follows the holder box enumeration; the result is null for the last composite
		// or when comp is not found.
		for (Enumeration en = _codeManager.getHolderBox().getEditorComponentEnumeration(); en.hasMoreElements();)
		{
			IEditorComponent tempECom = (IEditorComponent) en.nextElement();
			if (tempECom == comp)
			{
				if (en.hasMoreElements())
				{
					nextComp = (IEditorComponent) en.nextElement();
					break;
				}
				else
				{
					// no more components ... return null
					break;
				}
			}
		}
		return nextComp;
	}

	public IEditorComponent getPreviousComponent(IEditorComponent comp)
	{
		IEditorComponent prevComp = null;
		IEditorComponent tempECom = null;

		for (Enumeration en = _codeManager.getHolderBox().getEditorComponentEnumeration(); en.hasMoreElements();)
		{
			tempECom = (IEditorComponent) en.nextElement();
			if (tempECom == comp)
			{
				// The first composite has no predecessor and gives null.
				if (prevComp != null)
				{
					return prevComp;
				}

				// no previous component ... return null
				return null;
			}
			prevComp = tempECom;
		}
		return null;
	}

	/**
	 * Tracks the focused component and notifies the registered listener.
	 * 
	 * @param e
	 * @param comp2
	 * @return always false
	 */
	public boolean handleFocusEvent(FocusEvent e, IEditorComponent comp2)
	{
		boolean consumed = false;

		if (e.getID() == FocusEvent.FOCUS_LOST)
		{
			// Temporary focus loss, for example to a popup, keeps the focused component, so
			// selection commands still find their target.
			if (!e.isTemporary())
			{
				_focusedComponent = null;

				if (_listener != null)
				{
					_listener.compositeFocusLost(comp2, 1);
				}
			}
		}
		else if (e.getID() == FocusEvent.FOCUS_GAINED)
		{
			_focusedComponent = comp2;

			if (_listener != null)
			{
				_listener.compositeFocusGained(comp2, 1);
			}
		}
		return consumed;
	}

	/**
	 * @return true if any component has a selection
	 */
	public boolean isSelection()
	{
		boolean isSelected = false;
		int count = 0;

		for (Enumeration en = _codeManager.getIEditorComponentEnumeration(); en.hasMoreElements()
				&& !isSelected;)
		{
			IEditorComponent comp = (IEditorComponent) en.nextElement();
			isSelected |= comp.getSelMan().isSelection();
			count++;
		}

		return isSelected;
	}

	public IEditorComponent getSelectionTop()
	{
		IEditorComponent compResult = null;

		int count = 0;
		for (Enumeration en = _codeManager.getIEditorComponentEnumeration(); en.hasMoreElements();)
		{
			IEditorComponent comp = (IEditorComponent) en.nextElement();
			if (comp.getSelMan().isSelection())
			{
				compResult = comp;
				break;
			}
			count++;
		}

		return compResult;
	}

	/**
	 * @return true if more than one component has a selection
	 */
	public boolean isMultiSelection()
	{
		boolean isFirstSel = false;
		boolean isMultiSelect = false;

		int count = 0;
		for (Enumeration en = _codeManager.getIEditorComponentEnumeration(); en.hasMoreElements()
				&& !isMultiSelect;)
		{
			IEditorComponent comp = (IEditorComponent) en.nextElement();

			// if already had a selection then mark multiSelection true
			if (isFirstSel)
			{
				isMultiSelect |= comp.getSelMan().isSelection();
			}
			isFirstSel |= comp.getSelMan().isSelection();

			count++;
		}

		return isMultiSelect;
	}

	/**
	 * identifies whether more than one block panel is selected
	 * 
	 * @return
	 */
	public boolean isMultiBlockPanelSelection()
	{
		int selections = 0;
		Enumeration en = _codeManager.getIEditorComponentEnumeration();
		if (en != null)
		{
			IEditorComponent comp;
			int count = 0;
			while (en.hasMoreElements())
			{
				comp = (IEditorComponent) en.nextElement();
				if (comp instanceof BlockPanel && comp.getSelMan().isSelected())
				{
					selections++;
				}
				count++;
			}
		}
		return selections > 1;
	}

	/**
	 * Cancels the panel selections.
	 */
	public void clearSelection()
	{
		clearSelection(null);
	}

	public void setVirtualSelection(CompositePosition start, CompositePosition end)
	{

	}

	public CompositeSelectionRange getSelectionRange()
	{
		return _selectionRange;
	}

	private boolean isCompositeSelection()
	{
		return !_selectionRange.isNull();
	}

	/**
	 * Returns the position relative to the composite at the given position
	 * 
	 * @param yPos
	 * @return
	 */
	private CompositeYCoord getYPosRelativeToComposite(int yPos)
	{

		// The composite is looked up at x = 0; the bar only supplies a y coordinate.
		IEditorComponent comp = _codeManager.getComponentAt(0, yPos);
		assert (comp != null);
		if (comp == null || comp.getJComponent() == null)
		{
			return null;
		}

		int startPosOfComposite = comp.getJComponent().getLocation().y;
		return new CompositeYCoord(comp, yPos, startPosOfComposite);
	}

	private void performMultiDrag(MouseEvent evt, IEditorComponent comp)
	{
		JPanel panel = _codeManager.getPanel();
		JComponent compjcom = comp.getJComponent();
		int index = _codeManager.getIndex(comp);

		Point jpanelPoint = SwingUtilities.convertPoint(compjcom, evt.getPoint(), panel);

		// keep the x position within the panel
		int xPosRelativeToJPanel = Math.min(Math.max(0, (int) jpanelPoint.getX()), panel.getPreferredSize().width);

		IEditorComponent newComp = _codeManager.getComponentAt(xPosRelativeToJPanel, (int) jpanelPoint.getY());

		if (newComp == null)
		{
			return;
		}

		if (_selectionRange.isNull())
		{
			_selectionRange.updateSelectionRange(comp);
		}

		// compute the yofs...
		int newCompStartY = (int) jpanelPoint.getY() - newComp.getJComponent().getLocation().y;

		// A pointer above the top of the composite it hits gives a negative offset and is ignored
		// rather than extending the range.
		if (newCompStartY < 0)
		{
			// ignore
			return;
		}

		_selectionRange.updateSelectionRange(newComp, xPosRelativeToJPanel, newCompStartY);

		int newCompIndex = _codeManager.getIndex(newComp);

		// The event is converted into the new composite's coordinates; the rectangle and scroll
		// calculations below depend on that.
		evt = SwingUtilities.convertMouseEvent(comp.getJComponent(), evt, newComp.getJComponent());

		_codeManager.getHolderBox().clearSelectionRect();
		int rectX, rectY, rectW, rectH;

		// going down
		if (newCompIndex > index)
		{
			// Going down, the rectangle's top is the drag origin in panel coordinates and the
			// height runs to the pointer; going up the pointer is the top, so the height stays
			// positive.
			rectX = Math.min(_dragOrigin.x + comp.getJComponent().getX(), (evt.getX() + newComp
					.getJComponent().getX()));
			rectY = _dragOrigin.y + comp.getJComponent().getY();
			rectW = Math.max((evt.getX() - _dragOrigin.x), (_dragOrigin.x - evt.getX()));
			rectH = ((evt.getY() + newComp.getJComponent().getY()) - rectY);
		}
		else
		{
			rectX = Math.min(_dragOrigin.x + comp.getJComponent().getX(), (evt.getX() + newComp
					.getJComponent().getX()));

			rectY = evt.getY() + newComp.getJComponent().getY();

			rectW = Math.max((evt.getX() - _dragOrigin.x), (_dragOrigin.x - evt.getX()));

			rectH = (_dragOrigin.y + comp.getJComponent().getY()) - (rectY);
		}

		_codeManager.getHolderBox().setSelectionRect(rectX, rectY, rectW, rectH);

		// evt has been recomputed in relation to this
		newComp.getJComponent().scrollRectToVisible(new Rectangle(evt.getX(), evt.getY(), 5, 5));

		// focus rather than select the code-block
		newComp.getJComponent().requestFocusInWindow();

	}

	private void performKeyboardMultiSelection(IEditorComponent from, IEditorComponent to)
	{
		final int fromIndex = _codeManager.getIndex(from);
		final int toIndex = _codeManager.getIndex(to);

		int startIndex = fromIndex;
		// Every composite between both ends, inclusive, is marked, in either direction.
		int i = Math.min(startIndex, toIndex);
		int max = Math.max(startIndex, toIndex);

		for (; i <= max; i++)
		{
			IEditorComponent comp = _codeManager.getIEditorComponent(i);
			// maybe hierarchy not in place yet...
			if (comp != null)
			{
				comp.getSelMan().setAsMultipleSelection();
			}
		}

	}

	private void performMultiSelection(int startx, int starty, int endx, int endyPos, boolean tostart)
	{
		IEditorComponent startComp = null;
		IEditorComponent endComp = null;

		startx = Math.max(0, startx);
		// Negative x values are raised to 0 so the lookup stays inside the panel; a missing
		// composite falls back to the first or the last one.
		endx = Math.max(0, endx);

		startComp = _codeManager.getComponentAt(startx, starty);
		endComp = _codeManager.getComponentAt(endx, endyPos);

		if (startComp == null)
		{
			startComp = _codeManager.getIEditorComponent(0);
		}

		if (endComp == null)
		{
			endComp = _codeManager.getIEditorComponent(_codeManager.getNumIEditorComponents() - 1);
		}

		IEditorComponent compToDrag;
		int yDragPos;

		if (tostart)
		{
			compToDrag = endComp;
			yDragPos = endyPos;
		}
		else
		{
			compToDrag = startComp;
			yDragPos = starty;
		}

		if (compToDrag != null)
		{
			int compToBarPos = compToDrag.getJComponent().getLocation().y;
			CompositeYCoord compToDCoord = new CompositeYCoord(compToDrag, yDragPos, compToBarPos);
			// The end x is passed whichever end is being dragged.
			_selectionRange.updateSelectionRange(compToDrag, endx, compToDCoord.getYPosRelativeToComposite());
		}
	}

	/**
	 * Clears the selection bar and the selections of the components; the given
	 * component keeps its own selection.
	 * 
	 * @param comp
	 */
	private void clearSelection(IEditorComponent comp)
	{
		// The given composite loses only its full-composite flag; its own inner selection stays,
		// which is how a plain click keeps the new caret.
		if (comp != null)
		{
			comp.getSelMan().clearFullCompositeSelectionState();
		}

		_selectionRange.setToNull();
		_selectionRange.disableBarDrivenSelectionMode();
		// This requires setSelectionBar to have been called before any selection is cleared.
		_selectionBar.clearSelectionBar();

		int count = 0;
		for (Enumeration iterator = _codeManager.getIEditorComponentEnumeration(); iterator.hasMoreElements();)
		{
			IEditorComponent comp2 = (IEditorComponent) iterator.nextElement();

			// Without a given composite, each component cancels its own selection as well as its
			// selection manager's.
			if (comp == null)
			{
				comp2.cancelSelection();
				comp2.getSelMan().clearSelection();
			}
			else if (comp != comp2)
			{
				comp2.getSelMan().clearSelection();
			}

			count++;
		}

	}

	/**
	 * starts the scroll timer, which fires every 100 ms
	 * 
	 * @param startPoint
	 * @param currentPoint
	 * @param jpanelOffX
	 * @param jpanelOffY
	 */
	public void startTimer(Point startPoint, Point currentPoint, int jpanelOffX, int jpanelOffY)
	{
		_timerOffsY = jpanelOffY;
		_timerOffsX = jpanelOffX;
		_startPoint = startPoint;
		_currentPoint = currentPoint;
		_timer.start();
	}

	/**
	 * Holds a y position relative to a composite and the composite's offset
	 * in the container
	 */
	class CompositeYCoord
	{
		private IEditorComponent _comp;
		private int _yPos;
		private int _startPosOfComposite;

		public CompositeYCoord(IEditorComponent comp, int yPosOfBarHit, int startPosOfComposite)
		{
			_comp = comp;
			// The y position is stored relative to the composite: a bar hit at 250 on a composite
			// starting at 200 gives 50.
			_yPos = yPosOfBarHit - startPosOfComposite;
			_startPosOfComposite = startPosOfComposite;
		}

		public IEditorComponent getComp()
		{
			return _comp;
		}

		public int getYPosRelativeToComposite()
		{
			return _yPos;
		}

		public int translateYCoordToContainer(int yCoord)
		{
			return _startPosOfComposite + yCoord;
		}
	}

	/**
	 * Focuses a composite and selects the given position once the focus has
	 * been gained
	 */
	class FocusComp implements Runnable
	{
		private IEditorComponent _comp;
		private IPosition _newPos;

		public FocusComp(IPosition newPos, IEditorComponent comp)
		{
			_newPos = newPos;
			_comp = comp;
		}

		@Override
		public void run()
		{
			// this selects the composite
			CompFocusAdapter adapt = new CompFocusAdapter(_newPos, _comp);
			_comp.getJComponent().addFocusListener(adapt);
			_comp.getJComponent().requestFocusInWindow();
		}
	}

	class FullCompFocusAdapter extends FocusAdapter
	{
		private IEditorComponent _comp;

		public FullCompFocusAdapter(IEditorComponent comp)
		{
			_comp = comp;
		}

		@Override
		public void focusGained(FocusEvent e)
		{
			// The whole component is selected on the first focus gain only.
			_selectionRange.updateSelectionRangeSelectEntireComponent(_comp);
			_comp.getJComponent().removeFocusListener(this);
		}

		@Override
		public void focusLost(FocusEvent e)
		{

		}
	}

	/**
	 * Selects the given position when the component gains the focus, then
	 * removes itself
	 */
	class CompFocusAdapter extends FocusAdapter
	{
		private IPosition _newPos;
		private ICompositeSelectionManager _compSelMan;
		private JComponent _comp;

		public CompFocusAdapter(IPosition newPos, IEditorComponent comp)
		{
			_newPos = newPos;
			_comp = comp.getJComponent();
			_compSelMan = comp.getSelMan();
		}

		@Override
		public void focusGained(FocusEvent e)
		{
			// The listener removes itself so later focus gains do not select the position again.
			_compSelMan.select(_newPos);
			_comp.removeFocusListener(this);
		}

		@Override
		public void focusLost(FocusEvent e)
		{

		}
	}

	/**
	 * Scrolls the code view while dragging outside of the visible area and
	 * updates the drag selection
	 */
	class TimerListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			boolean tostart = false;

			Rectangle viewport = _codeManager.getPanel().getVisibleRect();

			// Auto-scroll stops once the viewport reaches the panel edge it is moving toward, or
			// when there is no vertical offset; a purely horizontal drag outside the view never
			// scrolls.
			if (_timerOffsY > 0 && (viewport.y + viewport.height >= _codeManager.getPanel().getHeight()))
			{
				_timer.stop();
				return;
			}
			else if (_timerOffsY < 0 && (viewport.y <= 0))
			{
				_timer.stop();
				return;
			}
			else if (_timerOffsY == 0)
			{
				_timer.stop();
				return;
			}

			// The offset is how far the mouse lies outside the visible rect, so scrolling speeds
			// up with distance: 30 px below the bottom edge moves the view 30 px every 100 ms
			// tick.
			viewport.y += _timerOffsY;
			viewport.x += _timerOffsX;

			// uses the code manager scroll pane
			_codeManager.getPanel().scrollRectToVisible(viewport);
			// scroll after compute the location...
			int maxxcoord = _codeManager.getPanel().getWidth();
			int maxycoord = _codeManager.getPanel().getHeight();

			// The virtual drag point moves by the same offset as the view and is clamped to the
			// panel bounds, so the rubber band can never extend past the panel.
			_currentPoint.y = Math.max(0, _currentPoint.y + _timerOffsY);
			_currentPoint.y = Math.min(maxycoord, _currentPoint.y);

			_currentPoint.x = Math.max(0, _currentPoint.x + _timerOffsX);
			_currentPoint.x = Math.min(maxxcoord, _currentPoint.x);

			// tostart is true when dragging downward; performMultiSelection then extends the range
			// at the end point rather than the start point.
			if (_currentPoint.y >= _startPoint.y)
			{
				tostart = true;
			}

			int py = 0;
			int ph = 0;

			// The rectangle is normalised so width and height are never negative: start (10,200)
			// and current (40,120) give x=10, y=120, w=30, h=80.
			if (_currentPoint.y >= _startPoint.y)
			{
				py = _startPoint.y;
				ph = _currentPoint.y - py;
			}
			else
			{
				py = _currentPoint.y;
				ph = _startPoint.y - py;
			}

			int px = 0;
			int pw = 0;

			if (_currentPoint.x >= _startPoint.x)
			{
				px = _startPoint.x;
				pw = _currentPoint.x - px;
			}
			else
			{
				px = _currentPoint.x;
				pw = _startPoint.x - px;
			}

			px = Math.max(0, px);
			py = Math.max(0, py);
			// Width and height are trimmed so the rectangle ends at the panel's right and bottom
			// edges.
			pw = Math.min(pw, _codeManager.getPanel().getWidth() - px);
			ph = Math.min(ph, _codeManager.getPanel().getHeight() - py);

			_codeManager.getHolderBox().setSelectionRect(px, py, pw, ph);

			performMultiSelection(px, py, px + pw, py + ph, tostart);
		}
	}
}
