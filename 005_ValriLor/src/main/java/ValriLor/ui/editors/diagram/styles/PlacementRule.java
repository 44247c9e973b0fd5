package ValriLor.ui.editors.diagram.styles;

/**
 * Where the elements of a type go: the region of the system's grid, and the side and alignment
 * (SideOptions, AlignmentOptions) of ports on their component or of elements in their region.
 */
public class PlacementRule {

	public String _type;

	public int _region;

	public int _side;

	public int _alignment;

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}

	public int getRegion() {
		return _region;
	}

	public void setRegion(int region) {
		_region = region;
	}

	public int getSide() {
		return _side;
	}

	public void setSide(int side) {
		_side = side;
	}

	public int getAlignment() {
		return _alignment;
	}

	public void setAlignment(int alignment) {
		_alignment = alignment;
	}
}
