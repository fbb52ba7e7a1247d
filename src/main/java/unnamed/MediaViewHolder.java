package unnamed;

/** The media view of a native ad view. */
public class MediaViewHolder {
}
