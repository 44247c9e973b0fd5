/*
 * Record of a part number, revision and object. DocMatMappingFileManager fills one from each
 * spreadsheet row and stores it in a HashSet, which relies on the equals and hashCode here to drop
 * repeated rows.
 */
package com.dravera.ie.pascal.project.upgrade.mapping.model;

public class DocMat {

	private String partNumber;
	
	private String revision;
	
	private String object;

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}
	
	/**
	 * Compares all three fields. null matches only null, and non-null values must be equal
	 * strings.
	 */
	@Override
	public boolean equals(Object obj) {
		if( obj instanceof DocMat){
			DocMat other = (DocMat) obj;
			if( this.getPartNumber() == null && other.getPartNumber() != null){
				return false;
			}
			if( other.getPartNumber() == null && this.getPartNumber() != null){
				return false;
			}
			if( this.getRevision() == null && other.getRevision() != null){
				return false;
			}
			if( other.getRevision() == null && this.getRevision() != null){
				return false;
			}
			if( this.getObject() == null && other.getObject() != null){
				return false;
			}
			if( other.getObject() == null && this.getObject() != null){
				return false;
			}
			if( other.getPartNumber() != null && this.getPartNumber() != null
					&& !other.getPartNumber().equals(this.getPartNumber())){
				return false;
			}
			if( other.getRevision() != null && this.getRevision() != null
					&& !other.getRevision().equals(this.getRevision())){
				return false;
			}
			if( other.getObject() != null && this.getObject() != null
					&& !other.getObject().equals(this.getObject())){
				return false;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Sums the three field hashes, with null adding 0, so instances equal under equals share a
		// hash.
		int hashCode = this.getPartNumber() != null ? this.getPartNumber().hashCode() : 0;
		hashCode += this.getRevision() != null ? this.getRevision().hashCode() : 0;
		hashCode += this.getObject() != null ? this.getObject().hashCode() : 0;
        return hashCode;
	}
	
	
}
