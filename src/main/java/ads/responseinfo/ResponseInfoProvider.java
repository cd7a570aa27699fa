/*
 * Contract for recognizing a value, turning it into an insertion-ordered map, and reading its ad
 * unit id.
 */
package ads.responseinfo;

import java.util.LinkedHashMap;

public interface ResponseInfoProvider {
   String getKey();

   boolean accepts(Object value);

   LinkedHashMap<String, Object> toMap(Object value);

   String getAdUnitId(Object value);
}
