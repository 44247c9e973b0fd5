package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.VerticalCoords;
import com.dravera.ie.iec.gui.editor.codeblock.common.DefaultVirtualPrinting;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.IProgramElementsActions;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.FBGraphicsFactory;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.powerflow.FBPowerFlowView;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIBlock;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIConn;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNISlot;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelection;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelectionList;
import com.dravera.ie.iec.gui.middletiermodel.IPflowData;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupModel;
import com.dravera.ie.swing.ldda.LddaLineConnectionSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class is the default implementation of the {@link IPGContainer} interface for
 * the FB graphical representation.
 */
public class FBComponent extends CompositeContainer implements IFBComponentProvider, IPowerFlowComponent {

  /**
   * Sets the text highlighted state whenever a block becomes selected.
   */
  private class SelectionListener implements ISelectionListener {

    public void handleSelectionEvent(SelectionEvent e) {
      if (e.getSource().isSelected()) {
        PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
      }
    }
  }

  /**
   * Selection listener registered on the CAL blocks. It currently does nothing.
   */
  private class LinkedCalListener implements ISelectionListener {

    /**
     * @see com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener#handleSelectionEvent(com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent)
     */
    public void handleSelectionEvent(SelectionEvent e) {
    }
  }

  /**
   * Focus adapter.   On focus gained, this sets the focus on the first function block.
   *  On focus lost, it clears the current selection (unless focus is transfering inside
   * the FBComponent).
   */
  private class FBFocusAdapter implements FocusChangeListener {

    public void focusGained(FocusChangedEvent e) {
      repaintRealOwner();
      if (!e.isTemporary()) {
        focusFirstFunctionBlock();
      }
    }

    public void focusLost(FocusChangedEvent e) {
      if (!e.isTemporary() && e.getFocusGainedComponent() != null && !CodeBlockUtils.isDescendingFrom(e.getFocusGainedComponent(), FBComponent.this)) {
        getSelMan().clearSelection();
      }
      repaintRealOwner();
    }

    /**
     * Sorts the incoming event and calls the appropriate submethod.
     */
    public void FocusChanged(FocusChangedEvent e) {
      if (e.getFocusLostComponent() == FBComponent.this) {
        focusLost(e);
      } else if (e.getFocusGainedComponent() == FBComponent.this) {
        focusGained(e);
      }
    }
  }

  /**
   * Creates the {@link FBComponent} for the given composite and sets up its blocks.
   */
  public FBComponent(IEditorComponent editor, ICompositeFB model, DefaultContainer container) {
    super(editor, container);
    _composite = model;
    _linkedCalListener = new LinkedCalListener();
    setFocusable(true);
    init();
  }

  /**
   * Init creates all base necessities for the fb interface to work (like layout manager, keyInput handler, etc.).
   */
  private void init() {
    FBLayoutManager lm = new FBLayoutManager(this);
    _mouseHandler = new FBMouseInputHandler(this);
    _documentListener = new FBTextDocumentListener(this);
    _operationActionHandler = new FBOperationActionHandler(this);
    _powerFlowView = new FBPowerFlowView(this);
    setPGLayoutManager(lm);
    _keyHandler = new FBKeyboardInputHandler(this, lm);
    super.addPGMouseEventListener(_mouseHandler);
    addFocusChangeListener(new FBFocusAdapter());
    setupBlocks();
  }

  /**
   * @see java.awt.Component#addNotify()
   */
  public void addNotify() {
    super.addNotify();
    doLayout();
  }

  /**
   * Overwritten method from {@link CompositeContainer}. Creates an FBSelectionManager
   * 
   * @return an FBSelectionManager
   */
  protected ICompositeSelectionManager createSelectionManager() {
    return new FBSelectionManager(this);
  }

  /**
   * Creates the block models and their graphical entities from the composite model
   * and adds them to this FBComponent.
   */
  private void setupBlocks() {
    _calBlock = null;
    _isStandAlone = false;
    if (_composite != null) {
      // Both the block array and the ID map are filled from the model's block list in the same
      // order, so later code can index _blocks by list position and also look blocks up by ID.
      List blocks = _composite.getModel(false).get_Model().getFBBlockList();
      // When _composite is null this array is never assigned, so the loops after this block only
      // work if _blocks already holds an array from an earlier setup.
      _blocks = new FBBlockModel[blocks.size()];
      SelectionListener selListener = new SelectionListener();
      for (int i = 0; i < blocks.size(); i++) {
        IFBJNIBlock block = (IFBJNIBlock) blocks.get(i);
        // The key handler is passed twice, filling two separate listener parameters of the block
        // model.
        _blocks[i] =
          new FBBlockModel(
            block,
            this,
            _keyHandler,
            _documentListener,
            _keyHandler,
            (FBSelectionManager) getSelMan(),
            selListener);
        IFBGraphicsComponent g = FBGraphicsFactory.getInstance().createGraphic(block.get_BlockType(), this, _blocks[i]);
        _blocks[i].setGraphics(g);
        // Register the linked CAL listener on CAL blocks
        if (_blocks[i].getType() == 43 || _blocks[i].getType() == 51) {
          g.addSelectionListener(_linkedCalListener);
          _calBlock = _blocks[i];
        }
        g.addPGMouseEventListener(_mouseHandler);
        g.setFBKeyListener(_keyHandler);
        g.setFocusable(true);
        g.addSelectionListener(selListener);

        _blockIDMap.put(new Integer(block.get_ID()), _blocks[i]);

        // check whether any block is a stand-alone element
        if (!_isStandAlone) {
          _isStandAlone = IProgramElementsActions.singleton.getInstance().isStandAloneElementForLanguage((short) 3, block.get_BlockType());
        }

        add(g);
      }
    }
    // Connections can only be resolved once every block exists and is in _blockIDMap, because an
    // input slot may refer to a block that comes later in the list.
    connectBlocks();
    // Path finder values are set up only after connectBlocks, so the connections are already known
    // when they are computed.
    for (int i = 0; i < _blocks.length; i++) {
      _blocks[i].initPathFinderValues();
    }
    // propagate any previous listeners down the chain
    for (int i = 0; i < _mouseListeners.size(); i++) {
      PGMouseEventListener l = (PGMouseEventListener) _mouseListeners.get(i);
      if (l != _mouseHandler)
        addListenerToChildren(this, l);
    }
  }

