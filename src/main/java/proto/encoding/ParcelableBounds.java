/*
 * Holds four integer edges and a float ratio as an immutable Parcelable, and writes them in
 * safeparcel form with one header per field, numbered 2 to 6.
 */
package proto.encoding;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBounds extends safeparcel.AbstractSafeParcelable {
    /**
     * Parcels of this class are rebuilt by ParcelCreator with code 0.
     */
    public static final Parcelable.Creator<ParcelableBounds> CREATOR = new ParcelCreator(0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final float ratio;

    public ParcelableBounds(int left, int top, int right, int bottom, float ratio) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.ratio = ratio;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The returned position is kept so that finishObjectHeader can close the object
        // afterwards, which means every field write has to sit between these two calls.
        int beginHeader = safeparcel.SafeParcelWriter.beginObjectHeader(parcel, 20293);
        // Each field is a header carrying its id and a size of 4, followed by the four-byte value.
        // For example, left is written as id 2, size 4, then writeInt.
        safeparcel.SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.left);
        safeparcel.SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.top);
        safeparcel.SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.right);
        safeparcel.SafeParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.bottom);
        safeparcel.SafeParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeFloat(this.ratio);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, beginHeader);
    }
}
