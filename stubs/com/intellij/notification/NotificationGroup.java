// Stands in for the host IDE's API: a registered group of notifications.
package com.intellij.notification;

public class NotificationGroup {
  private final String displayId;

  public NotificationGroup(String displayId) {
    this.displayId = displayId;
  }

  public String getDisplayId() {
    return displayId;
  }
}
