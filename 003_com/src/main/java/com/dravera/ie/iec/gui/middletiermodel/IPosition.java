package com.dravera.ie.iec.gui.middletiermodel;

/** A general position within a program list (IPrgList ) which is mainly used by the IPssProjectInterface and by the ILogic.
 *  In case of a cross list position information IXYPosition is used, in case of a fbl program the information is stored in
 *  an IFBLPosition. <br>
 *  Implementing classes are for example <br>
 *   {@link com.dravera.ie.iec.gui.middletiermodel.IPosition IPosition },
 *   {@link com.dravera.ie.iec.gui.middletiermodel.IXYPosition IXYPosition},
 *   {@link com.dravera.ie.iec.gui.middletiermodel.IFBLPosition IFBLPosition}
 *
 * @see com.dravera.ie.iec.gui.middletiermodel.IPssProjectInterface
 */
public class IPosition
{
        /** @param iCompIndex Position of element within the list (x-axis index for Crosslists)*/
        protected short _iCompIndex;

        /** @param iCompType Type of network element (network, region, comment,...) */
        protected short _iCompType;

        /**  @param iSelType Modification status of this element*/
        protected short _iSelType;


        /** @return Position of element within the list (x-axis index for Crosslists)*/
        public short getCompositeIndex()
        {
                return _iCompIndex;
        }


        /** @param iCompIndex Position of element within the list (x-axis index for Crosslists)*/
        public void setCompositeIndex( short iCompIndex )
        {
                this._iCompIndex = iCompIndex;
        }


        /**
        * Type of network element
        *
        * @return short, which is one of the following:
        *<ul>
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Int Type_Int } internal network,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Reg Type_Reg } region network,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Desc Type_Desc } function block description network,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Comm Type_Comm } comment,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Symb Type_Symb } symbolic definition,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_CEI Type_CEI }  condition end independent,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_CEA Type_CEA }  conditional end area,</ul>
        * tells what kind of elements the current network string is representing</li>
        */
        public short getCompType()
        {
                return _iCompType;
        }


        /**
        * Type of network element
        *
        * @param iCompType short, which is one of the following:
        *<ul>
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Int Type_Int } internal network,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Reg Type_Reg } region network,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Desc Type_Desc } function block description network,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Comm Type_Comm } comment,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_Symb Type_Symb } symbolic definition,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_CEI Type_CEI }  condition end independent,
        *<li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#Type_CEA Type_CEA }  conditional end area,</ul>
        * tells what kind of elements the current network string is representing</li>
        */
        public void setCompType( short iCompType )
        {
                this._iCompType = iCompType;
        }


        /**
         * Modification status of this element. This is refering to network elements. In Function blocks
         * it is used with the IFBLPosition._iLabelSelType in order to tell wether this entry is beeing
         * selected or not.
         *
         * @return
         * <ul>
         * <li>	{@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_UnSel SELT_UnSelt } unselected</li>
         * <li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_WrAllAft SELT_WrAllAft } write all after</li>
         * <li>	{@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_WrAllBef SELT_WrAllBef } write all before</li>
         * <li> {@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_Emb SELT_Emb } emb</li>
         * </ul>
         */
        public short getSelType()
        {
                return _iSelType;
        }


        /**
         * Modification status of this element. This is refering to network elements. In Function blocks
         * it is used with the IFBLPosition._iLabelSelType in order to tell wether this entry is beeing
         * selected or not.
         *
         * @param iSelType
         * <ul>
         * <li>{@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_UnSel SELT_UnSelt } unselected</li>
         * <li>{@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_WrAllAft SELT_WrAllAft } write all after</li>
         * <li>{@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_WrAllBef SELT_WrAllBef } write all before</li>
         * <li>{@link com.dravera.ie.iec.gui.middletiermodel.ILogic#SELT_Emb SELT_Emb } emb</li>
         * </ul>
         */
        public void setSelType( short iSelType )
        {
                this._iSelType = iSelType;
        }


        /** for debugging purposes to get information on this object */
        public String toString()
        {
                StringBuffer sb = new StringBuffer("<");
                sb
                .append( this.getClass().toString() )
                .append(">: _iCompIndex=" ).append( _iCompIndex )
                .append(", " ).append("_iCompType=" ).append( _iCompType )
                .append(", " ).append("_iSelType="  ).append( _iSelType );


                return sb.toString();
        }





}
