package peltaZa.elements;

import java.io.File;

/**
 * An imported design read from a file, with the time the file had when it was read.
 */
public class AcmeOpenedDesignRecord extends AcmeImportedDesignRecord {

	private String canonicalFilename;

	private long lastModified;

	private AcmeDesign resolvedDesign;

	public String getCanonicalFilename() {
		return canonicalFilename;
	}

	public void setCanonicalFilename(String filename) {
		canonicalFilename = filename;
	}

	public void setLastModified(long time) {
		lastModified = time;
	}

	public AcmeDesign getResolvedDesign() {
		return resolvedDesign;
	}

	public void setResolvedDesign(AcmeDesign design) {
		resolvedDesign = design;
	}

	/** Whether the file changed since it was read. */
	public boolean shouldReload() {
		return new File(canonicalFilename).lastModified() != lastModified;
	}
}
