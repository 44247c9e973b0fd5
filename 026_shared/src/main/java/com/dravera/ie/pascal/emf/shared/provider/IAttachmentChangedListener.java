/*
 * Declares a no-argument callback for receiving notice that an attachment changed.
 */
package com.dravera.ie.pascal.emf.shared.provider;

public interface IAttachmentChangedListener  {
	
	public void attachmentChanged();
}
