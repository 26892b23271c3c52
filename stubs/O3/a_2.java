// Stand-in for the Play services base of safe parcelables: no special contents.
package O3;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
