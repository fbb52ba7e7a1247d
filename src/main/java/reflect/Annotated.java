/*
 * Exposes the annotations attached to an element as a list.
 */
package reflect;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}
