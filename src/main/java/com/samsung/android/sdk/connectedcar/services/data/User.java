/*
 * Holds a user's identity, postal address, date of birth, email address and list of vehicles, and
 * can be Java-serialized. Values come either from the twelve-argument constructor or, starting
 * from the empty constructor, from reflection-based filling; only getters are offered after that.
 * toString prints each field on its own line, with strings in single quotes.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import java.io.Serializable;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding or
 * removing fields changes it, and older serialized forms then no longer read back.
 */
public class User implements Serializable{
    private String id;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String address3;
    private String postcode;
    private String county;
    private String country;
    private long dateOfBirth;
    private String emailAddress;
    private List<Vehicle> vehicles;

    /**
     * Leaves every field at its default: null strings, a date of birth of 0 and a null vehicle
     * list.
     */
    public User() {

    }

    /**
     * Copies each argument into its field with no checks; vehicles is not among the parameters and
     * stays null, so getVehicles returns null for a User built here.
     */
    public User(String id, String firstName, String lastName, String address1, String address2,
                String address3, String postcode, String county, String country, long dateOfBirth,
                String emailAddress, Preferences preferences) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.postcode = postcode;
        this.county = county;
        this.country = country;
        this.dateOfBirth = dateOfBirth;
        this.emailAddress = emailAddress;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCounty() {
        return county;
    }

    public String getCountry() {
        return country;
    }

    /**
     * A plain long with no conversion in this class; it is 0 when never set.
     */
    public long getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ",\nfirstName='" + firstName + '\'' +
                ",\nlastName='" + lastName + '\'' +
                ",\naddress1='" + address1 + '\'' +
                ",\naddress2='" + address2 + '\'' +
                ",\naddress3='" + address3 + '\'' +
                ",\npostcode='" + postcode + '\'' +
                ",\ncounty='" + county + '\'' +
                ",\ncountry='" + country + '\'' +
                ",\ndateOfBirth=" + dateOfBirth +
                ",\nemailAddress='" + emailAddress + '\'' +
                ",\nvehicles=" + vehicles +
                "\n}\n";
    }
}
