/*
 * Stands in for Google Play services Plus (com.google.android.gms.plus.model.people.PersonBuffer),
 * which is not served here.
 */
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

public final class PersonBuffer {

    private List<Person> mPeople;

    public PersonBuffer(List<Person> people) {
        mPeople = new ArrayList<>(people);
    }

    public int getCount() {
        return mPeople.size();
    }

    public Person get(int position) {
        return mPeople.get(position);
    }

    public void release() {
        mPeople = new ArrayList<>();
    }
}
