package unnamed;

/** Copies a text into a clip's label. */
public interface ResultCallback9 {
    void bindText(Clip clip);
}
