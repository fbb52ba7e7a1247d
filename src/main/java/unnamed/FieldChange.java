package unnamed;

/** A setting whose value changed when another setting was applied: the setting, its old and its new value. */
public final class FieldChange {
    public final ViewHolder field;
    public final Object oldValue;
    public final Object newValue;

    public FieldChange(ViewHolder field, Object oldValue, Object newValue) {
        this.field = field;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
