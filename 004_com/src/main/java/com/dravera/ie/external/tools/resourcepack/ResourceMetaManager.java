/*
 * Builds, writes and reads back the XML meta file that describes a resource pack, using Castor to
 * turn a ResourcePack object into XML and back. generateResourceMetaFile fills a ResourcePack from
 * ResourcePackData and writes it once with empty CRC fields. It then adds the written meta file to
 * the caller's categorised file map, computes MD5-based checksums over that map, and writes the
 * file again with the checksums filled in. The two checksum methods only filter the map by file
 * name before passing it to MD5Calculator. unmarshalResourceMeta reads a meta file back, logging
 * any failure and returning null.
 */
package com.dravera.ie.external.tools.resourcepack;

import com.dravera.ie.external.tools.resourcepack.castor.resource.PilzProduct;
import com.dravera.ie.external.tools.resourcepack.castor.resource.Resource;
import com.dravera.ie.external.tools.resourcepack.castor.resource.ResourcePack;
import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackImportExportLogger;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackUtilities;
import com.dravera.ie.external.tools.resourcepack.xlf.ATranslationData;
import com.dravera.ie.external.tools.resourcepack.xlf.XLFConversionException;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.exolab.castor.types.Date;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.SAXException;

public class ResourceMetaManager {

    /**
     * Product versions for which marshalResourceMeta turns off Castor indentation; for any other
     * version the context's own indentation setting is kept.
     */
    private static final String PILZ_VERSION_11_1_0 = "v11.1.0";

    private static final String PILZ_VERSION_10_14_3 = "v10.14.3";

    /**
     * The Method name is self-explanatory, it generates the resource meta file
     * with the provided information and details.
     *
     * @param resourcePackData      encapsulation of information to be written into
     *                              the xml file.
     * @param categorisedFiles      Map of files that is categorised for PilzResource,
     *                              Resource, etc ...
     * @throws XLFConversionException
     */
    public File generateResourceMetaFile(ResourcePackData resourcePackData, List<String> errorMessages,
            List<String> warningMessages, Map<String, String> categorisedFiles) throws XLFConversionException {

        // The pack is marshalled twice: the first pass writes the meta file so it exists for
        // checksumming, and the second pass writes the same data again with the computed CRCs.
        ResourcePack resourcePack = new ResourcePack();
        resourcePack.setPilzResource(resourcePackData.isPilzResource());
        File descriptionFile = new File(resourcePackData.getDescriptionFilePath());
        resourcePack.setDescriptionFileName(descriptionFile.getName());
        resourcePack.setResourcePackName(resourcePackData.getResourcePackName());

        //set the resource pack version.
        resourcePack.setVersion(resourcePackData.getResourcePackVersion());
        resourcePack.setAuthor(resourcePackData.getAuthor());
        // Stamped with the current time on each call, so regenerating a pack always changes its
        // creation date.
        resourcePack.setCreationDate(new Date(new java.util.Date()));

        PilzProduct pilzProduct = new PilzProduct();
        pilzProduct.setPilzProductID(resourcePackData.getPilzProductId().getValue());
        pilzProduct.setPilzProductVersion(resourcePackData.getProductVersion());
        resourcePack.setPilzProduct(pilzProduct);

        List<Resource> resources = new ArrayList<Resource>();
        Resource resource = null;
        // Each translation entry becomes a resource of type 0 named by its language pack. These
        // are added before the typed resources below, so they come first in the resulting array.
        for (ATranslationData data : resourcePackData.getTranslationDataForEntireResourcePack()) {
            resource = new Resource();
            resource.setResourceType(0);
            resource.setResourceName(data.getLanguagePackName());
            resources.add(resource);
        }

        List<EEnumResourceType> resourcesInPack = resourcePackData.getResourcesInPack();

        for (EEnumResourceType resourceType : resourcesInPack) {
            resource = new Resource();
            resource.setResourceType(resourceType.getValue());
            resource.setResourceName(resourceType.getName());
            resources.add(resource);
        }

        resourcePack.setResource(resources.toArray(new Resource[0]));
        // Both CRCs start empty so the first pass can write a complete document before any
        // checksum is known.
        resourcePack.setMetaCRC("");
        resourcePack.setPilzCRC("");

        // Null here means only that no meta file could be obtained; marshalResourceMeta has
        // already added the error to errorMessages. Marshalling failures throw instead.
        File resourceMeta = marshalResourceMeta(resourcePack, resourcePackData.getResourcePackRootPath(), errorMessages,
                warningMessages);
        if (resourceMeta == null) {
            return null;
        }

        String pilzCRC = "";
        // Mutates the caller's map by adding the meta file, keyed by absolute path. The checksums
        // below therefore include the meta file as it stands after the first pass, with empty CRC
        // fields.
        categorisedFiles.put(resourceMeta.getAbsolutePath(), resourceMeta.getName());

        // For packs that are not a Pilz resource, pilzCRC stays the empty string in the final
        // file.
        if (resourcePack.getPilzResource()) {
            pilzCRC = calculatePilzCRC(descriptionFile.getName(), categorisedFiles);
        }

        String metaCRC = calculateMetaCRC(descriptionFile.getName(), categorisedFiles);
        resourcePack.setMetaCRC(metaCRC);
        resourcePack.setPilzCRC(pilzCRC);

        // This second pass rewrites the meta file with both CRCs filled in, and its result is
        // returned as is.
        resourceMeta = marshalResourceMeta(resourcePack, resourcePackData.getResourcePackRootPath(), errorMessages,
                warningMessages);

        return resourceMeta;
    }

