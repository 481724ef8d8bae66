// Stands in for the host IDE's API: the data shared by the annotators during one highlighting pass over a file.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.UserDataHolderBase;

public class AnnotationSession extends UserDataHolderBase {
}
