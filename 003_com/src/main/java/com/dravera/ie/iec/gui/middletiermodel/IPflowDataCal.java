/*
 * Extends power-flow data with a parameter type and an index, which can be set only from this
 * package or subclasses and are printed after the inherited fields.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IPflowDataCal
extends IPflowData
{
        private short _sParType;
        private int   _iIndex;

        public IPflowDataCal()
        {
                super();
        }

        public short getParType()
        {
                return _sParType;
        }

        
        protected void setParType( short parType )
        {
                _sParType = parType;
        }

        
        public int getIndex()
        {
                return _iIndex;
        }

        
        protected void setIndex( int index )
        {
                _iIndex = index;
        }

        
        public String toString()
        {
                StringBuffer sb = new StringBuffer();
                // Relies on the inherited text ending in a newline, so the two extra lines start
                // cleanly, giving fifteen lines in all.
                sb.append( super.toString() );

                sb.append("Parameter Type:      ").append( getParType() ).append("\n");
                sb.append("Parameter Index:     ").append( getIndex() ).append("\n");
                return sb.toString();
        }
}
