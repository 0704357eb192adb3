/*
 * Binds one team row in TeamsList. setData fills the name and member count, starts an asynchronous
 * logo load, and sets the join button's label and enabled state from the team's teamStatus.
 * Tapping the row opens ViewTeam through openTeam. Tapping the button runs joinTeam, which sends a
 * join request carrying the user's stored name. Depending on the reply, it marks the row as
 * requested and has the adapter rebind it, or it opens the team and finishes the list's activity.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telnenex.runnur.model.TokenModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * A team in TeamsList: its logo, name and member count. Tapping it opens the team; its button joins
 * it (or asks its captain, for a private team), after which the team opens.
 */
public class TeamsListViewHolder extends SimpleViewHolder {

    @BindView(R.id.iv_user_pic)
    CircleImageView ivContributorsPhoto;
    @BindView(R.id.tv_user_name)
    TextView tvContributorsName;
    @BindView(R.id.tv_members_count)
    TextView tvMembersCount;
    @BindView(R.id.bt_invite)
    CustomButton btJoin;

    public TeamsListViewHolder(View itemView, SimpleAdapter associatedAdapter,
                               List collection, Context ctx) {
        super(itemView, associatedAdapter, collection, ctx);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object data) {
        final TeamsModel.teamResponse team = (TeamsModel.teamResponse) data;
        tvContributorsName.setText(team.teamName);
        tvMembersCount.setText(team.teamMembersCount + " members");
        // The default image goes in first so that a recycled row doesn't keep showing the previous
        // team's logo while the new one loads.
        ivContributorsPhoto.setImageResource(R.drawable.im_default_challenge);
        // The tag records which URL this view now wants. If the row is rebound from team A to team
        // B before A's bitmap arrives, the tag holds B's URL and A's bitmap is dropped in the
        // callback.
        ivContributorsPhoto.setTag(team.teamPhotoUrl);
        if (team.teamPhotoUrl != null && !team.teamPhotoUrl.isEmpty()) {
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap bitmap) {
                    if (bitmap != null && team.teamPhotoUrl.equals(ivContributorsPhoto.getTag())) {
                        ivContributorsPhoto.setImageBitmap(bitmap);
                    }
                }
            }).makeImageRequest(team.teamPhotoUrl);
        }
        // teamStatus is the user's in this team: "0" captain, "2" member, "1" asked to join
        btJoin.setText("1".equals(team.teamStatus) ? "Requested" : "0".equals(team.teamStatus) || "2".equals(team.teamStatus) ? "Joined" : "Join");
        // Enabled only for a null or empty status, so an unexpected value such as "3" reads Join
        // but can't be tapped.
        btJoin.setEnabled(team.teamStatus == null || team.teamStatus.isEmpty());
        btJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinTeam(team);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTeam(team);
            }
        });
    }

    private void joinTeam(final TeamsModel.teamResponse team) {
        final ProgressDialog progress = UIUtils.createProgressDialog(context, false);
        progress.show();
        // The name is the stored first and last names joined by a space; if either lookup returns
        // null, %s writes the word null.
        String userName = String.format("%s %s", SharedPrefUtils.getString(context, "firstName"),
                SharedPrefUtils.getString(context, "lastName"));
        Repository.joinTeam(context, team.challengeId, team.teamId, userName, "2", new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();
                if (response.equals("nointernet")) {
                    UIUtils.showTransientSnackBar(context, context.getString(R.string.no_internet_simple));
                } else {
                    TokenModel model = new Gson().fromJson(response, TokenModel.class);
                    // On any status but "success", the server's message is shown and the row is
                    // left as it was.
                    if (!model.getStatus().equals("success")) {
                        UIUtils.showTransientSnackBar(context, model.message);
                    } else if (model.response.equals("2")) {
                        team.teamStatus = "1";
                        adapter.notifyItemChanged(getAdapterPosition());
                        UIUtils.showTransientSnackBar(context, model.message);
                    } else {
                        // Otherwise the user has joined: the team opens and the list's activity
                        // finishes, which needs context to be an Activity.
                        openTeam(team);
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    private void openTeam(TeamsModel.teamResponse team) {
        // challengeStatus is read from a static field of ViewCauseFitSummaryFragment, so it
        // carries whatever that fragment last stored there.
        context.startActivity(new Intent(context, ViewTeam.class)
                .putExtra("challengeId", team.challengeId)
                .putExtra("teamId", team.teamId)
                .putExtra("teamName", team.teamName)
                .putExtra("challengeStatus", ViewCauseFitSummaryFragment.challengeStatus));
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
