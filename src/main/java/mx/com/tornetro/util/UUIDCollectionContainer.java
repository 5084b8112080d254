/*
 * Declares one accessor returning a Collection from the implementing object.
 */
package mx.com.tornetro.util;

import java.util.Collection;

public interface UUIDCollectionContainer {
  Collection getUUIDCollection();
}
