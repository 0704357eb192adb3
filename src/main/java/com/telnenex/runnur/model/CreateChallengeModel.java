/*
 * Collects the choices a user makes while creating a challenge, in one static instance shared by
 * all four factory methods. Whichever factory first runs while that instance is null sets the
 * defaults. Every later call, from any factory, returns that same object with its current values
 * until deleteInstance clears it. Integer codes for cause, activity, parameter and privacy type
 * sit alongside the text fields.
 */
package com.telnenex.runnur.model;

import java.util.List;

public class CreateChallengeModel {

    public static final int CAUSE_PERSONAL = 4;
    public static final int CAUSE_CHARITY = 5;

    public static final int ACTIVITY_RWH = 1;
    public static final int ACTIVITY_BIKE = 2;
    /**
     * The combined activity code is 0, which is also the value of an int field that was never set.
     */
    public static final int ACTIVITY_RWH_AND_BIKE = 0;
    public static final int ACTIVITY_STEPS = 3;

    public static final int CHALLENGE_PARAM_NONE = 0;
    public static final int CHALLENGE_PARAM_DISTANCE = 1;
    public static final int CHALLENGE_PARAM_TIME = 2;
    public static final int CHALLENGE_PARAM_CALORIE = 3;

    public static final int PRIVACY_TYPE_PRIVATE = 1;
    public static final int PRIVACY_TYPE_PUBLIC = 2;
    public static final int PRIVACY_TYPE_CORPORATE = 3;

    public String goalAmount;
    public String imagePath;
    public String challengeName;
    public String startDate;
    public String endDate;
    public String maxAmount;
    public String charityEin;
    public int activityType;
    /**
     * -1 means nothing has been selected yet, since every real activity and parameter code is 0 or
     * higher.
     */
    public int prevSelectedActivityType = -1;
    public int prevSelectedParamType = -1;


    public int causeType;
    public boolean isChallengePublic;
    public boolean includeContribution;
    public boolean isAnonymous;


    public String betAmtPerMile;
    public String[] betAmtPerMileArray;

    public int challengeParameter;
    /**
     * This single shared instance keeps the last entries until deleteInstance sets it to null.
     */
    private static CreateChallengeModel model;
    /**
     * This is a raw List, so the element type is not checked at compile time.
     */
    public List Friends;
    public int friendsCount;
    public String betAmount;
    public String challengeDesc;
    public String percentWinnerA;
    public String percentWinnerB;
    public String percentWinnerC;
    public String teamName;


    public String numOfParticipants;
    public String charityName;
    public String logoImagePath;
    public String backgroundImagePath;
    /**
     * Cause-fit defaults: empty text fields, ACTIVITY_RWH, CAUSE_PERSONAL, contribution on,
     * private and not anonymous, a per-mile bet of "0", and the per-mile options as display
     * strings.
     */
    public static CreateChallengeModel getCauseFitInstance() {
        if (model == null) {
            model = new CreateChallengeModel();
            model.challengeName = "";
            model.challengeDesc = "";
            model.goalAmount = "";
            model.maxAmount = "";

            model.activityType = ACTIVITY_RWH;
            model.causeType = CAUSE_PERSONAL;

            model.includeContribution = true;
            model.isChallengePublic = false;
            model.isAnonymous = false;
            model.betAmtPerMile = "0";

            model.betAmtPerMileArray = new String[]{"25 cents", "50 cents", "75 cents", "$1", "$2", "$3"};
        }

        return model;
    }
    public static CreateChallengeModel getCorpCauseFitInstance() {
        if (model == null) {
            model = new CreateChallengeModel();
            model.challengeName = "";
            model.charityName = "";
            model.challengeDesc = "";
            model.goalAmount = "";
            model.maxAmount = "";
            model.numOfParticipants = "";
            model.activityType = ACTIVITY_RWH;
            model.betAmtPerMile = "0";
            // These are the same options as the cause-fit list but with a space after the dollar
            // sign, so text comparisons between the two sets do not match.
            model.betAmtPerMileArray = new String[]{"25 cents", "50 cents", "75 cents", "$ 1", "$ 2", "$ 3"};
        }

        return model;
    }
    /**
     * For example, after getCauseFitInstance, this returns that same object, so betAmount stays
     * null and challengeParameter stays at the cause-fit value of 0 (CHALLENGE_PARAM_NONE) instead
     * of CHALLENGE_PARAM_DISTANCE; call deleteInstance first to get group defaults.
     */
    public static CreateChallengeModel getGroupFitInstance() {
        if (model == null) {
            model = new CreateChallengeModel();
            model.challengeName = "";
            model.challengeDesc = "";
            model.betAmount = "";
            model.percentWinnerA = "";
            model.percentWinnerB = "";
            model.percentWinnerC = "";
            model.activityType = ACTIVITY_RWH;
            model.challengeParameter = CHALLENGE_PARAM_DISTANCE;
        }

        return model;
    }
    public static CreateChallengeModel getTeamInstance() {
        if (model == null) {
            model = new CreateChallengeModel();
            model.teamName = "";
            model.challengeDesc = "";
            model.goalAmount = "";
            model.challengeId = "";
        }
        return model;
    }
    /**
     * Call this when a creation flow ends or before another starts, so the next factory call
     * builds fresh defaults.
     */
    public static void deleteInstance() {
        model = null;
    }

    /**
     * Declared last, but it is an ordinary instance field; only getTeamInstance sets it to an
     * empty string.
     */
    public String challengeId;
}
