/*
 * Trie keyed by the int values a KeyExtractor gives per position. Insert finds or creates one
 * child per position and stores the extractor at the last node.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray<TrieNode> children;
    public KeyExtractor key;

    public TrieNode(final int capacity) {
        children = new SparseArray<>(capacity);
    }

    public final void insert(final KeyExtractor key, final int char0, final int len) {
        final SparseArray<TrieNode> children = this.children;
        TrieNode child = children.get(key.keyAt(char0));
        if (child == null) {
            child = new TrieNode(1);
            children.put(key.keyAt(char0), child);
        }
        // Positions char0 through len inclusive get nodes, so len is the last index, e.g. 0 and 2
        // create three levels.
        if (len > char0) {
            child.insert(key, char0 + 1, len);
            return;
        }
        child.key = key;
    }
}
