/*
 * Binds one transaction row: challenge name, formatted date, transaction id, signed and colored
 * amount, and the challenge image loaded in the background. setData keeps the item in
 * curTransaction, which both the image callback and the click listener read, so they always see
 * the latest bound item. A click opens the challenge, or, for a transaction without a challenge
 * id, shows a snackbar on the current WinningsFragment.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnenex.runnur.model.WinningsModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

public class TransactionsViewHolder extends SimpleViewHolder{
    private static final String TAG = "TransactionsViewHolder";

    @BindView(R.id.iv_challenge_pic) CircleImageView ivChallengePic;
    @BindView(R.id.tv_challenge_name) TextView tvChallengeName;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_transaction_id) TextView tvTransactionId;
    @BindView(R.id.tv_trans_amt) TextView tvTransAmt;

    /**
     * Replaced on each bind; later callbacks compare against it to detect that the row now shows
     * another item.
     */
    private WinningsModel.Transaction curTransaction;

    public TransactionsViewHolder(View itemView, SimpleAdapter associatedAdapter, List collection, Context ctx) {
        super(itemView, associatedAdapter, collection, ctx);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(Object data) {
        curTransaction = (WinningsModel.Transaction) data;
        tvChallengeName.setText(curTransaction.challengeName);
        try {
            // A date that cannot be parsed leaves the field blank instead of failing the whole
            // bind.
            tvDate.setText(DateUtils.formatDate("MMM dd, yyyy","yyyy-MM-dd",curTransaction.createdAt));
        } catch (ParseException e) {
            tvDate.setText("");
            Log.d(TAG, "setData: Dating parsing error");
        }
        tvTransactionId.setText(curTransaction.txnId);
        // paymentType "1" is shown as an outgoing amount in red with a minus sign, e.g. amount "5"
        // becomes "-$5"; every other value is shown in green as "$5".
        if(curTransaction.paymentType.equals("1")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvTransAmt.setTextColor(Color.RED);
            } else {
                tvTransAmt.setTextColor(Color.RED);
            }
            tvTransAmt.setText("-$" + curTransaction.amount);
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The two-argument getColor exists from API 23, so older devices use the
                // one-argument form.
                tvTransAmt.setTextColor(context.getResources().getColor(R.color.green_pressed, null));
            } else {
                tvTransAmt.setTextColor(context.getResources().getColor(R.color.green_pressed));
            }
            tvTransAmt.setText("$" + curTransaction.amount);
        }

        if(curTransaction.photoUrl != null && !curTransaction.photoUrl.isEmpty()) {
            final String photoUrl = curTransaction.photoUrl;
            // The placeholder is set before the request so a recycled row does not keep the
            // previous item's picture while loading.
            ivChallengePic.setImageResource(R.drawable.im_default_challenge);
            NetworkUtils networkUtils = new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap bitmap) {
                    // photoUrl is the URL captured at request time; if the row has since been
                    // bound to an item with a different URL, the bitmap is dropped.
                    if (bitmap != null && curTransaction != null && photoUrl.equals(curTransaction.photoUrl)) {
                        ivChallengePic.setImageBitmap(bitmap);
                    }
                }
            });
            networkUtils.makeImageRequest(curTransaction.photoUrl);
        }else{
            ivChallengePic.setImageResource(R.drawable.im_default_challenge);
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click assumes the holder's context is a HomeActivity and, in the empty-id
                // branch, that its current fragment is a WinningsFragment; otherwise the casts
                // throw.
                HomeActivity context = (HomeActivity) TransactionsViewHolder.this.context;
                // An empty challengeId has no challenge to open, so the user gets the
                // redeem-transaction message instead.
                if(curTransaction.challengeId.equals("")){
                    WinningsFragment curFragment = (WinningsFragment) context.getCurrentFragment();
                    curFragment.showSnackbar(context.getString(R.string.msg_redeem_txn));
                } else{
                    Intent intent = new Intent(context, ViewChallengeActivity.class);
                    intent.putExtra("challengeId", curTransaction.challengeId);
                    intent.putExtra("challengeName", curTransaction.challengeName);
                    // typeId is parsed to an int for the extra; a non-numeric value throws
                    // NumberFormatException on click.
                    intent.putExtra("challengeType", Integer.parseInt(curTransaction.typeId));
                    TransactionsViewHolder.this.context.startActivity(intent);
                }
            }
        });
    }
}
