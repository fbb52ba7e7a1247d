package unnamed;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The ads SDK's out-of-context tester as a binder interface: one call with a string and two wrapped objects. */
public interface OutOfContextTester extends IInterface {
    void invokeTester(String str, IObjectWrapper objectWrapper, IObjectWrapper objectWrapper2);
}
