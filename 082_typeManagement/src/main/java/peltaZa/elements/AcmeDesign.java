package peltaZa.elements;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import peltaZa.AcmeType;
import peltaZa.armaniParser.DesignParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.properties.AcmePropertyType;

/**
 * The root of a design: the designs it imports, its families, its own types and its systems.
 */
public class AcmeDesign extends AcmeElement {

	/** Designs read from files, by canonical file name, shared by the designs that import them. */
	private static final Map designRecords = new HashMap();

	private final AcmeVector families = new AcmeVector();

	private final AcmeVector types = new AcmeVector();

	private final AcmeVector systems = new AcmeVector();

	/** The file names of the imports, as written. */
	private final AcmeVector designsToImport = new AcmeVector();

	private final AcmeVector importedDesigns = new AcmeVector();

	public AcmeDesign() {
		super("design");
	}

	protected String getKeyword() {
		return "";
	}

	public static void addDesignRecord(String canonicalFilename, AcmeImportedDesignRecord record) {
		designRecords.put(canonicalFilename, record);
	}

	public static AcmeOpenedDesignRecord getDesignRecord(String canonicalFilename) {
		return (AcmeOpenedDesignRecord) designRecords.get(canonicalFilename);
	}

	public AcmeDesign getParentDesign() {
		return this;
	}

	/** Adds a family; its name must be a legal Acme name. */
	public void addFamily(AcmeFamily family) throws AcmeIllegalNameException {
		checkName(family.getName());
		families.addItem(family);
		family.setParentDesign(this);
	}

	public void removeFamily(AcmeFamily family) {
		families.removeItem(family);
	}

	public void removeFamily(String name) {
		AcmeFamily family = getFamily(name);
		if (family != null)
			removeFamily(family);
	}

	public AcmeFamily getFamily(String name) {
		return (AcmeFamily) find(getFamilies(), name);
	}

	public AcmeEnumeration getFamilies() {
		return families.enumerate();
	}

	/** Adds a system; its name must be a legal Acme name. */
	public void addSystem(AcmeSystem system) throws AcmeIllegalNameException {
		checkName(system.getName());
		systems.addItem(system);
		system.setParentDesign(this);
	}

	public void removeSystem(AcmeSystem system) {
		systems.removeItem(system);
	}

	public AcmeSystem getSystem(String name) {
		return (AcmeSystem) find(getSystems(), name);
	}

	public AcmeEnumeration getSystems() {
		return systems.enumerate();
	}

	/** Adds a type declared at the top of the design. */
	/** Adds a type; its name must be a legal Acme name. */
	public void addType(AcmeType type) throws AcmeIllegalNameException {
		AcmeElement.checkName(type.getTypeName());
		types.addItem(type);
		if (type instanceof AcmeElement) {
			((AcmeElement) type).setParentDesign(this);
		} else {
			((AcmePropertyType) type).setDeclarationScope(this);
		}
	}

	public void removeType(AcmeType type) {
		types.removeItem(type);
	}

	public AcmeType getType(String name) {
		AcmeEnumeration e = getTypes();
		while (e.moreItems()) {
			AcmeType type = (AcmeType) e.getNextItem();
			if (type.getTypeName().equals(name)) {
				return type;
			}
		}
		return null;
	}

	/** The families and the types declared at the top of the design. */
	public AcmeEnumeration getTypes() {
		AcmeEnumeration all = getFamilies();
		all.concatenate(types.enumerate());
		return all;
	}

	/**
	 * Extension data kept outside the Acme text would be written into the design before it is
	 * shown as text or saved, and taken back out after; this design keeps none, so there is
	 * nothing to inject or extract.
	 */
	public boolean hasInjectionOperations() {
		return false;
	}

	public void doInjectionOperations() {
	}

	public void doExtractionOperations() {
	}

	// imports

	public void addDesignToImport(String filename) {
		designsToImport.addItem(filename);
	}

	/** Drops the imported design and the imports that name its file. */
	public void removeImportedDesign(String canonicalFilename) {
		AcmeEnumeration e = importedDesigns.enumerate();
		while (e.moreItems()) {
			AcmeOpenedDesignRecord record = (AcmeOpenedDesignRecord) e.getNextItem();
			if (record.getCanonicalFilename().equals(canonicalFilename)) {
				importedDesigns.removeItem(record);
			}
		}
		e = designsToImport.enumerate();
		while (e.moreItems()) {
			String name = (String) e.getNextItem();
			try {
				if (new File(expand(name)).getCanonicalPath().equals(canonicalFilename)) {
					designsToImport.removeItem(name);
				}
			} catch (IOException ex) {
				// a name that cannot be resolved names no file
			}
		}
	}

	/** The records of the imported designs, filled by {@link #resolveImportedDesigns()}. */
	public AcmeVector getImportedDesigns() {
		return importedDesigns;
	}

	public AcmeDesign getImportedDesign(String canonicalFilename) {
		AcmeEnumeration e = importedDesigns.enumerate();
		while (e.moreItems()) {
			AcmeOpenedDesignRecord record = (AcmeOpenedDesignRecord) e.getNextItem();
			if (record.getCanonicalFilename().equals(canonicalFilename)) {
				return record.getResolvedDesign();
			}
		}
		return null;
	}

