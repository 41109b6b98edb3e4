/*
 * Models a two-sided storage rack along an aisle of a transport network. Each of npositions
 * positions along the aisle has one cell on either side, stacked nlevels high, for
 * 2*npositions*nlevels cells. At startup, onStartup checks the parameters, and
 * createInternalNetwork then adds shapes to the network's group: a centre node and two side
 * rectangles per position, a crossline through them, and a main line from entry to entry. After
 * that, put, removeFromCell, reserve and release move cells between free, reserved and occupied.
 * They keep the contents array, the entity-to-cell map, the reserved counter and the optional
 * utilization statistic in step, and call the overridable hooks. The remaining members handle
 * parameters, default values and the small icon.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.analysis.StatisticsContinuous;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.ShapeTopLevelPresentationGroup;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.List;

/**
 * Storage over a 3D cell grid indexed by row (0 or 1, the two sides of the aisle), by position
 * along the aisle and by level; T is the entity type kept in cells.
 */
public class NetworkStorage<T extends Entity> extends Agent implements StorageAccess<T> {

/**
 * Network whose group receives the generated nodes and lines; onStartup requires it.
 */
public Network network;
public boolean refreshNetwork;
/**
 * Number of positions along the aisle; with nlevels it sizes the arrays in
 * setupPlainVariables_NetworkStorage_xjal, so it must be set before create runs.
 */
public int npositions;
public int nlevels;
/**
 * Vertical spacing per level: put raises an entity by level * levelZHeight, e.g. level 2 with
 * height 50 gives a z offset of 100.
 */
public int levelZHeight;
public ShapeRectangle aisleShape;
public boolean hideAisleShape;
/**
 * Depth of each side cell rectangle, measured outward from the aisle edge.
 */
public double positionDepth;
public ShapeRectangle entryFront;
public ShapeRectangle entryBack;
/**
 * One of DRAW_DEFAULT, DRAW_TOPLEFT or DRAW_CENTER; selects how put sets an entity's x and y
 * offsets.
 */
public int drawMode;
public boolean enableStats;
/**
 * Count of cells holding reservedMarker; reserve raises it, and release or a put into a reserved
 * cell lowers it.
 */
public int nreserved;
/**
 * Created only when enableStats is true, either at startup or through the enableStats change hook;
 * otherwise it stays null, so each use checks for null.
 */
public StatisticsContinuous statsUtilization;


/**
 * contents[row][position][level] is null for a free cell, reservedMarker for a reserved one, or
 * the stored entity.
 */
private Entity[][][] contents;

@Override
public T get( int row, int position, int level ) {
// Reserved cells read as empty here, so get returns null for both free and reserved cells;
// isReserved tells them apart.
Entity e = contents[row][position][level];
if( e == reservedMarker ) return null; 
return (T)e;
}

@Override
public void put( int row, int position, int level, T entity ) {

// A reserved cell may be filled; only a cell holding a real entity is rejected.
if( contents[row][position][level] != null && contents[row][position][level] != reservedMarker ) {
error( Messages.format( Messages.ERROR_NETSTORAGE_PUT_OCCUPIED, row, position, level ) );
}

// Filling a reserved cell uses up its reservation, so the counter drops before the marker is
// overwritten.
if( contents[row][position][level] == reservedMarker ) nreserved--;

contents[row][position][level] = entity;

double offsetZ = level * levelZHeight;

// Records the cell so that size, contains, getCellOf and remove can find the entity without
// scanning contents.
entityToCellMap.put( entity, new int[]{ row, position, level } );

// Rotation angles are read back and passed through unchanged; only the offsets are rewritten.
double da = entity.getOffsetAngle(), dav = entity.getOffsetAngleVertical();
// In the non-default modes, the x/y offset comes from the cell rectangle and the network's
// staticDrawMode.
if( drawMode != DRAW_DEFAULT ) {
ShapeRectangle node = getLocationOfCell( row, position );
double whalf = node.getWidth() / 2.0, hhalf = node.getHeight() / 2.0;
double netdx = 0, netdy = 0;
// staticDrawMode 0 spreads entities inside the cell, 2 centres them, and any other value leaves
// netdx and netdy at 0.
switch( network.staticDrawMode ) {
case 0:
// pseudo-random but stable placement derived from the entity's identity hash
int hash = System.identityHashCode( entity );
// Takes the upper 16 bits of the identity hash, made non-negative and wrapped into the cell width,
// so a given entity gets the same spot in a given cell. Example: hash 0x00050003 in a 10 by 4 cell
// gives 5 here and 3 on the next line.
netdx = Math.abs(hash >> 16) % node.getWidth();
// Takes the low 16 bits, sign-extended by the shift pair, made non-negative and wrapped into the
// cell height.
netdy = Math.abs((hash << 16) >> 16) % node.getHeight();
break;
case 2: netdx=whalf; netdy=hhalf; break;
}
// Example with staticDrawMode 2 and a 10 by 4 cell: netdx=5 and netdy=2, so DRAW_TOPLEFT gives
// offsets (-5,-2) while DRAW_CENTER gives (0,0).
if( drawMode == DRAW_TOPLEFT ) {
entity.setOffsets( - netdx, - netdy, offsetZ, da, dav );
} else {
entity.setOffsets( - netdx + whalf, - netdy + hhalf, offsetZ, da, dav );
}
} else {
// DRAW_DEFAULT keeps the entity's current x/y offsets and changes only the z offset for the level.
entity.setOffsets( entity.getOffsetX(), entity.getOffsetY(), offsetZ, da, dav );
}

// The statistic is sampled after the cell and the map are updated, so the new size is counted.
updateStats();

// The rectangle passed to the hook is the side cell of the row, not the aisle node.
onPut( entity, row, position, level, getLocationOfCell( row, position ) );
}

/**
 * Sentinel stored in reserved cells and compared by reference. It never enters entityToCellMap, so
 * size, getByIndex and getRandom never return it.
 */
private final Entity reservedMarker = new Entity();
/**
 * locations[0] and locations[2] hold the side rectangles for rows 0 and 1, and locations[1] holds
 * the aisle centre nodes. Each is indexed by position, with position 0 at the aisle end nearer
 * entryFront.
 */
private ShapeRectangle[][] locations;
/**
 * Keys are the stored entities and values are {row, position, level}; its size is the storage
 * size, and reserved cells are never in it.
 */
private HashMap<Entity, int[]> entityToCellMap;

/**
 * The four hooks are empty here. put and removeFromCell call theirs after the cell, the map and
 * the statistic are updated; reserve and release call theirs before nreserved changes, so
 * reserved() still shows the old count inside the hook.
 */
public void onPut( T entity, int row, int position, int level, ShapeRectangle rect ) { }

public void onRemove( T entity, int row, int position, int level, ShapeRectangle rect ) { }

public void onReserve( int row, int position, int level, ShapeRectangle rect ) { }

public void onRelease( int row, int position, int level, ShapeRectangle rect ) { }

@Override
public T removeFromCell( int row, int position, int level ) {
// The cast is unchecked; a reserved cell still yields the marker here and is caught by the check
// below.
T e = (T) contents[row][position][level];

if( e == null || e == reservedMarker ) {
error( Messages.format( Messages.ERROR_NETSTORAGE_REMOVE,row,position,level,e == reservedMarker ? "empty and reserved" : "empty" ) );
}

// The cell becomes free (null), not reserved.
contents[row][position][level] = null;
entityToCellMap.remove( e );

double da = e.getOffsetAngle(), dav = e.getOffsetAngleVertical();
// Offsets are zeroed, undoing both the placement and the level height that put applied; the angles
// are kept.
e.setOffsets( 0, 0, 0, da, dav );

updateStats();

onRemove( e, row, position, level, getLocationOfCell( row, position ) );

return e;
}

@Override
public void reserve( int row, int position, int level ) {
Entity e = contents[row][position][level];
// Both an occupied cell and an already reserved one are rejected; the message says which.
if( e != null ) error( Messages.format( Messages.ERROR_NETSTORAGE_RESERVE, row, position, level, e == reservedMarker ? "already reserved" : "occupied" ) );
contents[row][position][level] = reservedMarker;

onReserve( row, position, level, getLocationOfCell( row, position ) );

nreserved++;
}

@Override
public boolean isReserved( int row, int position, int level ) {
if( contents[row][position][level] == reservedMarker ) return true;
return false;
}

@Override
public ShapeRectangle getLocationOfCell( int row, int position ) {
// Row 0 maps to the side rectangles in locations[0]; any other row value maps to locations[2].
return locations[ row == 0 ? 0 : 2 ][ position ];
}

@Override
public int[] getFreeCell(boolean infront) {
// Scans position first (from 0 upward when infront, otherwise from the last position down), then
// row 0 before row 1, then levels from the bottom, and returns the first null cell. Reserved cells
// are not null and are skipped. Example with 2 positions, 1 level and only [0][0][0] taken:
// infront returns {1,0,0}, otherwise {0,1,0}.
if(infront) {
for(int position=0;position<npositions;position++) {
for(int row=0;row<2;row++) {
for(int level=0;level<nlevels;level++) {
if(contents[row][position][level]==null) return new int[]{row,position,level};
}
}
}
// null means every cell is occupied or reserved.
return null;
} else {
for(int position=npositions-1;position>=0;position--) {
for(int row=0;row<2;row++) {
for(int level=0;level<nlevels;level++) {
if(contents[row][position][level]==null) return new int[]{row,position,level};
}
}
}
return null;
}
}
/**
* Returns the number of entities in the storage
*/
@Override
public int size() {
// Reserved cells are not counted.
return entityToCellMap.size();
}
/**
* Returns the capacity of the storage.
*/
@Override
public int capacity() {
// Two rows times positions times levels, e.g. 10 positions and 1 level give 20 cells.
return 2*npositions*nlevels;
}
/**
* Releases reservation on the cell.
*/
@Override
public void release(int row,int position,int level) {
Entity e = contents[row][position][level];
// Only a reserved cell can be released; the message says whether the cell was free or occupied
// instead.
if( e != reservedMarker ) error( Messages.format( Messages.ERROR_NETSTORAGE_RELEASE,row,position,level,e == null ? "not reserved" : "occupied" ) );
contents[row][position][level] = null;

onRelease( row, position, level, getLocationOfCell( row, position ) );

nreserved--;
}

@Override
public int reserved() {
return nreserved;
}

/**
* Returns <code>true</code> if <code>entity</code> is currently inside
* the storage.
*/
@Override
public boolean contains(T entity) {
return entityToCellMap.containsKey(entity);
}
/**
* Returns 3D cell position of <code>entity</code>.
* If there is no such entity in the storage, returns <code>null</code>.
*/
@Override
public int[] getCellOf(T entity) {
int[] cell = entityToCellMap.get(entity);
if(cell == null) return null; 
// Returns a copy, so callers cannot change the stored cell array.
return new int[]{cell[0],cell[1],cell[2]};
}
@Override
public boolean hasSpace() {
// Reserved cells count as used space: 18 stored plus 2 reserved in a 20-cell storage gives false.
if(size() + reserved() < capacity()) return true; 
return false;
}
@Override
public T remove(T entity) {
// An unknown entity yields null rather than an error; a known one goes through removeFromCell, so
// its hook and statistic update apply.
int[] cell = entityToCellMap.get(entity);
if(cell==null) return null;
return removeFromCell(cell[0], cell[1], cell[2]);
}
/**
* Returns a randomly selected Entity currently inside the storage.
* Returns <code>null</code> if the storage is empty.
*/
@Override
public T getRandom() {
if(size()==0) return null;
// uniform_discr with bound size()-1 picks an index, and getByIndex resolves it by walking the map,
// so the map's iteration order decides which entity each index means.
return getByIndex(uniform_discr(size()-1));
}
/**
 * Returns information string about the storage.
 */
@Override
public String toString() {
String s = getFullName()+": NetworkStorage\n";
s+= Messages.get(Messages.NETSTORAGE_TOSTR_POSITIONS_ROW)+npositions+"\n";
s+= Messages.get(Messages.NETSTORAGE_TOSTR_LEVELS)+nlevels+"\n";
s+= Messages.get(Messages.TOSTR_CAPACITY)+capacity()+"\n";
// Mean utilization is reported only when statistics are enabled.
if(enableStats) s+= Messages.get(Messages.TOSTR_UTILIZATION)+format(statsUtilization.mean())+"\n";
s+= Messages.get(Messages.NETSTORAGE_TOSTR_RESERVED_CELLS)+ reserved() +"\n";
s+=Messages.get(Messages.TOSTR_CONTAINS)+size()+ Messages.get(Messages.NETSTORAGE_TOSTR_ENTITIES);
// Lists at most 100 entities, in map iteration order; a trailing "..." marks that more exist.
if(size()>0) {
int count=0;
for(Entity e:entityToCellMap.keySet()) {
s+="  "+e+"\n";
if(++count >= 100) break;
}
if(size()>100) s+="  ...";
return s;
} else return s;
}
@Override
public void resetStats() {
// statsUtilization exists only once enableStats has been set, at startup or through set_enableStats.
if( statsUtilization != null ) statsUtilization.reset();
}
/**
 * Adds size/capacity at the current model time to the continuous statistic; zero capacity counts
 * as utilization 0. Example: 5 of 20 cells gives 0.25. Reserved cells do not raise the value.
 */
private void updateStats() {
if( statsUtilization != null ) {
double capacity = capacity();
double utilization = capacity == 0 ? 0 : size() / capacity;
statsUtilization.add( utilization, time() );
}
}

@Override
public T getByIndex(int index) {
// Walks the map's key set linearly, so the cost grows with size; an index at or past the end
// returns null. The order follows the HashMap and may change as entities are added or removed.
if(index>=size()) return null;
int i=0;
for(Entity e:entityToCellMap.keySet()) {
if( i == index) return (T)e;
i++;
}
return null;
}


@Override
public boolean isFree( int row, int position, int level ) {
// Only a null cell is free; a reserved cell is not.
if( contents[row][position][level] == null ) return true; 
return false;
}

@Override
public ShapeRectangle getLocationInAisle(int row, int position) {
// The row is ignored; both rows at a position share the aisle centre node.
return locations[1][position];
}



/**
 * Builds the storage's graph inside the network group: one centre node per position, left and
 * right cell rectangles, a crossline joining them, and a main line from the nearer entry through
 * every centre node to the other entry. It fills locations as it goes, so it must run after that
 * array is allocated in create.
 */
private void createInternalNetwork() {

// The aisle must not overlap either entry node; the overlapping shapes are highlighted before the
// error is raised.
if( Network.rectanglesIntersect( aisleShape, entryFront ) ) {
network.highLightErrorRectangle( aisleShape );
network.highLightErrorRectangle( entryFront );
error( Messages.get( Messages.ERROR_NETSTORAGE_AISLE_INTERSECTS_ENTRY_NODE ) );
}
if( Network.rectanglesIntersect( aisleShape, entryBack ) ) {
network.highLightErrorRectangle( aisleShape );
network.highLightErrorRectangle( entryBack );
error( Messages.get( Messages.ERROR_NETSTORAGE_AISLE_INTERSECTS_ENTRY_NODE ) );
}

// Entry centres: each rectangle's centre is rotated about its top-left corner by the rectangle's
// rotation. onStartup requires the entries to be in the network group, so these are already group
// coordinates.
rotate( entryFront.getRotation(), entryFront.getX(), entryFront.getY(), entryFront.getX()+entryFront.getWidth()/2, entryFront.getY()+entryFront.getHeight()/2 );
double xentryfront = ptRotated.getX();
double yentryfront = ptRotated.getY();
rotate( entryBack.getRotation(), entryBack.getX(), entryBack.getY(), entryBack.getX()+entryBack.getWidth()/2, entryBack.getY()+entryBack.getHeight()/2 );
double xentryback = ptRotated.getX();
double yentryback = ptRotated.getY();

double w = aisleShape.getWidth();
double h = aisleShape.getHeight();

// The aisle's axis runs along its longer side through its middle; a square aisle counts as wide.
boolean wide = w >= h;

// Axis end points before rotation: for a wide 100 by 10 aisle at (0,0) they are (0,5) and (100,5).
double xaisle1 = wide ? aisleShape.getX() : aisleShape.getX()+w/2; 
double yaisle1 = wide ? aisleShape.getY()+h/2 : aisleShape.getY();
double xaisle2 = wide ? aisleShape.getX()+w : aisleShape.getX()+w/2;
double yaisle2 = wide ? aisleShape.getY()+h/2 : aisleShape.getY()+h;
double zaisle = Utils3D.getTopZ(aisleShape);


ShapeGroup group = network.networkGroup;
boolean is3D = group.getDrawMode().has3D();
// onStartup requires the aisle to be in the parent of the network group, so the aisle's points are
// shifted by the group origin into group coordinates.
double gx=group.getX(), gy=group.getY();

double rotation = aisleShape.getRotation();

// Rotates both axis ends about the aisle's top-left corner, then subtracts the group origin.
rotate( rotation, aisleShape.getX(), aisleShape.getY(), xaisle1, yaisle1 );
xaisle1 = ptRotated.getX()-gx; yaisle1 = ptRotated.getY()-gy;
rotate( rotation, aisleShape.getX(), aisleShape.getY(), xaisle2, yaisle2 );
xaisle2 = ptRotated.getX()-gx; yaisle2 = ptRotated.getY()-gy;

// Step per position along the axis; in the example with 10 positions, dx=10 and dy=0.
double dx = (xaisle2-xaisle1)/npositions;
double dy = (yaisle2-yaisle1)/npositions;

// Cell width is 99.9% of the step length (9.99 in the example), leaving a small gap between
// neighbours; the centre node is at most 2 units square.
double cellwidth = 0.999*Math.sqrt(dx*dx+dy*dy); 
double centralnodesize = Math.min( cellwidth, 2 );

double d1fx = xaisle1-xentryfront, d1fy = yaisle1-yentryfront;
double d2fx = xaisle2-xentryfront, d2fy = yaisle2-yentryfront;

// Compares squared distances from the front entry to each axis end. The nearer end decides which
// entry the main line starts from (entry1) and where position 0 goes.
boolean frontcloserto1 = d1fx*d1fx+d1fy*d1fy < d2fx*d2fx+d2fy*d2fy;

double xentry1= frontcloserto1 ? xentryfront : xentryback;
double yentry1= frontcloserto1 ? yentryfront : yentryback;
double xentry2= frontcloserto1 ? xentryback : xentryfront;
double yentry2= frontcloserto1 ? yentryback : yentryfront;

// Main line points are offsets from entry1: index 0 stays (0,0) at entry1, indices 1 to npositions
// are the cell centres, and the last index is entry2.
double[] mainDx = new double[npositions+2];
double[] mainDy = new double[npositions+2];
double[] mainDz = null;
// The z offsets stay zero, so in 3D the main line lies flat at the aisle top.
if( is3D ) mainDz = new double[npositions+2];

// Starts at the centre of the first cell, half a step in from axis end 1; (5,5) in the example.
double x = xaisle1 + dx/2;
double y = yaisle1 + dy/2;

// i runs from 1 to npositions, one pass per position, and x and y move one step at the end of each
// pass.
for( int i=1;i<npositions+2-1;i++) {

mainDx[ i ] = x-xentry1;
mainDy[ i ] = y-yentry1;



//////////////////////////////////////////////Central Node//////////////////////////
ShapeRectangle rectcenter = is3D ? Utils3D.create3DRectangle( zaisle, 0 ) : new ShapeRectangle();
// The centre node is a small square placed so that its centre is on the cell centre, then given
// the aisle's rotation.
rectcenter.setSize( centralnodesize, centralnodesize );
rotate( rotation, x, y, x-centralnodesize/2, y-centralnodesize/2 );
rectcenter.setPos( ptRotated.getX(), ptRotated.getY() );
rectcenter.setRotation( rotation );
group.add( rectcenter );


//////////////////////////////////////////////Left////////////////////////
ShapeRectangle rectleft = is3D ? Utils3D.create3DRectangle( zaisle, 0 ) : new ShapeRectangle();
//////////////////////////////////////////////Right////////////////////////
ShapeRectangle rectright = is3D ? Utils3D.create3DRectangle( zaisle, 0 ) : new ShapeRectangle();

// When the front entry is nearer axis end 1, index i-1 counts from that end and the left rectangle
// becomes row 0. Otherwise indices count from the other end and left and right swap rows. In both
// cases position 0 ends up at the front entry's end.
if( frontcloserto1 ) {
locations[0][i-1]=rectleft;
locations[1][i-1]=rectcenter;
locations[2][i-1]=rectright;
} else {
locations[0][npositions-i]=rectright;
locations[1][npositions-i]=rectcenter;
locations[2][npositions-i]=rectleft;
}
double[] crossDx = new double[3];
double[] crossDy = new double[3];
double p0x,p0y,p1x,p1y,p2x,p2y;
// Wide aisle: the side cells sit just outside the top and bottom edges, cellwidth long and
// positionDepth deep, and the crossline is vertical.
if( wide ) {

rectleft.setSize( cellwidth, positionDepth );
rectright.setSize( cellwidth, positionDepth );
rotate( rotation, x, y, x-cellwidth/2, y-positionDepth-h/2 );
rectleft.setPos( ptRotated.getX(), ptRotated.getY() );
rotate( rotation, x, y, x-cellwidth/2, y+h/2 );
rectright.setPos( ptRotated.getX(), ptRotated.getY() );

// Crossline points before rotation: 2 units past one aisle edge, the aisle centre, and 2 units
// past the opposite edge, for a total length of h+4.
p0x = x; p0y = y-h/2-2;
p1x = p0x; p1y = p0y+h/2+2;
p2x = p0x; p2y = p0y+h+4;

} else {
// Tall aisle: the same layout turned, with side cells right and left of the aisle and a horizontal
// crossline of length w+4.
rectleft.setSize( positionDepth, cellwidth );
rectright.setSize( positionDepth, cellwidth );
rotate( rotation, x, y, x+w/2, y-cellwidth/2 );
rectleft.setPos( ptRotated.getX(), ptRotated.getY() );
rotate( rotation, x, y, x-positionDepth-w/2, y-cellwidth/2 );
rectright.setPos( ptRotated.getX(), ptRotated.getY() );

p0x=x+w/2+2; p0y = y;
p1x=p0x-w/2-2; p1y = p0y;
p2x=p0x-w-4; p2y = p0y;
}
rectleft.setRotation( rotation );
rectright.setRotation( rotation );

// The first crossline point becomes the line's origin; the other two are stored as offsets from
// it, with index 0 left at (0,0).
rotate( rotation, x, y, p0x, p0y );
double crossX = ptRotated.getX(); double crossY = ptRotated.getY();
rotate( rotation, x, y, p1x, p1y );
crossDx[1] = ptRotated.getX()-crossX; crossDy[1] = ptRotated.getY()-crossY;
rotate( rotation, x, y, p2x, p2y );
crossDx[2] = ptRotated.getX()-crossX; crossDy[2] = ptRotated.getY()-crossY;

group.add( rectleft );

group.add( rectright );



/////////////////////////////////////
/////////////////////////Crossline//////////////

ShapePolyLine crossline = is3D ?
Utils3D.create3DPolyLine( true, crossX, crossY, zaisle, UtilitiesColor.black, null, 3, crossDx, crossDy, CROSS_POLY_DZ, false, 0, 1, LINE_STYLE_SOLID ) :
new ShapePolyLine( true, crossX, crossY, UtilitiesColor.black, null, 3, crossDx, crossDy, false, 1, LINE_STYLE_SOLID );

// The crossline has three points with zero z offsets, so in 3D it lies at the aisle top.
group.add( crossline );


// Moves to the next cell centre.
x+=dx;
y+=dy;
}

// The final point ends the main line at the far entry.
mainDx[npositions+2-1] = xentry2-xentry1;
mainDy[npositions+2-1] = yentry2-yentry1;

ShapePolyLine mainline = is3D ?
Utils3D.create3DPolyLine( true, xentry1, yentry1, zaisle, UtilitiesColor.black, null, npositions+2, mainDx, mainDy, mainDz, false, 0, 1, LINE_STYLE_SOLID ) :
new ShapePolyLine( true, xentry1, yentry1, UtilitiesColor.black, null, npositions+2, mainDx, mainDy, false, 1, LINE_STYLE_SOLID );
// Shapes are only added to the group here; onStartup refreshes the network afterwards when
// refreshNetwork is set.
group.add( mainline );

}


private AffineTransform xform = new AffineTransform();
private Point2D.Double ptRotated = new Point2D.Double();
/**
 * Zero z offsets for the three crossline points.
 */
private static final double[] CROSS_POLY_DZ = new double[3]; 
/**
 * Rotates (x,y) by angle radians about (xcenter,ycenter): it rotates the shared transform, applies
 * it, and rotates it back. It returns the shared ptRotated, so each caller reads the coordinates
 * before the next call.
 */
private Point2D.Double rotate(double angle, double xcenter, double ycenter, double x, double y) {
ptRotated.setLocation(x, y);
xform.rotate(angle, xcenter, ycenter);
xform.transform(ptRotated, ptRotated);
xform.rotate(-angle, xcenter, ycenter);
return ptRotated;
}

@AnyLogicInternalCodegenAPI
protected static final Font _textSize_Font = new Font("SansSerif", Font.PLAIN, 8);
@AnyLogicInternalCodegenAPI
protected static final Font _textSlash_Font = _textSize_Font;
@AnyLogicInternalCodegenAPI
protected static final Font _textCapacity_Font = _textSize_Font;

/**
 * All icon line colours are the same value.
 */
protected static final Color _line_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _line1_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _line2_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _line3_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _line4_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle1_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle2_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle3_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle4_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle5_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle6_Line_Color = new Color(0xff1b42aa,true);
protected static final Color _rectangle7_Line_Color = new Color(0xff1b42aa,true);

/**
 * Shape identifier
 */
protected static final int line = 1;
/**
 * Shape identifier
 */
protected static final int line1 = 2;
/**
 * Shape identifier
 */
protected static final int line2 = 3;
/**
 * Shape identifier
 */
protected static final int line3 = 4;
/**
 * Shape identifier
 */
protected static final int line4 = 5;
/**
 * Shape identifier
 */
protected static final int rectangle = 6;
/**
 * Shape identifier
 */
protected static final int rectangle1 = 7;
/**
 * Shape identifier
 */
protected static final int rectangle2 = 8;
/**
 * Shape identifier
 */
protected static final int rectangle3 = 9;
/**
 * Shape identifier
 */
protected static final int rectangle4 = 10;
/**
 * Shape identifier
 */
protected static final int rectangle5 = 11;
/**
 * Shape identifier
 */
protected static final int rectangle6 = 12;
/**
 * Shape identifier
 */
protected static final int rectangle7 = 13;
/**
 * Shape identifier
 */
protected static final int textSize = 14;
/**
 * Shape identifier
 */
protected static final int textSlash = 15;
/**
 * Shape identifier
 */
protected static final int textCapacity = 16;
/**
 * Shape identifier
 */
protected static final int clickSensitiveArea = 17;

@AnyLogicInternalCodegenAPI
public boolean isPublicPresentationDefined() { return false;}

/**
 * drawMode values read by put.
 */
public static final int DRAW_DEFAULT = 0, DRAW_TOPLEFT = 1, DRAW_CENTER = 2;

/**
 * The base structure is built here only when NetworkStorage is the top-level class.
 */
public NetworkStorage(Engine engine, Agent owner, AgentList<? extends NetworkStorage> collection) {
super(engine, owner, collection);
if(isTopLevelClass_xjal(NetworkStorage.class)) instantiateBaseStructure_xjal();
}
public NetworkStorage() {}
/**
 * Marks parameters as set, then assigns each one directly without the set_ methods, so no change
 * hooks run.
 */
public NetworkStorage(Network network, boolean refreshNetwork, int npositions, int nlevels, int levelZHeight, ShapeRectangle aisleShape, boolean hideAisleShape, double positionDepth, ShapeRectangle entryFront, ShapeRectangle entryBack, int drawMode, boolean enableStats) {
markParametersAreSet();
this.network = network;
this.refreshNetwork = refreshNetwork;
this.npositions = npositions;
this.nlevels = nlevels;
this.levelZHeight = levelZHeight;
this.aisleShape = aisleShape;
this.hideAisleShape = hideAisleShape;
this.positionDepth = positionDepth;
this.entryFront = entryFront;
this.entryBack = entryBack;
this.drawMode = drawMode;
this.enableStats = enableStats;
}
@Override
@AnyLogicInternalCodegenAPI
public void create() {
super.create();
// The arrays are sized here from npositions and nlevels, so later changes to those parameters do
// not resize them.
setupPlainVariables_NetworkStorage_xjal();
presentation = new ShapeTopLevelPresentationGroup(this,true,0, 0, 0, 0, new Object[0]);
// The icon group holds the 17 shape ids declared above; the getShape* switches below supply their
// geometry and style.
icon = new ShapeGroup(this,true,0, 0, 0, new Object[]{
Integer.valueOf(line),
Integer.valueOf(line1),
Integer.valueOf(line2),
Integer.valueOf(line3),
Integer.valueOf(line4),
Integer.valueOf(rectangle),
Integer.valueOf(rectangle1),
Integer.valueOf(rectangle2),
Integer.valueOf(rectangle3),
Integer.valueOf(rectangle4),
Integer.valueOf(rectangle5),
Integer.valueOf(rectangle6),
Integer.valueOf(rectangle7),
Integer.valueOf(textSize),
Integer.valueOf(textSlash),
Integer.valueOf(textCapacity),
Integer.valueOf(clickSensitiveArea)});

setupInitialConditions_xjal(NetworkStorage.class);
// onCreate runs only for the top-level class, after the initial conditions.
if(isTopLevelClass_xjal(NetworkStorage.class))onCreate();
}
@Override
@AnyLogicInternalCodegenAPI
public void start() {
super.start();
// onStartup is triggered from here only for the top-level class.
if(isTopLevelClass_xjal(NetworkStorage.class)) onStartup();
}
@Override
@AnyLogicInternalCodegenAPI
public void onStartup() {
super.onStartup();
// aisleShape is checked for null before hideAisleShape is applied to it.
if(aisleShape==null) error(Messages.get(Messages.ERROR_NETSTORAGE_NO_AISLE));
if(hideAisleShape) aisleShape.setVisible(false);
if(network==null) error(Messages.get(Messages.ERROR_NETWORK_NOT_DEFINED));
ShapeGroup group = network.networkGroup;
if(group==null) error(Messages.format(Messages.ERROR_NETENTER_NO_NETGROUP,network.getName()));


if(entryFront==null) error(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED,"entryFront"));
// Each entry must be in the network group itself, while the aisle must be in that group's parent;
// createInternalNetwork relies on this when it shifts only the aisle points.
if(entryFront.getGroup()!=group) error( Messages.format( Messages.ERROR_NETSTORAGE_ENTRY1_NOT_IN_GROUP, entryFront.getName() ) );

if(entryBack==null) error(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED,"entryBack"));
if(entryBack.getGroup()!=group) error( Messages.format( Messages.ERROR_NETSTORAGE_ENTRY2_NOT_IN_GROUP, entryBack.getName() ) );

