package unnamed;

/** What CropView.setListener takes; the view keeps none and reports nothing through it. */
public interface CropListener {
}
