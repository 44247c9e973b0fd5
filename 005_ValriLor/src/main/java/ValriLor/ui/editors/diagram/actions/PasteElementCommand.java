/*
 * Pastes Acme elements described by an Armani script taken from the clipboard text into the
 * selected model element. The constructor reads the clipboard once and keeps only the script after
 * its "AcmeElement" header line. execute then parses that script, takes the system named
 * "ClippedSystem" and picks the elements that suit the host's kind. It gives them unique names and
 * offset positions, then adds each one to the host and reports it to the global change manager.
 * undo removes the same list of objects, and redo adds them again without parsing, so execute must
 * run before either.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.armaniParser.ArmaniParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Specifies the command used to paste components and connectors from an
 * Armani script string on the clipboard, i.e., converts the text description to
 * components and connectors and creates them in the model and views.
 */
public class PasteElementCommand extends CreateElementCommand
   {
      
      /**
       * Only when the request part's model is an Acme element does this keep a host, read the
       * clipboard and set a system view; otherwise the clipboard and script stay null and
       * canExecute returns false.
       */
      public PasteElementCommand (EditPart requestEditPart)
      {
         super (requestEditPart);
         if (requestEditPart != null)
         {
            Object reqSelectedObject = requestEditPart.getModel();
            if (reqSelectedObject instanceof AcmeElement)
            {
               _acmeHost = (AcmeElement)reqSelectedObject;
               
               // readClipboard disposes this clipboard after a single read, so it is not used
               // after construction.
               _clipboard = new Clipboard (Display.getCurrent());
               
               readClipboard();               
               
               String toPaste = "";               
               if (_childName != null)
               {
                  toPaste = new StringBuffer (" ").append (_childName).toString();
               }
               // With no _childName the label is just "Paste"; with one it is "Paste" followed by
               // a space and that name.
               setLabel (new StringBuffer ("Paste").append (toPaste).toString());
                              
               // A selected system uses its own edit part for the view; any other element uses its
               // parent edit part, cast to SystemEditPart, so the selection has to sit directly
               // inside a system part.
               SystemEditPart systemEP = null;
               if (reqSelectedObject instanceof AcmeSystem)
               {
                  systemEP = (SystemEditPart)requestEditPart;
               }
               else
               {
                  systemEP = (SystemEditPart)requestEditPart.getParent();
               }
               SystemView view = (SystemView)((AbstractGraphicalEditPart)systemEP).getFigure();

               super.setSystemView (view);               
            }      
         }
      }      
      
      /**
       * Enabled when a clipboard was opened and it held text starting with the expected tag.
       */
      public boolean canExecute()
      {         
         if (_clipboard != null && _script != null)
         {
            return true;
         }
         else
         {
            return false;
         }
      }      
      
      // Read in the objects from the clipboard
      private void readClipboard()
      {
         // get Armani script from clipboard as string value
         Transfer transferType = TextTransfer.getInstance();                                   
         // A null result, meaning no text on the clipboard, leaves _script null and the command
         // disabled.
         String text = (String)_clipboard.getContents (transferType);
         // Only the text string is kept, so clipboard changes after construction do not affect
         // this command.
         _clipboard.dispose();
         if (text == null)
         {
            return;
         }
         StringTokenizer st = new StringTokenizer (text, "\n");
         String tag = null;
         if (st.hasMoreTokens())
         {
            tag = st.nextToken();
            // A first line other than exactly "AcmeElement" leaves _script null.
            if (!tag.equals ("AcmeElement"))
            {
               // TODO: show in status bar
               return;              
            }
         }
         // Drops the 12-character header "AcmeElement\n"; for example, "AcmeElement\nSystem
         // ClippedSystem = {...}" leaves "System ClippedSystem = {...}".
         _script = text.substring ("AcmeElement\n".length());
         _acmeSystem = Helper.getRootAcmeSystem (_acmeHost);
      }      
            
      public void execute()
      {
         // Parsing, renaming and repositioning happen only here; redo reuses the list prepared by
         // this call.
         prepareToPaste (_script);
         doPaste();
      }
      
      public void undo()
      {
         // Removes elements in the order doPaste added them, casting the host by element kind;
         // _acmeHost is the host left by prepareToPaste, including any move to its parent.
         Iterator i = _pastedElements.iterator();
         while (i.hasNext())
         {
              AcmeElement el = (AcmeElement)i.next();
              if (el instanceof AcmeConnector)
              {
                 ((AcmeSystem)_acmeHost).removeConnector ((AcmeConnector)el);
                 ValriLorChangeManager.globalChangeManager.onRemoveConnector (
                    (AcmeSystem)_acmeHost, (AcmeConnector)el, null);
              }
              else if (el instanceof AcmeComponent)
              {
                 ((AcmeSystem)_acmeHost).removeComponent ((AcmeComponent)el);
                 ValriLorChangeManager.globalChangeManager.onRemoveComponent (
                    (AcmeSystem)_acmeHost, (AcmeComponent)el, null);
              }
              else if (el instanceof AcmePort)
              {
                 ((AcmeComponent)_acmeHost).removePort ((AcmePort)el);
                 ValriLorChangeManager.globalChangeManager.onRemovePort (
                    (AcmeComponent)_acmeHost, (AcmePort)el, null);
              }
              else if (el instanceof AcmeRole)
              {
                 ((AcmeConnector)_acmeHost).removeRole ((AcmeRole)el);
                 ValriLorChangeManager.globalChangeManager.onRemoveRole (
                    (AcmeConnector)_acmeHost, (AcmeRole)el, null);
              }
              else if (el instanceof AcmeAttachment)
              {
                 ((AcmeSystem)_acmeHost).removeAttachment ((AcmeAttachment)el);
                 ValriLorChangeManager.globalChangeManager.onRemoveAttachment (
                    (AcmeSystem)_acmeHost, (AcmeAttachment)el, null);
              }
         }
      }      
      
      public void redo()
      {
         // Adds back the same objects that undo removed, so they keep the names and positions
         // given on the first execute.
         doPaste();
      }
      
      /*
       * Stitch in the Acme stuff, update the visualization, etc.
       */
      private void doPaste()
      {
         Iterator i = _pastedElements.iterator();
         while (i.hasNext())
         {
            AcmeElement el = (AcmeElement)i.next();
            
            try
            {
               // Each element is added to the host before its type and instance references are
               // resolved, and the global change manager is told afterwards with a null announcer.
               if (el instanceof AcmeConnector)
               {
                  ((AcmeSystem)_acmeHost).addConnector ((AcmeConnector)el);
                  el.resolveTypeReferences();
                  el.resolveInstanceReferences();
                  
                  ValriLorChangeManager.globalChangeManager.onAddConnector (
                     (AcmeSystem)_acmeHost, (AcmeConnector)el, null);
               }
               else if (el instanceof AcmeComponent)
               {
                  ((AcmeSystem)_acmeHost).addComponent ((AcmeComponent)el);
                  el.resolveTypeReferences();
                  // Components also instantiate their elements, between type resolution and
                  // instance resolution.
                  el.instantiateElements();
                  el.resolveInstanceReferences();

                  ValriLorChangeManager.globalChangeManager.onAddComponent (
                     (AcmeSystem)_acmeHost, (AcmeComponent)el, null);
               }
               else if (el instanceof AcmePort)
               {
                  ((AcmeComponent)_acmeHost).addPort ((AcmePort)el);
                  el.resolveTypeReferences();
                  el.resolveInstanceReferences();
                  
                  ValriLorChangeManager.globalChangeManager.onAddPort (
                     (AcmeComponent)_acmeHost, (AcmePort)el, null);
               }
               else if (el instanceof AcmeRole)
               {
                  ((AcmeConnector)_acmeHost).addRole ((AcmeRole)el);
                  el.resolveTypeReferences();
                  el.resolveInstanceReferences();
                  
                  ValriLorChangeManager.globalChangeManager.onAddRole (
                     (AcmeConnector)_acmeHost, (AcmeRole)el, null);
               }
               else if (el instanceof AcmeAttachment)
               {
                  // For an attachment, its parent resolves instance references before the
                  // attachment itself is added to the host system.
                  el.getParent().resolveInstanceReferences();
                  
                  ((AcmeSystem)_acmeHost).addAttachment ((AcmeAttachment)el);
                  ValriLorChangeManager.globalChangeManager.onAddAttachment (
                     (AcmeSystem)_acmeHost, (AcmeAttachment)el, null);
               }
            }
            catch (AcmeIllegalNameException me)
            {
               // A name failure is printed and ends only this element's steps; the loop goes on
               // with the next element.
               me.printStackTrace();
            };
         }
         
         // TODO: visualization?
      }
      
      /**
       * Gather together the elements to be pasted. 
       * This means:
       * 1. Parse the script
       * 2. Find out where in the hierachy it should be imported.
       * 3. Stitch in the right names
       * 4. Figure out the visual stuff that we need
       */
      private void prepareToPaste (String script)
      {
         // The parent and system passed here are the host as selected, before any move to its
         // parent below.
         super.setParent (_acmeHost);
         super.setSystem (_acmeSystem);
         
         AcmeSystem clippedSystem = parseAcmeSystem (_script);
         // A failed parse leaves an empty list, so doPaste and undo then do nothing.
         if (clippedSystem == null)
         {
            _pastedElements = new ArrayList();
            return;
         }
         clippedSystem.resolveInstanceReferences();
         // Components and connectors need a system host: with a component selected and components
         // on the clipboard, for example, the host becomes that component's parent.
         if (!(_acmeHost instanceof AcmeSystem) && (clippedSystem.getComponents().getSize() != 0 || clippedSystem.getConnectors().getSize() != 0))
         {
            _acmeHost = _acmeHost.getParent();
         }

         // The host kind decides what is pasted. A system takes components, connectors and
         // attachments, a connector takes roles, and a component takes ports. Any other host
         // gets an empty list.
         if (_acmeHost instanceof AcmeSystem)
         {
            _pastedElements = Helper.convertAcmeEnumerationToList (clippedSystem.getComponents());
            _pastedElements.addAll (Helper.convertAcmeEnumerationToList (clippedSystem.getConnectors()));
            _pastedElements.addAll (Helper.convertAcmeEnumerationToList (clippedSystem.getAttachments()));

         }
         else if (_acmeHost instanceof AcmeConnector)
         {
            _pastedElements = Helper.convertAcmeEnumerationToList (clippedSystem.getRoles());
         }
         else if (_acmeHost instanceof AcmeComponent)
         {
            _pastedElements = Helper.convertAcmeEnumerationToList (clippedSystem.getPorts());
         }
         else
         {
            _pastedElements = new ArrayList();
         }
         
         // Names are set before positions are shifted.
         stitchInNames();         
         stitchInPositions();                  
      }
            
      // Reset the graphical positions for pasted elements
      private void stitchInPositions()
      {
         // paste offset by (25, 25) from the old element
          Iterator i = _pastedElements.iterator();
          while (i.hasNext())
          {
             AcmeElement el = (AcmeElement)i.next();

             // Every element is moved 25 down and right of its copied location; for example, (100,
             // 40) becomes (125, 65).
             Point location = SystemView.getLocation (el, true);
             location.translate (25, 25);
             SystemView.setLocation (el, location);

             if (el instanceof AcmePort)
             {
                // Ports are then placed again from their own port location, shifted the same way
                // and normalized by the system view against their owning component.
                location = SystemView.getPortLocation ((AcmePort)el);
                location.translate (25, 25);
                SystemView.setLocation (el, location);                
                super.getSystemView().normalizePortPosition ((AcmePort)el, (AcmeComponent)el.getParent(), location, null);
             }
          }
      }

      // Reset the names for the pasted elements
      private void stitchInNames()
      {
         // Each original name is mapped to the name it received, and the growing map is passed to
         // every later Helper.getUniqueName call in this paste.
         Map nameMap = new HashMap();
         
         Iterator i = _pastedElements.iterator();
         while (i.hasNext())
         {
            AcmeElement el = (AcmeElement)i.next();
            // Attachments keep their names.
            if (!(el instanceof AcmeAttachment))
            {
               String name = Helper.getUniqueName (_acmeHost, nameMap, el.getName());
               nameMap.put (el.getName(), name);
               try
               {
                  // If the new name is rejected, the element keeps its original name.
                  el.setName (name);
               }
               catch (AcmeIllegalNameException me) {}
            }
         }
      }
      
      private AcmeSystem parseAcmeSystem (String script)
      {
         AcmeSystem result = null;

         InputStream inStream = new ByteArrayInputStream (script.getBytes());
         
         // The parser is static: it is built once on first use, and initDesign and ReInit run
         // before every parse, the first one included.
         if (!ArmaniParser.parserConstructed())
         {
            new ArmaniParser (inStream);
         }
         ArmaniParser.initDesign();
         ArmaniParser.ReInit (inStream);
         try
         {
            AcmeDesign acmeDesign = ArmaniParser.parse_AcmeDesign();
            // Only the system named "ClippedSystem" is taken from the parsed design; a
            // ParseException leaves the result null.
            result = acmeDesign.getSystem ("ClippedSystem");
         }
         catch (ParseException e) {}
         
         return result;
      }

      /**
       * The selected model element; prepareToPaste may replace it with its parent, and doPaste and
       * undo then cast it by kind.
       */
      private AcmeElement _acmeHost = null;
      private String _childName = null;
      /**
       * Null unless the clipboard text began with the "AcmeElement" line; canExecute depends on
       * it.
       */
      private String _script = null;
      /**
       * Root system of the original host, passed to the superclass before the paste.
       */
      private AcmeSystem _acmeSystem = null;      
      private Clipboard _clipboard = null;
      // List is of either ports, roles or components, connectors & attachments
      private List _pastedElements;
}
