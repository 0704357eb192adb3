/*
 * Stands in for Google Play services Plus (com.google.android.gms.plus.Plus), which is not served here
 * (Google+ itself was shut down in 2019). Only the members this app calls.
 *
 * Host side (not part of the library): the host (a test, or the start harness) plays the device's
 * signed-in Google account:
 *   Plus.registerAccount(accountName, id, displayName, imageUrl)  sets the account (and forgets the
 *                                                                  people added before);
 *   Plus.addVisiblePerson(id, displayName, imageUrl)               adds a person loadVisible answers with;
 *   Plus.clearAccount()                                             leaves the device without an account.
 * Without an account, GoogleApiClient.connect() with Plus.API fails (a ConnectionResult without
 * resolution) and GoogleAuthUtil.getToken throws GoogleAuthException.
 * registeredAccountName() and registeredAccountId() are read by the other stand-ins.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public final class Plus {

    public static final Api<Void> API = new Api<>("Plus.API", true);

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private static String sAccountName;
    private static Person sAccountPerson;
    private static final List<Person> sVisiblePeople = new ArrayList<>();

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            requireConnected(client);
            synchronized (Plus.class) {
                return sAccountPerson;
            }
        }

        @Override
        public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
            final Status status;
            final PersonBuffer buffer;
            synchronized (Plus.class) {
                if (client.isConnected() && sAccountName != null) {
                    status = new Status(CommonStatusCodes.SUCCESS);
                    buffer = new PersonBuffer(sVisiblePeople);
                } else {
                    status = new Status(CommonStatusCodes.SIGN_IN_REQUIRED);
                    buffer = new PersonBuffer(new ArrayList<Person>());
                }
            }
            return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
                @Override
                public PersonBuffer getPersonBuffer() {
                    return buffer;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient client) {
            requireConnected(client);
            return registeredAccountName();
        }

        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
            requireConnected(client);
        }
    };

    private Plus() {
    }

    private static void requireConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static synchronized void registerAccount(String accountName, String id, String displayName, String imageUrl) {
        sAccountName = accountName;
        sAccountPerson = new HostPerson(id, displayName, imageUrl);
        sVisiblePeople.clear();
    }

    public static synchronized void addVisiblePerson(String id, String displayName, String imageUrl) {
        sVisiblePeople.add(new HostPerson(id, displayName, imageUrl));
    }

    public static synchronized void clearAccount() {
        sAccountName = null;
        sAccountPerson = null;
        sVisiblePeople.clear();
    }

    public static synchronized String registeredAccountName() {
        return sAccountName;
    }

    public static synchronized String registeredAccountId() {
        return sAccountPerson == null ? null : sAccountPerson.getId();
    }

    private static final class HostPerson implements Person, Person.Image {

        private final String mId;
        private final String mDisplayName;
        private final String mImageUrl;

        HostPerson(String id, String displayName, String imageUrl) {
            mId = id;
            mDisplayName = displayName;
            mImageUrl = imageUrl;
        }

        @Override
        public String getDisplayName() {
            return mDisplayName;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public Image getImage() {
            return this;
        }

        @Override
        public String getUrl() {
            return mImageUrl;
        }
    }
}
