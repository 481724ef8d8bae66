package graph.paint;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The actions of a view, put into its action map under their names and bound to their keys:
 * delete the selection, scroll, fit the graph, actual size, refresh and route the selected edges.
 */
public class ActionSet {
    /** The name of the delete-selection action. */
    public static final Object NAME = "DELETE_SELECTION";

    private final GraphView view;

    /**
     * Puts the actions into the view's maps; their keys work while the view has the focus.
     */
    public ActionSet(GraphView view) {
        this.view = view;
        Factory factory = new Factory(view);
        bind(KeyEvent.VK_DELETE, new SelectionAction(view));
        bind(KeyEvent.VK_LEFT, new ScrollAction(factory, "SCROLL_LEFT", false, (byte) 0));
        bind(KeyEvent.VK_RIGHT, new ScrollAction(factory, "SCROLL_RIGHT", false, (byte) 1));
        bind(KeyEvent.VK_UP, new ScrollAction(factory, "SCROLL_UP", true, (byte) 0));
        bind(KeyEvent.VK_DOWN, new ScrollAction(factory, "SCROLL_DOWN", true, (byte) 1));
        bind(KeyEvent.VK_PAGE_UP, new ScrollAction(factory, "PAGE_UP", true, (byte) 2));
        bind(KeyEvent.VK_PAGE_DOWN, new ScrollAction(factory, "PAGE_DOWN", true, (byte) 3));
        bind(KeyEvent.VK_F, new FitAction(factory, "FIT_CONTENT"));
        bind(KeyEvent.VK_1, new ShapeAction(factory, "ACTUAL_SIZE"));
        bind(KeyEvent.VK_F5, new ActionForwarder(this));
        ViewAction route = new ViewAction(view);
        // bind reads this name as the key into both maps, so it must be set first.
        route.putValue(Action.NAME, "ROUTE_SELECTED_EDGES");
        bind(KeyEvent.VK_R, route);
    }

    private void bind(int key, Action action) {
        // The name links the key to the action; an action without a name throws
        // NullPointerException here, and a repeated name replaces the earlier action.
        String name = action.getValue(Action.NAME).toString();
        InputMap keys = view.getInputMap(JComponent.WHEN_FOCUSED);
        // No modifiers are given, so, for example, Shift+Delete does not match.
        keys.put(KeyStroke.getKeyStroke(key, 0), name);
        ActionMap actions = view.getActionMap();
        actions.put(name, action);
    }

    /**
     * The view the event comes from: the event's source when it is a view or lies in one, else
     * the given view.
     */
    public static GraphView getContext(ActionEvent event, GraphView view) {
        // A null event falls back to the given view.
        Object source = event == null ? null : event.getSource();
        if (source instanceof GraphView) {
            return (GraphView) source;
        }
        if (source instanceof Component) {
            // This finds the nearest enclosing GraphView, for example for an event from a
            // component placed inside the view.
            Component parent = SwingUtilities.getAncestorOfClass(GraphView.class, (Component) source);
            if (parent != null) {
                return (GraphView) parent;
            }
        }
        // This may be null when the caller passes null and nothing matched.
        return view;
    }

    /**
     * The view the event comes from, else the view of this set.
     */
    public GraphView getView(ActionEvent event) {
        return getContext(event, view);
    }
}
