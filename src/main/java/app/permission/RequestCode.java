package app.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention is required because dispatchPermissionResult reads this annotation through
 * reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestCode {
    int value();
}
