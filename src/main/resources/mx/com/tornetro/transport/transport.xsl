<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the <table> description that SqlObjectGenerator prints into a <TABLE>Transport class.
     The output starts with a newline after the XML declaration, and "&lt;" is its only escaped text:
     SqlObjectGenerator's SecondPassOutputStream drops the first line and turns "&lt;" into "<". -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="xml" encoding="UTF-8"/>

<xsl:template match="/table">
<xsl:variable name="cls">
  <xsl:choose>
    <xsl:when test="contains(@name, '.')"><xsl:value-of select="substring-after(@name, '.')"/></xsl:when>
    <xsl:otherwise><xsl:value-of select="@name"/></xsl:otherwise>
  </xsl:choose>
</xsl:variable>
<xsl:text>
</xsl:text>
<xsl:if test="string-length(@package) != 0">package <xsl:value-of select="@package"/>;

</xsl:if>
<xsl:text>import java.text.ParseException;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mx.com.tornetro.transport.AbstractTransport;

/**
 * Row holder for table </xsl:text><xsl:value-of select="@name"/><xsl:text>, written by SqlObjectGenerator.
 */
public class </xsl:text><xsl:value-of select="$cls"/><xsl:text>Transport extends AbstractTransport {

</xsl:text>
<xsl:for-each select="column">	public static final int <xsl:value-of select="name"/>=<xsl:value-of select="position() - 1"/>;
</xsl:for-each>
<xsl:text>
	public static String[] attribNames = new String[] {
</xsl:text>
<xsl:for-each select="column">	"<xsl:value-of select="name"/>",
</xsl:for-each>
<xsl:text>	};
	public static String[] pkNames = new String[] {
</xsl:text>
<xsl:for-each select="column[primary = 'true']"><xsl:sort select="pk.count" data-type="number"/>	"<xsl:value-of select="name"/>",
</xsl:for-each>
<xsl:text>	};
	public static Class[] attribClass = new Class[] {
</xsl:text>
<xsl:for-each select="column"><xsl:text>	</xsl:text><xsl:value-of select="class.name"/>.class,
</xsl:for-each>
<xsl:text>	};
	private static String tableName = "</xsl:text><xsl:value-of select="@name"/><xsl:text>";

	public static HashMap attribMap;
	public static BitSet notNulls;
	static {
		initAttribMap();
		notNulls = new BitSet(attribNames.length);
</xsl:text>
<xsl:for-each select="column[nullable = '0']">		notNulls.set(<xsl:value-of select="name"/>);
</xsl:for-each>
<xsl:text>	}

	private static void initAttribMap() {
		attribMap = new HashMap();
		for(int i = 0; i &lt; attribNames.length; i++) {
			attribMap.put(attribNames[i], new Integer(i));
		}
	}

	public static void changeSchema(String newTableName, String[] newAttribNames) {
		if(newAttribNames.length != attribNames.length)
			throw new IllegalArgumentException("El tamano de newAttribNames debe ser igual al attribNames.length");
		Map old2new = new HashMap();
		for(int i = 0; i &lt; attribNames.length; i++)
			old2new.put(attribNames[i], newAttribNames[i]);
		attribNames = newAttribNames;
		for(int i = 0; i &lt; pkNames.length; i++)
			pkNames[i] = (String)old2new.get(pkNames[i]);
		initAttribMap();
		tableName = newTableName;
	}

	public </xsl:text><xsl:value-of select="$cls"/><xsl:text>Transport() {
		attrib = new Object[attribNames.length];
	}

	public String[] getAttribNamesArray() {
		return attribNames;
	}

	public Class[] getAttribClassArray() {
		return attribClass;
	}

	public String[] getPkNamesArray() {
		return pkNames;
	}

	public HashMap getAttribMap() {
		return attribMap;
	}

	public String getTableName() {
		return tableName;
	}

	public BitSet getNotNulls() {
		return notNulls;
	}

</xsl:text>
<xsl:apply-templates select="column"/>
<xsl:text>}
</xsl:text>
</xsl:template>

<xsl:template match="column">
<xsl:variable name="n" select="name"/>
<xsl:variable name="c" select="class.name"/>
<xsl:text>	public void set</xsl:text><xsl:value-of select="$n"/>(<xsl:value-of select="$c"/> _<xsl:value-of select="$n"/><xsl:text>) {
		set(</xsl:text><xsl:value-of select="$n"/>, _<xsl:value-of select="$n"/><xsl:text> );
	}
	public </xsl:text><xsl:value-of select="$c"/> get<xsl:value-of select="$n"/><xsl:text>() {
		return (</xsl:text><xsl:value-of select="$c"/>) get(<xsl:value-of select="$n"/><xsl:text> );
	}
</xsl:text>
<xsl:if test="$c = 'java.math.BigDecimal'">
<xsl:text>	public void set</xsl:text><xsl:value-of select="$n"/>AsString(String _<xsl:value-of select="$n"/><xsl:text>) {
		if (_</xsl:text><xsl:value-of select="$n"/> == null  || _<xsl:value-of select="$n"/><xsl:text>.trim().length() == 0) {
			set(</xsl:text><xsl:value-of select="$n"/><xsl:text>, null);
		}
		else {
			set(</xsl:text><xsl:value-of select="$n"/>, new java.math.BigDecimal(_<xsl:value-of select="$n"/><xsl:text>));
		}
	}
	public String get</xsl:text><xsl:value-of select="$n"/><xsl:text>AsString() {
		Object val = get(</xsl:text><xsl:value-of select="$n"/><xsl:text> );
		if (val == null)
			return null;
		return val.toString();
	}
</xsl:text>
</xsl:if>
<xsl:if test="$c = 'java.sql.Timestamp'">
<xsl:text>	public void set</xsl:text><xsl:value-of select="$n"/>AsString(String _<xsl:value-of select="$n"/><xsl:text>) throws ParseException {
		if (_</xsl:text><xsl:value-of select="$n"/> == null  || _<xsl:value-of select="$n"/><xsl:text>.trim().length() == 0) {
			set(</xsl:text><xsl:value-of select="$n"/><xsl:text>, null);
		}
		else {
			Date date = timeStampFormatter.parse(_</xsl:text><xsl:value-of select="$n"/><xsl:text>);
			set(</xsl:text><xsl:value-of select="$n"/><xsl:text>, new java.sql.Timestamp(date.getTime()));
		}
	}
	public String get</xsl:text><xsl:value-of select="$n"/><xsl:text>AsString() {
		java.sql.Timestamp timeStamp = (java.sql.Timestamp) get(</xsl:text><xsl:value-of select="$n"/><xsl:text> );
		if (timeStamp == null)
			return null;
		return timeStampFormatter.format(new Date(timeStamp.getTime()));
	}
</xsl:text>
</xsl:if>
</xsl:template>

</xsl:stylesheet>
