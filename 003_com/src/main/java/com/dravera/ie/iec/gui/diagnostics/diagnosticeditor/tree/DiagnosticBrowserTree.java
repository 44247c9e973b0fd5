package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorSplitPane;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.EventDetailView;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.WordEventBitChangeEvent;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.WordEventBitChangeListener;
import com.dravera.ie.iec.gui.diagnostics.facade.IPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class handles the look and behavior of the tree of diagnostics.<BR>
 */
public class DiagnosticBrowserTree extends PilzTree implements WordEventBitChangeListener
{
  private static final long serialVersionUID = 441533803055768194L;
  private DiagnosticBrowserTreeController _controller = null;
  private DiagnosticEditorSplitPane _diagnosticEditorSplitPane = null;
  // following are tree paths which make up the high level categories under which
  // all other diagnostic citizens reside (MBS, WORD and BIT diagnosics)
  private TreePath _mbsTreePath = null;
  private TreePath _wordTreePath = null;
  private TreePath _bitTreePath = null;
	

  // Static constants used to identify a diagnostic in an TreePath
  public final static int MBS_DIAGNOSTIC = 0;
  public final static int WORD_DIAGNOSTIC = 1;
  public final static int BIT_DIAGNOSTIC = 2;

  /**
   * @param splitPane The split pane whose right component shows the details of the selected node.
   */
  public DiagnosticBrowserTree(DiagnosticEditorSplitPane splitPane)
  {
    // save off split pane
    _diagnosticEditorSplitPane = splitPane;

    // set node handles visible
    setShowsRootHandles(true);

    // set cell editoring
    setInvokesStopCellEditing(true);

    // set to select single nodes only
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // allow editing of nodes	
	setEditable(true);
    
    // set the renderer
    DiagnosticBrowserTreeCellRenderer renderer = new DiagnosticBrowserTreeCellRenderer();
    // The renderer that gets installed is a separate instance from the one given to the cell
    // editor.
    setCellRenderer(new DiagnosticBrowserTreeCellRenderer());
    
    // set the editor
    setCellEditor(new DiagnosticBrowserTreeCellEditor(this, renderer));

    // setup the model information
    setRootVisible(false);

    //create the controller
    _controller = new DiagnosticBrowserTreeController(this, _diagnosticEditorSplitPane);
  
    //setup a reference to the controller's tree model
    setModel(_controller.getModel());

    //set the border
    setBorder(new EmptyBorder(12, 12, 12, 12));

    // add the mouse listener
    addMouseListener(_controller);

    // add the selection listener
    addTreeSelectionListener(_controller);

    // add the keyboard listener
    addKeyListener(_controller);

    // The three category paths are cached once, from the model as it is at construction. If those
    // root nodes are ever replaced, the cached paths become stale.
    _mbsTreePath = new TreePath(_controller.getModel().getPathToRoot(_controller.getModel().getMBSRootNode()));
	_wordTreePath = new TreePath(_controller.getModel().getPathToRoot(_controller.getModel().getWordRootNode()));
    _bitTreePath = new TreePath(_controller.getModel().getPathToRoot(_controller.getModel().getBitRootNode()));
    expandAllPaths();

    // set the current path and then scroll if need be
    setSelectionPath(_mbsTreePath);
    scrollPathToVisible(_mbsTreePath);

  }


  /**
   * Expands all the top level TreePaths
   */
  public void expandAllPaths() 
  {	  
	  // expand all the top level paths	  
	  expandPath(_mbsTreePath);
	  expandPath(_wordTreePath);
	  expandPath(_bitTreePath);	  
  }
  
  
  /**
   * Collapses all the top level TreePaths
   */
  public void collapseAllPaths() 
  {
  	// collapse all the top level paths
  	collapsePath(_mbsTreePath);
  	collapsePath(_wordTreePath);
  	collapsePath(_bitTreePath);
  }
  

/**
   * isPathEditable method.
   * Determines whether the node at the end of the given path may be edited.
   */
  public boolean isPathEditable(TreePath path)
  {
    Object comp = path.getLastPathComponent();

    // Word and Bit diagnostic types are always editable
    if ((comp instanceof WordDiagnosticTypeNode) || (comp instanceof BitDiagnosticTypeNode))
    {
      return true;
	}
    
    // Only DiagnosticTypeTreeNode can be edited beyond this point, and only when its object
    // reports that it is not a Pilz object. Anything else stays read-only.
    if(!(comp instanceof DiagnosticTypeTreeNode))
    {
    	return false;      
    }
	
    // other diagnostic types only if they are not Pilz objects
    Object obj = ((PilzTreeNode)comp).getUserObject();
	
    if(obj instanceof IPvisObject)
    {
		return !((IPvisObject) obj).isPilzObject();
    }
		
    return false;
	
  }

