package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

/** interface for classes which can create graphics objects of certain types.
 */
public interface IGraphicsLibrary
{
    /** creates the supplied type of graphics object
     * @param type
     * @return new object
     */
    IGraphicsObject createGraphic(short type);
    
    /**
     * scales the sizes of the graphic components
     * in the editor.
     * @param percentage value indicating
     * how much the graphic components are scaled.
     */
    public void scaleComponents(double percentage);
    
    /**
     * Fetches the current scale ratio of the graphic components
     * @return double value indicating the ratio.
     */
    public double getCurrentScaleValue();
    
    /**
     * This method calculates the height of  any
     * binary component in the Ladder Diagram editor whose
     * height varies with the size of the contacts, timers
     * and coils inside a network. These components include
     * bars, shunts, block connectors. 
     * @return Integer value containing height as recalculated based
     * on whether components have been scaled/shrunk to a smaller size.
     */
    public int getScaledBinaryHeight();
    
    /**
     * This method calculates the height of  any
     * binary component in the Ladder Diagram editor whose
     * height varies with the size of the contacts, timers,
     * coils and shunt in a network. These components include
     * bars and block connectors. 
     * @return Integer value containing height as recalculated based
     * on whether components have been scaled/shrunk to a smaller size.
     */
    public int getScaledCompareHeight();
    
    /**
     * This method returns the fixed height of  any
     * block diagram element.
     * @return Integer value containing original height of block elements
     * such as contacts, coils, timers and shunt.
     */
    public int getOriginalHeight();

}
