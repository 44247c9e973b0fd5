<?xml version="1.0" encoding="UTF-8"?>
<!-- The diagnostics filter's user text transformation, in its plainest form: a user text file holds
     each text in the project's languages (<TEXT><DE_TEXT>…</DE_TEXT><EN_TEXT>…</EN_TEXT></TEXT>);
     a text keeps the user languages of the mapping (mappingFile: language elements with a
     user-language and a pilz-language), and everything else is copied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:param name="mappingFile"/>
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
  <xsl:template match="TEXT/*[contains(local-name(), '_')]">
    <xsl:variable name="language" select="translate(substring-before(local-name(), '_'), 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz')"/>
    <xsl:if test="$mappingFile[user-language = $language]">
      <xsl:copy-of select="."/>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
