/*
 * Loads the mapping tables used by the project upgrade from XML files under a shared all-users
 * folder, and regenerates the Pilz XML files from mapping objects built in code. Each reader
 * creates a JAXB context for its root type, builds the file path from a folder and a file name,
 * and passes the file URL to one shared parsing helper. Any reader that fails prints the stack
 * trace and returns null, so callers must check for null. The writers run only through main and
 * marshal into a "resources" folder relative to the working directory. One lazily created instance
 * serves all callers.
 */
package com.dravera.ie.pascal.project.upgrade.mapping;

import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.project.upgrade.generic.mapping.model.GenericMappings;
import com.dravera.ie.pascal.project.upgrade.mapping.model.OperatingModeToConstraintsMapping;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.V15xMappingManager;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.model.V15xMappings;
import com.dravera.ie.pascal.project.upgrade.v16x.mapping.V16xMappingManager;
import com.dravera.ie.pascal.project.upgrade.v16x.mapping.model.V16xMappings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class MappingManager {




	private static final String RESOURCE_URL = "platform:/plugin/com.dravera.ie.pascal.project.upgrade/resources/";
	private static final String PILZ_MAPPING_FOLDER = "Pilz";
	private static final String GENERIC_MAPPING_FOLDER = "Generic";
	private static final String CONSTRAINTS_MAPPING_XML_FILENAME = "operatingModeToConstraints.xml";
	private static final String CONSTRAINTS_SCHEMA_FILENAME = "operatingModeToConstraints.xsd";
	private static final String V16X_MAPPING_XML_FILENAME = "v16xMapping.xml";
	private static final String V16X_SCHEMA_FILENAME = "v16xMapping.xsd";
	private static final String V15X_MAPPING_XML_FILENAME = "v15xMapping.xml";
	private static final String V15X_SCHEMA_FILENAME = "v15xMapping.xsd";
	private static final String GENERIC_MAPPING_XML_FILENAME = "genericMapping.xml";


	/**
	 * Created on the first call to getInstance and returned on every later call.
	 */
	private static MappingManager INSTANCE;

	public static MappingManager getInstance(){
		if(INSTANCE == null){
			INSTANCE = new MappingManager();
		}
		return INSTANCE;
	}




	private MappingManager() {
		//Prevent external instantiation
	}


	/**
	 * Reads the Generic folder's file, while the other readers use the Pilz folder. Returns null
	 * when the context cannot be built, the URL is malformed, or reading or parsing fails.
	 */
	public GenericMappings getGenericMappings() {
		GenericMappings genericMappings = null;
		try {
			JAXBContext context = JAXBContext.newInstance(GenericMappings.class);
			Unmarshaller um = context.createUnmarshaller();
			// No separator is added between ALL_USERS_FILES and "mapping", so the constant must
			// end with one. For example, "X/" becomes "X/mapping/Generic/genericMapping.xml".
			File mappingfile = new File(IPAScalConstants.ALL_USERS_FILES + "mapping" + File.separator + GENERIC_MAPPING_FOLDER + File.separator + GENERIC_MAPPING_XML_FILENAME);
			// File to URI to URL gives a file: URL. A missing file or an unreadable stream comes
			// back from the helper as a JAXBException, so the first catch handles it.
			genericMappings = (GenericMappings) unmarshalWithoutExternalEntities(um, mappingfile.toURI().toURL());
		} catch (JAXBException jaxbe) {
			jaxbe.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return genericMappings;

	}


	/**
	 * Same steps as getGenericMappings, but reads v15xMapping.xml from the Pilz folder. Returns
	 * null on failure.
	 */
	public V15xMappings getV15XMappings() {
		V15xMappings v15xMappings = null;
		try {
			JAXBContext context = JAXBContext.newInstance(V15xMappings.class);
			Unmarshaller um = context.createUnmarshaller();
			File mappingfile = new File(IPAScalConstants.ALL_USERS_FILES + "mapping" + File.separator + PILZ_MAPPING_FOLDER + File.separator + V15X_MAPPING_XML_FILENAME);
			v15xMappings = (V15xMappings) unmarshalWithoutExternalEntities(um, mappingfile.toURI().toURL());
		} catch (JAXBException jaxbe) {
			jaxbe.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return v15xMappings;

	}

	/**
	 * Reads v16xMapping.xml from the Pilz folder. Returns null on failure.
	 */
	public V16xMappings getV16XMappings() {
		V16xMappings v16xMappings = null;
		try {
			JAXBContext context = JAXBContext.newInstance(V16xMappings.class);
			Unmarshaller um = context.createUnmarshaller();
			File mappingfile = new File(IPAScalConstants.ALL_USERS_FILES + "mapping" + File.separator + PILZ_MAPPING_FOLDER  + File.separator + V16X_MAPPING_XML_FILENAME);
			v16xMappings = (V16xMappings) unmarshalWithoutExternalEntities(um, mappingfile.toURI().toURL());
		} catch (JAXBException jaxbe) {
			jaxbe.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return v16xMappings;

	}


	/**
	 * Reads operatingModeToConstraints.xml from the Pilz folder. Returns null on failure.
	 */
	public OperatingModeToConstraintsMapping getOperatingModeToConstraintsMappings() {
		OperatingModeToConstraintsMapping operatingModeToConstraintsMapping = null;
		try {
			JAXBContext context = JAXBContext.newInstance(OperatingModeToConstraintsMapping.class);
			Unmarshaller um = context.createUnmarshaller();
			File mappingfile = new File(IPAScalConstants.ALL_USERS_FILES + "mapping" + File.separator + PILZ_MAPPING_FOLDER + File.separator + CONSTRAINTS_MAPPING_XML_FILENAME);
			operatingModeToConstraintsMapping = (OperatingModeToConstraintsMapping) unmarshalWithoutExternalEntities(um, mappingfile.toURI().toURL());
		} catch (JAXBException jaxbe) {
			jaxbe.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return operatingModeToConstraintsMapping;

	}

	// Reads the mapping file with external entity resolution switched off
	private Object unmarshalWithoutExternalEntities(Unmarshaller um, URL url) throws JAXBException {
		// A new factory is created on each call, so the property set below applies to this read
		// only.
		XMLInputFactory xif = XMLInputFactory.newInstance();
		// With this property false, the parser does not resolve entity references that point to
		// external resources.
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		try (InputStream in = url.openStream()) {
			// The reader parses the opened stream, so JAXB never opens the URL itself.
			XMLStreamReader reader = xif.createXMLStreamReader(in);
			try {
				// Returns an untyped root object that each caller casts to its expected type. A
				// document with a different root type fails either here or at that cast.
				return um.unmarshal(reader);
			} finally {
				// Closing a StAX reader does not close its input stream. The try-with-resources
				// block above closes the stream.
				reader.close();
			}
		} catch (IOException | XMLStreamException e) {
			// Wraps I/O and StAX errors so callers only need to handle JAXBException.
			throw new JAXBException(e);
		}
	}


	/**
	 * Writes the constraints, v16x and v15x files in that order. Each writer catches its own
	 * exceptions, so one failure does not stop the others. The Generic file is not written here.
	 */
	public static void main(String[] args) {
		MappingManager.getInstance().writeConstraintsMappingFile();
		MappingManager.getInstance().writeV16XMappingFile();
		MappingManager.getInstance().writeV15XMappingFile();

	}

	private void writeV15XMappingFile() {
		try {
			V15xMappings v15xMappings = V15xMappingManager.getV15xMappings();
			JAXBContext context = JAXBContext.newInstance(V15xMappings.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// This path is relative to the working directory, unlike the all-users location the
			// readers use. Any marshalling or file error is printed and the method returns
			// normally.
			m.marshal(v15xMappings, new File("resources" + File.separator + PILZ_MAPPING_FOLDER + File.separator + V15X_MAPPING_XML_FILENAME));

		} catch(Exception e){
			e.printStackTrace();
		}

	}

	private void writeV16XMappingFile() {
		try {
			V16xMappings v16xMappings = V16xMappingManager.getV16xMappings();
			JAXBContext context = JAXBContext.newInstance(V16xMappings.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(v16xMappings, new File("resources" + File.separator + PILZ_MAPPING_FOLDER + File.separator + V16X_MAPPING_XML_FILENAME));

		} catch(Exception e){
			e.printStackTrace();
		}

	}


	/**
	 * This writer is public, unlike the other two, and builds its data from
	 * ConstraintsMappingManager.getConstraintMapping.
	 */
	public void writeConstraintsMappingFile() {
		try {
			OperatingModeToConstraintsMapping constraintMappings = ConstraintsMappingManager.getConstraintMapping();
			JAXBContext context = JAXBContext.newInstance(OperatingModeToConstraintsMapping.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(constraintMappings, new File("resources" + File.separator + PILZ_MAPPING_FOLDER + File.separator + CONSTRAINTS_MAPPING_XML_FILENAME));

		} catch(Exception e){
			e.printStackTrace();
		}

	}




}
