// Stands in for the host IDE's API: looks up an application service.
package com.intellij.openapi.components

import com.intellij.openapi.application.Application

/** The application's service of type [T], created on first use. */
inline fun <reified T : Any> service(): T = Application.getInstance().getService(T::class.java)
