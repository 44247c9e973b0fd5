package com.dravera.ie.pssup.io.chipcard;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.Utility;
import org.jibx.runtime.impl.MarshallingContext;
import org.jibx.runtime.impl.UnmarshallingContext;

/**
 * An object representation of an HEX Address
 * It has the hex address location, length and value of the data
 * that is written to the chip card.
 */

public class CardData implements IUnmarshallable, IMarshallable {

	/**
	 * ChipCard parses _address as hex and reads _len bytes from _data at two hex digits each. For
	 * example, len 3 needs six digits such as "0A0B0C". A fresh instance has no address or data
	 * and a length of 0.
	 */
	String _address = "";
	int _len = 0;
	String _data = "";

	/**
	 * Returns the address to the Card data
	 * @return Address - HEX Address
	 */
	public String getAddress() {
		return _address;
	}

	/**
	 * Sets the address to the Card Data
	 * @param address The address to the Card Data
	 *
	 */
	public void setAddress(String address) {
		this._address = address;
	}

	/**
	 * Gets the data in the HEX format. The number of data bytes is
	 * expected to be equal to the length.
	 * @return The data (in HEX) for this object
	 */
	public String getData() {
		return _data;
	}

	/**
	 * Sets the hex_value of the data to this object
	 * @param data  the hex value
	 */
	public void setData(String data) {
		this._data = data;
	}
		
	/**
	 * Gets the length which is equal to the number of bytes of 
	 * the data (Hex Value)
	 * @return The length of the address
	 */
	public int getLen() {
		return _len;
	}

	/**
	 * Sets the length of this class to <code>len</code>
	 * @param len The Length of the cell card object
	 */
	public void setLen(int len) {
		this._len = len;
	}
	
	
    public static final String JiBX_bindingList = "|com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingFactory|";

    public static CardData JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0
        (UnmarshallingContext ctx) throws JiBXException {
            
        return new CardData();
    }

    /**
     * Reads the attributes address, len and data, in that order, with no namespace. The JiBX
     * context throws if len is missing or not an int.
     */
    public final CardData JiBX_build_binding_wirelessChipCardData_binding_unmarshalAttr_1_0
        (UnmarshallingContext ctx) throws JiBXException {
            
        ctx.pushTrackedObject(this);
         
        this._address = ctx.attributeText((String)null ,"address");
         
        this._len = ctx.attributeInt((String)null ,"len");
         
        this._data = ctx.attributeText((String)null ,"data");
         
        // clean up and return result
        ctx.popObject();
        return (this);
    }

    /**
     * Both unmarshal and marshal delegate to the (un)marshaller at index 2, the same index
     * JiBX_getIndex returns.
     */
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        org.jibx.runtime.IUnmarshaller ummllr = ctx.getUnmarshaller(2);
        ummllr.unmarshal(this, ctx);
    }
    public final void JiBX_build_binding_wirelessChipCardData_binding_marshalAttr_1_0
        (MarshallingContext ctx) throws JiBXException {
        
        ctx.pushObject(this);
        
        ctx.attribute(0, "address", this._address);
        // The length is written as its decimal text, so it reads back through attributeInt.
        ctx.attribute(0, "len", Utility.serializeInt(this._len));
        ctx.attribute(0, "data", this._data);
        // clean up and complete marshalling
        ctx.popObject();
        
    }

    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller(2, "com.dravera.ie.pssup.io.chipcard.CardData").marshal(this, ctx);
    }

    public int JiBX_getIndex() { return 2; }
}
