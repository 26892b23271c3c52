/*
 * Bundles an item array, two ParcelableBounds, two strings, a weight and a flag into one
 * Parcelable, written as safeparcel fields 2 to 8 in declaration order.
 */
package proto.encoding;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig extends safeparcel.AbstractSafeParcelable {
    /**
     * Parcels of this class are rebuilt by ParcelCreator with code 4; ParcelableBounds uses the
     * same creator class with code 0.
     */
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
        int beginHeader = safeparcel.SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // Nested arrays and parcelables receive the caller's flags i, so each child is written
        // with the same flags as its parent.
        safeparcel.SafeParcelWriter.writeTypedArray(parcel, 2, this.items, i);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 3, this.first, i);
        safeparcel.SafeParcelWriter.writeParcelable(parcel, 4, this.second, i);
        safeparcel.SafeParcelWriter.writeString(parcel, 5, this.label);
        // Primitive fields get an explicit header of size 4 before the raw value, unlike the
        // fields above, whose helpers write their own headers.
        safeparcel.SafeParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeFloat(this.weight);
        safeparcel.SafeParcelWriter.writeString(parcel, 7, this.description);
        safeparcel.SafeParcelWriter.writeHeader(parcel, 8, 4);
        // The boolean is stored as an int, 1 for true and 0 for false, so it takes the same four
        // bytes as weight.
        parcel.writeInt(this.enabled ? 1 : 0);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }
}
