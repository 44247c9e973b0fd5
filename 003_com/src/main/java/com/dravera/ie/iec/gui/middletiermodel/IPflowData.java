/*
 * Holds one power-flow snapshot: an RLO bit, AKKU and AKKU_Two values, an operand, and an indirect
 * address split into high and low parts. Most of these fields are paired with a relevance flag.
 * The setters are protected, so only classes in this package or subclasses such as IPflowDataCal
 * fill an instance, while callers read it through the public getters. toString renders every field
 * on its own line.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IPflowData
{
        /**
         * A value and its relevance flag are stored separately: setting a value does not touch its
         * flag, so both setters are needed.
         */
        private boolean _bRLO;
        private boolean _bRLORel;

        private int _iAKKU;
        private boolean _bAKKURel;

        private int _iAKKU2;
        private boolean _bAKKU2Rel;

        private int _iOperand;
        private boolean _bOperandRel;

        private boolean _bAddressRel;

        /**
         * The indirect address is kept as two long parts. _bHasLowPart tells whether the low part
         * is present, but getIndirectLowPart returns the stored value either way, which is 0 if it
         * was never set.
         */
        private boolean _bHasLowPart;
        private long _lIndirectLow;
        private long _lIndirectHigh;
        private int  _iCycleInformation;

        /**
         * Does nothing: every boolean starts false and every number starts at 0 until a setter
         * runs.
         */
        public IPflowData()
        {
        }

        public boolean isRLO_on() 
        {
                return _bRLO;
        }

        
        /**
         * Being protected also opens these setters to every class in this package, not only to
         * subclasses.
         */
        protected void setRLO_on( boolean rlo_on )
        {
                _bRLO = rlo_on;
        }

        
        public boolean isRLO_relevant()
        {
                return _bRLORel;
        }

        
        protected void setRLO_relevant( boolean rlo_relevant )
        {
                _bRLORel = rlo_relevant;
        }

        
        public int getAKKU()
        {
                return _iAKKU;
        }

        
        protected void setAKKU( int AKKU )
        {
                _iAKKU = AKKU;
        }

        
        public boolean isAKKU_relevant()
        {
                return _bAKKURel;
        }

        
        protected void setAKKU_relevant( boolean AKKU_relevant )
        {
                _bAKKURel = AKKU_relevant;
        }

        
        public int getAKKU_Two()
        {
                return _iAKKU2;
        }

        
        protected void setAKKU_Two( int AKKU2 )
        {
                _iAKKU2 = AKKU2;
        }

        
        public boolean isAKKU_Two_relevant()
        {
                return _bAKKU2Rel;
        }

        
        protected void setAKKU_Two_relevant( boolean AKKU2_relevant )
        {
                _bAKKU2Rel = AKKU2_relevant;
        }

        
        public int getOperand()
        {
                return _iOperand;
        }

        
        protected void setOperand( int operand )
        {
                _iOperand = operand;
        }

        
        public boolean isOperand_relevant()
        {
                return _bOperandRel;
        }

        
        protected void setOperand_relevant( boolean operand_relevant )
        {
                _bOperandRel = operand_relevant;
        }

        
        public boolean isAddress_relevant()
        {
                return _bAddressRel;
        }

        
        protected void setAddress_relevant( boolean address_relevant )
        {
                _bAddressRel = address_relevant;
        }
        
        
        public boolean hasLowPart()
        {
                return _bHasLowPart;
        }

        
        protected void setHasLowPart( boolean hasPart )
        {
                _bHasLowPart = hasPart;
        }


        public long getIndirectLowPart()
        {
                return _lIndirectLow;
        }

        
        protected void setIndirectLowPart( long indLowPart )
        {
                this._lIndirectLow = indLowPart;
        }
        

        public long getIndirectHighPart()
        {
                return _lIndirectHigh;
        }
        
        
        protected void setIndirectHighPart( long indHighPart )
        {
                this._lIndirectHigh = indHighPart;
        }

        
        public int getCycleInformation()
        {
                return _iCycleInformation;
        }
        
        
        protected void setCycleInformation( int ci )
        {
                _iCycleInformation = ci;
        }
        

        
        public String toString()
        {
                // Produces thirteen lines in a fixed order, each ending with a newline, so the
                // text always ends in "\n" and IPflowDataCal can append its own lines straight
                // after it. A fresh instance starts with "RLO State:        false". The indirect
                // parts print high before low, followed by the low-part flag.
                StringBuffer sb = new StringBuffer();
                sb.append("RLO State:        ").append( isRLO_on() ).append("\n");
                sb.append("RLO Relevant:     ").append( isRLO_relevant() ).append("\n");
                sb.append("AKKU 1:           ").append( getAKKU() ).append("\n");
                sb.append("AKKU 1 Relevant:  ").append( isAKKU_relevant() ).append("\n");
                sb.append("AKKU 2:           ").append( getAKKU_Two() ).append("\n");
                sb.append("AKKU 2 Relevant:  ").append( isAKKU_Two_relevant() ).append("\n");
                sb.append("Operand:          ").append( getOperand() ).append("\n");
                sb.append("Operand Relevant: ").append( isOperand_relevant() ).append("\n");
                sb.append("Ind Addr Relevant:          ").append( isAddress_relevant() ).append("\n");
                sb.append("Ind Addr HiPart:          ").append( getIndirectHighPart() ).append("\n");
                sb.append("Ind Addr LoPart:          ").append( getIndirectLowPart() ).append("\n");
                sb.append("Has Ind LoPart:          ").append( hasLowPart() ).append("\n");
                sb.append("Cycle Info:          ").append( getCycleInformation() ).append("\n");
                return sb.toString();
        }


}
