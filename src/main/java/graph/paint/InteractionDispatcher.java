/*
 * Input mode that routes pointer events to a list of InteractionHandler objects. pick keeps the
 * canvas and model only when some handler is hit, and later calls bind each handler to them
 * through activate. On a press, the first handler whose forwardMove accepts the event becomes the
 * active tool and receives all later presses until release clears it, resets the cursor and
 * unbinds every handler.
 */
package graph.paint;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class InteractionDispatcher extends InputMode implements ToolListener {
    /**
     * Handlers in the order they are tried; addListener ignores null but not duplicates, so a
     * handler added twice is tried twice.
     */
    private final Collection listeners = new ArrayList();
    /**
     * Read-only live view handed out by getListeners, so changes made through addListener and
     * removeListener show through it.
     */
    private final Collection listenersView;
    private final EventRouter eventRouter;
    private Element model;
    /**
     * Set by pick together with model and passed to each handler's activate; release and a missed
     * pick clear both.
     */
    private Context canvas;
    /**
     * Handler that took a press; while it is set, dispatchPress skips the scan and forwards
     * straight to it.
     */
    private InteractionHandler activeTool;

    public InteractionDispatcher() {
        this.listenersView = Collections.unmodifiableCollection(this.listeners);
        this.eventRouter = new EventRouter(this, null);
    }

    public void addListener(InteractionHandler handler) {
        if (handler != null) {
            this.listeners.add(handler);
        }
    }

    public void removeListener(InteractionHandler handler) {
        if (handler != null) {
            this.listeners.remove(handler);
        }
    }

    public Collection getListeners() {
        return this.listenersView;
    }

    /**
     * Canvas and model are kept only if some handler is hit. Otherwise both are cleared so no
     * stale binding remains. The dispatcher itself is returned as the pick result.
     */
    public PickResult pick(Element model, Context canvas, double x, double y, HitResult hit) {
        // An inactive mode never picks and drops any earlier canvas and model.
        if (!this.isActive()) {
            this.canvas = null;
            this.model = null;
            return null;
        } else {
            this.canvas = canvas;
            this.model = model;
            InteractionHandler handler = this.pickListener(x, y);
            if (handler != null) {
                return this;
            } else {
                this.canvas = null;
                this.model = null;
                return null;
            }
        }
    }

    /**
     * Tries handlers in list order, calling forwardMove only on ones hit at the event point. With
     * Element.strictMode off it returns true at the first that accepts, and false when none does
     * or the list is empty.
     */
    public boolean forwardMove(InputEvent event) {
        boolean strict = Element.strictMode;
        double x = event.getX();
        double y = event.getY();
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            InteractionHandler handler = (InteractionHandler) iterator.next();
            handler.activate(this.canvas, this, this.model);
            boolean hit = handler.hitTest(x, y);

            while (hit && handler.forwardMove(event)) {
                hit = true;
                if (!strict) {
                    return hit;
                }
            }
        }

        return false;
    }

    /**
     * Teardown order: release an engaged tool, reset the cursor, clear canvas and model, then
     * unbind the handlers.
     */
    public void release() {
        boolean strict = Element.strictMode;
        if (this.activeTool != null) {
            // Only an engaged tool is told to release; a tool that is not engaged is simply
            // dropped.
            if (this.activeTool.isEngaged()) {
                this.activeTool.release();
            }

            this.activeTool = null;
        }

        if (this.canvas != null) {
            this.canvas.setCursor(Cursor.getDefaultCursor());
            this.canvas = null;
        }

        this.model = null;
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            InteractionHandler handler = (InteractionHandler) iterator.next();
            // Each handler is unbound by activating it with nulls.
            handler.activate(null, null, null);
            if (strict) {
                return;
            }

            if (strict) {
                break;
            }
        }

        super.release();
    }

    /**
     * Without an active tool, forwardMove is offered to every handler in list order, hit or not.
     * The first to accept becomes the active tool, gets the event router, is activated and
     * receives this same press, and the method returns.
     */
    public void dispatchPress(InputEvent event) {
        boolean strict = Element.strictMode;
        if (this.activeTool == null) {
            double x = event.getX();
            double y = event.getY();
            boolean hit = false;
            Cursor cursor = null;
            Iterator iterator = this.listeners.iterator();

            while (true) {
                boolean handled;
                checkCursor: {
                    scan: {
                        if (iterator.hasNext()) {
                            InteractionHandler handler = (InteractionHandler) iterator.next();
                            handler.activate(this.canvas, this, this.model);
                            handled = handler.forwardMove(event);
                            if (strict) {
                                break checkCursor;
                            }

                            if (handled) {
                                // the first handler that takes the event becomes the active tool
                                this.activeTool = handler;
                                this.activeTool.setRouter(this.eventRouter);
                                this.activeTool.activate();
                                this.activeTool.dispatchPress(event);
                                if (!strict) {
                                    break scan;
                                }
                            }

                            // A handler that declines but is hit still counts: the first non-null
                            // cursorFor among hit handlers is kept.
                            if (!handler.hitTest(x, y)) {
                                continue;
                            }

                            hit = true;
                            if (cursor != null) {
                                continue;
                            }

                            cursor = handler.cursorFor(event);
                            if (!strict) {
                                continue;
                            }
                        }
                    }

                    if (this.activeTool != null) {
                        return;
                    }

                    handled = hit;
                }

                // When some handler is hit and a canvas exists, the canvas shows that cursor, or
                // the default one, and the bindings stay.
                if (handled && this.canvas != null) {
                    if (cursor != null) {
                        this.canvas.setCursor(cursor);
                        if (!strict) {
                            return;
                        }
                    }

                    this.canvas.setCursor(Cursor.getDefaultCursor());
                    if (!strict) {
                        return;
                    }
                }

                // No handler was hit, so the full release clears canvas, model and handler
                // bindings.
                this.release();
                if (strict) {
                    break;
                }

                return;
            }
        }

        this.activeTool.dispatchPress(event);
    }

    /**
     * Returns the first handler in list order whose hitTest passes at (x, y) after activation with
     * the current canvas and model; null when none is hit.
     */
    private InteractionHandler pickListener(double x, double y) {
        boolean strict = Element.strictMode;
        if (!this.listeners.isEmpty()) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                InteractionHandler handler = (InteractionHandler) iterator.next();
                handler.activate(this.canvas, this, this.model);
                InteractionHandler candidate = handler;

                while (candidate.hitTest(x, y)) {
                    candidate = handler;
                    if (!strict) {
                        return candidate;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Replaces the active tool without setting a router or calling activate, and returns the
     * handler it set.
     */
    static InteractionHandler setActiveTool(InteractionDispatcher dispatcher, InteractionHandler handler) {
        return dispatcher.activeTool = handler;
    }
}
