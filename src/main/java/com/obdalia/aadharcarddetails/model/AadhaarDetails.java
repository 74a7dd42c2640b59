/*
 * Plain public fields for one card record. The parser fills them from the QR code's attributes,
 * with dob falling back to yob. A field the code lacked stays null, including after a round trip
 * through history.
 */
package com.obdalia.aadharcarddetails.model;

import java.io.Serializable;

/**
 * One card's details, as parsed from its QR code or read back from history_data. Serializable,
 * because screens hand it on in a Bundle under "response_data_model".
 */
public class AadhaarDetails implements Serializable {

    public String userId;
    public String name;
    public String careOf;
    public String gender;
    public String dob;
    public String keyHouse;
    public String street;
    public String location;
    public String vtc;
    public String po;
    public String district;
    public String state;
    public String pincode;
    public String keyUrl;
    public String scanDate;
}
