/*
 * Checks that GraphNotifications hands out a general group whose display id is the expected text.
 */
package com.intellij.openapi.graph.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GraphNotificationsTest {
  @Test
  void generalGroupIsTheRegisteredOne() {
    assertEquals("Graph general notifications", GraphNotifications.getGeneralGroup().getDisplayId());
  }
}
