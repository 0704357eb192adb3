/*
 * Offers the ways to invite friends and routes the user to the chosen one. initialize reads the
 * existing friends list from the launching intent, plus the challenge details when a challengeId
 * extra is present. onClick then either starts an invite screen for a result or builds a shareable
 * Branch deep link: a challenge invite when challengeId is set, a plain friend request otherwise.
 * When an invite screen returns RESULT_OK, onActivityResult hands its data to this activity's
 * caller and finishes, so a successful invite closes both screens.
 */
package com.telnenex.runnur;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;

public class AddFriendsOptionsActivity extends ParentActivity {

    @BindView(R.id.ll_phonebook)
    LinearLayout llPhonebook;
    @BindView(R.id.ll_facebook)
    LinearLayout llFacebook;
    @BindView(R.id.ll_google)
    LinearLayout llGoogle;
    @BindView(R.id.ll_manually)
    LinearLayout llManually;

    /**
     * Each request code is also sent as the from extra. The started screen therefore receives the
     * same number that onActivityResult later matches.
     */
    private final int RQ_ADD_VIA_PHONEBOOK = 2;
    private final int RQ_ADD_VIA_FACEBOOK = 3;
    private final int RQ_ADD_VIA_GOOGLE = 4;

    private final int RQ_ADD_VIA_EMAIL = 1;

    private final String TITLE = "Add Friends";

    /**
     * Passed unchanged to InviteFriendsActivity. It stays null when the launching intent has no
     * existingFriends extra.
     */
    private ArrayList<Parcelable> existingFriends;

