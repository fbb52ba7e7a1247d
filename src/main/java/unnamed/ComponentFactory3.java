/*
 * One provider class serves thirty different results, chosen by the byte given to the constructor
 * and read again on every get(). Component codes build a new object on each call, so callers never
 * share an instance. String codes return constants, and several codes return null. Components that
 * need the shared task executor read it from TaskExecutors.shared and null-check it before
 * construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

// Returns the value or component selected by the type code.
public final class ComponentFactory3 implements Provider4 {
    /**
     * This is fixed at construction and switched on by every get(), so one instance always yields
     * the same branch.
     */
    public final byte type;

    public ComponentFactory3(byte type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        // Codes 0 to 28 have their own branches. 29 and above, and any negative byte, fall to the
        // default executor component.
        switch (this.type) {
            case 0:
                return "interstitial";
            case 1:
                return AdFormat.AD_LOADER;
            case 2:
                return "native";
            case 3:
                // Codes 3, 5, 6 and 7 all yield null, so callers of get() see null for them.
                return null;
            case 4: {
                AdComponent1 component = new AdComponent1();
                return component;
            }
            case 5:
                return null;
            case 6:
                return null;
            case 7:
                return null;
            case 8: {
                AdComponent2 component = new AdComponent2();
                return component;
            }
            case 9: {
                AdComponent3 component = new AdComponent3();
                return component;
            }
            case 10: {
                AdComponent4 component = new AdComponent4();
                return component;
            }
            case 11: {
                // Cases 11, 24, 27 and the default all pass the same shared executor, and the null
                // check fails fast before the component is built.
                TaskExecutor taskExecutor = TaskExecutors.shared;
                NullChecks.checkNotNull(taskExecutor);
                ExecutorComponent1 component = new ExecutorComponent1(taskExecutor);
                return component;
            }
            case 12: {
                // The six CodedComponent codes differ only in their three integer arguments, which
                // are passed through unchanged.
                CodedComponent component = new CodedComponent(11, 12, 1007);
                return component;
            }
            case 13: {
                CodedComponent component = new CodedComponent(19, 20, 1008);
                return component;
            }
            case 14: {
                CodedComponent component = new CodedComponent(13, 14, 1004);
                return component;
            }
            case 15: {
                CodedComponent component = new CodedComponent(1001, 1002, 1003);
                return component;
            }
            case 16: {
                CodedComponent component = new CodedComponent(15, 16, 1005);
                return component;
            }
            case 17: {
                CodedComponent component = new CodedComponent(17, 18, 1006);
                return component;
            }
            case 18: {
                TaggedComponent component = new TaggedComponent("", RequestSource.SIGNALS);
                return component;
            }
            case 19: {
                TaggedComponent component = new TaggedComponent("t_load_as", RequestSource.PRELOADED_LOADER);
                return component;
            }
            case 20: {
                AdComponent5 component = new AdComponent5();
                return component;
            }
            case 21: {
                AdComponent6 component = new AdComponent6();
                return component;
            }
            case 22: {
                ServiceUtil serviceUtil = AppServices.instance.serviceUtil;
                // Each call yields a new random UUID string, so repeated get() calls on this code
                // return different ids.
                String id = UUID.randomUUID().toString();
                NullChecks.checkNotNull(id);
                return id;
            }
            case 23: {
                AdComponent7 component = new AdComponent7();
                return component;
            }
            case 24: {
                TaskExecutor taskExecutor = TaskExecutors.shared;
                NullChecks.checkNotNull(taskExecutor);
                ExecutorComponent2 component = new ExecutorComponent2(taskExecutor);
                return component;
            }
            case 25: {
                AdComponent8 component = new AdComponent8();
                return component;
            }
            case 26: {
                AdComponent9 component = new AdComponent9();
                return component;
            }
            case 27: {
                TaskExecutor taskExecutor = TaskExecutors.shared;
                NullChecks.checkNotNull(taskExecutor);
                // Case 27 and the default build the same class and differ only in its byte
                // argument: 0 here and 1 below.
                ExecutorComponent3 component = new ExecutorComponent3(taskExecutor, (byte) 0);
                return component;
            }
            case 28: {
                // Comma-separated flag value, empty list when unset
                List values = new ArrayList<>();
                FlagKey flagKey = FlagKeys.stringListFlag;
                ConfigHolder configHolder = ConfigHolder.instance;
                // The flag is read from the config map twice. A value of "a,b" becomes the list
                // [a, b], and split drops trailing empty pieces, so "a,b," gives the same two
                // items.
                if (!((String) configHolder.flags.get(flagKey)).isEmpty()) {
                    // Arrays.asList returns a fixed-size list backed by the split array, so,
                    // unlike the empty default, it rejects add and remove.
                    values = Arrays.asList(((String) configHolder.flags.get(flagKey)).split(","));
                }
                NullChecks.checkNotNull(values);
                return values;
            }
            default: {
                TaskExecutor taskExecutor = TaskExecutors.shared;
                NullChecks.checkNotNull(taskExecutor);
                ExecutorComponent3 component = new ExecutorComponent3(taskExecutor, (byte) 1);
                return component;
            }
        }
    }
}
