/*
 * Attachable variant whose getValues is redeclared to return a raw Map.
 */
package unnamed;

import java.util.Map;

public interface MapSource extends Attachable {
   @Override
   Map getValues();
}
