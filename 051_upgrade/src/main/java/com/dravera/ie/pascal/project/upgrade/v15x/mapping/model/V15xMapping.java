/*
 * One v15x mapping entry bound by JAXB: an id held as an XML attribute, plus MappingProperties
 * blocks under the single-channel and dual-channel elements.
 */
package com.dravera.ie.pascal.project.upgrade.v15x.mapping.model;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "id", "singleChannel", "dualChannel" })
public class V15xMapping {

    private String id;

    private MappingProperties singleChannel;

    private MappingProperties dualChannel;

    // The annotation on the setter renames the element, so the XML must use dual-channel, not
    // dualChannel.
    @XmlElement(name = "dual-channel")
    public void setDualChannel(MappingProperties dualChannel) {
        this.dualChannel = dualChannel;
    }

    public MappingProperties getDualChannel() {
        return dualChannel;
    }

    @XmlElement(name = "single-channel")
    public void setSingleChannel(MappingProperties singleChannel) {
        this.singleChannel = singleChannel;
    }

    public MappingProperties getSingleChannel() {
        return singleChannel;
    }

    public String getId() {
        return id;
    }

    // Makes id an attribute of the mapping element.
    @XmlAttribute
    public void setId(String id) {
        this.id = id;
    }
}
