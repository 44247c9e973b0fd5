package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Text;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Builds the devices of one component type element of an old library file.
 */
public interface IComponentTypeUpgrade {

	List<Device> createDevices(Element componentNode, Language language, Function function, List<Text> groupNameTextList);
}
