package com.dravera.ie.mpnoz.macro.library;

import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumResource;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Utility class that will help with computing the CRC code for a Macro
 *
 */
public class MacroCrc
{
   private static final String EXCEPTION_MARKER_NAME = "EXCEPTION_STACKTRACE";
   private static final Logger LOG = LoggerFactory.getLogger(MacroCrc.class);

   public static final String BLOCK_START_TAG = "<blocks";
   public static final String BLOCK_END_TAG = "</blocks>";
   public static final String END_TAG = "/>";
   public static final String MACROS_START_TAG = "<macros";
   public static final String MACROS_END_TAG = "</macros>";

   /**
    *
    * Function to help with serialising EMF
    *
    * @param pMacro     The Macro to serialise
    * @param pForSaving Are we saving for real?
    * @return the serialised macro, or an empty string if it could not be serialised
    */
   private static String serialiseMacro(final MacroData pMacro, final boolean pForSaving)
   {
      // The URI only names the in-memory resource; the output goes to the StringWriter.
      final XMLResource res = new MacroChecksumResource(URI.createURI("http://pnozmulti_library/1.0"));
      // Stripping works on this copy, so the caller's macro is left unchanged.
      final MacroData macroCopy = EcoreUtil.copy(pMacro);

      if(pForSaving)
      {
         stripLocalisedTextElements(macroCopy);

         if(pMacro.getMinimumMacroVersionSupported() >= MacroVersion.MACRO_VERSION_THREE.getMacroVersion())
         {
            stripBlockGridPositionElements(macroCopy);
         }
      }

      res.getContents().add(macroCopy);

      final StringWriter stream = new StringWriter();
      final Map<Object, Object> options = new HashMap<Object, Object>();
      options.put(XMLResource.OPTION_ENCODING, "UTF-16"); //$NON-NLS-1$
      options.put(XMLResource.OPTION_KEEP_DEFAULT_CONTENT, Boolean.TRUE);

      try
      {
         res.save(stream, options);
      }
      catch(final IOException e)
      {
         LOG.debug(MarkerFactory.getMarker(EXCEPTION_MARKER_NAME),
               "MacroCRCManager: Unable to serialise macro", e);
         // On failure computeCrc hashes empty text instead of throwing.
         return "";
      }

      return stream.toString();
   }

   private static String convertMacroToText(final MacroData pMacroData, final boolean forSaving) throws IOException
   {
      MacroXmlSerializer serialiser = new MacroXmlSerializer();
      String macroString = "";
      StringWriter macroWriter = serialiser.convertMacroDataToString(pMacroData, forSaving);

      if(macroWriter != null)
      {
         macroString = macroWriter.toString();
      }
      // Collapses whitespace that runs up to a newline, including blank lines and \r, into one \n:
      // "<a/>  \r\n\n<b/>" becomes "<a/>\n<b/>". Indentation after the newline is kept.
      return macroString.replaceAll("\\s+\\n", "\n");

   }

   /**
    * Helper method to find and remove all localised text elements
    *
    * @param pSource The eObject to strip these elements from
    */
   private static void stripLocalisedTextElements(final EObject pSource)
   {
      // Matches are collected first and removed afterwards, since removing while eAllContents
      // walks the tree would upset the iterator.
      final Iterator<EObject> iter = pSource.eAllContents();
      final ArrayList<EObject> toDelete = new ArrayList<EObject>();

      while(iter.hasNext())
      {
         final EObject o = iter.next();

         if(o.eClass() == MacroPackageFields.localisedTextClass)
         {
            toDelete.add(o);
         }
      }

      for(final EObject e : toDelete)
      {
         EcoreUtil.remove(e);
      }
   }

   /**
    * Helper method to find and remove all block grid position elements
    *
    * @param pSource The eObject to strip these elements from
    */
   private static void stripBlockGridPositionElements(final EObject pSource)
   {
      final Iterator<EObject> iter = pSource.eAllContents();
      final ArrayList<EObject> toDelete = new ArrayList<EObject>();

      while(iter.hasNext())
      {
         final EObject o = iter.next();

         if(o.eClass() == MacroPackageFields.blockGridPositionClass)
         {
            toDelete.add(o);
         }
      }

      for(final EObject e : toDelete)
      {
         EcoreUtil.remove(e);
      }
   }

   /**
    * Function to help compute the CRC of a specified Macro
    *
    * @param pMacro     The macro we want to compute the CRC for
    * @param pForSaving Are we saving for real? - this dictates which content is left out of the CRC
    * @return MD5 hex string of the serialised macro
    */
   public static String computeCrc(final MacroData pMacro, final boolean pForSaving)
   {
      String serialisedMacro = "";

      // Version three and later hash the whole filtered XML; older versions hash only the <blocks>
      // sections.
      if(pMacro.getMinimumMacroVersionSupported() >= MacroVersion.MACRO_VERSION_THREE.getMacroVersion())
      {
         try
         {
            serialisedMacro = convertMacroToText(pMacro, pForSaving);
         }
         catch(IOException ex)
         {
            LOG.error(MarkerFactory.getMarker(EXCEPTION_MARKER_NAME), ex.getMessage(), ex);
         }
      }
      else
      {

         serialisedMacro = serialiseMacro(pMacro, pForSaving);

         // when this happens we want to grab the blocks content and compute the CRC based on that

         final StringBuilder sb = new StringBuilder();

         // Each pass copies from the first "<blocks" to the first "</blocks>" and drops everything
         // up to the end of that span; "<m><blocks id="1"></blocks><x/></m>" yields "<blocks
         // id="1"></blocks>". Text outside these sections does not affect the CRC.
         while(serialisedMacro.indexOf(BLOCK_START_TAG) > -1)
         {
            // extract the next block
            final int blockStart = serialisedMacro.indexOf(BLOCK_START_TAG);
            final int closingTag = serialisedMacro.indexOf(BLOCK_END_TAG, blockStart);
            final int blockEnd = closingTag > -1 ? closingTag + BLOCK_END_TAG.length()
                  : serialisedMacro.indexOf(END_TAG, blockStart) + END_TAG.length();
            final String blockContents = serialisedMacro.substring(blockStart, blockEnd);

            sb.append(blockContents);

            serialisedMacro = serialisedMacro.substring(serialisedMacro.indexOf(blockContents) + blockContents.length());

         }

         serialisedMacro = sb.toString();

      }
      LOG.debug(MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));

      LOG.debug("\n" + serialisedMacro);

      // The "CRC" is the MD5 hex digest of the text.
      final String crc = MD5Calculator.toMD5HexStr(serialisedMacro);

      // ANSI colour escape codes for terminal output; they go only into the log, not the returned
      // value.
      LOG.debug("CRC: \u001b[91m" + crc + "\u001b" + "[0m");

      return crc;
   }

}
