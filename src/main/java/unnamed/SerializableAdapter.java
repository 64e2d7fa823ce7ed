/*
 * Adds Serializable to AdapterBase without adding any fields or methods.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableAdapter extends AdapterBase implements Serializable {
}
