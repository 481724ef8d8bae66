// Stands in for the host IDE's API: a highlighted text range with its message and the names of its quick fixes.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.TextRange;

import java.util.List;

public record Annotation(String severity, String message, TextRange range, List<String> fixes) {
}
