// Stands in for the host IDE's API: the application that loads the plug-in's META-INF/plugin.xml and
// creates its services, extensions and listeners, and that runs actions.
package com.intellij.openapi.application;

import com.intellij.openapi.actionSystem.ex.AnActionListener;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Application {
  private static Application instance;
  private final Element plugin;
  private final Map<String, Object> instances = new HashMap<>();

  private Application(Element plugin) {
    this.plugin = plugin;
  }

  /** The application, with the plug-in found on the class path. */
  public static synchronized Application getInstance() {
    if (instance == null) {
      // Unlike IntelliJ, which starts the application itself, this reads the first
      // META-INF/plugin.xml on the class path; a missing or bad file throws, and the next call
      // tries again.
      try (InputStream in = Application.class.getClassLoader().getResourceAsStream("META-INF/plugin.xml")) {
        instance = new Application(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
      }
      catch (Exception e) {
        throw new IllegalStateException("Cannot load META-INF/plugin.xml", e);
      }
    }
    return instance;
  }

  /** The application service declared with {@code type} as its implementation. */
  public <T> T getService(Class<T> type) {
    for (Object service : getExtensions("applicationService")) {
      if (type.isInstance(service)) {
        return type.cast(service);
      }
    }
    throw new IllegalArgumentException("No service " + type.getName());
  }

  /** The elements with the tag {@code name}, in their order. */
  public List<Element> getElements(String name) {
    List<Element> elements = new ArrayList<>();
    NodeList tags = plugin.getElementsByTagName(name);
    for (int i = 0; i < tags.getLength(); i++) {
      elements.add((Element)tags.item(i));
    }
    return elements;
  }

  /** The instances of the extensions declared under the tag {@code name}, in their order. */
  public synchronized List<Object> getExtensions(String name) {
    List<Object> extensions = new ArrayList<>();
    for (Element tag : getElements(name)) {
      // The four attributes are joined into one name, so the class is found only when a tag sets
      // just one of them.
      String className = tag.getAttribute("implementationClass") + tag.getAttribute("implementation")
                         + tag.getAttribute("serviceImplementation") + tag.getAttribute("class");
      // One instance per class name, shared by every tag and every later lookup.
      extensions.add(instances.computeIfAbsent(className, Application::create));
    }
    return extensions;
  }

  /** Runs the action {@code actionId}, telling the plug-in's action listeners before and after. */
  public void runAction(String actionId, Runnable action) {
    // The listeners are fetched once, so the same ones hear before and after; the after calls run
    // even when the action throws.
    List<Object> listeners = getExtensions("listener");
    for (Object listener : listeners) {
      ((AnActionListener)listener).beforeActionPerformed(actionId);
    }
    try {
      action.run();
    }
    finally {
      for (Object listener : listeners) {
        ((AnActionListener)listener).afterActionPerformed(actionId);
      }
    }
  }

  private static Object create(String className) {
    try {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + className, e);
    }
  }
}
