/*
 * Exports a device library's language data as a zip archive. process reads an ExportObject,
 * deep-copies the manufacturer's Language, and writes one XML language file into a temp directory,
 * either for the chosen key or for every key the library holds when the all-languages option is
 * chosen. It then adds the schema file, zips the directory into the export location and deletes
 * the directory. createLanguageFile resolves each key, builds a LanguageLibrary model, saves it
 * through the lazily built resource set and reformats the written file. Errors are logged and
 * added as messages to the shared Response, which process returns instead of throwing.
 */
package com.dravera.ie.pascal.library.exports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.languagelibrary.LanguageFactory;
import com.dravera.ie.pascal.languagelibrary.LanguageLibrary;
import com.dravera.ie.pascal.languagelibrary.LanguageManufacturer;
import com.dravera.ie.pascal.languagelibrary.LanguagePackage;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.common.util.ResourceFactoryImpl;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.Response;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.imports.util.ImportExportLanguageModelUtil;
import com.dravera.ie.pascal.library.service.factories.IRequestProgressMonitor;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLOptions;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLOptionsImpl;
import org.eclipse.osgi.util.NLS;

/**
 * This class implements the export scenario for exporting language library.
 */
public class ExportLanguageLibrary implements IRequestProgressMonitor, ILibraryConstants
{
    /**
     * Built on first use by getLanguageResourceSet and then reused for every language file this
     * instance saves.
     */
    private ResourceSet languageResourceSet;

    private final LibraryService libraryService;

    private final ApplicationLogger logger = ApplicationLogger.getLogger(ExportLibraryToVdmaFormat.class);

    private IProgressMonitor monitor;

    /**
     * Created once per instance, and every call to process returns this same object, so messages
     * from earlier exports stay in it.
     */
    private final Response response;

    /**
     * 
     * @param libService
     */
    public ExportLanguageLibrary(LibraryService libService)
    {
        libraryService = libService;
        response = new Response();
    }

    @Override
    public boolean cancel()
    {
        return false;
    }

    @Override
    public Object process(IProgressMonitor monitor, Object request) throws LibraryException
    {
        // Any other request type yields null rather than a Response, so callers must handle both
        // results.
        if (!(request instanceof ExportObject))
        {
            return null;
        }

        try
        {
            ExportObject expObject = (ExportObject) request;
            DeviceLibrary library = (DeviceLibrary) expObject.getExportObject();
            String exportLocation = expObject.getPathName();
            String exportFileName = expObject.getFileName();
            String langCode = expObject.getLanguageCode();

            // The monitor is stored only when one is given; with null, the field keeps whatever an
            // earlier call left in it.
            if (monitor != null)
            {
                this.monitor = monitor;
                this.monitor.subTask(NLS.bind(LibraryMessages.Export_VDMA_LanguageFile_Process, new Object[] { library.getManufacturer().getDBFileName() }));
            }

            Language originalLanguage = library.getManufacturer().getLanguage();
            // EcoreUtil.copy makes a deep copy, so the library's own Language is not the object
            // handed to the export steps below.
            Language languageToExport = EcoreUtil.copy(originalLanguage);
            /*
             * Create the temp directory
             */
            File tempDestinationDir = ImportExportFileUtil.createTempDir();

            /**
             * All languages option is triggered
             */
            if (langCode.equalsIgnoreCase(LibraryMessages.ExportLanguageLibraryDialog_All_languages_option))
            {
                // The same copied model is passed for every key, so changes made while exporting
                // one key are still present when the next key is exported.
                List<String> langKeys = getLanguageKeys(languageToExport);
                for (String langKey : langKeys)
                {
                    createLanguageFile(tempDestinationDir, languageToExport, langKey, library.getManufacturer().getDBFileName(), exportFileName, library
                            .getManufacturer().getName(), library.getManufacturer().getVersion());
                }
            }
            else
            {
                /*
                 * single language export option triggered
                 */
                createLanguageFile(tempDestinationDir, languageToExport, langCode, library.getManufacturer().getDBFileName(), exportFileName, library
                        .getManufacturer().getName(), library.getManufacturer().getVersion());
            }
            // The schema is added after all language files are written and before zipping, so it
            // ends up in the same archive.
            copySchemaFileToTempLocation(tempDestinationDir);
            /*
             * Zip the temp directory into the export location
             */
            File expLocation = new File(exportLocation);
            /**
             * export destination is existing location
             */
            if (expLocation.exists())
            {
                // Zipping happens only when the export location already exists. A failed zip and a
                // missing location both add the same disk-full warning to the response.
                boolean isZippedSuccessful = FileUtils.createZipArchive(tempDestinationDir.getAbsolutePath(), expLocation.getAbsolutePath(), exportFileName);
                if (!isZippedSuccessful)
                {
                    response.addMessage(new ResultMessage(LibraryMessages.ScalcProject_Disk_full_warning_creating_or_saving, MessageType.error));
                }
            }
            else
            {
                /**
                 * export destination doesn't exist
                 */
                response.addMessage(new ResultMessage(LibraryMessages.ScalcProject_Disk_full_warning_creating_or_saving, MessageType.error));
            }
            // Reached only when no exception was thrown earlier in the try block.
            ImportExportFileUtil.deleteDirectory(tempDestinationDir);
        }
        catch (Exception exception)
        {
            // The exception becomes a logged error plus a generic message in the response, and the
            // response is still returned, so no LibraryException leaves this block.
            throwUnexpectedException("Exception while exporting the file", exception);
        }
        return response;
    }

