package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.Utilities;

/** 
 * An input port of an activity block in a Process. 
 * An input port has a name and defines an activity block variable where entities can be received. 
 * Input port receives entities from a connected output port of one or more other activity blocks.
 */
public class InPort extends EnterpriseLibraryPort{
	private static final long serialVersionUID = 7079047601344881560L;
	
	public InPort(Agent ao){
		super(ao);
	}
	
	/**
	 * Takes an entity from the ready output port of the other block(s) to which this input port and its container block are connected, and returns this Entity.
	 * @return the entity this input port receives.
	 */
	public Entity getEntity() {
		if (connectedports == null) return null;
		// A single port is asked directly, without checking its ready flag.
		if (connectedports.length == 1) {
			Entity e = ((OutPort) connectedports[0]).getEntity();
			if (e != null) {
				// Only entities actually received are counted.
				count++;
			}
			return e;
		} else {
			// Connections may have changed, so an out-of-range index restarts the round-robin at
			// the first port.
			if (rrindex >= connectedports.length) rrindex = 0;

			int i = rrindex;
			do {
				OutPort op = (OutPort) connectedports[i];
				if (op.ready) {
					Entity e = op.getEntity();
					if (e != null) {
						// The next search starts after the port that just supplied an entity, so
						// ports take turns; with three ports, taking from index 2 sets rrindex to
						// 0.
						rrindex = (i + 1) % connectedports.length;
						count++;
						return e;
					}
				}
				i = (i + 1) % connectedports.length;
			} while (i != rrindex);
		}
		// Null when no connected port yields an entity.
		return null;
	}
	
	/**
	 * returns true if there is at least one OutputPort among ports, connected to a given InputPort that is ready to provide an entity.
	 * @return true or false
	 */
	public boolean isEntityReady() {
		if(this.connectedports == null) return false;
		for(EnterpriseLibraryPort p:connectedports)
			if(((OutPort) p).ready) return true;
		return false;
	}

	protected void entityIsReady() {
		getAgent().onChange();
	}

	/**
	 * Returns total number of entities this port has received.
	 * @return the total number of entities this input port has received.
	 */
	public int count() {
		return count;
	}
	
	public String toString(){
		String s = Utilities.format(count);
		if(isEntityReady()) s = s + Messages.get(Messages.INPORT_TOSTR_READY);
		return s;
	}
	
	@Override
	public void receive(Object p) {
		if (!(p instanceof OutPort)) error("InPort can only be connected to an OutPort");
		super.receive(p);
	}
	
	
	private int rrindex = 0;
		
	int count;
}
