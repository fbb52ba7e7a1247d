/*
 * Binder-style interface exposing a result's package name, tag, status, message, item list and
 * extras Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface ResultProvider extends IInterface {
    String getPackageName();
    String getTag();
    ResultStatus getStatus();
    String getMessage();
    List getItems();
    Bundle getExtras();
}
