package unnamed;

/** Controls a panel shown in a host's container (TypedHolder kind 9). */
public interface PanelController {
}
