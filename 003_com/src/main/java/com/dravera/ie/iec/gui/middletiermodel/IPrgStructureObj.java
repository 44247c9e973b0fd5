/*
 * Describes one block in a program structure tree: a name, a numeric ID, an instance path and two
 * flags, plus subordinate IPrgStructureObj children held in an IPrgStructureObjList. The setters
 * are protected, so the tree is built from within this package or subclasses, and callers walk it
 * through getProgramStructureList.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.List;

public class IPrgStructureObj
{
        /**
         * Created together with the object, so every node has its own empty child list and
         * getProgramStructureList never returns null.
         */
        private IPrgStructureObjList m_coSub = new  IPrgStructureObjList();

        private String m_wszBlockName;
        private short  m_usBlockID;
        private byte[] m_abInstancePath;

        private boolean _boEndlessRecursion;
        private boolean _boCalConditional;

        public IPrgStructureObj()
        {
                // A new object reports an empty name rather than null, while the instance path
                // stays null until it is set.
                setBlockName( "" );            
        }

        
        protected void setBlockName( String blockname )
        {
                m_wszBlockName = blockname;
        }

        
        protected void setBlockID( short id )
        {
                m_usBlockID = id;
        }

        
        public byte[] getInstancePath()
        {
                return m_abInstancePath;
        }

        
        protected void setInstancePath( byte[] abiPath )
        {
                // Copies the array, so the caller may reuse its buffer afterwards; a null argument
                // throws NullPointerException when its length is read. getInstancePath returns
                // this stored copy itself.
                m_abInstancePath = new byte[abiPath.length];
                System.arraycopy( abiPath, 0, m_abInstancePath, 0, abiPath.length );
        }

        
        public String getBlockName()
        {
                return m_wszBlockName;
        }

        
        public short getBlockID()
        {
                return m_usBlockID;
        }

        
        protected IPrgStructureObjList getObjList()
        {
                return m_coSub;
        }

        
        public List getProgramStructureList()
        {
                // access subordinate programstructure objects
                return getObjList().getList();
        }


        protected void setEndlessRecursion( boolean endless )
        {
                _boEndlessRecursion = endless;
        }
        
        public boolean getEndlessRecursion()
        {
                // is the function endlessly recursive ?
                return _boEndlessRecursion;
        }
        
        
        protected void setCalConditional( boolean conditional )
        {
                _boCalConditional = conditional;
        }

        public boolean getCalConditional()
        {
                // is the calling place conditional ?
                //      true -> cal
                //      false -> calc
                return _boCalConditional;
        }

}
