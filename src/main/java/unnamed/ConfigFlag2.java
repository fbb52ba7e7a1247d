/*
 * Shared instances that each serve several callback interfaces, told apart by a byte code. Only
 * getPayload branches on that code, returning the current value of one configuration flag. Every
 * other method behaves the same for all instances: it converts ad response records to JSON, builds
 * AEAD primitives from key objects, wraps the main executor, reports task success, splits
 * character sequences, or does nothing. Callers pick an instance through the FLAG_ constants, so
 * the code given to the constructor decides which flag getPayload reads.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFlag2 implements ValueSupplier, JsonMapper, ResultMapper, FlushCallback, ExecutorFactory, Registrar, VideoControllerSource, ValueProvider2, TokenSplitter, KeyPrimitiveFactory, KeyParameterFactory {
    public static final ConfigFlag2 FLAG_0 = new ConfigFlag2((byte) 0);
    public static final ConfigFlag2 FLAG_1 = new ConfigFlag2((byte) 1);
    public static final ConfigFlag2 FLAG_2 = new ConfigFlag2((byte) 2);
    public static final ConfigFlag2 FLAG_4 = new ConfigFlag2((byte) 4);
    public static final ConfigFlag2 FLAG_5 = new ConfigFlag2((byte) 5);
    public static final ConfigFlag2 FLAG_7 = new ConfigFlag2((byte) 7);
    public static final ConfigFlag2 FLAG_8 = new ConfigFlag2((byte) 8);
    public static final ConfigFlag2 FLAG_9 = new ConfigFlag2((byte) 9);
    public static final ConfigFlag2 FLAG_11 = new ConfigFlag2((byte) 11);
    public static final ConfigFlag2 FLAG_12 = new ConfigFlag2((byte) 12);
    public static final ConfigFlag2 FLAG_13 = new ConfigFlag2((byte) 13);
    public static final ConfigFlag2 FLAG_14 = new ConfigFlag2((byte) 14);
    public static final ConfigFlag2 FLAG_15 = new ConfigFlag2((byte) 15);
    public static final ConfigFlag2 FLAG_16 = new ConfigFlag2((byte) 16);
    public static final ConfigFlag2 FLAG_17 = new ConfigFlag2((byte) 17);
    public static final ConfigFlag2 FLAG_18 = new ConfigFlag2((byte) 18);
    public static final ConfigFlag2 FLAG_19 = new ConfigFlag2((byte) 19);
    public static final ConfigFlag2 FLAG_20 = new ConfigFlag2((byte) 20);
    public static final ConfigFlag2 FLAG_21 = new ConfigFlag2((byte) 21);
    public static final ConfigFlag2 FLAG_22 = new ConfigFlag2((byte) 22);
    public static final ConfigFlag2 FLAG_24 = new ConfigFlag2((byte) 24);
    public static final ConfigFlag2 FLAG_25 = new ConfigFlag2((byte) 25);
    public static final ConfigFlag2 FLAG_26 = new ConfigFlag2((byte) 26);
    public static final ConfigFlag2 FLAG_28 = new ConfigFlag2((byte) 28);
    public static final ConfigFlag2 FLAG_29 = new ConfigFlag2((byte) 29);
    /**
     * Set once at construction and read only by getPayload.
     */
    public final byte code;

    public ConfigFlag2(byte code) {
        this.code = code;
    }

    @Override
    public final Object getPayload() {
        // Each case reads one flag through its factory with an id, a default and a name, and
        // returns it boxed. The result type differs by case (Long, Integer, String or Boolean), so
        // callers must cast to the type their code expects.
        return switch (code) {
            case (byte) 1 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                // Falls back to 605000 when nothing overrides the flag.
                yield (Long) ServiceFlags.FACTORY.longFlag(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
            }
            case (byte) 2 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (Long) ServiceFlags.FACTORY.longFlag(35, 5000L, "measurement.service_client.idle_disconnect_millis").get();
            }
            case (byte) 4 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                TestFlagsHolder.INSTANCE.get();
                // String flags take the name before the default, the reverse of longFlag's
                // argument order.
                yield (String) TestFlags.FACTORY.stringFlag(5, "measurement.test.string_flag", "---").get();
            }
            case (byte) 5 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                TestFlagsHolder.INSTANCE.get();
                yield (Long) TestFlags.FACTORY.longFlag(4, -1L, "measurement.test.long_flag").get();
            }
            case (byte) 8 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                // Long flags read through this path are narrowed to int, so a value above
                // Integer.MAX_VALUE would wrap; the default 100 fits unchanged.
                yield (int) ((Long) ServiceFlags.FACTORY.longFlag(3, 100L, "measurement.max_bundles_per_iteration").get()).longValue();
            }
            case (byte) 9 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (int) ((Long) ServiceFlags.FACTORY.longFlag(80, 65536L, "measurement.upload.max_batch_size").get()).longValue();
            }
            case (byte) 11 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (String) ServiceFlags.FACTORY.stringFlag(61, "measurement.rb.attribution.uri_authority", "google-analytics.com").get();
            }
            case (byte) 12 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (String) ServiceFlags.FACTORY.stringFlag(31, "measurement.rb.attribution.app_allowlist", "").get();
            }
            case (byte) 13 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (String) ServiceFlags.FACTORY.stringFlag(64, "measurement.rb.attribution.query_parameters_to_remove", "").get();
            }
            case (byte) 14 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (Long) ServiceFlags.FACTORY.longFlag(62, 864000000L, "measurement.rb.attribution.max_queue_time").get();
            }
            case (byte) 15 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (int) ((Long) ServiceFlags.FACTORY.longFlag(24, 1000L, "measurement.rb.max_trigger_registrations_per_day").get()).longValue();
            }
            case (byte) 16 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                yield (int) ((Long) ServiceFlags.FACTORY.longFlag(29, 3000L, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue();
            }
            case (byte) 17 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                // Boolean cases cast the holder's supplier instance to the flags type, then read
                // that type's static ENABLED flag.
                ClientFlags flags = (ClientFlags) ClientFlagsHolder.INSTANCE.supplier.instance;
                yield (Boolean) ClientFlags.ENABLED.get();
            }
            case (byte) 18 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ClientFlags flags = (ClientFlags) ClientFlagsHolder.INSTANCE.supplier.instance;
                yield (Boolean) ClientFlags.EXTENDED_ENABLED.get();
            }
            case (byte) 19 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                SessionFlags flags = (SessionFlags) SessionFlagsHolder.INSTANCE.supplier.instance;
                yield (Boolean) SessionFlags.ENABLED.get();
            }
            case (byte) 21 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                UploadFlags flags = (UploadFlags) UploadFlagsHolder.INSTANCE.supplier.instance;
                yield (Boolean) UploadFlags.ENABLED.get();
            }
            // Code 22 reads no flag and always yields the Integer -1.
            case (byte) 22 -> -1;
            case (byte) 24 -> {
                List flagList = MeasurementConfig.FLAG_LIST;
                ServiceFlagsHolder.INSTANCE.get();
                // Default 100000, narrowed to int like the other count flags.
                yield (int) ((Long) ServiceFlags.FACTORY.longFlag(76, 100000L, "measurement.upload.max_events_per_day").get()).longValue();
            }
            case (byte) 25 -> {
                SdkFlags flags = (SdkFlags) SdkFlagsHolder.INSTANCE.supplier.instance;
                boolean enabled = (Boolean) SdkFlags.ENABLED.get();
                // new Boolean makes a distinct object rather than Boolean.TRUE or FALSE, so
                // compare results with equals.
                yield new Boolean(enabled);
            }
            // Every code without its own case lands here and reads RuntimeFlags; among the
            // constants, that covers 0, 7, 20, 26, 28 and 29.
            default -> {
                RuntimeFlags flags = (RuntimeFlags) RuntimeFlagsHolder.INSTANCE.supplier.instance;
                boolean enabled = (Boolean) RuntimeFlags.ENABLED.get();
                yield new Boolean(enabled);
            }
        };
    }

    /**
     * Reports only whether the task completed successfully, as a new Boolean.
     */
    @Override
    public final Object getFlag(Task task) {
        return new Boolean(task.isSuccessful());
    }

    @Override
    public final JSONObject toJson(Object value) throws JSONException {
        // A value of any other type fails here with ClassCastException.
        AdResponseRecord record = (AdResponseRecord) value;
        JSONObject json = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject responseJson = new JSONObject();
        FlagKey flagKey = FlagKeys.INCLUDE_AD_REQUEST_DETAILS;
        // The request URL and post body are added only when this flag is on; the base URL and
        // signals always go in.
        if ((Boolean) ConfigHolder.SHARED.flags.get(flagKey)) {
            requestJson.put("ad_request_url", record.request.adRequestUrl);
            requestJson.put("ad_request_post_body", record.request.postBody);
        }
        requestJson.put("base_url", record.request.baseUrl);
        requestJson.put("signals", record.signals);
        SettingsSnapshot response = record.response;
        responseJson.put("body", response.body);
        // Headers are converted to a JSON object through the shared JSON utilities instead of
        // being put as a map.
        responseJson.put("headers", AdClientServices.INSTANCE.jsonUtils.mapToJson(response.headers));
        responseJson.put("response_code", response.responseCode);
        responseJson.put("latency", response.latency);
        // The result has request, response and flags at its top level.
        json.put("request", requestJson);
        json.put("response", responseJson);
        json.put("flags", record.request.flags);
        return json;
    }

    /**
     * Does nothing; a flush on any instance returns at once.
     */
    @Override
    public void flush() {
    }

    /**
     * Accepts only a DirectKey; any other key type fails with ClassCastException.
     */
    @Override
    public final Object createKeyset(Assertions key) throws InvalidAlgorithmParameterException {
        return DirectKeyAead.create((DirectKey) key);
    }

    @Override
    public final Object createFromKey(KeyEntry entry) throws GeneralSecurityException {
        // The key's runtime class picks the primitive. A key that matches none of the checked
        // classes ends in GeneralSecurityException naming that class.
        Assertions key = entry.key;
        if (key instanceof DirectKey) {
            return DirectKeyAead.create((DirectKey) key);
        }
        if (key instanceof PrefixedKey) {
            PrefixedKey prefixedKey = (PrefixedKey) key;
            // Prefixed keys go straight to the software implementation with their output prefix.
            return new SoftwareAead(((KeyAlgorithm) prefixedKey.keyMaterial.value).toBytes(), prefixedKey.outputPrefix);
        }
        if (key instanceof CompactKey) {
            return CompactAead.create((CompactKey) key);
        }
        if (key instanceof ResultHolder) {
            return HolderAead.create((ResultHolder) key);
        }
        if (key instanceof JceCipherKey) {
            JceCipherKey cipherKey = (JceCipherKey) key;
            KeyAlgorithm outputPrefix = cipherKey.outputPrefix;
            SecretKeyMaterial keyMaterial = cipherKey.keyMaterial;
            // falls back to the software implementation when no cipher is available
            try {
                JceCipherAead.getCipher();
            } catch (GeneralSecurityException e) {
                return new SoftwareAead(((KeyAlgorithm) keyMaterial.value).toBytes(), outputPrefix.toBytes(), (byte) 2);
            }
            // The cipher is fetched again after the probe succeeds, and only its provider is
            // passed on; an exception here is not caught.
            Cipher cipher = JceCipherAead.getCipher();
            return new JceCipherAead(((KeyAlgorithm) keyMaterial.value).toBytes(), outputPrefix.toBytes(), cipher.getProvider());
        } else if (key instanceof AlternateJceCipherKey) {
            AlternateJceCipherKey alternateKey = (AlternateJceCipherKey) key;
            KeyAlgorithm outputPrefix = alternateKey.outputPrefix;
            SecretKeyMaterial keyMaterial = alternateKey.keyMaterial;
            try {
                // Same probe-then-fallback order as the JceCipherKey branch.
                JceCipherAead.getCipher();
            } catch (GeneralSecurityException e) {
                return new SoftwareAead(((KeyAlgorithm) keyMaterial.value).toBytes(), outputPrefix.toBytes(), (byte) 3);
            }
            Cipher cipher = JceCipherAead.getCipher();
            return new AlternateJceCipherAead(((KeyAlgorithm) keyMaterial.value).toBytes(), outputPrefix.toBytes(), cipher.getProvider());
        } else if (!(key instanceof VariantKey)) {
            throw new GeneralSecurityException("Unknown key class: ".concat(String.valueOf(key.getClass())));
        } else {
            VariantKey variantKey = (VariantKey) key;
            // Unlike the cipher branches, this passes the prefix and variant as objects, not
            // bytes.
            return new VariantAead(((KeyAlgorithm) variantKey.keyMaterial.value).toBytes(), variantKey.outputPrefix, variantKey.parameters.variant);
        }
    }

    @Override
    public final Object createExecutorHolder() {
        SerialExecutor executor = MainHandler.EXECUTOR;
        // The shared executor must already be set when this is called.
        Assertions.checkNotNull(executor);
        return new ExecutorHolder2(executor);
    }

    @Override
    public final VideoControllerHandle getVideoController() {
        // Always null, so callers must handle a missing controller.
        return null;
    }

    @Override
    public final Iterator split(SeparatorMatcher matcher, CharSequence charSequence) {
        // Each call returns a new iterator over the given sequence and matcher.
        return new SplittingIterator(matcher, charSequence);
    }
}
