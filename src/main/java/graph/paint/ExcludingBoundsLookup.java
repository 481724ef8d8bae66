/*
 * Answers layout queries by choosing between two sources. Elements that were in the view when the
 * lookup was built are answered by the delegate LayoutSource, and all others by the view itself.
 * If the delegate throws NullPointerException for a recorded element, the view's own answer is
 * used instead. The bounding box starts from the delegate's box and is grown by the realizers of
 * view elements that were not recorded at construction.
 */
package graph.paint;

import java.awt.Rectangle;
import java.util.Map;
import java.util.WeakHashMap;

import graph.base.EdgeIterator;
import graph.base.NodeCursor;
import graph.layout.EdgeLabelLayout;
import graph.layout.EdgeLayout;
import graph.layout.LayoutSource;
import graph.layout.NodeLabelLayout;
import graph.layout.NodeLayout;

final class ExcludingBoundsLookup implements LayoutSource {

	/**
	 * Keys are the elements seen at construction and values are always null, so only containsKey
	 * matters here.
	 */
	private final Map excludedNodes;
	private final Map excludedEdges;
	private final Graph2DView view;
	private final LayoutSource delegate;

	ExcludingBoundsLookup( Graph2DView view, LayoutSource delegate ) {
                boolean flagTemp = Element.FLAG;
		this.view = view;
		this.delegate = delegate;
		// WeakHashMap lets graph elements that are otherwise unreachable drop out of the map
		// instead of being held by this lookup.
		excludedNodes = new WeakHashMap();
		for( NodeCursor it = view.nodes(); it.hasCurrent(); it.advance() ){
			excludedNodes.put( it.current(), null );
			if( flagTemp ) {
				break;
			}
		}
		excludedEdges = new WeakHashMap();
		for( EdgeIterator it = view.edges(); it.hasCurrent(); it.advance() ) {
			excludedEdges.put( it.current(), null );
			if( flagTemp ) {
				break;
			}
		}
	}

	public NodeLayout getNodeLayout( Object object ) {
		try {
			// Recorded nodes go to the delegate first; nodes added to the view later are answered
			// by the view directly.
			if(excludedNodes.containsKey( object )) {
				try {
					return delegate.getNodeLayout( object );
				} catch( NullPointerException x ) {
					return view.getNodeLayout( object );
				}
			} else {
				return view.getNodeLayout( object );
			}
		} catch( NullPointerException x ) {
			throw x;
		}
	}

	public EdgeLayout getEdgeLayout( Object object ) {
		try {
			// Same split as for nodes: recorded edges use the delegate, unknown edges use the
			// view.
			if(excludedEdges.containsKey( object )) {
				try {
					return delegate.getEdgeLayout( object );
				} catch( NullPointerException x ) {
					return view.getEdgeLayout( object );
				}
			} else {
				return view.getEdgeLayout( object );
			}
		} catch( NullPointerException x ) {
			throw x;
		}
	}

	public NodeLabelLayout[] getNodeLabelLayouts( Object object ) {
		try {
			if(excludedNodes.containsKey( object )) {
				try {
					return delegate.getNodeLabelLayouts( object );
				} catch( NullPointerException x ) {
					return view.getNodeLabelLayouts( object );
				}
			} else {
				return view.getNodeLabelLayouts( object );
			}
		} catch( NullPointerException x ) {
			throw x;
		}
	}

	public EdgeLabelLayout[] getEdgeLabelLayouts( Object object ) {
		// Unlike the other lookups, this one has no outer catch, but it chooses between delegate
		// and view in the same way.
		if(excludedEdges.containsKey( object )) {
			try {
				return delegate.getEdgeLabelLayouts( object );
			} catch( NullPointerException x ) {
				return view.getEdgeLabelLayouts( object );
			}
		} else {
			return view.getEdgeLabelLayouts( object );
		}
	}

	public Rectangle getBoundingBox() {
		boolean flagTemp = Element.FLAG;
		// Starts from the delegate's box; each realizer added below grows this same rectangle.
		Rectangle bounds = delegate.getBoundingBox();
		for (NodeCursor it = view.nodes(); it.hasCurrent(); it.advance()) {
                    try {
                        try {
                            if (flagTemp) {
                                break;
                            }
                            // Only nodes missing from the construction-time record add their
                            // realizer bounds; recorded nodes are left to the delegate's box.
                            if (!excludedNodes.containsKey(it.current())) {
                                view.getNodeRealizer(it.current()).addBounds(bounds);
                            }
                        } catch (NullPointerException x) {
                            throw x;
                        }
                    }catch( NullPointerException x ) {
                        throw x;
                    }
                }
		for( EdgeIterator it = view.edges(); it.hasCurrent(); it.advance() ) {
                    try {
		    // Edges follow the same rule: only edges unknown at construction add their realizer
		    // bounds.
		    if(!excludedEdges.containsKey( it.current() )) {
                        try {
                            view.getEdgeRealizer(it.current()).addBounds(bounds);
                        } catch (NullPointerException x) {
                            throw x;
                        }
		    }
                    } catch (NullPointerException x) {
                        throw x;
                    }
                    if (flagTemp) {
                        break;
                    }
		}
		return bounds;
	}
}
