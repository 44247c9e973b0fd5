/*
 * Migration states of a module, each with an image path. UNSUPPORTED has its own image, while the
 * other three share one image.
 */
package com.dravera.ie.mpnoz.middleware.migration;

public enum MigrationStatus{
	UNSUPPORTED("images/12-em-cross.png"),
	AUTOMIGRATED("images/12-em-check.png"),
	EQUIVALENT_CREATED("images/12-em-check.png"),
	LIMITED_SUPPORT("images/12-em-check.png");

	private final String image;
	private MigrationStatus(String image){
		this.image = image;
	}

	public String getImage() {
		return image;
	}
}
