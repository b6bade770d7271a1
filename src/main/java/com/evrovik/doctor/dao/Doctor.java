/*
 * Holds one doctor's profile and carries it between Android components, either as a Parcelable or
 * through Java serialization. DoctorDao stores every field in the DOCTOR table except isChecked.
 * isChecked does travel in the parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, because a parcel is read back purely by position.
 */
package com.evrovik.doctor.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Entity mapped to table DOCTOR.
 */
public class Doctor implements Serializable, Parcelable {

    /**
     * Primary key, stored in the _id column. DoctorDao overwrites it with the SQLite row id after
     * an insert.
     */
    private long id;
    private String usercode;
    private String username;
    private String nickname;
    private String sex;
    private String title;
    private String department;
    private String introduction;
    private String mobile;
    private String userPhoto;

    /** Marks the doctor picked in a list; not stored. */
    public boolean isChecked;

    public Doctor() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel holds no field names, so this order must match createFromParcel exactly. Adding
        // a field on one side only shifts every later read, for example making username come back
        // holding the nickname.
        dest.writeLong(id);
        dest.writeString(usercode);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(title);
        dest.writeString(department);
        dest.writeString(introduction);
        dest.writeString(mobile);
        dest.writeString(userPhoto);
        // The boolean goes in as one byte, 1 for true and 0 for false. It is read back as true for
        // any nonzero byte.
        dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Doctor objects from a
     * parcel.
     */
    public static final Creator<Doctor> CREATOR = new Creator<Doctor>() {
        @Override
        public Doctor createFromParcel(Parcel source) {
            // Fields are set directly, not through setters, in the same order writeToParcel wrote
            // them. A string written as null reads back as null.
            Doctor d = new Doctor();
            d.id = source.readLong();
            d.usercode = source.readString();
            d.username = source.readString();
            d.nickname = source.readString();
            d.sex = source.readString();
            d.title = source.readString();
            d.department = source.readString();
            d.introduction = source.readString();
            d.mobile = source.readString();
            d.userPhoto = source.readString();
            d.isChecked = source.readByte() != 0;
            return d;
        }

        @Override
        public Doctor[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new Doctor[size];
        }
    };

}
