/*
 * Tells Castor how an InputBlockInputs container maps to an inputBlockInputs element holding a
 * sequence of inputBlockInput children. Its one element field uses InputBlockInputListHandler: the
 * handler adds each child while reading and returns the list while writing.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput;

public class InputBlockInputsDescriptor extends
org.exolab.castor.xml.util.XMLClassDescriptorImpl {
  private java.lang.String _nsPrefix;
  private java.lang.String _nsURI;
  private java.lang.String _xmlName;
  private boolean _elementDefinition;
  private org.exolab.castor.xml.XMLFieldDescriptor _identity;

  // Ctor
  public InputBlockInputsDescriptor() {
    super();
    _xmlName = "inputBlockInputs";
    _elementDefinition = true;
    // Children must appear in declared order, and with one element field the sequence is just the
    // repeated inputBlockInput entries.
    setCompositorAsSequence();
    org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
    org.exolab.castor.mapping.FieldHandler handler = null;
    org.exolab.castor.xml.FieldValidator fieldValidator = null;

    // -- initialize element descriptors

    desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
        InputBlockInput.class, "inputBlockInputList", "inputBlockInput",
        org.exolab.castor.xml.NodeType.Element);
    handler = (new InputBlockInputListHandler(this));
    // The list schema type, the InputBlockInput component type and the multivalued flag together
    // make each matching element one list entry instead of replacing a single value.
    desc.setSchemaType("list");
    desc.setComponentType("com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput");
    desc.setHandler(handler);
    desc.setMultivalued(true);
    this.addFieldDescriptor(desc);
    // Adding the descriptor as a sequence element, and not only as a field, places it under the
    // sequence compositor set above.
    this.addSequenceElement(desc);

    // -- validation code for: _inputBlockInputList
    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    {// -- local scope
      // Zero occurrences are allowed, so an empty inputBlockInputs element passes validation, and
      // no maximum is set.
      fieldValidator.setMinOccurs(0);
    }
    desc.setValidator(fieldValidator);
  }

  @Override
  public org.exolab.castor.mapping.AccessMode getAccessMode() {
    return null;
  }

  @Override
  public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
    return _identity;
  }

  @Override
  public java.lang.Class<?> getJavaClass() {
    return com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInputs.class;
  }

  @Override
  public java.lang.String getNameSpacePrefix() {
    return _nsPrefix;
  }

  @Override
  public java.lang.String getNameSpaceURI() {
    return _nsURI;
  }

  @Override
  public org.exolab.castor.xml.TypeValidator getValidator() {
    // Validating the container applies the minOccurs rule from the constructor.
    return this;
  }

  @Override
  public java.lang.String getXMLName() {
    return _xmlName;
  }

  @Override
  public boolean isElementDefinition() {
    return _elementDefinition;
  }
}
