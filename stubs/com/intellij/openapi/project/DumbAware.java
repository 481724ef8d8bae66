// Stands in for the host IDE's API: marks an extension that may run while indexes are being built.
package com.intellij.openapi.project;

public interface DumbAware {
}
