package graph.paint;

/**
 * A node realizer that stands for another one, its owner element, which holds what the group
 * node shows.
 */
public class GroupNodeRealizer2 extends Element {
    private Element owner;

    public GroupNodeRealizer2() {
    }

    /**
     * A realizer with the geometry of the given one and a copy of its owner element; a realizer
     * that is no group realizer becomes the owner itself.
     */
    public GroupNodeRealizer2(Element prototype) {
        setLocation(prototype.getX(), prototype.getY());
        setSize(prototype.getWidth(), prototype.getHeight());
        // A group prototype passes on its owner; any other realizer is the owner itself.
        owner = prototype instanceof GroupNodeRealizer2 ? ((GroupNodeRealizer2) prototype).owner : prototype;
        // A group prototype without an owner leaves this realizer without one too.
        if (owner != null) {
            owner = owner.copy();
        }
    }

    /**
     * A realizer of this class made from the given one.
     */
    public Element createCopy(Element prototype) {
        return new GroupNodeRealizer2(prototype);
    }

    public Element getOwnerElement() {
        return owner;
    }

    public Element getDelegate() {
        return owner;
    }
}
