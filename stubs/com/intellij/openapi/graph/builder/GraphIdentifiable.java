// Stands in for the host IDE's API: identities that name graph elements across rebuilds.
package com.intellij.openapi.graph.builder;

import java.util.Objects;

public interface GraphIdentifiable {
  interface Node {
    /** Equal for equal keys. */
    final class Identity {
      private final Object key;

      public Identity(Object key) {
        this.key = key;
      }

      @Override
      public boolean equals(Object o) {
        return o instanceof Identity && Objects.equals(key, ((Identity)o).key);
      }

      @Override
      public int hashCode() {
        return Objects.hashCode(key);
      }
    }
  }
}
