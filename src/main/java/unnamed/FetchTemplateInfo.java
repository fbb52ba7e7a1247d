package unnamed;

/**
 * A fetched config template and its version number.
 */
public final class FetchTemplateInfo {
    public final long templateVersion;

    public FetchTemplateInfo(long templateVersion) {
        this.templateVersion = templateVersion;
    }
}
