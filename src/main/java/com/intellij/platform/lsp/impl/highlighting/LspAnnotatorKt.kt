/*
 * Declares the session key for the shared, sorted diagnostic list.
 */
@file:JvmName("LspAnnotatorKt")

package com.intellij.platform.lsp.impl.highlighting

import com.intellij.openapi.util.Key

internal val LSP_DIAGNOSTIC_INFOS = Key.create<MutableList<DiagnosticInfo>>("LSP_DIAGNOSTIC_INFOS")
