// Stand-in for the payments SDK's customer (no registry serves the SDK).
package com.norvivan.payments.library.domain;

public class Customer {
    private String email;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
