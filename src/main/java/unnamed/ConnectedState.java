package unnamed;

/** What a successful directive load delivers: the state it connected with. */
public class ConnectedState {
}
