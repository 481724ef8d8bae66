// Stands in for the host IDE's API: collects the annotations of one highlighting pass over a file.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHolder {
  private final AnnotationSession session = new AnnotationSession();
  private final List<Annotation> annotations = new ArrayList<>();

  public AnnotationSession getCurrentAnnotationSession() {
    return session;
  }

  /** Adds an annotation over {@code range}. */
  public void newAnnotation(String severity, String message, TextRange range, List<String> fixes) {
    // Stored at once with the given range; IntelliJ's newAnnotation returns a builder that adds
    // nothing until create().
    annotations.add(new Annotation(severity, message, range, fixes));
  }

  public List<Annotation> getAnnotations() {
    return annotations;
  }
}
