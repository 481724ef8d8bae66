// Stands in for the host IDE's API: the notification groups that plugin.xml files register.
package com.intellij.notification;

import com.intellij.openapi.application.Application;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class NotificationGroupManager {
  private static NotificationGroupManager instance;
  private final Map<String, NotificationGroup> groups = new HashMap<>();

  private NotificationGroupManager() {
    // Only the groups of this plug-in's plugin.xml, read at the first getInstance, unlike
    // IntelliJ, which knows those of all loaded plug-ins; a repeated id keeps the last group.
    for (Element element : Application.getInstance().getElements("notificationGroup")) {
      String id = element.getAttribute("id");
      groups.put(id, new NotificationGroup(id));
    }
  }

  public static synchronized NotificationGroupManager getInstance() {
    if (instance == null) {
      instance = new NotificationGroupManager();
    }
    return instance;
  }

  /** The registered group, or null. */
  public NotificationGroup getNotificationGroup(String groupId) {
    return groups.get(groupId);
  }
}
