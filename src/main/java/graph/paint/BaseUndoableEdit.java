package graph.paint;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Base of the graph's undoable edits; each subclass gives its own undo and redo.
 */
abstract class BaseUndoableEdit extends AbstractUndoableEdit {
}
