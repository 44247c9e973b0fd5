<?xml version="1.0" encoding="UTF-8"?>
<!-- The translation export's style sheet (ExportToPTFFormat): the project language meta file
     (.meta) to the PTF file a translator edits. Plainest form, written from the PTF reader
     (PTFHeaderParser, PTFContentParser and their regular expressions): a header of the export's
     parameters, then one record SEQ_<n>=<text><END_KEY> per reference text, n its seq. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="ISO-8859-1"/>
  <xsl:param name="application"/>
  <xsl:param name="version"/>
  <xsl:param name="refLang"/>
  <xsl:param name="targetLang"/>
  <xsl:param name="timeStamp"/>
  <xsl:param name="projectName"/>
  <xsl:param name="metaData"/>
  <xsl:template match="/">
    <xsl:text>&lt;BEGINHEADER&gt;&#10;</xsl:text>
    <xsl:value-of select="concat('&lt;APPLICATION ', $application, '&gt;&#10;')"/>
    <xsl:value-of select="concat('&lt;VERSION ', $version, '&gt;&#10;')"/>
    <xsl:value-of select="concat('&lt;META_DATA ', $metaData, '&gt;&#10;')"/>
    <xsl:value-of select="concat('&lt;REF_LANG ', $refLang, '&gt;&#10;')"/>
    <xsl:value-of select="concat('&lt;TARGET_LANG ', $targetLang, '&gt;&#10;')"/>
    <xsl:value-of select="concat('&lt;TIMESTAMP ', $timeStamp, '&gt;&#10;')"/>
    <xsl:value-of select="concat('&lt;PROJECT_NAME ', $projectName, '&gt;&#10;')"/>
    <xsl:text>&lt;ENDHEADER&gt;&#10;</xsl:text>
    <xsl:for-each select="//ref-text">
      <xsl:value-of select="concat('SEQ_', @seq, '=', ., '&lt;END_KEY&gt;&#10;')"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
