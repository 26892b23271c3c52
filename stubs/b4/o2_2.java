// Stand-in for the Play services safe-parcel writer. A field starts with an int header holding
// the field id in its low 16 bits and the size in its high 16 bits; a size of 0xffff means the
// size follows as the next int. e opens a block whose size f fills in on closing.
package b4;

import android.os.Parcel;
import android.os.Parcelable;

public final class o2_2 {
    private o2_2() {
    }

    public static int e(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void f(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void g(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    /** A null value writes no field. */
    public static void a(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = e(parcel, id);
        value.writeToParcel(parcel, flags);
        f(parcel, start);
    }

    public static void b(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = e(parcel, id);
        parcel.writeString(value);
        f(parcel, start);
    }

    /** The count, then per element 0 for null or 1 followed by the element. */
    public static void c(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values == null) {
            return;
        }
        int start = e(parcel, id);
        parcel.writeInt(values.length);
        for (Parcelable value : values) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
            }
        }
        f(parcel, start);
    }
}
