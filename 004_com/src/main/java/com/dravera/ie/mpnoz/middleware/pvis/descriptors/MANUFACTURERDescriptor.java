/*
 * Describes to Castor how a MANUFACTURER object maps to the MANUFACTURER element: a required id
 * attribute and one or more DEVICE_CODE child elements. The constructor registers a field
 * descriptor for each and wires it to a handler that calls the bean's accessors. It also sets the
 * validators that enforce both minimums. getValidator returns this descriptor, so validating a
 * MANUFACTURER runs those field validators.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE;
import com.dravera.ie.mpnoz.middleware.pvis.MANUFACTURER;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

public class MANUFACTURERDescriptor extends XMLClassDescriptorImpl {
   private String _nsPrefix;
   private String _nsURI;
   private String _xmlName;
   private boolean _elementDefinition;
   private XMLFieldDescriptor _identity;

   public MANUFACTURERDescriptor() {
      this._xmlName = "MANUFACTURER";
      this._elementDefinition = true;
      this.setCompositorAsSequence();
      Object descriptor = null;
      Object handler = null;
      Object validator = null;
      XMLFieldDescriptorImpl idDescriptor = new XMLFieldDescriptorImpl(String.class, "id", "id", NodeType.Attribute);
      idDescriptor.setImmutable(true);
      MANUFACTURERIdHandler idHandler = new MANUFACTURERIdHandler(this);
      idDescriptor.setSchemaType("string");
      idDescriptor.setHandler(idHandler);
      // Required together with a minimum of one means a MANUFACTURER without an id attribute fails
      // validation. Any string value passes, since no pattern or length limit is set.
      idDescriptor.setRequired(true);
      idDescriptor.setMultivalued(false);
      this.addFieldDescriptor(idDescriptor);
      FieldValidator idValidator = new FieldValidator();
      idValidator.setMinOccurs(1);
      StringValidator idStringValidator = new StringValidator();
      idValidator.setValidator(idStringValidator);
      idStringValidator.setWhiteSpace("preserve");
      idDescriptor.setValidator(idValidator);
      // DEVICE_CODE is a multivalued element list. Each element read creates a DEVICE_CODE through
      // the handler's newInstance, which is then added with addDEVICE_CODE.
      XMLFieldDescriptorImpl deviceCodeDescriptor = new XMLFieldDescriptorImpl(DEVICE_CODE.class, "DEVICE_CODEList", "DEVICE_CODE", NodeType.Element);
      MANUFACTURERDeviceCodeHandler deviceCodeHandler = new MANUFACTURERDeviceCodeHandler(this);
      deviceCodeDescriptor.setSchemaType("list");
      deviceCodeDescriptor.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE");
      deviceCodeDescriptor.setHandler(deviceCodeHandler);
      deviceCodeDescriptor.setRequired(true);
      deviceCodeDescriptor.setMultivalued(true);
      this.addFieldDescriptor(deviceCodeDescriptor);
      this.addSequenceElement(deviceCodeDescriptor);
      FieldValidator deviceCodeValidator = new FieldValidator();
      // At least one DEVICE_CODE is needed: a MANUFACTURER with zero device codes is rejected,
      // while any count of one or more passes because no maximum is set.
      deviceCodeValidator.setMinOccurs(1);
      deviceCodeDescriptor.setValidator(deviceCodeValidator);
   }

   public AccessMode getAccessMode() {
      return null;
   }

   public FieldDescriptor getIdentity() {
      return this._identity;
   }

   public Class getJavaClass() {
      return MANUFACTURER.class;
   }

   public String getNameSpacePrefix() {
      return this._nsPrefix;
   }

   public String getNameSpaceURI() {
      return this._nsURI;
   }

   public TypeValidator getValidator() {
      return this;
   }

   public String getXMLName() {
      return this._xmlName;
   }

   public boolean isElementDefinition() {
      return this._elementDefinition;
   }
}
