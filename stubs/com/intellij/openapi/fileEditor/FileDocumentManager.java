// Stands in for the host IDE's API: loads the documents of files and keeps them.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<VirtualFile, Document> documents = new ConcurrentHashMap<>();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  /** The file's document, loaded on first use; null when the file cannot be read. */
  public Document getDocument(VirtualFile file) {
    Document document = documents.get(file);
    if (document == null) {
      try {
        // Line ends stay as in the file; the IDE's documents hold only \n.
        document = new Document(Files.readString(file.toNioPath()));
      }
      catch (IOException e) {
        return null;
      }
      documents.put(file, document);
    }
    return document;
  }

  /** The file's document if it is loaded, else null. */
  public Document getCachedDocument(VirtualFile file) {
    return documents.get(file);
  }
}