if(aisleShape==null) error(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED,"aisleShape"));
if(aisleShape.getGroup()!=group.getGroup()) error( Messages.format( Messages.ERROR_NETSTORAGE_AISLE_NOT_IN_GROUP, aisleShape.getName() ) );

// At least one position is needed before the network is built.
if(npositions<1) error(Messages.get(Messages.ERROR_NETSTORAGE_NO_POSITIONS));
// Builds the shapes first, then refreshes the network so it picks them up, then starts statistics
// with the current size.
createInternalNetwork();
if(refreshNetwork) network.refreshNetwork();
if(enableStats) {
statsUtilization = new StatisticsContinuous();
updateStats();
}

}
@AnyLogicInternalCodegenAPI
public void setupPlainVariables_xjal() {
setupPlainVariables_NetworkStorage_xjal();
}
@AnyLogicInternalCodegenAPI
private void setupPlainVariables_NetworkStorage_xjal() {

//Plain variables

entityToCellMap = new HashMap<Entity, int[]>(); 
// Two rows, npositions positions and nlevels levels; all cells start free (null).
contents = new Entity[2][npositions][nlevels];
// Three lanes: the row 0 side, the aisle centre and the row 1 side, filled by
// createInternalNetwork.
locations = new ShapeRectangle[3][npositions];

}
@AnyLogicInternalCodegenAPI
private static final long serialVersionUID = -8598915695159946982L;
@Override
@AnyLogicInternalCodegenAPI
public void instantiateBaseStructure_xjal() {
super.instantiateBaseStructure_xjal();
setupReferences_xjal();
}





