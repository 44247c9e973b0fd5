/*
 * Declares adding and removing IAttachmentChangedListener objects, plus its own no-argument
 * attachmentChanged method.
 */
package com.dravera.ie.pascal.emf.shared.provider;

public interface IAttachmentChangedProvider {

	public void addListener(IAttachmentChangedListener listener);

	public void removeListener(IAttachmentChangedListener listener);

	public void attachmentChanged();

}
