/*
 * Decodes a safe-parcel object block into one of three types, chosen by the type given at
 * construction. createFromParcel reads the block header to find the block's end, then walks the
 * field headers: the low 16 bits give the field id, the high 16 bits the size or a marker that the
 * size follows as its own int. Known ids of the chosen type fill locals, each field then jumps to
 * its own end, and type 1 skips every field. The parcel is left at the block's end.
 */
package proto.encoding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back the parcelables written through safeparcel.SafeParcelWriter. Type 0 makes
 * {@link ParcelableBounds}, type 1 {@link ConfigItem} and type 4 {@link ParcelableConfig}. Unknown
 * field ids are skipped.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = fieldEnd(parcel);
        int left = 0, top = 0, right = 0, bottom = 0;
        float ratio = 0f;
        ConfigItem[] items = null;
        ParcelableBounds first = null, second = null;
        String label = null, description = null;
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldEnd = fieldEnd(parcel, header);
            // E.g. header 0x00040006 gives id 6 and a 4-byte field, as for the float ratio.
            int id = header & 0xffff;
            if (type == 0) {
                switch (id) {
                    case 2: left = parcel.readInt(); break;
                    case 3: top = parcel.readInt(); break;
                    case 4: right = parcel.readInt(); break;
                    case 5: bottom = parcel.readInt(); break;
                    case 6: ratio = parcel.readFloat(); break;
                    default: break;
                }
            } else if (type == 4) {
                switch (id) {
                    case 2:
                        // A count comes first, then one int flag per element: 0 leaves the slot
                        // null, any other value reads a nested item block.
                        items = new ConfigItem[parcel.readInt()];
                        for (int k = 0; k < items.length; k++) {
                            items[k] = parcel.readInt() == 0 ? null : ConfigItem.CREATOR.createFromParcel(parcel);
                        }
                        break;
                    case 3: first = ParcelableBounds.CREATOR.createFromParcel(parcel); break;
                    case 4: second = ParcelableBounds.CREATOR.createFromParcel(parcel); break;
                    case 5: label = parcel.readString(); break;
                    case 6: ratio = parcel.readFloat(); break;
                    case 7: description = parcel.readString(); break;
                    case 8: enabled = parcel.readInt() != 0; break;
                    default: break;
                }
            }
            // Jumping to the field end skips unknown ids and any bytes a known reader left unread,
            // which keeps the walk aligned.
            parcel.setDataPosition(fieldEnd);
        }
        // Leaves the parcel just past this object, so an enclosing reader, such as the type 4
        // case, goes on at its next field.
        parcel.setDataPosition(end);
        switch (type) {
            case 0:
                return new ParcelableBounds(left, top, right, bottom, ratio);
            case 1:
                return new ConfigItem();
            default:
                return new ParcelableConfig(items, first, second, label, ratio, description, enabled);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new ParcelableBounds[size];
            case 1:
                return new ConfigItem[size];
            default:
                return new ParcelableConfig[size];
        }
    }

    /** Reads the header of the object block and gives the position where the block ends. */
    private static int fieldEnd(Parcel parcel) {
        return fieldEnd(parcel, parcel.readInt());
    }

    /** Reads the size that follows a field header if the header does not hold it. */
    private static int fieldEnd(Parcel parcel, int header) {
        // A size of 0xffff means the real size is in the next int, which is read before the
        // position is taken, so the end counts from after that int.
        int size = header >>> 16;
        if (size == 0xffff) {
            size = parcel.readInt();
        }
        return parcel.dataPosition() + size;
    }
}
