package com.dravera.ie.swing.printing;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Base node of a print layout tree: each object has a location relative to its parent, a size, and
 * children laid out with constraints.
 */
public abstract class PilzPrintableObject
{
   //constants to define the possible orientations.
   public static final int STICKY_LEFT          = 0;
   /**
    * These values are used as both horizontal and vertical orientation codes, so one constant set
    * serves both switches in setChildLocation.
    */
   public static final int STICKY_RIGHT         = 1;
   public static final int STICKY_CENTER        = 2;
   public static final int STICKY_TOP           = 3;
   public static final int STICKY_BOTTOM        = 4;
   public static final int STICKY_NONE          = 5;
   
   /** Child printable objects of this object. */
   protected Vector _childPrintableObjects = new Vector();
   
   /** The parent. */
   protected PilzPrintableObject _parent;
   
   /** Reference to the page that this object prints to. */
   protected PilzPrintablePage _page;
   
   /** Page location. */
   protected Point2D.Double _location = new Point2D.Double(0.0d, 0.0d);
   
   /** Next available printable point.
    *  Used as the default starting point for the next child. */
   protected Point2D.Double _nextPrintablePoint = new Point2D.Double(0.0d, 0.0d);
   
   /** Dimensions of this printable object. */
   protected Dimension _size = new Dimension(0,0);
   
    /**
    * Constructor.
    */
    public PilzPrintableObject()
    {
    }
   
    /**
    * Constructor.
    */
    public PilzPrintableObject(PilzPrintablePage page)
    {
      _page = page;
    }
    
    /**
    * Constructor.
    * @param pParentObj
    */
    public PilzPrintableObject(PilzPrintableObject pParentObj)
    {
      setParent(pParentObj);
    }
   
    /**
    * Add a child printable object to this printable object using default constraints.
    */
    public void addPrintableObject(PilzPrintableObject pObject)
    {
      addPrintableObject(pObject, new PilzPrintableConstraints());
    }
   
    /** 
    * Add a child printable object to this printable object and position it
    * according to the given constraints.
    */
    public void addPrintableObject(PilzPrintableObject pObject, PilzPrintableConstraints constraints)
    {
      // The child is added before it is positioned, so its location is computed against this
      // container's current size and next printable point.
      _childPrintableObjects.add(pObject);
      pObject.setParent(this);
      setChildLocation(pObject, constraints);
    }
    
   /**
    * Handles the horizontal and vertical position of children
    * that are added to this printable object.
    */
    public void setChildLocation(PilzPrintableObject pObject, PilzPrintableConstraints constraints)
   {
     //This is a 2D point that only has an X and Y. No Z.
     //The name location is a bit misleading.
      Point2D.Double pChildLocation = new Point2D.Double();
      
      double xLocation = 0.0d;
      double yLocation = 0.0d;

      // Horizontal placement never moves the next printable point; only the default vertical case
      // advances it.
      switch (constraints.getHorizontalOrientation())
      {
        case PilzPrintableObject.STICKY_LEFT:
        {
          //leave left edge at origin.
          xLocation = 0.0d;
          
          break;
        }
        
        case PilzPrintableObject.STICKY_RIGHT:
        {
          // Right alignment puts the child's right edge on the container's right edge, e.g. width
          // 100 and child 30 gives x = 70.
          Dimension containerSize = null;
          containerSize = this.getSize();
          
          double containerWidth = containerSize.getWidth();
          
          Dimension childSize = pObject.getSize();
          double childWidth = childSize.width;
          childWidth = containerWidth - childWidth;
          
          //If we're wider than our parent, use 0 as our location.
          if (childWidth < 0)
          {
            childWidth = 0.0d;
          }
          
          xLocation = childWidth;
          
          break;
        }
        
        case PilzPrintableObject.STICKY_CENTER:
        {
          // Centering halves both widths before subtracting, e.g. (100 / 2) - (30 / 2) = 35.
          Dimension containerSize = null;
          containerSize = this.getSize();
          
          double containerWidth = containerSize.getWidth();
          
          Dimension childSize = pObject.getSize();
          double childWidth = childSize.width;
          childWidth /= 2.0d;
          containerWidth /= 2.0d;
          containerWidth -= childWidth;
          
          //If we're wider than our parent, use 0 as our location.
          if (containerWidth < 0)
          {
            containerWidth = 0.0d;
          }
          
          xLocation = containerWidth;
          
          break;
        }
        
        //STICKY_TOP and STICKY_BOTTOM should be moot, since you should be stacking 
        //elements horizontally and vertically in the default case.  "Sticky" refers
        //to elements that are minor component of a container which has a way of
        //enumerating its children, such as a table, grid, etc.
        default:
        {
          xLocation = 0.0d;
          break;
        }
      }
      
      switch (constraints.getVerticalOrientation())
      {
        // Vertical centering follows the same arithmetic as horizontal centering, clamped at 0
        // when the child is taller.
        case PilzPrintableObject.STICKY_CENTER:
        {
          Dimension containerSize = null;
          containerSize = this.getSize();
          
          double containerHeight = containerSize.getHeight();
          
          Dimension childSize = pObject.getSize();
          double childHeight = childSize.height;
          childHeight /= 2.0d;
          containerHeight /= 2.0d;
          containerHeight -= childHeight;
          
          //If we're taller than our parent, use 0 as our location.
          if (containerHeight < 0)
          {
            containerHeight = 0.0d;
          }
          
          yLocation = containerHeight;
          
          break;
        }
        
        case PilzPrintableObject.STICKY_TOP:
        {
          // The child height read here is overwritten, so a top-stuck child is always placed at y
          // = 1 whatever its size.
          double childHeight = pObject.getSize().getHeight();
          childHeight = 1.0d;
          yLocation = childHeight;
          break;
        }
        
        case PilzPrintableObject.STICKY_BOTTOM:
        {
          // Bottom placement is clamped at 0, so a child taller than the container starts at the
          // top.
          double containerHeight = this.getSize().getHeight();
          double childHeight = pObject.getSize().getHeight();
          double height = containerHeight - childHeight;
          
          //If we're taller than our parent, use 0 as our location.
          if (height < 0.0d)
          {
            height = 0.0d;
          }
          
          yLocation = height;
          
          break;
        }
        
        // Unconstrained children are stacked: each takes the current next point's y, then that y
        // is advanced by the child's height, e.g. heights 10 and 12 give y = 0 then 10, with the
        // next point at 22.
        default:
        {
          yLocation = _nextPrintablePoint.y;
          _nextPrintablePoint.y += pObject.getSize().getHeight();
          
          break;
        }
      }
      
      //now we load the x and y coordinates into our 2d point.
      pChildLocation.x = xLocation;
      pChildLocation.y = yLocation;
      
      pObject.setLocation(pChildLocation);
      
      //Adjust the x to the zero value, like this margin was the old days.
      if (yLocation < _nextPrintablePoint.y)
      {
        _nextPrintablePoint.setLocation(0.0d, _nextPrintablePoint.y);
      }
      else
      {
        _nextPrintablePoint.setLocation(0.0d, yLocation);
      }
    }
   
