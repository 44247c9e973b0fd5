/*
 * Represents an element with no attributes whose child elements are collected into CardData and
 * written back out in array order, using the JiBX runtime. The accessor class calls the unmarshal
 * method after parsing past the start tag, and calls the marshal method between the start and end
 * tags, with JiBX_MungeAdapter handling each item. Index 3 selects this class's entries in the
 * binding factory tables.
 */
package com.dravera.ie.pssup.io.chipcard;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

public class IDNChipCardParameters implements IUnmarshallable, IMarshallable
{
	//  Datamembers

	public Object CardData[];

	//  Construction

	public IDNChipCardParameters() {

	}

	//  Property CardData

	public Object[] getCardData() {
    	return CardData;
    }

	public void setCardData(Object list[]) {
		CardData = list;
	}

public static IDNChipCardParameters JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
    	return new IDNChipCardParameters();
}

public final IDNChipCardParameters JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0(org.jibx.runtime.impl.UnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
    	ctx.pushTrackedObject(this);
    	Object bref;
    	// An empty element leaves CardData null rather than an empty array.
    	if (ctx.isEnd()) {
    		bref = null;
    	} else {
    		bref = CardData;
    		if (bref == null) {
    			// Without an existing array a 16-slot one is created. The adapter grows it as
    			// needed and trims it to the number of children read.
    			bref = com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(ctx);
    		}
    		bref = com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0((Object[])bref, ctx);
    	}
    	CardData = (Object[])bref;
    	ctx.popObject();
    	return this;
}

public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
   ctx.getUnmarshaller(3).unmarshal(this, ctx);
}

public final void JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0(org.jibx.runtime.impl.MarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
    	ctx.pushObject(this);
    	Object cref = CardData;
    	// A null CardData produces an empty element, and an item that is not IMarshallable makes
    	// the adapter throw JiBXException.
    	if (cref != null) {
    		com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0((Object[])cref, ctx);
    	}
    	ctx.popObject();
}

@Override
public void marshal(org.jibx.runtime.IMarshallingContext ctx) throws org.jibx.runtime.JiBXException
{
   ctx.getMarshaller(3,
      "com.dravera.ie.pssup.io.chipcard.IDNChipCardParameters").marshal(this, ctx);
}

public int JiBX_getIndex()
{
    return 3;
}

public static final String JiBX_bindingList =
    "|com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingFactory|";

}
