/*
 * Pretty-prints an XML string with a four-space indent through a JAXP identity Transformer. It
 * then moves whatever follows the first ">" onto a new line and indents every line by seven tabs,
 * so the XML sits under the other MLog output. Blank input and any parse or transform failure end
 * in a FormatException.
 */
package com.nortetia.controller.base.log;

import com.elvishew.xlog.formatter.FormatException;
import com.elvishew.xlog.formatter.message.xml.XmlFormatter;
import com.elvishew.xlog.internal.SystemCompat;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class MyXmlFormatter implements XmlFormatter {

    private static final int XML_INDENT = 4;
    private String splitStr = "\t\t\t\t\t\t\t";

    @Override
    public String format(String data) {
        if (data == null || data.trim().length() == 0) {
            throw new FormatException("XML empty.");
        }

        try {
            Source xmlInput = new StreamSource(new StringReader(data));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            TransformerFactory factory = TransformerFactory.newInstance();
            // keep the parser from resolving external entities where supported
            try {
                // Not every TransformerFactory accepts this feature, so a rejection is ignored and
                // formatting goes on without it.
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            } catch (Exception ignored) {
            }
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // This property name is read by Apache-based transformers to set the indent width;
            // other processors may ignore it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
                    String.valueOf(XML_INDENT));
            transformer.transform(xmlInput, xmlOutput);
            // The first ">" normally closes the XML declaration the transformer writes, so the
            // root element starts on its own line; each line separator is then followed by seven
            // tabs.
            data = xmlOutput.getWriter().toString()
                    .replaceFirst(">", ">" + SystemCompat.lineSeparator)
                    .replaceAll(SystemCompat.lineSeparator, SystemCompat.lineSeparator + splitStr);
        } catch (Exception e) {
            // If the failure came before the reassignment above, data still holds the original
            // input in this message.
            throw new FormatException("Parse XML error. XML string:" + data, e);
        }
        return splitStr + data;
    }
}
