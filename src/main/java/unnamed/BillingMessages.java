/*
 * Builds billing log messages as protos and turns exceptions into short text. Each builder fills a
 * message instance through ensureMutable and static setters, sets optional fields only when they
 * hold a value, and then builds the result. Any failure is logged under the BillingLogger tag and
 * returns null instead of propagating. The static block reads BillingConstants.value so that class
 * is initialised whenever this one is.
 */
package unnamed;

public abstract class BillingMessages {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // reading the field initialises BillingConstants
        int constant = BillingConstants.value;
    }

    /**
     * Wraps a MediaEventInfo in a BillingEventProto. Code and message are always copied from
     * params. subCode and result are set only when nonzero, and list only when non-null, so zero
     * or null leaves those fields unset. A null params or fromProcess throws inside the try, so
     * the caller gets null rather than an exception.
     */
    public static BillingEventProto buildEventMessage(int result, int eventType, BillingRequestParams params, String list, BroadcastAction fromProcess) {
        try {
            int sku;
            BillingRequestBuilder requestBuilder = MediaEventInfo.newBuilder();
            sku = params.code;
            requestBuilder.ensureMutable();
            MediaEventInfo.setCode((MediaEventInfo) requestBuilder.instance, sku);
            String type = params.message;
            requestBuilder.ensureMutable();
            MediaEventInfo.setMessage((MediaEventInfo) requestBuilder.instance, type);
            int version = params.subCode;
            if (version != 0) {
                requestBuilder.ensureMutable();
                MediaEventInfo.setSubCode((MediaEventInfo) requestBuilder.instance, version);
            }
            if (result != 0) {
                requestBuilder.ensureMutable();
                MediaEventInfo.setResult((MediaEventInfo) requestBuilder.instance, result);
            }
            if (list != null) {
                requestBuilder.ensureMutable();
                MediaEventInfo.setList((MediaEventInfo) requestBuilder.instance, list);
            }
            TrackBuilder eventBuilder = BillingEventProto.newBuilder();
            eventBuilder.addKeyFrame(requestBuilder);
            eventBuilder.ensureMutable();
            BillingEventProto.setEventType((BillingEventProto) eventBuilder.instance, eventType);
            // BROADCAST_ACTION_UNSPECIFIED counts as no action, so the field is left unset.
            if (!fromProcess.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                eventBuilder.ensureMutable();
                BillingEventProto.setBroadcastAction((BillingEventProto) eventBuilder.instance, fromProcess);
            }
            return (BillingEventProto) eventBuilder.build();
        } catch (Throwable th) {
            LogUtils.logError("BillingLogger");
            return null;
        }
    }

    /**
     * Builds a StatusProto with the code and, unless it is BROADCAST_ACTION_UNSPECIFIED, the
     * broadcast action. Only Exception is caught here, so an Error still propagates, unlike in
     * buildEventMessage.
     */
    public static StatusProto buildStatusMessage(int code, BroadcastAction from) {
        try {
            StatusBuilder builder = StatusProto.newBuilder();
            builder.ensureMutable();
            StatusProto.setCode((StatusProto) builder.instance, code);
            if (!from.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.ensureMutable();
                StatusProto.setBroadcastAction((StatusProto) builder.instance, from);
            }
            return (StatusProto) builder.build();
        } catch (Exception e) {
            LogUtils.logError("BillingLogger");
            return null;
        }
    }

    /**
     * Returns the exception's simple class name, a colon and its message, cut to the first 40
     * characters. For example, an IOException with message "disk full" gives "IOException:disk
     * full", and a null message gives "IOException:". A null exception returns null.
     */
    public static String formatException(Exception e) {
        if (e != null) {
            try {
                String type = e.getClass().getSimpleName();
                String raw = e.getMessage();
                if (raw != null) {
                    type = type + ":" + raw;
                } else {
                    type = type + ":";
                }
                int i = LogUtils.level;
                if (type.length() > 40) {
                    return type.substring(0, 40);
                } else {
                    return type;
                }
            } catch (Throwable th) {
                LogUtils.logError("BillingLogger");
                return null;
            }
        } else {
            return null;
        }
    }

}
