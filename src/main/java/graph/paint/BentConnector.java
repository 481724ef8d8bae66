package graph.paint;

import graph.io.InvalidDataException;
import graph.util.ListNode;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * a class representing connections between elements of the graph which create
 * and maintain paths using non-linear segments.
 * 
 * a bent connector is an edge that represents a path joining the
 * start and end nodes which follows the line segments between the nodes and the bend points
 * defined within this edge
 */
public class BentConnector extends EdgeRealizer {
/**
 * the factor passed to the orthogonal router when a route mode is set.
 */
    private static final double ROUTE_FACTOR=0.75;

    public BentConnector() {
    }

    public BentConnector(EdgeRealizer e) {
        super(e);
    }

    @Override
    public EdgeRealizer createCopy(EdgeRealizer e) {

        return new BentConnector(e);

    }

	/**
	 * insert a bend point at a given graphical coordinate next to the given bend point.
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param before the bend point next to which the new bend point is inserted
	 * @param number 0 inserts after the given bend point, any other value before it
	 * @return the new bend point
	 */
	@Override
    public Bend insertBend(double x,double y,Bend before,int number){

		Bend bend=new Bend(this,x,y);

		attachBend(bend,before,number);

		return bend;

    }

	@Override
    public void attachBend(Bend bend,Bend before,int number){

		if(number==0){

			BendList.insertAfter(bend,BendList.findNode(before));

		}
		else{

			BendList.insertBefore(bend,BendList.findNode(before));

		}

		// The route is rebuilt after every change to the bend list.
		updateRoute();

    }

    @Override
    public Bend insertBendNear(double x,double y){

		// Segment i runs from the previous vertex to bend i, so inserting before bend i (number 1)
		// puts the new point on the segment that was hit. Returns null when no segment is within 5
		// units. The last segment runs from the last bend to the end point, so its bend goes last.
		int iIndex=findSegmentIndex(x,y);

		if(iIndex>=0){

			return iIndex<BendList.size()?insertBend(x,y,(Bend)BendList.elementAt(iIndex),1):insertBend(x,y,null,0);

		}

		return null;

    }

    @Override
    public boolean containsPoint(double x,double y){

		// Without bends the superclass decides.
		return hasBends()?findSegmentIndex(x,y)>=0:super.containsPoint(x,y);

    }

    @Override
    public Bend removeBend(Bend bend){

		BendList.remove(bend);
		
		updateRoute();
		
		return bend;

    }

    // returns the index of the first segment closer than 5 units to the point, or -1
    private int findSegmentIndex(double x,double y){

		double vertexX=getSourcePoint().getX(getSourceElement());
		double vertexY=getSourcePoint().getY(getSourceElement());

		int iIndex=0;

		// the bend points

		for(ListNode node=BendList.head();node!=null;node=node.getNext(),iIndex++){

			Bend bend=(Bend)node.getValue();

			double nextVertexX=bend.getX();
			double nextVertexY=bend.getY();

			if(Line2D.ptSegDist(vertexX,vertexY,nextVertexX,nextVertexY,x,y)<5.0){

				return iIndex;

			}

			// The bend just tested becomes the start of the next segment.
			vertexX=nextVertexX;
			vertexY=nextVertexY;

		}

		// and now the segment to the end point

		if(Line2D.ptSegDist(vertexX,vertexY,getTargetPoint().getX(getTargetElement()),getTargetPoint().getY(getTargetElement()),x,y)<5.0){

			return iIndex;

		}

		return -1;

    }

    /**
     * determines the route style using the orthogonal router.
     * @param start the start point of the edge
     * @param end the end point of the edge
     * @return the style in which this path should be built
     */
    @Override
    protected byte routeStyle(Point2D start,Point2D end) {

		// Route mode 0 uses the plain style; any other mode scales it by ROUTE_FACTOR.
		if(getRouteMode()==0){
			return OrthogonalRouter.computeStyle(this,
									  GraphVisitor,
									  start,
									  end);
		}
		else{
			return OrthogonalRouter.computeScaledStyle(this,
										GraphVisitor,
										start,
										end,
										ROUTE_FACTOR);
		}

	}
	
	@Override
    public void expandBounds(Rectangle2D bounds){
	
		super.expandBounds(bounds);
	
		// include the bend points and both end points
	
		if(hasBends()){
			
			// the bend points
			
			for(ListNode node=BendList.head();node!=null;node=node.getNext()){
				
				Bend bend=(Bend)node.getValue();
				
				bounds.add(bend.getX(),bend.getY());
				
			}
			
			Element start=getSourceElement();
	
			EndPoint startPolicy=getSourcePoint();
	
			// include the start
	
			bounds.add(startPolicy.getX(start),startPolicy.getY(start));
			
			Element end=getTargetElement();
	
			EndPoint endPolicy=getTargetPoint();
	
			// include the end
	
			bounds.add(endPolicy.getX(end),endPolicy.getY(end));

		}
		
		// otherwise include only the visible bend points
		else{
			
			for(ListNode node=BendList.head();node!=null;node=node.getNext()){
				
				Bend bend=(Bend)node.getValue();
		
				if(bend.isVisible()){
					
					bounds.add(bend.getX(),bend.getY());
					
				}
				
			}
		
		}
		
	}
	
	@Override
    public boolean intersects(Rectangle2D bounds){
	
		if(super.intersects(bounds)){
	
			return true;
	
		}
		
		// Only the listed points are tested for containment, following the same rule as
		// expandBounds.
		if(hasBends()){

			// the bend points
		
			for(ListNode node=BendList.head();node!=null;node=node.getNext()){
				
				Bend bend=(Bend)node.getValue();
		
				// examine the bend point
			
				if(bounds.contains(bend.getX(),bend.getY())){
					
					return true;
				
				}	
				
			}
			
			// the start point
			
			Element start=getSourceElement();

			EndPoint startPolicy=getSourcePoint();

			if(bounds.contains(startPolicy.getX(start),startPolicy.getY(start))){

				return true;

			}
			
			Element end=getTargetElement();
		
			EndPoint endPolicy=getTargetPoint();
			
			// examine the end
		
			if(bounds.contains(endPolicy.getX(end),endPolicy.getY(end))){
		
				return true;
		
			}
		
		}
		
		// otherwise, only the visible bend points count
		
		else{

			for(ListNode node=BendList.head();node!=null;node=node.getNext()){
				
				Bend bend=(Bend)node.getValue();
		
				if(bend.isVisible()&&bounds.contains(bend.getX(),bend.getY())){
		
					return true;
		
				}
				
			}
		
		}
	
		return false;
		
    }

    @Override
    protected void paintHighlightedBends(Graphics2D g){

		// Plain bends are painted first so the highlight is drawn over them.
		super.paintBends(g);
		
		super.paintHighlightedBends(g);

    }

    @Override
    public void writeState(ObjectOutputStream stream) throws IOException{
		
		// format version
		
		stream.writeByte(0);

		super.writeState(stream);

    }

    @Override
    public void readState(ObjectInputStream stream) throws IOException,
    										   ClassNotFoundException{

		try{
			
			// Only format 0 is known; any other byte throws InvalidDataException before the
			// superclass state is read.
			switch(stream.readByte()){
				
				case 0:{
				
					super.readState(stream);
					
					break;
					
				}
				
				default:{
				
					throw new InvalidDataException();
				
				}
					  
			}
			
		}
		catch(IOException e){
			
			throw e;
			
		}

    }

}
