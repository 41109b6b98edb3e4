/*
 * Picks an entity out of a storage cell and carries it to a destination node by chaining nine
 * embedded blocks: four SelectOutput switches plus seize, delay, attach, move and release blocks.
 * When an entity enters, the overridable storage, resources and delay callbacks are evaluated once
 * and cached in a per-entity Parameters record kept in entityToParamsMap, and every later stage
 * reads that record instead of calling the callbacks again. The useResources and useDelay flags
 * decide at each switch whether the entity skips seizing, delaying, attaching and releasing, while
 * moveAllTheWay chooses where resources are sent. The entity leaves the storage when it starts
 * moving, and its record is dropped as it leaves through either exit. The rest draws the block's
 * icon and answers name, inspection and lifecycle queries for the embedded blocks.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.ShapeTopLevelPresentationGroup;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>Block for picking an entity from a storage cell: needSeize-&gt;[seize]-&gt;[delay]-&gt;[attach]-&gt;move to destination-&gt;[release].</p>
 * 
 * <p>Field {@link #storage} returns {@link StorageAccess} of the storage the entity is picked from.
 * The cell of the entity is looked up in this storage when the entity enters the block, and the entity is removed
 * from the storage when it starts moving to the destination.</p> 
 * 
 * <p>Field {@link #destination} defines the node the entity is moved to after picking.</p>
 * 
 * <p>Parameter {@link #useResources} defines whether block will seize resources. If resources are used, field {@link #resources resources}
 * returns the resource pools that are seized, attached to the entity and released at the end.</p>
 * 
 * <p>Parameter {@link #useDelay} defines whether block will wait some additional time at the cell. Delay time is specified with {@link #delayTime delayTime} field.</p>
 * 
 * @param <T> {@link Entity} type handled by this block.
 */
public class NetworkStoragePick<T extends Entity> extends Agent {

	//Simulation flow control options

	/**
	 * Defines whether block will seize resources. <br>
	 *
	 * <p>
	 * If true, resources returned by {@link #resources resources} are seized, attached to the entity
	 * and released after the entity reaches its destination.
	 * </p>
	 */
	public boolean useResources;

	/**
	 * Defines whether released resources return home. The value is passed to the release block.
	 */
	public boolean resourcesGoHome;
	/**
	 * Defines whether block will wait some additional time after seize of resources.
	 * <br> <br>
	 *
	 * Delay time is specified with {@link #delayTime delayTime} field.
	 */
	public boolean useDelay;

	/**
	 * If true, resources are sent to the network location of the entity itself.
	 * Otherwise they are sent to the location in the aisle near the entity's cell, and the entity
	 * is placed to that location before resources are attached.
	 */
	public boolean moveAllTheWay;



	/**
	 * Returns the destination node the entity is moved to after picking.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 * @return destination node
	 */
	public ShapeRectangle destination(T agent) {
		// Default gives null; moveToDest passes whatever this returns straight on as its
		// destination node, so a working block overrides this.
		return null;
	}


	/**
	 * Returns the storage the entity is picked from. An error is reported if it returns null
	 * or if the entity is not found in the storage.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 * @return storage containing the entity
	 */
	public StorageAccess<T> storage(T agent) {
		// Default gives null, which evaluateParameters reports as an error when the first entity
		// enters, so a working block overrides this.
		return null;
	}

	/**
	 * Returns array of resource pools used to seize, attach and release resources for the entity.
	 * Evaluated only if {@link #useResources} is true.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 * @return array of resource pools
	 */
	@SuppressWarnings("rawtypes")
	public NetworkResourcePool[] resources(T agent) {
		// Called once per entity from evaluateParameters; the returned array is cached and reused
		// unchanged by seize, attach and release, so all three stages work on the same pools.
		return null;
	}

	/**
	 * Returns delay time value for given entity located in given cell.
	 * Evaluated only if {@link #useDelay} is true.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 * @return delay time
	 */
	@SuppressWarnings("rawtypes")
	public double delayTime(T agent, StorageAccess storage, int row, int position, int level) {
		// Draws a fresh triangular sample on each call, so each entity gets its own value; it is
		// drawn once at entry and cached, not at the moment the delay starts.
		return triangular(0.5, 1.0, 1.5);
	}




	/**
	 * Method that is called when entity enters {@code NetworkStoragePick} block.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 */
	public void onEnter(T agent) {}


	/**
	 * Method that is called when entity exits the seize block, i.e. when needed resources have arrived.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 * @param storage storage the entity is picked from
	 * @param row row of cell from which entity was taken
	 * @param position column of position from which entity was taken
	 * @param level level of cell from which entity was taken
	 */
	@SuppressWarnings("rawtypes")
	public void onResourcesArrived(T agent, StorageAccess storage, int row, int position, int level) {}


	/**
	 * Method that is called when entity enters the delay.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 * @param delayTime delay time
	 * @param storage storage the entity is picked from
	 * @param row row of cell from which entity was taken
	 * @param position column of position from which entity was taken
	 * @param level level of cell from which entity was taken
	 */
	@SuppressWarnings("rawtypes")
	public void onDelayStarts(T agent, double delayTime, StorageAccess storage, int row, int position, int level) {}


	/**
	 * Method that is called when entity exits the delay.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 */
	public void onDelayEnds(T agent) {}



	/**
	 * Method that is called when entity leaves the block.
	 *
	 * @param agent entity that passed through {@link NetworkStoragePick} block
	 */
	public void onExit(T agent) {}


	/**
	 * Default of useResources is false, applied by setParametersToDefaultValues.
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _useResources_DefaultValue_xjal() {
		return false;
	}

	/**
	 * An equal value returns early, so neither callback fires. Otherwise the field is written
	 * first, then the change hook receives the old value, then onChange runs; switching false to
	 * true passes false to the hook while the field already reads true.
	 */
	public void set_useResources(boolean useResources) {
		if(useResources == this.useResources) {
			return;
		}
		boolean _oldValue_xjal = this.useResources;
		this.useResources = useResources;
		onChange_useResources_xjal(_oldValue_xjal);
		onChange();
	}

