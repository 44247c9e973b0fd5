package com.dravera.ie.diagnostic;

import com.dravera.ie.diagnostic.winpro.Pvis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Diagnostics class consists of methods to transfer data between tool
 * and pvis.Using this class we can change Ids of the Pvis items into Pvis
 * Id and vice versa.
 * 
 *
 */
public class Diagnostics{

	/**
	 * reference to diagnostics object to be used as singleton
	 */
	private static Diagnostics _instance = null;

	/**
	 * Character Encoding 
	 */
	private String _encoding = "ISO-8859-1";

	/**
	 * XSLT Transformer to transform data between pvis and tool
	 */
	private XMLTransformer _transformer;    
	

	/**
	 * Destination path of the project selected in Simatic in String format
	 */
	private String _projectPath;

	/**
	 * Path of the mapping.xml in Tool as String
	 */
	private String _mapping;

	/**
	 * Path of the hardwareitems.xml in Tool as String
	 */
	private String _hardware;

	/**
	 * Destination path as String
	 */
	private String _destDir;

	/**
	 * Destination directory of the project selected in Simatic in Java File format
	 */
	private File _dest;

	/**
	 * File version read from the system mapping
	 */
	private String _fileVersion;

	/**
	 * Cleared while the mapping is being marshalled; toolToPvis waits until it is set again
	 */
	private boolean _ready = true;

