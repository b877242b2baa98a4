/*
 * Plain data holder for one contact, with ten string fields set only through the ten-argument
 * constructor and read through getters. MainActivity builds instances from database snapshots with
 * getValue(Contacts.class) and copies each getter's value into an intent extra for ContactDetails,
 * while ContactsList reads the name, location and photo.
 */
package com.dornenia.hello.hellocfa;

//Contacts class
public class Contacts {

    //Declaring variables
    private String contactName;
    private String contactCompany;
    private String contactLocation;
    private String contactMobilePhone;
    private String contactEmail;
    private String contactAddress;
    private String contactHomePhone;
    private String contactSpouse;
    private String contactChildren;
    private String contactPhoto;

    //Getters
    public String getContactPhoto() {
        return contactPhoto;
    }

    /**
     * The empty constructor lets the database SDK create instances in getValue(Contacts.class);
     * removing it breaks loading contacts.
     */
    public Contacts() {

    }

    //Constructor method for the class
    public Contacts(String contactPhoto, String contactName, String contactCompany, String contactLocation, String contactMobilePhone,
                    String contactEmail, String contactAddress, String contactHomePhone, String contactSpouse, String contactChildren) {
        // The parameter list puts the photo first, unlike the field order, so positional callers
        // must follow the parameter list.
        this.contactName = contactName;
        this.contactCompany = contactCompany;
        this.contactLocation = contactLocation;
        this.contactMobilePhone = contactMobilePhone;
        this.contactEmail = contactEmail;
        this.contactAddress = contactAddress;
        this.contactHomePhone = contactHomePhone;
        this.contactSpouse = contactSpouse;
        this.contactChildren = contactChildren;
        this.contactPhoto = contactPhoto;
    }

    //Getters for all other variables
    public String getContactName() {
        return contactName;
    }

    public String getContactLocation() {
        return contactLocation;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactCompany() {
        return contactCompany;
    }

    /**
     * Fields left unset by the no-argument constructor stay null, so any getter can return null.
     */
    public String getContactMobilePhone() { return contactMobilePhone; }

    public String getContactEmail() { return contactEmail; }

    public String getContactHomePhone() { return contactHomePhone; }

    public String getContactSpouse() {
        return contactSpouse;
    }

    public String getContactChildren() {
        return contactChildren;
    }
}
