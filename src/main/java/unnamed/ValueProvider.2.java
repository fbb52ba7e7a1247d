package unnamed;

public interface ValueProvider
{
    Timeline getDescriptor();

    Object getValue();
}
