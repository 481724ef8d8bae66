// Stands in for the host IDE's API: a label's text and look.
package com.intellij.openapi.graph.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * Holds a label's text and look in plain fields that only their setters change; the text starts
 * empty, the text colour black, the insets zero, and the other settings null or zero until set.
 */
public class YLabel {
  public static final byte AUTOSIZE_CONTENT = 1;
  public static final byte CENTER_TEXT_POSITION = 1;
  public static final byte RIGHT_TEXT_POSITION = 2;

  private String text = "";
  private byte autoSizePolicy;
  private Insets insets = new Insets(0, 0, 0, 0);
  private Color backgroundColor;
  private Color textColor = Color.BLACK;
  private Font font;
  private byte horizontalTextPosition;
  private byte verticalTextPosition;
  private boolean underlinedTextEnabled;
  private Icon icon;
  private byte iconTextGap;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setAutoSizePolicy(byte autoSizePolicy) {
    this.autoSizePolicy = autoSizePolicy;
  }

  public void setInsets(Insets insets) {
    this.insets = insets;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(Color backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color textColor) {
    this.textColor = textColor;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public void setHorizontalTextPosition(byte position) {
    horizontalTextPosition = position;
  }

  public void setVerticalTextPosition(byte position) {
    verticalTextPosition = position;
  }

  public void setUnderlinedTextEnabled(boolean underlinedTextEnabled) {
    this.underlinedTextEnabled = underlinedTextEnabled;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setIconTextGap(byte iconTextGap) {
    this.iconTextGap = iconTextGap;
  }
}
