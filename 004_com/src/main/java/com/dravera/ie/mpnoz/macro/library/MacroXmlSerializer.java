/*
 * Builds a normalised text form of a macro, which MacroCrc hashes. It first saves a deep copy
 * through EMF as UTF-16 XML, then reads that XML back with a StAX event reader. An OffsetTracker
 * maps each event back to the raw text by character offsets. Character data is appended in parsed
 * form. Most other events are copied as the trimmed slice between the previous offset and the
 * event's own offset. The MacroData and access start tags are rebuilt with a filtered set of
 * attributes, kept in their source order. When pForSaving is set, the tags of some named elements
 * are dropped as well. Any XML or encoding failure returns null.
 */
package com.dravera.ie.mpnoz.macro.library;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumResource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class MacroXmlSerializer
{
   private static final String LIBRARY_PREFIX = "pnozmulti_library";
   private static final String MACRO_DATA_TAG = "MacroData";
   private static final String XSI_PREFIX = "xsi";
   private static final String LIBRARY_NAMESPACE_PREFIX = "pnozmulti_library";
   private static final String CREATED_ATTR = "created";
   private static final String MODIFIED_ATTR = "modified";
   private static final String NAME_ATTR = "name";
   private static final String TOTAL_CRC_ATTR = "totalCRC";
   private static final String CREATION_SAFE_CRC_ATTR = "creationSafeCRC";
   private static final String LAST_MODIFIED_SAFE_CRC_ATTR = "lastModifiedSafeCRC";
   private static final String ACCESS_TAG = "access";
   private static final String DESCRIPTION_ATTR = "description";
   private static final String EQUIPMENT_ID_ATTR = "equipmentId";
   private static final String LOCATION_DESCRIPTION_ATTR = "locationDescription";
   private static final String GRID_POSITION_ATTR = "gridPosition";
   private static final String AUTHOR_ATTR = "author";
   private static final String VERSION_ATTR = "version";
   private static final String URL_PATH_ATTR = "urlPath";
   private static final String CONFIGURATOR_VERSION_ATTR = "configuratorVersion";
   private static final String CONTAINS_ERRORS_ATTR = "containsErrors";
   private static final String COPYRIGHT_ATTR = "copyright";
   private static final String MIN_BASE_MODULE_VERSION_ATTR = "minimumSupportedBaseModuleVersion";

   private static final Logger LOG = LoggerFactory.getLogger(MacroXmlSerializer.class);

   /**
    * Serialises a copy of the macro data and filters the resulting xml
    *
    * @param pMacroData the MacroData to convert
    * @return the xml in a stringWriter, or null on failure
    */
   public StringWriter convertMacroDataToString(final MacroData pMacroData, boolean pForSaving)
   {
      // The URI only names this in-memory resource. The save below writes into a StringWriter, not
      // to that location.
      final XMLResource res = new MacroChecksumResource(URI.createURI("http://pnozmulti_library/1.0"));

      // we want to create a deep copy of the data
      final MacroData copy = EcoreUtil.copy(pMacroData);

      // Adding the copy to the new resource leaves pMacroData and its container untouched.
      res.getContents().add(copy);

      final StringWriter originalXml = new StringWriter();
      final Map<Object, Object> options = new HashMap<Object, Object>();
      // filter encodes the string back into bytes with this same charset before parsing it.
      options.put(XMLResource.OPTION_ENCODING, "UTF-16"); //$NON-NLS-1$
      // Attributes still at their default values are written out too, so they appear in the text.
      options.put(XMLResource.OPTION_KEEP_DEFAULT_CONTENT, Boolean.TRUE);

      try
      {
         res.save(originalXml, options);
      }
      catch(IOException ioEx)
      {
         LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioEx.getMessage(), ioEx);
         return null;
      }

      // A null result from filter is passed on unchanged.
      StringWriter filteredXml = filter(originalXml, pForSaving);

      return filteredXml;
   }

   /**
    * Filters the xml looking for specific tags and attributes and removes them from the output
    *
    * @param pOriginalXml the xml to filter
    * @return the filtered xml, or null on failure
    */
   private StringWriter filter(StringWriter pOriginalXml, boolean pForSaving)
   {

      StringWriter returnXml = new StringWriter();

      XMLInputFactory xmlInputFactory = null;
      try
      {
         xmlInputFactory = XMLInputFactory.newInstance();
         // Entities are replaced, external entities are off, names are split into prefix and local
         // part, and adjacent text is merged into one characters event.
         xmlInputFactory.setProperty(XMLInputFactory.IS_REPLACING_ENTITY_REFERENCES, Boolean.TRUE);
         xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
         xmlInputFactory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
         xmlInputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
      }
      catch(Exception ex)
      {
         LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
         return null;
      }

      try
      {
         String originalXmlString = pOriginalXml.toString();
         // The offsets the reader reports are used below as indexes into originalXmlString.
         XMLStreamReader stAXStreamReader = xmlInputFactory.createXMLStreamReader(new ByteArrayInputStream(originalXmlString.getBytes("UTF-16")));
         XMLEventReader eventReader = xmlInputFactory.createXMLEventReader(stAXStreamReader);

         // tags that are removed when saving
         List<String> unversionedTags = new ArrayList<String>();

         // When pForSaving is set, start and end tags with these local names, and any element
         // events between them, are left out. Character data is handled earlier in the loop, so
         // text inside them is still kept.
         unversionedTags.add(MIN_BASE_MODULE_VERSION_ATTR);
         unversionedTags.add(DESCRIPTION_ATTR);
         unversionedTags.add(EQUIPMENT_ID_ATTR);
         unversionedTags.add(LOCATION_DESCRIPTION_ATTR);
         unversionedTags.add(GRID_POSITION_ATTR);

         // this is used to keep what we are skipping
         boolean skipping = false;
         String tagToSkip = "";
         // Each emitted slice runs from previousOffset to currentOffset, and those two values move
         // forward as each event is handled.
         final OffsetTracker offsets = new OffsetTracker();

         while(eventReader.hasNext())
         {
            final XMLEvent event = eventReader.nextEvent();

            // The next slice starts where the last event's slice ended.
            offsets.setPreviousOffset(offsets.getCurrentOffset());

            if(event.isStartDocument())
            {
               // The XML declaration is never appended. Only its end offset is recorded, so the
               // next slice starts after it.
               offsets.setCurrentOffset(event.getLocation().getCharacterOffset());
               continue;
            }

            // character data is always kept
            if(event.isCharacters())
            {
               String value = event.asCharacters().getData();
               offsets.setCurrentOffset(event.getLocation().getCharacterOffset());

               // move the current offset to the previous offset plus the length of the character data
               int leadingWhitespace = offsets.getCurrentOffset() - offsets.getPreviousOffset();
               // Worked example: previous 100, reported 130 and 20 characters give 130 - 30 + 20 =
               // 120. The next slice therefore starts right after the text, and the raw text is
               // not copied a second time.
               offsets.setCurrentOffset(offsets.getCurrentOffset() - leadingWhitespace + value.length());
               returnXml.append(value);
               continue;
            }

            // The end of the document adds nothing.
            if(event.isEndDocument())
            {
               continue;
            }

            // is an element
            // first we want to remove any we have no interest in
            if(pForSaving)
            {
               // we want to strip out these tags
               if(event.isStartElement() && unversionedTags.contains(event.asStartElement().getName().getLocalPart()))
               {
                  // Nothing is emitted for this tag; only the offset advances, so its markup never
                  // shows up in a later slice.
                  skipping = true;
                  tagToSkip = event.asStartElement().getName().getLocalPart();
                  offsets.setCurrentOffset(event.getLocation().getCharacterOffset());
                  continue;
               }

               // end of the skipped tag, stop skipping
               if(event.isEndElement() && tagToSkip.equals(event.asEndElement().getName().getLocalPart()))
               {
                  skipping = false;
                  tagToSkip = "";
                  offsets.setCurrentOffset(event.getLocation().getCharacterOffset());
                  continue;
               }

               // inside a skipped tag
               if(skipping == true)
               {
                  // Markup inside the skipped element is passed over the same way.
                  offsets.setCurrentOffset(event.getLocation().getCharacterOffset());
                  continue;
               }
            }

            boolean processStream = true;
            processStream = filterMacroLibraryTag(originalXmlString, offsets, returnXml, event, pForSaving);

            // Both filters run for every event. Each returns false only after appending a rebuilt
            // tag, so the && stops the raw slice from being appended as well.
            processStream = filterAccessTag(originalXmlString, offsets, returnXml, event, pForSaving) && processStream;

            if(processStream)
            {
               processStream(returnXml, originalXmlString, offsets, event);
            }
         }
      }
      catch(XMLStreamException streamEx)
      {
         LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), streamEx.getMessage(), streamEx);
         return null;
      }
      catch(UnsupportedEncodingException encEx)
      {
         LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), encEx.getMessage(), encEx);
         return null;
      }

      return returnXml;
   }

   private void processStream(StringWriter returnXml, String originalXmlString, OffsetTracker offSetTracker, XMLEvent event)
   {
      offSetTracker.setCurrentOffset(event.getLocation().getCharacterOffset());

      // Math.min keeps the end index inside the string. The slice is trimmed of its surrounding
      // whitespace before it is appended.
      String streamFragement = originalXmlString.substring(offSetTracker.getPreviousOffset(), Math.min(offSetTracker.getCurrentOffset(), originalXmlString.length()));
      returnXml.append(streamFragement.trim());

   }

   private boolean filterAccessTag(String originalXmlString, OffsetTracker offSetTracker, StringWriter returnXml, XMLEvent event, boolean pForSaving) throws XMLStreamException
   {
      boolean ignoreFragment = true;
      List<String> unversionedTagsForCrc = new ArrayList<String>();
      unversionedTagsForCrc.add(COPYRIGHT_ATTR);
      unversionedTagsForCrc.add(TOTAL_CRC_ATTR);
      unversionedTagsForCrc.add(CREATION_SAFE_CRC_ATTR);
      unversionedTagsForCrc.add(LAST_MODIFIED_SAFE_CRC_ATTR);

      List<String> unversionedTagsForNonCrc = new ArrayList<String>();
      unversionedTagsForNonCrc.add(TOTAL_CRC_ATTR);
      unversionedTagsForNonCrc.add(CREATION_SAFE_CRC_ATTR);
      unversionedTagsForNonCrc.add(LAST_MODIFIED_SAFE_CRC_ATTR);

      // The match uses the local name only, so an access tag with any prefix is rebuilt, and
      // always without a prefix.
      if(event.isStartElement() && event.asStartElement().getName().getLocalPart().equals(ACCESS_TAG))
      {
         //filter out attributes that are set in ignore list
         filterAttributes("", originalXmlString, offSetTracker, returnXml, event, pForSaving, unversionedTagsForCrc, unversionedTagsForNonCrc);
         ignoreFragment = false;
      }
      return ignoreFragment;
   }

   /**
    * Works the same way for the MacroData start tag. The created, modified and name attributes are
    * always removed. With pForSaving, author, version, urlPath, configuratorVersion and
    * containsErrors are removed as well. Both lists also list the xsi and library prefix names,
    * compared against local names.
    */
   private boolean filterMacroLibraryTag(String originalXmlString, OffsetTracker offSetTracker, StringWriter returnXml, XMLEvent event, boolean pForSaving) throws XMLStreamException
   {
      boolean ignoreFragment = true;
      List<String> unversionedTagsForCrc = new ArrayList<String>();
      unversionedTagsForCrc.add(AUTHOR_ATTR);
      unversionedTagsForCrc.add(VERSION_ATTR);
      unversionedTagsForCrc.add(URL_PATH_ATTR);
      unversionedTagsForCrc.add(CONFIGURATOR_VERSION_ATTR);
      unversionedTagsForCrc.add(CONTAINS_ERRORS_ATTR);
      unversionedTagsForCrc.add(XSI_PREFIX);
      unversionedTagsForCrc.add(LIBRARY_NAMESPACE_PREFIX);
      unversionedTagsForCrc.add(CREATED_ATTR);
      unversionedTagsForCrc.add(MODIFIED_ATTR);
      unversionedTagsForCrc.add(NAME_ATTR);

      List<String> unversionedTagsForNonCrc = new ArrayList<String>();
      //filter out namespace info
      unversionedTagsForNonCrc.add(XSI_PREFIX);
      unversionedTagsForNonCrc.add(LIBRARY_NAMESPACE_PREFIX);

      //filter out library attributes
      unversionedTagsForNonCrc.add(CREATED_ATTR);
      unversionedTagsForNonCrc.add(MODIFIED_ATTR);
      unversionedTagsForNonCrc.add(NAME_ATTR);

      // Both the prefix and the local name must match, so a MacroData element under another prefix
      // is copied raw.
      if(event.isStartElement() && event.asStartElement().getName().getPrefix().equals(LIBRARY_PREFIX) && event.asStartElement().getName().getLocalPart().equals(MACRO_DATA_TAG))
      {
         //filter out attributes that are set in ignore list
         filterAttributes(LIBRARY_PREFIX, originalXmlString, offSetTracker, returnXml, event, pForSaving, unversionedTagsForCrc, unversionedTagsForNonCrc);
         ignoreFragment = false;
      }
      return ignoreFragment;
   }

   private void filterAttributes(String namespace, String originalXmlString, OffsetTracker offSetTracker, StringWriter returnXml, XMLEvent tagEvent, boolean pForSaving, List<String> unVersionedTagsForCRC, List<String> unVersionedTagsForNonCRC)
         throws XMLStreamException
   {
      // Keeps only the attributes whose local name is not in the list chosen by pForSaving, then
      // writes the tag again with those attributes in their original order.
      final StartElement macroDataStartElement = tagEvent.asStartElement();
      Iterator<?> it = macroDataStartElement.getAttributes();
      List<Attribute> accessAtributes = new ArrayList<Attribute>();
      offSetTracker.setCurrentOffset(tagEvent.getLocation().getCharacterOffset());

      //original text of the start tag, used to maintain the order of attributes
      String originalString = originalXmlString.substring(offSetTracker.getPreviousOffset(), offSetTracker.getCurrentOffset());

      while(it.hasNext())
      {
         Attribute attribute = (Attribute) it.next();
         if(pForSaving)
         {
            if(!unVersionedTagsForCRC.contains(attribute.getName().getLocalPart()))
            {
               accessAtributes.add(attribute);
            }
         }
         else
         {
            if(!unVersionedTagsForNonCRC.contains(attribute.getName().getLocalPart()))
            {
               accessAtributes.add(attribute);
            }
         }
      }

      //maintain order of attributes
      Collections.sort(accessAtributes, new AttributeOrderComparator(originalString));
      createStartElement(returnXml, macroDataStartElement, accessAtributes, originalString, namespace);
   }

   /**
    * builds a string containing the start tag for an element with the attributes in the list attached and appends it to returnXML
    *
    * @param returnXml the xml to append the tag to
    * @param element The element to create the start tag from - mainly used for the local name
    * @param attributes the list of attributes attached to the element
    * @throws XMLStreamException
    */
   private void createStartElement(StringWriter returnXml, StartElement element, List<Attribute> attributes, String originalString, String namespacePrefix) throws XMLStreamException
   {
      // Writes the tag name and attributes into a separate buffer, then appends that text and a
      // closing bracket to returnXml.
      XMLOutputFactory xmlof = null;
      xmlof = XMLOutputFactory.newInstance();
      StringWriter sw = new StringWriter();
      XMLStreamWriter xtw = xmlof.createXMLStreamWriter(sw);
      try
      {
         //writes the element with the given namespace prefix, as in the original
         xtw.setPrefix(namespacePrefix, namespacePrefix);

         // With the empty prefix passed for access, the element is written without a prefix.
         xtw.writeStartElement(namespacePrefix, element.getName().getLocalPart());
         for(Attribute elementAttribute : attributes)
         {
            // The name comes from QName.toString, which gives the form {uri}local for an attribute
            // that has a namespace URI and the bare local name otherwise.
            xtw.writeAttribute(elementAttribute.getName().toString(), elementAttribute.getValue());
         }
         xtw.flush();
         xtw.close();
      }
      finally
      {
         xtw.close();
      }
      // If the raw tag ended in "/>", that form is kept. Any other tag gets ">", and its children
      // and end tag come from later events.
      if(originalString.endsWith(MacroCrc.END_TAG))
      {
         returnXml.append(sw.toString() + MacroCrc.END_TAG);
      }
      else
      {
         returnXml.append(sw.toString() + ">");
      }

   }
}
