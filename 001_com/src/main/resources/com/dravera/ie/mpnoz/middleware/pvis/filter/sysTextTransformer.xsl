<?xml version="1.0" encoding="UTF-8"?>
<!-- The diagnostics filter's system text transformation, in its plainest form: a system text file
     holds each text in the system languages (<TEXT><DE_TEXT>…</DE_TEXT><EN_TEXT>…</EN_TEXT></TEXT>);
     a text keeps the languages of the mapping (mappingFile: language elements with a user-language
     and a pilz-language), each under its user language, and everything else is copied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="mappingFile"/>
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
  <xsl:template match="TEXT/*[contains(local-name(), '_')]">
    <xsl:variable name="language" select="translate(substring-before(local-name(), '_'), 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz')"/>
    <xsl:variable name="text" select="."/>
    <xsl:for-each select="$mappingFile[pilz-language = $language]">
      <xsl:element name="{translate(user-language, 'abcdefghijklmnopqrstuvwxyz', 'ABCDEFGHIJKLMNOPQRSTUVWXYZ')}_TEXT">
        <xsl:value-of select="$text"/>
      </xsl:element>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
