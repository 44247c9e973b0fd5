package com.dravera.ie.iec.gui.common.tree;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Specific Pilz Tree with preset background image
 */
public class PilzTree extends JTree implements IPilzHelpHandler {
  
  /**
   * The Pilz image which is displayed at the tree background
   */
  protected Image _blankImage;

  /**
   * The backgroung color of the tree Colors.white by default
   */
  protected Color _bgColor = Color.white;

  /**
   * The help location for the tree
   */
  private String _helpLocation;

  /**
   * The help tag for the tree
   */
  private String _helpTag;

  /**
   * The initial constructor which initializes the tree properties
   */
  public PilzTree(String inTag, String inLoc){
    super();
    URL imageURL;
    imageURL = null;
    _blankImage = null;
    // The image is looked up through the system class loader. If it is missing or fails to load,
    // the tree is drawn without it.
    imageURL = ClassLoader.getSystemResource("images/Blank.gif");
    if(imageURL != null){
      try {
        _blankImage = new ImageIcon(imageURL).getImage();
      } catch (Exception e)
      { /* the tree is shown without the image */ }
      this.setPilzImage(_blankImage);
    }
    this.setHelpLocation(inLoc);
    this.setHelpTag(inTag);
  }

  /**
   * The default constructor which initializes the tree properties with empty tags.
   * @see #PilzTree(String, String)
   */
  public PilzTree(){
    this("", "");
  }

  /**
   * Inserts a new node to the parent node
   * @param node The parent node to which the new node has to be inserted
   * @param newChild The new child node to be inserted
   */
  public void insertNode(PilzTreeNode node,PilzTreeNode newChild){
    
    Application.instance().getAppOperationMode();
    if(!AppOperationMode.online.getState() &&
    !newChild.getTooltip().equals("") ){
      newChild.setTooltip(newChild.getTooltip());
    }
    
    // Inserts before the first child whose name sorts after the new one in upper case, so equal
    // names go after existing ones and sorted children stay sorted.
    int childCount = node.getChildCount();
    int insertIndex = 0;
    for (insertIndex = 0; insertIndex < childCount; insertIndex++)
    {
      // Compare in upper case so sorting is not "case-sensitive"
      String nodeName = newChild.getName().toUpperCase();
      String tempNodeName =  ((PilzTreeNode)node.getChildAt(insertIndex)).getName().toUpperCase();
      if(nodeName.compareTo(tempNodeName) < 0)
      {
        break;
      }
    }
    node.insert(newChild, insertIndex);
  }

  /**
   * Deletes the passed node from the tree.
   * The children of the passed node are also removed in convergence with it
   * @param node The node to be deleted
   */
  public void deleteNode(PilzTreeNode node){
    DefaultTreeModel model = (DefaultTreeModel) this.getModel();
    if(node.getParent() != null)
      model.removeNodeFromParent(node);
    // Forces a full look-and-feel refresh after the model change.
    this.updateUI();
  }

  public void paintComponent(Graphics g)
  {
    int horOffset = 0;
    int xOffset1 = 30;
    int xOffset2 = 35;
    int xOffset3 = 35;
    int xOffset4 = 30;
    int xOffset5 = 30;
    int xOffset6 = 3;
    int yOffset = 24; //offset for height of Logo figure from center of panel
    int yOffset2 = 160; //offset for text

    Rectangle view = this.getVisibleRect();
    // Cyclic gradient from the background colour to white, repeating every half visible height,
    // painted in a 30-pixel strip at the left.
    GradientPaint paint = new GradientPaint (0,view.y, getBgColor(), 15,view.y +(view.height/2), Color.white,true);
    ((Graphics2D)g).setPaint(paint);
    g.fillRect(horOffset, view.y, xOffset1, view.height);
    ((Graphics2D)g).setPaint(Color.black);
    g.drawLine(xOffset2,view.y,xOffset3,view.y + view.height);

    ((Graphics2D)g).setPaint(Color.white);
    g.fillRect(xOffset4, view.y, this.getWidth() - xOffset5, this.getHeight());

    Image image;
    image = getImage();
    if(getImage() != null)
    {
      // The image is vertically centred in the visible area, drawn at its natural size.
      g.drawImage(image,xOffset6,(int)(view.getY() + view.getHeight()/2 - image.getHeight(null)/2),getImage().getWidth(null),getImage().getHeight(null),null);
    }

    try{
      // Exceptions from the normal tree painting are logged so that a failing paint does not end
      // the paint cycle.
      super.paintComponent(g);
    }catch(Exception ex){
      PilzLog4j.getLogger(this.getClass().getName()).error(ex.getMessage());
      ex.printStackTrace();
    }
  }

