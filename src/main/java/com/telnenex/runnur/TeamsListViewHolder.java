package com.telnenex.runnur;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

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
        TeamsModel.teamResponse team = (TeamsModel.teamResponse) data;
        tvContributorsName.setText(team.teamName);
        tvMembersCount.setText(team.teamMembersCount + " members");
    }
}
