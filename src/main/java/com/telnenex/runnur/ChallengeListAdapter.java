/*
 * Feeds a RecyclerView with a mixed list in which each entry's viewType picks either a section
 * header or a challenge card. getItemViewType reads that viewType, onCreateViewHolder turns it
 * into a header or a ChallengeViewHolder, and onBindViewHolder fills the holder, using tabType to
 * word the headers for the active or completed tab. Card binding starts an image download for each
 * card and tags the image view with the URL, so a late result lands only on a card still showing
 * that challenge. Tapping a card opens ViewChallengeActivity with the challenge's fields as
 * extras.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenex.runnur.model.ChallengeModel;

import java.text.ParseException;
import java.util.List;

/**
 * ChallengeListAdapter is the recycler view adapter class to inflate various view types like (challenge item, active/completed tab header)
 * in the challenges list
 */
public class ChallengeListAdapter
        extends RecyclerView.Adapter {

    /**
     * Tab codes compared against tabType; being compile-time constants, they can serve as the
     * switch case labels below.
     */
    final private int TAB_ACTIVE = 0;
    final private int TAB_COMPLETED = 1;

    /**
     * Raw list whose elements are all cast to ChallengeModel.Response.Challenge, so any other
     * element type fails with ClassCastException in binding or getItemViewType. The reference is
     * stored as given, so the size reported by getItemCount follows later changes to that list.
     */
    private List challengesList = null;
    private Context context = null;
    /**
     * Expected to be TAB_ACTIVE or TAB_COMPLETED; any other value matches no case, so header text
     * stays as inflated.
     */
    private final int tabType;

    public ChallengeListAdapter(Context context, final List challengesList, final int tabType) {
        this.context = context;
        this.challengesList = challengesList;
        this.tabType = tabType;
    }

    /**
     * Maps the viewType from getItemViewType to a layout: 1 and 2 share the header layout, while 3
     * and every unknown value get a challenge card, so a holder is returned for any viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case 1:
            case 2:
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                return new Header(layoutInflater.inflate(R.layout.tv_header, parent, false));

            case 3:
                layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                return new ChallengeViewHolder(layoutInflater.inflate(R.layout.single_challenge_view1, parent, false));

            default:
                layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                return new ChallengeViewHolder(layoutInflater.inflate(R.layout.single_challenge_view1, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Binding switches on the entry's own viewType, which matches the holder created for it
        // because getItemViewType returns the same field.
        final ChallengeModel.Response.Challenge challenge = (ChallengeModel.Response.Challenge) challengesList.get(position);
        switch (challenge.viewType) {

            // Header type 1 reads "Participating" on the active tab and "Participated" on the
            // completed one; type 2 below does the same with Contributing and Contributed. The
            // cast of itemView relies on the header layout's root being a TextView.
            case 1:
                switch (tabType) {
                    case TAB_ACTIVE:
                        ((TextView) holder.itemView).setText("Participating");
                        break;

                    case TAB_COMPLETED:
                        ((TextView) holder.itemView).setText("Participated");
                        break;
                }
                break;

            case 2:
                switch (tabType) {
                    case TAB_ACTIVE:
                        ((TextView) holder.itemView).setText("Contributing");
                        break;

                    case TAB_COMPLETED:
                        ((TextView) holder.itemView).setText("Contributed");
                        break;
                }
                break;

            case 3:

                final ChallengeViewHolder challengeViewHolder = ((ChallengeViewHolder) holder);
                // The tag records which URL this holder now shows; a recycled holder gets a new
                // tag here before an older download can return.
                challengeViewHolder.ivCallengePic.setTag(challenge.photoUrl);
                if (challenge.photoUrl == null || challenge.photoUrl.equals("")) {
                    challengeViewHolder.ivCallengePic.setImageResource(R.drawable.im_default_challenge);
                    challengeViewHolder.fmChallengeCardView.setVisibility(View.VISIBLE);
                } else {
                    // The default picture is shown while the download runs, so a recycled holder
                    // does not keep showing the previous challenge's bitmap.
                    challengeViewHolder.ivCallengePic.setImageResource(R.drawable.im_default_challenge);

                    final NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {

                        @Override
                        public void onServerResponse(Bitmap bitmap) {
                            // Drops the bitmap if the holder has since been bound to another URL,
                            // e.g. a card scrolled away and reused for a different challenge
                            // before this response arrived.
                            if (!challenge.photoUrl.equals(challengeViewHolder.ivCallengePic.getTag())) {
                                return;
                            }
                            challengeViewHolder.ivCallengePic.setImageBitmap(bitmap);
                            // With a URL, the card frame is made visible only once its bitmap
                            // arrives; without one it is shown at once above.
                            challengeViewHolder.fmChallengeCardView.setVisibility(View.VISIBLE);
                        }
                    });
                    networkUtils.makeImageRequest(challenge.photoUrl);

                }
                challengeViewHolder.tvChallengeName.setText(challenge.challengeName);

                challengeViewHolder.tvAmount.setText("$" + challenge.betAmount);
                challengeViewHolder.tvPlayersCount.setText(challenge.usersCount);

                challengeViewHolder.tvPotAmount.setText("$" + challenge.potAmount);
                // typeId must parse as an integer or NumberFormatException is thrown. Types 1 to 3
                // set the icon, choose whether the players row or the charity row is visible, and
                // set the two amount labels; any other number leaves these views untouched.
                switch (Integer.parseInt(challenge.typeId)) {

                    case 1:
                        challengeViewHolder.ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_groupfit2);
                        challengeViewHolder.llPlayersCount.setVisibility(View.VISIBLE);
                        challengeViewHolder.llCharity.setVisibility(View.GONE);
                        challengeViewHolder.tvBetAmtLabel.setText("BET");
                        challengeViewHolder.tvTotalamtLabel.setText("POT");
                        break;

                    case 2:
                        challengeViewHolder.ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_causefit2);
                        challengeViewHolder.llPlayersCount.setVisibility(View.GONE);
                        challengeViewHolder.llCharity.setVisibility(View.VISIBLE);
                        challengeViewHolder.tvCharityName.setText(challenge.usersCount);
                        challengeViewHolder.tvBetAmtLabel.setText("PER MILE");
                        challengeViewHolder.tvTotalamtLabel.setText("RAISED");
                        break;

                    case 3:
                        challengeViewHolder.ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_scf2);
                        challengeViewHolder.llPlayersCount.setVisibility(View.GONE);
                        challengeViewHolder.llCharity.setVisibility(View.VISIBLE);
                        challengeViewHolder.tvCharityName.setText(challenge.causesName);
                        challengeViewHolder.tvBetAmtLabel.setText("PER MILE");
                        challengeViewHolder.tvTotalamtLabel.setText("TOTAL AMOUNT");
                        break;
                }

                // Builds "<start> to <end>" with the year only on the end date. On a
                // ParseException, " - " is appended to the text built so far: a bad start date
                // yields just " - ", while a bad end date yields the start text, " to " and then "
                // - ".
                String challengePeriod = "";
                try {
                    //get start date in desired format
                    challengePeriod = DateUtils.formatDate("MMM dd", "yyyy-MM-dd", challenge.startDate);

                    //concat it with " to "
                    challengePeriod += " to ";

                    //append end date to start date
                    challengePeriod += DateUtils.formatDate("MMM dd, yyyy", "yyyy-MM-dd", challenge.endDate);

                } catch (ParseException e) {
                    challengePeriod += " - ";
                }

                //update period
                challengeViewHolder.tvChallengePeriod.setText(challengePeriod);

                // A fresh listener is set on every bind, replacing the one left from the holder's
                // previous challenge.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ViewChallengeActivity.class);

                        //put challenge data into extra to pass next activity
                        intent.putExtra("challengeId", challenge.challengeId);
                        intent.putExtra("challengeName", challenge.challengeName);
                        intent.putExtra("challengeType", Integer.parseInt(challenge.typeId));
                        // usersCount is parsed only here at click time, so a non-numeric count
                        // throws when the card is tapped rather than during binding.
                        intent.putExtra("challengePlayers", Integer.parseInt(challenge.usersCount));
                        intent.putExtra("challengePotAmount", challenge.potAmount);
                        intent.putExtra("challengeBetAmount", challenge.betAmount);

                        //open next activity
                        context.startActivity(intent);

                        //apply transition animation
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                });

                // Logs the name and URL on every card bind.
                Log.d("TAG", "Challenge name is : " + challenge.challengeName + ", Url is : " + challenge.photoUrl);
                break;
        }
    }

    /**
     * Fills a card's text, labels, type icon and period with the same logic as the card branch of
     * onBindViewHolder, but without the image download or click handling, and with ic_group_fit
     * and ic_cause_fit as the icons for types 1 and 2.
     */
    private void loadOtherItems(final ChallengeViewHolder holder, final ChallengeModel.Response.Challenge challenge) {

        holder.tvChallengeName.setText(challenge.challengeName);

        holder.tvAmount.setText("$" + challenge.betAmount);
        holder.tvPlayersCount.setText(challenge.usersCount);

        holder.tvPotAmount.setText("$" + challenge.potAmount);

        switch (Integer.parseInt(challenge.typeId)) {

            case 1:
                holder.ivChallengeIcon.setImageResource(R.drawable.ic_group_fit);
                holder.llPlayersCount.setVisibility(View.VISIBLE);
                holder.llCharity.setVisibility(View.GONE);
                holder.tvBetAmtLabel.setText("BET");
                holder.tvTotalamtLabel.setText("POT");
                break;

            case 2:
                holder.ivChallengeIcon.setImageResource(R.drawable.ic_cause_fit);
                holder.llPlayersCount.setVisibility(View.GONE);
                holder.llCharity.setVisibility(View.VISIBLE);
                holder.tvCharityName.setText(challenge.usersCount);
                holder.tvBetAmtLabel.setText("PER MILE");
                holder.tvTotalamtLabel.setText("RAISED");
                break;

            case 3:
                holder.ivChallengeIcon.setImageResource(R.drawable.ic_imgbtn_scf2);
                holder.llPlayersCount.setVisibility(View.GONE);
                holder.llCharity.setVisibility(View.VISIBLE);
                holder.tvCharityName.setText(challenge.causesName);
                holder.tvBetAmtLabel.setText("PER MILE");
                holder.tvTotalamtLabel.setText("TOTAL AMOUNT");
                break;
        }

        // Same period text and ParseException fallback as in onBindViewHolder.
        String challengePeriod = "";
        try {
            //get start date in desired format
            challengePeriod = DateUtils.formatDate("MMM dd", "yyyy-MM-dd", challenge.startDate);

            //concat it with " to "
            challengePeriod += " to ";

            //append end date to start date
            challengePeriod += DateUtils.formatDate("MMM dd, yyyy", "yyyy-MM-dd", challenge.endDate);

        } catch (ParseException e) {
            challengePeriod += " - ";
        }

        //update period
        holder.tvChallengePeriod.setText(challengePeriod);
    }

    /**
     * Returns the stored viewType unchanged, which is what onCreateViewHolder receives as
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return ((ChallengeModel.Response.Challenge) challengesList.get(position)).viewType;
    }

    /**
     * Counts header and challenge entries alike, since both live in the same list.
     */
    @Override
    public int getItemCount() {
        return challengesList.size();
    }
}
