package app.ordering;

/**
 * The ordering a comparator is made for.
 */
class BendList {
}
