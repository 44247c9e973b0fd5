package ValriLor.core.resource.provider;

/**
 * The state change of a resource provider: the provider and the kind of change (1 its file went
 * away, 2 its design was read anew, 4 its text changed).
 */
public class ResourceProviderEvent {

	private final ASResourceProvider _provider;
	private final int _kind;

	public ResourceProviderEvent(ASResourceProvider provider, int kind) {
		_provider = provider;
		_kind = kind;
	}

	public ASResourceProvider getProvider() {
		return _provider;
	}

	public int getKind() {
		return _kind;
	}
}
