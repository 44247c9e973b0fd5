/*
 * Loads, tracks and saves one Acme design as a workspace or file-system resource. `loadStream`
 * parses the input or reuses a design already in the global design-record table, then `setElement`
 * caches it in `_design`, maps it in `ASModel` and loads each imported design. After that,
 * `loadStream` builds the text region manager, runs the data persisters and loads or reloads the
 * visual style held in `_asVStyle`. `doSave` writes the design through the same persisters and
 * then saves the family and design visual styles. `dispose` releases the style and clears the
 * cached design.
 */
package ValriLor.core.resource;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASModel;
import ValriLor.core.ASStatus;
import ValriLor.core.resource.provider.ASResourceProvider;
import ValriLor.ui.editors.text.TextRegionManager;
import ValriLor.util.Debug;
import ValriLor.util.Helper;
import ValriLor.util.Utils;
import ValriLor.wizards.convertFromVersion1.SplitAcmeDesignWizard;

import peltaZa.armaniParser.ParseError;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeImportedDesignRecord;
import peltaZa.elements.AcmeOpenedDesignRecord;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.errorManagement.AcmeParseError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class ASDesign extends ASResource implements IASResource {

    public ASDesign(IASResource parent, ASResourceProvider prov) {
    	super(parent, prov);
    }
 
    //////////
    // DATA //
    //////////
    
    protected static IASResource _nullInstance = null;
    /**
     * Set from `super.getDesign()` in `setElement`; it stays null until then and after `dispose`.
     */
    private AcmeDesign _design = null;
    /**
     * Created only once, on the first `loadStream`, and later only reloaded; `dispose` releases
     * it.
     */
    private ASVisualStyle _asVStyle = null;
    /**
     * Becomes true only when the split wizard shown during a first load closes with OK.
     */
    private boolean _changedOnLoad = false;
    
    public static String FILE_EXT = _resource_nls.getString("ASResource.systemExt");
    
    
    /**
     * Creates one `ASDesign` with no parent and no provider on the first call and returns that
     * same object on every later call.
     */
    public static IASResource nullInstance() {
        if (_nullInstance == null) {
        	_nullInstance = new ASDesign(null, null);
        } //if
        return _nullInstance;
    }

    

    
    
    ///////////////
    // FUNCTIONS //
    ///////////////
    
    public void dispose() {
    	
    	// The visual style is disposed and dropped before the design reference and the superclass
    	// state are cleared.
    	if (_asVStyle != null) {
    	_asVStyle.dispose();
    	_asVStyle = null;
    	}
    	_design = null;
    	super.dispose();
    }
    
    /**
     * The new instance has no provider, so `loadStream` will build its own region manager for it.
     */
    public IASResource getNewInstance(IASResource parent) throws CoreException
        { return new ASDesign(parent, null); };

        
    public void setElement(AcmeElement element) {
    	// Setting the element already held returns at once, so the design mapping is not removed
    	// and re-added and the imports are not reloaded.
    	if (element == super.getElement())
    		return;
    	ASModel asModel = ASModel.current();
    	// `super.setElement` has not run yet, so the imported records read here still belong to
    	// the old design; unless an ancestor changed, their resources are disposed.
    	if (super.getElement() != null) {
    		asModel.removeDesign2ASResource(_design);
    		if (!isAncestorChanged()) {
    			Iterator i = super.getImportedRecords().iterator();
    			while (i.hasNext()) {
    				AcmeImportedDesignRecord record = (AcmeImportedDesignRecord)i.next();
    				AcmeDesign design = ((AcmeOpenedDesignRecord)record).getResolvedDesign();
    				IASResource asRes = asModel.getASResourceByDesign(design);
    				//dispose the resources of the previously imported designs
    				if (asRes != null)
    					asRes.dispose();
    			}
    		}
    	}
        super.setElement(element); 
        // Cache the design only after `super.setElement`, because `super.getDesign()` reflects the
        // new element only from that point.
        _design = super.getDesign();
        if (_design != null) {
        	asModel.addDesign2ASResource(_design, this);
        	// Each import that already has a resource is reloaded; otherwise a new `ASFamily`
        	// child loads it, from the workspace or from the file system.
        	Iterator i = super.getImportedRecords().iterator();
        	while (i.hasNext()) {
        		AcmeImportedDesignRecord record = (AcmeImportedDesignRecord) i.next();
        		AcmeDesign design = ((AcmeOpenedDesignRecord)record).getResolvedDesign();
        		IASResource asRes = asModel.getASResourceByDesign(design);
        		if (asRes != null) {
        			// Failures are only logged, so one bad import does not stop the others from
        			// loading.
        			try {
						asRes.reload();
					} catch (CoreException e) {
						Debug.diagnoseln(e);
					} catch (ParseError e) {
						Debug.diagnoseln(e);
					} catch (AcmeException e) {
						Debug.diagnoseln(e);
					}
        		}
        		else {
        			ASFamily asFam = new ASFamily(this);
        			IPath path = new Path(((AcmeOpenedDesignRecord)record).getCanonicalFilename());
        			try {
        				// `getFileForLocation` maps the absolute path to a workspace file; a null
        				// or missing result means the import lies outside the workspace.
        				IFile ifile = ValriLorPlugin.getRoot().getFileForLocation(path);
        				if (ifile == null || !ifile.exists()) {
        					//not in the workspace: load from the file system
        					File file = new File(((AcmeOpenedDesignRecord)record).getCanonicalFilename());
        					asFam.loadFrom(file);
        					// Skip the workspace load below, because the family has already been
        					// loaded from the plain file.
        					continue;
        				}
        				asFam.loadFrom(ifile);
        			} catch (CoreException e) {
        				Debug.diagnoseln(e);
        			} catch (ParseError e) {
        				Debug.diagnoseln(e);
					} catch (AcmeException e) {
						Debug.diagnoseln(e);
					}
        			}
        		}
        }
    }
    
    
    public boolean isSameType(Object resource) { return false; }
    
    public ASVisualStyle getASVisualStyle() { return _asVStyle; }
    
    /**
     * Before `setElement` has cached a design, this falls back to the superclass's design.
     */
    public AcmeDesign getDesign()
    {	AcmeDesign design = _design;
    	if (_design == null) design = super.getDesign();
    	return design;
    }
    
    /**
     * Runs under the object lock, and the finally block below always resets the change flags and
     * re-registers the listener. An exception from the try block other than `ParseError` is logged
     * and swallowed, so persisters and the visual style are still processed afterwards.
     */
    protected synchronized void loadStream(IProgressMonitor monitor,
            InputStream input) throws CoreException, ParseError, AcmeException {
    	
        Debug.traceln("ASDesign.loadStream...");
        
        unregisterResourceListener();
        try {
            if (monitor != null)
                monitor.subTask("Clearing errors...");
            // Errors from a previous load are cleared before new ones are gathered.
            super._acmeErrorList.clear();
            super._parseErrorList.clear();
            if (monitor != null) {
                monitor.worked(1);
                monitor.subTask("Lookup design...");
            } //if
            
            // The canonical path is the key into the table shared through `AcmeDesign`; an entry
            // with a resolved design means the file has already been parsed.
            String filename = getCanonicalPath();
            AcmeOpenedDesignRecord designRec = null;
            if (filename != null)
            	designRec = AcmeDesign.getDesignRecord(filename);
            
            AcmeDesign design = null;
            if (designRec != null)
            	design = designRec.getResolvedDesign();
            
            // There are three cases: the design is not loaded yet, so it is parsed, possibly
            // split, resolved and recorded; it is loaded but stale, so it is re-parsed and its
            // errors collected; or the existing design is reused as it is.
            if (design == null) {//not loaded yet
            	design = Helper.getAcmeDesignFromInputStream(monitor, input, false);
            	// The question is asked only when families plus systems exceed one; for example,
            	// one family and one system give 2, so the user is asked.
            	if (design.getFamilies().getSize() + design.getSystems().getSize() > 1
            			&& MessageDialog.openQuestion(
						Display.getCurrent().getActiveShell(),
            			"Separate design",
            			"The file contains multiple families and systems. ValriLor works best if these are in separate files. " +
            			"Should I do this?")) {
            		SplitAcmeDesignWizard wizard = new SplitAcmeDesignWizard(design);
        			WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
        			dialog.create();
        			if (dialog.open() == Window.OK) {
        				_changedOnLoad = true;
        			}
            	}
            	// All references are resolved before the design is recorded, so later lookups get
            	// a resolved design.
            	Helper.resolveAllInDesign(monitor, design);
            	designRec = addDesignRecord(filename, design);
            } else if (designRec.shouldReload() || this.shouldReload()) {
            	design = Helper.getAcmeDesignFromInputStream(monitor, input);
            	// Every error is filed as a parse or other Acme error and mapped by its source; a
            	// later error with the same source replaces the earlier one in the map.
            	AcmeEnumeration errors = AcmeErrorManager.getErrors();
            	while (errors.moreItems()) {
                    AcmeError error = (AcmeError) errors.getNextItem();
                    if (error instanceof AcmeParseError)
                        super._parseErrorList.add(error);
                    else
                        super._acmeErrorList.add(error);
                    super._errorMap.put(error.getSource(), error);
                }
            	designRec = addDesignRecord(filename, design);
            }
            
            // This registers the design in the model and loads or reloads its imports.
            setElement(design);
            
            AcmeOutputStream aos = null;
            TextRegionManager regionMgr = null;
             
            if (getProvider() != null)
            	regionMgr = getProvider().getRegionManager();
            // Only when the provider has no region manager, or there is no provider, is the design
            // exported to Armani text to build one. An `AcmeException` during the export leaves no
            // manager set.
            if (regionMgr == null) {
            	if (monitor != null)
            		monitor.subTask("Refreshing regions");
            	aos = new AcmeOutputStream();
            	try {
            		getDesign().exportArmani(aos);
            		regionMgr = new TextRegionManager(aos.getRegionManager());
            		if (getProvider() != null)
            			getProvider().setRegionManager(regionMgr);
            		} catch (AcmeException e) {}
            	}
            
            if (monitor != null)
                monitor.subTask("Processing errors...");
            // This throws into the `ParseError` handler below, which marks the monitor cancelled
            // and rethrows.
            if (hasParseError()) {
                if (monitor != null) {
                    monitor.worked(1);
                    monitor.setCanceled(true);
                } //if
                throw new ParseError("Error parsing Acme description!");
            } //if
            
        }
        catch (ParseError e) {
            if (monitor != null)
                monitor.setCanceled(true);
            Debug.errorln(e);
            // Only a `ParseException` is added to the parse error list here; every `ParseError` is
            // rethrown after the finally block runs, so the persister and visual-style steps are
            // skipped.
            if ((Object) e instanceof ParseException) {
                Debug.diagnoseln(e);
                super._parseErrorList.add(e);
            } //if
            throw e;
        }
        catch (IOException e) {
            Debug.errorln(e);
        }
        catch (Exception e) {
            e.printStackTrace();
            if (monitor != null)
                monitor.setCanceled(true);
            ((Category) Debug.getLog()).error(
                "Error occurs parsing the acme script, maybe in resolving imports: ", e);
        }
        finally {
            // Runs on every exit: it closes the input, processes the collected errors, clears the
            // change flags and listens again.
            try {
                input.close();
            }
            catch (IOException e) {
            } //try
            processErrors();
            setSelfChanged(false);
            setAncestorChanged(false);
            registerResourceListener();
        } //finally
        
        // `_resource` holds either a `File` or an `IFile`; a failed cast means an `IFile`, whose
        // location is converted to a `File`. A null resource leaves `fileLoaded` null, and no
        // persister runs.
        File fileLoaded = null;
        try
        { fileLoaded = (File) super._resource; }
        catch (ClassCastException ex)
        { fileLoaded = ((IFile) super._resource).getLocation().toFile(); }
        
        if (fileLoaded != null) {
        	for (int i = 0; i < super._dataPersist.length; i++)
        		super._dataPersist[i].load(getDesign(), fileLoaded);
        	}
        
        // The style file is named after the design's own family plus the style extension. It is
        // looked up in the family paths first, then in the design's folder and its validated
        // family folder, and then in their parent folders.
        if (_asVStyle == null) {
        	_asVStyle = new ASVisualStyle(this);
        	AcmeFamily fam = super.getFamily();
        		
        	String name;
        	if (fam != null && Helper.getAcmeFamilies(getDesign()).contains(fam))
        		{
        		name = ((AcmeElement)fam).getName();
        		String filename = new StringBuffer(String.valueOf(name)).append(".").append(ASVisualStyle.FILE_EXT).toString();
        		Object obj; 
        		obj = ValriLorPlugin.findFileInFamPaths(filename);
        		if (obj == null && super.getFile() instanceof IFile) {
        			IFile designFile = (IFile)super.getFile(); 
        			List folders = new ArrayList();
        			IFolder designDir = null;//folder of the design file, searched for the .vis file
        			try {
        				// If `"."` is rejected as a folder path, the `families` subfolder of the
        				// design's parent is searched instead.
        				designDir = designFile.getParent().getFolder(new Path("."));
        			} catch (IllegalArgumentException e) {
        				designDir = designFile.getParent().getFolder(new Path("families"));
        			}
        			if (designDir != null) {
        				folders.add(designDir);
        				// The validated family folder is searched as a second folder only when its
        				// path differs from the design folder.
        				IFolder validDir = (IFolder)Utils.validateFamilyPath(designDir.getFullPath());
        				if (designDir != null && validDir != null && !designDir.getFullPath().equals(validDir.getFullPath())) {
        					folders.add(validDir);
        				}
        				Iterator i = folders.iterator();
        				while (obj == null && i.hasNext()) {
        					IFolder dir = (IFolder)i.next();
        					if (dir != null && dir.exists()) 
        						obj = dir.getFile(filename);
        					// This climbs one level at a time via `..` until the file exists or
        					// the folder path has only two segments left.
        					while ((obj == null || !((IFile)obj).exists()) && 
        							dir != null && dir.getFullPath().segmentCount() > 2) {
        						dir = dir.getFolder("..");
        						obj = dir.getFile(filename);
        					}//while
        				}//while
        			}//if not null designDir
        		}//if obj==null
        		if (obj != null) {
        			if (obj instanceof IFile)
        				_asVStyle.loadFrom((IFile)obj);
        			else if (obj instanceof File)
        				_asVStyle.loadFrom((File)obj);
        		}// if (obj != null) {
        	}//if
        	
		} else {
			// An existing style is reloaded only when it reports that it must be reloaded.
			if (_asVStyle.shouldReload()) {//reload the visual style if it must be reloaded
				_asVStyle.reload();
			} 
		}//else
	} //loadStream
    
    /**
     * The record stores the filename, the resource's current modification stamp and the resolved
     * design, and it is published in the shared table so later loads of the same path can reuse
     * the design.
     */
    private AcmeOpenedDesignRecord addDesignRecord(String filename, AcmeDesign design) {
    	AcmeOpenedDesignRecord designRec = new AcmeOpenedDesignRecord();
    	designRec.setCanonicalFilename(filename);
    	designRec.setLastModified(super.getLastModified());
    	designRec.setResolvedDesign(design);
    	AcmeDesign.addDesignRecord(filename, designRec);
    	return designRec;
    }
    
    /**
     * Returns true only if the design file was written and every visual style it saved succeeded.
     * A resource that is neither `IFile` nor `File` throws a `CoreException`.
     */
    protected boolean doSave(IProgressMonitor monitor) throws CoreException {
    	boolean successSys = false;
    	boolean successVis = false;
        try {
            if (_design != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Debug.traceln("ASDesign.doSave: injecting extensions...");
                // Injection runs before serialization, and extraction runs after the bytes are
                // written.
                _design.doInjectionOperations();
                Helper.getOutputStream(_design, out);
                File fileSaved = null;
                boolean written = true;
                if (super._resource instanceof IFile) {
                    Debug.traceln("ASDesign.doSave: saving design as IFile...");
                    ByteArrayInputStream bais = new ByteArrayInputStream(out.toByteArray());
                    IFile ifile = (IFile) super._resource;
                    // The `true` arguments force the write, and an existing file keeps its local
                    // history.
                    if (ifile.exists())
                        ifile.setContents(bais, true, true, monitor);
                    else
                        ifile.create(bais, true, monitor);
                    fileSaved = ((IFile) super._resource).getLocation().toFile();
                }
                else if (super._resource instanceof File) {
                    Debug.traceln("ASDesign.doSave: saving design as File...");
                    PrintStream pstream = new PrintStream(new FileOutputStream((File) super._resource));
                    pstream.write(out.toByteArray());
                    pstream.close();
                    // `PrintStream` does not throw on write errors, so `checkError` is the only
                    // signal of a failed write.
                    written = !pstream.checkError();
                    fileSaved = (File) super._resource;
                }
                else
                    throw new CoreException(
                        new ASStatus(
                            IStatus.ERROR,
                            4099,
                            ValriLorPlugin.getMessage("ASResource.resourceTypeUnrecognized"),
                            null));
                out.close();
                _design.doExtractionOperations();
                
                if (fileSaved != null) {
                	for (int i = 0; i < super._dataPersist.length; i++)
                		super._dataPersist[i].save(getDesign(), fileSaved);
                }
                successSys = written;
            }
            Debug.traceln("ASDesign.doSave: AcmeSystem file saved without error.");
        }
        catch (IOException e) {
            ((Category) Debug.getLog()).error("ASDesign.doSave: ", e);
        }
        // If the design was not written, the family loop is skipped, and the result is false in
        // any case.
        successVis = true;//assume success
        List viss = new ArrayList();
        Iterator iter = super.getFamilies().iterator();
        boolean allVis = true;
        while (successSys && iter.hasNext()) {
            // Each family's result is combined into allVis.
            successVis = false;//if there's no vis for any family  => fail
            AcmeFamily fam = (AcmeFamily)iter.next();
            Debug.diagnoseln("ASResourceProvider.saveAcme: " +
            		" saving vis of fam " + fam.getName() + "...");
            if (fam == null) {
            	Debug.warnln("ASResourceProvider.saveAcme: " +
            			" unexpected null family encountered while saving visual style; ignored.");
            	continue;
            }
            ASVisualStyle asVStyle = ASModel.current().getASVisualStyle(fam);
            if (asVStyle != null) {
            	viss.add(asVStyle);
            	successVis = asVStyle.save(monitor);
            }
            allVis = allVis && successVis;
        }
        successVis = allVis;
        //Process the design level vis
        ASVisualStyle asVStyle = this.getASVisualStyle();
        // The design-level style is saved only if no family already saved it, and its result
        // is combined with successVis.
        if (asVStyle != null && !viss.contains(asVStyle)) {
            Debug.diagnoseln("ASResourceProvider.saveAcme(): " + "directly saving design's vis...");
            // `save` is evaluated first, so the design-level style is written even when a family
            // style has already failed.
            successVis = asVStyle.save(monitor) && successVis;
        }
        if (successSys && successVis)
            return true;//both Acme and VisualStyle files should be saved then deemed as success
        else
            return false;
    } //save
    
    /**
     * A change to this resource triggers no extra work.
     */
    protected void doSelfChanged() {}

	public boolean changedOnLoad() {
		return _changedOnLoad;
	}
} //class ASDesign
