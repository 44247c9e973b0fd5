/*
 * Finds library files in a folder tree by extension and deletes a library file along with its
 * folder contents and any parent folders left empty. It also copies icons and PDFs given as
 * absolute paths into the library folder's PNG and PDF subfolders, and downloads icons given as
 * URLs into the PNG subfolder. Each copy or download rewrites the model reference to a path such
 * as ./PNG/name, relative to the library folder. Callers share one instance from getInstance,
 * whose only state is the logger. I/O and download errors are logged or collected rather than
 * rethrown; only download cancellation escapes, as InterruptedException.
 */
package com.dravera.ie.pascal.library.service.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.ListFiles;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.common.util.URIScheme;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.filedownloader.FileDownloadException;
import com.dravera.ie.pascal.library.common.filedownloader.FileDownloader;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.common.validators.LibraryFilesFilter;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.LanguageType;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class PAScalLibraryUtil implements ILibraryConstants
{

    /**
     * Shared instance, created on the first getInstance call and returned unchanged after that.
     */
    private static PAScalLibraryUtil libraryUtil;
    private final ApplicationLogger logger;

    private PAScalLibraryUtil()
    {
        logger = ApplicationLogger.getLogger(PAScalLibraryUtil.class);
    }

    public static PAScalLibraryUtil getInstance()
    {
        if (libraryUtil == null)
        {
            libraryUtil = new PAScalLibraryUtil();
        }
        return libraryUtil;
    }

    /**
     * Matches the PCLX extension; the boolean flag and file type are passed through to
     * LibraryFilesFilter.
     */
    public Set<String> getPAScalLibraryFiles(String path)
    {
        return getLibraryFiles(path,
                new LibraryFilesFilter(true, FileExtension.PCLX.getFullExtension(), LibraryFileType.PAScalPCLXFile));
    }

    /**
     * Uses the same PAScalPCLXFile type as getPAScalLibraryFiles but matches the XML extension
     * instead.
     */
    public Set<String> getPAScalVdmaLibraryFiles(String path)
    {
        return getLibraryFiles(path,
                new LibraryFilesFilter(true, FileExtension.XML.getFullExtension(), LibraryFileType.PAScalPCLXFile));
    }
    public Set<String> getPAScalPCLLibraryFiles(String path)
    {
        return getLibraryFiles(path,
                new LibraryFilesFilter(true, FileExtension.PCL.getFullExtension(), LibraryFileType.PAScalPCLFile));
    }

    private Set<String> getLibraryFiles(String path, FilenameFilter filter)
    {
        // A LinkedHashSet keeps paths in the order ListFiles finds them and holds each path only
        // once.
        Set<String> set = new LinkedHashSet<String>();
        File basePathOfLibraries = new File(path);
        ListFiles.listValidFiles(basePathOfLibraries, set, filter);
        return set;
    }

    /**
     * Returns false when the file is missing, when File.delete fails, or when an IOException is
     * logged; otherwise it returns the delete result for the file itself only.
     */
    public Boolean deleteLibraryFile(File fileTobeDeleted)
    {
        boolean deleted = false;
        String basePath = PAScalCommonUtil.getLibrariesPath();
        // Absolute, like the library files, so the root checks below also hold for a relative
        // libraries path.
        File basePathFile = new File(basePath).getAbsoluteFile();
        try
        {
            // Passing true makes this first call also clear the file's folder, unless that folder
            // is the root.
            deleted = removeFileAndParentsIfEmpty(basePathFile, fileTobeDeleted, true);
        }catch (IOException exception)
        {
            logger.logError("Exception while deleting the library file",exception);
        }
        return deleted;
    }

    /**
     * Deletes the file. For a library outside the libraries root it then clears every sibling in the same folder, including
     * the files inside subfolders one level down. After that it walks up and removes each parent
     * folder that is left empty. It stops at basepath, so the libraries root itself is never
     * removed. Only the first call's delete result is returned.
     */
    private boolean removeFileAndParentsIfEmpty(File basepath, File pathToBeDeleted, boolean isLibrary) throws IOException
    {
        boolean deleted = false;
        if (basepath == null || pathToBeDeleted == null)
            return deleted;

        if (pathToBeDeleted.exists())
        {
            // The parent is read before the delete, because it is needed afterwards for the
            // sibling cleanup and the upward walk.
            File parentFile = pathToBeDeleted.getParentFile();
            deleted = pathToBeDeleted.delete();
            // Files sitting directly in the root are deleted alone, and their siblings in the root
            // are never touched.
            if (isLibrary && !parentFile.equals(basepath))
            {
                for (File file : parentFile.listFiles())
                {
                        if (file.isDirectory())
                        {
                            // Only plain files one level down are removed, so a subfolder that
                            // still holds folders is not empty and its delete leaves it in place.
                            for (File directoryFile : file.listFiles())
                            {

                                if (directoryFile.isFile())
                                    directoryFile.delete();
                            }
                            file.delete();
                        }
                        else if (file.isFile())
                        {
                            file.delete();
                        }
                }
            }

            // Example: deleting root/L/V/x.pclx clears V, then the recursive call removes V and,
            // if L is then empty, removes L before stopping at root.
            if (parentFile.equals(basepath))
            {
                return deleted;
            }

            // A parent that still holds anything ends the walk here.
            if (parentFile.listFiles().length > 0)
            {
                return deleted;
            }
            // Passing false means the recursive calls only remove emptied folders and never clear
            // siblings; their results are ignored.
            removeFileAndParentsIfEmpty(basepath, parentFile, false);
        }

        return deleted;
    }

    /**
     * Returns ./PNG/name for a copied file, or null when nothing was copied, in which case the
     * caller keeps the old reference.
     */
    private String copyAbsolutePathIcon(File pngFolder, String path) throws IOException
    {
        String name = copyAbsolutePathToFolder(pngFolder, path);
        if(name == null)
            return name;
        return "." + File.separator + FileExtension.PNG.getExtension().toUpperCase()  + File.separator + name;

    }

    private String copyAbsolutePathToFolder(File folder, String path) throws IOException
    {
        // Null, empty and relative paths return null and are left as they are; only absolute paths
        // to existing files are copied.
        if (!StringUtil.isStringNullOrEmpty(path) && !FileUtils.isRelativePath(path))
        {
            File source = new File(path);
            if (source.exists())
            {
                if (!folder.exists())
                {
                    // mkdir creates only the last folder level, so the library folder itself must
                    // already exist; if the copy target exists as a plain file, the isDirectory
                    // check makes this return null.
                    folder.mkdir();
                }
                if (folder.isDirectory())
                {
                    FileUtils.copy(source, folder);
                    return source.getName();
                }
            }
        }
        return null;
    }

    private String copyAbsolutePathPdf(File folder, String path) throws IOException
    {
        // A doc reference that is a URI is left untouched here, since only local absolute paths
        // are copied.
        if (!URIScheme.isURI(path))
        {
            String name = copyAbsolutePathToFolder(folder, path);
            if(name!= null)
                return "." + File.separator + FileExtension.PDF.getExtension().toUpperCase() + File.separator + name;
        }
        return null;
    }

    /**
     * Handles the manufacturer icon first, then each device's icon and doc file. Only references
     * that were actually copied are rewritten.
     */
    public void copyAndProcessAbsoluteResources(Manufacturer manufacture, String libraryFolder )
    {
        try
        {
            File pngFolder = new File(libraryFolder + File.separator + FileExtension.PNG.getExtension().toUpperCase());
            String relativePath = copyAbsolutePathIcon(pngFolder, manufacture.getIconFileName());
            if (relativePath != null)
                manufacture.setIconFileName(relativePath);
            DeviceSet deviceSet = manufacture.getDevices();
            // With no device set, only the manufacturer icon is processed.
            if(deviceSet == null)
                return;
            Language language = manufacture.getLanguage();
            File pdfFolder = new File(libraryFolder + File.separator + FileExtension.PDF.getExtension().toUpperCase());
            for (Device device : deviceSet.getDevice())
            {
                relativePath = copyAbsolutePathIcon(pngFolder, device.getIconFileName());
                if (relativePath != null)
                    device.setIconFileName(relativePath);
                if (device.getDocFileName() != null)
                {
                    // The doc name is resolved through the manufacturer's language, and the new
                    // relative path is written back into that language under the same key, not on
                    // the device.
                    String docFileName = DeviceModelUtil.getDocFileName(language, device.getDocFileName());
                    relativePath = copyAbsolutePathPdf(pdfFolder, docFileName);
                    if (relativePath != null)
                    {
                        LanguageModelUtil.setLanguageText(language, device.getDocFileName().getKey(), relativePath, LanguageType.DOCFILENAME);
                    }
                }
            }
        }catch(IOException exception)
        {
            // An IOException stops the loop, so devices after the failing one keep their absolute
            // paths, while changes already made stay in place.
            logger.logError("Exception while processIconsAndPdfs",exception);
        }
    }

    /**
     * Downloads icons that are given as URLs into the PNG subfolder and rewrites their references
     * to relative paths. Failures are collected in failedURls, which is returned.
     * InterruptedException is thrown when the monitor is cancelled.
     */
    public Map<String ,String> downloadInternetFiles(DeviceLibrary library, IProgressMonitor monitor , String libraryLocation) throws InterruptedException
    {
        Map<String ,String> failedURls = new HashMap<String, String>();
        // Holds the URLs already fetched in this call, so a URL shared by several items is
        // downloaded only once.
        List<String> downloadedURLs = new ArrayList<String>();
        if(library != null)
        {
            FileDownloader fileDownloader = new FileDownloader();
            Manufacturer manufacture = library.getManufacturer();
            // The target folder is derived from the manufacturer's name, DB file name and version.
            String libraryFolder = LibraryCommonUtil.getLibraryFolderLocation(manufacture.getName(), manufacture.getDBFileName(), manufacture.getVersion());
            File pngFolder = new File(libraryFolder + File.separator + FileExtension.PNG.getExtension().toUpperCase());
            String manufaturerIconFileName = manufacture.getIconFileName();
            if(!StringUtil.isStringNullOrEmpty(manufaturerIconFileName) && isValidURL(manufaturerIconFileName))
            {
                if(!pngFolder.exists())
                {
                    pngFolder.mkdir();
                }
                // Cancellation is checked before each download, so a cancelled monitor throws
                // before any further file is fetched.
                updateProgressMonitor(monitor, manufaturerIconFileName);
                File downloadedFile = downloadFile(manufaturerIconFileName, pngFolder, fileDownloader, failedURls);
                if(downloadedFile!= null)
                {
                    manufacture.setIconFileName("." + File.separator + FileExtension.PNG.getExtension().toUpperCase() + File.separator + downloadedFile.getName());
                    downloadedURLs.add(manufaturerIconFileName);
                }
            }
            DeviceSet deviceSet = manufacture.getDevices();
            if(deviceSet != null)
            {
                File downloadedFile = null;
                String deviceIconFileName = null;
                for (Device device : deviceSet.getDevice())
                {
                    deviceIconFileName = device.getIconFileName();
                    if(!StringUtil.isStringNullOrEmpty(deviceIconFileName) && isValidURL(deviceIconFileName))
                    {
                        if(!pngFolder.exists())
                        {
                            pngFolder.mkdir();
                        }
                        updateProgressMonitor(monitor, deviceIconFileName);
                        // For a URL downloaded earlier, the reference is rebuilt from the URL's
                        // file name without fetching it again. A failed URL is never added, so a
                        // later device using it retries the download and overwrites its failure
                        // entry.
                        if(!downloadedURLs.contains(deviceIconFileName))
                        {
                            downloadedFile = downloadFile(deviceIconFileName, pngFolder, fileDownloader, failedURls);
                            if(downloadedFile!= null)
                            {
                                device.setIconFileName("." + File.separator + FileExtension.PNG.getExtension().toUpperCase() + File.separator + downloadedFile.getName());
                                downloadedURLs.add(deviceIconFileName);
                            }
                        }
                        else
                            device.setIconFileName("." + File.separator + FileExtension.PNG.getExtension().toUpperCase() + File.separator + FileUtils.getFileNameFromURL(deviceIconFileName));
                    }
                }
            }
        }
        downloadedURLs.clear();
        downloadedURLs = null;
        return failedURls;
    }

    private void updateProgressMonitor(IProgressMonitor progressMonitor , String fileName) throws InterruptedException
    {
        if(progressMonitor != null)
        {
            if(progressMonitor.isCanceled())
                throw new InterruptedException();
            progressMonitor.setTaskName(LibraryMessages.DownLoadingFile+fileName);
        }
    }
    /**
     * Returns null on failure and records the URL with the exception's localized message. An
     * interrupted download counts as a failure for that URL and does not stop the run.
     */
    private File downloadFile(String fileUrl , File pngFolder , FileDownloader fileDownloader , Map<String ,String> failedURls )
    {
        File downloadedFile = null;
        try
        {
            downloadedFile = fileDownloader.downloadeFile(fileUrl, pngFolder);
        }
        catch (InterruptedException exception)
        {
            downloadedFile = null;
            logger.logError("InterruptedException while downloading the manufacture icon",exception);
            failedURls.put(fileUrl, exception.getLocalizedMessage());
        }
        catch (FileDownloadException exception)
        {
            downloadedFile = null;
            failedURls.put(fileUrl, exception.getLocalizedMessage());
            logger.logError("Exception while downloading the manufacture icon",exception);
        }
        return downloadedFile;
    }

    /**
     * The argument must not be null, because indexOf is called on it first. Lowercasing before
     * parsing makes the scheme comparison case-insensitive, and the path is lowercased too.
     */
    public static boolean isValidURL(String urlString)
    {
        // Strings without a colon cannot carry a scheme, so they are rejected before any parsing.
        if (urlString.indexOf(':') == -1)
            return false;
        urlString = urlString.toLowerCase().trim();
        if (!URIScheme.isURI(urlString))
            return false;
        
        try
        {
            URI uri = new URI(urlString);
            String proto = uri.getScheme();
            if (proto == null)
                return false;
            // Any scheme other than HTTP, HTTPS, FILE or FTP that passes URIScheme.isURI is
            // accepted without host or path checks.
            if (!proto.equals(URIScheme.HTTP.getScheme()) && !proto.equals(URIScheme.HTTPS.getScheme())
                    && !proto.equals(URIScheme.FILE.getScheme()) && !proto.equals(URIScheme.FTP.getScheme()))
                return true;
            // For the four listed schemes a host is required; for example, a file URI with no
            // authority part has a null host and is rejected.
            if (uri.getHost() == null)
                return false;
            String path = uri.getPath();
            
            if (path != null)
            {
                // check invalid characters in path: ? < > : * | "
                int len = path.length();
                for (int i = 0; i < len; i++)
                    if ("?<>:*|\"".indexOf(path.charAt(i)) > -1)
                        return false;
            }
        }
        catch (Exception ex)
        {
            // URISyntaxException and any other parsing failure give false rather than propagating.
            return false;
        }
        return true;
    }

    /**
     * Throws if the name is null. Example: a name of A.B/C[1]* becomes ABC1.
     */
    public String getManufacturerFolderName(Manufacturer manu)
    {
        String name = manu.getName();
    	// Removes backslashes, forward slashes and dots.
    	name=name.replaceAll("[\\\\//.]", "");
        // Removes square brackets, backslashes, slashes, asterisks, and double and single quotes.
        name=name.replaceAll("[\\[\\]\\\\//\\*\"']", "");
        return name;
    }
}
