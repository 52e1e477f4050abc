/*
 * Stand-in for EasyPermissions (pub.devrel:easypermissions, not served by Maven Central): written from the
 * app's callers over ActivityCompat/ContextCompat, only the members the app uses.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method to run again once every permission asked with this request code is granted. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