    /**
     * Non-null only when the launching intent carried challengeId. That null check decides whether
     * the share option builds a challenge link or a friend request, and whether challengeId is
     * forwarded to the invite screens.
     */
    String challengeId;
    String challengeName, challengeType;
    /**
     * Starts empty and is replaced only when the intent supplies an image URL, so the challenge
     * link always receives a non-null image value.
     */
    String challengeImageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friends_options);
        ButterKnife.bind(this);

        initialize();
    }

    private void initialize() {
        setupToolbar();
        existingFriends = getIntent().getParcelableArrayListExtra("existingFriends");

        // The challenge name and type are read only inside this branch, so both stay null when no
        // challengeId was given.
        if (getIntent().getStringExtra("challengeId") != null) {
            challengeId = getIntent().getStringExtra("challengeId");
            challengeName = getIntent().getStringExtra("challengeName");
            challengeType = getIntent().getStringExtra("challengeType");
            if(getIntent().getStringExtra("challengeImageUrl") != null){
                challengeImageUrl = getIntent().getStringExtra("challengeImageUrl");
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(TITLE);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * ll_share_link has no bound field but still routes here. Every listed id must exist in the
     * layout or binding fails.
     */
    @OnClick({R.id.ll_phonebook, R.id.ll_facebook, R.id.ll_google, R.id.ll_manually, R.id.ll_share_link})
    public void onClick(View view) {
        // One empty intent is filled per case. Its target class, from code and request code
        // together decide which screen opens and which reply onActivityResult accepts.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_phonebook:
                intent.setClass(this, InviteFriendsActivity.class);
                Amplitude.getInstance().logEvent("Add Via Phonebook");
                intent.putExtra("from", RQ_ADD_VIA_PHONEBOOK);
                intent.putParcelableArrayListExtra("existingFriends", existingFriends);
                // challengeId is forwarded only when set. The Google option below never adds it.
                if (challengeId != null) {
                    intent.putExtra("challengeId", challengeId);
                }
                startActivityForResult(intent, RQ_ADD_VIA_PHONEBOOK);
                break;
            case R.id.ll_facebook:
                intent.setClass(this, InviteFriendsActivity.class);
                Amplitude.getInstance().logEvent("Add Via Facebook");
                intent.putParcelableArrayListExtra("existingFriends", existingFriends);
                if (challengeId != null) {
                    intent.putExtra("challengeId", challengeId);
                }
                intent.putExtra("from", RQ_ADD_VIA_FACEBOOK);
                startActivityForResult(intent, RQ_ADD_VIA_FACEBOOK);
                break;
            case R.id.ll_google:
                intent.setClass(this, InviteFriendsActivity.class);
                Amplitude.getInstance().logEvent("Add Via Google");
                intent.putParcelableArrayListExtra("existingFriends", existingFriends);
                intent.putExtra("from", RQ_ADD_VIA_GOOGLE);
                startActivityForResult(intent, RQ_ADD_VIA_GOOGLE);
                break;
            case R.id.ll_manually:
                intent.setClass(this, InviteFriendsViaEmailActivity.class);
                Amplitude.getInstance().logEvent("Add Via Email");
                // For the email screen, both the from code and challengeId are added only inside
                // this check. A plain friend invite therefore starts that screen with neither
                // extra.
                if (challengeId != null) {
                    intent.putExtra("from", RQ_ADD_VIA_EMAIL);
                    intent.putExtra("challengeId", challengeId);
                }
                startActivityForResult(intent, RQ_ADD_VIA_EMAIL);
                // Replaces the default transition for the email screen with the push_up_in and
                // fadeout animations.
                this.overridePendingTransition(R.anim.push_up_in, R.anim.fadeout);
                break;
            case R.id.ll_share_link:
                if(challengeId != null){
                    createShareChallengeInvite();
                }
                else{
                    shareFriendRequest();
                }
                break;
        }
    }

    private void createShareChallengeInvite() {
        String typeText;
        // Type "1" gets join-challenge wording and any other type gets campaign wording.
        // challengeType must be non-null here, which holds when the intent supplied it along with
        // challengeId.
        typeText = (challengeType.equals("1")) ? "Sentiv - Click here to join `" + challengeName + "` fitness challenge" : "Sentiv - Click here to support " + challengeName + " Campaign";
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // 34 is the request type for a challenge invite link
        BranchUniversalObject buo = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setTitle(typeText)
                .setContentImageUrl(challengeImageUrl)
                .addContentMetadata("challengeId", challengeId)
                .addContentMetadata("requestType", Integer.toString(34))
                .addContentMetadata("admin", SharedPrefUtils.getString(this, "isAdmin"))
                .addContentMetadata("userId", SharedPrefUtils.getString(this, "runnurId"))
                .addContentMetadata("challengeName", challengeName)
                .addContentMetadata("challengeType", challengeType);
        // Link creation is asynchronous, so the share chooser opens only inside this callback once
        // a URL exists. The metadata set above travels with the generated link.
        buo.generateShortUrl(this, new LinkProperties(), new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    String message;
                    // Types "3" and "2" both build the support message, and any other type builds
                    // the game invitation. Each message embeds the user's first and last name from
                    // SharedPrefUtils and the new URL.
                    if(challengeType.equals("3")){
                        message = "Hey,\n\n"+ SharedPrefUtils.getString(AddFriendsOptionsActivity.this, "firstName") +" "+SharedPrefUtils.getString(AddFriendsOptionsActivity.this, "lastName")+" is inviting you to come and support "+challengeName+".\n\n"+url+"\n\nThanks,\n-Sentiv";
                    }else if(challengeType.equals("2")){
                        message = "Hey,\n\n"+ SharedPrefUtils.getString(AddFriendsOptionsActivity.this, "firstName") +" "+SharedPrefUtils.getString(AddFriendsOptionsActivity.this, "lastName")+" is inviting you to come and support "+challengeName+".\n\n"+url+"\n\nThanks,\n-Sentiv";
                    } else {
                        message = "Hey,\n\n"+SharedPrefUtils.getString(AddFriendsOptionsActivity.this, "firstName") +" "+SharedPrefUtils.getString(AddFriendsOptionsActivity.this, "lastName")+" is inviting you to join a fitness game on Sentiv!\n\n"+url+"\n\nThanks,\n-Sentiv";
                    }
                    Amplitude.getInstance().logEvent("Share Challenge: Add Option");
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share Challenge"));
                } else {
                    // On a link error nothing is shared; the user only sees a transient snack bar.
                    UIUtils.showTransientSnackBar(AddFriendsOptionsActivity.this, "Error occurred while creating invite link");
                }
            }
        });
    }

    private void shareFriendRequest() {
        // 1 is the request type for a friend invite link
        BranchUniversalObject buo = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .addContentMetadata("requestorUserId", SharedPrefUtils.getString(this, "runnurId"))
                .addContentMetadata("admin", SharedPrefUtils.getString(this, "isAdmin"))
                .addContentMetadata("requestType", Integer.toString(1));
        // Same asynchronous flow as the challenge invite, but the link carries only the requesting
        // user, the admin flag and request type 1. The message text is fixed apart from the URL.
        buo.generateShortUrl(this, new LinkProperties(), new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String shareString = "Join me on Sentiv so you can give your friends a run for their money or make the world a better place by helping a cause!\r\n" + url;
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share friend request using"));
                } else {
                    UIUtils.showTransientSnackBar(AddFriendsOptionsActivity.this, "Error occurred while creating invite link");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply is forwarded. A cancelled invite screen leaves the user on this
        // options list.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case RQ_ADD_VIA_EMAIL:
                case RQ_ADD_VIA_PHONEBOOK:
                case RQ_ADD_VIA_FACEBOOK:
                case RQ_ADD_VIA_GOOGLE:
                    // The invite screen's data intent is passed up unchanged. finish then closes
                    // this screen so the caller receives that data in its own onActivityResult.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
