package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.Set;

/** An observable value of the view models: a MutableLiveData with the short names its users call. */
public class SelectionState extends MutableLiveData<Object> {

    public SelectionState() {
        super();
    }

    public SelectionState(Object value) {
        super(value);
    }

    public Object get() {
        return getValue();
    }

    public Object d() {
        return getValue();
    }

    public void set(Object value) {
        setValue(value);
    }

    public void i(Object value) {
        setValue(value);
    }

    /** Sets a message for the observers to show. */
    public void showMessage(String message) {
        setValue(message);
    }

    public void update(Object value) {
        setValue(value);
    }

    public void publish(Object state) {
        setValue(state);
    }

    /** Posts a value from any thread. */
    public void post(Object value) {
        postValue(value);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getSelected() {
        return (Set<String>) getValue();
    }

    public void setSelected(Set<String> selected) {
        setValue(selected);
    }
}
