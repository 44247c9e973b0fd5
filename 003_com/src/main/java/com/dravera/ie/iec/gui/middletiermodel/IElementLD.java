package com.dravera.ie.iec.gui.middletiermodel;

/**
 * A single element of the LD view.
 * The Elements are the objects of the element list IElementLDList.
 * @see IElementLDList
 *
 */
public class IElementLD {
     /**
      * The element type code, which is 0 until setLDType is called.
      */
     private short m_enType;
	
     private int m_iLogX;
	
     private int m_iLogY;
     
     private boolean m_boSelected;
     
     /**
      * The color code.
      */
     private short	   m_enElemColor;
     
      // the list type
      private IAttributedStringList m_lstData;

	   // default constructor
	   public IElementLD() {
		 // The data list starts non-null, so toString can read it safely.
		 m_lstData  = new IAttributedStringList();   
	   }

	   
	   // set the LD type Elements as given nElemType
	   public void setLDType(short nElemType) {
		  m_enType	= nElemType; 
	   }

	   // get the LD type Elements
	   public short getLDType() {
		 return m_enType;   
	   }


	   // set the x logical Coordinate Position
	   public void setLogicalX(int nPosX) {
		  m_iLogX = nPosX;   
	   }

	   // get the x logical Coordinate Position
	   public int getLogicalX() {
		 return m_iLogX;   
	   }
	   

	   // set the y logical Coordinate Position
	   public void setLogicalY(int nPosY) {
		  m_iLogY = nPosY;   
	   }

	   // get the y logical Coordinate Position
	   public int getLogicalY() {
		 return m_iLogY;   
	   }
	   
	   // set the flag if the Element is selected
	   public void setSelected(boolean boSelectFlag) {
		  m_boSelected = boSelectFlag;   
	   }

	   // get the flag if the Element is selected
	   public boolean getSelected() {
		 return m_boSelected;   
	   }
	   
	   // set the Elements color
	   public void setElemColor(short nElemColor) {
		  m_enElemColor = nElemColor;   
	   }

	   // get the Elements color
	   public short getElemColor() {
		 return m_enElemColor;   
	   }
	   

	   // override the toString method
	   public String toString(){
		 // Builds a multi-line text of every field and then the data list.
		 StringBuffer os = new StringBuffer();
        
        os.append("Element").append( "\n" );
        os.append("Element Type   : ").append(getLDType()).append( "\n" );
        os.append("Element Logical X     : ").append(getLogicalX()).append( "\n" );
        os.append("Element Logical Y     : ").append(getLogicalY()).append( "\n" );
        os.append("Selected ").append(getSelected()).append( "\n" ); 
        os.append("Color: ").append(getElemColor() ).append( "\n" );

        os.append("Data:").append( "\n" );
        // This throws NullPointerException if set_lstData was given null.
        os.append( get_lstData().getAttributedStringList().toString() ).append( "\n" );

         return os.toString();

	   }// end toString
	   
	   // set the data struct as given
	   public void set_lstData(IAttributedStringList dataStrList) {
		  // The list is stored by reference and null is not rejected.
		  m_lstData = dataStrList;   
	   }
	
	   // get  the data struct container
	   public IAttributedStringList get_lstData() {
		 return m_lstData;   
	   }
	
}
