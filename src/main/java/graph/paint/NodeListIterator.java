/*
 * Feeds a list of nodes to the editor a few at a time, resuming from the saved index on each
 * isDone call.
 */
package graph.paint;

import java.util.ArrayList;

final class NodeListIterator implements Completable
{
  private final ArrayList nodes;
  private int index;
  private final Editor editor;

  NodeListIterator(Editor editor, ArrayList nodes)
  {
    this.editor = editor;
    this.nodes = nodes;
  }

  public boolean isDone()
  {
    boolean altMode = Element.altMode;
    int size = nodes.size();
    int position = index;
    while (position < size)
    {
      // It stops while the editor has pending work and leaves the index unchanged, so the next
      // call resumes at the same node.
      if (!editor.pending.isEmpty())
        break;
      if (altMode)
        break;
      editor.processNode((graph.base.Node)nodes.get(index));
      index++;
      position = index;
      if (altMode)
        break;
    }
    // This is true once every node has been processed, and an empty list counts as done at once.
    return position > size - 1;
  }
}
