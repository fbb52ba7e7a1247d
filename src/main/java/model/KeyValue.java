/*
 * String pair whose equality and hash use both key and value, while toString shows only the key.
 */
package model;

import androidx.annotation.NonNull;

public final class KeyValue {
    public String key;
    public String value;

    @NonNull
    public String toString() {
        return this.key;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValue)) {
            return false;
        }
        KeyValue keyValue = (KeyValue) obj;
        // Both fields must be non-null here, since equals is called on them directly.
        if (!this.key.equals(keyValue.key)) {
            return false;
        }
        return this.value.equals(keyValue.value);
    }

    public int hashCode() {
        return (this.key.hashCode() * 31) + this.value.hashCode();
    }
}
