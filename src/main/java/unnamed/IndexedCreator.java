/*
 * Reads a ParcelableResult from a parcel holding an object header followed by id-tagged,
 * length-prefixed fields, and creates its typed arrays. The kind fixed at construction selects the
 * class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One class for the parcel readers, chosen by kind; only kind 24 (ParcelableResult) is in use. */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    /** The payload length of the field whose header was just read (see ParcelWriter). */
    private static int readSize(Parcel parcel, int header) {
        // The length is the header's upper 16 bits, unless all LONG_SIZE bits are set, in which
        // case a separate int after the header carries it. A header (8 << 16) | 3 without those
        // bits is field 3 with 8 bytes.
        return (header & ParcelWriter.LONG_SIZE) == ParcelWriter.LONG_SIZE ? parcel.readInt() : header >>> 16;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 24: {
                int header = parcel.readInt();
                // The outer header's low 16 bits must equal this fixed object marker; anything
                // else is rejected before any field is read.
                if ((header & 0xFFFF) != 20293) {
                    throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
                }
                int size = readSize(parcel, header);
                int start = parcel.dataPosition();
                int end = start + size;
                // This check confirms the object lies within the parcel. size < 0 catches a length
                // read as negative, and end > dataSize catches one that runs past the data.
                if (size < 0 || end > parcel.dataSize()) {
                    throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
                }
                // Fields missing from the parcel stay as a freshly constructed ParcelableResult
                // has them.
                ParcelableResult result = new ParcelableResult();
                while (parcel.dataPosition() < end) {
                    int fieldHeader = parcel.readInt();
                    int fieldSize = readSize(parcel, fieldHeader);
                    int fieldStart = parcel.dataPosition();
                    switch (fieldHeader & 0xFFFF) {
                        case 1:
                            result.bundle = parcel.readBundle(ParcelableResult.class.getClassLoader());
                            break;
                        case 2:
                            // Items are a count followed, per item, by a presence int (0 means
                            // null) and, when present, a string.
                            ParcelEntry[] items = new ParcelEntry[parcel.readInt()];
                            for (int i = 0; i < items.length; i++) {
                                items[i] = parcel.readInt() == 0 ? null : new ParcelEntry(parcel.readString());
                            }
                            result.items = items;
                            break;
                        case 3:
                            result.resultCode = parcel.readInt();
                            break;
                        case 4:
                            result.extra = new ParcelExtra(parcel.readString());
                            break;
                        default:
                            // A field this reader doesn't know is skipped by its length.
                            break;
                    }
                    // Jumping to fieldStart + fieldSize after every field puts the next header
                    // read on a field boundary, however many bytes the case above actually
                    // consumed.
                    parcel.setDataPosition(fieldStart + fieldSize);
                }
                // A field whose declared length reaches past end leaves the position beyond it, so
                // a partly read result fails here instead of being returned.
                if (parcel.dataPosition() != end) {
                    throw new IllegalArgumentException("Overread allowed size end=" + end);
                }
                return result;
            }
            default:
                // Only kind 24 is built; any other kind is accepted by the constructor and fails
                // on first use, in both methods.
                throw new UnmatchedBranchException();
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 24:
                return new ParcelableResult[size];
            default:
                throw new UnmatchedBranchException();
        }
    }
}