@Override
@AnyLogicInternalCodegenAPI
public void onOwnerChanged_xjal() {
super.onOwnerChanged_xjal();
setupReferences_xjal();
}

@AnyLogicInternalCodegenAPI
private void setupReferences_xjal() {
}


/**
 * Default values applied by setParametersToDefaultValues: no network, refreshNetwork true, 10
 * positions, 1 level, level height 50, no aisle, aisle hidden, depth 5, no entries, DRAW_DEFAULT
 * and statistics off.
 */
@AnyLogicInternalCodegenAPI
public Network _network_DefaultValue_xjal() {
NetworkStorage self = this;
return null;
}
/**
 * Each set_ method follows one pattern: it returns early on an unchanged value, stores the new
 * one, calls the change hook with the old value, then calls onChange().
 */
public void set_network(final Network network) {
if( network == this.network) return;
Network _oldValue_xjal = this.network;
this.network = network;
onChange_network_xjal(_oldValue_xjal);
onChange();
}

/**
 * Passes the current value, not a previous one, to the hook.
 */
void onChange_network() {
onChange_network_xjal(network);
}

@AnyLogicInternalCodegenAPI
void onChange_network_xjal(Network oldValue) {
}
@AnyLogicInternalCodegenAPI
public boolean _refreshNetwork_DefaultValue_xjal() {
NetworkStorage self = this;
return true;
}
public void set_refreshNetwork(final boolean refreshNetwork) {
if( refreshNetwork == this.refreshNetwork) return;
boolean _oldValue_xjal = this.refreshNetwork;
this.refreshNetwork = refreshNetwork;
onChange_refreshNetwork_xjal(_oldValue_xjal);
onChange();
}

