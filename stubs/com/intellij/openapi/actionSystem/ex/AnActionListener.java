// Stands in for the host IDE's API: told before and after the host runs an action.
package com.intellij.openapi.actionSystem.ex;

public interface AnActionListener {
  /**
   * Both calls get only the id; IntelliJ passes the action and its event.
   */
  void beforeActionPerformed(String actionId);

  void afterActionPerformed(String actionId);
}
