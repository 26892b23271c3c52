package proto.encoding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An element of {@link ParcelableConfig#items}; it carries no fields of its own.
 */
public final class ConfigItem extends O3.a_2 {
    public static final Parcelable.Creator<ConfigItem> CREATOR = new ParcelCreator(1);

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        b4.o2_2.f(parcel, b4.o2_2.e(parcel, 20293));
    }
}