void onChange_refreshNetwork() {
onChange_refreshNetwork_xjal(refreshNetwork);
}

@AnyLogicInternalCodegenAPI
void onChange_refreshNetwork_xjal(boolean oldValue) {
}
@AnyLogicInternalCodegenAPI
public int _npositions_DefaultValue_xjal() {
NetworkStorage self = this;
return 10;
}
/**
 * Only updates the field; contents and locations keep the size given in create.
 */
public void set_npositions(final int npositions) {
if( npositions == this.npositions) return;
int _oldValue_xjal = this.npositions;
this.npositions = npositions;
onChange_npositions_xjal(_oldValue_xjal);
onChange();
}

void onChange_npositions() {
onChange_npositions_xjal(npositions);
}

@AnyLogicInternalCodegenAPI
void onChange_npositions_xjal(int oldValue) {
}
@AnyLogicInternalCodegenAPI
public int _nlevels_DefaultValue_xjal() {
NetworkStorage self = this;
return 1;
}
/**
 * As with npositions, the arrays are not resized.
 */
public void set_nlevels(final int nlevels) {
if( nlevels == this.nlevels) return;
int _oldValue_xjal = this.nlevels;
this.nlevels = nlevels;
onChange_nlevels_xjal(_oldValue_xjal);
onChange();
}