    /**
     * This method converts the Java Resource object into an XML Object and writes
     * it into the resource meta file.
     *
     * @throws XLFConversionException
     */
    public File marshalResourceMeta(ResourcePack resourcePack, String resourcePackRootPath, List<String> errorMessages,
            List<String> warningMessages) throws XLFConversionException {

        // When no meta file can be obtained, the method reports this through errorMessages and
        // returns null rather than throwing.
        File resourceMeta = ResourcePackUtilities.getResourceMetaFile(resourcePackRootPath);
        if (resourceMeta == null) {
            errorMessages.add("Failed to create Meta File for Resource Pack: " + resourcePack.getResourcePackName());
            return null;
        }

        FileOutputStream xlfFileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;

        try {
            // Opening the stream truncates any existing meta file, so each pass fully replaces the
            // previous content.
            xlfFileOutputStream = new FileOutputStream(resourceMeta);
            outputStreamWriter = new OutputStreamWriter(xlfFileOutputStream, "UTF-8");

            System.out.println("getPilzProductVersion " + resourcePack.getPilzProduct().getPilzProductVersion());

            XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
            // The product version must be non-null, because equals is called on it directly.
            if (resourcePack.getPilzProduct().getPilzProductVersion().equals(PILZ_VERSION_11_1_0)
                    || resourcePack.getPilzProduct().getPilzProductVersion().equals(PILZ_VERSION_10_14_3)) {
                context.setProperty("org.exolab.castor.indent", false);
            }
            Marshaller createMarshaller = context.createMarshaller();
            createMarshaller.setWriter(outputStreamWriter);
            createMarshaller.setEncoding("UTF-8");
            createMarshaller.setValidation(false);
            // Suppresses xsi:type attributes, so the output holds only the mapped elements without
            // Castor type hints.
            createMarshaller.setSuppressXSIType(true);
            createMarshaller.marshal(resourcePack);
        } catch (IOException exception) {
            // Each marshalling failure follows the same path: the partly written file is deleted,
            // with deletion problems going to warningMessages, then the error is logged and
            // rethrown as XLFConversionException.
            ResourcePackUtilities.deleteFiles(resourceMeta.getAbsolutePath(), warningMessages);
            String errMSg = "Failed to create the Resource Meta File: " + resourceMeta.getName() + "("
                    + exception.getMessage() + ")";
            ResourcePackImportExportLogger.addErrorMessage(errMSg);
            throw new XLFConversionException(errMSg);
        } catch (ValidationException vex) {
            ResourcePackUtilities.deleteFiles(resourceMeta.getAbsolutePath(), warningMessages);
            String errMSg = "Failed to create the Resource Meta File: " + resourceMeta.getName() + "("
                    + vex.getMessage() + ")";
            ResourcePackImportExportLogger.addErrorMessage(errMSg);
            throw new XLFConversionException(errMSg);
        } catch (MarshalException exception) {
            ResourcePackUtilities.deleteFiles(resourceMeta.getAbsolutePath(), warningMessages);
            String errMSg = "Failed to create the Resource Meta File: " + resourceMeta.getName() + "("
                    + exception.getMessage() + ")";
            ResourcePackImportExportLogger.addErrorMessage(errMSg);
            throw new XLFConversionException(errMSg);
        } finally {
            // A failure while closing is only recorded in errorMessages and logged, and the method
            // still returns the file.
            try {
                if (xlfFileOutputStream != null)
                    xlfFileOutputStream.close();
                if (outputStreamWriter != null)
                    outputStreamWriter.close();
            } catch (IOException exception) {
                errorMessages.add("Failed to close file writer for Resource meta file: " + exception.getMessage());
                exception.printStackTrace();
                ResourcePackImportExportLogger.addErrorMessage(exception.getMessage());
            }
        }

        return resourceMeta;
    }