  /**
   * Connects all of the blocks together.
   */
  private void connectBlocks() {
    for (int blockIndex = 0; blockIndex < _blocks.length; blockIndex++) {
      FBSlot slots[] = _blocks[blockIndex].getSlotsIn();
      for (int inputIndex = 0; slots != null && inputIndex < slots.length; inputIndex++) {
        if (slots[inputIndex].getNumConnections() > 0) {
          int connectedBlockID = slots[inputIndex].getConnectedBlockID();
          // The connected block is assumed to be in the map; an ID with no block leads to a
          // NullPointerException on the next line.
          FBBlockModel connectedBlock = (FBBlockModel) _blockIDMap.get(new Integer(connectedBlockID));
          // Slot type 1 is the output side, as it is throughout this class.
          int connectedSlotIndex = FBBlockUtils.getConnectedSlot(connectedBlock, _blocks[blockIndex], (byte) 1);
          FBSlot outputSlot = (FBSlot) connectedBlock.getSlot((byte) 1, connectedSlotIndex);
          // With fan-out, one output slot holds several connections. Each input slot takes the
          // next unused one for its own block ID, so two inputs of the same block wired to the
          // same output get separate connections.
          FBBlockConnection c =
            outputSlot.getNextFreeConnectionForBlockID(
              slots[inputIndex].getBlock().getID());
          // If no free connection is left, the input slot stays unconnected in the view even
          // though it reports connections.
          if (c != null) {
            c.setInputSlot(slots[inputIndex]);
            slots[inputIndex].addConnection(c);
            c.addPGMouseEventListener(_mouseHandler);
            add(c);
          }
        }
      }
    }
  }

  public String toString() {
    String s = "FBComponent [\n";
    if (_blocks != null) {
      for (int i = 0; i < _blocks.length; i++) {
        FBBlockModel b = _blocks[i];
        if (b != null) {
          s += "   block " + i + ": " + b.toString() + "\n";
        }
      }
    }
    s += "]";
    return s;
  }

  /**
   * Updates the text data of the blocks from the composite model.
   */
  public void updateModel() {
    if (_composite != null) {
      List blocks = _composite.getModel(false).get_Model().getFBBlockList();
      // _blocks[tmp] is indexed by model position, so a model with more blocks than the view
      // throws ArrayIndexOutOfBoundsException.
      for (int tmp = 0; tmp < blocks.size(); tmp++) {
        IFBJNIBlock block = (IFBJNIBlock) blocks.get(tmp);
        // The view and the model are assumed to list blocks in the same order. With assertions
        // disabled, a mismatch is silently skipped by the check below instead of updating the
        // wrong block.
        assert (block.get_ID() == _blocks[tmp].getID());
        if (block.get_ID() == _blocks[tmp].getID()) {
          _blocks[tmp].setNewTextData(block.get_DataList());
        }
      }
    }
    // Text changes can resize blocks, so the layout is revalidated and the real owner validated
    // before the repaint.
    revalidate();
    getRealOwner().validate();
    repaintRealOwner();
  }
  
  /**
   * Checks and updates the focused text area of every block.
   */
  public void checkAndUpdateFocusedTextArea() {
    for (int i = 0; i < _blocks.length; ++i) {
      _blocks[i].checkAndUpdateFocusedTextArea();
    }
  }

  public final FBBlockModel[] getBlocks() {
    return _blocks;
  }

