/*
 * Maps the Gson reply for a home view: status and message, plus a list of Response objects that
 * each hold seven card lists keyed by JSON name. Nested classes give each list its row shape.
 * virtualRace reuses ParticipatingChallenge, so both lists parse the same keys. Every JSON value
 * is a String and every list field starts null, so a missing key leaves null rather than an empty
 * list. SentivMessage also carries a viewType that is set in code, not read from JSON.
 */
package com.telnenex.runnur.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeModel {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    public static class Response {

        /**
         * Each of these lists stays null if its key is absent, so every one needs its own null
         * check before use.
         */
        @SerializedName("sponsoredCauseFit")
        @Expose
        public List<SponsoredCauseFit> sponsoredCauseFit = null;
        @SerializedName("participatingChallenges")
        @Expose
        public List<ParticipatingChallenge> participatingChallenges = null;
        @SerializedName("publicGf")
        @Expose
        public List<PublicGf> publicGf = null;
        /**
         * Typed as ParticipatingChallenge, so Gson skips any key that class does not declare.
         */
        @SerializedName("virtualRace")
        @Expose
        public List<ParticipatingChallenge> virtualRace = null;
        @SerializedName("publicCf")
        @Expose
        public List<PublicCf> publicCf = null;
        /**
         * Its rows share no key with the challenge rows, so they parse into the separate
         * FeaturedCharity class.
         */
        @SerializedName("featuredCharity")
        @Expose
        public List<FeaturedCharity> featuredCharity = null;
        /**
         * Every row here starts with viewType VIEW_INVITE whatever its msgType says, since nothing
         * in this class maps one to the other.
         */
        @SerializedName("sentivMessages")
        @Expose
        public List<SentivMessage> sentivMessages = null;

        public static class FeaturedCharity {

            /**
             * Bound to the snake_case key short_description, unlike the camelCase keys around it;
             * EIN keeps its upper-case key.
             */
            @SerializedName("short_description")
            @Expose
            public String charityShortDescription;
            @SerializedName("charityImage")
            @Expose
            public String charityImage;
            /**
             * Ids are Strings here, as in the challenge rows, so compare them with equals.
             */
            @SerializedName("charityId")
            @Expose
            public String charityId;
            @SerializedName("charityDescription")
            @Expose
            public String charityDescription;
            @SerializedName("EIN")
            @Expose
            public String EIN;
            @SerializedName("charityName")
            @Expose
            public String charityName;

        }

        /**
         * Row for participatingChallenges and virtualRace. Compared with the explore reply's row,
         * it has description but no limit, causeFitId or causesName.
         */
        public static class ParticipatingChallenge {

            @SerializedName("challengeId")
            @Expose
            public String challengeId;
            @SerializedName("activityType")
            @Expose
            public String activityType;
            @SerializedName("typeId")
            @Expose
            public String typeId;
            @SerializedName("challengeName")
            @Expose
            public String challengeName;
            @SerializedName("description")
            @Expose
            public String description;
            /**
             * Counts and money values such as membersCount, betAmount and potAmount are Strings.
             * Numeric use needs a parse guarded against null or non-numeric text.
             */
            @SerializedName("membersCount")
            @Expose
            public String membersCount;
            @SerializedName("endDate")
            @Expose
            public String endDate;
            @SerializedName("betAmount")
            @Expose
            public String betAmount;
            @SerializedName("parameters")
            @Expose
            public String parameters;
            @SerializedName("userContribution")
            @Expose
            public String userContribution;
            @SerializedName("potAmount")
            @Expose
            public String potAmount;
            @SerializedName("photoUrl")
            @Expose
            public String photoUrl;
            @SerializedName("goalAmount")
            @Expose
            public String goalAmount;
            @SerializedName("startDate")
            @Expose
            public String startDate;
            @SerializedName("privacyTypeId")
            @Expose
            public String privacyTypeId;
            @SerializedName("causes")
            @Expose
            public String causes;

        }

        /**
         * Same keys as ParticipatingChallenge, plus causeFitId.
         */
        public static class PublicCf {

            @SerializedName("challengeId")
            @Expose
            public String challengeId;
            @SerializedName("activityType")
            @Expose
            public String activityType;
            @SerializedName("typeId")
            @Expose
            public String typeId;
            @SerializedName("description")
            @Expose
            public String description;
            @SerializedName("causeFitId")
            @Expose
            public String causeFitId;
            @SerializedName("challengeName")
            @Expose
            public String challengeName;
            @SerializedName("membersCount")
            @Expose
            public String membersCount;
            @SerializedName("endDate")
            @Expose
            public String endDate;
            @SerializedName("betAmount")
            @Expose
            public String betAmount;
            @SerializedName("parameters")
            @Expose
            public String parameters;
            @SerializedName("userContribution")
            @Expose
            public String userContribution;
            @SerializedName("potAmount")
            @Expose
            public String potAmount;
            @SerializedName("photoUrl")
            @Expose
            public String photoUrl;
            @SerializedName("goalAmount")
            @Expose
            public String goalAmount;
            @SerializedName("startDate")
            @Expose
            public String startDate;
            @SerializedName("privacyTypeId")
            @Expose
            public String privacyTypeId;
            @SerializedName("causes")
            @Expose
            public String causes;

        }

        /**
         * Differs from the other challenge rows: it reads entryFee and goal and has no
         * userContribution or goalAmount. Code shared with those rows must not expect these fields
         * here.
         */
        public static class PublicGf {

            @SerializedName("challengeId")
            @Expose
            public String challengeId;
            @SerializedName("activityType")
            @Expose
            public String activityType;
            @SerializedName("typeId")
            @Expose
            public String typeId;
            @SerializedName("description")
            @Expose
            public String description;
            @SerializedName("challengeName")
            @Expose
            public String challengeName;
            @SerializedName("membersCount")
            @Expose
            public String membersCount;
            @SerializedName("endDate")
            @Expose
            public String endDate;
            /**
             * entryFee and betAmount are separate keys, both kept as Strings.
             */
            @SerializedName("entryFee")
            @Expose
            public String entryFee;
            @SerializedName("betAmount")
            @Expose
            public String betAmount;
            @SerializedName("parameters")
            @Expose
            public String parameters;
            @SerializedName("goal")
            @Expose
            public String goal;
            @SerializedName("potAmount")
            @Expose
            public String potAmount;
            @SerializedName("photoUrl")
            @Expose
            public String photoUrl;
            @SerializedName("startDate")
            @Expose
            public String startDate;
            @SerializedName("privacyTypeId")
            @Expose
            public String privacyTypeId;
            @SerializedName("causes")
            @Expose
            public String causes;

        }

        /**
         * Smallest row: only challengeId, challengeName, homeScreenUrl and typeId.
         */
        public static class SponsoredCauseFit {

            @SerializedName("challengeId")
            @Expose
            public String challengeId;
            @SerializedName("challengeName")
            @Expose
            public String challengeName;
            /**
             * homeScreenUrl is the only image field in this row, under a different key from the
             * photoUrl of the challenge rows.
             */
            @SerializedName("homeScreenUrl")
            @Expose
            public String homeScreenUrl;
            @SerializedName("typeId")
            @Expose
            public String typeId;

        }

        public static class SentivMessage {

            /**
             * Not annotated. Each message starts at VIEW_INVITE, which is 3, until code assigns
             * another of the constants below.
             */
            public int viewType = VIEW_INVITE;

            @SerializedName("title")
            @Expose
            public String title;
            @SerializedName("description")
            @Expose
            public String description;
            @SerializedName("imageUrl")
            @Expose
            public String imageUrl;
            @SerializedName("btnName")
            @Expose
            public String btnName;
            /**
             * Two separate text keys; this class does not join them.
             */
            @SerializedName("shareText")
            @Expose
            public String shareText;
            @SerializedName("shareTextExtra")
            @Expose
            public String shareTextExtra;
            @SerializedName("actionUrl")
            @Expose
            public String actionUrl;
            /**
             * showFrom and showTo stay raw Strings; no parsing happens in this class.
             */
            @SerializedName("showFrom")
            @Expose
            public String showFrom;
            @SerializedName("showTo")
            @Expose
            public String showTo;
            @SerializedName("backgroundColour")
            @Expose
            public String backgroundColour;
            /**
             * msgType is read from JSON but does not change viewType.
             */
            @SerializedName("msgType")
            @Expose
            public String msgType;

            /**
             * viewType values run from 1 to 6; the field defaults to the third.
             */
            public static final int VIEW_IMAGE = 1, VIEW_PROMO = 2, VIEW_INVITE = 3, VIEW_CREATE_CAUSEFIT = 4, VIEW_CREATE_GROUPFIT = 5, SHARE_FRIENDS_INVTE = 6;

        }

    }

    /**
     * Values to compare status against, using equals.
     */
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String NORESULT = "noresult";
}
