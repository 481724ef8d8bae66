// Stands in for the host IDE's API: how a node looks (fill, border, label).
package com.intellij.openapi.graph.view;

import java.awt.Color;

/**
 * Keeps a node's fill, border colour, stroke and single label as plain fields, starting with a
 * white fill and a black border of width 1.
 */
public class NodeRealizer {
  private final NodeLabel label = new NodeLabel();
  private Color fillColor = Color.WHITE;
  private Color lineColor = Color.BLACK;
  private LineType lineType = LineType.LINE_1;

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color lineColor) {
    this.lineColor = lineColor;
  }

  public LineType getLineType() {
    return lineType;
  }

  public void setLineType(LineType lineType) {
    this.lineType = lineType;
  }

  public String getLabelText() {
    return label.getText();
  }

  public void setLabelText(String text) {
    label.setText(text);
  }

  public NodeLabel getLabel() {
    return label;
  }
}
