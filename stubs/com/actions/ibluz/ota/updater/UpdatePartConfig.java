// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): the part table of a firmware
// (assets/OTA.xml): which part ids the speaker accepts.
package com.actions.ibluz.ota.updater;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class UpdatePartConfig {
    /**
     * part id -> part name
     */
    final Map<Integer, String> parts = new HashMap<>();

    public UpdatePartConfig(InputStream in) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                .getElementsByTagName("part");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element part = (Element) nodes.item(i);
            parts.put(Integer.decode(part.getAttribute("id")), part.getAttribute("name"));
        }
    }
}
