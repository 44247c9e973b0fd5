package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationData;
import com.dravera.ie.mpnoz.gui.swtworkspace.InputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AInputSection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * Macro input tag drawn as a circle with a short line to its right, with the text right-aligned to
 * the left of the circle. Its connectors are output connectors.
 */
public class MacroInputTag extends GUITag
{
   private final ConnectionsLayout _layout = new ConnectionsLayout(3);
   public MacroInputTag(AInputSection inputSection, AWorkspaceManager wmngr, int tagType,
         int x, int y)
   {
      super(inputSection, wmngr, tagType, x, y);
      this.setLayout(_layout);
   }

   @Override
   public void updateWithZoomScale(double scale)
   {
      super.updateWithZoomScale(scale);
      // The layout keeps its own scale and must be updated with the tag, or connector placement
      // would not follow the zoom.
      _layout.updateWithZoomScale(scale);
   }
   /** Set the connector properties
    */
   @Override
   protected void setConnectorProperties()
   {
        OutputConnectorSet set = null;

        // Connectors of a used tag may start links. When the tag is unused, the flag is cleared on
        // every connector that has a controller.
        if (isUsed())
        {
           int connectorCnt = _connectorSet.getNumConnectors();

           for(int i=0 ; i < connectorCnt ; i++)
           {
              // Connectors are permanent, therefore they can create links
              getConnector(i).getController().setConnectionCreator(true);
           }
        }
        else
        {
           if (_connectorSet != null)
           {
              int numConnector = _connectorSet.getNumConnectors();
              for(int i = 0 ; i < numConnector ; i++)
              {
                 Connector c = getConnector(i);
                 if (c.getController() != null)
                 {
                    c.getController().setConnectionCreator(false);
                 }
              }
           }
        }
   }


   /** The tag has been selected and a valid macro tag has been found.
    *
    * @param nameID The name ID of the macro tag
    */
    @Override
   public void setNameID(String nameID)
   {
      // Order matters: the display text is built before the tag is marked used and laid out, and
      // the tooltip is set last because it copies _displayText.
      _tagType = 2;
      _nameID = nameID;
      setupDisplayText();
      setUsed(true);
      layout();
      setToolTipTextToCell();
   }
 
    @Override
   protected void setupDisplayText()
   {
      // With no name ID the display text is left unchanged. Equipment "E1" with name "X" gives
      // "(E1) X"; a null or empty equipment ID gives just "X".
      if (_nameID != null)
      {
         String equipmentID = getType().getController().getEquipmentId();
         if (equipmentID != null && equipmentID.length() > 0)
         {
            _displayText = "(" + equipmentID + ") " + _nameID;
         }
         else
         {
            _displayText = _nameID;
         }
      }
   }

    @Override
 public void setToolTipTextToCell()
 {

    setToolTipText(_displayText, this);


 }


   /** Set the used status of the tag.
    *
    * @param used The used state
    */
   @Override
   public void setUsed(boolean used)
   {
      // This reads the previous used state, before super.setUsed changes it. Only a tag that was
      // already used updates connector 0.
      if (isUsed())
      {
         // Force the connector's line to remain in position
         getConnector(0).setConnected(used);
      }
      super.setUsed(used);
   }

   /** Set the read only ness of the tag.
    *
    * @param ro
    */
    @Override
   public void setRO(boolean ro)
   {
      super.setRO(ro);
      
      OutputConnectorSet set = null;

      // A used tag's connectors can create links only while the tag is writable. An unused tag's
      // connectors keep their current flag.
      if (isUsed())
      {
         int connectorCnt = _connectorSet.getNumConnectors();

         for(int i=0 ; i < connectorCnt ; i++)
         {
            // Connectors are permanent
            getConnector(i).getController().setConnectionCreator(!ro);
         }
      }


   }


    @Override
 public void move(Point newPosition)
 {
   // The move happens only when the point falls on a visible input tag, and it snaps to that tag's
   // grid cell. Otherwise it is ignored.
   GUITag tag = _wmngr.getCurrentWorkspace().getInputTagPointed(false,newPosition);

    if(tag != null && tag.isVisible())
    {
       // Move the block to the new position
         List blocks = new ArrayList();
         blocks.add(this);

           MenuActions.handleMove(blocks, 0, tag.getGridX(), tag.getGridY());

     }
 }


   /** Get the connector pointed by the mouse
    */
   @Override
   public Connector getConnectorPointed(Point location)
   {
      Connector tagConnector = null;
      Connector connector = getConnector(0);
      // Only connector 0 is hit-tested, and null is returned when the location lies outside it.
      if (connector.getBoundariesOnWorkspace().contains(location))
      {
         tagConnector = connector;
      }
      return tagConnector;
   }