    private void copySchemaFileToTempLocation(File tempDestinationDir)
    {
        try
        {
            /**
             * Get the schema location
             */
            File schemaFile = ImportExportFileUtil.getVDMALanguageLibrarySchemaFile();
            // When no schema file is found, the archive is built without one and no message is
            // added.
            if (schemaFile != null)
            {
                /**
                 * Copy the scehma file to temp location
                 */
                FileUtils.copy(schemaFile, tempDestinationDir);

            }
        }
        catch (IOException e)
        {
            // A copy failure is recorded in the response, but process goes on and still zips
            // whatever the temp directory holds.
            throwUnexpectedException("Exception while copying other file to directory ", e);
        }
    }

    /**
     * Builds the per-language file name. For example, a name such as motor plus the XML extension,
     * exported with key de_DE, loses its extension, becomes motor_de_DE, and gets the extension
     * back before being formatted as a valid library name.
     */
    private String getDBfileName(String dbFileName, LanguageKeyData langData)
    {
        if (dbFileName.endsWith(FileExtension.XML.getFullExtension()))
        {
            dbFileName = ImportExportFileUtil.getFileNameWithoutExtension(dbFileName);
        }
        // lang db file
        dbFileName = dbFileName + "_" + langData.getLanguageKey();
        dbFileName = dbFileName + FileExtension.XML.getFullExtension();
        dbFileName = LibraryCommonUtil.formatToValidLibraryName(dbFileName);
        return dbFileName;
    }

    /**
     * The origin name carries no language key. The XML extension is added only when missing, so it
     * is never doubled.
     */
    private String getDBfileOriginName(String dbFileName)
    {
        if (!dbFileName.endsWith(FileExtension.XML.getFullExtension()))
        {
            // lang db file origin
            dbFileName = dbFileName + FileExtension.XML.getFullExtension();
        }
        dbFileName = LibraryCommonUtil.formatToValidLibraryName(dbFileName);
        return dbFileName;

    }

    private void createLanguageFile(File tempDestinationDir, Language languageToExport, String langCode, String dBFileName, String exportFileName,
            String manufacturerName, String manufacturerVersion)
    {
        // If no key in the library matches langCode, key data is built from langCode itself.
        LanguageKeyData langData = getLanguageCodeFromLibrary(languageToExport, langCode);
        /*
         * For the imported languages we have to update all the keys on
         * languagelibrary to original key
         */
        String languageVersion = manufacturerVersion;
        // For imported languages, the original key is used to find the language in the model and
        // the language's own version replaces the manufacturer version. The file name still uses
        // the displayed key from langData.
        if (langData.isImportedLanguage())
        {
            /**
             * Update the language key to original key for extracting the corresponding languagelibrary
             */
            langCode = langData.getOriginalKey();
            languageVersion = langData.getLanguageVersion();
        }

        com.dravera.ie.pascal.languagelibrary.Language language = ImportExportLanguageModelUtil.getLanguageLibraryBasedOnKey(languageToExport, langCode);

        String dbFileNameOrigin = getDBfileOriginName(dBFileName);
        // dBFileName is overwritten here, so the origin name above must be computed first from the
        // unmodified name.
        dBFileName = getDBfileName(dBFileName, langData);

        File tempLibFile = ImportExportFileUtil.createFile(dBFileName, tempDestinationDir, false);

        LanguageLibrary langLibrary = getLanaguageLibraryToBeExported(language, langData, dBFileName, languageVersion, manufacturerName, manufacturerVersion,
                exportFileName, dbFileNameOrigin);

        // The file URI points the resource at the temp file, so the save below writes there.
        URI uri = URI.createFileURI(tempLibFile.getPath());
        Resource resource = getLanguageResourceSet().createResource(uri);
        resource.getContents().add(langLibrary);

        try
        {
            // The formatter runs after the save because it works on the file already written to
            // disk.
            resource.save(getImportOptions());
            // Do the formatting for the exported file
            VdmaLanguageLibraryFileFormatter formatter = new VdmaLanguageLibraryFileFormatter(tempLibFile);
            formatter.getFormattedFile();
        }
        catch (Exception e)
        {
            // A failure for one key is recorded in the response, and process carries on with the
            // remaining keys and the zip step.
            throwUnexpectedException("Unexpected error while exporting language file", e);
        }
    }

