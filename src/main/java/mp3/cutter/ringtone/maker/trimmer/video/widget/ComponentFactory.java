/*
 * Supplies objects for several dependency-injection interfaces from one class, with the behaviour
 * picked by the int kind fixed at construction. get() returns an executor for kind 9 and otherwise
 * builds a scheduler configuration with one delay entry per transport priority. create() hands
 * component construction to the analytics connector registrar, and wrapComponents() rebuilds a
 * registrar's component list so that named components run through a TaskDispatcher. The two static
 * instances use kinds 3 and 4, so both take the scheduler branch of get(), and test() accepts
 * every value.
 */
package mp3.cutter.ringtone.maker.trimmer.video.widget;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.DoublePredicate;

import unnamed.TaskDispatcher;

/**
 * get() depends on kind: 9 builds a single-thread executor, and every other kind builds a
 * SchedulerConfig (the transport scheduler's per-priority delays).
 */
public final class ComponentFactory implements com.google.firebase.components.ComponentFactory<Object>, DoublePredicate, Factory<Object> {
	
	public static ComponentFactory instance;
	
	public static final ComponentFactory primary = new ComponentFactory(3);
	public static final ComponentFactory secondary = new ComponentFactory(4);
	
	/**
	 * Selects the branch of get(); it is final, so one instance always builds the same kind of
	 * object.
	 */
	public final int kind;
	
	public ComponentFactory(int kind) {
		this.kind = kind;
	}
	
	@Override
	public Object get() {
		switch(kind) {
			// The library's safe-logging wrapper over Executors.newSingleThreadExecutor().
			case 9: return ExecutionModule_ExecutorFactory.executor();
			
			default: {
				// The wall clock is handed to the scheduler builder below before any config is
				// added.
				WallTimeClock status = new WallTimeClock();
				HashMap configs = new HashMap();
				Set flags = Collections.emptySet();
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}

				// DEFAULT priority: a 30000 ms (30 s) delta, capped at 86400000 ms (24 h), with no
				// flags.
				SchedulerConfig.ConfigValue defaultConfig = SchedulerConfig.ConfigValue.builder().setDelta(30000).setMaxAllowedDelay(86400000).setFlags(flags).build();
				configs.put(Priority.DEFAULT, defaultConfig);
				flags = Collections.emptySet();
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}
				
				// HIGHEST priority: a 1000 ms delta, with the same 24 h cap and no flags.
				SchedulerConfig.ConfigValue highestConfig = SchedulerConfig.ConfigValue.builder().setDelta(1000).setMaxAllowedDelay(86400000).setFlags(flags).build();
				configs.put(Priority.HIGHEST, highestConfig);
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}
				// VERY_LOW is the only priority that gets the DEVICE_IDLE flag.
				HashSet idleFlags = new HashSet(Arrays.asList(new SchedulerConfig.Flag[]{SchedulerConfig.Flag.DEVICE_IDLE}));
				flags = Collections.unmodifiableSet(idleFlags);
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}
				
				// For VERY_LOW both the delta and the cap are 24 h.
				SchedulerConfig.ConfigValue veryLowConfig = SchedulerConfig.ConfigValue.builder().setDelta(86400000L).setMaxAllowedDelay(86400000L).setFlags(flags).build();
				configs.put(Priority.VERY_LOW, veryLowConfig);
				// Three priorities were put above, so this throws whenever the Priority enum has
				// more constants than those three.
				if(configs.keySet().size() < Priority.values().length){
					throw new IllegalStateException("Not all priorities have been configured");
				}

				new HashMap();
				SchedulerConfig.Builder scheduler = SchedulerConfig.builder().setClock(status);
				// Copies every priority/config pair from the map into the builder, which already
				// has its clock.
				for (Object priority : configs.keySet()) {
					scheduler.addConfig((Priority) priority, (SchedulerConfig.ConfigValue) configs.get(priority));
				}
				return scheduler.build();
			}
		}
	}

	@Override
	public Object create(ComponentContainer container) {
		// Passes the container straight to the registrar's static helper and returns whatever it
		// builds.
		return AnalyticsConnectorRegistrar.zza(container);
	}

	/**
	 * Returns a copy in the same order. A named component gets a tracing TaskDispatcher (kind 12)
	 * over itself as its factory, with all other fields kept. Unnamed components pass through
	 * unchanged.
	 */
	public List wrapComponents(ComponentRegistrar registrar) {
		List list = registrar.getComponents();
		
		ArrayList ret = new ArrayList();

		for (Object component : list) {
			// Each element must be a Component, or the cast throws ClassCastException.
			String name = ((Component)component).getName();

			if (name != null) {
				// Runs the component's own factory inside a trace section named after it.
				TaskDispatcher wrapper = new TaskDispatcher(name, component, (byte) 12);
				// withFactory returns a new Component rather than changing this one, so the result
				// must be reassigned before it is added.
				component = ((Component)component).withFactory(wrapper);
			}

			ret.add(component);
		}

		return ret;
	}

	@Override
	public boolean test(double value) {
		// Accepts every value, so as a filter it never rejects anything.
		return true;
	}
}
