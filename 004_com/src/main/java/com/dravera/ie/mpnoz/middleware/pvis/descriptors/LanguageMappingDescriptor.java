/*
 * Tells Castor how a LanguageMapping object maps to the language-mapping element: five string
 * attributes and a repeated language child element. The constructor creates one field descriptor
 * per XML node and gives each a handler class that calls the matching getter and setter. It then
 * registers all of them with this class descriptor. Only the language field is added to the
 * element sequence, since attributes carry no order. Marshalling, unmarshalling and validation all
 * look up fields through this descriptor, and getValidator returns the descriptor itself so its
 * field validators do the checking.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.Language;
import com.dravera.ie.mpnoz.middleware.pvis.LanguageMapping;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.StringValidator;

public class LanguageMappingDescriptor extends XMLClassDescriptorImpl {
   /**
    * These two fields are never assigned, so getNameSpacePrefix and getNameSpaceURI return null
    * and no namespace is declared for the element.
    */
   private String _nsPrefix;
   private String _nsURI;
   private String _xmlName;
   private boolean _elementDefinition;
   private XMLFieldDescriptor _identity;

   public LanguageMappingDescriptor() {
      this._xmlName = "language-mapping";
      // True marks language-mapping as a named element definition, unlike the LanguageDetails
      // descriptor, which sets false.
      this._elementDefinition = true;
      this.setCompositorAsSequence();
      Object descriptor = null;
      Object handler = null;
      Object validator = null;
      // Besides the Java type, each field descriptor takes the Java field name, the XML name and
      // the node type. Here the XML attribute project-name maps to the field projectName.
      XMLFieldDescriptorImpl projectNameDescriptor = new XMLFieldDescriptorImpl(String.class, "projectName", "project-name", NodeType.Attribute);
      projectNameDescriptor.setImmutable(true);
      LanguageMappingProjectNameHandler projectNameHandler = new LanguageMappingProjectNameHandler(this);
      projectNameDescriptor.setSchemaType("string");
      projectNameDescriptor.setHandler(projectNameHandler);
      // None of the five attributes calls setRequired or setMinOccurs, so a document may omit any
      // of them and the matching property is not set from XML.
      projectNameDescriptor.setMultivalued(false);
      this.addFieldDescriptor(projectNameDescriptor);
      // This validator only fixes whitespace handling; no length or pattern limit is placed on the
      // attribute value.
      FieldValidator projectNameValidator = new FieldValidator();
      StringValidator projectNameStringValidator = new StringValidator();
      projectNameValidator.setValidator(projectNameStringValidator);
      projectNameStringValidator.setWhiteSpace("preserve");
      projectNameDescriptor.setValidator(projectNameValidator);
      XMLFieldDescriptorImpl timestampDescriptor = new XMLFieldDescriptorImpl(String.class, "timestamp", "timestamp", NodeType.Attribute);
      timestampDescriptor.setImmutable(true);
      LanguageMappingTimestampHandler timestampHandler = new LanguageMappingTimestampHandler(this);
      timestampDescriptor.setSchemaType("string");
      timestampDescriptor.setHandler(timestampHandler);
      timestampDescriptor.setMultivalued(false);
      this.addFieldDescriptor(timestampDescriptor);
      FieldValidator timestampValidator = new FieldValidator();
      StringValidator timestampStringValidator = new StringValidator();
      timestampValidator.setValidator(timestampStringValidator);
      timestampStringValidator.setWhiteSpace("preserve");
      timestampDescriptor.setValidator(timestampValidator);
      XMLFieldDescriptorImpl versionDescriptor = new XMLFieldDescriptorImpl(String.class, "languageMappingVersion", "language-mapping-version", NodeType.Attribute);
      versionDescriptor.setImmutable(true);
      LanguageMappingVersionHandler versionHandler = new LanguageMappingVersionHandler(this);
      versionDescriptor.setSchemaType("string");
      versionDescriptor.setHandler(versionHandler);
      versionDescriptor.setMultivalued(false);
      this.addFieldDescriptor(versionDescriptor);
      FieldValidator versionValidator = new FieldValidator();
      StringValidator versionStringValidator = new StringValidator();
      versionValidator.setValidator(versionStringValidator);
      versionStringValidator.setWhiteSpace("preserve");
      versionDescriptor.setValidator(versionValidator);
      // The XML name PNOZMulti-version differs from the field name PNOZMultiVersion in case and by
      // the hyphen, so an attribute spelled PNOZMulti-Version would not match.
      XMLFieldDescriptorImpl pnozMultiVersionDescriptor = new XMLFieldDescriptorImpl(String.class, "PNOZMultiVersion", "PNOZMulti-version", NodeType.Attribute);
      pnozMultiVersionDescriptor.setImmutable(true);
      LanguageMappingPNOZMultiVersionHandler pnozMultiVersionHandler = new LanguageMappingPNOZMultiVersionHandler(this);
      pnozMultiVersionDescriptor.setSchemaType("string");
      pnozMultiVersionDescriptor.setHandler(pnozMultiVersionHandler);
      pnozMultiVersionDescriptor.setMultivalued(false);
      this.addFieldDescriptor(pnozMultiVersionDescriptor);
      FieldValidator pnozMultiVersionValidator = new FieldValidator();
      StringValidator pnozMultiVersionStringValidator = new StringValidator();
      pnozMultiVersionValidator.setValidator(pnozMultiVersionStringValidator);
      pnozMultiVersionStringValidator.setWhiteSpace("preserve");
      pnozMultiVersionDescriptor.setValidator(pnozMultiVersionValidator);
      XMLFieldDescriptorImpl sysFilesVersionDescriptor = new XMLFieldDescriptorImpl(String.class, "sysFilesVersion", "sys-files-version", NodeType.Attribute);
      sysFilesVersionDescriptor.setImmutable(true);
      LanguageMappingSysFilesVersionHandler sysFilesVersionHandler = new LanguageMappingSysFilesVersionHandler(this);
      sysFilesVersionDescriptor.setSchemaType("string");
      sysFilesVersionDescriptor.setHandler(sysFilesVersionHandler);
      sysFilesVersionDescriptor.setMultivalued(false);
      this.addFieldDescriptor(sysFilesVersionDescriptor);
      FieldValidator sysFilesVersionValidator = new FieldValidator();
      StringValidator sysFilesVersionStringValidator = new StringValidator();
      sysFilesVersionValidator.setValidator(sysFilesVersionStringValidator);
      sysFilesVersionStringValidator.setWhiteSpace("preserve");
      sysFilesVersionDescriptor.setValidator(sysFilesVersionValidator);
      // The language field is multivalued. Each language element read becomes a Language object
      // that the handler passes to addLanguage, one call per element.
      XMLFieldDescriptorImpl languageDescriptor = new XMLFieldDescriptorImpl(Language.class, "languageList", "language", NodeType.Element);
      LanguageMappingLanguageHandler languageHandler = new LanguageMappingLanguageHandler(this);
      languageDescriptor.setSchemaType("list");
      // The component type names the class of each list entry, the same Language class that the
      // handler's newInstance creates.
      languageDescriptor.setComponentType("com.dravera.ie.mpnoz.middleware.pvis.Language");
      languageDescriptor.setHandler(languageHandler);
      languageDescriptor.setMultivalued(true);
      this.addFieldDescriptor(languageDescriptor);
      // Registers language as the only sequenced child element; attribute descriptors are never
      // added to the sequence.
      this.addSequenceElement(languageDescriptor);
      FieldValidator languageValidator = new FieldValidator();
      // A minimum of zero lets a language-mapping with no language children pass validation,
      // leaving the list without entries.
      languageValidator.setMinOccurs(0);
      languageDescriptor.setValidator(languageValidator);
   }

   public AccessMode getAccessMode() {
      return null;
   }

   public FieldDescriptor getIdentity() {
      return this._identity;
   }

   public Class getJavaClass() {
      return LanguageMapping.class;
   }

   public String getNameSpacePrefix() {
      return this._nsPrefix;
   }

   public String getNameSpaceURI() {
      return this._nsURI;
   }

   /**
    * Returning this makes the class descriptor its own TypeValidator, which checks each registered
    * field validator against an instance.
    */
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