    private LanguageLibrary getLanaguageLibraryToBeExported(com.dravera.ie.pascal.languagelibrary.Language language, LanguageKeyData langData, String dBFileName,
            String languageVersion, String manufacturerName, String manufacturerVersion, String exportFileName, String dbFileNameOrigin)
    {
        LanguageLibrary langLibrary = LanguageFactory.eINSTANCE.createLanguageLibrary();
        // The checksum fields and the version are fixed strings set on every export, not values
        // computed from the file content.
        langLibrary.setCrc32("0x00000000");
        langLibrary.setCrc32Origin("0x3ea9d4c3");
        langLibrary.setVersion("1.0.0");

        LanguageManufacturer manuFacturer = LanguageFactory.eINSTANCE.createLanguageManufacturer();
        // The origin fields hold the base file name and the manufacturer version. The plain fields
        // hold the per-key file name and the language version, which differ only for imported
        // languages.
        manuFacturer.setDbfilenameOrigin(dbFileNameOrigin);
        manuFacturer.setName(manufacturerName);
        manuFacturer.setVersion(languageVersion);
        manuFacturer.setVersionOrigin(manufacturerVersion);
        manuFacturer.setLanguage(language);
        manuFacturer.setDbfilename(dBFileName);
        langLibrary.setManufacturer(manuFacturer);

        // check for imported language otherwise export based on selected
        // language
        if (langData.isImportedLanguage())
        {
            String originalKey = langData.getOriginalKey();
            String newKey = langData.getLanguageKey();
            ImportExportLanguageModelUtil.updateLanguageKeyWithNewKey(language, originalKey, newKey);
        }
        /**
         * Update the language library before it is exported
         */
        ImportExportLanguageModelUtil.getUpdatedLanguageLibrary(language);
        manuFacturer.setLanguage(language);
        return langLibrary;
    }

    /**
     * Keys are compared case-insensitively against the key part of each LanguageKeyData built from
     * the library's keys.
     */
    private LanguageKeyData getLanguageCodeFromLibrary(Language languageToExport, String langCode)
    {
        /**
         * Get the language keys from the library format : de_DE
         */
        List<String> langKeys = getLanguageKeys(languageToExport);
        for (String langKey : langKeys)
        {
            LanguageKeyData data = new LanguageKeyData(langKey);
            if (data.getLanguageKey().equalsIgnoreCase(langCode))
            {
                return data;
            }
        }
        return new LanguageKeyData(langCode);
    }

    private List<String> getLanguageKeys(Language languageToExport)
    {
        return LanguageModelUtil.getLanguageKeysOfLibrary(languageToExport);
    }

    /**
     * Used as the save options for every exported file. A new map and XMLOptions instance are
     * built on each call, so no save shares option objects with another.
     */
    private HashMap getImportOptions()
    {
        HashMap options = new HashMap();
        options.put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
        options.put(XMLResource.OPTION_LAX_FEATURE_PROCESSING, Boolean.TRUE);
        options.put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
        options.put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);

        options.put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
        options.put(XMLResource.OPTION_LINE_WIDTH, Integer.valueOf(80));
        options.put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
        XMLOptions xmlOptions = new XMLOptionsImpl();
        xmlOptions.setProcessAnyXML(true);
        xmlOptions.setProcessSchemaLocations(true);
        options.put(XMLResource.OPTION_XML_OPTIONS, xmlOptions);
        return options;

    }

    /**
     * 
     * @return Resource set for language import and export
     */
    public ResourceSet getLanguageResourceSet()
    {
        // On first use, the resource factory is registered for the XML extension so createResource
        // uses it for the temp files, and LanguagePackage is registered under the language library
        // namespace.
        if (languageResourceSet == null)
        {
            languageResourceSet = new ResourceSetImpl();
            Map map = languageResourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();
            map.put(FileExtension.XML.getExtension(), new ResourceFactoryImpl());

            languageResourceSet.getPackageRegistry().put("http://www.dravera.com/languagelibrary.xsd", LanguagePackage.eINSTANCE);
        }
        return languageResourceSet;
    }

    /**
     * Nothing is thrown here. The cause is logged, and only a generic error message goes into the
     * response, so callers keep running after a failure.
     */
    private void throwUnexpectedException(String message, Exception e)
    {
        logger.logError(message, e);
        response.addMessage(new ResultMessage(LibraryMessages.Export_VDMA_Unexpected_ERROR, MessageType.error));
    }
}