void onChange_nlevels() {
onChange_nlevels_xjal(nlevels);
}

@AnyLogicInternalCodegenAPI
void onChange_nlevels_xjal(int oldValue) {
}
@AnyLogicInternalCodegenAPI
public int _levelZHeight_DefaultValue_xjal() {
NetworkStorage self = this;
return 50;
}
/**
 * Affects only entities put afterwards; stored entities keep the z offset they already have.
 */
public void set_levelZHeight(final int levelZHeight) {
if( levelZHeight == this.levelZHeight) return;
int _oldValue_xjal = this.levelZHeight;
this.levelZHeight = levelZHeight;
onChange_levelZHeight_xjal(_oldValue_xjal);
onChange();
}

void onChange_levelZHeight() {
onChange_levelZHeight_xjal(levelZHeight);
}

@AnyLogicInternalCodegenAPI
void onChange_levelZHeight_xjal(int oldValue) {
}
@AnyLogicInternalCodegenAPI
public ShapeRectangle _aisleShape_DefaultValue_xjal() {
NetworkStorage self = this;
return null;
}
public void set_aisleShape(final ShapeRectangle aisleShape) {
if( aisleShape == this.aisleShape) return;
ShapeRectangle _oldValue_xjal = this.aisleShape;
this.aisleShape = aisleShape;
onChange_aisleShape_xjal(_oldValue_xjal);
onChange();
}

