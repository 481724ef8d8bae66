package com.intellij.platform.lsp.impl.navigation

import com.intellij.platform.lsp.impl.LspServerImpl
import org.eclipse.lsp4j.LocationLink

/**
 * The definitions that one server gave for a place.
 */
class LspServerAndLocationLinks(val lspServer: LspServerImpl, val locationLinks: List<LocationLink>)