  /***************************************************************************
   * A more detailed <code>paint</code> method. In debug mode it first draws rectangles for all
   * rows and columns expanded to the size of the allocated space. It then calls a paint method
   * on all of the individual components. Afterwards, in debug mode, the path finding data and
   * the bounds of each block are drawn.
   * 
   * @param g   The Graphics context.
   **************************************************************************/
  public void paint(Graphics g) {
    if (isCompoundPainting()) {
      return;
    }
    if (DEBUG_MODE) {
      FBLayoutManager lm = (FBLayoutManager) getPGLayoutManager();
      g.setColor(new Color(230, 230, 230));
      // The four fills shade the top, left, bottom and right margins given by the layout manager.
      g.fillRect(0, 0, getWidth() - 1, lm.getTopOffset());
      g.fillRect(
        0,
        lm.getTopOffset(),
        lm.getLeftOffset(),
        getHeight() - 1 - lm.getTopOffset());
      g.fillRect(
        lm.getLeftOffset(),
        getHeight() - 1 - lm.getBottomOffset(),
        getWidth() - 1 - lm.getLeftOffset(),
        lm.getBottomOffset());
      g.fillRect(
        getWidth() - 1 - lm.getRightOffset(),
        lm.getTopOffset(),
        lm.getRightOffset(),
        getHeight() - 1 - lm.getTopOffset() - lm.getBottomOffset());
      g.setColor(new Color(160, 160, 160));
      int cumulativeHeight = lm.getTopOffset();
      for (int i = 0; i < lm.getNumRows(); i++) {
        // Rows or columns with zero size are skipped, so no duplicate grid lines are drawn for
        // them.
        if (lm.getRowHeight(i) > 0) {
          cumulativeHeight += lm.getRowHeight(i);
          g.drawLine(0, cumulativeHeight, getWidth() - 1, cumulativeHeight);
        }
      }
      g.setColor(new Color(160, 160, 160));
      int cumulativeWidth = lm.getLeftOffset();
      for (int i = 0; i < lm.getNumColumns(); i++) {
        if (lm.getColWidth(i) > 0) {
          cumulativeWidth += lm.getColWidth(i);
          g.drawLine(cumulativeWidth, 0, cumulativeWidth, getHeight() - 1);
        }
      }
      if (hasFocus()) {
        g.setColor(Color.BLUE);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      }
    }
    // The debug overlays below are drawn after the children so that they appear on top of the
    // blocks.
    super.paint(g);
    if (DEBUG_MODE) {
      //
      // 1. Draw the rectangle for debugging the paths.
      // 2. Draw Dots for debugging the paths.
      Vector rects = ((FBLayoutManager) this.getPGLayoutManager()).getLddaEngineAdapter().ldaWorkspace.getRectangles();
      for (Iterator it = rects.iterator(); it.hasNext();) {
        Rectangle2D r = (Rectangle2D) it.next();
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(new Color(0, 255, 0, 96));
        g2.fillRect((int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight());
      }
      //
      // Draw RECTANGLES for all individual components
      //
      for (int i = 0; i < _blocks.length; ++i) {
        Rectangle2D r = _blocks[i].getGraphics().getBounds();
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(new Color(0, 0, 255, 40));
        g2.fillRect((int) r.getX(), (int) r.getY(), (int) r.getWidth(), (int) r.getHeight());
      }
      //
      //  DRAW LINES
      //
      Graphics2D g2 = (Graphics2D) g;
      Stroke oldStroke = g2.getStroke();
      // This is a dashed 1-pixel stroke with a 2-pixel dash. It is restored afterwards so the dots
      // and any later painting are not drawn dashed.
      g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 2 }, 1));
      g2.setColor(Color.GREEN);
      FBLddaEngineAdapter adap = ((FBLayoutManager) this.getPGLayoutManager()).getLddaEngineAdapter();
      for (int i = 0; i < adap.__lines.size(); ++i) {
        g2.draw((Line2D) adap.__lines.get(i));
      }
      g2.setStroke(oldStroke);
      g2.setColor(Color.MAGENTA);
      for (int i = 0; i < adap.__dots.size(); ++i) {
      Point2D d = (Point2D) adap.__dots.get(i);
        // Each path-finding dot is drawn as a short vertical tick, 4 pixels tall.
        g2.drawLine((int) (d.getX()), (int) d.getY() - 2, (int) (d.getX()), (int) d.getY() + 2);
      }
    }
  }

  /**
   * During the compound painting process for the diagram component, only the
   * parent of the display component has to be repainted.  So at the level 
   * of the function block component, repaint() (and paint() ) will do nothing when 
   * in compound painting mode.
   * @return is in compound painting mode?
   */
  public boolean isCompoundPainting() {
    return _isCompoundPainting;
  }

  /**
   * During the compound painting process for the diagram component, only the
   * parent of the display component has to be repainted.  So at the level 
   * of the function block component, repaint() (and paint() ) will do nothing when 
   * in compound painting mode.
   * @param isCompoundPainting
   */
  public void setCompoundPainting(boolean isCompoundPainting) {
    _isCompoundPainting = isCompoundPainting;
    // Switching compound painting off triggers one repaint, so all the changes made while it was
    // on become visible together.
    if (!_isCompoundPainting) {
      repaint();
    }
  }

  public boolean doesModelContain(short type) {
    boolean isPresent = false;
    for (int i = 0; i < _blocks.length && !isPresent; i++) {
      if (_blocks[i].getType() == type) {
        isPresent = true;
      }
    }
    return isPresent;
  }

  /**
   * During the compound painting process for the diagram component, only the
   * parent of the display component has to be repainted.  So at the level 
   * of the function block component, repaint() (and paint() ) will do nothing
   * when in compound painting mode.
   * 
   * @see java.awt.Component#repaint()
   */
  public void repaint() {
    // Repaint requests are dropped while compound painting is on. A caller must turn it off again,
    // which repaints, or the changes stay invisible.
    if (!_isCompoundPainting) {
      super.repaint();
    }
  }

  protected void selectComponentsInRectangle(Rectangle r) {
    selectBlocksInRectangle(r);
  }

  /**
   * Selects all blocks that intersect the selection rectangle, except input type blocks.
   * 
   * @param r
   *          The selection rectangle.
   */
  private void selectBlocksInRectangle(Rectangle r) {
    if (r != null) {
      // Selection changes are batched: compound painting suppresses a repaint for every add, and
      // the false call at the end repaints once.
      setCompoundPainting(true);
      FBSelectionManager selMan = (FBSelectionManager) getSelMan();
      selMan.clearSelection();
      for (int i = 0; i < _blocks.length; i++) {
        IFBGraphicsComponent blockGraphics = _blocks[i].getGraphics();
        // The selection rectangle is moved into the block's own coordinates, because
        // getUpdatedFBRectangle is relative to the block graphic.
        if (blockGraphics.getUpdatedFBRectangle().intersects(
          r.x - blockGraphics.getX(),
          r.y - blockGraphics.getY(),
          r.width,
          r.height)) {
          // Input type blocks are left out of rubber-band selection here.
          // selectAllComponentsInRectangle includes them, together with their output slot.
          if (!FBBlockUtils.isInputType(_blocks[i].getType())) {
            selMan.addToSelection(blockGraphics);
          }
        }
      }
      setCompoundPainting(false);
    }
  }

  /**
   * Selects the blocks, slots and connections that intersect the selection rectangle.
   */
  private void selectAllComponentsInRectangle(Rectangle r) {
    if (r != null) {
      // The clone is only used to get a Rectangle of the same type; its bounds are overwritten for
      // each slot.
      Rectangle slotRect = (Rectangle) (r.clone());
      slotRect.setBounds(0, 0, 0, 0);
      setCompoundPainting(true);
      FBSelectionManager selMan = (FBSelectionManager) getSelMan();
      selMan.clearSelection();
      for (int i = 0; i < _blocks.length; i++) {
        //
        // First check if the function block has to be selected.        
        //
        IFBGraphicsComponent blockGraphics = _blocks[i].getGraphics();
        if (blockGraphics.getUpdatedFBRectangle().intersects(
          r.x - blockGraphics.getX(),
          r.y - blockGraphics.getY(),
          r.width,
          r.height)) {
          selMan.addToSelection(blockGraphics);
          if (FBBlockUtils.isInputType(_blocks[i].getType())) {
            selMan.addToSelection(_blocks[i].getSlot((byte) 1, 0));
          }
        }
        //
        // Now we select the connection paths if they intersect with the rectangle.
        // Also we are selecting the non-slot function blocks that are connected to this path.
        //
        Iterator it;
        FBSlot inSlot;
        it = _blocks[i].getInputSlots();
        while (it.hasNext()) {
          inSlot = (FBSlot) it.next();
          Rectangle slotBounds = inSlot.getBounds();
          slotRect.setBounds(slotBounds);
          // Slot bounds are relative to the parent block, so they are moved into this container's
          // coordinates before being compared with r.
          slotRect.translate(inSlot.getParent().getX(), inSlot.getParent().getY());
          if (inSlot.getNumConnections() > 0) {
            if (slotRect.intersects(r)) {
              selMan.addToSelection(inSlot);
            }
            //
            // If connection paths is selected, then also select the connected 
            // slot or connected output function block if the output function block 
            // returned by *.getOutputBlock is an input type.
            //
            if (inSlot.getConnection(0).isIntersecting(r)) {
              selMan.addToSelection(inSlot.getConnection(0));
              FBBlockModel outputBlock = inSlot.getConnection(0).getOutputSlot().getBlock();
              if (FBBlockUtils.isInputType(outputBlock.getType())) {
                selMan.addToSelection(outputBlock.getGraphics());
              } else {
                // Here the output slot is only marked selected and is not added to the selection
                // manager. The second argument is false.
                inSlot.getConnection(0).getOutputSlot().setSelected(true, false);
              }
            }
          }
        }
        FBSlot outSlot;
        it = _blocks[i].getOutputSlots();
        while (it.hasNext()) {
          outSlot = (FBSlot) it.next();
          Rectangle slotBounds = outSlot.getBounds();
          slotRect.setBounds(slotBounds);
          slotRect.translate(outSlot.getParent().getX(), outSlot.getParent().getY());
          if (slotRect.intersects(r)) {
            selMan.addToSelection(outSlot);
          }
          if (outSlot.getNumConnections() > 0) {
            for (int j = 0; j < outSlot.getNumConnections(); j++) {
              if (outSlot.getConnection(j).isIntersecting(r)) {
                selMan.addToSelection(outSlot.getConnection(j));
              }
            }
          }
        }
      }
      setCompoundPainting(false);
    }
  }

  
  /**
   * Removes all previous ui components and reinitializes the component to generate fresh blocks.
   */
  void fullRefresh() {
    ((FBLayoutManager) getPGLayoutManager()).invalidateLayout();
    // cleanup has to run before setupBlocks, which adds new children and fills _blockIDMap again.
    cleanup();
    setupBlocks();
    revalidate();
    getRealOwner().validate();
    repaintRealOwner();
  }

  /**
   * Updates and validates the CAL instance address of the CAL block.
   */
  void validateCal() {
    for (int i = 0; i < _blocks.length; ++i) {
      // Every CAL-type block is checked, but the update is always sent for _calBlock, the last CAL
      // block found in setupBlocks.
      if (_blocks[i].getType() == 43 || _blocks[i].getType() == 51) {
        String calAddr = null;
        // The address model of type 4 is tried first, with type 2 as the fallback.
        PGDocument doc = _blocks[i].getBlockAddressModel((byte) 4);
        if (doc == null)
          doc = _blocks[i].getBlockAddressModel((byte) 2);
        if (doc != null) {
          calAddr = doc.getText();
        }
        if (calAddr != null) {
          // Calling update and then validate pushes the current address text through the same path
          // as a user edit.
          _documentListener.textDocumentUpdate(_calBlock, (byte) 4, calAddr);
          _documentListener.textDocumentValidate(_calBlock, (byte) 4);
        }
      }
    }
  }

  /**
   * Invalidates and removes all ui components.
   */
  private void cleanup() {
    for (int tmpIndex = 0; tmpIndex < _blocks.length; tmpIndex++) {
      // Tooltip registrations are removed before removeAll, so the tooltip manager no longer
      // refers to the discarded block graphics.
      PGToolTipManager.getToolTipManager().unRegisterComponent(_blocks[tmpIndex].getGraphics());
    }
    _blockIDMap.clear();
    // The line connection set is replaced with a new empty one instead of being cleared.
    _lineConnections = new LddaLineConnectionSet();
    removeAll();
  }

  public void doKeyEvent(KeyEvent e) {
    // The superclass sees every key event first; only KEY_PRESSED is handled further here.
    super.doKeyEvent(e);
    switch (e.getID()) {
      case KeyEvent.KEY_PRESSED :
        keyPressed(e);
        break;
      default :
        break;
    }
  }

  /**
   * Handles key pressed events: the delete key deletes the selection, other keys are
   * passed on to the focus owner, and F12 toggles the debug mode.
   */
  private void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      // Delete acts on the selection only when this container itself is not selected.
      if (!isSelected()) {
        getOperationActionHandler().deleteSelection();
      }
    } else {
      // Without focus management there is no focus owner to forward to, so the event is logged
      // twice and dropped. F12 is not handled in that case.
      if (!PGFocusManager.instance().isManagingFocus()) {
        ILogger.Singleton.getInstance().log("FBComponent.keyPressed: PGFocusManager is not managing focus, but FBComponent received a key event!");
        
        Application.instance().getLogger(FBComponent.class.getName()).
        info("FBComponent.keyPressed: PGFocusManager is not managing focus, but FBComponent received a key event!");
        return;
      }
      IPGComponent focusOwner = PGFocusManager.instance().getFocusOwner();
      // Events are not passed back to this component, which would call keyPressed again.
      if (focusOwner != this) {
        focusOwner.doKeyEvent(e);
      }
    }
    // F12 is also forwarded to the focus owner above before it toggles the debug overlays.
    if (e.getKeyCode() == KeyEvent.VK_F12) {
      DEBUG_MODE = !DEBUG_MODE;
      repaintRealOwner();
    }
  }

  /**
   * Focus on the first function block inside the composite being edited.
   */
  public void focusFirstFunctionBlock() {
    focusFirstElement(true);
  }

  /**
   * Nothing has to be prepared for printing.
   */
  public void preparePrint() {}

  /**
   * Returns the default implementation of
   * {@link IVirtualPrinting} associated with this IPGComponent.
   * @param printData The print data.
   * @return The virtual printing object.
   */
  protected IVirtualPrinting getVirtualPrintingImpl(IPrintData printData) {
    return new DefaultVirtualPrinting(printData);
  }

  /**
   * Constructs and returns an array of all textareas concerned in function blocks.
   * 
   * @return All textareas concerned in function blocks.
   */
  public ITextArea[] getTextAreas() {
    Vector textAreas = new Vector();
    PGTextArea areas[];
    for (int blockIndex = 0; blockIndex < _blocks.length; blockIndex++) {
      areas = _blocks[blockIndex].getGraphics().getAllTextFields();
      // Blocks without text fields may return null.
      for (int areaIndex = 0; areas != null && areaIndex < areas.length; areaIndex++) {
        textAreas.add(areas[areaIndex]);
      }
    }
    areas = new PGTextArea[textAreas.size()];
    // The result is a PGTextArea array returned as ITextArea[].
    textAreas.copyInto(areas);
    return areas;
  }

  public final ICompositeFB getComposite() {
    return _composite;
  }

  public FBBlockModel getBlock(int blockID) {
    return (FBBlockModel) _blockIDMap.get(new Integer(blockID));
  }

  public FBSlot getSlot(int blockID, byte slotType, int index) {
    FBBlockModel model = getBlock(blockID);
    if (model != null) {
      return (FBSlot) model.getSlot(slotType, index);
    }
    return null;
  }

  public FBBlockConnection getConnection(int blockID, byte slotType, int slotIndex, int blockConnIndex) {
    FBSlot slot = getSlot(blockID, slotType, slotIndex);
    if (slot != null) {
      return slot.getConnection(blockConnIndex);
    } else {
      return null;
    }
  }

  public CompositeContainer getMainContainer() {
    return this;
  }

  /**
   * Returns the operation action handler of this diagram.
   * 
   * @return the operation action handler
   */
  public IFBOperationActionHandler getOperationActionHandler() {
    return _operationActionHandler;
  }

  /**
   * Returns an IFBLPosition describing the block or slot that currently has the focus
   * inside this diagram.
   * 
   * @return the focus position, or null if there is none
   */
  public IFBLPosition getCurrentFocusPosition() {
    IFBLPosition selectedPos = null;
    IPGComponent focusOwner = PGFocusManager.instance().getFocusOwner();
    // Null is returned whenever focus is not managed or there is no focus owner. A position is
    // created only when the owner lies inside this diagram.
    if (PGFocusManager.instance().isManagingFocus() && focusOwner != null) {
      if (CodeBlockUtils.isDescendingFrom(focusOwner, this)) {
        selectedPos = new IFBLPosition();
        if (focusOwner instanceof IFBGraphicsComponent) {
          IFBGraphicsComponent graphicsComp = (IFBGraphicsComponent) focusOwner;
          FBBlockModel fbBlockModel = (FBBlockModel) graphicsComp.getModel();
          IFBSelectionList list = FBSelectionUtils.getSelListFromBlock(fbBlockModel.getID());
          selectedPos.setSelectionList(list);
        } else if (focusOwner instanceof FBSlot) {
          FBSlot slot = (FBSlot) focusOwner;
          IFBSelectionList list = FBSelectionUtils.getSelListFromSlot(slot.getBlock().getID(), slot.getSlotIndex(), slot.getSlotType());
          selectedPos.setSelectionList(list);
        }
      }
      if (selectedPos != null) {
        // Component type 4 and selection type 1 are the values used for every position built in
        // this class.
        selectedPos.setCompType((short) 4);
        selectedPos.setSelType((short) 1);
      }
    } else {
      return null;
    }
    return selectedPos;
  }
  
  /**
   * Returns a position selecting the first block of the diagram.
   * 
   * @return The position of the first block of the diagram.
   */
  public IPosition getDefaultIPosition() {
    IPosition selectedPos = null;
    // If the diagram has no blocks, getNextBlock may return null and startBlock.getID() would then
    // throw.
    FBBlockModel startBlock = ((FBLayoutManager) getPGLayoutManager()).getNextBlock(null);
    selectedPos = new IFBLPosition();
    IFBSelectionList list = FBSelectionUtils.getSelListFromBlock(startBlock.getID());
    ((IFBLPosition) selectedPos).setSelectionList(list);
    ((IFBLPosition) selectedPos).setCompType((short) 4);
    ((IFBLPosition) selectedPos).setSelType((short) 1);
    return selectedPos;
  }

  /**
   * Return an {@link IFBLPosition} relating to a selection of blocks physically located within
   * the current view of the diagram on the screen.
   * 
   * @return an {@link IFBLPosition} relating to the current viewport extent of the diagram.
   */
  public IFBLPosition getVisibleRectSelection() {
    IFBLPosition selectedPos = null;
    Rectangle vRect = this.getVisibleRect();
    IFBSelectionList list = new IFBSelectionList();
    boolean add = false;
    // Blocks that overlap the viewport are collected. The blocks feeding the focused block's
    // inputs are then added too, even if they are off-screen.
    for (int blockIndex = 0; blockIndex < _blocks.length; blockIndex++) {
      Rectangle bRect = _blocks[blockIndex].getGraphics().getBounds();
      if (CodeBlockUtils.isRectsIntersecting(bRect, vRect)) {
        add = true;
        FBSelectionUtils.addBlockToJNISel(list, _blocks[blockIndex].getID());
      }
    }
    IPGComponent focusOwner = PGFocusManager.instance().getFocusOwner();
    if (PGFocusManager.instance().isManagingFocus() && focusOwner != null) {
      if (CodeBlockUtils.isDescendingFrom(focusOwner, this)) {
        if (focusOwner instanceof IFBGraphicsComponent) {
          IFBGraphicsComponent graphicsComp = (IFBGraphicsComponent) focusOwner;
          FBBlockModel fbBlockModel = (FBBlockModel) graphicsComp.getModel();
          for (Iterator it = fbBlockModel.getInputSlots(); it.hasNext();) {
            FBSlot slot = (FBSlot) it.next();
            // Only input slots with exactly one connection are followed.
            if (slot.getNumConnections() == 1) {
              add = true;
              FBSelectionUtils.addBlockToJNISel(list, slot.getConnectedBlockID());
            }
          }
        }
      }
    }
    // Null is returned when nothing is visible and nothing feeds the focused block.
    if (add) {
      selectedPos = new IFBLPosition();
      selectedPos.setSelectionList(list);
      selectedPos.setCompType((short) 4);
      selectedPos.setSelType((short) 1);
    }
    return selectedPos;
  }


  public FBPowerFlowView getPowerFlowView() {
    return _powerFlowView;
  }

  public void startPowerFlowView() {
    //
    // Update the connections from the model.
    //
    updatePowerFlowModel(true);
    for (int i = 0; i < _blocks.length; i++) {
      _blocks[i].startPowerFlowView();
    }
    //
    // Layout the new labels.
    //
    super.doLayout();
    getRealOwner().validate();
    repaintRealOwner();
    //
    // Position the power flow labels of the output slots.
    //
    for (int i = 0; i < _blocks.length; i++) {
      if (!FBBlockUtils.isInputType(_blocks[i].getType())) {
        for (int j = 0; j < _blocks[i].getNumSlots((byte) 1); j++) {
          FBSlot slot = (FBSlot) _blocks[i].getSlot((byte) 1, j);
          positionOutputSlotPowerFlowLabel(slot);
        }
      }
    }
    // The owner is invalidated after the labels move so that the next validation picks up any
    // wider columns.
    this.getRealOwner().invalidate();
    updatePowerFlow();
  }
  
  /**
   * Positions the power flow label of the first connection of the passed FBSlot
   * next to the slot, moving it down or widening the column if it overlaps.
   */
  public void positionOutputSlotPowerFlowLabel(FBSlot slot) {
    Point location;
    location = FBBlockUtils.getRelativePosition(slot, this);
    PowerFlowLabel label = null;
    Point slotPos = location;
    if (slot.getNumConnections() <= 0) {
      return;
    }
    label = slot.getConnection(0).getPowerFlowLabel();
    if (label == null) {
      return;
    }
    FontMetrics fm = this.getRealOwner().getFontMetrics(label.getFont());
    // The height is the font height plus leading and descent, then raised to at least the
    // component's minimum height. The label is given twice that height.
    int height = fm.getHeight() + fm.getLeading() + fm.getDescent();
    height = Math.max(height, getMinimumSize().height);
    int width = fm.charWidth('W') + fm.getLeading() + fm.getDescent();
    // The width is about eight wide characters: with charWidth('W') of 10 and leading and descent
    // of 3, max(13, minWidth) * 8 gives 104 when minWidth is 13 or less.
    width = Math.max(width, getMinimumSize().width) * 8;
    label.setFixedSize(true, new Dimension(width, height * 2));
    // The label is added to this container before the overlap check, and is added again on every
    // call.
    this.add(label);
    int offset = 2;
    slotPos = new Point(location.x + offset + slot.getWidth(), location.y - label.getHeight());
    label.setLocation(slotPos);
    boolean overlapping = isCompOverlapping(label);
    if (overlapping) {
      // The first fallback moves the label below the slot, 10 pixels under its normal extent.
      label.setLocation(slotPos.x, slotPos.y + label.getHeight() + 10);
      overlapping = isCompOverlapping(label);
      if (overlapping) {
        // If both spots overlap, the label goes back to the original spot and the column is
        // widened by the label width to make room.
        label.setLocation(location.x + offset + slot.getWidth(), location.y - label.getHeight());
        ((FBLayoutManager) this.getPGLayoutManager()).increaseColumnWidth(slot.getBlock(), label.getWidth());
        repaint();
      }
    }
  }

  /**
   * Assigns the connections of the model to the output slot connections.
   */
  private void updatePowerFlowModel(boolean fillInValues) {
    // Passing true asks the model to fill in live values. Model blocks are matched to view blocks
    // by ID, and output slots by their position in the list.
    List blocks = _composite.getModel(fillInValues).get_Model().getFBBlockList();
    for (Iterator it = blocks.iterator(); it.hasNext();) {
      IFBJNIBlock block = (IFBJNIBlock) it.next();
      // A model block with no view block gives a null model, and the next call on it fails.
      FBBlockModel model = (FBBlockModel) _blockIDMap.get(new Integer(block.get_ID()));
      List slotList = block.get_OutputSlots().getFBSlotList();
      int slotIndex = 0;
      for (Iterator o = model.getOutputSlots(); o.hasNext(); ++slotIndex) {
        FBSlot slot = (FBSlot) o.next();
        List connList = ((IFBJNISlot) slotList.get(slotIndex)).getConnections().getFBConnectionList();
        for (int i = 0; i < slot.getNumConnections(); i++) {
          // The view's connections and the model's connection list are assumed to be in the same
          // order and at least as long as the view's list.
          slot.getConnection(i).setJniConn((IFBJNIConn) connList.get(i));
        }
      }
    }
  }

  /**
   * Simple function to check for component overlap.
   */
  private boolean isCompOverlapping(IPGComponent comp) {
    for (int i = 0; i < getPGComponentCount(); i++) {
      // The component under test is excluded, so it is not reported as overlapping itself.
      if (getPGComponent(i) != comp && getPGComponent(i).isOverlapping(comp)) {
        return true;
      }
    }
    return false;
  }

  public void stopPowerFlowView() {
    // The layout runs before the blocks stop power flow and before the labels are removed; the
    // final relayout happens after invalidateLayout below.
    super.doLayout();
    for (int i = 0; i < _blocks.length; i++) {
      _blocks[i].stopPowerFlowView();
    }
    //
    // remove the labels
    //
    for (int i = 0; i < _blocks.length; i++) {
      if (!FBBlockUtils.isInputType(_blocks[i].getType())) {
        for (int j = 0; j < _blocks[i].getNumSlots((byte) 1); j++) {
          FBSlot slot = (FBSlot) _blocks[i].getSlot((byte) 1, j);
          if (slot.getNumConnections() <= 0) {
            // Output slots without a connection, or without a label, are skipped.
            continue;
          }
          PowerFlowLabel label = slot.getConnection(0).getPowerFlowLabel();
          if (label == null) {
            continue;
          }
          remove(label);
          slot.getConnection(0).setPowerFlowLabel(null);
        }
      }
    }
    ((FBLayoutManager) this.getPGLayoutManager()).invalidateLayout();
    this.revalidate();
    this.getRealOwner().validate();
    this.repaintRealOwner();
  }

  public boolean updatePowerFlow() {
    boolean ret = false;
    //
    // 1. Update the block content and slot connection labels 
    //    with the data computed by ie.
    //
    updatePowerFlowModel(true);
    
    // Output type blocks show the operand of their power flow data
    for (int i = 0; i < _blocks.length; i++) {
    	if (FBBlockUtils.isOutputType(_blocks[i].getType())) {
    		// For output type blocks only entry 0 of the power flow data is shown. An empty
    		// operand string counts as no change.
    		List pflowDataList = _composite.GetPflowData(_blocks[i].getID()).getPowerFlowDataList();
    		if (pflowDataList != null && pflowDataList.size() > 0) {
    			IPflowData pflowData = (IPflowData) pflowDataList.get(0);
    			String operand = "";
    			if (pflowData != null && pflowData.isOperand_relevant()) {
    				operand = Integer.toString(pflowData.getOperand());
    			}
    			_blocks[i].setPflowOperand(operand);
    			// The operand is never null here; ret becomes true whenever an operand is shown.
    			if (operand != null && operand.length() > 0) ret = true;
    		}
    	}
      // ret reports whether any block showed power flow data.
      ret |= _blocks[i].updatePowerFlow();
    }
    //
    // 2. Update the Power Flow Popup Model with either a single data
    //    object or multiple ones. This will be viewed in the popup at
    //		the current focused component.
    //
    if (PGFocusManager.instance().isManagingFocus()) {
      IPGComponent focusOwner = PGFocusManager.instance().getFocusOwner();
      // The popup is filled only when the focused component lies inside this diagram.
      if (CodeBlockUtils.isDescendingFrom(focusOwner, this)) {
        if (focusOwner instanceof IFBGraphicsComponent) {
          IFBGraphicsComponent graphicsComp = (IFBGraphicsComponent) focusOwner;
          FBBlockModel block = (FBBlockModel) graphicsComp.getModel();
          List pfds = new ArrayList();
          List names = new ArrayList();
          for (Iterator it = block.getInputSlots(); it.hasNext();) {
            FBSlot slot = (FBSlot) it.next();
            // For each connected input, the value comes from the output slot that drives it.
            if (slot.getNumConnections() == 1) {
              IPflowData data = getOutputSlotPflowData(slot.getConnection(0).getOutputSlot());
              if (data != null) {
                pfds.add(data);
                names.add(getSlotName(slot));
              }
            }
          }
          List pflowDataList = _composite.GetPflowData(block.getID()).getPowerFlowDataList();
          if (pflowDataList != null && pflowDataList.size() > 0) {
            for (int i = 0; i < pflowDataList.size(); i++) {
              Object obj = pflowDataList.get(i);
              if (obj != null) {
                pfds.add((IPflowData) obj);
                String inputName = "";
                if (FBBlockUtils.isInputType(block.getType())) {
                  // An input type block is labeled with the 1-based index of the input slot that
                  // its first output connection feeds. The block's own data entry index is not
                  // used.
                  String strNum = Integer.toString(((FBSlot) block.getSlot((byte) 1, 0)).getConnection(0).getInputSlot().getSlotIndex() + 1);
                  inputName = ResUtils.getArgString("POWERFLOW_POPUP_INPUT", new Object[] { strNum });
                } else {
                  // Other blocks label their data entries as outputs numbered from 1, in list
                  // order.
                  String strNum = Integer.toString(i + 1);
                  inputName = ResUtils.getArgString("POWERFLOW_POPUP_OUTPUT", new Object[] { strNum });
                }
                names.add(inputName);
              }
            }
            // The popup is updated only when the block has power flow data of its own. Without it
            // the popup keeps its previous contents, even if input values were collected.
            if (pfds.size() > 0) {
              IPflowData datas[] = (IPflowData[]) pfds.toArray(new IPflowData[] { });
              String n[] = (String[]) names.toArray(new String[] { });
              PowerFlowPopupModel.instance().updatePowerFlow(datas, n);
            }
          }
        } else if (focusOwner instanceof FBSlot) {
          FBSlot slot = (FBSlot) focusOwner;
          String name = getSlotName(slot);
          IPflowData pfd = null;
          // Slot type 1 reads its own value. An input slot reads the value of the output that
          // feeds it, and only when it has exactly one connection.
          if(slot.getSlotType() == 1) {
            pfd = getOutputSlotPflowData(slot);
          } else if (slot.getNumConnections() == 1) {
            pfd = getOutputSlotPflowData(slot.getConnection(0).getOutputSlot());
          }
          if (pfd != null) {
            IPflowData datas[] = new IPflowData[] { pfd };
            String n[] = new String[] { name };
            PowerFlowPopupModel.instance().updatePowerFlow(datas, n);
          } else {
            PowerFlowPopupModel.instance().clearPowerFlowData();
          }
        }
      }
    }
    return ret;
  }

  private String getSlotName(FBSlot slot) {
    // The number shown is the 1-based slot index within its block. Slot type 0 is labeled as an
    // input, and anything else as an output.
    String num = Integer.toString(slot.getBlock().getSlotIndex(slot) + 1);
    String name = "";
    if (slot.getSlotType() == 0) {
      name = ResUtils.getArgString("POWERFLOW_POPUP_INPUT", new Object[] { num });
    } else {
      name = ResUtils.getArgString("POWERFLOW_POPUP_OUTPUT", new Object[] { num });
    }
    return name;
  }

  private IPflowData getOutputSlotPflowData(FBSlot slot) {
    IPflowData pfd = null;
    List pflowDataList = _composite.GetPflowData(slot.getBlock().getID()).getPowerFlowDataList();
    int index = slot.getSlotIndex();
    // An index outside the data list gives null instead of an exception.
    if (pflowDataList != null && index >= 0 && index < pflowDataList.size()) {
      pfd = (IPflowData) pflowDataList.get(index);
    }
    return pfd;
  }

  public void clearPowerFlowData() {
    for (int i = 0; i < _blocks.length; i++) {
      _blocks[i].clearPowerFlowData();
    }
  }

  public void setReadOnly(boolean b) {
    super.setReadOnly(b);
    for (int i = 0; i < _blocks.length; i++) {
      _blocks[i].setReadOnly(b);
    }
  }

  /**
   * Replaces the current selected block with a new one designated by blockType.
   * 
   * @param blockType the function block type.
   */
  public void replaceElement(short blockType) {
    // In read-only mode nothing is replaced, and the code block is not marked modified.
    if (!isReadOnly()) {
      _operationActionHandler.executeOperation(
        (short) 0,
        blockType,
        (short) 4);
      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
    }
  }

  public void doLayout() {
    // Layout is frozen while power flow is running, so live updates do not move blocks under the
    // labels that were placed for them.
    if (!_powerFlowView.isPowerFlowRunning()) {
      super.doLayout();
    }
  }

  /**
   * Returns a position selecting the first block of type CAL.
   * 
   * @return a position of type <b>IPosition<b> corresponding to a block of type CAL on the FB,
   *          or null if there is none.
   */
  public IPosition getLinkedCalPosition() {
    for (int i = 0; i < _blocks.length; i++) {
      // Only type 43 is matched here, while setupBlocks and validateCal also treat 51 as CAL. The
      // selection type is 0 here, not the 1 used elsewhere.
      if (_blocks[i].getType() == 43) {
        IFBLPosition fbPos = new IFBLPosition();
        IFBSelectionList fbSelList = new IFBSelectionList();
        IFBSelection fbSel = new IFBSelection();
        fbSel.setBlockID(_blocks[i].getID());
        fbSel.setSelType((short) 0);
        fbSelList.addFBSelection(fbSel);
        fbPos.setSelectionList(fbSelList);
        return fbPos;
      }
    }
    return null;
  }

  /**
   * Checks if any text area of the Function block diagram has selected text.
   * 
   * @return true if there is a text selection, false otherwise
   */
  public boolean hasTextSelection() {
    ITextArea[] areas = getTextAreas();
    for (int i = 0; i < areas.length; i++) {
      if (areas[i].getSelectedText() != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Focuses and selects a block lying below and right of the rectangle's corner;
   * the first block is used if there is none.
   */
  public boolean focusElementIn(Rectangle rect) {
    FBBlockModel fb = null;

    // Without blocks fb stays null, and the focus request below then throws.
    if (_blocks != null && _blocks.length > 0)
      fb = _blocks[0];

    int firstY = 0;
    int firstX = 0;
    boolean found = false;
    for (int i = 0; i < _blocks.length; i++) {
      int lastX = _blocks[i].getGraphics().getX();
      int lastY = _blocks[i].getGraphics().getY();

      // Only blocks at or below and right of the rectangle's corner qualify. Among them the one
      // with the smallest 2x+y is chosen; without any, fb stays the first block.
      if (lastX >= rect.x && lastY >= rect.y) {
        if (!found || 2 * lastX + lastY < 2 * firstX + firstY) {
          fb = _blocks[i];
          firstX = lastX;
          firstY = lastY;
          found = true;
        }
      }
    }

    fb.getGraphics().requestFocus();
    ((FBSelectionManager) getSelMan()).setSelection(fb.getGraphics());
    // An input type block is selected together with its first output slot, as elsewhere in this
    // class.
    if (FBBlockUtils.isInputType(fb.getType())) {
      ((FBSelectionManager) getSelMan()).addToSelection(fb.getSlot((byte) 1, 0));
    }

    return true;

  }

  /**
   * Checks whether a block lies below and right of the rectangle's corner.
   */
  public boolean canFocusElementIn(Rectangle rect) {
    FBBlockModel fb = null;

    if (_blocks != null && _blocks.length > 0)
      fb = _blocks[0];

    int firstY = 0;
    int firstX = 0;
    for (int i = 0; i < _blocks.length; i++) {
      int lastX = _blocks[i].getGraphics().getX();
      int lastY = _blocks[i].getGraphics().getY();

      // The method returns true for the first block that lies at or below and right of the corner.
      if (lastX >= rect.x && lastY >= rect.y) {
        if (2 * lastX + lastY < 2 * rect.x + rect.y)
          fb = _blocks[i];

        //crude check to check if the mouse point has a fb element below it
        if (fb != null)
          return true;
      }
    }

    return false;
  }

  /**
   * No such functionality or need for FBComponent. Hence Nop.
   */
  public boolean focusElementIn(Rectangle r, boolean b) {
    return false;
  }

  /**
   * Focuses on the first element in the current diagram.
   */
  public boolean focusFirstElement(boolean addToSelection) {
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getNextBlock(null);
    if (fb != null) {
      fb.getGraphics().requestFocus();
      if (addToSelection) {
        ((FBSelectionManager) getSelMan()).addToSelection(fb.getGraphics());
        if (FBBlockUtils.isInputType(fb.getType())) {
          ((FBSelectionManager) getSelMan()).addToSelection(fb.getSlot((byte) 1, 0));
        }
      }
    }
    // This returns true even when there is no block to focus.
    return true;
  }

  /**
   * deselects the first element
   */
  public boolean deSelectFirstElement() {
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getNextBlock(null);
    if (fb != null && fb.getGraphics().isSelected()) {
      ((FBSelectionManager) getSelMan()).removeFromSelection(fb.getGraphics());
      if (FBBlockUtils.isInputType(fb.getType())) {
        ((FBSelectionManager) getSelMan()).removeFromSelection(fb.getSlot((byte) 1, 0));
      }
    }
    return true;
  }
  
  /**
   * Gets the ID of the first element
   */
  
  public int getFirstElementID(){
    // The first element ID comes from getBlockBelow here, while the focus methods use
    // getNextBlock. With no block the result is 0.
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getBlockBelow(null);
    int id=0;
    if(fb!=null){
      id=fb.getID();
    }
    
    return id;
  }

  /**
   * Selects the path from the current focus owner to the first element and
   * requests focus on the first element.
   */
  public void performShiftHome() {
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getNextBlock(null);
    if (fb != null) {
      FBSelectionUtils.selectPath(fb.getGraphics(), PGFocusManager.instance().getFocusOwner());
      fb.getGraphics().requestFocus();
    }
  }

  /**
   * Selects the path from the current focus owner to the last element and
   * requests focus on the last element.
   */
  public void performShiftEnd() {
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getBlockAbove(null);
    if (fb != null) {
      FBSelectionUtils.selectPath(fb.getGraphics(), PGFocusManager.instance().getFocusOwner());
      fb.getGraphics().requestFocus();
    }
  }

  /**
   * Focuses the last element in the current diagram.
   */
  public boolean focusLastElement(boolean addToSelection) {
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getBlockAbove(null);
    if (fb != null) {
      fb.getGraphics().requestFocus();
      if (addToSelection) {
        ((FBSelectionManager) getSelMan()).addToSelection(fb.getGraphics());
      }
    }
    return true;
  }

  /**
   * Checks if the first element has focus in the fb diagram.
   * 
   * @return true if the first element is focused
   */
  public boolean isFirstElementFocused() {
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getBlockBelow(null);
    if (fb != null) {
      if (fb.getGraphics().hasFocus()) {
        return true;
      }
    }
    // Both getBlockBelow(null) and getNextBlock(null) are checked, because either may count as the
    // first element.
    FBBlockModel nextBlock = ((FBLayoutManager) getPGLayoutManager()).getNextBlock(null);
    if(nextBlock != null) {
      if(nextBlock.getGraphics().hasFocus()) {
        return true;    
      }
    }

    return false;
  }

  /**
   * Checks if the last element has focus in the fb diagram.
   * 
   * @return true if the last element is focused
   */
  public boolean isLastElementFocused() {
    FBBlockModel fb = ((FBLayoutManager) getPGLayoutManager()).getBlockAbove(null);
    if (fb != null) {
      if (fb.getGraphics().hasFocus()) {
        return true;
      } else {
        int numSlots = fb.getNumSlots((byte) 1);
        if (numSlots > 0) {
          // The last element also counts as focused when its last output slot has the focus.
          if (fb.getSlot((byte) 1, numSlots - 1).hasFocus()) {
            return true;
          }
        }
      }
    }

    return false;
  }

  public void setPowerFlowDisplayType(short type) {
    //
    // inform all blocks about the change of type of powerflow display. 
    //
    for (int i = 0; i < _blocks.length; i++) {
      _blocks[i].setPowerFlowDisplayType(type);
    }
    //
    // refresh the display.
    //
    stopPowerFlowView();
    startPowerFlowView();
  }

  public void setGrayed(boolean grayed) {
    for (int i = 0; i < _blocks.length; i++) {
      _blocks[i].setGrayed(grayed);
    }
  }

  public void addPGMouseEventListener(PGMouseEventListener l) {
    super.addPGMouseEventListener(l);
    // The listener is also pushed down to existing children. setupBlocks repeats this for
    // listeners present before a rebuild.
    addListenerToChildren(this, l);
  }

  /**
   * Recursively adds the mouse listener to all components of the container
   * and of its nested containers.
   * 
   * @param container
   *          a component for which mouse listener needs to be set.
   */
  private void addListenerToChildren(IPGContainer container, PGMouseEventListener l) {
    for (int i = 0; i < container.getPGComponentCount(); i++) {
      container.getPGComponent(i).addPGMouseEventListener(l);
      // Nested containers are walked recursively, so each component at every depth gets the
      // listener once per call.
      if (container.getPGComponent(i) instanceof IPGContainer)
        addListenerToChildren((IPGContainer) container.getPGComponent(i), l);
    }
  }

  /**
   * Gets the CAL block of this diagram.
   * Returns null if there is no such block.
   * 
   * @return the cal block, or null if there is no such block.
   */
  public FBBlockModel getCalBlock() {
    return _calBlock;
  }

  /**
   * Selects the CAL block if requested, either adding it to or replacing the current selection.
   * 
   * @return the vertical position and height of the CAL block, or null if there is no CAL block.
   */
  public VerticalCoords highLightCAL(boolean makeSelection, boolean showOutput, boolean showConnections) {
    VerticalCoords coord = null;

    if (_calBlock != null) {
      if (makeSelection) {
        // showOutput adds the CAL block to the current selection; otherwise the selection is
        // replaced by the CAL block.
        if (showOutput) {
          ((FBSelectionManager) getSelMan()).addToSelection(_calBlock.getGraphics());
        } else {
          ((FBSelectionManager) getSelMan()).setSelection(_calBlock.getGraphics());
        }
      }
      // The y value is the CAL block's absolute position, so it can be used outside this
      // component.
      coord = new VerticalCoords((int) _calBlock.getGraphics().getAbsolutePosition().getY(), _calBlock.getGraphics().getHeight());
    }
    return coord;
  }

  public boolean isStandAlone() {
    return _isStandAlone;
  }

  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
  }
  
  /**
   * @see com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer#updatePageBorders(int, int)
   */
  public void updatePageBorders(int width, int height) {
    ((FBLayoutManager) getPGLayoutManager()).setPageWidth(width);
    ((FBLayoutManager) getPGLayoutManager()).setPageHeight(height);
    // During printing the page size is stored but layout and repaint are skipped; they run later,
    // outside printing.
    if (!PilzStateManager.getSoleInstance().getState("IS_PRINTING").getState()) {
      doLayout();
      repaint();
    }
  }

  /**
   * The flag which indicates whether a debug mode exists or nor.
   */
  private boolean DEBUG_MODE = false;

  /**
  * The block models of this diagram.
  */
  private FBBlockModel _blocks[];

  /**
  * The FB model in this component.
  */
  private ICompositeFB _composite;

  /**
  * The line connections of this function block diagram.
  */
  private LddaLineConnectionSet _lineConnections;

  /**
  * This Hashtable map block IDs to their associated FBBlock component.
  */
  private Hashtable _blockIDMap = new Hashtable();
  /**
  * The mouse listener associated with the current object.
  */
  private PGMouseEventListener _mouseHandler;

  /**
  * The local key handler in charge of all keyboard input for this function block component.
  */
  private FBKeyboardInputHandler _keyHandler;

  /**
  * The text listener for all text document changes that occurs inside of a FBBlock.
  */
  private FBTextDocumentListener _documentListener;

  /**
  * The operation action handler for the current Function Block diagram.
  */
  private IFBOperationActionHandler _operationActionHandler;

  /**
  * The power flow view object for this composite xfb element.
  */
  private FBPowerFlowView _powerFlowView;

  /**
   * boolean member for compound painting.
   */
  private boolean _isCompoundPainting = false;

  /**
  * The listener for linked CAL selection.
  */
  private LinkedCalListener _linkedCalListener;

  /**
   * A reference to the cal block inside the composite.
   */
  private FBBlockModel _calBlock = null;

  /**
   * Is this function block diagram a stand-alone one?
   */
  private boolean _isStandAlone = false;

}