  /**
   * This method is called by the mouse-listener to handle popup navigation in the JTree.
   */
  protected void showPopup(MouseEvent e)
  {
    try
    {
      // The popup is taken from the node that was selected before the click. The selection moves
      // to the clicked row only afterwards. Clicking empty space leaves a null node, which throws
      // and is then swallowed by the catch below, so no popup appears.
      PilzTreeNode pilzTreeNode = (PilzTreeNode) getLastSelectedPathComponent();
      JPopupMenu popupMenu = pilzTreeNode.getPopupMenu();
      setSelectionRow(getRowForLocation(e.getX(), e.getY()));
      int popupYPos = pilzTreeNode.getPopupYPos(popupMenu, e);
      popupMenu.show((Component) e.getSource(), e.getX(), popupYPos);
    }
    catch (Exception ex)
    {
      System.out.println("popup error");
    }// NOTE: if user right mouse clicks on an empty part of the Diagnosic JTREe --> popup NOT shown
  }

  /**
   * The diagnostic browser tree need to tell all interested objects that a new bit was selected.
   */
  public void wordEventBitHasChanged(WordEventBitChangeEvent e)
  {
    // get the new selected bit and refresh the displayed event code field
    _controller.refreshEvent(e);
    checkIfEventIsAlreadyUsed(e);
  }

  /*
    Checks whether the chosen bit is already used by a sibling event
    and updates the message in the detail view accordingly.
  */
  public void checkIfEventIsAlreadyUsed(WordEventBitChangeEvent e)
  {
    // This assumes the right pane is an EventDetailView and the selection is an EventTreeNode; any
    // other type throws a ClassCastException.
    EventDetailView detailView = (EventDetailView) _diagnosticEditorSplitPane.getRightComponent();
    EventTreeNode node = (EventTreeNode) getLastSelectedPathComponent();
    PgDiagEvent chosenEvent = (PgDiagEvent) node.getUserObject();
    Enumeration nodes = null;
    if (node.getParent() instanceof WordDiagnosticTypeNode)
    {
      nodes = ((WordDiagnosticTypeNode) node.getParent()).children();
    }
    else if (node.getParent() instanceof DiagnosticInstanceTreeNode)
    {
      nodes = ((DiagnosticInstanceTreeNode) node.getParent()).children();
    }
    else
    {
      nodes = ((DiagnosticTypeTreeNode) node.getParent()).children();
    }
    EventTreeNode displayedNode = null;
    PgDiagEvent displayedEvent = null;
    int chosenEventCode = -1;
    // Under a word diagnostic the event's stored code is compared as-is. Everywhere else the newly
    // selected bit is compared against the siblings' event codes.
    if (node.getParent() instanceof WordDiagnosticTypeNode)
      chosenEventCode = chosenEvent.getEventCode();
    else
      chosenEventCode = e.getSelectedBit();

    while (nodes.hasMoreElements())
    {
      displayedNode = (EventTreeNode) nodes.nextElement();
      if (!displayedNode.equals(node))
      {
        displayedEvent = (PgDiagEvent) displayedNode.getUserObject();
        if (chosenEventCode == displayedEvent.getEventCode())
        {
          // The bit index is log2 of the code, truncated toward zero. For example, a code of 8
          // gives bit 3 and a code of 12 gives 3. A code of 0 yields negative infinity, which the
          // int cast turns into Integer.MIN_VALUE.
          int bit = (int) (Math.log(displayedEvent.getEventCode()) / Math.log(2.0));
          if (node.getParent() instanceof WordDiagnosticTypeNode)
          {
            Object[] args = { new Integer(bit) };
            String duplicateWordBitAssignmentMsg = ResUtils.getArgString("BIT_ALREADY_IN_USE_BY_EVENT", args);
            duplicateWordBitAssignmentMsg = "[" + duplicateWordBitAssignmentMsg + "]";
            detailView.setWordBitAlreadyInUseMsg(duplicateWordBitAssignmentMsg);
          }
          else
          {
            Object[] args = { new Integer(displayedNode.getEventNumber()) };
            String duplicateWordBitAssignmentMsg = ResUtils.getArgString("BIT_ALREADY_IN_USE_BY_EVENT", args);
            duplicateWordBitAssignmentMsg = "[" + duplicateWordBitAssignmentMsg + "]";
            detailView.setWordBitAlreadyInUseMsg(duplicateWordBitAssignmentMsg);
          }
          detailView.setDuplicateBitSetInWordMask(true);
          // Only the first clashing sibling is reported. If none is found, the message and flag
          // are cleared below.
          return;
        }
      }
    }
    detailView.setWordBitAlreadyInUseMsg("");
    detailView.setDuplicateBitSetInWordMask(false);
  }

