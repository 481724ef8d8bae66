/*
 * Assigns dense integer ids per key in first-seen order, keeping separate maps for items and for
 * item proxies; equal keys get the same id.
 */
package app.render.box;

import java.util.HashMap;
import java.util.Map;

final class IdRegistry
{
  final Map ids;
  final Map keyIds;


  IdRegistry()
  {
    ids = new HashMap();
    keyIds = new HashMap();
  }


  // dealing with items
  int idOf(BoxItem item)
  {
    return idOf(((KeyedItem) item).key);
  }


  int idOf(Object o)
  {
    Integer id = (Integer) ids.get(o);
    if (id == null) {
      // The new id is the map size before insertion, so ids run 0, 1, 2 and so on without gaps.
      id = new Integer(ids.size());
      ids.put(o, id);
    }
    return id.intValue();
  }


  // dealing with item proxies
  int keyIdOf(ItemRef x)
  {
    return keyIdOf(((KeyedItem) x).key);
  }


  int keyIdOf(Object o)
  {
    Integer keyId = (Integer) keyIds.get(o);
    if (keyId == null) {
      keyId = new Integer(keyIds.size());
      keyIds.put(o, keyId);
    }
    return keyId.intValue();
  }

}
