package unnamed;

/** An entry of a hash table's bucket chain: its key, its hash and the next entry of the chain. */
public interface HashEntry {
    HashEntry getNext();

    int getHash();

    Object getKey();
}
