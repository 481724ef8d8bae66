package graph.paint.hierarchy;

import graph.base.Graph;

import java.util.EventObject;

/**
 * Event whose source is a <code>GraphTree</code>.
 */
public class HierarchyChangeEvent extends EventObject {
  private byte type;
  private Object value;
  private Object subject;

  // event types
  public static final byte NODE_INSERTED = 0;

  public static final byte NODE_REMOVED = 1;

  public static final byte GROUP_VALUE_CHANGED = 2;

  public static final byte GROUP_STATE_CHANGED = 3;

  public static final byte PRE_GROUP_STATE_CHANGE = 4;

  public static final byte POST_GROUP_STATE_CHANGE = 5;

  public static final byte PARENT_CHANGED = 6;

  public static final byte LABEL_CHANGED = 7;

  public static final byte EDGE_INSERTED = 8;

  /**
   * Value 9 is skipped; codes are compared as raw bytes, so these values must not change.
   */
  public static final byte EDGE_REMOVED = 10;

  public static final byte EDGE_CHANGED = 11;

  /**
   * Creates a new event.
   * @param manager Source of the event.
   * @param type The type of the event.
   * @param subject The object affected by the event.
   * @param value An object associated with the event.
   */
  public HierarchyChangeEvent(GraphTree manager, byte type, Graph subject, Object value) {
    super(manager);
    this.type = type;
    this.subject = subject;
    this.value = value;
  }

  /**
   * Creates a new event.
   * @param manager Source of the event.
   * @param type The type of the event.
   * @param subject The object affected by the event.
   * @param value An object associated with the event.
   */
  public HierarchyChangeEvent(GraphTree manager, byte type, Object subject, Object value) {
    super(manager);
    this.type = type;
    this.subject = subject;
    this.value = value;
  }

  /**
   * Returns the source <code>GraphTree</code> object.
   */
  public GraphTree getTree() {
    return (GraphTree) getSource();
  }

  /**
   * Returns the type of this event.
   */
  public byte getType() {
    return type;
  }

  /**
   * Returns the subject if it is a <code>Graph</code>, otherwise null.
   */
  public Graph getGraph() {
    return (subject instanceof Graph) ? (Graph) subject : null;
  }

  /**
   * Returns the object affected by this event.
   */
  public Object getSubject() {
    return subject;
  }

  /**
   * Returns the object associated with this event.
   */
  public Object getValue() {
    return value;
  }
}
