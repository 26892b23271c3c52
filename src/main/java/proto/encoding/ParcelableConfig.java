package proto.encoding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nested bounds, an item array and scalar settings, written as numbered parcel fields.
 */
public final class ParcelableConfig extends O3.a_2 {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new ParcelCreator(4);

    public final ConfigItem[] items;
    public final ParcelableBounds first;
    public final ParcelableBounds second;
    public final String label;
    public final float weight;
    public final String description;
    public final boolean enabled;

    public ParcelableConfig(ConfigItem[] items, ParcelableBounds first, ParcelableBounds second, String label, float weight, String description, boolean enabled) {
        this.items = items;
        this.first = first;
        this.second = second;
        this.label = label;
        this.weight = weight;
        this.description = description;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Every field write must stay between e and the closing f call.
        int beginHeader = b4.o2_2.e(parcel, 20293);
        // The flags argument i is passed on to the array and to both nested bounds.
        b4.o2_2.c(parcel, 2, this.items, i);
        b4.o2_2.a(parcel, 3, this.first, i);
        b4.o2_2.a(parcel, 4, this.second, i);
        b4.o2_2.b(parcel, 5, this.label);
        b4.o2_2.g(parcel, 6, 4);
        parcel.writeFloat(this.weight);
        b4.o2_2.b(parcel, 7, this.description);
        // enabled is written as int 1 or 0, matching the size 4 declared for field 8.
        b4.o2_2.g(parcel, 8, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        b4.o2_2.f(parcel, beginHeader);
    }
}
