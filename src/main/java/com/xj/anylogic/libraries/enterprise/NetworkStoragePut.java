/*
 * Implements a composite flowchart block that takes an agent in, optionally seizes network
 * resources, moves it to a storage cell, optionally delays it, puts it into the storage and lets
 * it out, passing through a release of the resources when they were used. Agents enter at
 * needSeize, whose entry handler runs the user's onEnter and then evaluateParameters, which
 * computes the storage, cell, resources and delay once and keeps them in entityToParamsMap for the
 * rest of the trip. The routing blocks needSeize, needDelay and needRelease take their true branch
 * when resources or the delay are not used, so disabled stages are skipped. Every later callback
 * (seize and release resource lists, move destination, delay time, the put into storage, exit)
 * reads that stored record, and the record is removed when the agent leaves through needRelease's
 * true branch or the release block. The rest of the class holds parameter setters, wiring and
 * lifecycle of the embedded blocks, and the icon shapes.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.ShapeTopLevelPresentationGroup;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Blocks the agent and adds it to the storage. If a resource is used, it is moved, seized, and released. If a store time is
 * defined, the agent stays in <code>NetworkStoragePut</code> for some time. If a resource is not used and the store time
 * is undefined, the agent is instantly dropped in the storage cell.
 */
public class NetworkStoragePut<T extends Entity> extends Agent {
	/**
	 * Determines whether a cell should be automatically selected or pre-defined in the block parameters.
	 * If set to false, use parameters row, position, and level to explicitly specify which storage cell should be used.
	 */
	public boolean autoChooseCell;
	/**
	 * This parameter determines which cells to prefer in the case if several cells are free – closest to the input (front)
	 * or to the output (back).
	 */
	public boolean closeToFront;
	/**
	 * Use resource to put the entity in storage.
	 * If set to true, the entity seizes and moves one or more resources that are needed to access the storage cell,
	 * puts the entity in a cell and moves and releases the resources.
	 * If set to false, the entity is placed in a storage cell instantly.
	 */
	public boolean useResources;
	/**
	 * Whether the released resources return to their home locations.
	 */
	public boolean resourcesGoHome;
	/**
	 * Specifies whether the entity moves all the way to the storage cell or only to the cell's location in the aisle.
	 */
	public boolean moveAllTheWay;
	/**
	 * Whether the agent is delayed after reaching the cell and before it is put into storage.
	 */
	public boolean useDelay;
	/**
	 * To be used for visual representation of the agents that are waiting for the resources.
	 */
	public Shape animationGuideQueue;
	/**
	 * Defines how the entity will travel along the animation guide.
	 */
	public int animationTypeQueue;
	/**
	 * Defines the agent's animation orientation - forward or backward along the guide.
	 */
	public boolean animationForwardQueue;
	/**
	 * Per-agent record built at entry and read by every later stage. An entry lives from
	 * evaluateParameters until the agent exits through needRelease's true branch or the release
	 * block, where it is removed. The map is created in setupPlainVariables_NetworkStoragePut_xjal
	 * during create(), so it is null before create runs. Because put replaces an existing key, an
	 * agent that entered again before leaving would overwrite its first record.
	 */
	private HashMap<T, NetworkStoragePut<T>.Parameters> entityToParamsMap;
	@AnyLogicInternalCodegenAPI
	protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;
	/**
	 * Releases the resources seized by the agent.
	 */
	public NetworkRelease<T> release;
	/**
	 * Moves the agent to the storage cell it's to be stored in (or to the cell's location in the aisle).
	 */
	public NetworkMoveTo<T> moveToCell;
	/**
	 * Puts the agent into the storage cell. If resources are used, the agent proceeds to the <b>Release</b> block,
	 * otherwise it leaves the block.
	 */
	public SelectOutput<T> needRelease;
	/**
	 * Determines whether resources are used. If yes, the agent proceeds to the <b>Seize</b> block to wait for the resources.
	 * If no, the agent proceeds directly to moving to the storage cell.
	 */
	public SelectOutput<T> needSeize;
	/**
	 * The agent waits here in queue while seizing the resources it needs to be put in storage.
	 */
	public NetworkSeize<T> seize;
	/**
	 * Determines whether delay is used. If yes, the agent proceeds to the <b>Delay</b> block. If no, the agent proceeds directly
	 * to the destination block.
	 */
	public SelectOutput<T> needDelay;
	/**
	 * Delays the agent after it has reached the storage cell and before it is put into storage.
	 */
	public Delay<T> delay;

	/**
	 * Storage to put the agent into. Override this method to obtain the reference to the storage from the agent.
	 * @param entity current agent
	 */
	public StorageAccess<T> storage(T entity) {
		// The default returns null, so a model has to override this; evaluateParameters reports an
		// error through error() when the result is null.
		return null;
	}

	@AnyLogicInternalCodegenAPI
	public boolean _autoChooseCell_DefaultValue_xjal() {
		// Default applied by setParametersToDefaultValues: cells are chosen automatically unless
		// the parameter is changed.
		return true;
	}

