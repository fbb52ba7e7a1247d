package unnamed;

import java.util.ArrayList;

class SignalListTypeToken extends TypeToken<ArrayList<FolderItem>> {
    public SignalListTypeToken() {
    }
}
