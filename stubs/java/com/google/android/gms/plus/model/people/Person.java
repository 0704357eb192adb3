/*
 * Stands in for Google Play services Plus (com.google.android.gms.plus.model.people.Person), which is
 * not served here. Only the members this app calls.
 */
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    String getId();

    Image getImage();

    interface Image {

        String getUrl();
    }
}
