// Stands in for the host IDE's plug-in loader: reads the META-INF/plugin.xml files on the class path.
package com.intellij.ide.plugins;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class PluginXml {
  private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

  private PluginXml() { }

  /** Every element with the tag, from every plugin.xml. */
  public static List<Element> elements(String tag) {
    List<Element> result = new ArrayList<>();
    try {
      DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      Enumeration<URL> urls = PluginXml.class.getClassLoader().getResources("META-INF/plugin.xml");
      while (urls.hasMoreElements()) {
        try (InputStream in = urls.nextElement().openStream()) {
          NodeList list = parser.parse(in).getElementsByTagName(tag);
          for (int i = 0; i < list.getLength(); i++) {
            result.add((Element)list.item(i));
          }
        }
      }
    }
    catch (IOException | ParserConfigurationException | SAXException e) {
      throw new IllegalStateException("plugin.xml cannot be read", e);
    }
    return result;
  }

  /** The one instance of the class registered as the application service for the interface, or null. */
  public static synchronized <T> T getService(Class<T> serviceInterface) {
    Object service = SERVICES.get(serviceInterface);
    if (service != null) {
      return serviceInterface.cast(service);
    }
    for (Element element : elements("applicationService")) {
      if (serviceInterface.getName().equals(element.getAttribute("serviceInterface"))) {
        try {
          service = Class.forName(element.getAttribute("serviceImplementation")).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
        SERVICES.put(serviceInterface, service);
        return serviceInterface.cast(service);
      }
    }
    return null;
  }
}
