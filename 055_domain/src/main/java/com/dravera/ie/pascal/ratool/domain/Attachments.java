/*
 * JAXB binding of the Attachments element: each Attachment child becomes one entry of a list, read
 * and written through the field.
 */
package com.dravera.ie.pascal.ratool.domain;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attachment" })
@XmlRootElement(name = "Attachments")
public class Attachments {

	// The list keeps the Attachment elements in document order.
	@XmlElement(name = "Attachment")
	protected List<Attachment> attachment;

	public List<Attachment> getAttachment() {
		// There is no setter: the list is created on the first get, and callers add to the
		// returned list itself.
		if (attachment == null) {
			attachment = new ArrayList<Attachment>();
		}
		return this.attachment;
	}

}
