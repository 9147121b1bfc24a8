/*
 * Turns the ad configuration XML into a NetAdConfig. Only direct element children of the root are
 * read, and they are matched against four tag names case-sensitively. For a matched element, the
 * text of its first child node is converted with Integer.valueOf; text that doesn't parse stores
 * null and prints the stack trace. Unmatched elements are ignored, and if a tag repeats, the later
 * occurrence overwrites the earlier one.
 */
package com.meldedex.chartgen.ad;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseXmlService {

    public NetAdConfig parseAdConfig(InputStream inputStream) throws Exception {
        NetAdConfig config = new NetAdConfig();
        
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // A factory that lacks this feature throws here; the exception is swallowed and parsing
        // goes on without the restriction.
        try {
            // 禁止DOCTYPE声明，防止外部实体注入
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Malformed XML throws from parse, and the exception leaves this method for the caller to
        // handle.
        Document doc = builder.parse(inputStream);
        Element e = doc.getDocumentElement();
        // The child list also holds text and whitespace nodes, hence the element-type check;
        // deeper descendants are never visited.
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element pe = (Element) n;
                if ("type".equals(pe.getNodeName())) {
                    // For an empty element such as <type/>, getFirstChild returns null, and the
                    // resulting exception is outside the inner try, so it leaves the method.
                    String id = pe.getFirstChild().getNodeValue();
                    Integer result = null;
                    try {
                        // Surrounding whitespace is not trimmed: <type>2</type> stores 2, but
                        // <type> 2 </type> fails to parse and stores null.
                        result = Integer.valueOf(id);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    config.setType(result);
                }
                if ("closebtntype".equals(pe.getNodeName())) {
                    String id = pe.getFirstChild().getNodeValue();
                    Integer result = null;
                    try {
                        result = Integer.valueOf(id);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    config.setCloseBtnType(result);
                }
                // The same read-parse-store pattern repeats for the close button's delay and size.
                if ("closebtnmillis" .equals(pe.getNodeName())) {
                    String id = pe.getFirstChild().getNodeValue();
                    Integer result = null;
                    try {
                        result = Integer.valueOf(id);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    config.setCloseBtnMillis(result);
                }
                if ("closebtnsizedp" .equals(pe.getNodeName())) {
                    String id = pe.getFirstChild().getNodeValue();
                    Integer result = null;
                    try {
                        result = Integer.valueOf(id);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    config.setCloseBtnSizeDp(result);
                }
            }
        }

        return config;
    }
}
