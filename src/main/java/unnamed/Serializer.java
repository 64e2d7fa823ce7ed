/*
 * Pluggable conversion of an upload payload into its wire form.
 */
package unnamed;

/** Turns an upload's payload into the bytes sent; the uploader's creator hands one in. */
public interface Serializer {
    Object apply(Object payload);
}
