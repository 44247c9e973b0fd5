/*
 * Extends the base position with an X/Y coordinate pair and an additional pair, all long and 0
 * until set. toString appends all four to the base text.
 */
package com.dravera.ie.iec.gui.middletiermodel;

    /**
     * Instances of this class describe a position within a user document plus extension.
     */
    public class IXYPosition
        extends IPosition
    {
        /**
         * The actual X coordinate
         */
        protected long _lX;
        /**
         * The actual Y coordinate
         */
        protected long _lY;
        /**
         * The actual X additional coordinate
         */
        protected long _lExtX;
        /**
         * The actual Y additional coordinate
         */
        protected long _lExtY;

        public long getXCoord()
        {
            return _lX;
        }

        public long getYCoord()
        {
            return _lY;
        }

        /**
         * The additional pair is stored independently of X and Y, and nothing here checks how they
         * relate.
         */
        public long getAdditionalXCoord()
        {
            return _lExtX;
        }

        public long getAdditionalYCoord()
        {
            return _lExtY;
        }

        public void setXCoord(long lCoord)
        {
            _lX = lCoord;
        }

        public void setYCoord(long lCoord)
        {
            _lY = lCoord;
        }

        public void setAdditionalXCoord(long lCoord)
        {
            _lExtX = lCoord;
        }

        public void setAdditionalYCoord(long lCoord)
        {
            _lExtY = lCoord;
        }
        
        public String toString()
        {
        	StringBuffer stringBuffer = new StringBuffer();
        	// The base text comes first. With x=3, y=4, x2=5 and y2=6, the suffix is ", x = 3, y =
        	// 4, x2 = 5, y2 = 6".
        	stringBuffer.append(super.toString());
        	stringBuffer.append(", x = " + _lX);
        	stringBuffer.append(", y = " + _lY);
        	stringBuffer.append(", x2 = " + _lExtX);
        	stringBuffer.append(", y2 = " + _lExtY);
        	return stringBuffer.toString();
        	
        }
    }
