/*
 * Shows the friends who can be invited to a challenge or a team, lets the user tick the ones not
 * yet invited, and sends their ids to the server. getFriends loads the friends field, and its
 * model objects are shared with FriendsAdapter. Filtering hands the adapter a sublist of the same
 * objects, and ticking changes each object's status in place, so onInviteClicked reads the
 * selection from the full list. showOnly switches between the list and the empty, no-network and
 * error panels. The add button hands off to AddFriendsOptionsActivity, and that screen's OK result
 * becomes this screen's result.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.FriendsResponse;
import com.telnenex.runnur.model.ServerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Invites the user's friends to a challenge (extras challengeId, challengeType, challengeName,
 * challengeImageUrl) or, with fromTeam, to a team (teamId, challengeId): lists the friends with their
 * state, the user ticks those to invite and sends, and the server's "message" goes back to the caller.
 */

public class InviteFriendsForChallengeActivity extends ParentActivity {

    @BindView(R.id.toolbar_add)
    ImageView toolbarAdd;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_friends_zero)
    TextView tvSearchFriendsZero;
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.iv_cancel_search)
    ImageView ivCancelSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_search_background)
    LinearLayout llSearchBg;
    @BindView(R.id.rl_friends)
    RelativeLayout rlFriends;
    @BindView(R.id.bt_invite)
    CustomButton btInvite;
    @BindView(R.id.iv_no_friends)
    ImageView ivNoFriends;
    @BindView(R.id.tv_no_friends)
    TextView tvNoFriends;
    @BindView(R.id.tv_start_inviting)
    TextView tvStartInviting;
    @BindView(R.id.no_friends)
    LinearLayout noFriends;
    @BindView(R.id.iv_no_internet)
    ImageView ivNoInternet;
    @BindView(R.id.tv_no_internet)
    TextView tvNoInternet;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.error)
    LinearLayout error;

    /**
     * Request code that onActivityResult matches to recognise the result of
     * AddFriendsOptionsActivity.
     */
    private static final int RQ_ADD_FRIENDS_OPTIONS = 1;

    private String title = "Invite Friends";
    private boolean fromTeam;
    private String challengeId;
    private String teamId;
    /**
     * Full list from the last successful load. It starts empty so the add button can copy it
     * before the server answers, and each load replaces it rather than merging.
     */
    private List<FriendsResponse.Model> friends = new ArrayList<>();
    /**
     * Null until the first successful load; onSearchTextChanged returns early while it is null.
     */
    private FriendsAdapter adapter;
    /**
     * The most recent snack bar shown, kept so onStop can dismiss it.
     */
    private SnackBar snackBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends_for_challenge);
        ButterKnife.bind(this);
        setupToolbar();
        initialize();
    }

    private void initialize() {
        fromTeam = getIntent().getBooleanExtra("fromTeam", false);
        challengeId = getIntent().getStringExtra("challengeId");
        // Outside a team, teamId is the empty string, not null, and it is still sent to
        // getFriendsToInvite.
        teamId = fromTeam ? getIntent().getStringExtra("teamId") : "";
        // more friends can be added (and invited by email or Facebook) from a challenge only
        toolbarAdd.setVisibility(fromTeam ? View.GONE : View.VISIBLE);
        toolbarAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the challenge extras through, plus a copy of the current friends list
                // under existingFriends; putting that list in a Parcelable extra needs
                // FriendsResponse.Model to be Parcelable.
                Intent intent = new Intent(InviteFriendsForChallengeActivity.this, AddFriendsOptionsActivity.class)
                        .putExtra("challengeId", challengeId)
                        .putExtra("challengeName", getIntent().getStringExtra("challengeName"))
                        .putExtra("challengeType", getIntent().getStringExtra("challengeType"))
                        .putExtra("challengeImageUrl", getIntent().getStringExtra("challengeImageUrl"))
                        .putParcelableArrayListExtra("existingFriends", new ArrayList<>(friends));
                startActivityForResult(intent, RQ_ADD_FRIENDS_OPTIONS);
            }
        });
        getFriends();
    }

    private void getFriends() {
        final ProgressDialog progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        Repository.getFriendsToInvite(getApplicationContext(), challengeId, teamId, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                // The "nointernet" sentinel is checked before parsing because it is not JSON;
                // tapping the no-internet panel reruns the whole load.
                if (response.equals("nointernet")) {
                    showOnly(noInternet);
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getFriends();
                        }
                    });
                    return;
                }
                FriendsResponse model = new Gson().fromJson(response, FriendsResponse.class);
                // status is compared in lower case, so "Success" and "SUCCESS" also take the
                // success branch.
                switch (model.status.toLowerCase()) {
                    case "success":
                        friends = model.friendsList;
                        for (FriendsResponse.Model friend : friends) {
                            friend.name = friend.firstName + " " + friend.lastName;
                            // The team or challenge status decides the starting state. "1" or "2"
                            // makes the friend already invited and untickable; anything else,
                            // including null, starts unticked. Example: in a challenge, a friend
                            // with friendStatus "2" shows as invited.
                            String serverStatus = fromTeam ? friend.teamStatus : friend.friendStatus;
                            friend.status = "1".equals(serverStatus) || "2".equals(serverStatus)
                                    ? FriendsResponse.Model.STATUS_INVITED : FriendsResponse.Model.STATUS_UNSELECTED;
                        }
                        // A new adapter is made on every load, so a reload drops the photo cache,
                        // and ticks are lost because the statuses are recomputed.
                        adapter = new FriendsAdapter(friends);
                        rvFriends.setAdapter(adapter);
                        showOnly(rvFriends);
                        break;

                    case "noresult":
                        showOnly(noFriends);
                        tvNoFriends.setText(model.message);
                        break;

                    default:
                        showOnly(error);
                        tvError.setText(model.message);
                        break;
                }
            }
        });
    }

    /**
     * Exactly one of the four panels is visible afterwards, and the invite button appears only
     * with the list; tvSearchFriendsZero is handled by onSearchTextChanged instead.
     */
    private void showOnly(View view) {
        rvFriends.setVisibility(view == rvFriends ? View.VISIBLE : View.GONE);
        btInvite.setVisibility(view == rvFriends ? View.VISIBLE : View.GONE);
        noFriends.setVisibility(view == noFriends ? View.VISIBLE : View.GONE);
        noInternet.setVisibility(view == noInternet ? View.VISIBLE : View.GONE);
        error.setVisibility(view == error ? View.VISIBLE : View.GONE);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the toolbar up arrow like the back button, so the screen closes without setting a
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnTextChanged(R.id.et_search)
    public void onSearchTextChanged(CharSequence text) {
        if (adapter == null) {
            return;
        }
        // Case-insensitive substring match against the trimmed query, always run over the full
        // friends list rather than the last result; an empty or blank query matches everyone.
        // Example: " ANN" trims and lowers to "ann", which is found in "joanna smith".
        List<FriendsResponse.Model> found = new ArrayList<>();
        for (FriendsResponse.Model friend : friends) {
            if (friend.name.toLowerCase().contains(text.toString().trim().toLowerCase())) {
                found.add(friend);
            }
        }
        // The sublist holds the same objects, so ticks made while the list is filtered stay on the
        // friends.
        adapter.updateList(found);
        tvSearchFriendsZero.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_cancel_search)
    public void onSearchCancelled() {
        // Clearing the text fires onSearchTextChanged, which restores the full list.
        etSearch.setText("");
    }

    @OnClick(R.id.bt_invite)
    public void onInviteClicked() {
        // Reads ticks from the full list, so friends hidden by the current search are still
        // invited.
        List<String> friendIds = new ArrayList<>();
        for (FriendsResponse.Model friend : friends) {
            if (friend.status == FriendsResponse.Model.STATUS_SELECTED) {
                friendIds.add(friend.id);
            }
        }
        if (friendIds.isEmpty()) {
            snackBar = UIUtils.showTransientSnackBar(this, "Please select the friends to invite.");
            return;
        }
        final ProgressDialog progress = UIUtils.createProgressDialog(this, false);
        progress.show();
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    // Retry reruns onInviteClicked, which collects the ticks again at that moment
                    // rather than reusing friendIds.
                    snackBar = UIUtils.showNoInternetSnackBar(InviteFriendsForChallengeActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            onInviteClicked();
                        }
                    });
                    return;
                }
                ServerModel model = new Gson().fromJson(response, ServerModel.class);
                // Here status must be exactly "success". On success the server message goes back
                // to the caller under "message" and the screen closes; otherwise the message is
                // shown and the ticks are kept.
                if (model.getStatus().equals("success")) {
                    setResult(RESULT_OK, new Intent().putExtra("message", model.message));
                    finish();
                } else {
                    snackBar = UIUtils.showTransientSnackBar(InviteFriendsForChallengeActivity.this, model.message);
                }
            }
        };
        // Team invites send challengeId along with teamId.
        if (fromTeam) {
            Repository.inviteFriendsToTeam(getApplicationContext(), challengeId, teamId, friendIds, listener);
        } else {
            Repository.inviteFriendsToChallenge(getApplicationContext(), challengeId, friendIds, listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request leaves this screen open. The data is passed through
        // unchanged, so the caller sees whatever AddFriendsOptionsActivity returned.
        if (requestCode == RQ_ADD_FRIENDS_OPTIONS && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isShowing is checked so only a snack bar still on screen is dismissed when the activity
        // stops.
        if (snackBar != null && snackBar.isShowing()) {
            snackBar.dismiss();
        }
    }

    /**
     * Draws one row per friend in list, which is either the full friends list or a filtered
     * sublist of it.
     */
    private class FriendsAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<FriendsResponse.Model> list;
        /**
         * Bitmaps keyed by image URL for the life of this adapter, so a row scrolled back into
         * view reuses the earlier download.
         */
        private final Map<String, Bitmap> photos = new HashMap<>();

        FriendsAdapter(List<FriendsResponse.Model> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.single_invite_friends_view, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final FriendsResponse.Model friend = list.get(position);
            holder.tvFriendsName.setText(friend.name);
            // The default picture is set first and the URL stored as the view's tag, so a recycled
            // row never keeps the previous friend's photo while its own one loads.
            holder.ivFriendsPhoto.setImageResource(R.drawable.im_default_profile);
            holder.ivFriendsPhoto.setTag(friend.imageUrl);
            if (friend.imageUrl != null && !friend.imageUrl.isEmpty()) {
                Bitmap cached = photos.get(friend.imageUrl);
                if (cached != null) {
                    holder.ivFriendsPhoto.setImageBitmap(cached);
                } else {
                    // A cache miss starts a download; if the same URL is bound several times
                    // before the first download returns, each bind starts its own.
                    new NetworkUtils(getApplicationContext(), new ResponseListener<Bitmap>() {
                        @Override
                        public void onServerResponse(Bitmap bitmap) {
                            if (bitmap != null) {
                                photos.put(friend.imageUrl, bitmap);
                                // The tag check drops the picture when the holder has since been
                                // rebound to another friend, but the bitmap is still cached.
                                // Example: a row bound to A is recycled for B before A's image
                                // arrives; the tag now holds B's URL, so A's bitmap is only
                                // cached.
                                if (friend.imageUrl.equals(holder.ivFriendsPhoto.getTag())) {
                                    holder.ivFriendsPhoto.setImageBitmap(bitmap);
                                }
                            }
                        }
                    }).makeImageRequest(friend.imageUrl);
                }
            }
            if (friend.status == FriendsResponse.Model.STATUS_INVITED) {
                holder.ivFriendsStatus.setVisibility(View.GONE);
                holder.tvFriendsStatus.setVisibility(View.VISIBLE);
                // "2" shows Joined and "1" shows Invited, read from the same status field that
                // getFriends used.
                holder.tvFriendsStatus.setText("2".equals(fromTeam ? friend.teamStatus : friend.friendStatus) ? "Joined" : "Invited");
            } else {
                holder.tvFriendsStatus.setVisibility(View.GONE);
                holder.ivFriendsStatus.setVisibility(View.VISIBLE);
                holder.ivFriendsStatus.setImageResource(friend.status == FriendsResponse.Model.STATUS_SELECTED
                        ? R.drawable.ic_check : R.drawable.ic_uncheck);
            }
            holder.thinFooter.setVisibility(View.VISIBLE);
            holder.thickFooter.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Invited rows ignore taps. Other rows flip between selected and unselected,
                    // and notifyItemChanged rebinds the row to redraw its tick icon.
                    if (friend.status != FriendsResponse.Model.STATUS_INVITED) {
                        friend.status = friend.status == FriendsResponse.Model.STATUS_SELECTED
                                ? FriendsResponse.Model.STATUS_UNSELECTED : FriendsResponse.Model.STATUS_SELECTED;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Swaps in the list to draw without copying it.
         */
        void updateList(List<FriendsResponse.Model> newList) {
            list = newList;
            notifyDataSetChanged();
        }
    }

    /**
     * Row views, looked up by ButterKnife in the constructor from single_invite_friends_view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_friends_photo)
        CircleImageView ivFriendsPhoto;
        @BindView(R.id.tv_friends_name)
        TextView tvFriendsName;
        @BindView(R.id.iv_friends_status)
        ImageView ivFriendsStatus;
        @BindView(R.id.tv_friends_status)
        TextView tvFriendsStatus;
        @BindView(R.id.thin_footer)
        View thinFooter;
        @BindView(R.id.thick_footer)
        View thickFooter;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(ViewHolder.this, itemView);
        }
    }
}
