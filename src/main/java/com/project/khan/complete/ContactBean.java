/*
 * Holds a contact's name and phone number, which callers fill in through the two setters.
 */
package com.project.khan.complete;

public class ContactBean {
    private String name;
    private String phoneNo;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
