/*
 * Holds one entry of an invite list: a display name, an optional image url, a status code, and
 * whether the entry was added by email.
 */
package com.telnenex.runnur.model;

public class InviteFriendsModel {
    public int status;
    public String name;
    public boolean isAddedFromEmail = false;

    public static final int STATUS_INVITED = 1, STATUS_SELECTED = 2, STATUS_NOT_ADDED = 3;

    public InviteFriendsModel(int status, String name, String imageUrl) {
        this.status = status;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    /**
     * Leaves status at 0, which matches none of the STATUS_ constants.
     */
    public InviteFriendsModel(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public InviteFriendsModel(String name) {
        this.name = name;
    }

    public String imageUrl;
}
