/*
 * Parcels as an object header that is begun and at once finished, so the block has no fields;
 * ParcelCreator type 1 reads it back as a fresh instance.
 */
package proto.encoding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An element of {@link ParcelableConfig#items}; it carries no fields of its own.
 */
public final class ConfigItem extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ConfigItem> CREATOR = new ParcelCreator(1);

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, safeparcel.SafeParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
