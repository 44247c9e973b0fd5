/*
 * Builds a white panel holding a header label and a multi-select tree whose column headers and row
 * labels come from the controller's handler, and wires it to this package's listeners.
 * Double-click, Enter and the Find menu item all end in selectBlock, which passes a selected
 * CrossReferenceItem to the controller. The Print menu item ends in printSelection, which
 * configures the shared print controller and opens a perspective tab. The tree shows nothing until
 * setData supplies input. The listeners read the package-visible _tree, _selItem and _print fields
 * to enable or disable the menu items.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceHandler;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceLabelProvider;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceTreeContentProvider;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.ICrossReferenceNode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class CrossReferenceTree implements ICrossReferenceComposite {
   /**
    * Column positions by convention: 0 is the item, 1 the user text, 2 the page reference; the
    * columns themselves are created in the handler's order, so these positions hold only if that
    * order matches.
    */
   public static final int     CROSS_REFERENCE_ITEM_COL_INDEX           = 0;
   public static final int     CROSS_REFERENCE_ITEM_USER_TEXT_COL_INDEX = 1;
   public static final int     CROSS_REFERENCE_ITEM_PAGE_REF_INDEX      = 2;
   private final Composite     _composite;
   private final Label         _cpInfoLabel;
   /**
    * These three are package-visible so the listeners can query the tree and toggle the two menu
    * items before the popup appears.
    */
   final Tree                        _tree;
   final MenuItem                    _selItem;
   final MenuItem                    _print;
   private final MouseListener _mouseListener;
   private final TreeViewer          _viewer;
 
   private final ICrossReferenceController _controller;

   

   public CrossReferenceTree( Composite parent, int style, ICrossReferenceController controller) {
	  this._controller = controller;
      // The state manager is handed to the menu-detect listener, which checks several named states
      // on it before enabling Print.
      final PilzStateManager _stateManager = PilzStateManager.getSoleInstance();

      // Zero margin and spacing let the label and tree reach the panel's edges.
      GridLayout gridLayout = new GridLayout( 1, false);
      gridLayout.marginWidth = 0;
      gridLayout.horizontalSpacing = 0;
      
      _composite = new Composite( parent, style);
      _composite.setBackground( ColorFactory.WHITE());
      _composite.setLayout( gridLayout);

      GridData gdCpInfo = new GridData( GridData.FILL_HORIZONTAL);
      _cpInfoLabel = new Label( _composite, SWT.NONE);
      _cpInfoLabel.setBackground( ColorFactory.WHITE());
      _cpInfoLabel.setLayoutData( gdCpInfo);
      // The handler may return null, in which case the label stays empty.
      String cpName = controller.getHandler().getTreeHeaderText();
      if (cpName != null)
         _cpInfoLabel.setText( cpName);
      
      // SWT.MULTI lets several rows be selected, which getTreeItemArrayList and the Print enabling
      // rules rely on.
      _tree = new Tree( _composite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
      _tree.setLinesVisible( true);
      _tree.setHeaderVisible( true);
      _tree.setLayoutData( new GridData( GridData.FILL_BOTH));

      // One popup menu holds both items; their enabled state is recomputed on mouse down and again
      // when the menu is detected.
      Menu _selectionMenu = new Menu(_tree);
      _selItem = new MenuItem(_selectionMenu, SWT.NONE);
      _selItem.setText(MPNOZResourceManager.instance().getResourceString("CrossReferenceFind"));
      _selItem.addSelectionListener(new SelectBlockListener(this));

      _print = new MenuItem(_selectionMenu, SWT.NONE);
      _print.setText(MPNOZResourceManager.instance().getResourceString("CrossReferencePrint"));
      _print.addSelectionListener(new PrintSelectionListener(this));

      _tree.setMenu(_selectionMenu);

      _tree.addMenuDetectListener(new MenuDetectStateListener(this, _stateManager));

      _viewer = new TreeViewer( _tree);
      // Column indexes passed to the handler start at 1 and include numOfColumns, so a handler
      // reporting 3 columns is asked for texts 1, 2 and 3; a count of 0 creates no columns.
      for (int i = 1; i <= controller.getHandler().numOfColumns(); i++)
         createTreeColumnText(i);

      _mouseListener = new DoubleClickListener(this);
      _tree.addMouseListener( _mouseListener);
      
      _tree.addKeyListener( new NodeListener(this));
      
      // Stores an identifying string under the key "name" in the widget's data map, where other
      // code can look it up.
      _tree.setData( "name", "CROSS_REFERENCE_TREE_VIEW");
      
      _viewer.setContentProvider(new CrossReferenceTreeContentProvider());
      _viewer.setLabelProvider( new CrossReferenceLabelProvider(controller.getHandler()));
      _viewer.collapseAll();
   }

   /**
    * Each column starts 400 pixels wide and uses its header text as the tooltip; setData later
    * packs every column to its content, replacing that width.
    */
   private void createTreeColumnText( int index) {
      TreeColumn textColumn = new TreeColumn( _viewer.getTree(), SWT.LEFT);
      String headerText = this._controller.getHandler().getTableColumnText(index);
      textColumn.setText( headerText);
      textColumn.setToolTipText( headerText);
      textColumn.setWidth( 400);
   }

   @Override
   public void setData( CrossReferenceList list) {
      if (_viewer != null) {
         _viewer.setInput( list);
         _viewer.collapseAll();
         for (TreeColumn column: _tree.getColumns()) {
        	column.pack();
         }
      }
   }

   @Override
   public Composite getComposite() {
      return _composite;
   }

   /**
    * Acts only when the first selected element is a CrossReferenceItem; an empty selection or any
    * other node type does nothing, and with several rows selected only the first one counts.
    */
   final void selectBlock() {
      IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();
      if (!selection.isEmpty()) {
         ICrossReferenceNode selectedObject = (ICrossReferenceNode) selection.getFirstElement();
         if ((selectedObject != null) && (selectedObject instanceof CrossReferenceItem)) {
            CrossReferenceItem item = (CrossReferenceItem) selectedObject;
            if (this._controller != null) {
               this._controller.selectItem(item);
            }
         }
      }
   }

   @Override
   public DisplayType getDisplayType() {
      return DisplayType.DISPLAY_ALL;
   }

   /**
    * The macro-only and migration-only flags and the migration data source are reset first so
    * settings from an earlier print of another kind do not carry over into this report.
    */
   final void printSelection() {
   	ICrossReferenceHandler handler = _controller.getHandler();
    CrossReferenceType type = handler.getType();
   	
      IPrintPDFController printHandler = IPrintPDFController.SingleTon.getInstance();
      printHandler.setPrintMacroOnly(false);
      printHandler.setPrintMigrationOnly(false);
      printHandler.setMigrationDataSource(null);

      printHandler.setCrossReferenceReport(type);
      printHandler.setCrossReferenceprogram(handler.getProgramInterface());
      // With more than one top-level row the item ID is cleared; with one row, or none, the
      // controller's ID is used, so 3 roots give null and 1 root gives that ID.
      if (_tree.getItemCount() > 1)
    	  printHandler.setCrossReferenceItemID(null);
      else
    	  printHandler.setCrossReferenceItemID(_controller.getID());

      (MPNOZFrame.getInstance().getPerspectiveController()).openPerspectiveTab(4);		
	}

   @Override
   public ArrayList<TreeItem> getTreeItemArrayList() {
	  TreeItem[] selection = _tree.getSelection();
	  
	  if ((selection == null) || (selection.length < 1))
		  selection = _tree.getItems();
	  
	  ArrayList<TreeItem> itemList = new ArrayList<TreeItem>();
	  
      for (int i = 0; i < selection.length; ++i) {
    	 if ((selection[i].getParentItem() == null) && (itemList.contains(selection[i]) == false))
    		 itemList.add(selection[i]);
      }
      return itemList;
	}
}
