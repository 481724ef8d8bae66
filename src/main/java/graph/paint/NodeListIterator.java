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

  /**
   * Processes nodes from the saved index until the list ends or editor.pending fills up, so the
   * next call resumes where this one stopped. An empty list is done at once.
   */
  public boolean isDone()
  {
    boolean v = Element.altMode;
    int size = nodes.size();
    int index2 = index;
    while (index2 < size)
    {
      if (!editor.pending.isEmpty())
        break;
      if (v)
        break;
      editor.processNode((graph.base.Node)nodes.get(index));
      index++;
      index2 = index;
      if (v)
        break;
    }
    return index2 > size - 1;
  }
}