void onChange_aisleShape() {
onChange_aisleShape_xjal(aisleShape);
}

@AnyLogicInternalCodegenAPI
void onChange_aisleShape_xjal(ShapeRectangle oldValue) {
}
@AnyLogicInternalCodegenAPI
public boolean _hideAisleShape_DefaultValue_xjal() {
NetworkStorage self = this;
return true;
}
public void set_hideAisleShape(final boolean hideAisleShape) {
if( hideAisleShape == this.hideAisleShape) return;
boolean _oldValue_xjal = this.hideAisleShape;
this.hideAisleShape = hideAisleShape;
onChange_hideAisleShape_xjal(_oldValue_xjal);
onChange();
}

void onChange_hideAisleShape() {
onChange_hideAisleShape_xjal(hideAisleShape);
}

@AnyLogicInternalCodegenAPI
void onChange_hideAisleShape_xjal(boolean oldValue) {
}
@AnyLogicInternalCodegenAPI
public double _positionDepth_DefaultValue_xjal() {
NetworkStorage self = this;
return 5;
}
/**
 * Read only by createInternalNetwork when the cell rectangles are built at startup.
 */
public void set_positionDepth(final double positionDepth) {
if( positionDepth == this.positionDepth) return;
double _oldValue_xjal = this.positionDepth;
this.positionDepth = positionDepth;
onChange_positionDepth_xjal(_oldValue_xjal);
onChange();
}

void onChange_positionDepth() {
onChange_positionDepth_xjal(positionDepth);
}

@AnyLogicInternalCodegenAPI
void onChange_positionDepth_xjal(double oldValue) {
}
@AnyLogicInternalCodegenAPI
public ShapeRectangle _entryFront_DefaultValue_xjal() {
NetworkStorage self = this;
return null;
}
public void set_entryFront(final ShapeRectangle entryFront) {
if( entryFront == this.entryFront) return;
ShapeRectangle _oldValue_xjal = this.entryFront;
this.entryFront = entryFront;
onChange_entryFront_xjal(_oldValue_xjal);
onChange();
}

void onChange_entryFront() {
onChange_entryFront_xjal(entryFront);
}

@AnyLogicInternalCodegenAPI
void onChange_entryFront_xjal(ShapeRectangle oldValue) {
}
@AnyLogicInternalCodegenAPI
public ShapeRectangle _entryBack_DefaultValue_xjal() {
NetworkStorage self = this;
return null;
}
public void set_entryBack(final ShapeRectangle entryBack) {
if( entryBack == this.entryBack) return;
ShapeRectangle _oldValue_xjal = this.entryBack;
this.entryBack = entryBack;
onChange_entryBack_xjal(_oldValue_xjal);
onChange();
}

void onChange_entryBack() {
onChange_entryBack_xjal(entryBack);
}

@AnyLogicInternalCodegenAPI
void onChange_entryBack_xjal(ShapeRectangle oldValue) {
}
@AnyLogicInternalCodegenAPI
public int _drawMode_DefaultValue_xjal() {
NetworkStorage self = this;
return DRAW_DEFAULT;
}
/**
 * Applies to later put calls; stored entities keep their offsets.
 */
public void set_drawMode(final int drawMode) {
if( drawMode == this.drawMode) return;
int _oldValue_xjal = this.drawMode;
this.drawMode = drawMode;
onChange_drawMode_xjal(_oldValue_xjal);
onChange();
}

void onChange_drawMode() {
onChange_drawMode_xjal(drawMode);
}

@AnyLogicInternalCodegenAPI
void onChange_drawMode_xjal(int oldValue) {
}
@AnyLogicInternalCodegenAPI
public boolean _enableStats_DefaultValue_xjal() {
NetworkStorage self = this;
return false;
}
public void set_enableStats(final boolean enableStats) {
if( enableStats == this.enableStats) return;
boolean _oldValue_xjal = this.enableStats;
this.enableStats = enableStats;
onChange_enableStats_xjal(_oldValue_xjal);
onChange();
}

void onChange_enableStats() {
onChange_enableStats_xjal(enableStats);
}

@AnyLogicInternalCodegenAPI
void onChange_enableStats_xjal(boolean oldValue) {
// Turning statistics on creates and seeds the statistic once. Turning them off leaves an existing
// statistic in place, and updateStats keeps adding to it.
if( enableStats && statsUtilization == null ) {
statsUtilization = new StatisticsContinuous();
updateStats();
}
}


@Override public AgentList<? extends NetworkStorage> getPopulation() {
return (AgentList<? extends NetworkStorage>)super.getPopulation();
}

@Override public List<? extends NetworkStorage> agentsInRange(double distance) {
return (List<? extends NetworkStorage>)super.agentsInRange(distance);
}

/**
 * Writes each parameter field straight from its default, without change hooks.
 */
@Override public void setParametersToDefaultValues() {
super.setParametersToDefaultValues();
network = _network_DefaultValue_xjal();
refreshNetwork = _refreshNetwork_DefaultValue_xjal();
npositions = _npositions_DefaultValue_xjal();
nlevels = _nlevels_DefaultValue_xjal();
levelZHeight = _levelZHeight_DefaultValue_xjal();
aisleShape = _aisleShape_DefaultValue_xjal();
hideAisleShape = _hideAisleShape_DefaultValue_xjal();
positionDepth = _positionDepth_DefaultValue_xjal();
entryFront = _entryFront_DefaultValue_xjal();
entryBack = _entryBack_DefaultValue_xjal();
drawMode = _drawMode_DefaultValue_xjal();
enableStats = _enableStats_DefaultValue_xjal();
}
/**
 * Sets a parameter by name: with _callOnChange_xjal the set_ method and its hook run, otherwise
 * the field is written directly. Numbers go through Number, so 2.7 for npositions becomes 2, and
 * booleans are unboxed. Returns true for a known name; otherwise the superclass handles it.
 */
