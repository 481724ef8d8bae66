// Stands in for the host IDE's API: lets long work stop when its thread is interrupted.
package com.intellij.openapi.progress;

import java.util.concurrent.CancellationException;

public final class ProgressManager {
  private ProgressManager() {
  }

  /** Throws when the current thread has been interrupted. */
  public static void checkCanceled() {
    if (Thread.currentThread().isInterrupted()) {
      throw new CancellationException();
    }
  }
}