   /** Create and initialized the connector parameter set
    *
    * @param numPins The number of connectors to create
    */
    @Override
    protected void createConnectorSet(int numPins)
   {
      if (_connectorSet != null)
      {
         _connectorSet.clear();
      }
      _connectorSet = new OutputConnectorSet(this, numPins, _scale);
   }

   /** Does the tag set have output connectors
    */
    public boolean hasOutputConnectors()
   {
      return _connectorSet != null;
   }

    /** Can the input connector be used as a copy module
    */
    @Override
    public boolean canActivateAsCopyModule()
    {
        return true;
    }

    /** Clone the macro input
     */
     @Override
	public Object clone()
     {
        // The clone uses tag type 0 at the same grid cell. Only the read-only and selected states
        // are copied, not the name ID or the used state.
        MacroInputTag newTag = new MacroInputTag((InputSection)getParent(),
              _wmngr, 0, getGridX(), getGridY());
        newTag.setRO(this.isRO());
        newTag.setSelected(this._selected);
        return newTag;
     }

     /** Set the selected state
      * 
      */
      @Override
      public void setSelected(boolean selected)
      {
         Connector con = getConnector(0);
         if (con != null)
         {
            con.getController().setSelected(selected);
         }
         super.setSelected(selected);
      }


  /** Paint an unused tag
    *
    *@param gc
    */
    @Override
   public void paintUnusedCellImage(GC gc)
   {
      if(!isUsed())
      {
         // Geometry is recomputed on every paint because the bounds may have changed.
         createTagModel(0);

         gc.setBackground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
         gc.setForeground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());

         gc.fillOval(xCircle, yCircle, diametro, diametro);

         gc.setLineWidth((int)(4 * _scale));
         gc.drawLine(startLineX, startLineY, finnishLineX, finnishLineY);
      }
   }

    @Override
  public void paintBackgroundImage(GC gc)
  {
     if(this.isUsed())
     {
        createTagModel(0);
        Pattern pattern = null;

        if (isTemp())
        {
           _backgroundColor = ColorFactory.COLOUR_TEMP_CELL();
           gc.setBackground(_backgroundColor);
        }
        else if (_wmngr.isShowingProblemBlocks() && isProblem())
        {
           _backgroundColor = ColorFactory.COLOUR_PROB_CELL();
           gc.setBackground(_backgroundColor);
        }
        else if (PowerflowManager.instance().isProjectPowerflowRunning()
              && _powerflowState == 1)
        {
           /*
            * Draw the gradient from nominal color to high connection color
            */
           _backgroundColor = ColorFactory.COLOUR_HIGH_CONNECTION();
           // Both gradient stops use the same color, at alpha 0 at the top and 255 at the bottom,
           // so the fill fades in vertically.
           pattern = new Pattern(Display.getCurrent(), 0, 0, 0,
                 this.getBounds().height, _backgroundColor, 0, _backgroundColor, 255);
           gc.setBackgroundPattern(pattern);
        }
        else if ((getType() != null && getType().getController().isStandardBlock())
              || getTagType() == 5)
        {
           gc.setBackground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
        }
        else
        {
           gc.setBackground(ColorFactory.SAFE_BLOCK_BACKGROUND());
        }


        gc.fillOval(xCircle, yCircle, diametro, diametro);
        gc.setForeground(ColorFactory.BLACK());
        gc.setLineWidth(1);
        gc.drawLine(xCircle + diametro, yCircle + diametro/2, getBounds().width,
           yCircle + diametro/2);

        // The pattern holds a native resource and is disposed once the oval has been filled.
        if (pattern != null)
        {
           pattern.dispose();
        }

        // Scale to current Zoom
		if (_filterImage != null && !_filterImage.isDisposed())
		{
				int SOURCE_WIDTH_FILTER =  _filterImage.getBounds().width;
				int SOURCE_HEIGTH_FILTER = _filterImage.getBounds().height;

				// The filter icon is 16 px scaled and rounded up, placed 30 scaled px from the
				// right edge and centred vertically. At scale 1.25 it is 20 px.
				int TARGET_WIDTH_FILTER = (int) Math.ceil(16 *_scale);
				int TARGET_HEIGHT_FILTER= (int) Math.ceil(16 *_scale);
			
				gc.drawImage(	_filterImage,0,0,
							SOURCE_WIDTH_FILTER,SOURCE_HEIGTH_FILTER,
							(int) (getBounds().width - (30 * _scale)),
							(getBounds().height/2) - (TARGET_HEIGHT_FILTER/2),
							TARGET_WIDTH_FILTER, TARGET_HEIGHT_FILTER
				);
	   }
	        
           // Set the font for the user text
           _font = getUserTextFont();

         Font oldFont = gc.getFont();
         gc.setFont(_font);
         int circlePlace = xCircle;

         String dispTxt;

         dispTxt = getDisplayText();

         int width = 0;
         int textExtension = gc.stringExtent(dispTxt).x;

         // The text must end 5 scaled px left of the circle. Each pass drops trim leading
         // characters of the current string, ellipsis included, and prepends an ellipsis, with
         // trim growing by one per pass.
         int trim = 5;

         // Work out the text to display
         while (textExtension + (int) (5 * _scale) > circlePlace && trim < dispTxt.length())
         {

          dispTxt = HORIZONTAL_ELLIPSIS + dispTxt.substring(trim);

            textExtension = gc.stringExtent(dispTxt).x;
            trim++;
         }
         int xPosition = xCircle - gc.stringExtent(dispTxt).x - (int) (5 * _scale);
    

     // Vertical centring uses the height of _nameID, not of the trimmed text.
     int yPos = (this.getBounds().height)/2 - gc.stringExtent(_nameID).y/2;

        if (dispTxt != null)
         {
            gc.setForeground(ColorFactory.BLACK());
            gc.drawString(dispTxt, xPosition, yPos, true);
         }
         // Restore the original font
         gc.setFont(oldFont);
         // The font is disposed only after the old font is restored, so the GC no longer refers to
         // it.
         _font.dispose();

     }

  }


  /** Paint the selection line of the tag
    *
    * @param gc
    */
    @Override
   public void paintSelectionLine(GC gc)
   {
     if (_selected)
     {
        gc.setForeground(ColorFactory.BLUE());
        gc.setLineStyle(SWT.LINE_DOT);
        gc.setLineWidth(2);
        // The 3 px scaled gap shifts the circle and shrinks its diameter by twice the gap, which
        // draws the outline inside the fill.
        createTagModel((int) (3 * _scale));
        gc.drawOval(xCircle, yCircle, diametro, diametro);

        if (!isUsed())
        {
           gc.drawLine(xCircle + diametro, startLineY, finnishLineX, finnishLineY);
        }

     }
   }

    /** Handle the mouse down event
     *
     * @param e The mouse event
     */
     @Override
	public void mouseDown(MouseEvent e)
     {
        // Clicks outside the tag area are dropped before the base class sees them.
        if (isOutOfTagArea(e.x, e.y))
        {
           return;
        }
        super.mouseDown(e);
     }

  /** Get the output connector at index
    *
    *@param index The index of the connector
    *@return The requested connector
    */
   public OutputConnector getOutputConnector(int index)
   {
      return (OutputConnector)_connectorSet.getConnectorAt(index);
   }

   /** Do nothing as there is no connector set for this type
    */
    @Override
   protected void addConnectorSet()
   {
   }


   /** Create the model that describes the tag: a circle and a line.
    *
    * @param gap Offset added to the circle position, in pixels.
    */
    @Override
   protected void createTagModel(int gap)
   {

     // Example: for a width of 160, a height of 40 and gap 0, col is 20 and row is 5. The circle
     // sits at x 120, y 5 with diameter 30, and the line runs from x 150 to 160 at y 20.
     int col = getBounds().width/8;
     int row = getBounds().height/8;

     xCircle = 6*col + gap;
     yCircle = row + gap;

     diametro = getBounds().height - 2*yCircle;

     startLineX = xCircle + diametro;
     startLineY = getBounds().height/2;
     finnishLineX = startLineX + col/2;
     finnishLineY = startLineY;

   }


   /** Get the distance of the circle from the end of the block section
    */
   @Override
public Integer getDistanceToBlockSection()
   {
      // This uses the geometry from the last createTagModel call. With the 160 by 40 example it
      // gives 160 - 150 = 10.
      return getBounds().width  - (xCircle + diametro);
   }

   /** Is the tag aligned to the left.
    *
    * @return True if aligned to the left
    */
    @Override
   protected boolean copyModuleIsLeftAligned()
   {
      return false;
   }

   /** Update the simulation state
    */
    @Override
   public void simulatorUpdate(SimulationData simData)
   {
   }


    @Override
	public void updateCursorForForceable()
    {
    }

}