    public void clearPrintObjects()
    {
      // Unlike remove, this leaves the children's parent references set.
      _childPrintableObjects.clear();
    }
   
    public void remove(PilzPrintableObject pObject)
    {
      _childPrintableObjects.remove(pObject);
      pObject.setParent(null);
    }

    public void removeAll()
    {
      _childPrintableObjects.removeAllElements();
    }
   
   /**
    * Sub classes will define their own ways to print themselves
    * and any printable components added to them.
    */
    public abstract void print(Graphics2D parG);
   
   /**
    * Tells all child printable objects to print themselves
    * to the Graphics2D object passed in.
    *
    * Call this from the print() method within your subclass.
    */
   public void printChildren(Graphics2D parG)
    {
      // Child locations are relative to this object, so the translation stacks with the parent's
      // and is undone after each child and at the end to leave the graphics origin unchanged. A
      // parent's printChildren has already translated to this object's location, so only an object
      // without a parent translates to its own.
      Point2D.Double location = (_parent == null) ? getLocation() : new Point2D.Double();
      parG.translate(location.x, location.y);
      for (int i =0; i < _childPrintableObjects.size(); i++)
      {
         PilzPrintableObject tmpObj = (PilzPrintableObject)_childPrintableObjects.get(i);
         
         parG.translate(tmpObj.getLocation().x, tmpObj.getLocation().y);
         
         tmpObj.print(parG);
         
         parG.translate(tmpObj.getLocation().x*(-1.0d), tmpObj.getLocation().y*(-1.0d));
      }
      parG.translate(-location.x,-location.y);
    }
    
    public void setParent(PilzPrintableObject pParent)
    {
      _parent = pParent;
    }
    
   public PilzPrintableObject getParent()
    {
      return _parent;
    }
   
   public Point2D.Double getLocation()
    {
      // A copy is returned so callers cannot move this object by mutating the point.
      return (Point2D.Double)_location.clone();
    }
   
   public Dimension getSize()
    {
      // Unlike getLocation, the stored Dimension itself is returned, so changes made by callers
      // affect this object.
      return _size;
    }
   
    public void setSize(int width, int height)
    {
      setSize(new Dimension(width, height));
    }
   
   public void setSize(Dimension size)
    {
      _size = (Dimension)size.clone();
    }
   
   public void setLocation(Point2D.Double location)
    {
      _location = (Point2D.Double)location.clone();
    }
   
   public void setLocation(int x, int y)
    {
      setLocation(new Point2D.Double(x,y));
    }
    
    public Dimension getAvailableHeightAndWidth()
    {
      Dimension size = getSize();
      Dimension availSize = new Dimension(0, 0);
      
      // Remaining room is measured from the next printable point; it goes negative once stacked
      // children exceed the size.
      int width = size.width - (int)_nextPrintablePoint.x;
      int height = size.height - (int)_nextPrintablePoint.y;
      
      availSize.setSize(width, height);
      
      return (Dimension)availSize.clone();
    }
    
   public void dispose()
    {
      //dispose of all the child objects.
      PilzPrintableObject object = null;
      
      // Disposal recurses through the whole subtree but keeps the children in the list.
      for (int i = 0; i < _childPrintableObjects.size(); i++)
      {
        object = (PilzPrintableObject)_childPrintableObjects.get(i);
        object.dispose();
        object = null;
      }
    }
}
