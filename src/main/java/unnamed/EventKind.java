/*
 * Has a single constant.
 */
package unnamed;

/**
 * The usage events the detector logs; each is sent at most once per interval.
 */
public enum EventKind {
	INPUT_IMAGE_CONSTRUCTION
}
