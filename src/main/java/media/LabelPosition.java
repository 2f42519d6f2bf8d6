/*
 * Parcelable value holding a text label and an x, y position. Instances are rebuilt through
 * CREATOR, which reads the fields back in the order writeToParcel writes them.
 */
package media;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelPosition implements Parcelable {
    public static final Parcelable.Creator<LabelPosition> CREATOR = new Parcelable.Creator<LabelPosition>() {
        public LabelPosition createFromParcel(Parcel in) {
            return new LabelPosition(in);
        }

        public LabelPosition[] newArray(int size) {
            return new LabelPosition[size];
        }
    };
    public final String label;
    public final float x;
    public final float y;

    /**
     * The order must match writeToParcel exactly (string, x, y), or the coordinates come back
     * swapped or corrupt.
     */
    public LabelPosition(Parcel source) {
        this.label = source.readString();
        this.x = source.readFloat();
        this.y = source.readFloat();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }
}
