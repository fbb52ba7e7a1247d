package unnamed;

/** Finds the schema information of a message class. */
public interface MessageInfoFactory {
    boolean isSupported(Class<?> messageType);
}