	/**
	 * Passes the current field value as the old value, so here old and new are equal.
	 */
	void onChange_useResources() {
		onChange_useResources_xjal(useResources);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_useResources_xjal(boolean oldValue) {}

	/**
	 * Default of resourcesGoHome is true, applied by setParametersToDefaultValues.
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _resourcesGoHome_DefaultValue_xjal() {
		return true;
	}

	/**
	 * Only this setter and setParameter with the call-on-change flag reach the hook that forwards
	 * the value to the release block.
	 */
	public void set_resourcesGoHome(boolean resourcesGoHome) {
		if(resourcesGoHome == this.resourcesGoHome) {
			return;
		}
		boolean _oldValue_xjal = this.resourcesGoHome;
		this.resourcesGoHome = resourcesGoHome;
		onChange_resourcesGoHome_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_resourcesGoHome() {
		onChange_resourcesGoHome_xjal(resourcesGoHome);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_resourcesGoHome_xjal(boolean oldValue) {
		// The release block copies movingGoHome only once in setupParameters_release_xjal, so
		// later changes must be pushed here or release keeps the value it had at creation.
		release.set_movingGoHome(resourcesGoHome);
	}

	/**
	 * Default of useDelay is false, applied by setParametersToDefaultValues.
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _useDelay_DefaultValue_xjal() {
		return false;
	}

	/**
	 * needDelay reads useDelay as each entity arrives, so an entity already past that switch is
	 * not affected by a change made here.
	 */
	public void set_useDelay(boolean useDelay) {
		if(useDelay == this.useDelay) {
			return;
		}
		boolean _oldValue_xjal = this.useDelay;
		this.useDelay = useDelay;
		onChange_useDelay_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_useDelay() {
		onChange_useDelay_xjal(useDelay);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_useDelay_xjal(boolean oldValue) {}

	/**
	 * Default of moveAllTheWay is true, applied by setParametersToDefaultValues.
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _moveAllTheWay_DefaultValue_xjal() {
		return true;
	}

	/**
	 * moveAllTheWay is read by the seize destination and by needAttach's enter hook at the moment
	 * each entity reaches them, not cached per entity.
	 */
	public void set_moveAllTheWay(boolean moveAllTheWay) {
		if(moveAllTheWay == this.moveAllTheWay) {
			return;
		}
		boolean _oldValue_xjal = this.moveAllTheWay;
		this.moveAllTheWay = moveAllTheWay;
		onChange_moveAllTheWay_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_moveAllTheWay() {
		onChange_moveAllTheWay_xjal(moveAllTheWay);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_moveAllTheWay_xjal(boolean oldValue) {}


	/**
	 * Stores the four flags directly after marking parameters as set; no setter or change hook
	 * runs, and the embedded blocks are not built by this constructor.
	 */
	public NetworkStoragePick(
		boolean useResources,
		boolean resourcesGoHome,
		boolean useDelay,
		boolean moveAllTheWay)
	{
		markParametersAreSet();
		this.useResources = useResources;
		this.resourcesGoHome = resourcesGoHome;
		this.useDelay = useDelay;
		this.moveAllTheWay = moveAllTheWay;
	}


	/**
	 * The defaults give a block with no resources, no delay and resources sent all the way to the
	 * entity: false, true, false, true.
	 */
	@Override
	public void setParametersToDefaultValues() 
	{
		super.setParametersToDefaultValues();
		useResources = _useResources_DefaultValue_xjal();
		resourcesGoHome = _resourcesGoHome_DefaultValue_xjal();
		useDelay = _useDelay_DefaultValue_xjal();
		moveAllTheWay = _moveAllTheWay_DefaultValue_xjal();
	}

	@AnyLogicInternalCodegenAPI
	protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;


	/**
	 * Recognises the four flag names and returns true for them; other names go to the superclass.
	 * With the call-on-change flag the setter runs with its early return and hooks, otherwise the
	 * field is written directly, so resourcesGoHome then does not reach the release block. The
	 * cast unboxes, so a null value throws NullPointerException and a non-Boolean throws
	 * ClassCastException.
	 */
	@Override
	public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) 
	{
		if("useResources".equals(_name_xjal))
		{
			if(_callOnChange_xjal)
			{
				set_useResources((Boolean)_value_xjal);
			}
			else
			{
				useResources = (Boolean)_value_xjal;
			}
			return true;
		}
		if("resourcesGoHome".equals(_name_xjal))
		{
			if(_callOnChange_xjal)
			{
				set_resourcesGoHome((Boolean)_value_xjal);
			}
			else
			{
				resourcesGoHome = (Boolean)_value_xjal;
			}
			return true;
		}
		if("useDelay".equals(_name_xjal))
		{
			if(_callOnChange_xjal)
			{
				set_useDelay((Boolean)_value_xjal);
			}
			else
			{
				useDelay = (Boolean)_value_xjal;
			}
			return true;
		}
		if("moveAllTheWay".equals(_name_xjal))
		{
			if(_callOnChange_xjal)
			{
				set_moveAllTheWay((Boolean)_value_xjal);
			}
			else
			{
				moveAllTheWay = (Boolean)_value_xjal;
			}
			return true;
		}
		return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
	}

	/**
	 * Matches by reference against the nine embedded blocks; anything else falls to the
	 * superclass.
	 */
	@Override
	public String getNameOf(Agent ao) 
	{
		if(ao == release)
		{
			return "release";
		}
		if(ao == needRelease)
		{
			return "needRelease";
		}
		if(ao == moveToDest)
		{
			return "moveToDest";
		}
		if(ao == seize)
		{
			return "seize";
		}
		if(ao == needSeize)
		{
			return "needSeize";
		}
		if(ao == delay)
		{
			return "delay";
		}
		if(ao == needDelay)
		{
			return "needDelay";
		}
		if(ao == needAttach)
		{
			return "needAttach";
		}
		if(ao == attach)
		{
			return "attach";
		}
		return super.getNameOf(ao);
	}

	@Override
	public String getNameOf(AgentList<?> aolist) 
	{
		return super.getNameOf(aolist);
	}

	/**
	 * Each instantiate method follows this pattern: an anonymous subclass whose callbacks forward
	 * to private methods of this block, passing the embedded block as self.
	 */
	protected NetworkRelease<T> instantiate_release_xjal() 
	{
		NetworkRelease<T> _result_xjal = new NetworkRelease<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401374L;

			@Override
			public NetworkResourcePool[] resources(T agent) 
			{
				return _release_resources_xjal(this, agent);
			}

			@Override
			public void onExit(T agent) 
			{
				_release_onExit_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	/**
	 * movingGoHome is copied from resourcesGoHome once, before release is created; later changes
	 * arrive through onChange_resourcesGoHome_xjal.
	 */
	private void setupParameters_release_xjal(NetworkRelease<T> self) 
	{
		self.releaseAll = self._releaseAll_DefaultValue_xjal();
		self.movingGoHome = resourcesGoHome;
	}

	private void create_release_xjal(NetworkRelease<T> self) 
	{
		self.create();
	}

	/**
	 * Final switch: when the condition is true the entity takes outT, which is mapped to the outer
	 * out port, skipping release.
	 */
	protected SelectOutput<T> instantiate_needRelease_xjal() 
	{
		SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401374L;

			@Override
			public boolean condition(T agent) 
			{
				return _needRelease_condition_xjal(this, agent);
			}

			@Override
			public void onExitTrue(T agent) 
			{
				_needRelease_onExitTrue_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_needRelease_xjal(SelectOutput<T> self) 
	{
		// A non-probabilistic switch, so the branch comes from the boolean condition callback.
		self.conditionIsProbabilistic = false;
	}

	private void create_needRelease_xjal(SelectOutput<T> self) 
	{
		self.create();
	}

	/**
	 * Moves the entity over the network to the node given by destination and removes it from the
	 * storage on entry.
	 */
	protected NetworkMoveTo<T> instantiate_moveToDest_xjal() 
	{
		NetworkMoveTo<T> _result_xjal = new NetworkMoveTo<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401370L;

			@Override
			public ShapeRectangle destinationNode(T agent) 
			{
				return _moveToDest_destinationNode_xjal(this, agent);
			}

			@Override
			public void onEnter(T agent) 
			{
				_moveToDest_onEnter_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_moveToDest_xjal(NetworkMoveTo<T> self) 
	{
		self.destinationIsNode = self._destinationIsNode_DefaultValue_xjal();
	}

	private void create_moveToDest_xjal(NetworkMoveTo<T> self) 
	{
		self.create();
	}

	/**
	 * Seizes the cached pools and sends them to the node chosen by _seize_destinationNode_xjal;
	 * its exit fires onResourcesArrived.
	 */
	protected NetworkSeize<T> instantiate_seize_xjal() 
	{
		NetworkSeize<T> _result_xjal = new NetworkSeize<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401370L;

			@Override
			public NetworkResourcePool[] resources(T agent) 
			{
				return _seize_resources_xjal(this, agent);
			}

			@Override
			public void onExit(T agent) 
			{
				_seize_onExit_xjal(this, agent);
			}

			@Override
			public ShapeRectangle destinationNode(T agent) 
			{
				return _seize_destinationNode_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	/**
	 * maximumCapacity and sendResources are forced on, with destinationNode overridden to supply
	 * where the resources go; every other seize option keeps its block default.
	 */
	private void setupParameters_seize_xjal(NetworkSeize<T> self) 
	{
		self.capacity = self._capacity_DefaultValue_xjal();
		self.maximumCapacity = true;
		self.enableTimeout = self._enableTimeout_DefaultValue_xjal();
		self.enablePreemption = self._enablePreemption_DefaultValue_xjal();
		self.sendResources = true;
		self.destinationType = self._destinationType_DefaultValue_xjal();
		self.attachResources = self._attachResources_DefaultValue_xjal();
		self.animationGuide = self._animationGuide_DefaultValue_xjal();
		self.animationType = self._animationType_DefaultValue_xjal();
		self.animationForward = self._animationForward_DefaultValue_xjal();
		self.enableStats = self._enableStats_DefaultValue_xjal();
	}

	private void create_seize_xjal(NetworkSeize<T> self) 
	{
		self.create();
	}

	/**
	 * First switch that every entity passes; its enter hook builds the cached record, so the
	 * record exists before seize asks for resources or a destination.
	 */
	protected SelectOutput<T> instantiate_needSeize_xjal() 
	{
		SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401358L;

			@Override
			public boolean condition(T agent) 
			{
				return _needSeize_condition_xjal(this, agent);
			}

			@Override
			public void onEnter(T agent) 
			{
				_needSeize_onEnter_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_needSeize_xjal(SelectOutput<T> self) 
	{
		self.conditionIsProbabilistic = false;
	}

	private void create_needSeize_xjal(SelectOutput<T> self) 
	{
		self.create();
	}

	/**
	 * Optional wait at the cell; its time, start and end callbacks all forward to this block.
	 */
	protected Delay<T> instantiate_delay_xjal() 
	{
		Delay<T> _result_xjal = new Delay<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401358L;

			@Override
			public double delayTime(T agent) 
			{
				return _delay_delayTime_xjal(this, agent);
			}

			@Override
			public void onEnter(T agent, double delayTime) 
			{
				_delay_onEnter_xjal(this, agent, delayTime);
			}

			@Override
			public void onExit(T agent) 
			{
				_delay_onExit_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	/**
	 * maximumCapacity is forced on; the other delay options keep their block defaults.
	 */
	private void setupParameters_delay_xjal(Delay<T> self) 
	{
		self.delayTimeDefinedByPath = self._delayTimeDefinedByPath_DefaultValue_xjal();
		self.capacity = self._capacity_DefaultValue_xjal();
		self.maximumCapacity = true;
		self.animationGuide = self._animationGuide_DefaultValue_xjal();
		self.animationType = self._animationType_DefaultValue_xjal();
		self.animationForward = self._animationForward_DefaultValue_xjal();
		self.enableStats = self._enableStats_DefaultValue_xjal();
	}

	private void create_delay_xjal(Delay<T> self) 
	{
		self.create();
	}

	/**
	 * Only the condition is overridden, so this switch has no enter or exit side effects.
	 */
	protected SelectOutput<T> instantiate_needDelay_xjal() 
	{
		SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401354L;

			@Override
			public boolean condition(T agent) 
			{
				return _needDelay_condition_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_needDelay_xjal(SelectOutput<T> self) 
	{
		self.conditionIsProbabilistic = false;
	}

	private void create_needDelay_xjal(SelectOutput<T> self) 
	{
		self.create();
	}

	/**
	 * Its enter hook moves the entity to the aisle before any attach when moveAllTheWay is false.
	 */
	protected SelectOutput<T> instantiate_needAttach_xjal() 
	{
		SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401354L;

			@Override
			public boolean condition(T agent) 
			{
				return _needAttach_condition_xjal(this, agent);
			}

			@Override
			public void onEnter(T agent) 
			{
				_needAttach_onEnter_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_needAttach_xjal(SelectOutput<T> self) 
	{
		self.conditionIsProbabilistic = false;
	}

	private void create_needAttach_xjal(SelectOutput<T> self) 
	{
		self.create();
	}

	/**
	 * Attaches the same cached pools that seize used.
	 */
	protected NetworkAttach<T> instantiate_attach_xjal() 
	{
		NetworkAttach<T> _result_xjal = new NetworkAttach<T>(getEngine(), this, null)
		{
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -9031393888068401358L;

			@Override
			public NetworkResourcePool[] resources(T agent) 
			{
				return _attach_resources_xjal(this, agent);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_attach_xjal(NetworkAttach<T> self) 
	{
		self.attachAll = self._attachAll_DefaultValue_xjal();
	}

	private void create_attach_xjal(NetworkAttach<T> self) 
	{
		self.create();
	}

	/**
	 * Returns the cached array, so release frees exactly the pools that were seized and attached.
	 */
	private NetworkResourcePool[] _release_resources_xjal(NetworkRelease<T> self, T agent) 
	{
		return getResources(agent);
	}

	/**
	 * The record is dropped before the user's onExit runs, so lookups such as getLocation for this
	 * entity inside onExit report the missing-entity error.
	 */
	private void _release_onExit_xjal(NetworkRelease<T> self, T agent) 
	{
		entityToParamsMap.remove(agent);
		onExit(agent);
	}

	/**
	 * Reads useResources now rather than the value at entry; true sends the entity straight out
	 * through outT.
	 */
	private boolean _needRelease_condition_xjal(SelectOutput<T> self, T agent) 
	{
		return  !useResources;
	}

	/**
	 * Same cleanup as the release exit, for entities that never seized resources.
	 */
	private void _needRelease_onExitTrue_xjal(SelectOutput<T> self, T agent) 
	{
		entityToParamsMap.remove(agent);
		onExit(agent);
	}

	private ShapeRectangle _moveToDest_destinationNode_xjal(NetworkMoveTo<T> self, T agent) 
	{
		return destination(agent);
	}

	/**
	 * The storage cell is freed when the entity starts moving, not when it was looked up; the
	 * record stays, so release can still find the resources afterwards.
	 */
	private void _moveToDest_onEnter_xjal(NetworkMoveTo<T> self, T agent) 
	{
		Parameters params = entityToParamsMap.get(agent);
		params.storage.remove(agent);
	}

	private NetworkResourcePool[] _seize_resources_xjal(NetworkSeize<T> self, T agent) 
	{
		return getResources(agent);
	}

	/**
	 * Passes the cell cached at entry, not a fresh lookup, since the entity is still in the
	 * storage at this point.
	 */
	private void _seize_onExit_xjal(NetworkSeize<T> self, T agent) 
	{
		Parameters params = entityToParamsMap.get(agent);
		onResourcesArrived(agent, params.storage, params.row, params.position, params.level);
	}

	/**
	 * Chooses where seized resources travel. With moveAllTheWay true they go to the entity's own
	 * network location; with false they go to the aisle node of the cached row and position, where
	 * needAttach later places the entity too.
	 */
	private ShapeRectangle _seize_destinationNode_xjal(NetworkSeize<T> self, T agent)
	{
		return moveAllTheWay ?
			agent.getNetworkLocation()
			: getLocationInAisle(agent);
	}

	/**
	 * True when resources are off, sending the entity past seize straight to needDelay.
	 */
	private boolean _needSeize_condition_xjal(SelectOutput<T> self, T agent) 
	{
		return !useResources;
	}

	/**
	 * The user's onEnter runs before evaluateParameters, so it can change state that storage,
	 * resources or delayTime read. A new record is built on every entry, replacing any earlier one
	 * for the same entity.
	 */
	private void _needSeize_onEnter_xjal(SelectOutput<T> self, T agent) 
	{
		onEnter(agent);
		evaluateParameters(agent);
	}

	/**
	 * Uses the value cached at entry; if useDelay was false then, the record holds the default
	 * 0.0.
	 */
	private double _delay_delayTime_xjal(Delay<T> self, T agent) 
	{
		return getDelayTime(agent);
	}

	/**
	 * Reports the delay with the cell cached at entry.
	 */
	private void _delay_onEnter_xjal(Delay<T> self, T agent, double delayTime) 
	{
		Parameters params = entityToParamsMap.get(agent);
		onDelayStarts(agent, delayTime, params.storage, params.row, params.position, params.level);
	}

	private void _delay_onExit_xjal(Delay<T> self, T agent) 
	{
		onDelayEnds(agent);
	}

	/**
	 * True when the delay is off, sending the entity straight to needAttach.
	 */
	private boolean _needDelay_condition_xjal(SelectOutput<T> self, T agent) 
	{
		return !useDelay;
	}

	/**
	 * True when resources are off, so no attach happens and the entity goes straight to
	 * moveToDest.
	 */
	private boolean _needAttach_condition_xjal(SelectOutput<T> self, T agent) 
	{
		return !useResources;
	}

	/**
	 * When resources were sent only to the aisle, the entity is moved onto that same aisle node
	 * before attach, so entity and resources meet at one location.
	 */
	private void _needAttach_onEnter_xjal(SelectOutput<T> self, T agent) 
	{
		if(!moveAllTheWay)
		{
			agent.setNetworkLocation(getLocationInAisle(agent));
		}
	}

	private NetworkResourcePool[] _attach_resources_xjal(NetworkAttach<T> self, T agent) 
	{
		return getResources(agent);
	}

	/**
	 * One record per entity, keyed by the entity's own equality; filled at entry, read by each
	 * later stage and removed at either exit. It is created in
	 * setupPlainVariables_NetworkStoragePick_xjal.
	 */
	private HashMap<T, Parameters> entityToParamsMap;


    /**
     * Number of entities currently in the seize block.
     *
     * @return amount of entities in the seize block.
     */
    public int queueSize()
    {
        // Entities that enter while useResources is false bypass seize, so they are not counted
        // here.
        return seize.size();
    }

	/**
	 * Reports the missing-entity error when the entity has no record, which happens before entry
	 * or after exit.
	 */
	private NetworkResourcePool[] getResources(T agent) {
		Parameters params;
    	params = entityToParamsMap.get(agent);
		if(params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, agent));
		}
		return params.resources;
	}

	/**
	 * Same lookup as getResources, returning the delay cached at entry.
	 */
	private double getDelayTime(T agent) {
		Parameters params;
		params = entityToParamsMap.get(agent);
		if(params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, agent));
		}
		return params.delay;
	}

	/**
	 * Following method must be called before seize to ensure that correct parameters are used.
	 */
	private void evaluateParameters(T agent) {
		// Builds the record in order: resources only if useResources, then the storage, then the
		// cell, then the delay only if useDelay. Fields left unset keep Java defaults, null and
		// 0.0.
		Parameters params = new Parameters();
		if(useResources) {
			params.resources = resources(agent);
		}
		params.storage = storage(agent);
		if(params.storage == null) {
			error(Messages.get(Messages.ERROR_STORAGE_NULL));
		}
		// getCellOf gives null when the entity is not found in that storage; otherwise three
		// entries read as row, position and level.
		int[] cell = params.storage.getCellOf(agent);
		if(cell == null) {
			error(Messages.format(Messages.ERROR_NETSTORPICK_NO_ENTITY, ((Agent)params.storage).getFullName()));
		}
		// For a cell array {2, 5, 1} the record gets row 2, position 5 and level 1.
		params.row = cell[0];
		params.position = cell[1];
		params.level = cell[2];
		if(useDelay) {
			// Evaluated after the cell is known so the delay can depend on row, position and
			// level; the value is drawn once here and cached.
			params.delay = delayTime(agent, params.storage, params.row, params.position, params.level);
		}
		entityToParamsMap.put(agent, params);
	}


	@Override
	public String toString() {
		// Builds one line per item: name, resources on or off, delay on or off, ports and counts.
		String s = getFullName() + ": NetworkStoragePick\n";
		s += Messages.get(Messages.NETSTORAGE_TOSTR_RESOURCES) + (useResources ? Messages.get(Messages.NETSTORAGE_TOSTR_RESOURCES_USED) : Messages.get(Messages.NETSTORAGE_TOSTR_RESOURCES_NOT_USED)) + '\n';
		s += Messages.get(Messages.NETSTORAGE_TOSTR_DELAY) + (useDelay ? Messages.get(Messages.NETSTORAGE_TOSTR_DELAY_ON) : Messages.get(Messages.NETSTORAGE_TOSTR_DELAY_OFF)) + '\n';
		s += Messages.get(Messages.TOSTR_STD_IN) + needSeize.in + '\n';
		// Shows whichever port feeds the outer out port under the current useResources value.
		s += Messages.get(Messages.TOSTR_STD_OUT) + (useResources ? release.out : needRelease.outT) + '\n';
		if(useResources) {
			// Seize and delay counts appear only while their flag is on.
			s += Messages.get(Messages.NETSTORAGE_TOSTR_SEIZE_QUEUE_CONTAINS) + format(seize.queue.size()) + '\n';
		}
		s += Messages.get(Messages.NETSTORAGE_TOSTR_MOVING_ENTITIES) + format(moveToDest.size()) + '\n';
		if(useDelay) {
			s += Messages.get(Messages.NETSTORAGE_TOSTR_DELAY_CONTAINS) + format(delay.size()) + '\n';
		}
		return s;
	}

	/**
	 * A non-static inner class, so it can use the block's type parameter T. Unset fields stay null
	 * or zero, depending on the flags at entry.
	 */
	private class Parameters implements Serializable {
		NetworkResourcePool[] resources;
		StorageAccess<T> storage;
		int row;
		int position;
		int level;
		double delay;

		private static final long serialVersionUID = 1L;
	}

	@AnyLogicInternalCodegenAPI
	private static final long serialVersionUID = -9031393889427273934L;

	/**
	 * Uses row and position only; the level does not affect the aisle node.
	 */
	private ShapeRectangle getLocationInAisle(T agent) {
		Parameters params;
    	params = entityToParamsMap.get(agent);
		if(params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, agent));
		}
		return params.storage.getLocationInAisle(params.row, params.position);
	}

	/**
	 * Same lookup pattern, returning the node of the cell itself instead of its aisle node.
	 */
	ShapeRectangle getLocation(T agent) {
		Parameters params;
    	params = entityToParamsMap.get(agent);
		if(params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, agent));
		}
		return params.storage.getLocationOfCell(params.row, params.position);
	}


	/////////////////////////////// presentation shapes ///////////////////////////////

    @AnyLogicInternalCodegenAPI
    protected static final Font _textInCount_Font = new Font("SansSerif", Font.PLAIN, 8);
    /**
     * The four text shapes share one Font instance, SansSerif plain, size 8.
     */
    @AnyLogicInternalCodegenAPI
    protected static final Font _textOutCount_Font = _textInCount_Font;
    @AnyLogicInternalCodegenAPI
    protected static final Font _textSizeQueue_Font = _textInCount_Font;
    @AnyLogicInternalCodegenAPI
    protected static final Font _textSize_Font = _textInCount_Font;

    /**
     * The six line colors are built from one shared ARGB value; the true flag makes the top byte
     * the alpha channel.
     */
    protected static final Color _line_Line_Color = new Color(-14990678, true);

    protected static final Color _rectangle4_Line_Color = new Color(-14990678, true);

    protected static final Color _line3_Line_Color = new Color(-14990678, true);

    protected static final Color _rectangle3_Line_Color = new Color(-14990678, true);

    protected static final Color _rectangle2_Line_Color = new Color(-14990678, true);

    protected static final Color _line4_Line_Color = new Color(-14990678, true);

    /**
     * Shape ids 1 to 18 act as switch keys in every getShape method below; 0 and -1 are kept for
     * the presentation and icon groups.
     */
    protected static final int
            rectFill = 1,
            line = 2,
            rectangle4 = 3,
            polyline1 = 4,
            line3 = 5,
            rectangle3 = 6,
            rectangle2 = 7,
            polyline = 8,
            line4 = 9,
            textInCount = 10,
            textOutCount = 11,
            line1 = 12,
            line5 = 13,
            textSizeQueue = 14,
            poly = 15,
            cannotExitIndicator = 16,
            clickSensitiveArea = 17,
            textSize = 18;

    /**
     * One past the highest shape id above.
     */
    @AnyLogicInternalCodegenAPI
    protected static final int _SHAPE_NEXT_ID_xjal = 19;

    @AnyLogicInternalCodegenAPI
    protected static final int _presentation = 0;

    @AnyLogicInternalCodegenAPI
    protected static final int _icon = -1;

    @AnyLogicInternalCodegenAPI
    public boolean isPublicPresentationDefined() { return false; }

    /**
     * Point arrays give offsets from the shape's X and Y; polyline1 has four points, polyline
     * three and poly four, matching getShapeNPoints.
     */
    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline1_pointsDX_xjal() { return new double[]{0.0, 5.0, 8.0, 11.0}; }

    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline1_pointsDY_xjal() { return new double[]{0.0, 0.0, 5.0, 5.0}; }

    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline_pointsDX_xjal() { return new double[]{0.0, 5.0, 0.0}; }

    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline_pointsDY_xjal() { return new double[]{0.0, 4.0, 8.0}; }

    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDX_xjal() { return new double[]{0.0, 8.0, 8.0, 0.0}; }

    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDY_xjal() { return new double[]{0.0, 0.0, 8.0, 8.0}; }

    /**
     * A click on clickSensitiveArea returns true; any other id is handled by the superclass.
     */
    @AnyLogicInternalCodegenAPI
    public boolean onShapeClick(final int _shape, final int index, final double clickx, final double clicky) {
        switch (_shape) {
            case clickSensitiveArea: return true;
        }
        return super.onShapeClick(_shape, index, clickx, clicky);
    }

    @AnyLogicInternalCodegenAPI
    public String getNameOfShape(final int _shape) {
        switch (_shape) {
            case rectFill: return "rectFill";
            case line: return "line";
            case rectangle4: return "rectangle4";
            case polyline1: return "polyline1";
            case line3: return "line3";
            case rectangle3: return "rectangle3";
            case rectangle2: return "rectangle2";
            case polyline: return "polyline";
            case line4: return "line4";
            case textInCount: return "textInCount";
            case textOutCount: return "textOutCount";
            case line1: return "line1";
            case line5: return "line5";
            case textSizeQueue: return "textSizeQueue";
            case poly: return "poly";
            case cannotExitIndicator: return "cannotExitIndicator";
            case clickSensitiveArea: return "clickSensitiveArea";
            case textSize: return "textSize";
        }
        return super.getNameOfShape(_shape);
    }

    /**
     * cannotExitIndicator is an oval and clickSensitiveArea a rounded rectangle; the text shapes
     * are SHAPE_TEXT.
     */
    @AnyLogicInternalCodegenAPI
    public ShapeType getShapeType(final int _shape) {
        switch (_shape) {
            case rectFill: return SHAPE_RECTANGLE;
            case line: return SHAPE_LINE;
            case rectangle4: return SHAPE_RECTANGLE;
            case polyline1: return SHAPE_POLYLINE;
            case line3: return SHAPE_LINE;
            case rectangle3: return SHAPE_RECTANGLE;
            case rectangle2: return SHAPE_RECTANGLE;
            case polyline: return SHAPE_POLYLINE;
            case line4: return SHAPE_LINE;
            case textInCount: return SHAPE_TEXT;
            case textOutCount: return SHAPE_TEXT;
            case line1: return SHAPE_LINE;
            case line5: return SHAPE_LINE;
            case textSizeQueue: return SHAPE_TEXT;
            case poly: return SHAPE_POLYLINE;
            case cannotExitIndicator: return SHAPE_OVAL;
            case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
            case textSize: return SHAPE_TEXT;
        }
        return super.getShapeType(_shape);
    }

    @AnyLogicInternalCodegenAPI
    public boolean isShapeVisible(final int _shape) {
        switch (_shape) {
            // Shown when either exit feeding the outer out port reports a time violation,
            // whichever branch entities are taking.
            case cannotExitIndicator: return needRelease.outT.timeViolation() || release.out.timeViolation();
        }
        return super.isShapeVisible(_shape);
    }

    /**
     * Coordinates are in the icon's frame, where the in and out ports sit at x 50 and 100 on y 50.
     * clickSensitiveArea at (55, 40) with size 40 by 20 spans x 55 to 95 and y 40 to 60.
     */
    @AnyLogicInternalCodegenAPI
    public double getShapeX(final int _shape, final int index) {
        switch (_shape) {
            case rectFill: return 64.0;
            case line: return 71.0;
            case rectangle4: return 73.0;
            case polyline1: return 79.0;
            case line3: return 75.0;
            case rectangle3: return 79.0;
            case rectangle2: return 73.0;
            case polyline: return 90.0;
            case line4: return 81.0;
            case textInCount: return 60.0;
            case textOutCount: return 90.0;
            case line1: return 55.0;
            case line5: return 64.0;
            case textSizeQueue: return 70.0;
            case poly: return 61.0;
            case cannotExitIndicator: return 100.0;
            case clickSensitiveArea: return 55.0;
            case textSize: return 72.0;
        }
        return super.getShapeX(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeY(final int _shape, final int index) {
        switch (_shape) {
            case rectFill: return 46.0;
            case line: return 50.0;
            case rectangle4: return 43.0;
            case polyline1: return 45.0;
            case line3: return 47.0;
            case rectangle3: return 53.0;
            case rectangle2: return 53.0;
            case polyline: return 46.0;
            case line4: return 49.0;
            case textInCount: return 56.0;
            case textOutCount: return 56.0;
            case line1: return 50.0;
            case line5: return 46.0;
            case textSizeQueue: return 36.0;
            case poly: return 46.0;
            case cannotExitIndicator: return 50.0;
            case clickSensitiveArea: return 40.0;
            case textSize: return 33.0;
        }
        return super.getShapeY(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public Color getShapeLineColor(final int _shape, final int index) {
        switch (_shape) {
            case rectFill: return null;
            case line: return _line_Line_Color;
            case rectangle4: return _rectangle4_Line_Color;
            case polyline1: return UtilitiesColor.black;
            case line3: return _line3_Line_Color;
            case rectangle3: return _rectangle3_Line_Color;
            case rectangle2: return _rectangle2_Line_Color;
            case polyline: return null;
            case line4: return _line4_Line_Color;
            case line1: return UtilitiesColor.black;
            case line5: return UtilitiesColor.black;
            case poly: return UtilitiesColor.black;
            case cannotExitIndicator: return UtilitiesColor.red;
            case clickSensitiveArea: return null;
        }
        return super.getShapeLineColor(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public Color getShapeFillColor(final int _shape, final int index) {
        switch (_shape) {
            // Reflects the seize queue fill: white when empty, light sky blue while below
            // capacity, gold at or above it; a queue with capacity 10 holding 3 gives light sky
            // blue.
            case rectFill: { if(seize.queue.size() == 0) return UtilitiesColor.white; else if(seize.queue.size() < seize.queue.capacity) return UtilitiesColor.lightSkyBlue; else return UtilitiesColor.gold; }
            case rectangle4: return UtilitiesColor.lightSkyBlue;
            case polyline: return UtilitiesColor.black;
            case textInCount: return UtilitiesColor.royalBlue;
            case textOutCount: return UtilitiesColor.royalBlue;
            case textSizeQueue: return UtilitiesColor.green;
            case textSize: return UtilitiesColor.green;
        }
        return super.getShapeFillColor(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public LineStyle getShapeLineStyle(final int _shape, final int index) {
        switch (_shape) {
            case rectFill: return LINE_STYLE_SOLID;
            case line: return LINE_STYLE_SOLID;
            case rectangle4: return LINE_STYLE_SOLID;
            case polyline1: return LINE_STYLE_SOLID;
            case line3: return LINE_STYLE_SOLID;
            case rectangle3: return LINE_STYLE_SOLID;
            case rectangle2: return LINE_STYLE_SOLID;
            case polyline: return LINE_STYLE_SOLID;
            case line4: return LINE_STYLE_SOLID;
            case line1: return LINE_STYLE_SOLID;
            case line5: return LINE_STYLE_SOLID;
            case poly: return LINE_STYLE_SOLID;
            case cannotExitIndicator: return LINE_STYLE_SOLID;
            case clickSensitiveArea: return LINE_STYLE_SOLID;
        }
        return super.getShapeLineStyle(_shape, index);
    }
    
    @AnyLogicInternalCodegenAPI
    public double getShapeLineWidth(final int _shape, final int index) {
    	switch (_shape) {
            // Only the indicator gets a thicker outline, 3.0; all others use the superclass width.
            case cannotExitIndicator: return 3.0;
    	}
    	return super.getShapeLineWidth(_shape, index);
    }

    /**
     * Line ends are offsets from the shape origin: line runs from (71, 50) to (84, 50), and line5
     * from (64, 46) down to (64, 54).
     */
    @AnyLogicInternalCodegenAPI
    public double getShapeLineDx(final int _shape, final int index) {
        switch (_shape) {
            case line: return 13.0;
            case line3: return 0.0;
            case line4: return 0.0;
            case line1: return 6.0;
            case line5: return 0.0;
        }
        return super.getShapeLineDx(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeLineDy(final int _shape, final int index) {
        switch (_shape) {
            case line: return 0.0;
            case line3: return 6.0;
            case line4: return 4.0;
            case line1: return 0.0;
            case line5: return 8.0;
        }
        return super.getShapeLineDy(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeWidth(final int _shape, final int index) {
        switch (_shape) {
            case rectFill: return 5.0;
            case rectangle4: return 4.0;
            case rectangle3: return 4.0;
            case rectangle2: return 4.0;
            case cannotExitIndicator: return 20.0;
            case clickSensitiveArea: return 40.0;
        }
        return super.getShapeWidth(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeHeight(final int _shape, final int index) {
        switch (_shape) {
            case rectFill: return 8.0;
            case rectangle4: return 4.0;
            case rectangle3: return 4.0;
            case rectangle2: return 4.0;
            case cannotExitIndicator: return 20.0;
            case clickSensitiveArea: return 20.0;
        }
        return super.getShapeHeight(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeRadiusX(final int _shape, final int index) {
        switch (_shape) {
            case cannotExitIndicator: return 10.0;
            case clickSensitiveArea: return 5.0;
        }
        return super.getShapeRadiusX(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeRadiusY(final int _shape, final int index) {
        switch (_shape) {
            // Mirrors the X radius, so the 20 by 20 indicator is drawn as a circle of radius 10.
            case cannotExitIndicator: return getShapeRadiusX(_shape, index);
            case clickSensitiveArea: return 5.0;
        }
        return super.getShapeRadiusY(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public int getShapeNPoints(final int _shape, final int index) {
        switch (_shape) {
            case polyline1: return 4;
            case polyline: return 3;
            case poly: return 4;
        }
        return super.getShapeNPoints(_shape, index);
    }

    /**
     * Built once at class load and returned directly by getShapePointsDx and getShapePointsDy, so
     * every call and every block instance shares the same arrays.
     */
    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline1_pointsDX = _polyline1_pointsDX_xjal();

    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline1_pointsDY = _polyline1_pointsDY_xjal();

    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline_pointsDX = _polyline_pointsDX_xjal();

    @AnyLogicInternalCodegenAPI
    protected static final double[] _polyline_pointsDY = _polyline_pointsDY_xjal();

    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDX = _poly_pointsDX_xjal();

    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDY = _poly_pointsDY_xjal();

    /**
     * Both groups are created in create(); getPersistentShape returns them under ids 0 and -1.
     */
    ShapeTopLevelPresentationGroup presentation;
    ShapeGroup icon;

    @AnyLogicInternalCodegenAPI
    public double[] getShapePointsDx(final int _shape, final int index) {
        switch (_shape) {
            case polyline1: return _polyline1_pointsDX;
            case polyline: return _polyline_pointsDX;
            case poly: return _poly_pointsDX;
        }
        return super.getShapePointsDx(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public double[] getShapePointsDy(final int _shape, final int index) {
        switch (_shape) {
            case polyline1: return _polyline1_pointsDY;
            case polyline: return _polyline_pointsDY;
            case poly: return _poly_pointsDY;
        }
        return super.getShapePointsDy(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public Object getShapeText(final int _shape, final int index) {
        switch (_shape) {
            // Counts entities that have entered through the first switch.
            case textInCount: return needSeize.in.count();
            // Counts exits from whichever port the current useResources value makes the block's
            // output.
            case textOutCount: return useResources ? release.out.count() : needRelease.outT.count();
            case textSizeQueue: return seize.queue.size();
            // Sums entities waiting at the cell and entities moving; for 2 delayed and 3 moving it
            // shows 5.
            case textSize: return delay.size() + moveToDest.size();
        }
        return super.getShapeText(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public Font getShapeFont(final int _shape, final int index) {
        switch (_shape) {
            case textInCount: return _textInCount_Font;
            case textOutCount: return _textOutCount_Font;
            case textSizeQueue: return _textSizeQueue_Font;
            case textSize: return _textSize_Font;
        }
        return super.getShapeFont(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public TextAlignment getShapeTextAlignment(final int _shape, final int index) {
        switch (_shape) {
            // Incoming count is right-aligned toward the in port and outgoing count left-aligned
            // toward the out port.
            case textInCount: return ALIGNMENT_RIGHT;
            case textOutCount: return ALIGNMENT_LEFT;
            case textSizeQueue: return ALIGNMENT_RIGHT;
            case textSize: return ALIGNMENT_LEFT;
        }
        return super.getShapeTextAlignment(_shape, index);
    }

    @AnyLogicInternalCodegenAPI
    public Object getPersistentShape(final int _shape) {
        switch (_shape) {
            case _icon: return icon;
            case _presentation: return presentation;
        }
        return super.getPersistentShape(_shape);
    }

    @AnyLogicInternalCodegenAPI
    public String getNameOfShape_xjal(Object _shape) {
        // A null shape gives null, and any exception while matching also gives null; the
        // presentation group is checked before the icon group.
        try {
            if(_shape == null) {
                return null;
            }
            String _name_xjal;
            _name_xjal = checkNameOfShape_xjal(_shape, presentation, "presentation");
            if(_name_xjal != null) {
                return _name_xjal;
            }
            _name_xjal = checkNameOfShape_xjal(_shape, icon, "icon");
            if(_name_xjal != null) {
                return _name_xjal;
            }
        } 
        catch(Exception e) {
            return null;
        }
        
        return super.getNameOfShape_xjal(_shape);
    }

    @AnyLogicInternalCodegenAPI
    private void drawModelElements_Ports_xjal(final Panel _panel, final Graphics2D _g, final boolean _publicOnly, final boolean _isSuperClass) {
        // Skipped only when drawing a superclass in public-only mode; otherwise draws the in and
        // out ports at the icon's port coordinates.
        if(_isSuperClass && _publicOnly)
            return;
        drawPort(_panel, _g, 50, 50, -20, 10, null, in);
        drawPort(_panel, _g, 100, 50, 10, 10, null, out);
    }

    @AnyLogicInternalCodegenAPI
    public void drawModelElements(final Panel _panel, final Graphics2D _g, final boolean _publicOnly, boolean _isSuperClass) {
        super.drawModelElements(_panel, _g, _publicOnly, true);
        drawModelElements_Ports_xjal(_panel, _g, _publicOnly, _isSuperClass);
    }

    @AnyLogicInternalCodegenAPI
    private boolean onClickModelAt_Ports_xjal(final Panel _panel, final double _x, final double _y, final int _clickCount, final boolean _publicOnly, boolean _isSuperClass) {
        // Hit-tests the same two port positions and opens an inspection for the port that was
        // clicked.
        if(_isSuperClass && _publicOnly)
            return false;
        if(modelElementContains(_x, _y, 50, 50)) {
            _panel.addInspect(50, 50, this, "in");
            return true;
        }
        if(modelElementContains(_x, _y, 100, 50)) {
            _panel.addInspect(100, 50, this, "out");
            return true;
        }
        return false;
    }

    @AnyLogicInternalCodegenAPI
    public boolean onClickModelAt(final Panel _panel, final double _x, final double _y, final int _clickCount, final boolean _publicOnly, boolean _isSuperClass) {
        if(onClickModelAt_Ports_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass))
            return true;
        return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
    }

    /**
     * Mapped onto needSeize.in in create, so every arriving entity starts at the first switch.
     */
    public Port<Object, Object> in = new Port<Object, Object>(this);

    /**
     * Mapped onto both needRelease.outT and release.out, so entities leave here whichever branch
     * they took.
     */
    public Port<Object, Object> out = new Port<Object, Object>(this);

    @AnyLogicInternalCodegenAPI
    public String getNameOf(Port<?, ?> _p) {
        if (_p == in) return "in";
        else if (_p == out) return "out";
        return super.getNameOf(_p);
    }

    /**
     * The nine embedded blocks stay null until instantiateBaseStructure_xjal runs.
     */
    public NetworkRelease<T> release;
    public SelectOutput<T> needRelease;
    public NetworkMoveTo<T> moveToDest;
    public NetworkSeize<T> seize;
    public SelectOutput<T> needSeize;
    public Delay<T> delay;
    public SelectOutput<T> needDelay;
    public SelectOutput<T> needAttach;
    public NetworkAttach<T> attach;

    public NetworkStoragePick(
            Engine engine,
            Agent owner, AgentList<? extends NetworkStoragePick> collection) {
        super(engine, owner, collection);
        // Builds the embedded blocks only when isTopLevelClass_xjal returns true for this class.
        if(isTopLevelClass_xjal(NetworkStoragePick.class)) instantiateBaseStructure_xjal();
    }

    @AnyLogicInternalCodegenAPI
    public void onOwnerChanged_xjal() {
        super.onOwnerChanged_xjal();
        // Re-runs setupReferences_xjal, which holds no statements.
        setupReferences_xjal();
    }

	@AnyLogicInternalCodegenAPI
    public void instantiateBaseStructure_xjal() {
        // Instantiates the nine blocks without creating them; parameters, creation and wiring
        // follow in create.
        super.instantiateBaseStructure_xjal();
        release = instantiate_release_xjal();
        needRelease = instantiate_needRelease_xjal();
        moveToDest = instantiate_moveToDest_xjal();
        seize = instantiate_seize_xjal();
        needSeize = instantiate_needSeize_xjal();
        delay = instantiate_delay_xjal();
        needDelay = instantiate_needDelay_xjal();
        needAttach = instantiate_needAttach_xjal();
        attach = instantiate_attach_xjal();
        setupReferences_xjal();
    }

    @AnyLogicInternalCodegenAPI
    private void setupReferences_xjal() {
    }

    /**
     * Builds nothing; the blocks stay null until instantiateBaseStructure_xjal is called.
     */
    public NetworkStoragePick() {
    }
	@AnyLogicInternalCodegenAPI
    public void create() {
        super.create();
        // The map is set up before any block is created, so it exists before the first entity can
        // enter.
        setupPlainVariables_NetworkStoragePick_xjal();
        presentation = new ShapeTopLevelPresentationGroup(this, true, 0.0, 0.0, 0.0, 0.0);
        icon = new ShapeGroup(this, true, 0.0, 0.0, 0.0, new Object[]{
                        rectFill, line, rectangle4, polyline1, line3, rectangle3, rectangle2, polyline, line4, textInCount, textOutCount, 
                        line1, line5, textSizeQueue, poly, cannotExitIndicator, clickSensitiveArea, textSize
                    });
        // Each block gets its parameters before its own create call, so it is created with the
        // values already in place.
        setupParameters_release_xjal(release);
        create_release_xjal(release);
        setupParameters_needRelease_xjal(needRelease);
        create_needRelease_xjal(needRelease);
        setupParameters_moveToDest_xjal(moveToDest);
        create_moveToDest_xjal(moveToDest);
        setupParameters_seize_xjal(seize);
        create_seize_xjal(seize);
        setupParameters_needSeize_xjal(needSeize);
        create_needSeize_xjal(needSeize);
        setupParameters_delay_xjal(delay);
        create_delay_xjal(delay);
        setupParameters_needDelay_xjal(needDelay);
        create_needDelay_xjal(needDelay);
        setupParameters_needAttach_xjal(needAttach);
        create_needAttach_xjal(needAttach);
        setupParameters_attach_xjal(attach);
        create_attach_xjal(attach);
        // Wires the route needSeize to seize or needDelay, needDelay to delay or needAttach,
        // needAttach to attach or moveToDest, then moveToDest to needRelease, which leads to
        // release or straight out.
        needRelease.outF.connect(release.in);
        seize.out.connect(needDelay.in);
        moveToDest.out.connect(needRelease.in);
        needSeize.outF.connect(seize.in);
        needSeize.outT.connect(needDelay.in);
        // The outer in port has one target; the outer out port collects both final exits.
        in.map(needSeize.in);
        out.map(needRelease.outT);
        out.map(release.out);
        delay.out.connect(needAttach.in);
        needDelay.outT.connect(needAttach.in);
        needDelay.outF.connect(delay.in);
        needAttach.outT.connect(moveToDest.in);
        needAttach.outF.connect(attach.in);
        attach.out.connect(moveToDest.in);
        // onCreate runs only when isTopLevelClass_xjal returns true for this class, after wiring
        // and initial conditions.
        setupInitialConditions_xjal(NetworkStoragePick.class);
        if(isTopLevelClass_xjal(NetworkStoragePick.class)) onCreate();
    }
    @AnyLogicInternalCodegenAPI
    public void start() {
        // The superclass starts first, then each embedded block, with onStartup last under the
        // same top-level check.
        super.start();
        release.start();
        needRelease.start();
        moveToDest.start();
        seize.start();
        needSeize.start();
        delay.start();
        needDelay.start();
        needAttach.start();
        attach.start();
        if(isTopLevelClass_xjal(NetworkStoragePick.class)) onStartup();
    }

    @AnyLogicInternalCodegenAPI
    public void setupPlainVariables_xjal() {
        setupPlainVariables_NetworkStoragePick_xjal();
    }

    @AnyLogicInternalCodegenAPI
    private void setupPlainVariables_NetworkStoragePick_xjal() {
        // Replacing the map discards every cached record, so entities already inside would then
        // report the missing-entity error at their next lookup.
        entityToParamsMap = new HashMap<T, Parameters>();
    }

    @Override
    public List<Object> getEmbeddedObjects() {
        // Starts from the superclass list or a new empty list when it gives null, then adds the
        // nine blocks.
        List<Object> list = super.getEmbeddedObjects();
        if(list == null) {
            list = new LinkedList<Object>();
        }
        list.add(release);
        list.add(needRelease);
        list.add(moveToDest);
        list.add(seize);
        list.add(needSeize);
        list.add(delay);
        list.add(needDelay);
        list.add(needAttach);
        list.add(attach);
        return list;
    }

    @Override
    public AgentList<? extends NetworkStoragePick> getPopulation() {
        // Narrows the inherited population type to this block type.
        return super.<NetworkStoragePick>getPopulation();
    }

    @Override
    public List<? extends NetworkStoragePick> agentsInRange(double distance) {
        return super.<NetworkStoragePick>agentsInRange(distance);
    }

    @AnyLogicInternalCodegenAPI
    public void onDestroy() {
        // Destroys the two ports first, then the nine blocks, then the superclass.
        in.onDestroy();
        out.onDestroy();
        release.onDestroy();
        needRelease.onDestroy();
        moveToDest.onDestroy();
        seize.onDestroy();
        needSeize.onDestroy();
        delay.onDestroy();
        needDelay.onDestroy();
        needAttach.onDestroy();
        attach.onDestroy();
        super.onDestroy();
        
    }
}
