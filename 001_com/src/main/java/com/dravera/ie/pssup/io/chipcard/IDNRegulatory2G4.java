/*
 * Represents the IDNRegulatory2G4 element, keeping its child elements in the Country array, and
 * reads and writes it through the JiBX runtime. Unmarshalling fills the array through
 * JiBX_MungeAdapter, which reads each child element by the mapping for its name, so the array is
 * typed Object[]. Marshalling writes each item back through its own marshal method. Index 0
 * matches this class's position in the binding factory tables.
 */
package com.dravera.ie.pssup.io.chipcard;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

public class IDNRegulatory2G4 implements IUnmarshallable, IMarshallable
{
	//  Datamembers


	public Object Country[];

	//  Construction

	public IDNRegulatory2G4() {

	}

	//  Property Countries

	public Object[] getCountries() {
    	return Country;
    }

	public void setCountries(Object list[]) {
		Country = list;
	}

public static IDNRegulatory2G4 JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
    	return new IDNRegulatory2G4();
}

public final IDNRegulatory2G4 JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
    	ctx.pushTrackedObject(this);
    	Object bref;
    	// No child content sets Country to null, discarding any array that was set earlier.
    	if (ctx.isEnd()) {
    		bref = null;
    	} else {
    		bref = Country;
    		if (bref == null) {
    			// The adapter reuses an existing array or starts with 16 slots, then trims it to
    			// the item count, so two Country children give an array of length 2.
    			bref = com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(ctx);
    		}
    		bref = com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0((Object[])bref, ctx);
    	}
    	Country = (Object[])bref;
    	ctx.popObject();
    	return this;
}

public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
   ctx.getUnmarshaller(0).unmarshal(this, ctx);
}

public final void JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
    	ctx.pushObject(this);
    	Object cref = Country;
    	if (cref != null) {
    		com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0((Object[])cref, ctx);
    	}
    	ctx.popObject();
}

@Override
public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
   ctx.getMarshaller(0,
      "com.dravera.ie.pssup.io.chipcard.IDNRegulatory2G4").marshal(this, ctx);
}

public int JiBX_getIndex()
{
    return 0;
}

public static final String JiBX_bindingList =
    "|com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingFactory|";

}
