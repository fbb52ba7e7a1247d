/*
 * Declares three SharedPreferenceValue settings under gads:lite_sdk_retriever keys: two booleans
 * that default to false and one long.
 */
package unnamed;

public abstract class RetrieverFlags
{
    public static final SharedPreferenceValue adapterEnabled;
    public static final SharedPreferenceValue dynamiteVersion;
    public static final SharedPreferenceValue versionNumberEnabled;
    
    static {
        adapterEnabled = SharedPreferenceValue.ofBoolean("gads:lite_sdk_retriever:adapter:enable", false);
        // ofLong takes the default value before the key, the opposite order to ofBoolean.
        dynamiteVersion = SharedPreferenceValue.ofLong(232400000L, "gads:lite_sdk_retriever:dynamite_version");
        versionNumberEnabled = SharedPreferenceValue.ofBoolean("gads:lite_sdk_retriever:version_number:enable", false);
    }
}
