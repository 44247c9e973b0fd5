/*
 * Shows one SRF model as a three-level SWT tree with one column per name from a subclass, and the
 * subclass supplies the content and label providers. open() must run first, because it builds the
 * columns and the row-to-status-bar map that update() and addStatusBar() use. update() refreshes
 * and expands the tree, then walks three item levels. For each row that has a percent value it
 * places a status bar in the percent column, and it colors the mission time cells. Selection runs
 * both ways: setSelectionProvider ties the sheet to an outside provider that selectionChanged
 * mirrors into the tree, while tree clicks reach the provider through CalculationTreeListener.
 */
package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.calculationgraph.CalculationServiceConsumer;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.VirtualChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public abstract class SRFCalculationSheet
  implements ISelectionChangedListener, ISelectionProvider
{
  /**
   * When true, selection handling here and in CalculationTreeListener prints trace lines to
   * standard output.
   */
  static boolean debug = false;
  protected Composite parent;
  private final TreeViewer treeViewer;
  protected SRFType model;
  protected ISelectionProvider selectionProvider;
  /**
   * Raw list of ISelectionChangedListener objects that setSelection notifies in the order they
   * were added.
   */
  protected ArrayList selectionListeners = new ArrayList();
  public static final String IMG_ICON_SRCF = "icons/full/obj16/SRFType.gif";
  public static final String IMG_ICON_COMPONENT = "icons/full/obj16/ComponentType.gif";
  public static final String IMG_ICON_CHANNEL = "icons/full/obj16/VirtualChannel.gif";
  /**
   * Made once on the shared display when the class loads, so all sheets use the same Color
   * objects.
   */
  protected static final Color colorGreen = new Color(PAScalDisplay.getDisplay(), 0, 176, 0);
  protected static final Color colorOrange = new Color(PAScalDisplay.getDisplay(), 255, 131, 8);
  protected static final Color colorGrey = new Color(PAScalDisplay.getDisplay(), 226, 226, 226);
  protected static final Color colorBeige = new Color(PAScalDisplay.getDisplay(), 212, 208, 200);
  protected static final Color colorSystem = PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
  /** Foregrounds of values that miss their target (red), reach it (green) or need a look (orange). */
  public static final Color ERROR_COLOR = colorSystem;
  public static final Color OK_COLOR = colorGreen;
  public static final Color WARNING_COLOR = colorOrange;
  /** Foregrounds of functions with unassigned or misconfigured components, and of achieved targets. */
  public static final Color UNASSIGNED_COLOR = colorOrange;
  public static final Color ACHIEVED_COLOR = colorGreen;
  /**
   * Maps each TreeItem to the IStatusBar shown in its percent cell, so repeated update() calls
   * reuse a bar instead of stacking editors. It stays null until open() creates it.
   */
  private HashMap rowHashTable;
  /**
   * The row currently painted beige. CalculationTreeListener writes it too, and it may point to a
   * disposed item after a refresh, hence the isDisposed checks.
   */
  protected TreeItem prevSelectedItem;
  /**
   * Reset by update() and set by the label providers while the tree refreshes. It decides whether
   * the mission time column gets width 80 or 0.
   */
  protected boolean columnVisible = false;

  public SRFCalculationSheet(SRFType model, Composite composite) { this.model = model;
    this.parent = composite;
    this.parent.setLayout(PilzGridLayoutFactory.getGridLayoutZero());
    this.treeViewer = new TreeViewer(this.parent, 
      SWT.CENTER);
    this.treeViewer.getTree().setLayoutData(
      new GridData(GridData.FILL_BOTH));
  }

  public SRFCalculationSheet(Composite composite) {
    this.parent = composite;
    this.parent.setLayout(PilzGridLayoutFactory.getGridLayoutZero());
    this.treeViewer = new TreeViewer(this.parent, 
      SWT.CENTER);
    this.treeViewer.getTree().setLayoutData(
      new GridData(GridData.FILL_BOTH));
  }

  /**
   * A non-null model is wrapped in a one-element Vector and used as the viewer's input. Null only
   * clears the input, and this.model keeps its last non-null value.
   */
  public void setModel(SRFType model)
  {
    if (model == null) {
      getTreeViewer().setInput(null);
    } else {
      this.model = model;
      Vector parent = new Vector();
      parent.add(this.model);
      getTreeViewer().setInput(parent);
    }
  }

  public void addSelectionChangedListener(ISelectionChangedListener listener) {
    this.selectionListeners.add(listener);
  }

  /**
   * Reuses the bar stored for the item, or builds one inside a TreeEditor that fills the percent
   * cell. It then sets the bar from the cell text, and a cell with no text gets a cleared bar.
   */
  public void addStatusBar(Tree tree, TreeItem item)
  {
    IStatusBar statusBar;
    if (getRowHashTable().containsKey(item))
      statusBar = (IStatusBar)getRowHashTable().get(item);
    else {
      final TreeEditor editor = new TreeEditor(tree);
      editor.grabVertical = true;
      editor.grabHorizontal = true;
      statusBar = new StatusBar(tree, 0, tree
        .getColumn(getPercentColumn()), getTypeLabel());
      editor.setEditor(statusBar.getControl(), item, getPercentColumn());
      // Disposing the bar's control, as dumpOldStatusBars does, also disposes its editor, so no
      // editor remains attached to the cell.
      statusBar.getControl().addDisposeListener(new DisposeListener() {
        public void widgetDisposed(DisposeEvent e) {
          editor.dispose();
        }
      });
      getRowHashTable().put(item, statusBar);
    }
    if (!item.getText(getPercentColumn()).isEmpty()) {
      double percent = 0.0D;
      try {
        // Text that cannot be parsed shows as 0 percent instead of raising an error.
        percent = InternationalFormat.getDoubleValue(item.getText(getPercentColumn()));
      } catch (Exception ex) {
        percent = 0.0D;
      }
      if ((item.getData() instanceof SRPType)) {
        // A safety function whose components are all fault-excluded shows 0 with the
        // fault-exclusion flag, whatever its cell says.
        if (((SRPType)item.getData()).allComponentsFaultExcluded()) {
          statusBar.setPercentage(0.0D, true);
        } else {
          statusBar.setPercentage(percent, false);
        }
      }
      else if ((item.getData() instanceof ConfiguredComponentType)) {
        statusBar.setPercentage(
          percent, 
          ((ConfiguredComponentType)item.getData()).getDeviceType().isFaultExclusion());
      } else if ((item.getData() instanceof VirtualChannel)) {
        // The channel is flagged only when every component is fault-excluded: 3 of 3 gives true,
        // and 2 of 3 gives false. Components that are not ConfiguredComponentType count toward the
        // total but never toward the excluded count. An empty channel gives 0 == 0, so it is
        // flagged.
        VirtualChannel vc = (VirtualChannel)item.getData();
        int numberOfComponents = vc.getComponents().size();
        int numberOfFaultExcluded = 0;
        for (Iterator it = vc.getComponents().iterator(); it.hasNext(); ) { Object o = it.next();
          if (((o instanceof ConfiguredComponentType)) && (((ConfiguredComponentType)o).getDeviceType().isFaultExclusion()))
          {
            numberOfFaultExcluded++;
          }
        }
        if (numberOfComponents == numberOfFaultExcluded)
          statusBar.setPercentage(percent, true);
        else
          statusBar.setPercentage(percent, false);
      }
      else {
        statusBar.setPercentage(percent, false);
      }
    } else {
      statusBar.clearBar();
    }
  }

  /**
   * Releases the four colors made with new Color and detaches from the external provider.
   * colorSystem comes from getSystemColor, so it is not disposed here.
   */
  public void dispose()
  {
    colorGreen.dispose();
    colorOrange.dispose();
    colorGrey.dispose();
    colorBeige.dispose();
    if (this.selectionProvider != null)
      this.selectionProvider.removeSelectionChangedListener(this);
  }

  public Control getControl()
  {
    return this.parent;
  }

  public TreeItem getPrevSelectedItem() {
    return this.prevSelectedItem;
  }

  public HashMap getRowHashTable() {
    return this.rowHashTable;
  }

  /**
   * Answers with the external provider's selection, not the tree's, so setSelectionProvider must
   * have been called with a non-null provider first.
   */
  public ISelection getSelection()
  {
    return this.selectionProvider.getSelection();
  }

  public TreeViewer getTreeViewer() {
    return this.treeViewer;
  }

  /**
   * The map is created first because refreshView() and update() at the end already add status
   * bars. Columns are built before the providers are set so that the label provider has a column
   * for each index.
   */
  public void open() {
    this.rowHashTable = new HashMap();
    getTreeViewer().getTree().setHeaderVisible(true);

    String[] names = getColumnNames();
    int length = names.length;
    for (int i = 0; i < length; i++) { String col = names[i];
      // Each column takes the tree's own style bits and one header from getColumnNames(), in array
      // order.
      TreeColumn column = new TreeColumn(getTreeViewer().getTree(), 
        getTreeViewer().getTree().getStyle());
      column.setText(col);
      column.setToolTipText(col);
      column.setAlignment(SWT.CENTER);
    }

    getTreeViewer().setContentProvider(createContentProvider());
    getTreeViewer().setLabelProvider(createLabelProvider());
    getTreeViewer().getTree().addSelectionListener(
      new CalculationTreeListener(this));
    refreshView();
    update();
  }

  public void removeSelectionChangedListener(ISelectionChangedListener listener) {
    this.selectionListeners.remove(listener);
  }

  public void selectionChanged(SelectionChangedEvent event)
  {
    if (debug) {
      System.out.println("SRFCalculationSheet - selectionChanged(SelectionChangedEvent event) - event.getSource() " + 
        event.getSource());
      System.out.println("event.getSelection()" + event.getSelection());
      System.out.println("event.getSelectionProvider()" + 
        event.getSelectionProvider());
    }

    // An outside selection is applied to the viewer and revealed, and the matching row is then
    // highlighted beige. A programmatic setSelection does not raise a widget selection event, so
    // CalculationTreeListener does not paint it.
    getTreeViewer().setSelection(event.getSelection(), true);
    selectInTree(event.getSelection());
    if (debug)
      System.out.println("*************");
  }

  /**
   * Only notifies this sheet's own listeners, with the sheet as the event source. It neither
   * changes the tree nor forwards anything to the external provider.
   */
  public void setSelection(ISelection event) {
    for (Iterator it = this.selectionListeners.iterator(); it.hasNext(); ) { ISelectionChangedListener l = (ISelectionChangedListener)it.next();
      l.selectionChanged(new SelectionChangedEvent(this, event));
    }
  }

  /**
   * Detaching from the old provider first keeps one sheet from mirroring two providers. Null
   * leaves the sheet detached.
   */
  public void setSelectionProvider(ISelectionProvider selProvider) {
    if (this.selectionProvider != null) {
      this.selectionProvider.removeSelectionChangedListener(this);
    }
    this.selectionProvider = selProvider;
    if (this.selectionProvider != null)
      this.selectionProvider.addSelectionChangedListener(this);
  }

  /**
   * Disposing each control also disposes its TreeEditor through the listener added in
   * addStatusBar. Clearing the map makes later addStatusBar calls build new bars.
   */
  public void dumpOldStatusBars()
  {
    HashMap rowHash = getRowHashTable();
    for (Iterator it = rowHash.values().iterator(); it.hasNext(); ) { IStatusBar t = (IStatusBar)it.next();
      t.removePaintListener();
      t.getControl().dispose();
    }
    rowHash.clear();
  }

  /**
   * Returns at once if the tree is already disposed. Redraw stays off only during the refresh, the
   * expansion and the bar clearing, to avoid flicker.
   */
  public void update() {
    this.columnVisible = false;
    Tree tree = getTreeViewer().getTree();
    if (tree.isDisposed())
      return;
    tree.setRedraw(false);

    getTreeViewer().refresh();

    // Expanding everything makes the child and grandchild items exist, so that the nested loops
    // below can reach them.
    getTreeViewer().expandAll();

    // Each stored bar is cleared first, so a row whose value has gone shows an empty bar unless
    // addStatusBar sets it again.
    for (Iterator it = getRowHashTable().values().iterator(); it.hasNext(); ) { IStatusBar statusBar = (IStatusBar)it.next();
      statusBar.clearBar();
    }
    tree.setRedraw(true);

    for (int i = 0; i < tree.getItemCount(); i++) {
      TreeItem item = tree.getItem(i);
      // Top-level rows always go through addStatusBar, which clears the bar when the cell is
      // empty. Lower rows only get a bar when their percent cell has text.
      addStatusBar(tree, item);
      item.setForeground(
        getSubsystemColumn(), 
        PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK));

      for (int p = 0; p < item.getItemCount(); p++) {
        TreeItem itmChild = item.getItem(p);
        if (!itmChild.getText(getPercentColumn()).isEmpty())
        {
          addStatusBar(tree, itmChild);
        }
        itmChild.setForeground(
          getSubsystemColumn(), 
          PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK));
        colorItem(itmChild, getMissionTimeColumn());

        for (int q = 0; q < itmChild.getItemCount(); q++) {
          TreeItem itmChildChild = itmChild.getItem(q);
          if (!itmChildChild.getText(getPercentColumn()).isEmpty())
          {
            addStatusBar(tree, itmChildChild);
          } else if (((itmChildChild.getData() instanceof ConfiguredComponentType))

            && 
            (isDeviceAssigned(((ConfiguredComponentType)itmChildChild.getData()).getDeviceType()))
            && 
            (((ConfiguredComponentType)itmChildChild.getData()).getDeviceType().isFaultExclusion()))
          {
            // A fault-excluded component with no value shows the fault-exclusion text. The loop
            // below clears only the columns after the text column, so that label stays.
            itmChildChild.setText(
              getPercentColumn(), 
              CommonMessages.FaultExclusion_SRCF_TEXT);
          }

          // fault-excluded components show no values after the text column
          if (((itmChildChild.getData() instanceof ConfiguredComponentType))
            && 
            (isDeviceAssigned(((ConfiguredComponentType)itmChildChild.getData()).getDeviceType()))
            && 
            (((ConfiguredComponentType)itmChildChild.getData()).getDeviceType().isFaultExclusion())) {
            // The loop runs from the column after the percent column to the last column. For
            // example, with 6 column names and percent column 2 it blanks columns 3, 4 and 5.
            int count = getColumnNames().length - 1;
            for (int index = getPercentColumn() + 1; index <= count; index++) {
              itmChildChild.setText(index, "");
            }
          }
          itmChildChild.setForeground(
            getSubsystemColumn(), 
            PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK));
          colorItem(itmChildChild, getMissionTimeColumn());
        }
      }
    }
    // columnVisible is reset at the start; the label providers set it while the refresh above
    // labels a mission time below its limit. A width of 0 hides the mission time column otherwise.
    if (!this.columnVisible)
      getTreeViewer().getTree().getColumn(getMissionTimeColumn()).setWidth(0);
    else {
      getTreeViewer().getTree().getColumn(getMissionTimeColumn()).setWidth(80);
    }
    tree.redraw();
    tree.update();
  }

  /**
   * Clears the highlighted row and the tree's selection.
   */
  protected void clearSelection() {
    clearPrevSelectedItem();
    getTreeViewer().getTree().deselectAll();
  }

  /**
   * Unlike selectItem, this also forgets the row, so later calls do nothing until a new row is
   * highlighted.
   */
  protected void clearPrevSelectedItem() {
    if ((this.prevSelectedItem != null) && (!this.prevSelectedItem.isDisposed())) {
      this.prevSelectedItem.setBackground(
        PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      this.prevSelectedItem = null;
    }
  }

  protected abstract String[] getColumnNames();

  protected abstract ILabelProvider createLabelProvider();

  protected abstract int getMissionTimeColumn();

  protected abstract IContentProvider createContentProvider();

  protected abstract int getSubsystemColumn();

  protected abstract int getPercentColumn();

  protected abstract String getTypeLabel();

  protected boolean isNotNull(Object object)
  {
    if (object != null) {
      return true;
    }

    return false;
  }

  /**
   * Paints the given row beige and the previous row, if it still exists, white, matching what
   * CalculationTreeListener does on a click.
   */
  protected void selectItem(TreeItem item)
  {
    if ((this.prevSelectedItem != null) && (!this.prevSelectedItem.isDisposed())) {
      this.prevSelectedItem.setBackground(
        PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
    }
    item.setBackground(colorBeige);
    this.prevSelectedItem = item;
  }

  /**
   * Compares only the first selected element with the data of items up to three levels deep, using
   * equals. Deeper rows are never matched. The selection must be an IStructuredSelection, or the
   * cast fails.
   */
  protected void selectInTree(ISelection selection) {
    clearPrevSelectedItem();
    Object object = ((IStructuredSelection)selection).getFirstElement();
    TreeItem[] items = getTreeViewer().getTree().getItems();int length = items.length;
    for (int i = 0; i < length; i++) { TreeItem parent = items[i];
      if (parent.getData().equals(object)) {
        selectItem(parent); break;
      }TreeItem[] children = parent.getItems();int childCount = children.length;
      for (int j = 0; j < childCount; j++) { TreeItem child = children[j];
        if (child.getData().equals(object)) {
          selectItem(child); break;
        }TreeItem[] grandChildren = child.getItems();int grandChildCount = grandChildren.length;
        for (int k = 0; k < grandChildCount; k++) { 
        TreeItem childChild = grandChildren[k];
          if (childChild.getData().equals(object)) {
            selectItem(childChild);
            break;
          }
        }
      }
    }
  }

  protected abstract void refreshView();

  /**
   * A row whose foreground is already red or orange passes that color to the given column.
   * Otherwise the column is colored from the mission time of the row's component.
   */
  protected void colorItem(TreeItem item, int columnNumber) {
    if (item.getForeground().equals(
      PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED))) {
      item.setForeground(columnNumber, 
        PAScalDisplay.getDisplay().getSystemColor(
        SWT.COLOR_RED));
    }
    else if (item.getForeground().equals(colorOrange)) {
      item.setForeground(columnNumber, colorOrange);
    }
    else {
      ConfiguredComponentType cc = null;
      if ((item.getData() instanceof VirtualChannel)
        && (((VirtualChannel)item.getData()).getComponents().size() > 0)) {
        // Only the first component of a virtual channel is checked. An empty channel is not colored.
        cc = 
          ((VirtualChannel)item.getData()).getComponents().get(
          0);
      }
      if ((item.getData() instanceof ConfiguredComponentType)) {
        cc = (ConfiguredComponentType)item.getData();
      }
      if (cc != null) {
        double percentage = 
          CalculationServiceConsumer.getCalculatorService().calculateMissionTime(
          cc);
        // 15.0 gives orange and 20.0 gives green, because only values strictly below 20 count as
        // short.
        if (percentage < 20.0D)
          item.setForeground(columnNumber, colorOrange);
        else
          item.setForeground(columnNumber, colorGreen);
      }
    }
  }

  /**
   * Tells whether a device of the library is assigned to a component.
   */
  protected boolean isDeviceAssigned(DeviceType deviceType)
  {
    return deviceType != null;
  }

  /**
   * Looks up the device name from the project component's language and the base component's name.
   */
  protected String getDeviceName(ConfiguredComponentType componentType)
  {
    return DeviceModelUtil.getDeviceName(
      componentType.getProjComponent().getLanguage(), 
      componentType.getBaseComponent().getName());
  }
}