@Override public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
if("network".equals(_name_xjal)) {
if(_callOnChange_xjal) set_network((Network)_value_xjal);
else network = (Network)_value_xjal;
return true;
}
if("refreshNetwork".equals(_name_xjal)) {
if(_callOnChange_xjal) set_refreshNetwork((Boolean)_value_xjal);
else refreshNetwork = (Boolean)_value_xjal;
return true;
}
if("npositions".equals(_name_xjal)) {
if(_callOnChange_xjal) set_npositions(((Number)_value_xjal).intValue());
else npositions = ((Number)_value_xjal).intValue();
return true;
}
if("nlevels".equals(_name_xjal)) {
if(_callOnChange_xjal) set_nlevels(((Number)_value_xjal).intValue());
else nlevels = ((Number)_value_xjal).intValue();
return true;
}
if("levelZHeight".equals(_name_xjal)) {
if(_callOnChange_xjal) set_levelZHeight(((Number)_value_xjal).intValue());
else levelZHeight = ((Number)_value_xjal).intValue();
return true;
}
if("aisleShape".equals(_name_xjal)) {
if(_callOnChange_xjal) set_aisleShape((ShapeRectangle)_value_xjal);
else aisleShape = (ShapeRectangle)_value_xjal;
return true;
}
if("hideAisleShape".equals(_name_xjal)) {
if(_callOnChange_xjal) set_hideAisleShape((Boolean)_value_xjal);
else hideAisleShape = (Boolean)_value_xjal;
return true;
}
if("positionDepth".equals(_name_xjal)) {
if(_callOnChange_xjal) set_positionDepth(((Number)_value_xjal).doubleValue());
else positionDepth = ((Number)_value_xjal).doubleValue();
return true;
}
if("entryFront".equals(_name_xjal)) {
if(_callOnChange_xjal) set_entryFront((ShapeRectangle)_value_xjal);
else entryFront = (ShapeRectangle)_value_xjal;
return true;
}
if("entryBack".equals(_name_xjal)) {
if(_callOnChange_xjal) set_entryBack((ShapeRectangle)_value_xjal);
else entryBack = (ShapeRectangle)_value_xjal;
return true;
}
if("drawMode".equals(_name_xjal)) {
if(_callOnChange_xjal) set_drawMode(((Number)_value_xjal).intValue());
else drawMode = ((Number)_value_xjal).intValue();
return true;
}
if("enableStats".equals(_name_xjal)) {
if(_callOnChange_xjal) set_enableStats((Boolean)_value_xjal);
else enableStats = (Boolean)_value_xjal;
return true;
}
return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
}




/**
 * Looks the shape up in presentation, then in icon, then in the superclass; any exception gives
 * null.
 */
@Override @AnyLogicInternalCodegenAPI public String getNameOfShape_xjal(Object _shape) {
try {
if(_shape==null) return null;
String _name_xjal = checkNameOfShape_xjal(_shape,presentation,"presentation");
if(_name_xjal!=null) return _name_xjal;
_name_xjal = checkNameOfShape_xjal(_shape,icon,"icon");
if(_name_xjal!=null) return _name_xjal;
} catch(Exception e) {
return null;
}
return super.getNameOfShape_xjal(_shape);
}

@AnyLogicInternalCodegenAPI protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;
/**
 * One past the highest shape id, clickSensitiveArea = 17.
 */
@AnyLogicInternalCodegenAPI protected static final int _SHAPE_NEXT_ID_xjal = 18;
/**
 * Ids that getPersistentShape maps to presentation and icon.
 */
@AnyLogicInternalCodegenAPI
protected static final int _presentation = 0;
@AnyLogicInternalCodegenAPI
protected static final int _icon = -1;
ShapeTopLevelPresentationGroup presentation;
ShapeGroup icon;
@AnyLogicInternalCodegenAPI
private void drawModelElements_Parameters_xjal( Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass ) {
// Draws the drawMode parameter at (350,500) unless only public elements are drawn.
if( !_publicOnly ) {
drawParameter(_panel,_g,350,500,10,0,"drawMode",drawMode, /*_storedValue_xjal_*/ NetworkStorage.DRAW_DEFAULT);
}
}
@Override @AnyLogicInternalCodegenAPI public void drawModelElements(final Panel _panel, final Graphics2D _g, final boolean _publicOnly, final boolean _isSuperClass ) {
super.drawModelElements(_panel,_g,_publicOnly,true);
drawModelElements_Parameters_xjal(_panel, _g, _publicOnly, _isSuperClass);
}
@AnyLogicInternalCodegenAPI private boolean onClickModelAt_Parameters_xjal( Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass ) {
// A click on the spot where drawMode is drawn opens an inspect window for it.
if( !_publicOnly && modelElementContains(_x, _y, 350, 500) ) {
_panel.addInspect( 350, 500, this, "drawMode" );
return true;
}
return false;
}
@Override @AnyLogicInternalCodegenAPI public boolean onClickModelAt( final Panel _panel, double _x, double _y, final int _clickCount, final boolean _publicOnly, final boolean _isSuperClass ) {
// Own elements are checked first; only unhandled clicks reach the superclass.
if(onClickModelAt_Parameters_xjal(_panel,_x,_y,_clickCount,_publicOnly,_isSuperClass)) return true;
return super.onClickModelAt(_panel,_x,_y,_clickCount,_publicOnly,true);
}
@Override @AnyLogicInternalCodegenAPI public Object getPersistentShape(int _shape) {
switch( _shape ) {
case _icon: return icon;
case _presentation: return presentation;
default: return super.getPersistentShape(_shape);
}
}
@Override  @AnyLogicInternalCodegenAPI public boolean onShapeClick(final int _shape, final int _shapeIndex, double _x, double _y) {
switch(_shape) {
// Clicks on the sensitive area are consumed with no further action.
case clickSensitiveArea: return true;
}
return super.onShapeClick(_shape,_shapeIndex,_x,_y);
}
@Override @AnyLogicInternalCodegenAPI public String getNameOfShape(final int _shape) {
switch(_shape) {
case line: return "line";
case line1: return "line1";
case line2: return "line2";
case line3: return "line3";
case line4: return "line4";
case rectangle: return "rectangle";
case rectangle1: return "rectangle1";
case rectangle2: return "rectangle2";
case rectangle3: return "rectangle3";
case rectangle4: return "rectangle4";
case rectangle5: return "rectangle5";
case rectangle6: return "rectangle6";
case rectangle7: return "rectangle7";
case textSize: return "textSize";
case textSlash: return "textSlash";
case textCapacity: return "textCapacity";
case clickSensitiveArea: return "clickSensitiveArea";
}
return super.getNameOfShape(_shape);
}

/**
 * Lines are SHAPE_LINE, the eight 4x4 squares SHAPE_RECTANGLE, the three texts SHAPE_TEXT, and the
 * click area a rounded rectangle.
 */
@Override @AnyLogicInternalCodegenAPI public ShapeType getShapeType(final int _shape) {
switch(_shape) {
case line: return SHAPE_LINE;
case line1: return SHAPE_LINE;
case line2: return SHAPE_LINE;
case line3: return SHAPE_LINE;
case line4: return SHAPE_LINE;
case rectangle: return SHAPE_RECTANGLE;
case rectangle1: return SHAPE_RECTANGLE;
case rectangle2: return SHAPE_RECTANGLE;
case rectangle3: return SHAPE_RECTANGLE;
case rectangle4: return SHAPE_RECTANGLE;
case rectangle5: return SHAPE_RECTANGLE;
case rectangle6: return SHAPE_RECTANGLE;
case rectangle7: return SHAPE_RECTANGLE;
case textSize: return SHAPE_TEXT;
case textSlash: return SHAPE_TEXT;
case textCapacity: return SHAPE_TEXT;
case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
}
return super.getShapeType(_shape);
}

