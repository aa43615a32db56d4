/*
 * Pretty-prints XML with a JAXP identity transform, indenting two spaces per level. The result is
 * logged line by line at debug level between LogUtil's top and bottom border lines, with
 * headString as the first line.
 */
package unnamed;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * XML格式打印printXml(tag, xml, headString)，无效的 XML 原样打印
 */
public class XmlLogPrinter {

    public static void printXml(String tag, String xml, String headString) {
        String message = xml;
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Two spaces per level: <a><b/></a> comes out as <a> and then "  <b/>" on the next
            // line.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
            message = writer.toString();
        } catch (Exception e) {
            // Any failure, such as malformed input, falls back to the original text.
            message = xml;
        }

        LogUtil.printLine(tag, true);
        String finalMessage = headString + Logger.LINE_SEPARATOR + message;
        // Each line is logged on its own so every one carries the border prefix.
        for (String line : finalMessage.split(Logger.LINE_SEPARATOR)) {
            Log.d(tag, "║ " + line);
        }
        LogUtil.printLine(tag, false);
    }
}
