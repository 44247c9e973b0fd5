/*
 * Holds one country's code and name as XML attributes, plus an array of child elements, and
 * converts itself to and from XML with the JiBX runtime. Reading calls newinstance, then the
 * attribute reader, then the child reader, which hands the children to JiBX_MungeAdapter. Writing
 * calls the attribute writer before the child writer, because attributes must be written before
 * the start tag closes. Index 1 ties this class to position 1 of the binding factory's class,
 * marshaller and unmarshaller tables.
 */
package com.dravera.ie.pssup.io.chipcard;

import java.io.Serializable;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IUnmarshallable;

public class Country implements Serializable, IUnmarshallable, IMarshallable {

	// Datamembers

	private String _countryCodeID = "";

	private String _countryName = "";

	/**
	 * Filled with the mapped child elements found inside the country element, and null when the
	 * element has no content.
	 */
	public Object CardData[];

	// Construction

	public Country() {

	}

	// Property CountryCodeID

	public String getCountryCodeID() {
		return _countryCodeID;
	}

	public void sCountryCodeID(String countryCodeID) {
		this._countryCodeID = countryCodeID;
	}

	// Property CountryName

	public String getCountryName() {
		return _countryName;
	}

	public void setCountryName(String countryName) {
		this._countryName = countryName;
	}

	// Property CardData

	public Object[] getCardData() {
		return CardData;
	}

	public void setCardData(Object list[]) {
		CardData = list;
	}

	public static Country JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(
			org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		return new Country();
	}

	public final Country JiBX_build_binding_wirelessChipCardData_binding_unmarshalAttr_1_0(
			org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushTrackedObject(this);
		// Replaces the empty-string defaults with the attribute values of the current start tag.
		_countryCodeID = ctx.attributeText(null, "countryCodeID");
		_countryName = ctx.attributeText(null, "countryName");
		ctx.popObject();
		return this;
	}

	public final Country JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0(
			org.jibx.runtime.impl.UnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		Object bref;
		// An element with no child content, such as a self-closed Country tag, sets CardData to
		// null even if it held an array before.
		if (ctx.isEnd()) {
			bref = null;
		} else {
			bref = CardData;
			// A missing array is replaced by a new 16-slot one. The adapter fills it from index 0,
			// grows it when it is full and trims it to the item count, so three children give a
			// length of 3.
			if (bref == null) {
				bref = com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_newinstance_1_0(ctx);
			}
			bref = com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_unmarshal_1_0((Object[])bref, ctx);
		}
		CardData = (Object[])bref;
		ctx.popObject();
		return this;
	}

	public void unmarshal(org.jibx.runtime.IUnmarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.getUnmarshaller(1).unmarshal(this, ctx);
	}

	public final void JiBX_build_binding_wirelessChipCardData_binding_marshalAttr_1_0(
			org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		ctx.attribute(0, "countryCodeID", _countryCodeID);
		ctx.attribute(0, "countryName", _countryName);
		ctx.popObject();
	}

	public final void JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0(
			org.jibx.runtime.impl.MarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.pushObject(this);
		Object cref = CardData;
		// A null array writes no children. Every item must implement IMarshallable, or the adapter
		// throws JiBXException.
		if (cref != null) {
			com.dravera.ie.pssup.io.chipcard.JiBX_MungeAdapter.JiBX_build_binding_wirelessChipCardData_binding_marshal_1_0((Object[])cref, ctx);
		}
		ctx.popObject();
	}

	@Override
	public void marshal(org.jibx.runtime.IMarshallingContext ctx)
			throws org.jibx.runtime.JiBXException {
		ctx.getMarshaller(1, "com.dravera.ie.pssup.io.chipcard.Country")
				.marshal(this, ctx);
	}

	public int JiBX_getIndex() {
		return 1;
	}

	public static final String JiBX_bindingList = "|com.dravera.ie.pssup.io.chipcard.JiBX_build_binding_wirelessChipCardData_bindingFactory|";

}