  public DiagnosticBrowserTreeController getController()
  {
    return _controller;
  }

  /**
   * This method is overridden process key events in the tree.
   * This needed to allow the specific parts of the key processing to be handled
   * in the Diagnostic editor.
   */
  protected void processKeyEvent(KeyEvent e)
  {
    PilzTreeNode node = (PilzTreeNode) getLastSelectedPathComponent();

    // A right-arrow press on a leaf is swallowed, so it does not move the selection. F8 is always
    // swallowed, so the base tree never handles it.
    if (e.getKeyCode() == KeyEvent.VK_RIGHT)
    {
      // do not allow the handling of any events if this is a leaf node
      if (node != null && node.isLeaf())
      {
        // consume the event
        e.consume();
        return;
      }
      // allow expansion to occur
      super.processKeyEvent(e);
      return;
    }
    else if (e.getKeyCode() == KeyEvent.VK_F8)
    {
      // consume the key pressed
      e.consume();
      return;
    }

    // call super to process all other key events
    super.processKeyEvent(e);
  }
  
  /**
   * The synchronized keyword only guards scheduling. The actual refresh runs later on the event
   * thread.
   */
  public synchronized void updateTree()
  {
  	SwingUtilities.invokeLater(new Runnable()
    {
      public void run() 
      {
      	//cast the model
      	DiagnosticBrowserTreeModel model = (DiagnosticBrowserTreeModel)getModel();
         
        //invalidate root of model for new check
        PilzTreeNode root = (PilzTreeNode) model.getRoot();
        // nodeChanged is called for the root and for nodes three levels below it, so their labels
        // are recomputed. Deeper nodes are not refreshed.
        model.nodeChanged(root);
		  	
        //get the top level category nodes
        int cntMBSRoots = root.getChildCount();  
       
        for(int i=0; i < cntMBSRoots; i++)
        {        	
          //get the category root node
          PilzTreeNode mbsRootNode = (PilzTreeNode) root.getChildAt(i);
          model.nodeChanged(mbsRootNode);
										
        	//get child elements beneath this root
          int childCntMember = mbsRootNode.getChildCount();
            
          for(int j=0; j < childCntMember; j++)
          {
        	  //get the diagnostic member
            PilzTreeNode mbsMember = (PilzTreeNode) mbsRootNode.getChildAt(j);
            model.nodeChanged(mbsMember);
            
            //invalidate the children of the member
            int childCnt = mbsMember.getChildCount();
            for(int k=0; k < childCnt; k++)
          	{
              PilzTreeNode childNode = (PilzTreeNode) mbsMember.getChildAt(k);
              model.nodeChanged(childNode);	
          	}	                                  
          }
         }
		}		
    });    
  }    
}