	/**
	 * Default constructor for initializing Transformer
	 *
	 */
	public Diagnostics() {
		try {
			_transformer = new XMLTransformer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the reference to Diagnostics class or create a object of Diagnostics class
	 * Diagnostics class uses singleton design pattern.
	 * @return Diagnostics instance
	 *  
	 */
	public static Diagnostics getInstance(){
		if(null == _instance ){
			_instance = new Diagnostics();
		}
		return _instance;
	}

	/**
	 * Set the project path from where this class has to access mapping.xml
	 * @param projectPath Project path as a String
	 * @throws DiagnosticException Catch error during this method invocation
	 */
	public void setProjectPath(String projectPath) throws DiagnosticException {
		// `projectPath` must be non-null and non-empty, otherwise `charAt` throws. One trailing
		// and one leading separator are removed, the leading one unless the path is absolute (a
		// folder of the root on Linux). For example, "\\proj/" becomes "proj" and the tool
		// directory becomes "proj/pmimicro/diagnostics/tool/". A lone "/" becomes empty, so the
		// later `charAt(0)` throws.
		int len = projectPath.length() - 1;
		this._projectPath = projectPath;
		if(projectPath.charAt(len) == '/' || projectPath.charAt(len) == '\\'){
            _projectPath = projectPath.substring(0, len);
        }  
		if(!new File(_projectPath).isAbsolute() && (_projectPath.charAt(0)== '/' || _projectPath.charAt(0) == '\\')){
			_projectPath = _projectPath.substring(1);
		}
		// `DEST_DIR` starts with a slash, which is needed because the trailing separator was
		// removed above.
		_destDir = _projectPath + Constants.Tool.DEST_DIR;
		this._dest = createDir(_destDir);
		createDir(_projectPath+Constants.Pvis.PVIS_DIR);    		
		this._mapping = _projectPath + Constants.Tool.MAPPING;
		this._hardware = _projectPath + Constants.Diagnostic.HARDWARE_ITEMS;
		
		// The transformer receives the same normalized path.
		_transformer.setProjectPath(_projectPath);
	
	}


	public void setApplicationVersion(String version) {
		_transformer.setApplicationVersion(version);	
	}
	
	public String getApplicationVersion() {
		return _transformer.getApplicationVersion();
	}

	/**
	 * Get the project path
	 * @return String Project path
	 */
	public String getProjectPath() {
		return this._projectPath;
	}

	/**
	 * Create a destination directory on provided path
	 * @param path Path to be used for directory creation  
	 * @return Returns a File object with the required path
	 * @throws DiagnosticException Catch error during this method invocation
	 */
	public File createDir(String path) throws DiagnosticException{
		// Directories that already exist are left untouched. The returned `File` is used even if
		// `mkdirs` creates nothing.
		File f= new File(path);
		if(!f.exists()) {
			try {
				f.mkdirs();
			}catch(SecurityException e){
				throw new DiagnosticException(e);
			}
		}
		return f;
	}

	/**
	 * User Defined Diagnostics data is entered into mapping.xml . This file can be accessed and converted into Pvis object
	 * @return This method returns the Pvis object which then can be used for modifying by Tool 
	 * @throws DiagnosticException Catch error during this method invocation
	 */
	public  Pvis getUserDefinedDiagnostics() throws DiagnosticException {
		// Returns null when `mapping.xml` does not exist yet.
		Pvis pvis = null;
		try{
			File f = new File(this._mapping);
			if(f.exists()){
				FileInputStream fr = new FileInputStream(this._mapping);
				InputStreamReader isr = new InputStreamReader(fr, this._encoding);
				Unmarshaller unm = new Unmarshaller(Pvis.class);
				unm.setValidation(false);
				pvis = (Pvis)unm.unmarshal(isr);
				isr.close();
				fr.close(); 
			}
		}catch(Exception e){
			throw new DiagnosticException(e);
		}
		return pvis;
	}

	/**
	 * Pilz System Diagnostics files are located in the exported folder of pmimicro directory
	 * This xml file is converted into a java object called Pvis.
	 * @return Returns the Pvis object which is generated from the System_mapping.xml located in the pmicro directory
	 * @throws DiagnosticException Catch error during this method invocation
	 */
	public Pvis getPilzMbsDiagnostics() throws DiagnosticException {
		Pvis pvis = null;
		try{	
			// `SYS_MAPPING` has no leading slash and is not joined with the project path, so it
			// resolves against the working directory. If it is missing, it is first regenerated
			// from the exported folder.
			if(!(new File(Constants.Pvis.SYS_MAPPING)).exists()) {
				updatePilzMbsDiagnostics();
			}
			FileInputStream fr = new FileInputStream(Constants.Pvis.SYS_MAPPING);
			InputStreamReader isr = new InputStreamReader(fr, this._encoding);
			pvis = (Pvis)Unmarshaller.unmarshal(Pvis.class, isr);
			isr.close();
			fr.close();
			// Kept so that `toolToPvis` can fill in a version that is missing on an edited `Pvis`.
			_fileVersion = pvis.getFileVersion();
		}catch(Exception e){
			throw new DiagnosticException(e);
		} 
		return pvis;

	}

	/**
	 * This functions adds or updates Pilz System diagnostics files located in system_mapping.xml.
	 * By default this function updates system_mapping.xml under pmimicro/diagnostics/pvis/exported folder of the project
	 * @throws DiagnosticException Catch error during this method invocation.
	 */
	public void updatePilzMbsDiagnostics() throws DiagnosticException {
		updatePilzMbsDiagnostics(Constants.Pvis.SYS_MAPPING);
	}

	/**
	 * This functions adds or updates Pilz System diagnostics files located in system_mapping.xml.
	 * @param destMapping String Path of the mapping file to be updated with MBS files
	 * @throws DiagnosticException Catch error during this method invocation.
	 */
	private void updatePilzMbsDiagnostics(String destMapping) throws DiagnosticException {
		this._transformer.transformToTool(destMapping, Constants.Pvis.EXP_SYS_DIR, true);	
	
	}
	
	/**
	 * This functions adds or updates Pilz diagnostics files located in system_mapping.xml.
	 * @param destMapping String Path of the mapping file to be updated with MBS files
	 * @throws DiagnosticException Catch error during this method invocation.
	 */
	private void updatePilzDiagnostics(String destMapping) throws DiagnosticException {
		this._transformer.transformToTool(destMapping, Constants.Pvis.EXP_SYS_DIR, false);	
	
	}

	/**
	 * TimeStamp of the selected project
	 * @return Returns TimeStamp 
	 */
	public long getTimeStamp() {
		return this._transformer.getTimeStamp();
	}

	/**
	 * The diagnostic data in mapping.xml modified by Tool is copied to a temporary file and transformed for Pvis.
	 * @param pvis Pvis object containing modified files 
	 * @return boolean
	 * @throws DiagnosticException Throws DiagnosticException if any error occurs during file queries
	 * @throws Exception Throws Exception if any error occurs during file operation
	 */
	public boolean toolToPvis(Pvis pvis)throws DiagnosticException, Exception  {

		boolean done = false;
		// Unchecked objects are not transformed, and false is returned.
		if(pvis.getIsChecked()){
			if(pvis.getFileVersion()== null) {
				pvis.setFileVersion(this._fileVersion);
				// Saving first means the copied `mapping.xml` carries the version.
				save(pvis);
			}
			// Spins until no `marshal` call has the flag cleared.
			while(!this._ready){}
			
		    // The millisecond timestamp makes the temp names distinct between calls. For example,
		    // with the time 1700000000000 the names are "…/tool/1700000000000temp.xml" and
		    // "…HWtemp.xml".
		    String dir =_destDir+System.currentTimeMillis();
		    File temp = new File(dir+"temp.xml");
		    File tempHW = new File(dir +"HWtemp.xml");
		    CommonUtil.copy(new File(this._mapping),temp);
		    File hw = new File(this._hardware);
		    // The hardware copy is made only when `hardwareitems.xml` exists.
		    if(hw.exists()) {
		    	CommonUtil.copy(new File(this._hardware), tempHW);
		    }
		    done = this._transformer.transformToPvis(temp, tempHW, pvis.getFileVersion());
		    if(done){
		    	// The pattern ".*temp.xml" also matches the "HWtemp.xml" copies, so both temp
		    	// files are removed.
		    	this._transformer.manFiles(_dest.getAbsolutePath(), null, ".*temp.xml", true);
				
			}
		}
		return done;  
	}
	
	/**
	 * All modified data in Tool is saved to mapping.xml using this function
	 * @param pvis Pvis object to be saved to mapping.xml
	 * @return boolean
	 * @throws DiagnosticException Throws DiagnosticException if any error occurs 
	 */
	
	public boolean save(Pvis pvis) throws DiagnosticException{
		return marshal(pvis,_mapping);
	}

	/**
	 * All modified data in Tool is saved to any xml file using this function
	 *@param pvis Pvis object to be saved to xml file
	 *@param dest Location where the file has to be saved as String
	 *@return boolean
	 * @throws DiagnosticException Throws DiagnosticException if any error occurs
	 */
	protected boolean marshal(Pvis pvis, String dest) throws DiagnosticException{
		// The flag is restored after the writer closes, or when the marshalling fails.
		this._ready = false;
		boolean done = false;
		try{

			FileWriter writer = new FileWriter(dest);
			Marshaller marshaller = new Marshaller(writer);
			marshaller.setEncoding(this._encoding);
			marshaller.marshal(pvis);
			writer.flush();
			writer.close();
			done = true;
			this._ready = true;
		}catch(Exception e){
			this._ready = true;
			throw new DiagnosticException(e);
		}
		return done;
	}

	/**
	 * Set the current application Locale to perform Language operations in XML transformations
	 * @param language ApplicationLocale 
	 */
	public void setAppLocale(Locale language) {this._transformer.setAppLocale(language.getLanguage().toUpperCase());}

	/**
	 * Returns the name of he project from the Simatic project
	 * @return Name of the Simatic project as String
	 */
	public String getProjectName() {return this._transformer.getProjectName();}

	/**
	 * Set the project name from the Simatic environment
	 * @param projectName Project name of the Simatic project
	 */
	public void setProjectName(String projectName) {this._transformer.setProjectName(projectName);}

	/**
	 * Creates a unique Id
	 * @return String
	 */
	private String getUniqueId (){
		// The numeric ID is rendered in decimal.
		Long l = new Long(GenerateID.getUniqueID());
		return l.toString();
	}

	/**
	 * returns the unique Id using prefix value
	 * @param tag String, the value to be used as prefix to the unique id
	 * @return Id as String 
	 */
	public String getId(String tag) {
		// The tag is placed before the number. For example, "UTT" and 11700000000000 give
		// "UTT11700000000000".
		StringBuffer s = new StringBuffer(tag);
		s.append(this.getUniqueId());
		return s.toString();
	}

	/**
	 * Returns the unique Id with "MTT" prefix
	 * @return Unique Id as String
	 */
	public String getMbsDiagId() {return this.getId(Constants.Diagnostic.MBS_ID_TAG);}
	
	/**
	 * Returns the unique Id with "UTT" prefix
	 * @return Unique Id as String
	 */
	public String getUserDiagId() {return this.getId(Constants.Diagnostic.USER_ID_TAG);}

	public void setMappedLocales(Map _mappedLocales) {  this._transformer.setMappedLocales(_mappedLocales); }

	public Map getMappedLocales() { return this._transformer.getMappedLocales(); }
	

}
