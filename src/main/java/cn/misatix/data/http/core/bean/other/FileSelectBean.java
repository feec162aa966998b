/*
 * Pairs a File with a selection flag and makes the pair Parcelable so it can cross Android Parcel
 * boundaries. Equality and hashing go by the file's absolute path alone.
 */
package cn.misatix.data.http.core.bean.other;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.File;

public class FileSelectBean implements Parcelable {
    private File file;
    private boolean isSelected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The file is written as a Serializable, then the flag as a single byte. The Parcel
        // constructor and readFromParcel read in this same order, so all three must change
        // together.
        dest.writeSerializable(this.file);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel source) {
        this.file = (File) source.readSerializable();
        // Any nonzero byte reads back as true.
        this.isSelected = source.readByte() != 0;
    }

    public FileSelectBean() {
    }

    public FileSelectBean(Parcel in) {
        this.file = (File) in.readSerializable();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FileSelectBean> CREATOR = new Parcelable.Creator<FileSelectBean>() {
        @Override
        public FileSelectBean createFromParcel(Parcel source) {
            return new FileSelectBean(source);
        }

        @Override
        public FileSelectBean[] newArray(int size) {
            return new FileSelectBean[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof FileSelectBean)) {
            return false;
        }
        FileSelectBean o = (FileSelectBean) other;
        // The selection flag is ignored, so a selected and an unselected bean for the same path
        // are equal.
        return file.getAbsolutePath().equals(o.getFile().getAbsolutePath());
    }

    @Override
    public int hashCode() {
        // A null file hashes to 0; otherwise the path's hash is used, which keeps hashCode in line
        // with the path-based equals.
        return file == null ? 0 : file.getAbsolutePath().hashCode();
    }
}
