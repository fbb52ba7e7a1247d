/*
 * Resolves one of four values from a ResponseBundle, choosing the field by the kind byte fixed at
 * construction.
 */
package unnamed;

import org.json.JSONObject;

public final class TypedValueSupplier implements Provider4 {
    public final byte kind;
    public final ResponseBundle source;

    public TypedValueSupplier(ResponseBundle response, byte kind) {
        this.kind = kind;
        this.source = response;
    }

    @Override // unnamed.Provider4
    public final Object get() {
        byte currentKind = this.kind;
        ResponseBundle response = this.source;
        // Kinds 0 and 1 pass their value through ValueChecks.requireValue before returning it;
        // kind 2 returns its field unchecked, and any other byte, such as 5, falls through to
        // defaultValue.
        switch (currentKind) {
            case 0:
                JSONObject json = (JSONObject) response.jsonValue;
                ValueChecks.requireValue(json);
                return json;
            case 1:
                ParsedRecord record = (ParsedRecord) response.recordValue;
                ValueChecks.requireValue(record);
                return record;
            case 2:
                return (SettingsEntry) response.settingsValue;
            default:
                return (DefaultEntry) response.defaultValue;
        }
    }
}