	/**
	 * Setting the same value returns at once with no callbacks. Otherwise the field is stored
	 * first, then the per-parameter hook receives the previous value, then the general onChange
	 * runs; every setter in this class follows the same order.
	 */
	public void set_autoChooseCell(boolean newValue) {
		if (newValue == autoChooseCell)
			return;
		boolean _oldValue_xjal = autoChooseCell;
		autoChooseCell = newValue;
		onChange_autoChooseCell_xjal(_oldValue_xjal);
		onChange();
	}
	/**
	 * Reruns the change hook, passing the current value in place of an old one.
	 */
	void onChange_autoChooseCell() {
		onChange_autoChooseCell_xjal(autoChooseCell);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_autoChooseCell_xjal(boolean oldValue) {}

	/**
	 * Used only if the cell is not chosen automatically.
	 * Specifies the row address of the storage cell to put the entity into.
	 * @param entity current agent
	 */
	public int row(T entity) {
		// Default row 0. Read by evaluateParameters only when autoChooseCell is false, and on that
		// path the cell is not reserved, unlike the automatic path.
		return 0;
	}

	/**
	 * Used only if the cell is not chosen automatically.
	 * Specifies the column address of the storage cell to put the entity into.
	 * @param entity current agent
	 */
	public int position(T entity) {
		// Default position 0; read only when autoChooseCell is false, together with row and level.
		return 0;
	}

	/**
	 * Used only if the cell is not chosen automatically.
	 * Specifies the level address of the storage cell to put the entity into.
	 * @param entity current agent
	 */
	public int level(T entity) {
		// Default level 0; stored in the record and passed to put, the delay hooks and onExit, but
		// not used for the cell's location.
		return 0;
	}

	@AnyLogicInternalCodegenAPI
	public boolean _closeToFront_DefaultValue_xjal() {
		// By default cells nearest the front are preferred; the flag is passed to getFreeCell in
		// evaluateParameters.
		return true;
	}

	public void set_closeToFront(boolean newValue) {
		if (newValue == closeToFront)
			return;
		boolean _oldValue_xjal = closeToFront;
		closeToFront = newValue;
		onChange_closeToFront_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_closeToFront() {
		onChange_closeToFront_xjal(closeToFront);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_closeToFront_xjal(boolean oldValue) {}

	@AnyLogicInternalCodegenAPI
	public boolean _useResources_DefaultValue_xjal() {
		// Resources are off by default, so needSeize and needRelease both take their true branches
		// and the seize and release blocks are bypassed.
		return false;
	}

	public void set_useResources(boolean newValue) {
		if (newValue == useResources)
			return;
		boolean _oldValue_xjal = useResources;
		useResources = newValue;
		onChange_useResources_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_useResources() {
		onChange_useResources_xjal(useResources);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_useResources_xjal(boolean oldValue) {}

	/**
	 * Resources the agent seizes and moves to the storage cell; evaluated only if resources are used.
	 * @param entity current agent
	 */
	public NetworkResourcePool[] resources(T entity) {
		// Called once, in evaluateParameters, and only when useResources is true. The returned
		// array is stored and handed to both the seize and the release block through getResources,
		// so the same pools are seized and later released.
		return null;
	}

	@AnyLogicInternalCodegenAPI
	public boolean _resourcesGoHome_DefaultValue_xjal() {
		// By default released resources go home; the value is copied into release.movingGoHome in
		// setupParameters_release_xjal.
		return true;
	}

	public void set_resourcesGoHome(boolean newValue) {
		if (newValue == resourcesGoHome)
			return;
		boolean _oldValue_xjal = resourcesGoHome;
		resourcesGoHome = newValue;
		onChange_resourcesGoHome_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_resourcesGoHome() {
		onChange_resourcesGoHome_xjal(resourcesGoHome);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_resourcesGoHome_xjal(boolean oldValue) {
		NetworkRelease<T> self = release;
		release.set_movingGoHome(resourcesGoHome);
	}

	@AnyLogicInternalCodegenAPI
	public boolean _moveAllTheWay_DefaultValue_xjal() {
		// By default the agent moves to the cell itself; when false the move ends at the aisle
		// point and the exit handlers then set the agent's network location to the cell.
		return true;
	}

	public void set_moveAllTheWay(boolean newValue) {
		if (newValue == moveAllTheWay)
			return;
		boolean _oldValue_xjal = moveAllTheWay;
		moveAllTheWay = newValue;
		onChange_moveAllTheWay_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_moveAllTheWay() {
		onChange_moveAllTheWay_xjal(moveAllTheWay);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_moveAllTheWay_xjal(boolean oldValue) {}

	@AnyLogicInternalCodegenAPI
	public boolean _useDelay_DefaultValue_xjal() {
		// Delay is off by default, so needDelay sends agents straight to needRelease.
		return false;
	}

	public void set_useDelay(boolean newValue) {
		if (newValue == useDelay)
			return;
		boolean _oldValue_xjal = useDelay;
		useDelay = newValue;
		onChange_useDelay_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_useDelay() {
		onChange_useDelay_xjal(useDelay);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_useDelay_xjal(boolean oldValue) {}

	/**
	 * Delay time of the agent before it is put into the storage cell.
	 * Evaluated only if delay is used.
	 * @param entity current agent
	 * @param storage storage object at which the agent is being stored
	 * @param row row of the cell to put the entity into
	 * @param position column of the cell to put the entity into
	 * @param level level of the cell to put the entity into
	 */
	public double delayTime(T entity, StorageAccess storage, int row, int position, int level) {
		// The default is a random triangular draw with arguments 0.5, 1.0 and 1.5. It is called
		// once per agent in evaluateParameters, and the stored result is what the delay block
		// uses.
		return triangular(0.5, 1.0, 1.5);
	}

	/**
	 * Code to be called when the agent enters the block.
	 * @param entity current agent
	 */
	public void onEnter(T entity) {
	}

	/**
	 * Code to be called when the needed resources arrived to this block
	 * @param entity current agent
	 */
	public void onResourcesArrived(T entity) {
	}

	/**
	 * Code to be called before delay starts.
	 * @param entity current agent
	 * @param delayTime delay time for current agent
	 * @param storage storage object at which the agent is being stored
	 * @param row row of the cell to put the entity into
	 * @param position column of the cell to put the entity into
	 * @param level level of the cell to put the entity into
	 */
	public void onDelayStarts(T entity, double delayTime, StorageAccess storage, int row, int position, int level) {
	}

	/**
	 * Code to be called after the delay ends.
	 * @param entity current agent
	 */
	public void onDelayEnds(T entity) {
	}

	/**
	 * Code to be called when the agent leaves the block.
	 * @param entity current agent
	 * @param storage storage object at which the agent is being stored
	 * @param row row of the cell to put the entity into
	 * @param position column of the cell to put the entity into
	 * @param level level of the cell to put the entity into
	 */
	public void onExit(T entity, StorageAccess storage, int row, int position, int level) {
	}

	/**
	 * No queue guide by default; the value is copied into seize.animationGuide during creation.
	 */
	@AnyLogicInternalCodegenAPI
	public Shape _animationGuideQueue_DefaultValue_xjal() {
		return null;
	}

	public void set_animationGuideQueue(Shape newValue) {
		if (newValue == animationGuideQueue)
			return;
		Shape _oldValue_xjal = animationGuideQueue;
		animationGuideQueue = newValue;
		onChange_animationGuideQueue_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_animationGuideQueue() {
		onChange_animationGuideQueue_xjal(animationGuideQueue);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_animationGuideQueue_xjal(Shape oldValue) {
		// Forwards the new guide to the seize block, where the agents waiting for resources are
		// animated.
		NetworkSeize<T> self = seize;
		seize.set_animationGuide(animationGuideQueue);
	}

	@AnyLogicInternalCodegenAPI
	public int _animationTypeQueue_DefaultValue_xjal() {
		// Default type handed to seize.animationType at creation.
		return 1;
	}

	public void set_animationTypeQueue(int newValue) {
		if (newValue == animationTypeQueue)
			return;
		int _oldValue_xjal = animationTypeQueue;
		animationTypeQueue = newValue;
		onChange_animationTypeQueue_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_animationTypeQueue() {
		onChange_animationTypeQueue_xjal(animationTypeQueue);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_animationTypeQueue_xjal(int oldValue) {
		// Forwards the new animation type to the seize block so a change during the run takes
		// effect there.
		NetworkSeize<T> self = seize;
		seize.set_animationType(animationTypeQueue);
	}

	@AnyLogicInternalCodegenAPI
	public boolean _animationForwardQueue_DefaultValue_xjal() {
		return true;
	}

	public void set_animationForwardQueue(boolean newValue) {
		if (newValue == animationForwardQueue)
			return;
		boolean _oldValue_xjal = animationForwardQueue;
		animationForwardQueue = newValue;
		onChange_animationForwardQueue_xjal(_oldValue_xjal);
		onChange();
	}
	void onChange_animationForwardQueue() {
		onChange_animationForwardQueue_xjal(animationForwardQueue);
	}
	@AnyLogicInternalCodegenAPI
	void onChange_animationForwardQueue_xjal(boolean oldValue) {
		// Forwards the new orientation to the seize block's queue animation.
		NetworkSeize<T> self = seize;
		seize.set_animationForward(animationForwardQueue);
	}

	@Override
	public void setParametersToDefaultValues() {
		// Restores every parameter field directly, without setters, so no change hooks run and the
		// embedded blocks are not updated here; they read the values in the setupParameters
		// methods during create.
		super.setParametersToDefaultValues();
		autoChooseCell = _autoChooseCell_DefaultValue_xjal();
		closeToFront = _closeToFront_DefaultValue_xjal();
		useResources = _useResources_DefaultValue_xjal();
		resourcesGoHome = _resourcesGoHome_DefaultValue_xjal();
		moveAllTheWay = _moveAllTheWay_DefaultValue_xjal();
		useDelay = _useDelay_DefaultValue_xjal();
		animationGuideQueue = _animationGuideQueue_DefaultValue_xjal();
		animationTypeQueue = _animationTypeQueue_DefaultValue_xjal();
		animationForwardQueue = _animationForwardQueue_DefaultValue_xjal();
	}

	@Override
	public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
		// Each parameter is matched by name. With _callOnChange_xjal true the setter runs with its
		// hooks, otherwise the field is written directly. Boolean values are cast and unboxed, so
		// a null or a non-Boolean value fails.
		if ("autoChooseCell".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_autoChooseCell((Boolean)_value_xjal);
			else
				autoChooseCell = (Boolean)_value_xjal;
			return true;
		}
		if ("closeToFront".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_closeToFront((Boolean)_value_xjal);
			else
				closeToFront = (Boolean)_value_xjal;
			return true;
		}
		if ("useResources".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_useResources((Boolean)_value_xjal);
			else
				useResources = (Boolean)_value_xjal;
			return true;
		}
		if ("resourcesGoHome".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_resourcesGoHome((Boolean)_value_xjal);
			else
				resourcesGoHome = (Boolean)_value_xjal;
			return true;
		}
		if ("moveAllTheWay".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_moveAllTheWay((Boolean)_value_xjal);
			else
				moveAllTheWay = (Boolean)_value_xjal;
			return true;
		}
		if ("useDelay".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_useDelay((Boolean)_value_xjal);
			else
				useDelay = (Boolean)_value_xjal;
			return true;
		}
		if ("animationGuideQueue".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_animationGuideQueue((Shape)_value_xjal);
			else
				animationGuideQueue = (Shape)_value_xjal;
			return true;
		}
		if ("animationTypeQueue".equals(_name_xjal)) {
			// Any Number is accepted and narrowed to int, so for example a Double 2.7 becomes 2
			// and a Long 3 becomes 3.
			if (_callOnChange_xjal)
				set_animationTypeQueue(((Number)_value_xjal).intValue());
			else
				animationTypeQueue = ((Number)_value_xjal).intValue();
			return true;
		}
		if ("animationForwardQueue".equals(_name_xjal)) {
			if (_callOnChange_xjal)
				set_animationForwardQueue((Boolean)_value_xjal);
			else
				animationForwardQueue = (Boolean)_value_xjal;
			return true;
		}
		// Names not declared in this class go to the superclass, which decides the return value.
		return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
	}

	@Override
	public String getNameOf(Agent ao) {
		// Maps each embedded block back to its field name; the comparison is by identity.
		if (ao == release) return "release";
		if (ao == moveToCell) return "moveToCell";
		if (ao == needRelease) return "needRelease";
		if (ao == needSeize) return "needSeize";
		if (ao == seize) return "seize";
		if (ao == needDelay) return "needDelay";
		if (ao == delay) return "delay";
		return super.getNameOf(ao);
	}

	@Override
	public String getNameOf(AgentList<?> aolist) {
		return super.getNameOf(aolist);
	}

	protected NetworkRelease<T> instantiate_release_xjal() {
		// The anonymous subclass routes the release block's resource list and exit callback to
		// this block's private handlers, which read the per-agent record.
		NetworkRelease<T> _result_xjal = new NetworkRelease<T>(getEngine(), this, null) {
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -8607879611970310431L;
			@Override
			public NetworkResourcePool[] resources(T entity) {
				return _release_resources_xjal(this, entity);
			}
			@Override
			public void onExit(T entity) {
				_release_onExit_xjal(this, entity);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_release_xjal(NetworkRelease<T> self) {
		self.releaseAll = self._releaseAll_DefaultValue_xjal();
		// Copies resourcesGoHome once at creation; later changes arrive through
		// onChange_resourcesGoHome_xjal.
		self.movingGoHome = resourcesGoHome;
	}

	private void create_release_xjal(NetworkRelease<T> self) {
		self.create();
	}

	protected NetworkMoveTo<T> instantiate_moveToCell_xjal() {
		// The destination is chosen per agent by _moveToCell_destinationNode_xjal from the agent's
		// stored cell.
		NetworkMoveTo<T> _result_xjal = new NetworkMoveTo<T>(getEngine(), this, null) {
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -8607879611970310431L;
			@Override
			public ShapeRectangle destinationNode(T entity) {
				return _moveToCell_destinationNode_xjal(this, entity);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_moveToCell_xjal(NetworkMoveTo<T> self) {
		self.destinationIsNode = self._destinationIsNode_DefaultValue_xjal();
	}

	private void create_moveToCell_xjal(NetworkMoveTo<T> self) {
		self.create();
	}

	protected SelectOutput<T> instantiate_needRelease_xjal() {
		// needRelease has three roles: its entry handler puts the agent into storage, its
		// condition picks direct exit or the release block, and its true-branch exit finishes
		// agents that used no resources.
		SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(), this, null) {
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -8607879611970310427L;
			@Override
			public boolean condition(T entity) {
				return _needRelease_condition_xjal(this, entity);
			}
			@Override
			public void onEnter(T entity) {
				_needRelease_onEnter_xjal(this, entity);
			}
			@Override
			public void onExitTrue(T entity) {
				_needRelease_onExitTrue_xjal(this, entity);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_needRelease_xjal(SelectOutput<T> self) {
		// The condition is evaluated as a boolean test rather than a probability; the same holds
		// for needSeize and needDelay.
		self.conditionIsProbabilistic = false;
	}

	private void create_needRelease_xjal(SelectOutput<T> self) {
		self.create();
	}

	protected SelectOutput<T> instantiate_needSeize_xjal() {
		// needSeize is the block's entry point, since this.in maps to needSeize.in; its entry
		// handler sets up the per-agent record before the condition routes the agent.
		SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(), this, null) {
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -8607879611970310427L;
			@Override
			public boolean condition(T entity) {
				return _needSeize_condition_xjal(this, entity);
			}
			@Override
			public void onEnter(T entity) {
				_needSeize_onEnter_xjal(this, entity);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_needSeize_xjal(SelectOutput<T> self) {
		self.conditionIsProbabilistic = false;
	}

	private void create_needSeize_xjal(SelectOutput<T> self) {
		self.create();
	}

	protected NetworkSeize<T> instantiate_seize_xjal() {
		// Queue for agents waiting for resources; the pool list comes from the stored record, not
		// from a fresh call to resources().
		NetworkSeize<T> _result_xjal = new NetworkSeize<T>(getEngine(), this, null) {
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -8607879611970310431L;
			@Override
			public NetworkResourcePool[] resources(T entity) {
				return _seize_resources_xjal(this, entity);
			}
			@Override
			public void onExit(T entity) {
				_seize_onExit_xjal(this, entity);
			}
		};
		return _result_xjal;
	}

	/**
	 * Queue capacity is set to maximum, resource sending and attaching are switched on, and the
	 * queue animation settings are copied from animationGuideQueue, animationTypeQueue and
	 * animationForwardQueue; later changes to those reach the seize block through their change
	 * hooks.
	 */
	private void setupParameters_seize_xjal(NetworkSeize<T> self) {
		self.capacity = self._capacity_DefaultValue_xjal();
		self.maximumCapacity = true;
		self.enableTimeout = self._enableTimeout_DefaultValue_xjal();
		self.enablePreemption = self._enablePreemption_DefaultValue_xjal();
		self.sendResources = true;
		self.destinationType = 1;
		self.attachResources = true;
		self.animationGuide = animationGuideQueue;
		self.animationType = animationTypeQueue;
		self.animationForward = animationForwardQueue;
		self.enableStats = self._enableStats_DefaultValue_xjal();
	}

	private void create_seize_xjal(NetworkSeize<T> self) {
		self.create();
	}

	protected SelectOutput<T> instantiate_needDelay_xjal() {
		// needDelay sends an agent to the delay block only when useDelay is true.
		SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(), this, null) {
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -8607879611970310431L;
			@Override
			public boolean condition(T entity) {
				return _needDelay_condition_xjal(this, entity);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_needDelay_xjal(SelectOutput<T> self) {
		self.conditionIsProbabilistic = false;
	}

	private void create_needDelay_xjal(SelectOutput<T> self) {
		self.create();
	}

	protected Delay<T> instantiate_delay_xjal() {
		// The delay duration comes from the value already stored in the agent's record, not from a
		// new call to delayTime.
		Delay<T> _result_xjal = new Delay<T>(getEngine(), this, null) {
			@AnyLogicInternalCodegenAPI
			private static final long serialVersionUID = -8607879611970310427L;
			@Override
			public double delayTime(T entity) {
				return _delay_delayTime_xjal(this, entity);
			}
			@Override
			public void onEnter(T entity, double delayTime) {
				_delay_onEnter_xjal(this, entity, delayTime);
			}
			@Override
			public void onExit(T entity) {
				_delay_onExit_xjal(this, entity);
			}
		};
		return _result_xjal;
	}

	private void setupParameters_delay_xjal(Delay<T> self) {
		self.delayTimeDefinedByPath = self._delayTimeDefinedByPath_DefaultValue_xjal();
		self.capacity = self._capacity_DefaultValue_xjal();
		// Maximum capacity is switched on; other delay settings keep the block's own defaults.
		self.maximumCapacity = true;
		self.animationGuide = self._animationGuide_DefaultValue_xjal();
		self.animationType = self._animationType_DefaultValue_xjal();
		self.animationForward = self._animationForward_DefaultValue_xjal();
		self.enableStats = self._enableStats_DefaultValue_xjal();
	}

	private void create_delay_xjal(Delay<T> self) {
		self.create();
	}

	private NetworkResourcePool[] _release_resources_xjal(NetworkRelease<T> self, T entity) {
		// Returns the same array the seize block used, so the release frees the pools that were
		// seized for this agent.
		return getResources(entity);
	}

	private void _release_onExit_xjal(NetworkRelease<T> self, T entity) {
		// When moveAllTheWay is false the agent stands at the aisle point, so its network location
		// is set to the cell before it leaves; the identity check skips the call when it is
		// already there.
		ShapeRectangle cellLocation = getLocation(entity);
		if (entity.getNetworkLocation() != cellLocation)
			entity.setNetworkLocation(cellLocation);
		// Removing the record ends the agent's stay in this block; onExit receives the values from
		// the removed record, so the hook cannot look the agent up in the map any more.
		NetworkStoragePut<T>.Parameters params = entityToParamsMap.remove(entity);
		onExit(entity, params.storage, params.row, params.position, params.level);
	}

	private ShapeRectangle _moveToCell_destinationNode_xjal(NetworkMoveTo<T> self, T entity) {
		// Either the cell itself or its point in the aisle, each computed from the stored row and
		// position.
		return moveAllTheWay ? getLocation(entity) : getLocationInAisle(entity);
	}

	private boolean _needRelease_condition_xjal(SelectOutput<T> self, T entity) {
		// True, meaning direct exit, only when resources are not used; the false branch leads
		// through the release block.
		return !useResources;
	}

	private void _needRelease_onEnter_xjal(SelectOutput<T> self, T entity) {
		NetworkStoragePut<T>.Parameters params = entityToParamsMap.get(entity);
		// The agent is put into storage here on entry, for both branches, so it is already stored
		// before any resource is released.
		params.storage.put(params.row, params.position, params.level, entity);
	}

	private void _needRelease_onExitTrue_xjal(SelectOutput<T> self, T entity) {
		// Same finishing steps as the release exit handler, for agents that took no resources.
		ShapeRectangle cellLocation = getLocation(entity);
		if (entity.getNetworkLocation() != cellLocation)
			entity.setNetworkLocation(cellLocation);
		NetworkStoragePut<T>.Parameters params = entityToParamsMap.remove(entity);
		onExit(entity, params.storage, params.row, params.position, params.level);
	}

	private boolean _needSeize_condition_xjal(SelectOutput<T> self, T entity) {
		// True sends the agent straight to moveToCell; false sends it into the seize queue first.
		return !useResources;
	}

	private void _needSeize_onEnter_xjal(SelectOutput<T> self, T entity) {
		// onEnter runs first so that any change it makes to the agent is seen by storage, row,
		// resources and delayTime, which are evaluated next.
		onEnter(entity);
		evaluateParameters(entity);
	}

	private NetworkResourcePool[] _seize_resources_xjal(NetworkSeize<T> self, T entity) {
		return getResources(entity);
	}

	private void _seize_onExit_xjal(NetworkSeize<T> self, T entity) {
		// Leaving the seize block means the resources were obtained, so this hook fires once per
		// agent as it moves on toward the cell.
		onResourcesArrived(entity);
	}

	private boolean _needDelay_condition_xjal(SelectOutput<T> self, T entity) {
		// True skips the delay block and goes straight to needRelease.
		return !useDelay;
	}

	private double _delay_delayTime_xjal(Delay<T> self, T entity) {
		// Returns the value fixed in evaluateParameters, so delayTime is evaluated only once per
		// agent.
		return getDelayTime(entity);
	}

	private void _delay_onEnter_xjal(Delay<T> self, T entity, double delayTime) {
		// The hook gets the actual delay together with the cell already stored in the record.
		NetworkStoragePut<T>.Parameters params = entityToParamsMap.get(entity);
		onDelayStarts(entity, delayTime, params.storage, params.row, params.position, params.level);
	}

	private void _delay_onExit_xjal(Delay<T> self, T entity) {
		onDelayEnds(entity);
	}

	private void evaluateParameters(T entity) {
		// Builds the record once at entry; all later stages read from it, so the user functions
		// storage, row, position, level, resources and delayTime are each called at most once per
		// agent.
		NetworkStoragePut<T>.Parameters params = new Parameters();
		if (useResources) {
			// Resources are requested only when used; otherwise the field stays null and nothing
			// reads it, since the seize and release blocks are bypassed.
			params.resources = resources(entity);
		}
		params.storage = storage(entity);
		// A null storage is reported through error().
		if (params.storage == null) {
			error(Messages.get(Messages.ERROR_STORAGE_NULL));
		}
		if (autoChooseCell) {
			// The returned array is read as row, position and level in that order; a null result
			// is reported through errorInModel with the storage's full name.
			int[] cell = params.storage.getFreeCell(closeToFront);
			if (cell == null) {
				errorInModel(Messages.format(Messages.ERROR_NETSTORPUT_NO_EMPTY_CELLS, ((Agent)params.storage).getFullName()));
			}
			params.row = cell[0];
			params.position = cell[1];
			params.level = cell[2];
			// The automatically chosen cell is reserved at entry, before the agent moves;
			// explicitly given cells are not reserved here.
			params.storage.reserve(params.row, params.position, params.level);
		} else {
			params.row = row(entity);
			params.position = position(entity);
			params.level = level(entity);
		}
		if (useDelay) {
			// The delay is computed now with the chosen cell and stored for the delay block;
			// without useDelay the field stays 0.
			params.delay = delayTime(entity, params.storage, params.row, params.position, params.level);
		}
		// Stored last, after every value has been computed.
		entityToParamsMap.put(entity, params);
	}

	private NetworkResourcePool[] getResources(T entity) {
		// A missing record means the agent did not pass through needSeize's entry handler or has
		// already left; this is reported through error().
		NetworkStoragePut<T>.Parameters params = entityToParamsMap.get(entity);
		if (params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, entity));
		}
		return params.resources;
	}

	private ShapeRectangle getLocation(T entity) {
		NetworkStoragePut<T>.Parameters params = entityToParamsMap.get(entity);
		if (params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, entity));
		}
		// The location depends on row and position only; the level is not passed.
		return params.storage.getLocationOfCell(params.row, params.position);
	}

	/**
	 * Returns the queue size.
	 */
	public int queueSize() {
		// Counts the agents currently in the seize block.
		return seize.size();
	}

	private double getDelayTime(T entity) {
		NetworkStoragePut<T>.Parameters params = entityToParamsMap.get(entity);
		if (params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, entity));
		}
		return params.delay;
	}

	/**
	 * Returns information about this block that can be printed out on the console using <code>traceln()</code> method.
	 */
	@Override
	public String toString() {
		// Builds a multi-line summary: cell selection mode, resource and delay settings, the entry
		// and exit ports, and counts of agents in the seize queue (only with resources), moving,
		// and in the delay (only with delay).
		String s = getFullName() + ": NetworkStoragePut\n";
		s += Messages.get(Messages.NETSTORPUT_TOSTR_CELL_TO_PUT) + (autoChooseCell ? Messages.get(Messages.NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST) + (closeToFront ? Messages.get(Messages.NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST_FRONT) : Messages.get(Messages.NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST_BACK)) : Messages.get(Messages.NETSTORPUT_TOSTR_CELL_TO_PUT_SPECIFIED_EXPLICITLY)) + "\n";
		s += Messages.get(Messages.NETSTORAGE_TOSTR_RESOURCES) + (useResources 
				? Messages.get(Messages.NETSTORAGE_TOSTR_RESOURCES_USED) 
				: Messages.get(Messages.NETSTORAGE_TOSTR_RESOURCES_NOT_USED)) + "\n";
		s += Messages.get(Messages.NETSTORAGE_TOSTR_DELAY) + (useDelay 
				? Messages.get(Messages.NETSTORAGE_TOSTR_DELAY_ON) 
				: Messages.get(Messages.NETSTORAGE_TOSTR_DELAY_OFF)) + "\n";

		s += Messages.get(Messages.TOSTR_STD_IN) + needSeize.in + "\n";
		// The exit port shown depends on useResources, matching the branch through which agents
		// actually leave.
		s += Messages.get(Messages.TOSTR_STD_OUT) + (useResources ? release.out : needRelease.outT) + "\n";

		if (useResources) {
			s += Messages.get(Messages.NETSTORAGE_TOSTR_SEIZE_QUEUE_CONTAINS) + format(seize.queue.size()) + "\n";
		}		
		s += Messages.get(Messages.NETSTORAGE_TOSTR_MOVING_ENTITIES) + format(moveToCell.size()) + "\n";
		if (useDelay)
			s += Messages.get(Messages.NETSTORAGE_TOSTR_DELAY_CONTAINS) + format(delay.size()) + "\n";
		return s;
	}

	private ShapeRectangle getLocationInAisle(T entity) {
		// Same lookup as getLocation, but returns the aisle point of the stored row and position.
		final NetworkStoragePut<T>.Parameters params = entityToParamsMap.get(entity);
		if (params == null) {
			error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY, entity));
		}
		return params.storage.getLocationInAisle(params.row, params.position);
	}
	@AnyLogicInternalCodegenAPI
	protected static final java.awt.Font _textOutCount_Font = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 8);
	@AnyLogicInternalCodegenAPI
	protected static final java.awt.Font _textInCount_Font = _textOutCount_Font;
	@AnyLogicInternalCodegenAPI
	protected static final java.awt.Font _textSizeQueue_Font = _textOutCount_Font;
	@AnyLogicInternalCodegenAPI
	protected static final java.awt.Font _textSize_Font = _textOutCount_Font;
	/**
	 * Outline colors for icon shapes; all six get the same ARGB value in the static block below.
	 */
	protected static final java.awt.Color _rectangle4_Line_Color;
	protected static final java.awt.Color _line2_Line_Color;
	protected static final java.awt.Color _line_Line_Color;
	protected static final java.awt.Color _rectangle2_Line_Color;
	protected static final java.awt.Color _rectangle1_Line_Color;
	protected static final java.awt.Color _line3_Line_Color;
	/**
	 * Ids 1 to 18 identify the icon shapes in the switch-based shape accessors;
	 * _SHAPE_NEXT_ID_xjal is one past the last id.
	 */
	protected static final int rectFill = 1;
	protected static final int rectangle4 = 2;
	protected static final int line2 = 3;
	protected static final int line = 4;
	protected static final int rectangle2 = 5;
	protected static final int rectangle1 = 6;
	protected static final int line3 = 7;
	protected static final int polyline = 8;
	protected static final int polyline1 = 9;
	protected static final int textOutCount = 10;
	protected static final int textInCount = 11;
	protected static final int poly = 12;
	protected static final int line4 = 13;
	protected static final int line1 = 14;
	protected static final int textSizeQueue = 15;
	protected static final int cannotExitIndicator = 16;
	protected static final int clickSensitiveArea = 17;
	protected static final int textSize = 18;
	@AnyLogicInternalCodegenAPI
	protected static final int _SHAPE_NEXT_ID_xjal = 19;
	/**
	 * Ids of the persistent presentation group and icon group, resolved by getPersistentShape.
	 */
	@AnyLogicInternalCodegenAPI
	protected static final int _presentation = 0;
	@AnyLogicInternalCodegenAPI
	protected static final int _icon = -1;

	@AnyLogicInternalCodegenAPI
	public boolean isPublicPresentationDefined() {
		// No public presentation is defined for this block.
		return (false)
		;
	}
	static {
		// The second constructor argument true makes the int be read with its alpha byte.
		_rectangle4_Line_Color = new java.awt.Color(-14990678, true);
		_line2_Line_Color = new java.awt.Color(-14990678, true);
		_line_Line_Color = new java.awt.Color(-14990678, true);
		_rectangle2_Line_Color = new java.awt.Color(-14990678, true);
		_rectangle1_Line_Color = new java.awt.Color(-14990678, true);
		_line3_Line_Color = new java.awt.Color(-14990678, true);
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDX_xjal() {
		// Point offsets relative to the shape's position, paired with the Y offsets: (0,0), (5,4),
		// (0,8).
		return new double[] {0, 5, 0};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDY_xjal() {
		return new double[] {0, 4, 8};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDX_xjal() {
		// Paired with the Y offsets this gives points (0,0), (3,-3), (7,-3).
		return new double[] {0, 3, 7};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDY_xjal() {
		return new double[] {0, -3, -3};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDX_xjal() {
		// Paired with the Y offsets this gives the four corners of an 8 by 8 square: (0,0), (8,0),
		// (8,8), (0,8).
		return new double[] {0, 8, 8, 0};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDY_xjal() {
		return new double[] {0, 0, 8, 8};
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean onShapeClick(int _shape, final int index, double clickx, double clicky) {
		// Only the click-sensitive area consumes clicks; returning true marks the click as
		// handled.
		switch(_shape) {
		case clickSensitiveArea:
			return true;
		default:
			return super.onShapeClick(_shape, index, clickx, clicky);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape(int _shape) {
		switch(_shape) {
		// Returns the name of each icon shape id; unknown ids go to the superclass.
		case rectFill: return "rectFill";
		case rectangle4: return "rectangle4";
		case line2: return "line2";
		case line: return "line";
		case rectangle2: return "rectangle2";
		case rectangle1: return "rectangle1";
		case line3: return "line3";
		case polyline: return "polyline";
		case polyline1: return "polyline1";
		case textOutCount: return "textOutCount";
		case textInCount: return "textInCount";
		case poly: return "poly";
		case line4: return "line4";
		case line1: return "line1";
		case textSizeQueue: return "textSizeQueue";
		case cannotExitIndicator: return "cannotExitIndicator";
		case clickSensitiveArea: return "clickSensitiveArea";
		case textSize: return "textSize";
		default:
			return super.getNameOfShape(_shape);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public ShapeType getShapeType(int _shape) {
		switch(_shape) {
		// Shape kinds; poly is drawn as a polyline with four points.
		case rectFill: return SHAPE_RECTANGLE;
		case rectangle4: return SHAPE_RECTANGLE;
		case line2: return SHAPE_LINE;
		case line: return SHAPE_LINE;
		case rectangle2: return SHAPE_RECTANGLE;
		case rectangle1: return SHAPE_RECTANGLE;
		case line3: return SHAPE_LINE;
		case polyline: return SHAPE_POLYLINE;
		case polyline1: return SHAPE_POLYLINE;
		case textOutCount: return SHAPE_TEXT;
		case textInCount: return SHAPE_TEXT;
		case poly: return SHAPE_POLYLINE;
		case line4: return SHAPE_LINE;
		case line1: return SHAPE_LINE;
		case textSizeQueue: return SHAPE_TEXT;
		case cannotExitIndicator: return SHAPE_OVAL;
		case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
		case textSize: return SHAPE_TEXT;
		default:
			return super.getShapeType(_shape);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean isShapeVisible(int _shape) {
		switch(_shape) {
		case cannotExitIndicator:
			// The red ring appears when either exit path reports a time violation, covering both
			// the resource and no-resource exits.
			return (needRelease.outT.timeViolation() || release.out.timeViolation());
		default:
			return super.isShapeVisible(_shape);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeX(int _shape, final int index) {
		switch(_shape) {
		// Fixed icon coordinates; the ports sit at (50,50) and (100,50), so these shapes lie
		// between them.
		case rectFill: return 64;
		case rectangle4: return 86;
		case line2: return 82;
		case line: return 80;
		case rectangle2: return 86;
		case rectangle1: return 80;
		case line3: return 88;
		case polyline: return 77;
		case polyline1: return 71;
		case textOutCount: return 90;
		case textInCount: return 60;
		case poly: return 61;
		case line4: return 64;
		case line1: return 55;
		case textSizeQueue: return 70;
		case cannotExitIndicator: return 100;
		case clickSensitiveArea: return 55;
		case textSize: return 72;
		default:
			return super.getShapeX(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeY(int _shape, final int index) {
		switch(_shape) {
		case rectFill: return 46;
		case rectangle4: return 43;
		case line2: return 49;
		case line: return 50;
		case rectangle2: return 53;
		case rectangle1: return 53;
		case line3: return 47;
		case polyline: return 42;
		case polyline1: return 49;
		case textOutCount: return 56;
		case textInCount: return 56;
		case poly: return 46;
		case line4: return 46;
		case line1: return 50;
		case textSizeQueue: return 36;
		case cannotExitIndicator: return 50;
		case clickSensitiveArea: return 40;
		case textSize: return 33;
		default:
			return super.getShapeY(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Color getShapeLineColor(int _shape, final int index) {
		switch(_shape) {
		// A null color means no outline for that shape.
		case rectFill:
			return null;
		case rectangle4:
			return _rectangle4_Line_Color;
		case line2:
			return _line2_Line_Color;
		case line:
			return _line_Line_Color;
		case rectangle2:
			return _rectangle2_Line_Color;
		case rectangle1:
			return _rectangle1_Line_Color;
		case line3:
			return _line3_Line_Color;
		case polyline:
			return null;
		case polyline1:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.black;
		case poly:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.black;
		case line4:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.black;
		case line1:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.black;
		case cannotExitIndicator:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.red;
		case clickSensitiveArea:
			return null;
		default:
			return super.getShapeLineColor(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Color getShapeFillColor(int _shape, final int index) {
		switch(_shape) {
		case rectFill:
			// Fill shows the seize queue state: white when empty, light sky blue while below
			// capacity, gold when full. For example with capacity 10, size 0 gives white, 4 gives
			// light sky blue and 10 gives gold.
			return seize.queue.size() == 0 
					? com.xj.anylogic.engine.presentation.UtilitiesColor.white 
					: seize.queue.size() < seize.queue.capacity
					? com.xj.anylogic.engine.presentation.UtilitiesColor.lightSkyBlue
					: com.xj.anylogic.engine.presentation.UtilitiesColor.gold;
		case rectangle4:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.lightSkyBlue;
		case polyline:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.black;
		case textOutCount:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.royalBlue;
		case textInCount:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.royalBlue;
		case textSizeQueue:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.green;
		case textSize:
			return com.xj.anylogic.engine.presentation.UtilitiesColor.green;
		default:
			return super.getShapeFillColor(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public LineStyle getShapeLineStyle(int _shape, final int index) {
		// Every outlined shape uses a solid line.
		switch(_shape) {
		case rectFill:
			return LINE_STYLE_SOLID;
		case rectangle4:
			return LINE_STYLE_SOLID;
		case line2:
			return LINE_STYLE_SOLID;
		case line:
			return LINE_STYLE_SOLID;
		case rectangle2:
			return LINE_STYLE_SOLID;
		case rectangle1:
			return LINE_STYLE_SOLID;
		case line3:
			return LINE_STYLE_SOLID;
		case polyline:
			return LINE_STYLE_SOLID;
		case polyline1:
			return LINE_STYLE_SOLID;
		case poly:
			return LINE_STYLE_SOLID;
		case line4:
			return LINE_STYLE_SOLID;
		case line1:
			return LINE_STYLE_SOLID;
		case cannotExitIndicator:
			return LINE_STYLE_SOLID;
		case clickSensitiveArea:
			return LINE_STYLE_SOLID;
		default:
			return super.getShapeLineStyle(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeLineWidth(int _shape, final int index) {
		switch(_shape) {
		case cannotExitIndicator:
			// Thicker outline for the red indicator ring.
			return 3;
		default:
			return super.getShapeLineWidth(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeLineDx(int _shape, final int index) {
		switch(_shape) {
		// End points relative to each line's start: line2 goes 4 down, line goes 14 right, line3
		// goes 6 down, line4 goes 8 down, line1 goes 6 right.
		case line2:
			return 0;
		case line:
			return 14;
		case line3:
			return 0;
		case line4:
			return 0;
		case line1:
			return 6;
		default:
			return super.getShapeLineDx(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeLineDy(int _shape, final int index) {
		switch(_shape) {
		case line2:
			return 4;
		case line:
			return 0;
		case line3:
			return 6;
		case line4:
			return 8;
		case line1:
			return 0;
		default:
			return super.getShapeLineDy(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeWidth(int _shape, final int index) {
		switch(_shape) {
		// clickSensitiveArea is 40 by 20 starting at (55,40), so it covers x 55 to 95 and y 40 to
		// 60.
		case rectFill:
			return 5;
		case rectangle4:
			return 4;
		case rectangle2:
			return 4;
		case rectangle1:
			return 4;
		case cannotExitIndicator:
			return 20;
		case clickSensitiveArea:
			return 40;
		default:
			return super.getShapeWidth(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeHeight(int _shape, final int index) {
		switch(_shape) {
		case rectFill:
			return 8;
		case rectangle4:
			return 4;
		case rectangle2:
			return 4;
		case rectangle1:
			return 4;
		case cannotExitIndicator:
			return 20;
		case clickSensitiveArea:
			return 20;
		default:
			return super.getShapeHeight(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusX(int _shape, final int index) {
		switch(_shape) {
		// Radius 10 on the 20 by 20 box makes the indicator a circle; clickSensitiveArea has
		// corners rounded by 5.
		case cannotExitIndicator:
			return 10;
		case clickSensitiveArea:
			return 5;
		default:
			return super.getShapeRadiusX(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusY(int _shape, final int index) {
		switch(_shape) {
		case cannotExitIndicator:
			// Reuses the X radius so both stay equal.
			return getShapeRadiusX(_shape, index);
		case clickSensitiveArea:
			return 5;
		default:
			return super.getShapeRadiusY(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public int getShapeNPoints(int _shape, final int index) {
		switch(_shape) {
		// Point counts match the lengths of the offset arrays: 3, 3 and 4.
		case polyline:
			return 3;
		case polyline1:
			return 3;
		case poly:
			return 4;
		default:
			return super.getShapeNPoints(_shape, index);
		}
	}
	/**
	 * Arrays built once when the class loads and returned on every call of getShapePointsDx and
	 * getShapePointsDy, so callers share them.
	 */
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDX = _polyline_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDY = _polyline_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDX = _polyline1_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDY = _polyline1_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDX = _poly_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDY = _poly_pointsDY_xjal();

	/**
	 * Created in create(), along with icon.
	 */
	ShapeTopLevelPresentationGroup presentation;

	ShapeGroup icon;

	@Override
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDx(int _shape, final int index) {
		switch(_shape) {
		case polyline:
			return _polyline_pointsDX;
		case polyline1:
			return _polyline1_pointsDX;
		case poly:
			return _poly_pointsDX;
		default:
			return super.getShapePointsDx(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDy(int _shape, final int index) {
		switch(_shape) {
		case polyline:
			return _polyline_pointsDY;
		case polyline1:
			return _polyline1_pointsDY;
		case poly:
			return _poly_pointsDY;
		default:
			return super.getShapePointsDy(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Object getShapeText(int _shape, final int index) {
		switch(_shape) {
		case textOutCount:
			// The out counter follows useResources so it counts the exit branch actually in use.
			return useResources ? release.out.count() : needRelease.outT.count();
		case textInCount:
			return needSeize.in.count();
		case textSizeQueue:
			return seize.queue.size();
		case textSize:
			// Agents moving to their cells plus agents in the delay.
			return moveToCell.size() + delay.size();
		default:
			return super.getShapeText(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public java.awt.Font getShapeFont(int _shape, final int index) {
		switch(_shape) {
		case textOutCount:
			return _textOutCount_Font;
		case textInCount:
			return _textInCount_Font;
		case textSizeQueue:
			return _textSizeQueue_Font;
		case textSize:
			return _textSize_Font;
		default:
			return super.getShapeFont(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public TextAlignment getShapeTextAlignment(int _shape, final int index) {
		switch(_shape) {
		case textOutCount:
			return ALIGNMENT_LEFT;
		case textInCount:
			return ALIGNMENT_RIGHT;
		case textSizeQueue:
			return ALIGNMENT_RIGHT;
		case textSize:
			return ALIGNMENT_LEFT;
		default:
			return super.getShapeTextAlignment(_shape, index);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Object getPersistentShape(int _shape) {
		// Returns the presentation and icon groups for their ids; other ids go to the superclass.
		switch(_shape) {
		case _presentation:
			return presentation;
		case _icon:
			return icon;
		default:
			return super.getPersistentShape(_shape);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape_xjal(Object _shape) {
		// Checks the presentation and then the icon group; any exception during the lookup yields
		// null instead of propagating.
		try {
			if ( _shape == null )
				return null;
			String _name_xjal;
			_name_xjal = checkNameOfShape_xjal(_shape, presentation, "presentation");
			if (_name_xjal != null)
				return _name_xjal;
			_name_xjal = checkNameOfShape_xjal(_shape, icon, "icon");
			if (_name_xjal != null)
				return _name_xjal;
		}
		catch(Exception e) {
			return null;
		}
		return super.getNameOfShape_xjal(_shape);
	}

	@AnyLogicInternalCodegenAPI
	private void drawModelElements_Ports_xjal(com.xj.anylogic.engine.presentation.Panel _panel, java.awt.Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
		// When drawn as part of a subclass with only public elements shown, the ports are skipped.
		if (_isSuperClass && _publicOnly)
			return;
		// Ports are drawn at (50,50) for in and (100,50) for out, the same points used for click
		// detection below.
		drawPort(_panel, _g, 50, 50, -20, 10, null, in);
		drawPort(_panel, _g, 100, 50, 10, 10, null, out);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void drawModelElements(com.xj.anylogic.engine.presentation.Panel _panel, java.awt.Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
		super.drawModelElements(_panel, _g, _publicOnly, true);
		drawModelElements_Ports_xjal(_panel, _g, _publicOnly, _isSuperClass);
	}

	@AnyLogicInternalCodegenAPI
	private boolean onClickModelAt_Ports_xjal(com.xj.anylogic.engine.presentation.Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
		if (_isSuperClass && _publicOnly)
			return false;
		// A click on a port opens an inspection for it at the port's position.
		if (modelElementContains(_x, _y, 50, 50)) {
			_panel.addInspect(50, 50, this, "in"); 
			return true;
		}
		if (modelElementContains(_x, _y, 100, 50)) {
			_panel.addInspect(100, 50, this, "out"); 
			return true;
		}
		return false;
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean onClickModelAt(com.xj.anylogic.engine.presentation.Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
		if (onClickModelAt_Ports_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass))
			return true;
		return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
	}

	/**
	 * Entry port, mapped to needSeize.in in create().
	 */
	public Port<Object,Object> in = new Port<Object, Object>(this);

	/**
	 * Exit port, mapped to both release.out and needRelease.outT in create(), so agents leave
	 * through it from either branch.
	 */
	public Port<Object,Object> out = new Port<Object, Object>(this);
	@AnyLogicInternalCodegenAPI
	private static final long serialVersionUID = -8607879612973007131L;

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOf(com.xj.anylogic.engine.Port<?, ?> _p) {
		// Port names are resolved by identity; other ports go to the superclass.
		if (_p == in)
			return "in"; 
		if (_p == out)
			return "out"; 
		return super.getNameOf(_p);
	}

	/**
	 * The embedded blocks are instantiated here only when NetworkStoragePut is the top-level class
	 * being constructed.
	 */
	public NetworkStoragePut(Engine engine, Agent owner, AgentList<? extends NetworkStoragePut> collection) {
		super(engine, owner, collection);
		if (isTopLevelClass_xjal(NetworkStoragePut.class))
			instantiateBaseStructure_xjal();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onOwnerChanged_xjal() {
		super.onOwnerChanged_xjal();
		// Re-runs reference setup after the owner changes; the setup method has an empty body.
		setupReferences_xjal();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void instantiateBaseStructure_xjal() {
		super.instantiateBaseStructure_xjal();
		// Only instantiates the seven blocks; their parameters are set and they are created later,
		// in create().
		release = instantiate_release_xjal();
		moveToCell = instantiate_moveToCell_xjal();
		needRelease = instantiate_needRelease_xjal();
		needSeize = instantiate_needSeize_xjal();
		seize = instantiate_seize_xjal();
		needDelay = instantiate_needDelay_xjal();
		delay = instantiate_delay_xjal();
		setupReferences_xjal();
	}

	@AnyLogicInternalCodegenAPI
	private void setupReferences_xjal() {
	}

	public NetworkStoragePut() {
	}

	public NetworkStoragePut(
			boolean autoChooseCell,
			boolean closeToFront,
			boolean useResources,
			boolean resourcesGoHome,
			boolean moveAllTheWay,
			boolean useDelay,
			Shape animationGuideQueue,
			int animationTypeQueue,
			boolean animationForwardQueue
	) {
		// Marks the parameters as supplied, then assigns the fields directly without setters, so
		// no change hooks run.
		markParametersAreSet();
		this.autoChooseCell = autoChooseCell;
		this.closeToFront = closeToFront;
		this.useResources = useResources;
		this.resourcesGoHome = resourcesGoHome;
		this.moveAllTheWay = moveAllTheWay;
		this.useDelay = useDelay;
		this.animationGuideQueue = animationGuideQueue;
		this.animationTypeQueue = animationTypeQueue;
		this.animationForwardQueue = animationForwardQueue;
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void create() {
		// Order matters: the map must exist before any agent arrives, each embedded block gets its
		// parameters before its own create, and ports are connected only after every block has
		// been created.
		super.create();
		setupPlainVariables_NetworkStoragePut_xjal();
		presentation = new ShapeTopLevelPresentationGroup(this, true, 0, 0, 0, 0);
		icon = new ShapeGroup(this, true, 0, 0, 0, rectFill, rectangle4, line2, line, rectangle2, rectangle1, line3, polyline, polyline1, textOutCount, textInCount, poly, line4, line1, textSizeQueue, cannotExitIndicator, clickSensitiveArea, textSize);
		setupParameters_release_xjal(release);
		create_release_xjal(release);
		setupParameters_moveToCell_xjal(moveToCell);
		create_moveToCell_xjal(moveToCell);
		setupParameters_needRelease_xjal(needRelease);
		create_needRelease_xjal(needRelease);
		setupParameters_needSeize_xjal(needSeize);
		create_needSeize_xjal(needSeize);
		setupParameters_seize_xjal(seize);
		create_seize_xjal(seize);
		setupParameters_needDelay_xjal(needDelay);
		create_needDelay_xjal(needDelay);
		setupParameters_delay_xjal(delay);
		create_delay_xjal(delay);
		// Wiring: in to needSeize; needSeize true to moveToCell, false to seize then moveToCell;
		// moveToCell to needDelay; needDelay true to needRelease, false to delay then needRelease;
		// needRelease true to out, false to release then out.
		moveToCell.out.connect(needDelay.in);
		this.in.map(needSeize.in);
		this.out.map(release.out);
		needRelease.outF.connect(release.in);
		this.out.map(needRelease.outT);
		needSeize.outF.connect(seize.in);
		seize.out.connect(moveToCell.in);
		needSeize.outT.connect(moveToCell.in);
		needDelay.outT.connect(needRelease.in);
		needDelay.outF.connect(delay.in);
		delay.out.connect(needRelease.in);
		// Initial conditions are applied after wiring; onCreate runs only for the top-level class.
		setupInitialConditions_xjal(NetworkStoragePut.class);
		if (isTopLevelClass_xjal(NetworkStoragePut.class))
			onCreate();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		// Starts each embedded block after the superclass; onStartup runs only for the top-level
		// class.
		super.start();
		release.start();
		moveToCell.start();
		needRelease.start();
		needSeize.start();
		seize.start();
		needDelay.start();
		delay.start();
		if (isTopLevelClass_xjal(NetworkStoragePut.class))
			onStartup();
	}

	@AnyLogicInternalCodegenAPI
	public void setupPlainVariables_xjal() { 
		setupPlainVariables_NetworkStoragePut_xjal();
	}

	@AnyLogicInternalCodegenAPI
	private void setupPlainVariables_NetworkStoragePut_xjal() {
		// A fresh empty map, so any records from before are dropped when this runs.
		entityToParamsMap = new HashMap<T, NetworkStoragePut<T>.Parameters>();
	}

	@Override
	public List<Object> getEmbeddedObjects() {
		// Extends the superclass list, creating one when it is null, with the seven embedded
		// blocks.
		List<Object> list = super.getEmbeddedObjects();
		if (list == null)
			list = new LinkedList<Object>();
		list.add(release);
		list.add(moveToCell);
		list.add(needRelease);
		list.add(needSeize);
		list.add(seize);
		list.add(needDelay);
		list.add(delay);
		return list;
	}

	@Override
	public AgentList<? extends NetworkStoragePut> getPopulation() {
		return (AgentList<? extends NetworkStoragePut>)super.getPopulation();
	}

	@Override
	public List<? extends NetworkStoragePut> agentsInRange(double distance) {
		return (List<? extends NetworkStoragePut>)super.agentsInRange(distance);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		// Ports are released first, then the embedded blocks, then the superclass.
		in.onDestroy();
		out.onDestroy();
		release.onDestroy();
		moveToCell.onDestroy();
		needRelease.onDestroy();
		needSeize.onDestroy();
		seize.onDestroy();
		needDelay.onDestroy();
		delay.onDestroy();
		super.onDestroy();
	}

	/**
	 * Non-static inner class, so it can use T; one instance per agent in entityToParamsMap. The
	 * resources and delay fields keep their default values when the matching feature is off.
	 */
	private class Parameters implements Serializable {
		NetworkResourcePool[] resources;
		StorageAccess<T> storage;
		int row, position, level;
		double delay;
		private static final long serialVersionUID = 1L;
	}
}
