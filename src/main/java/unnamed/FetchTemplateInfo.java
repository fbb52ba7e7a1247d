package unnamed;

/**
 * A fetched config template and its version number.
 */
public final class FetchTemplateInfo {
    public final long templateVersion;
    /** The template's config values, by key. */
    public org.json.JSONObject configs = new org.json.JSONObject();
    /** The personalization arms chosen for the config keys (choiceId, personalizationId, armIndex, group). */
    public org.json.JSONObject armDetails = new org.json.JSONObject();

    public FetchTemplateInfo(long templateVersion) {
        this.templateVersion = templateVersion;
    }
}
