package com.dravera.ie.swt.gui.framework.standard.palette;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.swt.gui.framework.standard.palette.actions.DrawerTitleMouseListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * 
 * The PilzPalette holds the various Drawers. A drawer is a bar with some title text and an image. When you click on this bar, another child Composite folds out with labels in. These labels are 
 * the Palette labels.
 */
public class Drawer extends Composite {
   /**
    * Set the default.
    */
   private RGB                     _backgroundColour = PaletteColours.DRAWER_BACKGROUND;

   private DrawerLabel[]           _labels;

   /**
    * _titleBar holds the title and an image.
    */
   private DrawerTitleBarData      _titleBar;

   /**
    * Holds the labels of this drawer.
    */
   private DrawerLabelsComposite   _labelsContainer;

   private String                  _name;

   /**
    * This service as a layout from which we can dispose all the labels when we create new images.
    */
   private Composite               _labelContainerparent;

   /**
    * When the mouse is over the title bar, we set this to true. We use this to decide if we should use the open arrow of the closed arrow.
    */
   private boolean                 _isMouseOver;

   /**
    * True if the pallete selection window is shown.
    */
   private boolean                 _isOpen;

   private PilzPalette             _palette;

   private int                     _openHeight;

   /**
    * Width of a drawer.
    */
   public static int              PREFFERED_WIDTH = 190;

   /**
    * Height of labels plus one image.
    */
   private int                     LABEL_HEIGHT = 29;
                                                 

   /**
    * Constructor.
    * 
    * @param palette
    * @param name
    */
   public Drawer(PilzPalette palette, String name) {
      super(palette, SWT.NONE);
      _name = name;
      _isMouseOver = false;
      // A drawer starts open, so close() is the first call that changes the state and records the
      // height to restore.
      _isOpen = true;
      _palette = palette;
      designDrawer();
      DrawerTitleMouseListener mouseListener = new DrawerTitleMouseListener();
      addMouseListener(mouseListener);
      addMouseTrackListener(mouseListener);
      layout();
   }

   private void designDrawer() {
      GridLayout gridLayout = new GridLayout();
      gridLayout.numColumns = 1;
      // The top and bottom margins equal the title height, which leaves room for the title bar
      // painted by TitleBarPaintListener.
      gridLayout.marginHeight = TITLE_HEIGHT;
      gridLayout.marginWidth = 0;
      setLayout(gridLayout);

      RowData rowData = new RowData();
      // The RowData must be set here because open(), close(), setPrefferedSize() and
      // PilzPalette.addDrawer cast getLayoutData() to RowData.
      setLayoutData(rowData);

      Color backgroundColour = new Color(getDisplay(), _backgroundColour);
      setBackground(backgroundColour);

      /**
       * Create the title data without an image.
       */
      _titleBar = new DrawerTitleBarData(_name, null);
      // The title bar is painted onto this composite rather than being a child widget, so changes
      // to _titleBar only show after a redraw.
      addPaintListener(new TitleBarPaintListener(_titleBar));

      /**
       * Create the composite to hold all the labels.
       */
      _labelContainerparent = new Composite(this, SWT.NONE);
      GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
      _labelContainerparent.setLayoutData(gridData);
      // FillLayout lets the single labels container fill this parent, and open() relies on that
      // container being child zero.
      _labelContainerparent.setLayout(new FillLayout());

      /**
       * Create a labels container for all the labels.
       */
      _labelsContainer = new DrawerLabelsComposite(_labelContainerparent);
   }

   
   public boolean isOpen() {
      return _isOpen;
   }

   /**
    * Set the Drawer as open.
    * 
    * @param isOpen
    *           True if the Drawer is open.
    */
   private void setOpen(boolean isOpen) {
      _isOpen = isOpen;
   }

   /**
    * Return true if the mouse is currently over a Drawers title bar.
    * 
    * @return true if the mouse is currently over the title bar.
    */
   public boolean isMouseOver() {
      return _isMouseOver;
   }

   /**
    * Set this to true if the mouse is over a drawer. This is used with painting the drawer with if the mouse pointer is over the title bar. Thus we paint the up or down facing arrow.
    * 
    * @param isMouseOver
    *           true if the mouse is currently over the title bar.
    */
   public void setMouseOver(boolean isMouseOver) {
      _isMouseOver = isMouseOver;
   }

   protected void removeAllLabels() {
      if (_labelsContainer != null && !_labelsContainer.isDisposed()) {
         _labelsContainer.dispose();
      }
      // The labels container is replaced rather than emptied: disposing it disposes every label
      // inside it, and the new one takes its place in the same parent.
      _labelsContainer = new DrawerLabelsComposite(_labelContainerparent);
   }

   public void setTitleText(String title) {
      _titleBar.setText(title);
   }

   public String getTitleText() {
      return _titleBar.getText();
   }

