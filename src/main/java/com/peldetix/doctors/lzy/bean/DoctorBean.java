/*
 * Carries a doctor's certification profile: personal and hospital details, the certification text,
 * two image references, a flag for the certification state, a coupon shortener value and the
 * owning user's id. Every field is a plain property with no checks, so unset strings and images
 * stay null. Unlike AdvitiseBean and MyGoodBean, it is not Serializable.
 */
package com.peldetix.doctors.lzy.bean;

/**
 * 医生认证信息
 */
public class DoctorBean {

    private String name;
    private String gender;
    private String grade;
    private String department;
    private String hospital;
    private String certification;
    /**
     * Image references made of an id plus an extension; ImageUtils.getImgUrl or getImgUrlCertify
     * joins them into an address ending in id.ext.
     */
    private ImageUrl image;
    private ImageUrl image2;
    private boolean disable;//true: 认证中, false: 已认证
    private String couponShortener;
    private String userID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public ImageUrl getImage() {
        return image;
    }

    public void setImage(ImageUrl image) {
        this.image = image;
    }

    public ImageUrl getImage2() {
        return image2;
    }

    public void setImage2(ImageUrl image2) {
        this.image2 = image2;
    }

    /**
     * A bean whose flag was never set reads false here.
     */
    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getCouponShortener() {
        return couponShortener;
    }

    public void setCouponShortener(String couponShortener) {
        this.couponShortener = couponShortener;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
