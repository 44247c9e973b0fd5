/*
 * Describes to Castor how a LanguageDetails object maps to XML: a RefName element followed by a
 * Text element, both required strings. The constructor builds one field descriptor per element and
 * gives it a handler that reads and writes the bean property. It registers each descriptor in
 * sequence order and attaches its validators. During marshalling and unmarshalling Castor asks
 * each descriptor's handler for the value. Validation goes through getValidator, which returns
 * this descriptor, so every registered field validator is checked.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.gui.pvis.LanguageDetails;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

public class LanguageDetailsDescriptor extends XMLClassDescriptorImpl {
   /**
    * The namespace prefix and URI are never assigned here, so both getters return null and no
    * namespace is declared for the element.
    */
   private String _nsPrefix;
   private String _nsURI;
   private String _xmlName;
   private boolean _elementDefinition;
   private XMLFieldDescriptor _identity;

   public LanguageDetailsDescriptor() {
      this._xmlName = "LanguageDetails";
      this._elementDefinition = false;
      // The sequence compositor makes element order matter: fields registered with
      // addSequenceElement must appear in the order they are added, so RefName comes before Text.
      this.setCompositorAsSequence();
      Object descriptor = null;
      Object handler = null;
      Object validator = null;
      XMLFieldDescriptorImpl refNameDescriptor = new XMLFieldDescriptorImpl(String.class, "refName", "RefName", NodeType.Element);
      refNameDescriptor.setImmutable(true);
      LanguageDetailsRefNameHandler refNameHandler = new LanguageDetailsRefNameHandler(this);
      refNameDescriptor.setSchemaType("string");
      refNameDescriptor.setHandler(refNameHandler);
      refNameDescriptor.setRequired(true);
      refNameDescriptor.setMultivalued(false);
      this.addFieldDescriptor(refNameDescriptor);
      this.addSequenceElement(refNameDescriptor);
      FieldValidator refNameValidator = new FieldValidator();
      refNameValidator.setMinOccurs(1);
      StringValidator refNameStringValidator = new StringValidator();
      refNameValidator.setValidator(refNameStringValidator);
      // The pattern accepts exactly two lowercase ASCII letters, so "de" passes while "DE" or
      // "deu" fails validation.
      refNameStringValidator.addPattern("[a-z]{2}");
      refNameStringValidator.setWhiteSpace("preserve");
      refNameDescriptor.setValidator(refNameValidator);
      XMLFieldDescriptorImpl textDescriptor = new XMLFieldDescriptorImpl(String.class, "text", "Text", NodeType.Element);
      textDescriptor.setImmutable(true);
      LanguageDetailsTextHandler textHandler = new LanguageDetailsTextHandler(this);
      textDescriptor.setSchemaType("string");
      textDescriptor.setHandler(textHandler);
      textDescriptor.setRequired(true);
      textDescriptor.setMultivalued(false);
      this.addFieldDescriptor(textDescriptor);
      this.addSequenceElement(textDescriptor);
      FieldValidator textValidator = new FieldValidator();
      textValidator.setMinOccurs(1);
      StringValidator textStringValidator = new StringValidator();
      textValidator.setValidator(textStringValidator);
      textStringValidator.setWhiteSpace("preserve");
      // Text must be 1 to 60 characters long. Whitespace is preserved, so spaces count toward that
      // length: a lone space is accepted and a 61-character value is rejected.
      textStringValidator.setMaxLength(60);
      textStringValidator.setMinLength(1);
      textDescriptor.setValidator(textValidator);
   }

   public AccessMode getAccessMode() {
      return null;
   }

   public FieldDescriptor getIdentity() {
      return this._identity;
   }

   public Class getJavaClass() {
      return LanguageDetails.class;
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
