<?xml version="1.0" encoding="UTF-8"?>
<!-- The translation import's style sheet (ImportPTFFormat): the project language meta file with
     the texts of the translated PTF file to translation.xml. Plainest form, written from its
     readers (the binding classes, TranslationFileContentHandler): the meta file as it is, each
     reference text followed by its target text in the target language, taken from the PTF records
     (the lookup file of ImportPTFFormat: content/text with key, the seq, and value). A target text
     of that language that the meta file held is replaced. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="ISO-8859-1"/>
  <xsl:param name="export_date"/>
  <xsl:param name="export_time"/>
  <xsl:param name="project_name"/>
  <xsl:param name="reference_language"/>
  <xsl:param name="reference_language_code"/>
  <xsl:param name="target_language"/>
  <xsl:param name="target_language_iso"/>
  <xsl:param name="target_locale_id"/>
  <xsl:param name="sourceLookupFile"/>
  <xsl:variable name="records" select="document($sourceLookupFile)/xml-ptf/content/text"/>
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
  <xsl:template match="target-text[substring(locale-id, 1, 2) = $target_language_iso]"/>
  <xsl:template match="ref-text">
    <xsl:copy-of select="."/>
    <xsl:variable name="seq" select="@seq"/>
    <xsl:for-each select="$records[key = $seq][1]">
      <target-text>
        <locale-id><xsl:value-of select="$target_locale_id"/></locale-id>
        <locale-text><xsl:value-of select="value"/></locale-text>
      </target-text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
