package ValriLor.util;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.core.resource.ASDesign;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.ElementEditPart;
import ValriLor.ui.editors.diagram.styles.ConnectorVisualization;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.acmeParser.AcmeParser;
import peltaZa.acmeParser.ParseError;
import peltaZa.armaniParser.ArmaniParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeImportedDesignRecord;
import peltaZa.elements.AcmeOpenedDesignRecord;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;
import peltaZa.errorManagement.AcmeError;
import peltaZa.errorManagement.AcmeErrorManager;
import peltaZa.errorManagement.AcmeParseError;
import peltaZa.properties.AcmeFloat;
import peltaZa.properties.AcmeInt;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyType;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.AcmeString;
import peltaZa.properties.FloatType;
import peltaZa.properties.IntType;
import peltaZa.properties.StringType;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeBindingsMap;
import peltaZa.representations.AcmeRepresentation;
import peltaZa.tools.converters.Acme2Armani;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Category;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class Helper {



	private DefaultMutableTreeNode rootNode;
	
	/**
	 * @return Returns the rootNode.
	 */
	public DefaultMutableTreeNode getRootNode() {
		return rootNode;
	}
	
	/**
	 * The file name is kept so saveAcmeScriptFile writes back to the same file. rootNode is null
	 * if the file cannot be read or parsed.
	 */
	public Helper(String scriptFileName) {
		currentAcmeFileName = scriptFileName;
		rootNode = parseAcmeScriptFile(scriptFileName);
	}

	private AcmeDesign currentAcmeDesign = null;

	private AcmeSystem currentAcmeSystem = null;

	private String currentAcmeFileName = null;

	private AcmeElement currentAcmeElement = null;

	
	public static AcmeDesign getAcmeDesign(String scriptFileName) {
		return parseAcmeFile(scriptFileName);
	}
	
	/**
	 * get the first system named in specified acme file
	 * @param scriptFileName
	 * @return
	 */
	public static AcmeSystem getAcmeSystem(String scriptFileName) {
		return getAcmeSystem(getAcmeDesign(scriptFileName));
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {

		if (args.length == 0) {
			Debug.warnln("Have nothing to do");
			return;
		}


		// Use as default look&feel
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		} catch (Exception e) {
			Debug.getLog().error("Failed to set look and feel: ", e);
		}

		AcmeDesign design = parseAcmeFile(args[0]);
		if (design != null) {
			getOutputStream(design, System.out);
		}

	}

	/**
	 * The tree is rebuilt so its nodes show the new name.
	 */
	public void changeSelectionName(String changedName) {
		try {
			if (currentAcmeElement != null) {
				currentAcmeElement.setName(changedName);
				rootNode = convertToTreeNode(currentAcmeDesign);
			}

		} catch (Exception e) {
			Debug.getLog().error("Failed to change selection name: ", e); 
		}

	}
	/**
	 * @param currentView The currentView to set.
	 */
	public void setCurrentView(int currentView) {
		this.currentView = currentView;
	}
	private int currentView;
	/**
	 * @return Returns the currentView.
	 */
	public int getCurrentView() {
		return currentView;
	}
	/**
	 * Lines are rejoined with "\n", so every line, including the last, ends in a newline. Returns
	 * null on any failure.
	 */
	public static AcmeDesign parseAcmeFile(String acmeFileName) {
		try {
			String acmeScript = "";
			FileReader fr = new FileReader(acmeFileName);
			BufferedReader br = new BufferedReader(fr);
			try {
				String aLine = null;
				while ((aLine = br.readLine()) != null) {
					acmeScript += aLine + "\n";
				}
			} finally {
				br.close();
			}
			return parseAcme(acmeScript);		
		} catch (Exception e) {
			Debug.getLog().error("Error occurs when parsing acme script file: ", e);
		}
		return null;
	}

	/**
	 * Writes the design in Armani form. The caller's stream is not closed.
	 */
	public static void getOutputStream(AcmeDesign acmeDesign, OutputStream os) {
		try {
			AcmeOutputStream aos = new AcmeOutputStream();
			acmeDesign.exportArmani(aos);
			aos.writeTo(os);
			aos.close();
			
		} catch (Exception e) {
			Debug.getLog().error("Error occurs when parsing acme script file: ", e);
		}
	}

	public DefaultMutableTreeNode parseAcmeScriptFile(String acmeFileName) {
		try {
			String acmeScript = "";
			FileReader fr = new FileReader(acmeFileName);
			BufferedReader br = new BufferedReader(fr);
			try {
				String aLine = null;
				while ((aLine = br.readLine()) != null) {
					acmeScript += aLine + "\n";
				}
			} finally {
				br.close();
			}
			return parseAcmeScript(acmeScript);		
		} catch (Exception e) {
			Debug.getLog().error("Error occurs when parsing acme script file: ", e);
		}
		return null;
	}

	/**
	 * Overwrites the source file in Acme form. Does nothing until a design has been parsed.
	 */
	public void saveAcmeScriptFile() {


		try {
			if (currentAcmeDesign != null) {
				AcmeOutputStream outputStream = new AcmeOutputStream();
				currentAcmeDesign.exportAcme(outputStream);	

				FileOutputStream fileOutputStream = new FileOutputStream
				(currentAcmeFileName);
				try {
					outputStream.writeTo(fileOutputStream);
					outputStream.close();
				} finally {
					fileOutputStream.close();
				}

			}
		} catch (Exception e) {
			Debug.getLog().error("Error occurs when saving acme script: ", e);
		}

	}


	/**
	 * Parses a script and builds the tree for its first system. As a side effect,
	 * currentAcmeDesign and currentAcmeSystem are set. Parse errors are recorded in the error
	 * manager, and the method then returns null.
	 */
	public DefaultMutableTreeNode parseAcmeScript(String acmeDesignStr) {
		try {
			AcmeDesign acmeDesignObj = null;

			AcmeErrorManager.clearAllErrors();
			ByteArrayInputStream compInputStream = new ByteArrayInputStream(acmeDesignStr.getBytes());

			// The static parser throws an Error when it is constructed a second time. In that case
			// the existing instance is re-initialised with the new stream instead.
			try
			{	
				new AcmeParser(compInputStream);
			}
			catch (java.lang.Error e) 
			{
				AcmeParser.ReInit(compInputStream);
			}		

			AcmeParser.disable_tracing();

			AcmeParser.initDesign();
			try
			{

				acmeDesignObj = AcmeParser.parse_AcmeDesign();
			}
			catch (ParseError apErr)
			{
				
				
				AcmeError newParseError = new AcmeError(acmeDesignObj,
						"Error encountered parsing AcmeDesign:  " +
						((Throwable) apErr).getMessage());
				AcmeErrorManager.errorDetected(newParseError);
				return null;
			}

			Acme2Armani.translate(acmeDesignObj);

			
			return convertToTreeNode(acmeDesignObj);


		} catch (Exception e) {
			Debug.getLog().error("Error occurs parsing the acme script: ", e);
		}
		return null;
	}

	/**
	 * Exposed to the outside for parsing an Acme/Armani Design from validation in ValriLor.
	 * 
	 * @param monitor a progress monitor to track progress (may be null)
	 * @param fis a stream containing the 'ar' file contents
	 * @return the parsed design, or null if an error other than a parse exception occurs
	 */
	public static AcmeDesign getAcmeDesignFromInputStream(IProgressMonitor monitor, InputStream fis) 
	throws ParseException {
		return getAcmeDesignFromInputStream(monitor,fis,true);
	}

	/**
	 * Exposed to the outside for parsing an Acme/Armani Design from validation in ValriLor.
	 * 
	 * @param monitor a progress monitor to track progress (may be null)
	 * @param fis a stream containing the 'ar' file contents
	 * @param resolve a boolean flag to indicate use of a "fast parse" (which requires use of
	 * 				resolveAllInDesign) or a full parse
	 * @return the parsed design, or null if an error other than a parse exception occurs
	 */
	public static AcmeDesign getAcmeDesignFromInputStream(IProgressMonitor monitor,
			InputStream fis, boolean resolve) throws ParseException {
		try {
			if (monitor != null) {
				monitor.subTask("Updating paths...");
			}
			ValriLorPlugin.updatePathVars();  // make sure workspace path vars are up to date

			if (monitor != null) {
				monitor.worked(1);
				monitor.subTask("Parsing...");
			}
			// Create the Acme design model objects root
			AcmeDesign acmeDesignObj = null;

			// Clear error manager
			AcmeErrorManager.clearAllErrors();

			// Construct a parser, if necessary
			if(!ArmaniParser.parserConstructed())
			{
				new ArmaniParser(fis);
			}

			// Disable tracing
			ArmaniParser.disable_tracing();
			
			// call initDesign() in between every new AcmeDesign() call
			ArmaniParser.initDesign();

			// Stream the file to the parser
			ArmaniParser.ReInit(fis);
			
			try
			{								
				// Parse the input into an Acme design.  The output of
				// this parsing will be the root of the Acme design AST
				acmeDesignObj = ArmaniParser.parse_AcmeDesign();
				
				// check to see if there was an error in parsing.
				AcmeEnumeration ae = AcmeErrorManager.getErrors();
				while(ae.moreItems()) {
					AcmeError error = (AcmeError)ae.getNextItem();
					if (error instanceof AcmeParseError) {
						AcmeParseError ape = (AcmeParseError)error;
						throw ape.getException();
					}
				}
			}
			catch (java.lang.Error e)
			{				
				// Note that the armaniParser when encountering an error in armani
				// will throw an exception (ParseException).  however when 
				// armaniParser throws an error and exception, it is in the java
				// Error class. thus the catch(java.lang.Error e) statement.
				ParseException pE = new ParseException(e.getMessage());
				pE.currentToken= ArmaniParser.jj_nt;
				throw pE;
			}


		
			if(resolve) //full parse
			{
				
				resolveAllInDesign(monitor,acmeDesignObj);
				
			}
			
			 if (monitor != null) {
					monitor.worked(1);				 
			 }
									
			return acmeDesignObj;
		} catch (ParseException pErr) {
			if (monitor != null) {
				monitor.setCanceled(true);
			}
			throw pErr;
		} catch (Exception e) {
			if (monitor != null) {
				monitor.setCanceled(true);
			}
			Debug.getLog().error("Error occurs parsing the acme script: ", e);
		} catch (java.lang.Error e) {
			if (monitor != null) {
				monitor.setCanceled(true);
			}
			Debug.getLog().error("Error occurs parsing the acme script: ", e);
		}
		

		return null;
	}

	/**
	 * @param monitor
	 * @param acmeDesignObj
	 * @throws peltaZa.acmeParser.ParseException
	 * @throws ParseException
	 */
	public static void resolveAllInDesign(IProgressMonitor monitor, AcmeDesign acmeDesignObj)
			throws peltaZa.acmeParser.ParseException, ParseException {
		if (monitor != null) {
			monitor.worked(1);
			monitor.subTask("Resolving imports...");
		}
		acmeDesignObj.resolveImportedDesigns();
		if (monitor != null) {
			monitor.worked(1);
			monitor.subTask("Resolving types...");
		}
		acmeDesignObj.resolveTypeReferences();
		if (monitor != null) {
			monitor.worked(1);
			monitor.subTask("Instantiating elements...");
		}
		acmeDesignObj.instantiateElements();
		if (monitor != null) {
			monitor.worked(1);
			monitor.subTask("Resolving instances...");
		}
		acmeDesignObj.resolveInstanceReferences();
		if (monitor != null) {
			monitor.worked(1);
			monitor.subTask("Translating to Armani...");
		}
		// Only translate to Armani if no errors
		if (AcmeErrorManager.getNumErrorsReported() == 0) {
			Acme2Armani.translate(acmeDesignObj);

		}
	}
	
	/**
	 * Parses an Acme string and translates it to Armani without running the resolution stages.
	 * Returns null on failure. Parse errors are recorded in the error manager rather than thrown.
	 */
	public static AcmeDesign parseAcme(String acmeDesignStr) {
		try {
			
			
			ValriLorPlugin.updatePathVars();  // make sure workspace path vars are up to date
			// Create the Acme design model objects root	
			AcmeDesign acmeDesignObj = null;

			AcmeErrorManager.clearAllErrors();
			
			ByteArrayInputStream compInputStream = new ByteArrayInputStream(acmeDesignStr.getBytes());
			
			try
			{	
				new AcmeParser(compInputStream);
			}
			catch (java.lang.Error e) 
			{
				AcmeParser.ReInit(compInputStream);
			}		

			AcmeParser.disable_tracing();
			
			
			AcmeParser.initDesign();
			try
			{
				
				acmeDesignObj = AcmeParser.parse_AcmeDesign();
			}
			catch (ParseError apErr)
			{

				
				AcmeError newParseError = new AcmeError(acmeDesignObj,
						"Error encountered parsing AcmeDesign:  " +
						((Throwable) apErr).getMessage());
				AcmeErrorManager.errorDetected(newParseError);
				return null;
			}

			Acme2Armani.translate(acmeDesignObj);

			

			return acmeDesignObj;
			
		} catch (Exception e) {
			Debug.getLog().error("Error occurs parsing the acme script: ", e);		
		}
		
		return null;
	}

	/**
	 * Adds three category nodes, "Components", "Connectors" and "Attachments", in that order, even
	 * when a category is empty.
	 */
	public void convertToTreeNode(DefaultMutableTreeNode rootNode, AcmeSystem acmeSystem) {
		
		//add the components
	    DefaultMutableTreeNode elementNode = null, categoryNode =null;
		AcmeEnumeration componentEnum = acmeSystem.getComponents();
		categoryNode = new DefaultMutableTreeNode("Components");
		rootNode.add(categoryNode);
		while (componentEnum.moreItems()) {
			AcmeComponent acmeComponent = (AcmeComponent)componentEnum.getNextItem();
			elementNode = new DefaultMutableTreeNode(acmeComponent);
			categoryNode.add(elementNode);
		}
		
		
		AcmeEnumeration connectorEnum = acmeSystem.getConnectors();
		categoryNode = new DefaultMutableTreeNode("Connectors");
		rootNode.add(categoryNode);		
		while (connectorEnum.moreItems()) {
			AcmeConnector acmeConnector = (AcmeConnector)connectorEnum.getNextItem();
			elementNode = new DefaultMutableTreeNode(acmeConnector);
			categoryNode.add(elementNode);
		}
	

		
		AcmeEnumeration attachmentEnum = acmeSystem.getAttachments();
		categoryNode = new DefaultMutableTreeNode("Attachments");
		rootNode.add(categoryNode);
		while (attachmentEnum.moreItems()) {
			AcmeAttachment acmeAttachment = (AcmeAttachment)attachmentEnum.getNextItem();
			elementNode = new DefaultMutableTreeNode(acmeAttachment);
			categoryNode.add(elementNode);
		}				
		
		
	}

	/**
	 * Uses only the first system and records it, and the design, as current. A design with no
	 * systems returns null and leaves the previous current system in place.
	 */
	public DefaultMutableTreeNode convertToTreeNode(AcmeDesign acmeDesign) {
		currentAcmeDesign = acmeDesign;
		AcmeEnumeration systemEnum = new AcmeEnumeration();
		systemEnum.concatenate(acmeDesign.getSystems());
		if (systemEnum.moreItems()) {
			AcmeSystem acmeSystem = (AcmeSystem)systemEnum.getNextItem();
			currentAcmeSystem = acmeSystem;
			DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(acmeSystem);
			convertToTreeNode(rootNode, acmeSystem);
			return rootNode;
		}
		return null;
	}

	/**
	 * Return the acme system contained in the acme design.
	 * @param acmeDesign
	 * @return
	 */
	public static AcmeSystem getAcmeSystem(AcmeDesign acmeDesign) {
		AcmeEnumeration systemEnum = new AcmeEnumeration();
		systemEnum.concatenate(acmeDesign.getSystems());
		if (systemEnum.moreItems()) {
			return (AcmeSystem)systemEnum.getNextItem();
		}
		return null;
	}
	
	/**
	 * Return the acme system containing the child element. An AcmeSystem is 
	 * returned if it is passed in.
	 * @param child
	 * @return the acme system which contains this element
	 */
    public static AcmeSystem getAcmeSystem(AcmeElement child) {
    	if ((child != null) && (! (child instanceof AcmeSystem))) {
 		   AcmeElement parent = child.getParent();
 		  while (parent != null && ! (parent instanceof AcmeSystem))
 		    parent = parent.getParent();
 		  return (AcmeSystem)parent; 		
    	} else {
    		return (AcmeSystem)child;
    	}
    }
	

	/**
	 * Only the first system is added, so the list has at most one entry.
	 */
	public static List getAcmeSystems(AcmeDesign acmeDesign) {
		AcmeEnumeration systemEnum = new AcmeEnumeration();
		systemEnum.concatenate(acmeDesign.getSystems());
		List sysList = new ArrayList();
		if (systemEnum.moreItems()) {
			sysList.add(systemEnum.getNextItem());
		}
		return sysList;
	}	
	
	
	/**
	 * Return a list of all the current bindings in a system.  Bindings record the
	 * relationship between an "internal" system port and an "external" component port.  They
	 * are only recorded when the parent system is considered a representation system.
	 * @param acmeSystem
	 * @return a list of AcmeBinding objects (see above)
	 */
	public static List getBindings(AcmeSystem acmeSystem) {
		Vector bindingVec = new Vector();
		AcmeRepresentation containingRep = acmeSystem.getParentRepresentation();
		if( containingRep != null )	{
			AcmeBindingsMap bindings = containingRep.getAbstractionMap();
			if( bindings != null )	{
				AcmeEnumeration b = bindings.getBindings();
				while( b.moreItems() ) {
					bindingVec.add( b.getNextItem() );					
				}
				return bindingVec;
			}
		}	
		return bindingVec;
	}
	
	/**
	 * Return the "outer" representation connection points in a system that are not yet
	 * bound in a representation.  Only components and connectors can have representations
	 * for which bindings are maintained.
	 * @param acmeSystem
	 * @param existingBindings the current set of bindings to conisder 
	 * @return a list of AcmeBindings that do not have an inner (system) element port
	 */
	public static List getAdditionalBindingPoints(AcmeSystem acmeSystem, List existingBindings) {
		List bindingVec = new Vector();
		Map additional = new Hashtable();
		AcmeRepresentation rep = acmeSystem.getParentRepresentation();
		if( rep != null )	{
			// look for ports on the parent
			if (rep.getParent() instanceof AcmeComponent) {
				AcmeComponent parentComp = (AcmeComponent)rep.getParent();
				AcmeEnumeration ports = parentComp.getPorts();
				while( ports.moreItems() ) {
					AcmePort port = (AcmePort)ports.getNextItem();
					additional.put(port.getName(), new AcmeBinding(port, null));
				}
				Iterator binding = existingBindings.iterator();
				while(binding.hasNext()) {
					AcmeBinding b = (AcmeBinding)binding.next();
					additional.remove(b.getOuter().getName());
				}
				binding = additional.keySet().iterator();
				while(binding.hasNext()) {
					bindingVec.add(additional.get(binding.next()));
				}
				return bindingVec;
			}
			// or for roles on the parent
			else if (rep.getParent() instanceof AcmeConnector) {
				AcmeConnector parentConn = (AcmeConnector)rep.getParent();
				AcmeEnumeration roles = parentConn.getRoles();
				while( roles.moreItems() ) {
					AcmeRole role = (AcmeRole)roles.getNextItem();
					additional.put(role.getName(), new AcmeBinding(role, null));
				}
				Iterator binding = existingBindings.iterator();
				while(binding.hasNext()) {
					AcmeBinding b = (AcmeBinding)binding.next();
					additional.remove(b.getOuter().getName());
				}
				binding = additional.keySet().iterator();
				while(binding.hasNext()) {
					bindingVec.add(additional.get(binding.next()));
				}
				return bindingVec;
			}
		}	
		return bindingVec;
	}

	/**
	 * @param enumeration
	 * @return Vector containing the elements of this enumeration
	 */
	public static List convertAcmeEnumerationToList(AcmeEnumeration enumeration) {
		Vector list = new Vector();
		while (enumeration.moreItems()) {
			list.add(enumeration.getNextItem());
		}
		return list;
	}
	
	/**
	 * 
	 * Convert a java.util.collection of acme objects into an acme enumeration.  DANGER:
	 * This method could fail if an element of the collection is not an acme object!!!
	 * @param c A generic java.util.Collection
	 * @return a new AcmeEnumeration of the items in that collection
	 */
	public static AcmeEnumeration convertCollectionToAcmeEnumeration(Collection c) {
		AcmeVector vector = new AcmeVector();
		Iterator iter = c.iterator();
		while( iter.hasNext() ) {
			AcmeObject obj = (AcmeObject)iter.next();
			vector.addItem( obj );
		}
		
		return vector.enumerate();
	}

	/**
	 * Flattens the system: each component is followed by its ports, each connector by its roles,
	 * and all attachments come last.
	 */
	public static Vector getChildren(AcmeSystem acmeSystem) {
		Vector v = new  Vector();
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeSystem.getComponents());
		while (enumeration.moreItems()) {
			AcmeComponent e = (AcmeComponent)enumeration.getNextItem();
			v.add(e);
			v.addAll(getChildren(e));				
		}	
		
		enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeSystem.getConnectors());
		while (enumeration.moreItems()) {
			AcmeConnector e = (AcmeConnector)enumeration.getNextItem();
			v.add(e);
			v.addAll(getChildren(e));				
		}	

		enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeSystem.getAttachments());
		while (enumeration.moreItems()) {
			AcmeAttachment e = (AcmeAttachment)enumeration.getNextItem();
			v.add(e);			
		}	
		
		return v;
	}

	/**
	 * Returns the ports of every component, in component order.
	 */
	public static Vector getPorts(AcmeSystem acmeSystem) {
		Vector v = new  Vector();
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeSystem.getComponents());
		while (enumeration.moreItems()) {
			AcmeComponent e = (AcmeComponent)enumeration.getNextItem();
			v.addAll(getChildren(e));				
		}	
		

		return v;
	}
	
	public static Vector getAttachments(AcmeSystem acmeSystem) {
		Vector v = new  Vector();
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeSystem.getAttachments());
		while (enumeration.moreItems()) {
			AcmeAttachment e = (AcmeAttachment)enumeration.getNextItem();
			v.add(e);			
		}	
		
		return v;
	}	
	/**
	 * @param acmeComponent
	 * @return
	 */
	public static Vector getChildren(AcmeComponent acmeComponent) {
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeComponent.getPorts());					
		Vector v = new Vector();
		while (enumeration.moreItems()) {
			v.add(enumeration.getNextItem());
		}	
		return v;		
	}

	/**
	 * Returns the ports placed by their "vis-order" property. If any order is missing or out of
	 * range, every port is first renumbered 0..n-1 in enumeration order. Two ports with the same
	 * order are resolved by moving the later one to the next free slot. For example, orders 0, 0,
	 * 2 on three ports fill slots 0, 1 and 2.
	 */
	public static Vector getChildrenByOrder(AcmeComponent acmeComponent) {
		if (!arePortsOrdered(acmeComponent)) {
			sortPorts(acmeComponent);			
		}
		AcmeEnumeration ports = acmeComponent.getPorts();					
		Vector v = new Vector();
		AcmeElement[] ap = new AcmeElement[ports.getSize()]; 
		while (ports.moreItems()) {
			AcmeElement e = (AcmeElement)ports.getNextItem();
			
			int order = getOrder(e);
			if (ap[order] == null) {
				ap[order] = e;
			} else {
				do {
					order = (order + 1) % ap.length;
				} while (ap[order] != null);
				ap[order] = e;
			}
		}
		for (int i = 0; i < ap.length; i++) {
		  v.add(ap[i]);
		}
		return v;		
	}
	
	
	/**
	 * True only when every port has a "vis-order" in the range 0 to the port count minus one.
	 * Duplicate orders still count as ordered; getChildrenByOrder spreads them out when it places
	 * them.
	 */
	public static boolean arePortsOrdered(AcmeComponent acmeComponent) {
		AcmeEnumeration ports = acmeComponent.getPorts();
		int order = -1;
		boolean ordered = true;
		while (ports.moreItems()) {
			AcmeElement e = (AcmeElement)ports.getNextItem();			
			order = getOrder(e);
			if (order == -1 || order >= ports.getSize()) {
				ordered = false;
				break;
			}
		}
		
		return ordered;
	}
	
	/**
	 * Overwrites any existing orders with 0, 1, 2... in the component's port enumeration order.
	 */
	public static void sortPorts(AcmeComponent acmeComponent) {
		AcmeEnumeration ports = acmeComponent.getPorts();						
		int i = 0;
		while (ports.moreItems()) {
			AcmeElement e = (AcmeElement)ports.getNextItem();
			setOrder(e, i++);
		}
	}
	
	/**
	 * Swaps the "vis-order" values of the two named ports, whichever of them comes first in the
	 * enumeration. Ports are renumbered beforehand if they are not ordered, so both orders are
	 * valid before the swap.
	 */
	public static void exchangePortOrder(AcmeComponent acmeComponent, String portName, String portToExchange) {
		if (!arePortsOrdered(acmeComponent)) {
			sortPorts(acmeComponent);			
		}
		AcmeEnumeration ports = acmeComponent.getPorts();					
		int order1 = -1, order2 = -1;		
		AcmeElement e1 = null;
		while (ports.moreItems()) {
			AcmeElement e = (AcmeElement)ports.getNextItem();
			if (e.getName().equals(portName) || e.getName().equals(portToExchange)) {
				// Second match: it takes the first port's order. The first port then gets this
				// port's old order at the end.
				if (order1 != -1) {
					order2 = getOrder(e);
					setOrder(e,order1);
					break;
				} else {
					e1 = e;
					order1 = getOrder(e);
				}
			}
		}
		// If only one of the names matches, order2 is still -1 here. That port then gets order -1,
		// which arePortsOrdered treats as unordered, so the next ordered call renumbers all ports.
		setOrder(e1,order2);
	}
	
	
	/**
	 * @param acmeConnector
	 * @return
	 */
	public static Vector getChildren(AcmeConnector acmeConnector) {
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeConnector.getRoles());					
		Vector v = new Vector();
		while (enumeration.moreItems()) {
			v.add(enumeration.getNextItem());
		}	
		return v;		
	}

	
	/**
	 * Converts only properties of type "string", "int" and "float", to their string form. Any
	 * other type is stored under its name with a null value. Properties that have no value are
	 * left out.
	 */
	public HashMap getPropertyMap(AcmeEnumeration enumeration) {
		HashMap propertyMap = new HashMap();
		while (enumeration.moreItems()) {
			AcmeProperty acmeProperty = (AcmeProperty)enumeration.getNextItem();
			String name = acmeProperty.getName();
			String type = acmeProperty.getType().getTypeName();
			Object value = null;
			AcmePropertyValue propertyValue = acmeProperty.getValue();
			if (propertyValue == null) {
				continue;
			} else if (type.equals("string")) {
				value = ((AcmeString)propertyValue).getValue();
			} else if (type.equals("int")) {
				value = Integer.toString(((AcmeInt)propertyValue).getValue());
			} else if (type.equals("float")) {
				value = Float.toString(((AcmeFloat)propertyValue).getValue());
			}
			propertyMap.put(name,value);
		}
		return propertyMap;
	}
	
	/**
	 * Besides returning the map, this records the matching component or connector as
	 * currentAcmeElement, which setPropertyMap and changeSelectionName then act on. A match on the
	 * system name does not change currentAcmeElement. Needs a parsed system in currentAcmeSystem.
	 */
	public HashMap getPropertyMap(String elementName) {
		if (elementName == null)
			return null;


		AcmeElement acmeElement;
		AcmeSystem acmeSystem = currentAcmeSystem;
		if (elementName.equals(acmeSystem.getName())) {
			return getPropertyMap(acmeSystem.getProperties());
		}
		

				
			
		AcmeEnumeration components = acmeSystem.getComponents();
		while (components.moreItems()) {
			acmeElement = (AcmeComponent)components.getNextItem();
			if (elementName.equals(acmeElement.getName())) {
				currentAcmeElement = acmeElement;
				return getPropertyMap(acmeElement.getProperties());
			}
		}
		
		components = acmeSystem.getConnectors();
		while (components.moreItems()) {
			acmeElement = (AcmeConnector)components.getNextItem();
			if (elementName.equals(acmeElement.getName())) {
				currentAcmeElement = acmeElement;
				return getPropertyMap(acmeElement.getProperties());
			}
		}		
		return null;
	}
	
	/**
	 * Writes back only properties that already exist on currentAcmeElement, and only those typed
	 * "string" or "int". An int value that is not a number throws NumberFormatException.
	 */
	public void setPropertyMap(HashMap propertyMap) {
		if (currentAcmeElement == null)
			return;
		Iterator iter = propertyMap.keySet().iterator();
		while (iter.hasNext()) {
			String propertyName = (String)iter.next();			
			AcmeProperty acmeProperty = currentAcmeElement.getProperty(propertyName);	
			if (acmeProperty == null) {
				continue;
			}
			String propertyType = acmeProperty.getType().getTypeName();
			String propertyValue = (String)propertyMap.get(propertyName);
			if (propertyType.equals("string")) {
				acmeProperty.setValue(new AcmeString(propertyValue));
			} else if (propertyType.equals("int")) {
				acmeProperty.setValue(new AcmeInt(Integer.parseInt(propertyValue)));				
			}
		}
	}

	public static void setPortLocation(AcmePort port, AcmeComponent component, Point location) {
	}
	
	/**
	 * The property is created when absent. If the name is rejected, the element keeps no order,
	 * and getOrder then reports -1.
	 */
	public static void setOrder(AcmeElement element, int order) {
		AcmeProperty visOrder = element.getProperty("vis-order");
 
		if (visOrder == null) {
			visOrder = new AcmeProperty(new IntType("int"));
			try {
				visOrder.setName("vis-order");
				element.addProperty(visOrder);
			} catch (AcmeIllegalNameException e) {
				return;
			}
		}
		visOrder.setValue(new AcmeInt(order));	
	}
	/**
	 * The int is stored as a float property; getX truncates it back to an int.
	 */
	public static void setX(AcmeElement element, int x) {
		AcmeProperty visX = element.getProperty("vis-x");
 
		if (visX == null) {
			visX = new AcmeProperty(new FloatType("float"));
			try {
				visX.setName("vis-x");
				element.addProperty(visX);
			} catch (AcmeIllegalNameException e) {
				return;
			}
		}
		visX.setValue(new AcmeFloat(x));	
	}
	
	public static void setY(AcmeElement element, int y) {
		AcmeProperty visY = element.getProperty("vis-y");
 
		if (visY == null) {
			visY = new AcmeProperty(new FloatType("float"));
			try {
				visY.setName("vis-y");
				element.addProperty(visY);
			} catch (AcmeIllegalNameException e) {
				return;
			}
		}
		visY.setValue(new AcmeFloat(y));
	}
	
	public static void clearX(AcmeElement element) {
		AcmeProperty visX = element.getProperty("vis-x");
 
		if (visX != null) {
			element.removeProperty("vis-x");
		}
	}
	
	public static void clearY(AcmeElement element) {
		AcmeProperty visY = element.getProperty("vis-y");
 
		if (visY != null) {
			element.removeProperty("vis-y");
		}
	}

	public static void clearBendpoints(AcmeElement element) {
		AcmeProperty visX = element.getProperty("vis-bendpoints");
 
		if (visX != null) {
			element.removeProperty("vis-bendpoints");
		}
	}

	
	
	/**
	 * Stored as a "//" comment; getDescription removes the prefix again. For example, "hello" is
	 * stored as "// hello" and read back as "hello".
	 */
	public static void setDescription(AcmeElement element, String description) {		
		element.setComment("// " + description);
	}

	/**
	 * Returns null when the property is absent. A property without a value gives (0,0), and
	 * otherwise the point is (x,0) with the float truncated.
	 */
	public static Point getX(AcmeElement acmeElement) {
		Point point = new Point();
		AcmeProperty visX = acmeElement.getProperty("vis-x");
		if (visX == null) {
			return null;
		} else {
			point = new Point();
		}
		Object vX = visX.getValue();		

		if (vX != null) {
			int x = (int)((AcmeFloat)visX.getValue()).getValue();
			point.setLocation(x,0);
		}
		
		return point;
	}

	/**
	 * Bendpoints are stored as a string of space-separated "x,y" pairs, for example "10,20 30,40".
	 * Pairs that do not split into two integers are skipped. Returns null when the property is
	 * absent, has no value, or yields no points.
	 */
	public static PointList getBendpoints(AcmeRole acmeRole) {
		PointList pl = new PointList();
		AcmeProperty visBendpoints = ((AcmeElement)acmeRole).getProperty("vis-bendpoints");
		if (visBendpoints == null) {
			return null;
		} 
		Object v = visBendpoints.getValue();

		String s = null;
		if (v != null) {
			s = ((AcmeString)visBendpoints.getValue()).getValue();
		}
		
		if (s == null) {
			return null;
		} else {
			String sep = " ";
			String[] ps = s.split(sep);
			for (int i = 0; i < ps.length; i++) {
				String p = ps[i];
				sep = ",";
				String[] xy = p.split(sep);

				if (xy.length >= 2) {
					try {
						int x = Integer.parseInt(xy[0]);
						int y = Integer.parseInt(xy[1]);
						Point bendpoint = new Point(x,y);
						pl.addPoint(bendpoint);
					} catch (Exception e) {

					}
				}
			}
			if (pl.size() == 0) {
				return null;
			}
		}
		
		return pl;
	}
	

	/**
	 * Writes the list in the same "x,y x,y" form that getBendpoints reads. An empty list stores an
	 * empty string, which getBendpoints reads back as null.
	 */
	public static void setBendpoints(AcmeRole acmeRole, PointList bendpoints) {
		if (bendpoints == null)
			return;
		
		AcmeProperty visBendpoints	= ((AcmeElement)acmeRole).getProperty("vis-bendpoints");

		if (visBendpoints == null) { // create it
			visBendpoints = new AcmeProperty(new StringType("string"));
			try {
				visBendpoints.setName("vis-bendpoints");
				((AcmeElement)acmeRole).addProperty(visBendpoints);
			} catch (AcmeIllegalNameException e) {
				return;
			}
		}

		
		String s = "";
		for (int i = 0; i < bendpoints.size(); i++) {
			Point p = bendpoints.getPoint(i);
			String l = "" + p.x + "," + p.y;
			s = s.equals("") ? l : s + " " + l;
		}
		
		visBendpoints.setValue(new AcmeString(s));
		
	}
	
	/**
	 * Inserts at index only when index is at most the current size, so index == size appends.
	 * Unlike setBendpoint, this does not write the list back to the role; the caller has to pass
	 * the list to setBendpoints.
	 */
	public static PointList addBendpoint(AcmeRole acmeRole, int index,
			Point bendpoint, Point roleStart, Point roleEnd, PointList bendpoints) {
		if (bendpoints == null)
			bendpoints = new PointList();
		
		if (bendpoints.size() >= index) {
			bendpoints.insertPoint(bendpoint, index);		
		} 		

		return bendpoints;
	}

	
	/**
	 * Looks up the role by position among its connector's roles and uses the matching entry from
	 * getRoleRouteRules. A rule with route 0 is reported as null, the same as no rule.
	 */
	public static ConnectorVisualization.RoleRouteRule getRoleRouteRule(AcmeRole acmeRole) {
		ConnectorVisualization.RoleRouteRule rule = null;
		
		if (acmeRole != null) {
			AcmeElement obj =  ((AcmeElement)acmeRole).getParent();
			if (obj instanceof AcmeConnector) {
				AcmeConnector acmeConnector = (AcmeConnector)obj;
				Vector roles = getChildren(acmeConnector);
				
				List rules = getRoleRouteRules(roles, acmeConnector);
				
				for (int i = 0; i < roles.size(); i++) {
					AcmeRole role = (AcmeRole)roles.get(i);
					// Checking the list size guards against an empty rule list, which
					// getRoleRouteRules returns when the connector has no rules.
					if (((AcmeElement)acmeRole).equals(role) && rules.size() > i) {
						rule = (ConnectorVisualization.RoleRouteRule)rules.get(i);
						break;
					}
				}			
			}
		}

		// a route value of 0 means no routing
		if (rule == null || rule._roleRoute == 0) {
			return null;
		}
		return rule;
	}
	

	/**
	 * Replaces an existing point and saves the list to the role. An index outside the list leaves
	 * both the list and the role unchanged.
	 */
	public static PointList setBendpoint(AcmeRole acmeRole, int index,
			Point bendpoint, PointList bendpoints) {
			
		if (bendpoints != null) {

			if (bendpoints.size() > index) {			
				bendpoints.setPoint(bendpoint,index);
				setBendpoints(acmeRole,bendpoints);
			}
		}
		
		return bendpoints;
	}
	
	/**
	 * Reads, edits and rewrites the role's bendpoint property as one step. The method is
	 * synchronized on the class, so two removals cannot interleave their read and write.
	 */
	public static synchronized void removeBendpoint(AcmeRole acmeRole, int index, Point roleStart, Point roleEnd) {
		PointList bendpoints = getBendpoints(acmeRole);
		
		if (bendpoints != null) {
			if (bendpoints.size() > index)  {
				if (bendpoints.getPoint(index) != null) {
					bendpoints.removePoint(index);
					setBendpoints(acmeRole,bendpoints);
				}
			}
		}
	}
	
	/**
	 * -1 means unordered, both when the property is missing and when it has no value.
	 */
	public static int getOrder(AcmeElement acmeElement) {
		int x = -1;
		AcmeProperty visX = acmeElement.getProperty("vis-order");

		if (visX == null) {
			return -1;
		}
		Object vX = visX.getValue();		

		if (vX != null) {
			x = ((AcmeInt)visX.getValue()).getValue();
		}
		
		return x;
	}
	
	
	/**
	 * Returns null when the property is absent. A property without a value gives (0,0), and
	 * otherwise the point is (0,y) with the float truncated.
	 */
	public static Point getY(AcmeElement acmeElement) {
		Point point = new Point();
		AcmeProperty visY = acmeElement.getProperty("vis-y");
		if (visY == null) {
			return null;
		} else {
			point = new Point();
		}		

		Object vY = visY.getValue();
		if (vY != null) {
			int y = (int)((AcmeFloat)visY.getValue()).getValue();
			point.setLocation(0,y);
		}
		
		return point;
	}
	public static String getDescription(AcmeElement acmeElement) {
		String description = acmeElement.getComment();
		if (description == null)
			description = "";
		
		// Only a leading "//" is removed, and the trim then drops the space that setDescription
		// added.
		if (description.length() >= 2 && description.substring(0,2).equals("//"))
			description = description.substring(2);
		
		return description.trim();
	} 
	
	/**
	 * If either of width or height is missing, the style's default size is used, or null if there
	 * is no style. Float values are truncated, so 40.9 gives 40.
	 */
	public static Dimension getSize(AcmeElement element) {
		AcmeProperty visWidth = element.getProperty("vis-width");
		AcmeProperty visHeight = element.getProperty("vis-height");
		if (visWidth == null || visHeight== null) {
			ElementVisualization vis = VisualStyleRegistry.getVisualization(element);
			return vis != null ? new Dimension(vis.getSize()) : null;
		}

		if (visWidth.getValue() == null || visHeight.getValue() == null)
			return null;
		float fVisWidth = ((AcmeFloat)visWidth.getValue()).getValue();
		float fVisHeight = ((AcmeFloat)visHeight.getValue()).getValue();

		
		return new Dimension((int)fVisWidth, (int)fVisHeight);
	}

	/**
	 * Both properties are created when absent and share one float type instance.
	 */
	public static void setSize(AcmeElement element, Dimension size) {
		AcmeProperty visWidth = element.getProperty("vis-width");
		AcmeProperty visHeight = element.getProperty("vis-height");

		AcmePropertyType type = new FloatType("float");
		AcmePropertyValue visWidthVal = new AcmeFloat(size.width);
		AcmePropertyValue visHeightVal = new AcmeFloat(size.height);
		
		if (visWidth == null) {
			visWidth = new AcmeProperty(type);
			try {
				visWidth.setName("vis-width");
				element.addProperty(visWidth);
			} catch (AcmeIllegalNameException e) {}
		} 
		if (visHeight == null) {
			visHeight = new AcmeProperty(type);
			try {
				visHeight.setName("vis-height");
				element.addProperty(visHeight);
			} catch (AcmeIllegalNameException e) {}
		}

		visHeight.setValue(visHeightVal);
		visWidth.setValue(visWidthVal);
	}
	
	
	/**
	 * Scales in place and truncates toward zero. For example, x = 15 at scale 0.5 becomes 7.
	 */
	public static void scaleLocation(Point location, double scale) {
		location.x = (int)(location.x * scale);
		location.y = (int)(location.y * scale);
	}
	
	public static void scaleSize(Dimension size, double scale) {
		if (size != null) {
			size.width = (int)(size.width * scale);
			size.height = (int)(size.height * scale);
		}
	}

	/**
	 * Return a new name for a connector that doesn't appear in the current set of connector names.  If the new
	 * name that's passed in is unique, then it's returned unchanged.  Otherwise, a number is added to the 
	 * connector name until a unique name is found.
	 * @param parent -- The system which owns the connector
	 * @param name -- The preferred new (or default) name
	 * @return name -- A new name for the connector (null if parent is null)
	 */
	public static String getUniqueConnectorName(AcmeSystem parent, String name) {
		return getUniqueName(parent, name);
	}

	/**
	 * Return a new name for an acme element (child) that doesn't appear in the current set of child
	 * element names.  If the new
	 * name that's passed in is unique, then it's returned unchanged.  Otherwise, a number is added to the 
	 * child name until a unique name is found.
	 * @param parent -- The element which owns the child
	 * @param name -- The preferred new (or default) name
	 * @return name -- A new name for the child (null if parent is null)
	 */
	public static String getUniqueName(AcmeElement parent, String name){
		if (parent == null) return null;

		String childNameBase = getBaseName(name);
		String childName = name;

		// The counter is appended only after the original name fails the check, so the first
		// candidate tried is base + "0".
		for (int i = 0; parent.getNamespace().containsName(childName); childName = childNameBase + i++);
		
		return childName;
	}

	/**
	 * strip trailing digits as base name (add them
	 * back later if necessary)
	 * @param name the full name as passed in
	 * @return base name, initial argument minus trailing digits
	 */
	private static String getBaseName(String name) {
		String childNameBase = name;
		int index;
		for (index = childNameBase.length() - 1; 
		index >= 0 && Character.isDigit(childNameBase.charAt(index)); 
		index--);
		childNameBase = childNameBase.substring(0, index + 1);
		return childNameBase;
	}

	/**
	 * Return a unique name for an acme element (child) that doesn't appear in the current 
	 * set of child
	 * element names and also isn't contained in the restrictions mapping.  
	 * If the new
	 * name that's passed in is unique, then it's returned unchanged.  
	 * Otherwise, a number is added to the 
	 * child name until a unique name is found.
	 * @param parent -- The element which owns the child
	 * @param additionalRestrictions other names (map values) to consider in determining uniqueness
	 * @param name -- The preferred new (or default) name
	 * @return name -- A new name for the child (null if parent is null)
	 */
	public static String getUniqueName(AcmeElement parent, Map additionalRestrictions, String name) {
		if (parent == null) return null;

		String childNameBase = getBaseName(name);
		String childName = name;

		for (int i = 0; parent.getNamespace().containsName(childName) || additionalRestrictions.containsValue(childName); childName = childNameBase + i++);
		
		return childName;
	}

	/**
	 * Return a new name for a component that doesn't appear in the current set of component names.  If the new
	 * name that's passed in is unique, then it's returned unchanged.  Otherwise, a number is added to the 
	 * component name until a unique name is found.
 	* @param parent -- The system which owns the component
	* @param existing -- The preferred new (or default) name
	* @return name -- A new name for the component (null if parent is null)
	 */
	public static String getUniqueComponentName(AcmeSystem parent, String existing) {
		return getUniqueName(parent, existing);
	}
	
	/**
	 * Get a unique port name within the parent component, based on existing 
	 * @param parent
	 * @param existing
	 * @return -- A new name for the port (or the same one, if it's ok)
	 */
	public static String getUniquePortName(AcmeComponent parent, String existing) {
		return getUniqueName(parent, existing);
	}

	/**
	 * Get a unique role name, based on a proposal string
	 * @param parent
	 * @param name
	 * @return
	 */
	public static String getUniqueRoleName(AcmeConnector parent, String name) {
		return getUniqueName(parent, name);
	}	
	
	/**
	 * Ask whether a Connector child name is unique within a system 
	 * @param childName -- The proposed child name
	 * @param parent -- The system which will contain the child
	 * @return True if the proposed name is allowed
	 */
	public static boolean isUniqueConnectorName(String childName, AcmeSystem parent) {
		if (parent == null) return false;
		
		if(parent.getConnector(childName) == null)
			return true;

		return false;
	}

	/**
	 * Ask whether a component child name is unique within a system 
	 * @param childName -- The proposed child name
	 * @param parent -- The system which will contain the child
	 * @return True if the proposed name is allowed
	 */
	public static boolean isUniqueComponentName(String childName, AcmeSystem parent) {
		if (parent == null) return false;
		
		if(parent.getComponent(childName) == null)
			return true;

		return false;
	}

	/**
	 * Ask whether a port name is legal for an AcmeElement -- in this case a component
	 * @param childName proposed name
	 * @param parent AcmeElement que parent
	 * @return if the proposed name is legal
	 */
	public static boolean isUniquePortName(String childName, AcmeComponent parent) {
		if (parent == null) return false;

		return !(parent.getNamespace().containsName(childName));
	}

	/**
	 * Similarly, ask whether a role name is legal for this connector
	 * @param childName proposed name
	 * @param parent AcmeElement que parent
	 * @return if the proposed name is legal
	 */
	public static boolean isUniqueRoleName(String childName, AcmeConnector parent) {
		if (parent == null) return false;

		return !(parent.getNamespace().containsName(childName));
	}

	
	/**
	 * Utility method for performing O(N) search to find a component with its center closest to given location
	 * in a system.
	 * @return AcmeComponent that is closest to passed in location
	 */
	public static AcmeComponent findClosestComponent(AcmeSystem acmeSystem, Point location) {
		if (acmeSystem == null) return null;
		
		AcmeComponent acmeComponent = null;
		int minDistance = Integer.MAX_VALUE;
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeSystem.getComponents());
		while (enumeration.moreItems()) {
			AcmeComponent e = (AcmeComponent)enumeration.getNextItem();
			Point pos =SystemView.getLocation(e,true);
			pos = new Point(pos.x+30, pos.y+20);
			int distance = location.getDistance2(pos);
			if (distance < minDistance) {
				minDistance = distance;
				acmeComponent = e;
			}
		}	
		
		return acmeComponent;
	}
	
	/**
	 * Utility method for performing O(N) search to find a connector with its center closest to given location.
	 * @return AcmeConnector that is closest to passed in location
	 */
	public static AcmeConnector findClosestConnector(AcmeSystem acmeSystem, Point location) {
		if (acmeSystem == null) return null;
		
		AcmeConnector acmeConnector = null;
		int minDistance = Integer.MAX_VALUE;
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeSystem.getConnectors());
		while (enumeration.moreItems()) {
			AcmeConnector e = (AcmeConnector)enumeration.getNextItem();
			Point pos =SystemView.getLocation(e,true);
			pos = new Point(pos.x+15, pos.y+15);
			int distance = location.getDistance2(pos);
			if (distance < minDistance) {
				minDistance = distance;
				acmeConnector = e;
			}
		}	
		
		return acmeConnector;
	}

	
	/**
	 * Elements other than components, connectors and systems have no children here.
	 */
	public static Vector getChildren(AcmeElement parent) {
		if (parent instanceof AcmeComponent) {
			return getChildren((AcmeComponent)parent);
		} else if (parent instanceof AcmeConnector) {
			return getChildren((AcmeConnector)parent);
		} else if (parent instanceof AcmeSystem) {
			return getChildren((AcmeSystem)parent);
		} else {
			return new Vector();
		}
	}
	
	/**
	 * Return a random location for a port point.  This function makes assumptions about the geometry of the
	 * component rectangle, and places one of its edges based on the hash code of the passed object.  The
	 * assumed size is passed in.
	 * @param size Size of the containing component
	 * @param obj An object with a hash code that is used to place the port
	 * @return A port point, in component coordinates
	 */
	public static Point calculateRandomPortPoint(Dimension size, Object obj) {
		Point pLocation = new Point();
		int random1 = obj.hashCode() % 100;
		int random2 = obj.hashCode() % 10;
		
		if (random1 < 50) {
			pLocation.x = random1 * size.width / 100 - size.width / 2;
			if (random2 < 5) {
				pLocation.y = size.height / 2;
			} else {
				pLocation.y = -size.height / 2;
			}
		} else {
			pLocation.y = random1 * size.height / 100 - size.height / 2;
			if (random2 < 5) {
				pLocation.x = size.width / 2;
			} else {
				pLocation.x = -size.width / 2;
			}
		}
		return pLocation;
	}
	
	/**
	 * Builds a list that runs in step with roles: entry i is the rule for roles.get(i), or null if
	 * none matches, so indexes stay aligned. If the connector has no visualization or no rule
	 * list, the result is empty.
	 */
	public static List getRoleRouteRules(Vector roles, AcmeConnector connector) {
		Object vis = VisualStyleRegistry.getVisualization(connector);
		ConnectorVisualization cv = null;
		if (vis instanceof ConnectorVisualization) {
			cv = (ConnectorVisualization)vis;
		}
	
		LinkedList ll = null;
		List ruleList = new ArrayList();
		
		Iterator iterRule = null;
		if (cv != null) {
			ll = cv.getRoleRouteRules();
			if (ll != null) {
				iterRule = ll.iterator();
			}
		}

		
		// A rule whose role type is "role" matches every role. The first such rule is used for all
		// roles, whatever their route value.
		ConnectorVisualization.RoleRouteRule allMatchRule = null;
		while (iterRule != null && iterRule.hasNext()) {
			ConnectorVisualization.RoleRouteRule obj = (ConnectorVisualization.RoleRouteRule)iterRule.next();
			if (obj._roleType.equals("role")) {
				allMatchRule = obj;
				break;
			}
		}
		
		for (int i = 0; ll != null && i < roles.size(); i++) {
			if (allMatchRule != null)  {
				ruleList.add(allMatchRule);
			} else {
				AcmeRole role = (AcmeRole)roles.get(i);
	
				AcmeEnumeration ae = ((AcmeElement)role).getDeclaredTypes();
			
				ConnectorVisualization.RoleRouteRule rule = null;
				boolean foundRule = false;
				// Otherwise the role's declared types are tried in order. The first rule that
				// names one of them, or names "role", and has a non-zero route wins.
				while (! foundRule && ae.moreItems()) {
					String roleType = ((AcmeElementType)ae.getNextItem()).getTypeName();
				
					Iterator iter = ll.iterator();												
					while (iter.hasNext()) {
						ConnectorVisualization.RoleRouteRule obj = (ConnectorVisualization.RoleRouteRule) iter.next();
						if ((obj._roleType.equals("role") || obj._roleType.equals(roleType)) && obj._roleRoute != 0) {
							foundRule = true;
							rule = obj;
							break;
						}
					}
				}
				ruleList.add(rule);
			}
		}
		return ruleList;
	}

	/**
	 * Return the acme system which is the root system of an AcmeElement which may belong to a subsystem.  For
	 * Acme elements not a part of a subsystem, the elements parent is returned.  The only semantics of this
	 * function is to return the AcmeSystem which contains this AcmeElement.
	 * @param child
	 * @return the root acme system which contains this element
	 */
    public static AcmeSystem getRootAcmeSystem(AcmeElement child) {
    	if (child instanceof AcmeDesign) {
    		return getAcmeSystem((AcmeDesign)child);
    	} else if (child instanceof AcmeSystem) {
    		return (AcmeSystem)child;
    	} else if (child != null && !(child.getParent() instanceof AcmeDesign)) {
 		   AcmeElement parent = child.getParent();
 		  while (parent != null && ! (parent instanceof AcmeSystem))
 		    parent = parent.getParent();
 		  return (AcmeSystem)parent;
    	} else {
    		return (AcmeSystem)child;
    	}
     }
    
	/**
	 * Collects the element's representation systems, then recurses through its children so nested
	 * representations are included.
	 */
	public static Vector getSubAcmeSystems(AcmeElement acmeElement) {
		Vector v = new  Vector();
		Vector reps = getRepresentationSystems(acmeElement);
		v.addAll(reps);
		for (int i = 0; i < reps.size(); i++)
			v.addAll(getSubAcmeSystems((AcmeElement)reps.get(i)));
		Vector children = getChildren(acmeElement);
		for (int i = 0; i < children.size(); i++) {			
			Object obj = children.get(i);
			if (obj instanceof AcmeSystem)
				v.add(obj);
			if (obj instanceof AcmeElement) {
				Vector sub = getSubAcmeSystems((AcmeElement)obj);
				v.addAll(sub);
			}
		}
		return v;
	}

	/**
	 * Get the systems representing an element
	 * @param acmeComponent
	 * @return
	 */
	public static Vector getRepresentationSystems(AcmeComponent acmeComponent) {
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeComponent.getRepresentations());					
		Vector v = new Vector();
		while (enumeration.moreItems()) {
			AcmeSystem sys = ((AcmeRepresentation)enumeration.getNextItem()).getSystem();
			v.add(sys);
		}	
		return v;		
	}

	/**
	 * Get the systems representing an element
	 * @param acmeConnector
	 * @return
	 */
	public static Vector getRepresentationSystems(AcmeConnector acmeConnector) {
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeConnector.getRepresentations());					
		Vector v = new Vector();
		while (enumeration.moreItems()) {
			AcmeSystem sys = ((AcmeRepresentation)enumeration.getNextItem()).getSystem();
			v.add(sys);
		}	
		return v;		
	}
	
	/**
	 * A null system gives an empty vector.
	 */
	public static Vector getRepresentationSystems(AcmeSystem acmeSystem) {
		Vector v = new Vector();
		AcmeEnumeration enumeration = new AcmeEnumeration();
		
		if (acmeSystem != null) {
		enumeration.concatenate(acmeSystem.getRepresentations());					
		while (enumeration.moreItems()) {
			AcmeSystem sys = ((AcmeRepresentation)enumeration.getNextItem()).getSystem();
			v.add(sys);
		}	
			return v;
		} else {
			return v;
		}
	}		
	
	/**
	 * Get the systems representing an element
	 * @param parent
	 * @return
	 */
	public static Vector getRepresentationSystems(AcmeElement parent) {
		if (parent instanceof AcmeComponent) {
			return getRepresentationSystems((AcmeComponent)parent);
		} else if (parent instanceof AcmeConnector) {
			return getRepresentationSystems((AcmeConnector)parent);
		} else if (parent instanceof AcmeSystem) {
			return getRepresentationSystems((AcmeSystem)parent);
		} else {
			return new Vector();
		}
	}

	
	public static List getAcmeFamilies(AcmeDesign acmeDesign) {
		return convertAcmeEnumerationToList(acmeDesign.getFamilies());
	}

	public static AcmeFamily getAcmeFamily(AcmeDesign acmeDesign) {
		// Try just using the Design family.
		AcmeEnumeration styleEnum = new AcmeEnumeration();
		styleEnum.concatenate(acmeDesign.getFamilies());
		AcmeFamily family = null;
		if (styleEnum.moreItems()) {
			family = (AcmeFamily)styleEnum.getNextItem();
		}

		return family;
	}


	// Collects the families of the design followed by those of its resolved imports.
    public static List getAllFamilies(AcmeDesign acmeDesign) {
 	   List l = convertAcmeEnumerationToList(acmeDesign.getFamilies());
 	   
 	   AcmeEnumeration imports = acmeDesign.getImportedDesigns().enumerate();
 	   while (imports.moreItems()) {
 		   AcmeImportedDesignRecord desRec = (AcmeImportedDesignRecord) imports.getNextItem();
 		   if (((AcmeOpenedDesignRecord) desRec).getResolvedDesign() != null) {
 			   l.addAll(convertAcmeEnumerationToList(((AcmeOpenedDesignRecord) desRec).getResolvedDesign().getFamilies()));
 		   }
 	   }
 	   return l;
    }
    
	public static List getAcmeImports(AcmeDesign acmeDesign) {
		AcmeEnumeration designEnum = new AcmeEnumeration();
		designEnum.concatenate(acmeDesign.getImportedDesigns().enumerate());
		List imports = new Vector();
		while (designEnum.moreItems()) {
			imports.add(((AcmeImportedDesignRecord) designEnum.getNextItem()).getResolvedDesign());
		}
		return imports;
	}
	
	/**
	 * Returns the resolved design of the last import record of the given design.
	 * @param acmeDesign design to return imported design for
	 * @return the last imported AcmeDesign, or null if there are no imports
	 */
	public static AcmeDesign getAcmeImport(AcmeDesign acmeDesign) {
		AcmeEnumeration designEnum = new AcmeEnumeration();
		designEnum.concatenate(acmeDesign.getImportedDesigns().enumerate());
		AcmeDesign aImport = null;
		while (designEnum.moreItems()) {
			aImport = ((AcmeImportedDesignRecord) designEnum.getNextItem()).getResolvedDesign();
		}
		return aImport;
	}	
	
	/**
	 * @param acmeFamily
	 * @return
	 */
	public static Vector getTypes(AcmeFamily acmeFamily) {
		Vector v = new  Vector();
		AcmeEnumeration enumeration = new AcmeEnumeration();
		enumeration.concatenate(acmeFamily.getTypes());
		while (enumeration.moreItems()) {
			Object o = enumeration.getNextItem();
			if (o instanceof AcmeElementType) {
				AcmeElementType e = (AcmeElementType)o;
				v.add(e);
			}
		}
		return v;
	}

	
	/**
	 * This is the Acme object that you want to check for
	 * @param type
	 * @param inFamily
	 * @return
	 */
	public static List retrieveAllReferencesToType(AcmeType type, AcmeFamily inFamily) {
		return retrieveAllReferencesToType(type, inFamily.getParentDesign()); 		
	}		

	// This is the Acme System where the type is located.
	public static List retrieveAllReferencesToType(AcmeType type, AcmeSystem system) {
		// Retrieve all objects in the AcmeSystem
		List objects = getAllObjects(system);

		// Filter out the elements referencing this type. 
		return filterTypeReferences(type, objects);
	}

	/**
	 * The family is also walked as a system, which picks up its elements and properties.
	 */
	public static List getAllObjects(AcmeFamily fam) {
		List objects = new ArrayList();

		// Get all of the types in the family.  Note that these can be AcmeFamilies
		AcmeEnumeration types = fam.getTypes();
		while (types.moreItems()) 
			objects.add(types.getNextItem());		

		// Get all of the systems, components, etc. in the families.
		objects.addAll(getAllObjects((AcmeSystem)fam));		

		return objects;
	}
	
	/**
	 * Each family's contents come before the family itself, and each system's contents before the
	 * system.
	 */
	public static List getAllObjects(AcmeDesign design) {
		List objects = new ArrayList();

		// Get all of the types in the design.  Note that these can be AcmeFamilies
		AcmeEnumeration types = design.getTypes();
		while (types.moreItems()) {
			AcmeType type = (AcmeType) types.getNextItem();
			// If this is a family, make sure to look at its contents.
			if (type instanceof AcmeFamily) {
				objects.addAll(getAllObjects((AcmeFamily)type));
			}
			objects.add(type);
		}

		// Get all of the systems, components, etc. in the design.
		AcmeEnumeration systems = design.getSystems();
		while (systems.moreItems()) {
			AcmeSystem sys = (AcmeSystem)systems.getNextItem();
			objects.addAll(getAllObjects(sys));			
			objects.add(sys);
		}
		return objects;
	}
	
	/**
	 * @param sys
	 * @return
	 */
	public static List getAllObjects(AcmeSystem sys) {
		List objects = new ArrayList();

		//components
		AcmeEnumeration components = sys.getComponents();
		while (components.moreItems()) {
			AcmeComponent comp = (AcmeComponent)components.getNextItem();
			objects.addAll(getAllObjects(comp));
			objects.add(comp);
		}
		//connectors
		AcmeEnumeration connectors = sys.getConnectors();
		while (connectors.moreItems()) {
			AcmeConnector conn  = (AcmeConnector)connectors.getNextItem();
			objects.addAll(getAllObjects(conn));
			objects.add(conn);
		}
		objects.addAll(getAllObjects((AcmeElement)sys));						
		return objects;
	}
	/**
	 * @param comp
	 * @return
	 */
	public static List getAllObjects(AcmeComponent comp) {
		List objects = new ArrayList();
		
		// Return the ports.
		AcmeEnumeration ports = comp.getPorts();
		while (ports.moreItems()) {
			AcmePort port = (AcmePort)ports.getNextItem();
			objects.addAll(getAllObjects(port));
			objects.add(port);
		}
		return objects;
	}

	/**
	 * @param comp
	 * @return
	 */
	public static List getAllObjects(AcmeConnector comp) {
		List objects = new ArrayList();
		
		// Return the roles.
		AcmeEnumeration ports = comp.getRoles();
		while (ports.moreItems()) {
			AcmeRole port = (AcmeRole)ports.getNextItem();
			objects.addAll(getAllObjects(port));
			objects.add(port);
		}

		return objects;
	}

	/**
	 * Adds the element's properties, then each representation system together with its contents.
	 */
	public static List getAllObjects(AcmeElement elem) {
		List objects = new ArrayList();

		// Get the properties
		AcmeEnumeration properties = elem.getProperties();
		while (properties.moreItems()) {
			objects.add(properties.getNextItem());			
		}

		// Check all of the representations.
		AcmeEnumeration reps = elem.getRepresentations();
		while (reps.moreItems()) {
			AcmeRepresentation rep = (AcmeRepresentation)reps.getNextItem();
			objects.addAll(getAllObjects(rep.getSystem()));			
			objects.add(rep.getSystem());
		}

		return objects;
	}


	public static List retrieveAllReferencesToType(AcmeType type, AcmeDesign design) {
		List everyObject = getAllObjects(design);		
		return filterTypeReferences(type, everyObject);
	}

	/**
	 * For a family, each of its member types is filtered in turn. Element types match elements
	 * that declare or instantiate them. Property types match by identity.
	 */
	protected static List filterTypeReferences(AcmeType type, List objects) {
		List filteredObjects = new ArrayList();
		Iterator i = objects.iterator();
		while (i.hasNext()) {
			AcmeObject obj = (AcmeObject)i.next();

			// Handle the case when it is an AcmeFamily.
			if (type instanceof AcmeFamily) {
				// Get all of the type elements.
				AcmeEnumeration types = ((AcmeFamily)type).getTypes();
				
				// Process any objects referencing these elements. quick and dirty --> recurse.
				while (types.moreItems()) {
					filteredObjects.addAll(filterTypeReferences((AcmeType)types.getNextItem(), objects));
				}
				break;
			}

			// We are handling the case when we are an ElementType.
			else if (type instanceof AcmeElementType && obj instanceof AcmeElement) {
				AcmeElement elem = (AcmeElement)obj;
				AcmeElementType et = (AcmeElementType)type;

				// If it declares or instantiates the type, we add to our collection.
				if (elem.declaresType(et) || elem.instantiatesType(et)) {
					filteredObjects.add(elem);
				}
			}

			// We are handling the case when we are a PropertyType.
			else if (type instanceof AcmePropertyType && obj instanceof AcmeProperty) {
				AcmeProperty property = (AcmeProperty)obj;
				AcmePropertyType pt = (AcmePropertyType)type;
				
				// If it declares the type add to our collection.
				if (property.getType() == pt) {
					filteredObjects.add(property);
				}
			}
		} // end while
		return filteredObjects;
	}

	/**
	 * Are there any attachments to a port ? 
	 * @return
	 */
	public static boolean isAvailablePort(AcmePort acmePort) {
		boolean result = true;
		AcmeSystem acmeSystem = getRootAcmeSystem(acmePort);				    
		Vector attachments = getAttachments(acmeSystem);
		for (int i = 0; i < attachments.size(); i++) {
			AcmeAttachment attachment = (AcmeAttachment)attachments.elementAt(i);
			if (attachment.getPort() == acmePort) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Are there any attachments to a role ? 
	 * @return
	 */
	public static boolean isAvailableRole(AcmeRole acmeRole) {
		boolean result = true;
		AcmeSystem acmeSystem = getRootAcmeSystem(acmeRole);				    
		Vector attachments = getAttachments(acmeSystem);
		for (int i = 0; i < attachments.size(); i++) {
			AcmeAttachment attachment = (AcmeAttachment)attachments.elementAt(i);
			if (attachment.getRole() == acmeRole) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Get the port attached to this role.
	 * @return
	 */
	public static AcmePort findAttachedPort(AcmeRole acmeRole) {
		AcmePort result = null;
		AcmeSystem acmeSystem = getRootAcmeSystem(acmeRole);				    
		Vector attachments = getAttachments(acmeSystem);
		for (int i = 0; i < attachments.size(); i++) {
			AcmeAttachment attachment = (AcmeAttachment)attachments.elementAt(i);
			if (attachment.getRole() == acmeRole) {
				result = attachment.getPort();
				break;
			}
		}
		return result;
	}
	
	/**
	 * Are these 2 ports attached ? 
	 * @return
	 */
	public static boolean arePortsAttached(AcmePort port1, AcmePort port2) {
		AcmeSystem acmeSystem = getRootAcmeSystem(port1);	
		Vector attachments = getAttachments(acmeSystem);
		
		AcmeRole role1 = null, role2 = null;
		for (int i = 0; i < attachments.size(); i++) {
			AcmeAttachment attachment = (AcmeAttachment)attachments.elementAt(i);
			if (attachment.getPort() == port1) {
				role1 = attachment.getRole();
				break;
			}
		}

		if (role1 != null) {
			for (int i = 0; i < attachments.size(); i++) {
				AcmeAttachment attachment = (AcmeAttachment)attachments.elementAt(i);
				if (attachment.getPort() == port2) {
					role2 = attachment.getRole();
					break;
				}
			}
			if (role2 != null) {
				if (((AcmeElement)role1).getParent() == ((AcmeElement)role2).getParent()) {
					return true;
				} else {
					return false;
				}
			}  else {
				return false;
			}
		} else {
			return false;
		}
			
	}

	
	/**
	 * Get the attachment of the role. 
	 * @return
	 */
	public static AcmeAttachment findAttachment(AcmeRole acmeRole) {
		AcmeAttachment result = null;
		AcmeSystem acmeSystem = getRootAcmeSystem(acmeRole);				    
		Vector attachments = getAttachments(acmeSystem);
		for (int i = 0; i < attachments.size(); i++) {
			AcmeAttachment attachment = (AcmeAttachment)attachments.elementAt(i);
			if (attachment.getRole() == acmeRole) {
				result = attachment;
				break;
			}
		}
		return result;
	}
	
    /**
     * Method which determines whether an ValriLor change event should be
     * handled by a specific design.
     * @param evt
     * @param design
     * @return true if relevant to this design. false otherwise.
     */
    public static boolean eventRelatedToDesign(ValriLorChangeManager.ValriLorChangeEvent evt, AcmeDesign design) {
        if(evt.getData() == null) return false;

        switch(evt.getEventType()) {
        case 26:
            AcmeElement el = (AcmeElement)evt.getTarget();
            if( el.getParentDesign() == null ) return false;
            return ((AcmeElement)el.getParentDesign()).equals(design);
        case 27:
            el = (AcmeElement)evt.getTarget();
            if( el.getParentDesign() == null ) return false;
            return ((AcmeElement)el.getParentDesign()).equals(design);
        default:
            return evt.getData().equals(design);
        }
    }
    
    /**
     * Return the Armani element corresponding to the name.  The
     * name may be qualified, using . delimiters.
     * @param name
     * @return the element in the design with the qualified name
     */
    public static Object retrieveElementFromDesign(AcmeDesign des, String name) {
        Object curObj = des;
        
        StringTokenizer tokens = new StringTokenizer(name, ".");
        while(tokens.hasMoreTokens()) {
            String frag = tokens.nextToken();
            if(curObj instanceof Scope) {
                curObj = ((Scope)curObj).lookupName(frag, false);
            } else {
                curObj = null;
            }
            if(curObj == null) break;
        }
        
        return curObj;
    }
    
    /**
     * Return the AcmeElements contained in the selection object.
     * @param selection
     * @return an array of the selected AcmeElements, or null if the selection is not structured
     */
    public static AcmeElement[] getAcmeElementsFromSelection(ISelection selection) {
        List elements = null;
        if(selection instanceof IStructuredSelection) {
            // this list of selected items can have both AcmeObjects or EditParts representing them.
            IStructuredSelection iss = (IStructuredSelection)selection;
            elements = new ArrayList();
            Iterator i = iss.iterator();
            while(i.hasNext()) {
                Object theSel = i.next();
                if(theSel instanceof AcmeElement) {
                    elements.add(theSel);
                } else if(theSel instanceof ElementEditPart) {
                    Object m = ((ElementEditPart)theSel).getModel();
                    if(m instanceof AcmeElement) {
                        elements.add(((ElementEditPart)theSel).getModel());
                    }
                }
            }
        }
        if(elements != null)	{
            AcmeElement[] ret = new AcmeElement[elements.size()];
            Iterator i = elements.iterator();
            int index = 0;
            while(i.hasNext()) {
                ret[index++] = (AcmeElement)i.next();
            }
            return ret;
        }
        
        return null;
    }
    
    /**
     * Returns the family of one of two types.  If both types are declared in the
     * same family, that family is returned.  If the name of t2 resolves in the
     * family of t1, the family of t2 is returned; otherwise the family of t1.
     * @param t1 First type
     * @param t2 Second type
     * @return the chosen family, or null if either type is null
     */
    public static AcmeElement getMostCommonFamily(AcmeType t1, AcmeType t2) {
        if((t1!=null)&&(t2!=null)) {
            AcmeFamily f1 = null, f2 = null;
            if(t1 instanceof AcmeElementType)
                f1 = (AcmeFamily)((AcmeElement)t1).getParent();
            else if( t1 instanceof AcmePropertyType ) 
                f1 = (AcmeFamily)((AcmePropertyType)t1).getDeclarationScope();
            if(t2 instanceof AcmeElementType)
                f2 = (AcmeFamily)((AcmeElement)t2).getParent();
            else if( t2 instanceof AcmePropertyType ) 
                f2 = (AcmeFamily)((AcmePropertyType)t2).getDeclarationScope();
            if( f1 == f2 ) return f1;
            //determine whether t2 is a valid type in t1's hierarchy
            if( f1.lookupName(t2.getTypeName(), true) != null )
                return f2;
            return f1;
        }
        return null;
    }

	/**
	 * Get a list of all subtypes in the same scope (family) as this element type.
	 * @param targetType the super type
	 * @return a list of subtypes
	 */
	public static List getSubtypesInSameScope(AcmeElementType targetType) {
		List subtypes = new ArrayList();
		AcmeFamily parentScope = (AcmeFamily)((AcmeElement)targetType).getScope();
		AcmeEnumeration types = parentScope.getTypes();
		while( types.moreItems() ) {
			AcmeType type = (AcmeType)types.getNextItem();
			if(type instanceof AcmeElementType) {
				AcmeElementType eType = (AcmeElementType)type;
				if( !(eType == targetType) ) {
					if(eType.getSuperTypes().contains((AcmeObject)targetType))	{
						subtypes.add(eType);
						subtypes.addAll( getSubtypesInSameScope(eType) ); // recurse
					}
				}
			}
		}
		return subtypes;
	}

	/**
	 * This method walks the inheritance hierarchy of the type supplied to return
	 * all super types.
	 * @param et root of the Element Type tree.
	 * @return AcmeEnumeration of all zero or more super types
	 */
	public static AcmeEnumeration gatherSuperTypes(AcmeElementType et) {
		AcmeEnumeration types = new AcmeEnumeration();
		AcmeEnumeration st = et.getSuperTypes().enumerate();
		types.concatenate(st);
		while(st.moreItems()) {
			AcmeElementType type = (AcmeElementType)st.getNextItem();
			types.concatenate( gatherSuperTypes(type) );
		}
		return types.castToAcmeSetVector().enumerate();
	}
	
    /**
     * Ensure the filename ends with the design file extension
     * @param name
     * @return
     */
    public static String convertToAcmeFilename(String name) {
		boolean endsWithAcme = false;
		String result = name;
		int dotLoc = result.lastIndexOf('.');
		if(dotLoc != -1) {
			String ext = result.substring(dotLoc + 1);
			if(ext.equalsIgnoreCase(ASDesign.FILE_EXT)) endsWithAcme = true;
		} 
		if(!endsWithAcme)
			result = result + "." + ASDesign.FILE_EXT;
		return result;
	}

    /**
     * Locate the root EditPart for a specific system.  It is possible for this to return a null
     * RootEditPart, which sometimes (like at shut down) is perfectly acceptable. 
     * @param sys The AcmeSystem in question
     * @return The RootEditPart, or null if the system is not displayed
     */
	public static RootEditPart getRootPartForSystem(AcmeSystem sys) {
		RootEditPart rootEP = null;
		MultiPageAcmeEditor mp = ASContext.current().getActiveEditor();
	    if(mp != null)	{
	    	Vector editors = mp.getSystemEditors();
            for(int i = 0; i < editors.size(); i++) {
                DiagramEditor editor = (DiagramEditor)editors.get(i);
                if(((AcmeElement)editor.getAcmeSystem()).equals(sys)) {
                    rootEP = ((EditPartViewer)editor.getGraphicalViewer()).getRootEditPart();
                    break;
                }
            }
	    }
		return rootEP;
	}

}
