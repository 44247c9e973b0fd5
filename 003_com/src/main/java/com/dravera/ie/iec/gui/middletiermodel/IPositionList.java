package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * This class is a version of IPrgList for programming languages which are shown in
 * an array. The center of these structures are the <i>IPosition</i>-Objects which are shown within
 * a list. 
 * <br>For LDR and FBD these objects are of type {@link com.dravera.ie.iec.gui.middletiermodel.IXYPosition IXYPosition} <br>
 * For FBL these objects are of type {@link com.dravera.ie.iec.gui.middletiermodel.IFBLPosition  IFBLPosition }<br>
 * <i>([_iCompIndex x] [{@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Int _iCompType } _iSelType] )</i><br>
 * <p>
 * For S-FDL there is a subclass of IPrgObjectList, called {@link com.dravera.ie.iec.gui.middletiermodel.IHwPrgObjectList IHwPrgObjectList  }
 * which offers more opportunities for S-FDL handling.
 */
public class IPositionList
{
	/**
	 * Raw, untyped list; the elements are IPosition objects or subclasses of it, and their type is
	 * checked only when cast.
	 */
	private List _Positions;


        public IPositionList()
        {
                _Positions = new ArrayList();
        }


        public void addPosition( IPosition Position )
        {
                getPositionList().add ( Position );
        }
        

        /**
         * Returns the live list, so changes the caller makes to it also change this object.
         */
        public List getPositionList()
        {
                return _Positions;
        }


        public void clearList()
        {
	        getPositionList().clear();
        }


        /**
         * Replaces the contents rather than appending to them. If oIPL is this same object, the
         * clear() empties the source first and the list ends up empty.
         */
        protected void addBulk( IPositionList oIPL )
        {
	        getPositionList().clear();
	        getPositionList().addAll( oIPL.getPositionList() );        
        }
        

        /** The size of the position list*/
        public int getPositionListSize()
        {
                return getPositionList().size();
        }


        /** Return the IPosition object at the given index of the array.*/
        public IPosition getPositionAt( int index )
        {
                // An index out of range throws IndexOutOfBoundsException.
                return ((IPosition)getPositionList().get( index ));
        }


        public IXYPosition getXYPositionAt( int index )
        {
                // Throws ClassCastException if the element is not an IXYPosition; getFBLPositionAt
                // works the same way with IFBLPosition.
                return ((IXYPosition)getPositionList().get( index ));
        }


        public IFBLPosition getFBLPositionAt( int index )
        {
                return ((IFBLPosition)getPositionList().get( index ));
        }

}