    /**
     * This method converts the XML Object contained in the resource meta file
     * into a plain/normal Java object.
     */
    public ResourcePack unmarshalResourceMeta(File resMetaFile) {

        // Stays null unless unmarshalling succeeds, so callers must check for null to detect any
        // read or parse failure.
        ResourcePack resourcePack = null;
        XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
        Unmarshaller unMarshaller = context.createUnmarshaller();
        unMarshaller.setClass(ResourcePack.class);
        // Unknown attributes and elements are skipped, so meta files that carry more than
        // ResourcePack maps still load.
        unMarshaller.setIgnoreExtraAttributes(true);
        unMarshaller.setIgnoreExtraElements(true);
        unMarshaller.setWhitespacePreserve(true);

        FileInputStream fis = null;
        InputStreamReader inputStreamReader = null;

        try {
            // Runs before the file is opened; the checked exceptions it can raise are caught by
            // the handlers below.
            PilzDocumentBuilderFactory.secureValidation(resMetaFile);
            fis = new FileInputStream(resMetaFile);
            inputStreamReader = new InputStreamReader(fis, "UTF-8");
            resourcePack = (ResourcePack) unMarshaller.unmarshal(inputStreamReader);
        } catch (MarshalException marshalException) {
            ResourcePackImportExportLogger.addErrorMessage(marshalException.getMessage());
        } catch (ValidationException validationException) {
            ResourcePackImportExportLogger.addErrorMessage(validationException.getMessage());
        } catch (FileNotFoundException fileNotFoundException) {
            ResourcePackImportExportLogger.addErrorMessage(fileNotFoundException.getMessage());
        } catch (UnsupportedEncodingException e) {
            ResourcePackImportExportLogger.addErrorMessage(e.getMessage());
        } catch (ParserConfigurationException | SAXException | IOException e1) {
            ResourcePackImportExportLogger.addErrorMessage(e1.getMessage());
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (inputStreamReader != null)
                    inputStreamReader.close();
            } catch (IOException e) {
                ResourcePackImportExportLogger.addErrorMessage(
                        "Failed to close the Input Streams for Resource Meta Manager:" + e.getMessage());
            }
        }

        return resourcePack;
    }

    /**
     * This method calculates the CRC for all files other than the description
     * file. The pilzCRC is calculated if a resource pack is a 'Pilz Resource'.
     */
    public String calculatePilzCRC(String descFileName, Map<String, String> categorisedFiles) {

        // Entries are excluded when their bare file name matches descFileName, ignoring the
        // directory, so a file with that name in any folder is left out. For example, given
        // /p/desc.xml, /p/a.xlf and /p/meta with descFileName desc.xml, the hash covers a.xlf and
        // meta.
        Map<String, String> filesToCalculateCRC = new HashMap<String, String>();

        for (String filePath : categorisedFiles.keySet()) {
            File theFile = new File(filePath);
            if (theFile.getName().equals(descFileName))
                continue;
            filesToCalculateCRC.put(filePath, categorisedFiles.get(filePath));
        }

        // Each remaining entry keeps its map value, the name stored in categorisedFiles, when
        // passed to the MD5 calculation.
        return MD5Calculator.calculateMD5ForMultipleFiles(filesToCalculateCRC);
    }

    /**
     * This method calculates the CRC for all files other than the .xlf and
     * description files.
     */
    public String calculateMetaCRC(String descFileName, Map<String, String> categorisedFiles) {

        Map<String, String> filesToCalculateCRC = new HashMap<String, String>();

        for (String filePath : categorisedFiles.keySet()) {
            File theFile = new File(filePath);
            // The .xlf test is case-sensitive and checks the full path, so a file ending in .XLF
            // is still included. With the example map from calculatePilzCRC, only /p/meta remains.
            if (filePath.endsWith(".xlf") || theFile.getName().equals(descFileName))
                continue;
            filesToCalculateCRC.put(filePath, categorisedFiles.get(filePath));
        }

        return MD5Calculator.calculateMD5ForMultipleFiles(filesToCalculateCRC);
    }
}
