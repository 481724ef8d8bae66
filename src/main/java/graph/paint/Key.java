/*
 * Key is a label attached to a host Element and placed by a layout model (F.P.Kind) together with
 * a model-specific value. The byte MODEL_* codes pick a model through setPosition, and applyModel
 * maps any model back to such a code. assignValue turns the value into a cached POS_* constant
 * through computePosition. The static initializer builds shared configuration maps and a factory
 * that can swap a label's configuration. Most mutators end in revalidate, which may recompute
 * bounds and then calls the host's labelChanged. write and read persist the label behind a leading
 * version byte.
 */
package graph.paint;

import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class Key extends Label implements F.P.LabelLayout {

    /**
     * The center position.
     */
    public static final byte POS_CENTER = 100;

    /**
     * The bottom position.
     */
    public static final byte POS_BOTTOM = 101;

    /**
     * The top position.
     */
    public static final byte POS_TOP = 102;

    /**
     * The four internal corner positions; setPos maps them to the bits 0x2000, 0x4000, 0x8000 and
     * 0x10000.
     */
    public static final byte POS_TOP_LEFT = 117;

    public static final byte POS_TOP_RIGHT = 118;

    public static final byte POS_BOTTOM_LEFT = 119;

    public static final byte POS_BOTTOM_RIGHT = 120;


    /**
     * The left position.
     */
    public static final byte POS_LEFT = 115;

    /**
     * The right position.
     */
    public static final byte POS_RIGHT = 116;

    /**
     * Center position with x coordinate.
     */
    public static final byte POS_CENTER_X = 103;

    /**
     * The corner positions.
     */
    public static final byte POS_NORTH_WEST = 104;
    public static final byte POS_NORTH_EAST = 105;
    public static final byte POS_SOUTH_EAST = 106;
    public static final byte POS_SOUTH_WEST = 107;

    /**
     * The side positions.
     */
    public static final byte POS_NORTH = 108;
    public static final byte POS_SOUTH = 109;
    public static final byte POS_EAST = 110;
    public static final byte POS_WEST = 111;

    /**
     * Dynamic position.
     */
    public static final byte POS_DYNAMIC = 112;

    /**
     * Custom position anywhere.
     */
    public static final byte POS_ANYWHERE = 114;

    /**
     * An undefined position.
     */
    public static final byte POS_UNDEFINED = 113;

    /**
     * Positions label at corners.
     */
    public static final byte MODEL_CORNERS = 0;
    /**
     * The MODEL_* codes 0 to 6 index POS_TABLE_BY_MODEL and are the only values setPosition turns
     * into a model; the POS_* codes start at 100, so the two ranges never overlap.
     */
    public static final byte MODEL_INTERNAL = 1;
    public static final byte MODEL_SANDWICH = 2;
    public static final byte MODEL_SIDES = 3;
    public static final byte MODEL_FREE = 4;

    /**
     * 8-position model. One label at each side and four at corners.
     */
    public static final byte MODEL_8_POS = 5;

    public static final byte MODEL_EDGE_OPPOSITE = 6;

    /**
     * Marks a label without a model.
     */
    public static final byte POS_NONE = 127;

    /**
     * KIND_ONE is the initial value, which the constructor replaces with the model's default.
     */
    public static final byte KIND_ONE = 1;

    public static final byte KIND_THREE = 3;

    public static final byte KIND_TWO = 2;


    /**
     * The upper bound setPosition checks; it equals MODEL_EDGE_OPPOSITE, the last row of the table
     * below.
     */
    final private static byte MODEL_LAST = 6;

    /**
     * Row i lists the positions for model code i, e.g. row 3 (MODEL_SIDES) holds north, south,
     * west and east.
     */
    static private final byte POS_TABLE_BY_MODEL[][] = {
        {POS_NORTH_WEST, POS_NORTH_EAST, POS_SOUTH_EAST, POS_SOUTH_WEST},
        {POS_CENTER, POS_TOP, POS_BOTTOM, POS_LEFT, POS_RIGHT,
        POS_TOP_LEFT, POS_TOP_RIGHT, POS_BOTTOM_LEFT, POS_BOTTOM_RIGHT},
        {POS_NORTH, POS_SOUTH},
        {POS_NORTH, POS_SOUTH, POS_WEST, POS_EAST},
        {POS_ANYWHERE},
        {POS_NORTH, POS_SOUTH, POS_EAST, POS_WEST, POS_NORTH_WEST,
        POS_NORTH_EAST, POS_SOUTH_WEST, POS_SOUTH_EAST},
        {POS_DYNAMIC}
    };

    /**
     * The owner of the label object.
     */
    Element host;

    /**
     * The label layout model this label has.
     */
    private F.P.Kind model;
    /**
     * Model specific positioning.
     */
    private Object value = new Integer(KIND_ONE);

    /**
     * Distance handed to every FW model built by setPosition and pushed into the current FW model
     * by setSize.
     */
    private double size = 4.0d;

    /**
     * The default configuration is shared by every label until the factory assigns another.
     */
    private static final Configuration DEFAULT_CONFIGURATION;
    private static final ConfigurationFactory FACTORY;

    /**
     * The configuration the factory gave this label, or the default one.
     */
    Configuration configuration = DEFAULT_CONFIGURATION;

    // cached classes resolved by name
    static Class classP;
    /**
     * Each class is resolved lazily the first time a ternary finds its field null, and reused
     * afterwards.
     */
    static Class classMM;
    static Class classMj;
    static Class classFM;
    static Class classFW;
    static Class classRE;
    static Class classRl;

    static {
        // One map serves as both maps of the default configuration and as the factory's base map.
        Map map = new HashMap();

        map.put(classP == null ? (classP = classForName("F.Q.P_")) : classP, DefaultLabelPainter.INSTANCE);
        map.put((classMM == null)
                ? (classMM = classForName("F.Q.MM")) : classMM, DefaultLabelPainter.INSTANCE);
        map.put((classMj == null)
                ? (classMj = classForName("F.Q.Mj")) : classMj,
                new TextBoundsCalculator());
        map.put((classFM == null)
                ? (classFM = classForName("F.Q.FM")) : classFM, new DefaultLabelSupport((byte) 0));
        DEFAULT_CONFIGURATION = new Configuration(map, map, null);
        FACTORY = new ConfigurationFactory(map);

        // The second map supplies cropping implementations for two of the keys and is registered
        // under the name CroppingLabel.
        map = new HashMap();
        map.put((classMj == null)
               ? (classMj = classForName("F.Q.Mj")) : classMj, new CroppingTextBoundsCalculator());
        map.put((classP == null)
               ? (classP = classForName("F.Q.P_")) : classP, new CroppingLabelPainter());
        FACTORY.addConfiguration("CroppingLabel", map);
    }

public void setSizeMode(byte p) {
    super.setSizeMode(p);
}

    /**
     * Passes the label and the string to the shared factory's configure; the label text itself is
     * not set here.
     */
    public void setTextAndRefresh(String s) {
        FACTORY.configure(this, s);
    }

    public static ConfigurationFactory getFactory() {
        return FACTORY;
    }

    /**
     * Constructs a label with an initial text and model.
     */
    public Key(String s, byte pos) {
        // An internal FW model is installed first, so assignValue has a model to compute the
        // position from; setPosition then replaces it for any other code from 0 to 6, and setText
        // runs last.
        model = new F.P.FW(0x1FF00, size);
        assignValue(model.getDefaultValue());
        setPosition(pos);
        setText(s);
    }

    /**
     * Constructs a label with an initial text and the internal model.
     */
    public Key(String text) {
        this(text, MODEL_INTERNAL);
    }

    /**
     * Notifies the graph view of the owner about this label.
     */
    void updateOwnerView() {
        // Fires only when the host, its node and a Graph2DView graph all exist; otherwise nothing
        // happens.
        if (host != null && host.getNode() != null) {
            graph.base.Graph graph = host.getNode().getGraph();

            if (graph instanceof Graph2DView) {
                ((Graph2DView) graph).fireSelectionEvent(this);
            }
        }
    }

    /**
     * Constructs a label with an empty text.
     */
    public Key() {
        this("");
    }

    /**
     * Clones the label.
     */
    public Object clone() {
        // Starts from the no-argument constructor (empty text, internal model), then copyFrom
        // overwrites the state.
        Key lbl = new Key();

        lbl.copyFrom(this);
        return lbl;
    }

    /**
     * By calling this method, you can make an exact copy of a given label.
     */
    public void copyFrom(Label src) {
        super.copyFrom(src);

        // The source's configuration, model and value objects are passed on as they are, so both
        // labels refer to the same instances; size is applied before the model is installed.
        if (src instanceof Key) {
            Key s = (Key) src;
            configuration = s.configuration;

            setSize(s.getSize());
            setModelAndValue(s.getModel(), s.getValue());
        }
    }

    public void setOffset(double x, double y) {
        super.setOffset(x, y);

        // Only under a free model is the value replaced, so it follows the new offset; other
        // models keep their value.
        if (model instanceof F.P.RE) {
            value = new F.P.FreeOffset(x, y);
        }
    }

    /**
     * Updates the bounds if needed and revalidates.
     */
    public void revalidate() {
        // Only size policies 1, 2 and 3 recompute bounds before the superclass revalidates.
        if ((sizePolicy == 2) || (sizePolicy == 1) || (sizePolicy == 3)) {
            updateBounds();
        }
        super.revalidate();
    }

    /**
     * Compute label bounds.
     */
    public void updateBounds() {
        // After the superclass computes the bounds, the host, if any, is told through
        // labelChanged.
        super.updateBounds();
        if (host != null)
            host.labelChanged(this);
    }

    /**
     * Returns the label's configuration: the shared default one unless the factory configured
     * another.
     */
    Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Changes the label text.
     */
    public void setText(String text) {
        // text must not be null, since equals is called on it; the "text" event fires only when
        // the text changes and the host node's graph is a Graph2DView.
        String oldText = getText();

        if (!text.equals(oldText)) {
            super.setText(text);

            Graph2DView view = getHostGraph();

            if (view != null) {
                view.fireGraphEvent(this, "text", oldText, getText());
            }
        }
    }

    public void setSize(double size) {
        // The size is kept for every model, but only an FW model receives it as its distance.
        this.size = size;
        if (model instanceof F.P.FW) {
            ((F.P.FW) model).setDistance(size);
        }
        revalidate();
    }

    public double getSize() {
        return size;
    }

    /**
     * Returns the layout model for label position and size
     */
    public F.P.Kind getModel() {
        return model;
    }

    /**
     * Sets the layout model and revalidates. A new model gets its default value, unless it is
     * discrete and accepts the current one.
     */
    public void setModel(F.P.Kind model) {
        // applyModel runs before assignValue so that computePosition sees the new model. A new,
        // different, non-null model gets its default value unless it is an FW that accepts the
        // current value. The same model or null keeps the value.
        F.P.Kind oldModel = this.model;
        applyModel(model);
        assignValue(model != null && model != oldModel
                && !(model instanceof F.P.FW && ((F.P.FW) model).isValidValue(value))
                ? model.getDefaultValue() : value);
        revalidate();
    }

    /**
     * Sets model and value, then revalidates.
     */
    public void setModelAndValue(F.P.Kind model, Object value) {
        applyModel(model);
        assignValue(value);
        revalidate();
    }

    /**
     * Matches the exact class, not instanceof, so subclasses end as POS_NONE. The masks are unions
     * of the bits setPos uses: 198 = 2+4+64+128 (the four corners), 33 = 1+32 (north, south), 57 =
     * 1+8+16+32 (four sides), 0xFF the eight outer bits, 0x1FF00 the nine internal bits 256 to
     * 65536. Any other mask gives POS_NONE.
     */
    private void applyModel(F.P.Kind model) {
        this.model = model;
        if (model == null) {
            modelType = POS_NONE;
            return;
        }

        // try to map the model to something
        if (model.getClass() == ((classFW == null) ? (classFW = classForName("F.P.FW")) : classFW)) {
            switch (((F.P.FW) model).getCandidateMask()) {
                case 198:
                    modelType = MODEL_CORNERS;
                    break;
                case 33:
                    modelType = MODEL_SANDWICH;
                    break;
                case 57:
                    modelType = MODEL_SIDES;
                    break;
                case 0x1FF00:
                    modelType = MODEL_INTERNAL;
                    break;
                case 0x00FF:
                    modelType = MODEL_8_POS;
                    break;
                default:
                    modelType = POS_NONE;
                    break;
            }
            return;
        }
        if (model.getClass() == ((classRE == null) ? (classRE = classForName("F.P.RE")) : classRE)) {
            modelType = MODEL_FREE;
            return;
        }
        if (model.getClass() == ((classRl == null) ? (classRl = classForName("F.P.Rl")) : classRl)) {
            modelType = MODEL_EDGE_OPPOSITE;
            return;
        }
        modelType = POS_NONE;
        return;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        assignValue(value);
        revalidate();
    }

    /**
     * Needs the model already set, since the cached position is derived from the model and the
     * value together.
     */
    private void assignValue(Object v) {
        value = v;
        this.position = computePosition();
    }

    /**
     * Returns null when there is no model or no host; the created value is returned but not
     * assigned.
     */
    public Object computeForBounds(graph.geom.OrientedBox bounds) {
        if (model != null) {
            Element host = getHost();

            if (host != null) {
                return model.createValue(bounds, host);
            }
        }
        return null;
    }

    /**
     * Selects one of the predefined label models.
     */
    public void setPosition(byte pos) {
        // Codes outside 0 to 6, including every POS_* value, are ignored, except POS_NONE, which
        // clears the model and the type without revalidating.
        if (pos < 0 || pos > MODEL_LAST) {
            if (POS_NONE == pos) {
                modelType = POS_NONE;
                model = null;
            }
            return;
        }
        Element host = this.host;
        modelType = pos;
        F.P.Kind oldModel = model;

        // Each case builds a fresh model; the FW masks equal those applyModel recognises, so the
        // code maps back to itself. Edge-opposite takes the host graph and node, both null while
        // no host is set.
        switch (modelType) {
            case MODEL_CORNERS:
                model = new F.P.FW(198, size);
                break;
            case MODEL_INTERNAL:
                model = new F.P.FW(0x1FF00, size);
                break;
            case MODEL_SANDWICH:
                model = new F.P.FW(33, size);
                break;
            case MODEL_SIDES:
                model = new F.P.FW(0x0039, size);
                break;
            case MODEL_FREE:
                model = new F.P.RE();
                break;
            case MODEL_8_POS:
                model = new F.P.FW(0x00FF, size);
                break;
            case MODEL_EDGE_OPPOSITE:
                model = new F.P.Rl(getHostGraph(), getHostNode());
                break;
        }

        // keep the current value if both models are discrete and the new one accepts it
        if (oldModel instanceof F.P.FW && model instanceof F.P.FW
                && ((F.P.FW) model).isValidValue(value)) {
            // Value and cached position stay as they are; revalidation is needed only when the old
            // model's distance differs from size, since the new FW model was built with size.
            if (size != ((F.P.FW) oldModel).getDistance())
                revalidate();

            return;
        }

        value = model.getDefaultValue();
        // for the free model the value is built from the current label box and the host position
        if ((model instanceof F.P.RE) && (host != null)) {
            double boxHeight = orientedBox.getHeight();
            double upX = orientedBox.getUpX();
            double upY = orientedBox.getUpY();

            // The box is moved from its anchor by its height along the up vector, then back by the
            // content height, and host x and y are added to get graph coordinates. Example: anchor
            // (10, 20), height 8, up (0, -1), content height 6, host at (100, 50) give dx 10, dy
            // 12 and a box origin of (110, 68).
            double dx = orientedBox.getAnchorX() + boxHeight * upX;
            double dy = orientedBox.getAnchorY() + boxHeight * upY;
            double dist = this.contentHeight;

            graph.geom.OrientedBox lb = new graph.geom.OrientedBox(
                    dx - dist * upX + this.host.getX(),
                    dy - dist * upY + this.host.getY(), contentWidth,
                    dist,
                    upX, upY);

            value = model.createValue(lb, host);
        }
        // update position.
        this.position = computePosition();
        revalidate();
    }

    /**
     * Returns true if this Label is freely positionable.
     */
    public boolean isFreePositioned() {
        // Decided by the cached code, which applyModel sets to MODEL_FREE only for the exact class
        // F.P.RE.
        return modelType == MODEL_FREE;
    }

    /**
     * Sets the position of the label if possible.
     */
    public void setPos(byte newPos) {
        // Works only under an FW model and is the inverse of computePosition's bit table. Codes
        // with no case leave newValue at 0, which is checked like any other value; a rejected
        // value prints to stderr and changes nothing.
        if (!(model instanceof F.P.FW)) {
            return;
        }

        F.P.FW model = (F.P.FW) this.model;
        int newValue = 0;

        // corner positions
        switch (newPos) {
            case POS_NORTH_WEST:
                newValue = 0x0002;
                break;
            case POS_NORTH_EAST:
                newValue = 0x0004;
                break;
            case POS_SOUTH_EAST:
                newValue = 0x0080;
                break;
            case POS_SOUTH_WEST:
                newValue = 0x0040;
                break;

            // side positions
            case POS_NORTH:
                newValue = 0x0001;
                break;
            case POS_SOUTH:
                newValue = 0x0020;
                break;
            case POS_WEST:
                newValue = 0x0010;
                break;
            case POS_EAST:
                newValue = 0x0008;
                break;

            // internal positions
            case POS_CENTER:
                newValue = 0x0100;
                break;
            case POS_BOTTOM:
                newValue = 0x0200;
                break;
            case POS_TOP:
                newValue = 0x0400;
                break;
            case POS_LEFT:
                newValue = 0x0800;
                break;
            case POS_RIGHT:
                newValue = 0x1000;
                break;
            case POS_TOP_LEFT:
                newValue = 0x2000;
                break;
            case POS_TOP_RIGHT:
                newValue = 0x4000;
                break;
            case POS_BOTTOM_LEFT:
                newValue = 0x8000;
                break;
            case POS_BOTTOM_RIGHT:
                newValue = 0x10000;
                break;
        }

        Integer newI = new Integer(newValue);

        if (model.isValidValue(newI)) {
            assignValue(newI);
            revalidate();
        } else
            System.err.println("NLabel::setPos: ERROR: pos " + newPos + " not valid for model "
                    + modelType);
    }

    /**
     * Determines the actual label position.
     */
    public byte computePosition() {
        // Under an FW model the value must be an Integer, and each single bit maps to one
        // position, e.g. 8 gives POS_EAST. Values not listed fall through and end as
        // POS_UNDEFINED. A null model also gives POS_UNDEFINED.
        if (model instanceof F.P.FW) {
            int val = ((Integer) value).intValue();

            switch (val) {
                case 1:
                    return POS_NORTH;
                case 2:
                    return POS_NORTH_WEST;
                case 4:
                    return POS_NORTH_EAST;
                case 8:
                    return POS_EAST;
                case 16:
                    return POS_WEST;
                case 32:
                    return POS_SOUTH;
                case 64:
                    return POS_SOUTH_WEST;
                case 128:
                    return POS_SOUTH_EAST;
                case 256:
                    return POS_CENTER;
                case 512:
                    return POS_BOTTOM;
                case 1024:
                    return POS_TOP;
                case 2048:
                    return POS_LEFT;
                case 4096:
                    return POS_RIGHT;
                case 8192:
                    return POS_TOP_LEFT;
                case 16384:
                    return POS_TOP_RIGHT;
                case 32768:
                    return POS_BOTTOM_LEFT;
                case 65536:
                    return POS_BOTTOM_RIGHT;
            }
        }
        if (model instanceof F.P.RE) {
            return POS_ANYWHERE;
        } else if (model instanceof F.P.Rl) {
            return POS_DYNAMIC;
        }
        return POS_UNDEFINED;
    }

    /**
     * Set a free offset. Ignored unless the model is FREE.
     */
    public void setFreeOffset(double dx, double dy) {

        // The check is on modelType rather than the model class. A fresh FreeOffset is set, as a
        // copied label shares its source's value.
        if (modelType != MODEL_FREE) {
            System.err.println("WARNING: cannot set label offset directly. Label is not freely positionable.");
            return;
        }

        value = new F.P.FreeOffset(dx, dy);
        revalidate();
    }

    /**
     * Returns a map of known model names.
     */
    public static Map getModelNames() {
        // LinkedHashMap keeps insertion order, so iteration yields Internal first and Edge
        // Opposite last.
        LinkedHashMap map = new LinkedHashMap(11);

        map.put(new Byte(Key.MODEL_INTERNAL), "Internal");
        map.put(new Byte(Key.MODEL_CORNERS), "Corners");
        map.put(new Byte(Key.MODEL_SANDWICH), "Sandwich");
        map.put(new Byte(Key.MODEL_SIDES), "Sides");
        map.put(new Byte(Key.MODEL_FREE), "Free");
        map.put(new Byte(Key.MODEL_8_POS), "8-Pos");
        map.put(new Byte(Key.MODEL_EDGE_OPPOSITE), "Edge Opposite");
        return map;
    }

    /**
     * Returns a map of known values
     */
    public static Map getPositionNames() {
        // Lists all 21 position codes, including POS_CENTER_X, which no table row and no setPos
        // case uses.
        LinkedHashMap map = new LinkedHashMap(21);

        map.put(new Byte(POS_CENTER), "Center");
        map.put(new Byte(POS_BOTTOM), "Bottom");
        map.put(new Byte(POS_TOP), "Top");
        map.put(new Byte(POS_TOP_LEFT), "Topleft");
        map.put(new Byte(POS_TOP_RIGHT), "Topright");
        map.put(new Byte(POS_BOTTOM_LEFT), "Bottomleft");
        map.put(new Byte(POS_BOTTOM_RIGHT), "Bottomright");
        map.put(new Byte(POS_LEFT), "Left");
        map.put(new Byte(POS_RIGHT), "Right");
        map.put(new Byte(POS_CENTER_X), "Center X");
        map.put(new Byte(POS_NORTH_WEST), "NorthWest");
        map.put(new Byte(POS_NORTH_EAST), "NorthEast");
        map.put(new Byte(POS_SOUTH_EAST), "SouthEast");
        map.put(new Byte(POS_SOUTH_WEST), "SouthWest");
        map.put(new Byte(POS_NORTH), "North");
        map.put(new Byte(POS_SOUTH), "South");
        map.put(new Byte(POS_EAST), "East");
        map.put(new Byte(POS_WEST), "West");
        map.put(new Byte(POS_UNDEFINED), "Undefined");
        map.put(new Byte(POS_DYNAMIC), "Dynamic");
        map.put(new Byte(POS_ANYWHERE), "Anywhere");
        return map;
    }

    /**
     * Returns the possible model specific positions for the given model.
     */
    public static byte[] getPositionsForModel(byte model) {
        // model must be 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
        return POS_TABLE_BY_MODEL[model];
    }

    /**
     * Returns the possible model specific positions for the given model.
     */
    public static Vector getPositionList(Byte _model) {
        // A null model yields a one-element list holding POS_UNDEFINED.
        Vector possibilities = new Vector(10);

        if (_model != null) {
            byte[] arr = getPositionsForModel(_model.byteValue());

            for (int i = 0; i < arr.length; i++) {
                possibilities.add(new Byte(arr[i]));
            }
        } else {
            possibilities.add(new Byte(POS_UNDEFINED));
        }
        return possibilities;
    }

    /**
     * Returns if this label needs relayout.
     */
    public boolean needsRelayout() {
        // The edge-opposite model always reports a pending relayout; every other model defers to
        // the superclass.
        if  (modelType == Key.MODEL_EDGE_OPPOSITE) {
            return true;
        } else {
            return super.needsRelayout();
        }
    }

    /**
     * Update the location of the label using its current location information
     */
    public void updateLocation() {
        // The host and the model must be non-null, since both are dereferenced without a check.
        Element node = host;
        graph.geom.OrientedBox paintBounds
                = getModel().computeBounds(new F.geom.Size(getContentWidth(), getContentHeight()),
                node,
                getValue());
        // the layout model returned bounds relative to the graph, make it
        // relative to the node.
        paintBounds.translate(-node.getX(),
                -node.getY());

        // The stored box is host-relative; getBoundsInHost reverses this by adding host x and y
        // back.
        super.setBox(paintBounds);

    }

    public graph.base.Node getHostNode() {
        if (host != null) {
            return host.getNode();
        }
        return null;
    }

    public Element getHost() {
        return host;
    }

    public Graph2DView getHostGraph() {
        graph.base.Node node = getHostNode();
        return node != null ? (Graph2DView) node.getGraph() : null;
    }

    /**
     * Sets a new parent.
     */
    public void setHost(Element host) {
        this.host = host;
        revalidate();
    }

    /**
     * Requires a host; the result is in graph coordinates.
     */
    public graph.geom.OrientedBox getBoundsInHost() {
        return getBox().movedBy(host.getX(),
                host.getY());
    }

    public void updateHostBounds() {
        // The repaint area grows by the label's bounding box only when both the host and its
        // repaint area exist.
        if (host != null && host.getRepaintArea() != null) {
            graph.geom.Bounds bounds = getBoundingBox();
            host.getRepaintArea().include(
                    bounds.getX(),
                    bounds.getY(),
                    bounds.getWidth(),
                    bounds.getHeight());

        }
    }

    public boolean intersects(double x, double y, double width, double height) {
        // Size is refreshed before location, because the location is computed from the content
        // width and height.
        if (needsUpdate()) {
            updateSize();
        }

        if (needsRelayout()) {
            updateLocation();
        }

        return graph.geom.OrientedBox.intersects(getBoundsInHost(), new graph.geom.Bounds(x, y, width, height), 0d);
    }

    public void calcUnionRect(Rectangle2D r) {
        if (needsUpdate()) {
            updateSize();
        }

        if (needsRelayout()) {
            updateLocation();
        }

        // A negative width marks an empty rectangle, which is replaced outright. Otherwise the two
        // are unioned, e.g. r (0, 0, 10, 10) with bounds (5, 5, 20, 2) becomes the frame from (0,
        // 0) to (25, 10).
        if (r.getWidth() < 0) {
            graph.geom.Bounds bounds = getBoundingBox();
            r.setFrame(bounds.x, bounds.y, bounds.width, bounds.height);
        } else {
            graph.geom.Bounds bounds = getBoundingBox();
            r.setFrameFromDiagonal(
                    Math.min(bounds.x, r.getX()),
                    Math.min(bounds.y, r.getY()),
                    Math.max(bounds.x + bounds.width, r.getX() + r.getWidth()),
                    Math.max(bounds.y + bounds.height, r.getY() + r.getHeight()));
        }

    }

    /**
     * Overridden to provide explicit persistency behaviour.
     */
    public void write(ObjectOutputStream out) throws IOException {
        // Always writes version 2: the version byte, then the superclass data, then the size, the
        // layout read expects for case 2.
        out.writeByte(2);

        super.write(out);
        out.writeDouble(getSize());
    }

    /**
     * Overridden to provide explicit persistency behaviour.
     */
    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Version 0 reads only the superclass data and keeps the current size; version 1 also
        // reads the size and a size-mode byte; version 2 reads only the size; any other byte
        // raises InvalidDataException.
        switch (in.readByte()) {
            case 0:
                super.read(in);
                break;
            case 1:
                super.read(in);
                setSize(in.readDouble());
                setSizeMode(in.readByte());
                break;
            case 2:
                super.read(in);
                setSize(in.readDouble());
                break;
            default:
                throw new graph.io.InvalidDataException();

        }
    }

    /**
     * Resolves a class by name.
     */
    static Class classForName(String name) {
        // Turns the checked exception into NoClassDefFoundError, so a missing class makes the
        // static initializer fail with an Error.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }




    private java.awt.Insets insets;
    private javax.swing.Icon icon;
    private byte iconGap;
    private byte iconPosition;

    /**
     * The space around the text, or null for the default insets.
     */
    public java.awt.Insets getInsets() {
        return insets;
    }

    public javax.swing.Icon getIcon() {
        return icon;
    }

    public byte getIconGap() {
        return iconGap;
    }

    /**
     * Where the icon sits beside the text: 8 or 16 beside it, 2 above or below it.
     */
    public byte getIconPosition() {
        return iconPosition;
    }

    /**
     * Sets the icon painted left of the text.
     */
    public void setIcon(javax.swing.Icon icon) {
        this.icon = icon;
        revalidate();
    }

    /**
     * Whether a label model is set.
     */
    public boolean hasPosition() {
        return model != null;
    }

    /**
     * The box around the label in graph coordinates, brought up to date first.
     */
    public graph.geom.Bounds getBounds() {
        // Calls updateBounds first, so each call also notifies the host through labelChanged.
        updateBounds();
        return getBoundingBox();
    }

    public boolean containsPoint(double x, double y) {
        updateBounds();
        // Bounds are refreshed first; the point is tested in graph coordinates, because
        // getBoundsInHost adds the host position.
        return getBoundsInHost().contains(x, y, true);
    }

    public int getFontSize() {
        return font.getSize();
    }

    public void setFontSize(int size) {
        // deriveFont(float) changes only the size and keeps family and style.
        font = font.deriveFont((float) size);
        revalidate();
    }

    public int getFontStyle() {
        return font.getStyle();
    }

    public String getFontName() {
        return font.getName();
    }

    public String getFontFamily() {
        return font.getFamily();
    }

    public boolean isBold() {
        return font.isBold();
    }

    public boolean isItalic() {
        return font.isItalic();
    }

    public java.awt.Color getTextColor() {
        return foreground;
    }

    public void setTextColor(java.awt.Color color) {
        foreground = color;
    }

    public java.awt.Color getBackgroundPaint() {
        return fillColor;
    }

    public void setBackgroundColor(java.awt.Color color) {
        fillColor = color;
    }

    public java.awt.Color getBorderPaint() {
        return lineColor;
    }
}
