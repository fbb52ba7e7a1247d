package app.core;

/** The event store and uploader a transport runtime is assembled with. */
public interface StoreComponent {
}
