package mp3.cutter.ringtone.maker.trimmer.video.widget;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import core.FactoryWrapper;
import executor.WrappedExecutor;
import filter.ValueFilter;
import priority.Priority;
import provider.InstanceProvider;
import registry.ComponentInfo;
import registry.DependencyContainer;
import registry.InstanceFactory;
import scheduling.PriorityScheduler;
import scheduling.SchedulerFlag;

/**
 * get() depends on kind: 9 builds a single-thread executor, and every other kind builds a
 * PriorityScheduler.
 */
public final class ComponentFactory implements InstanceFactory, ValueFilter, InstanceProvider {
	
	public static ComponentFactory instance;
	
	public static final ComponentFactory primary = new ComponentFactory(3);
	public static final ComponentFactory secondary = new ComponentFactory(4);
	
	public final int kind;
	
	public ComponentFactory(int kind) {
		this.kind = kind;
	}
	
	@Override
	public Object get() {
		switch(kind) {
			case 9: return new WrappedExecutor(Executors.newSingleThreadExecutor());
			
			default: {
				player.PlayerStatus status = new player.PlayerStatus(2);
				HashMap configs = new HashMap();
				Set flags = Collections.emptySet();
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}

				// 86400000 is 24 × 60 × 60 × 1000, one day in milliseconds. 30000 and 1000 are 30
				// s and 1 s in the same unit.
				scheduling.PriorityConfig defaultConfig = new scheduling.PriorityConfig(30000, 86400000, flags);
				configs.put(Priority.DEFAULT, defaultConfig);
				flags = Collections.emptySet();
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}
				
				scheduling.PriorityConfig highestConfig = new scheduling.PriorityConfig(1000, 86400000, flags);
				configs.put(Priority.HIGHEST, highestConfig);
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}
				// VERY_LOW work is limited to the DEVICE_IDLE flag.
				HashSet idleFlags = new HashSet(Arrays.asList(new SchedulerFlag[]{SchedulerFlag.DEVICE_IDLE}));
				flags = Collections.unmodifiableSet(idleFlags);
				if(flags == null) {
					throw new NullPointerException("Null flags");
				}
				
				scheduling.PriorityConfig veryLowConfig = new scheduling.PriorityConfig(86400000L, 86400000L, flags);
				configs.put(Priority.VERY_LOW, veryLowConfig);
				// Every Priority constant needs a config. Adding a constant beyond these three
				// makes get() throw.
				if(configs.keySet().size() < Priority.values().length){
					throw new IllegalStateException("Not all priorities have been configured");
				}

				new HashMap();
				return new PriorityScheduler(status, configs);
			}
		}
	}

	@Override
	public Object create(DependencyContainer container) {
		return AnalyticsConnectorRegistrar.zza(container);
	}

	/**
	 * Returns a copy in the same order. A named component gets a FactoryWrapper (kind 7) over
	 * itself as its factory, with all other fields kept. Unnamed components pass through
	 * unchanged.
	 */
	public List wrapComponents(ComponentRegistrar registrar) {
		List list = registrar.getComponents();
		
		ArrayList ret = new ArrayList();

		for (Object component : list) {
			String name = ((ComponentInfo)component).name;

			if (name != null) {
				FactoryWrapper wrapper = new FactoryWrapper(7, name, (ComponentInfo)component);
				component = new ComponentInfo(name, ((ComponentInfo)component).interfaces, ((ComponentInfo)component).dependencies, ((ComponentInfo)component).instantiation, ((ComponentInfo)component).type, wrapper, ((ComponentInfo)component).events);
			}

			ret.add(component);
		}

		return ret;
	}

	/**
	 * Accepts every value.
	 */
	@Override
	public boolean test(double value) {
		return true;
	}
}
