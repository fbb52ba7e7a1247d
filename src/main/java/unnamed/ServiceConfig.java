/*
 * Gathers seven service components from an FftPlan's fields once, at construction. DEFAULT is
 * built in the static block from a newly constructed plan.
 */
package unnamed;

public final class ServiceConfig {
	public static final ServiceConfig DEFAULT;
	public final ServiceProxy3 serviceProxy;
	public final ServiceOptions options;
	public final RemoteListener remoteListener;
	public final ArrayMapBase primary;
	public final ArrayMapBase secondary;
	public final ServiceHandler handler;
	public final ServiceRegistry registry;

	static {
		FftPlan builder = new FftPlan((byte) 5);
		DEFAULT = new ServiceConfig(builder);
	}

	public ServiceConfig(FftPlan builder) {
		serviceProxy = (ServiceProxy3) builder.first;
		options = (ServiceOptions) builder.second;
		remoteListener = (RemoteListener) builder.third;
		// Both maps are new ArrayMapBase instances constructed from the plan's sixth and seventh
		// fields; the other five fields keep the plan's objects, cast to their types.
		primary = new ArrayMapBase((ArrayMapBase) builder.sixth);
		secondary = new ArrayMapBase((ArrayMapBase) builder.seventh);
		handler = (ServiceHandler) builder.fourth;
		registry = (ServiceRegistry) builder.fifth;
	}
}