/**
 * Icon layout: a 30-long base line at (50,50), four 6-high posts at x 56 to 74 from y 47, two rows
 * of 4x4 squares at y 53 and 43, and the count and capacity texts at y 33.
 */
@Override @AnyLogicInternalCodegenAPI public double getShapeX(final int _shape, final int _shapeIndex) {
switch(_shape) {
case line: return (double)50;
case line1: return (double)56;
case line2: return (double)62;
case line3: return (double)68;
case line4: return (double)74;
case rectangle: return (double)54;
case rectangle1: return (double)60;
case rectangle2: return (double)66;
case rectangle3: return (double)72;
case rectangle4: return (double)66;
case rectangle5: return (double)72;
case rectangle6: return (double)60;
case rectangle7: return (double)54;
case textSize: return (double)62;
case textSlash: return (double)65;
case textCapacity: return (double)68;
case clickSensitiveArea: return (double)50;
}
return super.getShapeX(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public double getShapeY(final int _shape, final int _shapeIndex) {
switch(_shape) {
case line: return (double)50;
case line1: return (double)47;
case line2: return (double)47;
case line3: return (double)47;
case line4: return (double)47;
case rectangle: return (double)53;
case rectangle1: return (double)53;
case rectangle2: return (double)53;
case rectangle3: return (double)53;
case rectangle4: return (double)43;
case rectangle5: return (double)43;
case rectangle6: return (double)43;
case rectangle7: return (double)43;
case textSize: return (double)33;
case textSlash: return (double)33;
case textCapacity: return (double)33;
case clickSensitiveArea: return (double)42;
}
return super.getShapeY(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public Color getShapeLineColor(final int _shape, final int _shapeIndex) {
switch(_shape) {
case line: return _line_Line_Color;
case line1: return _line1_Line_Color;
case line2: return _line2_Line_Color;
case line3: return _line3_Line_Color;
case line4: return _line4_Line_Color;
case rectangle: return _rectangle_Line_Color;
case rectangle1: return _rectangle1_Line_Color;
case rectangle2: return _rectangle2_Line_Color;
case rectangle3: return _rectangle3_Line_Color;
case rectangle4: return _rectangle4_Line_Color;
case rectangle5: return _rectangle5_Line_Color;
case rectangle6: return _rectangle6_Line_Color;
case rectangle7: return _rectangle7_Line_Color;
// The click area has no outline.
case clickSensitiveArea: return null;
}
return super.getShapeLineColor(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public Color getShapeFillColor(final int _shape, final int _shapeIndex) {
switch(_shape) {
case rectangle: return UtilitiesColor.lightSkyBlue;
case rectangle1: return UtilitiesColor.lightSkyBlue;
case rectangle2: return UtilitiesColor.lightSkyBlue;
case rectangle3: return UtilitiesColor.lightSkyBlue;
case rectangle4: return UtilitiesColor.lightSkyBlue;
case rectangle5: return UtilitiesColor.lightSkyBlue;
case rectangle6: return UtilitiesColor.lightSkyBlue;
case rectangle7: return UtilitiesColor.lightSkyBlue;
case textSize: return UtilitiesColor.green;
case textSlash: return UtilitiesColor.black;
case textCapacity: return UtilitiesColor.saddleBrown;
}
return super.getShapeFillColor(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public LineStyle getShapeLineStyle(final int _shape, final int _shapeIndex) {
switch(_shape) {
case line: return LINE_STYLE_SOLID;
case line1: return LINE_STYLE_SOLID;
case line2: return LINE_STYLE_SOLID;
case line3: return LINE_STYLE_SOLID;
case line4: return LINE_STYLE_SOLID;
case rectangle: return LINE_STYLE_SOLID;
case rectangle1: return LINE_STYLE_SOLID;
case rectangle2: return LINE_STYLE_SOLID;
case rectangle3: return LINE_STYLE_SOLID;
case rectangle4: return LINE_STYLE_SOLID;
case rectangle5: return LINE_STYLE_SOLID;
case rectangle6: return LINE_STYLE_SOLID;
case rectangle7: return LINE_STYLE_SOLID;
case clickSensitiveArea: return LINE_STYLE_SOLID;
}
return super.getShapeLineStyle(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public double getShapeLineDx(final int _shape, final int _shapeIndex) {
switch(_shape) {
// Each line is a single offset from its start: the base line is horizontal and the posts are
// vertical.
case line: return (double)30;
case line1: return (double)0;
case line2: return (double)0;
case line3: return (double)0;
case line4: return (double)0;
default: break;
}
return super.getShapeLineDx(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public double getShapeLineDy(final int _shape, final int _shapeIndex) {
switch(_shape) {
case line: return (double)0;
case line1: return (double)6;
case line2: return (double)6;
case line3: return (double)6;
case line4: return (double)6;
default: break;
}
return super.getShapeLineDy(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public double getShapeWidth(final int _shape, final int _shapeIndex) {
switch(_shape) {
case rectangle: return (double)4;
case rectangle1: return (double)4;
case rectangle2: return (double)4;
case rectangle3: return (double)4;
case rectangle4: return (double)4;
case rectangle5: return (double)4;
case rectangle6: return (double)4;
case rectangle7: return (double)4;
// The click area is 30 by 16 with corner radius 5, placed at (50,42).
case clickSensitiveArea: return (double)30;
default: break;
}
return super.getShapeWidth(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public double getShapeHeight(final int _shape, final int _shapeIndex) {
switch(_shape) {
case rectangle: return (double)4;
case rectangle1: return (double)4;
case rectangle2: return (double)4;
case rectangle3: return (double)4;
case rectangle4: return (double)4;
case rectangle5: return (double)4;
case rectangle6: return (double)4;
case rectangle7: return (double)4;
case clickSensitiveArea: return (double)16;
default: break;
}
return super.getShapeHeight(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public double getShapeRadiusX(final int _shape, final int _shapeIndex) {
switch(_shape) {
case clickSensitiveArea: return (double)5;
default: break;
}
return super.getShapeRadiusX(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public double getShapeRadiusY(final int _shape, final int _shapeIndex) {
switch(_shape) {
case clickSensitiveArea: return (double)5;
default: break;
}
return super.getShapeRadiusY(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public Object getShapeText(final int _shape, final int _shapeIndex) {
switch(_shape) {
// Shows the stored count, with the reserved count in brackets when any cell is reserved, e.g. "3
// [2]"; together with the slash and capacity it reads "3 [2]/20".
case textSize: return nreserved > 0 ? size()+" ["+nreserved+"]" : Integer.valueOf(size());
case textSlash: return "/";
case textCapacity: return capacity();
default: break;
}
return super.getShapeText(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public Font getShapeFont(final int _shape, final int _shapeIndex) {
switch(_shape) {
case textSize: return _textSize_Font;
case textSlash: return _textSlash_Font;
case textCapacity: return _textCapacity_Font;
default: break;
}
return super.getShapeFont(_shape,_shapeIndex);
}

@Override @AnyLogicInternalCodegenAPI public TextAlignment getShapeTextAlignment(final int _shape, final int _shapeIndex) {
switch(_shape) {
// The right-aligned count, the centred slash and the left-aligned capacity meet around x 65.
case textSize: return ALIGNMENT_RIGHT;
case textSlash: return ALIGNMENT_CENTER;
case textCapacity: return ALIGNMENT_LEFT;
default: break;
}
return super.getShapeTextAlignment(_shape,_shapeIndex);
}

}