	/**
	 * Reads each imported file that is not read yet, or changed since, and records it; an import
	 * that cannot be read is reported.
	 */
	public void resolveImportedDesigns() {
		AcmeEnumeration e = designsToImport.enumerate();
		while (e.moreItems()) {
			String name = (String) e.getNextItem();
			try {
				String filename = new File(expand(name)).getCanonicalPath();
				AcmeOpenedDesignRecord record = getDesignRecord(filename);
				if (record == null || record.shouldReload()) {
					record = new AcmeOpenedDesignRecord();
					record.setCanonicalFilename(filename);
					record.setLastModified(new File(filename).lastModified());
					Reader in = new FileReader(filename);
					try {
						AcmeDesign design = DesignParser.parse(in, true);
						design.resolveImportedDesigns();
						design.resolveTypeReferences();
						record.setResolvedDesign(design);
					} finally {
						in.close();
					}
					addDesignRecord(filename, record);
				}
				if (getImportedDesign(filename) == null) {
					importedDesigns.addItem(record);
				}
			} catch (IOException | ParseException ex) {
				AcmeErrorManager.errorDetected(new AcmeError(this, "Cannot import " + name + ": " + ex.getMessage()));
			}
		}
	}

	/**
	 * The file of an import: <code>$NAME/rest</code> is looked up in each folder of the path list
	 * NAME (a system property or environment variable, entries split by ';' or the platform's path
	 * separator); a plain name also in the folders of AS_PROJECT_PATH and AS_GLOBAL_PATH, with the
	 * extension .acme when it has none.
	 */
	private static String expand(String filename) {
		String name = filename.replace("$(", "$").replace(")", "");
		java.util.List candidates = new java.util.ArrayList();
		if (name.startsWith("$")) {
			int slash = name.indexOf('/');
			String variable = slash < 0 ? name.substring(1) : name.substring(1, slash);
			addCandidates(candidates, variable, slash < 0 ? "" : name.substring(slash + 1));
		} else {
			candidates.add(name);
			String withExtension = name.indexOf('.') < 0 ? name + ".acme" : name;
			candidates.add(withExtension);
			addCandidates(candidates, "AS_PROJECT_PATH", withExtension);
			addCandidates(candidates, "AS_GLOBAL_PATH", withExtension);
		}
		for (int i = 0; i < candidates.size(); i++) {
			if (new File((String) candidates.get(i)).isFile()) {
				return (String) candidates.get(i);
			}
		}
		return name;
	}

	private static void addCandidates(java.util.List candidates, String variable, String rest) {
		String value = System.getProperty(variable, System.getenv(variable));
		java.util.StringTokenizer entries = new java.util.StringTokenizer(value == null ? "" : value, ";" + File.pathSeparator);
		while (entries.hasMoreTokens()) {
			candidates.add(new File(entries.nextToken(), rest).getPath());
		}
	}

	// scope

	protected AcmeEnumeration getNamedChildren() {
		AcmeEnumeration children = getTypes();
		children.concatenate(getSystems());
		return children;
	}

	public AcmeElement getParent() {
		return null;
	}

	public peltaZa.designRules.Scope getScope() {
		return null;
	}

	/** Names reach the design's families, types and systems, then those of the imported designs. */
	public Object lookupName(String name, boolean searchOuter) {
		Object found = super.lookupName(name, false);
		AcmeEnumeration e = importedDesigns.enumerate();
		while (found == null && e.moreItems()) {
			AcmeDesign imported = ((AcmeImportedDesignRecord) e.getNextItem()).getResolvedDesign();
			found = imported == null ? null : imported.lookupName(name, false);
		}
		return found;
	}

	/** The design's own types, those of its families and those of the imported designs. */
	public AcmeEnumeration getAvailableTypes() {
		AcmeEnumeration available = getTypes();
		AcmeEnumeration e = getFamilies();
		while (e.moreItems()) {
			available.concatenate(((AcmeFamily) e.getNextItem()).getAvailableTypes());
		}
		e = importedDesigns.enumerate();
		while (e.moreItems()) {
			AcmeDesign imported = ((AcmeImportedDesignRecord) e.getNextItem()).getResolvedDesign();
			if (imported != null) {
				available.concatenate(imported.getAvailableTypes());
			}
		}
		return available;
	}

	protected AcmeElement newInstance() {
		AcmeDesign copy = new AcmeDesign();
		copy.designsToImport.concatenate(designsToImport);
		copy.importedDesigns.concatenate(importedDesigns);
		AcmeEnumeration e = getNamedChildren();
		while (e.moreItems()) {
			Object child = e.getNextItem();
			if (child instanceof AcmeFamily) {
				try {
					copy.addFamily((AcmeFamily) ((AcmeFamily) child).copyType());
				} catch (AcmeIllegalNameException ex) {
					// the names of a design that is held are legal already
				}
			} else if (child instanceof AcmeSystem) {
				try {
					copy.addSystem((AcmeSystem) ((AcmeSystem) child).copy());
				} catch (AcmeIllegalNameException ex) {
					// the names of a design that is held are legal already
				}
			} else {
				try {
					copy.addType(child instanceof AcmeElementType ? ((AcmeElementType) child).copyType() : ((AcmePropertyType) child).copy());
				} catch (AcmeIllegalNameException ex) {
					// the names of a design that is held are legal already
				}
			}
		}
		return copy;
	}

	/** Writes the imports, the types, the families and the systems, in that order. */
	public void export(AcmeOutputStream out, boolean armani) {
		if (getComment() != null) {
			out.println(getComment());
		}
		AcmeEnumeration e = designsToImport.enumerate();
		while (e.moreItems()) {
			out.println("import " + e.getNextItem() + ";");
		}
		e = types.enumerate();
		while (e.moreItems()) {
			Object type = e.getNextItem();
			if (type instanceof AcmeElement) {
				((AcmeElement) type).export(out, armani);
			} else {
				((AcmePropertyType) type).exportAcme(out);
			}
		}
		exportAll(getFamilies(), out, armani);
		exportAll(getSystems(), out, armani);
		exportBody(out, armani);
	}
}
