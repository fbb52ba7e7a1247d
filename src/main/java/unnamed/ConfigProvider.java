package unnamed;

/** An edit handed a model object to change (the video editor's text edits get the text clip). */
public interface ConfigProvider {
    void accept(Object value);
}
