package ValriLor.core.resource.provider;

/**
 * Told when a resource provider changes its state: its file went away (kind 1), its design was
 * read anew (kind 2), or its text changed (kind 4).
 */
public interface IResourceProviderListener {

	void providerChanged(ResourceProviderEvent event);
}