   public void removeLabel(int labelId) {
      DrawerLabel label = getLabel(labelId);
      // Unknown ids are ignored. After a removal, the remaining labels keep their ids, so ids no
      // longer match positions.
      if (label != null) {
         _labelsContainer.deregisterLabel(label);
         label.dispose();
         _labelsContainer.layout();
         setPrefferedSize();
         layout();
         _palette.updateAllGraphics();
      }
   }

   public int getLabelCount() {
      return _labelsContainer.getLabelCount();
   }
   
   public void addLabel(DrawerLabel drawerLabel) {
	   // The parent is cast to PilzPalette, so a drawer must be created with a palette as its
	   // parent.
	   PilzPalette palette = ((PilzPalette) getParent());
	   getLabelsContainer().registerLabel(drawerLabel);
	   setPrefferedSize();
	   palette.updateAllGraphics();
   }

   public DrawerLabel getLabel(int id) {
      return _labelsContainer.getDrawerLabel(id);
   }

   public void open() {
      if (!_isOpen) {
         // The fetched control is not used further; the call throws if the parent has no children.
         Control control = _labelContainerparent.getChildren()[0];
         _isOpen = true;
         PilzPalette palette = ((PilzPalette) getParent());
         RowData rowData = (RowData) getLayoutData();
         // This restores the height recorded by the last close(). Example: 100 px of labels gives
         // 125 when reopened.
         rowData.height = _openHeight;
         setLayoutData(rowData);
         _titleBar.setImage(DrawerTitleBarData.UP_ARROW);
         palette.updateAllGraphics();
      }
   }

   public void close() {
      if (_isOpen) {
         _isOpen = false;
         // The open height is recorded before the height shrinks, so open() can restore it.
         _openHeight = getPrefferedSize().y;
         PilzPalette palette = ((PilzPalette) getParent());
         RowData rowData = (RowData) getLayoutData();
         try {
            // Only the title strip stays visible while the drawer is closed.
            rowData.height = Drawer.TITLE_HEIGHT;
         } catch (NullPointerException npe) {
            ILogger.Singleton.getInstance().log(4, npe.getStackTrace());
            PilzLog4j.getLogger(Drawer.class.getName()).error(npe.getStackTrace());
         }
         setLayoutData(rowData);
         _titleBar.setImage(DrawerTitleBarData.DOWN_ARROW);
         // The palette's parent is redrawn so the area freed by the shrink is repainted.
         palette.getParent().redraw();
         palette.updateAllGraphics();
      }
   }

   public static final int TITLE_HEIGHT = 25;

   protected void setPrefferedSize() {
      RowData rowData = (RowData) getLayoutData();
      // A null layout data is skipped, so this method does nothing until the RowData from
      // designDrawer() is in place.
      if (rowData != null) {
         rowData.height = getPrefferedSize().y;
         setLayoutData(rowData);
         update();
         redraw();
         PilzPalette palette = ((PilzPalette) getParent());
         palette.getParent().redraw();
         palette.updateAllGraphics();
      }
   }

   /**
    * Returns the Drawer's preferred size: the fixed preferred width, and the height of the labels container plus the title height.
    * 
    * @return the Drawer's preferred width and height.
    */
   public Point getPrefferedSize() {
      // This uses the current laid-out size of the labels parent, not its computed size, so it
      // depends on a prior layout. Example: 58 px of labels gives 58 + 25 = 83.
      int y = _labelContainerparent.getSize().y;
      y += TITLE_HEIGHT; // Add in the title height
      return new Point(PREFFERED_WIDTH, y);
   }

   protected DrawerLabelsComposite getLabelsContainer() {
      return _labelsContainer;
   }

   /**
    * Default click handling; subclasses override this and delegate by label id.
    * 
    * @param mouseEvent
    * @param labelId
    */
   public void handleLabelClickEvent(MouseEvent mouseEvent, int labelId) {
      // This is a fallback only; subclasses are expected to override it and dispatch on the label
      // id.
      ILogger.Singleton.getInstance().log(3,
            "This Drawer has not been subclassed. Sub class this Drawer and implement the handleLabelClickEvent. Use the label id to delegate actions there.");
      PilzLog4j.getLogger(Drawer.class.getName()).warn("This Drawer has not been subclassed. Sub class this Drawer and implement the handleLabelClickEvent. Use the label id to delegate actions there.");
   }

   /**
    * This uses the same fallback messages as the single-click handler.
    */
   public void handleLabelDoubleClickEvent(MouseEvent mouseEvent, int labelId) {
      ILogger.Singleton.getInstance().log(3,
            "This Drawer has not been subclassed. Sub class this Drawer and implement the handleLabelClickEvent. Use the label id to delegate actions there.");
      PilzLog4j.getLogger(Drawer.class.getName()).warn("This Drawer has not been subclassed. Sub class this Drawer and implement the handleLabelClickEvent. Use the label id to delegate actions there.");
   }
}
