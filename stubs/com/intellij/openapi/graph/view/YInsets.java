// Stands in for the host IDE's API: insets in graph coordinates.
package com.intellij.openapi.graph.view;

public record YInsets(double top, double left, double bottom, double right) {
}
