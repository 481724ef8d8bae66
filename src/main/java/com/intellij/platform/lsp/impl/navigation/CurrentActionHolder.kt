package com.intellij.platform.lsp.impl.navigation

import com.intellij.openapi.actionSystem.ex.AnActionListener
import com.intellij.openapi.components.service

/**
 * Knows whether the host is running Go To Declaration.
 */
class CurrentActionHolder {
  /**
   * Volatile so that the flag written by the listener is seen by threads that read it.
   */
  @Volatile
  var runningGoToDeclarationAction: Boolean = false
}

/**
 * Sets [CurrentActionHolder.runningGoToDeclarationAction] while the host runs Go To Declaration.
 */
class GoToDeclarationListener : AnActionListener {
  override fun beforeActionPerformed(actionId: String) {
    // Only this action id sets the flag, and afterActionPerformed clears it for the same id.
    if (actionId == GO_TO_DECLARATION) service<CurrentActionHolder>().runningGoToDeclarationAction = true
  }

  override fun afterActionPerformed(actionId: String) {
    if (actionId == GO_TO_DECLARATION) service<CurrentActionHolder>().runningGoToDeclarationAction = false
  }

  companion object {
    /** The host's id of the Go To Declaration action. */
    const val GO_TO_DECLARATION = "GotoDeclaration"
  }
}
