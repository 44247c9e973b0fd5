package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.pssup.model.project.Module;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * The <code>ModuleTreeNode</code> class creates an instance of a <code>ModuleTreeNode</code>
 * which is used to represent a position in the hierarchy of modules and connections displayed in an SWT
 * user interface <code>TreeViewer</code>.
 * <p>
 *
 */
public class ModuleTreeNode{
	private String _name = null;
	private Image _image = null;
	private String _imageKey;
	private Module _module = null;
	private ModuleTypeEnum _type = null;


	private ModuleTreeNode _parent = null;

	//Map of the nodes that are children of this node
	private Map<String, ModuleTreeNode> items = new LinkedHashMap<String, ModuleTreeNode>();


	/**
	 * Returns the <code>Module</code>tree node mapping that is contained
	 * in this <code>ModuleTreeNode</code>.
	 * <p>
	 * @return collection of <code>Module</code> tree nodes.      
	 */
	public Map<String, ModuleTreeNode> getItems() {
		// The live map is returned, so callers can add or remove children without the parent link
		// being updated.
		return items;
	}

	/**
	 * Creates an instance of a filter <code>ModuleTreeNode</code>.
	 * <p>
	 * @param name          The name for the <code>ModuleTreeNode</code>
	 */
	ModuleTreeNode(String name){
		// Nodes built without a parent report null from getParent until put() adds them to another
		// node; setSelected relies on this to tell category nodes from leaves.
		this._parent = null;
		this._name=name;
	}

	/**
	 * Creates an instance of a filter <code>ModuleTreeNode</code>.
	 * <p>
	 * @param name          The name for the <code>ModuleTreeNode</code>.
	 * @param module        The <code>Module</code> that is associated with the node.
	 */
	ModuleTreeNode(String name, Module module){
		this._parent = null;
		this._name=name;
		this._module=module;
	}

	/**
	 * Creates an instance of a filter <code>ModuleTreeNode</code>.
	 * This ModuleTreeNode should be part of a hierarchy of nodes.
	 * <p>
	 * @param name          The name for the <code>ModuleTreeNode</code>.
	 * @param parent        The <code>ModuleTreeNode</code> that is the parent of this node.
	 */
	ModuleTreeNode(String name, ModuleTreeNode parent){
		this._name=name;
		this._parent = parent;
	}

	/**
	 * Creates an instance of a filter <code>ModuleTreeNode</code>.
	 * This ModuleTreeNode should be part of a hierarchy of nodes.
	 * <p>
	 * @param name          The name for the <code>ModuleTreeNode</code>.
	 * @param image         The Image that is associated with this <code>ModuleTreeNode</code>
	 * @param parent        The <code>ModuleTreeNode</code> that is the parent of this node.
	 */
	ModuleTreeNode(String name,Image image, ModuleTreeNode parent){
		this._name=name;
		this._image =image;
		this._parent = parent;
	}

	/**
	 * Has no effect.
	 * <p>
	 * @param key           Ignored.
	 */
	public void put(String key){
	}

	/**
	 * Adds a child <code>ModuleTreeNode</code> using its name as the key
	 * of the mapping and sets this node as its parent.
	 * <p>
	 * @param moduleNode    A <code>ModuleTreeNode</code> that is a child of this node.
	 */
	public void put(ModuleTreeNode moduleNode){
		// The name is the key, so a null name maps under the null key, and adding a node moves its
		// parent link here without removing it from any earlier parent's map.
		items.put(moduleNode._name,moduleNode);
		moduleNode._parent=this;

	}

	/**
	 * Returns the name associated with the <code>ModuleTreeNode</code>.
	 * <p>
	 * @return module tree node name.
	 */
	public String get_name() {
		return _name;
	}

	/**
	 * Returns a <code>Module</code> that is associated with this <code>ModuleTreeNode</code>.
	 * <p>
	 * @return module that represents this module tree node.
	 */
	public Module get_module() {
		return _module;
	}

	/**
	 * Returns the image that is associated with this <code>ModuleTreeNode</code>.
	 * <p>
	 * @return image for the node.
	 */
	public Image get_image() {
		return _image;
	}

	/**
	 * Sets an image that is associated with this <code>ModuleTreeNode</code>.
	 * <p>
	 * @param _image		The image that is to be associated with this node.
	 */
	public void set_image(Image _image) {
		this._image = _image;
	}


	/**
	 * Returns the image key that is associated with this <code>ModuleTreeNode</code>.
	 * <p>
	 * @return image key for the node.
	 */
	public String get_imageKey() {
		return _imageKey;
	}

	/**
	 * Sets the image key for this <code>ModuleTreeNode</code>.
	 * <p>
	 * @param imageKey The image key to identify the image associated with this node.
	 */
	public void set_imageKey(String imageKey) {
		this._imageKey = imageKey;
	}

	/**
	 * Returns a reference to the parent of the current
	 * <code>ModuleTreeNode</code>.
	 * <p>
	 * @return Parent of this ModuleTreeNode
	 */
	public ModuleTreeNode getParent(){
		return _parent;
	}

	/**
	 * Returns the ModuleTypeEnum associated with this node.
	 * <p>
	 * @return ModuleTypeEnum
	 */
	public ModuleTypeEnum get_ModuleTypeEnum() {
		return this._type;
	}

	/**
	 * Sets the ModuleTypeEnum with this node.
	 * <p>
	 * @param moduleType
	 */
	public void set_ModuleTypeEnum(ModuleTypeEnum moduleType){
		this._type = moduleType;
	}
}
