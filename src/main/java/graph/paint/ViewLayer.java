/*
 * Interface that combines graph.support's PointD and EdgeSpec and adds no members of its own.
 */
package graph.paint;

interface ViewLayer extends graph.support.PointD, graph.support.EdgeSpec
{
}
