/*
 * Empty class with no members. OrderedPair's package constructor takes it as a parameter type.
 */
package app.ordering;

class SyntheticTag {
}
