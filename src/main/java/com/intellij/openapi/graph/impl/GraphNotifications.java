/*
 * Returns the platform notification group registered for general graph messages, looking it up by
 * its identifier.
 */
package com.intellij.openapi.graph.impl;

import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;

import org.jetbrains.annotations.NotNull;

public final class GraphNotifications {
  private GraphNotifications() { }

  @NotNull
  public static NotificationGroup getGeneralGroup() {
    return NotificationGroupManager.getInstance().getNotificationGroup("Graph general notifications");
  }
}