  /**
   * Sets the background color of the tree
   * @see #getBgColor()
   * @param col The color of the tree background
   */
  public void setBgColor( Color col)
  { this._bgColor = col;
  }

  /**
   * Returns the color of tree background
   */
  public Color getBgColor()
  {
    return _bgColor;
  }

  /**
   * Sets the passed image to the background of the tree
   * @see #getImage()
   * @param img The image to be displayed at the background
   */
  public void setPilzImage(Image img){
    this._blankImage = img;
  }

  /**
   * Returns the image displayed at the background
   * @see #setPilzImage(Image)
   */
  public Image getImage(){
    return _blankImage;
  }

  public String getHelpTag() {
    return _helpTag;
  }

  public void setHelpTag(String in_tag) {
    _helpTag = in_tag;
  }

  /**
   * Returns the shared location from ResUtils; the value set by setHelpLocation is never read
   * here.
   */
  public String getHelpLocation() {
    return ResUtils.getHelpLocation();
  }

  public void setHelpLocation(String in_loc) {
    _helpLocation = in_loc;
  }

  public void launchHelp() {
    // Falls back to the top-level window's help when this tree has no tag or location.
    if((getHelpTag().equals("") || getHelpLocation().equals(""))
        && getTopLevelAncestor() instanceof IPilzHelpHandler){
      ((IPilzHelpHandler)getTopLevelAncestor()).launchHelp();
    } else {
      PilzHelp ph = new PilzHelp(getHelpLocation());
      ph.showHelpTopic(getHelpTag());
    }
  }

  @Override
  public Point getToolTipLocation(MouseEvent in_e) {
    Point ret_Point = null;
    // location of the tool tip of the component
    Application.instance().getAppOperationMode();
    if(AppOperationMode.online.getState()) {
      // no tooltip text displayed in online mode
      return ret_Point;
    }
    // get the closest tree path for the location
    TreePath path = this.getClosestPathForLocation(in_e.getX(),
        in_e.getY());
    PilzTreeNode ptn = (PilzTreeNode) path.getLastPathComponent();
    if(!ptn.getTooltip().equals("") && ptn.getTooltip() != null) {
      // If the Tooltip is available at the selected node specifies the tooltip position
      int x = 150;
      int y = 0;
      JTree tree = (JTree) in_e.getSource();
      y = (tree.getRowForLocation(in_e.getX(),
          in_e.getY())) * 16 + 10;
      ret_Point = new Point(x, y);
    }
    return ret_Point;
  }
    
  /**
   * Updates the image of the node entiries under the tree
   */
  public void updateOnlineOfflineImage(){
    String prefix = "images/";
    String imageName;    
    // Check for online/offline mode change
    if (Application.instance().getStateManager()
        .getState("INTELONLINE_MULTI").getState()) {
      // Display ONLINE image
      Application.instance().getAppOperationMode();
      if (AppOperationMode.FSmode.getState()) {
        imageName = prefix + ResUtils.getResString("BROW_PILZ_FS_IMAGE_ONLINE");
        URL imageURL = ClassLoader.getSystemResource(imageName);
        Image image = new ImageIcon(imageURL).getImage();
        this.setPilzImage(image);
      } else {
        imageName = prefix + ResUtils.getResString("BROW_PILZ_ST_IMAGE_ONLINE");
        URL imageURL = ClassLoader.getSystemResource(imageName);
        Image image = new ImageIcon(imageURL).getImage();
        this.setPilzImage(image);
      }
    } else {
      // Display OFFLINE Image
      Application.instance().getAppOperationMode();
      if (AppOperationMode.FSmode.getState()) {
        imageName = prefix + ResUtils.getResString("BROW_PILZ_FS_IMAGE");
        URL imageURL = ClassLoader.getSystemResource(imageName);
        Image image = new ImageIcon(imageURL).getImage();
        this.setPilzImage(image);
      } else {
        imageName = prefix + ResUtils.getResString("BROW_PILZ_ST_IMAGE");
        URL imageURL = ClassLoader.getSystemResource(imageName);
        Image image = new ImageIcon(imageURL).getImage();
        this.setPilzImage(image);
      }
    }
  }
    
}
