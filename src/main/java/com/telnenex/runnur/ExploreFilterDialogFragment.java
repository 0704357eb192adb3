/*
 * Shows a two-option filter dialog whose check marks start from the choices the parent
 * ChallengesFragment already holds, while the user's toggles stay local until Apply.
 * onCreateDialog inflates the layout, binds the views and copies the parent's two flags into
 * isPubCauseFitSelected and isCorpCauseFitSelected. Each tap flips one flag and its check icon,
 * then decides again whether Apply is enabled. Apply reports back to the parent only when a flag
 * differs from what the parent holds, and both Apply and Cancel close the dialog. The dialog must
 * be shown by a ChallengesFragment's child fragment manager, because both the initial read and the
 * report go through getParentFragment.
 */
package com.telnenex.runnur;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ExploreFilterDialogFragment extends DialogFragment {
    /**
     * Alpha given to the Apply label while it is disabled; ALPHA_ENABLED brings it back to full
     * opacity.
     */
    private float ALPHA_DISABLED = 0.4f;
    private float ALPHA_ENABLED = 1f;
    @BindView(R.id.tv_public_cause_fit)
    TextView tvPubCauseFit;
    @BindView(R.id.tv_corp_cause_fit)
    TextView tvCorpCauseFit;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Working copies of the filter choices: they start from the parent's values and reach the
     * parent only through onApplyClicked.
     */
    private boolean isPubCauseFitSelected;
    private boolean isCorpCauseFitSelected;

    public static ExploreFilterDialogFragment newInstance() {
        Bundle args = new Bundle();

        ExploreFilterDialogFragment fragment = new ExploreFilterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.explore_filter, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Binding must come before showPrevSelectedFilters, which writes to the bound TextViews;
        // until this call they are null.
        ButterKnife.bind(this, view);
        showPrevSelectedFilters();
        return alertDialog;
    }

    private void showPrevSelectedFilters() {
        // Throws ClassCastException if the parent is another fragment type, and
        // NullPointerException if the dialog has no parent fragment.
        ChallengesFragment challengesFragment = (ChallengesFragment) getParentFragment();
        isPubCauseFitSelected = challengesFragment.isExplorePubCFSelected();
        isCorpCauseFitSelected = challengesFragment.isExploreCCFSelected();

        if (isPubCauseFitSelected) {
            tvPubCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            tvPubCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uncheck, 0);
        }

        if (isCorpCauseFitSelected) {
            tvCorpCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            tvCorpCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uncheck, 0);
        }

        // Apply starts disabled when neither filter is selected, so an empty filter set can never
        // be submitted.
        if (shouldDisableApply()) {
            tvApply.setEnabled(false);
            tvApply.setAlpha(ALPHA_DISABLED);
        } else {
            tvApply.setEnabled(true);
            tvApply.setAlpha(ALPHA_ENABLED);
        }
    }

    @OnClick({R.id.tv_public_cause_fit, R.id.tv_corp_cause_fit})
    public void onItemsClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_public_cause_fit:
                if (isPubCauseFitSelected) {
                    isPubCauseFitSelected = false;
                    tvPubCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uncheck, 0);
                } else {
                    isPubCauseFitSelected = true;
                    tvPubCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                }
                break;
            case R.id.tv_corp_cause_fit:
                if (isCorpCauseFitSelected) {
                    isCorpCauseFitSelected = false;
                    tvCorpCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uncheck, 0);
                } else {
                    isCorpCauseFitSelected = true;
                    tvCorpCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                }
                break;
        }
        if (shouldDisableApply()) {
            tvApply.setEnabled(false);
            tvApply.setAlpha(ALPHA_DISABLED);
        } else {
            tvApply.setEnabled(true);
            tvApply.setAlpha(ALPHA_ENABLED);
        }
    }

    private boolean shouldDisableApply() {
        return !isPubCauseFitSelected && !isCorpCauseFitSelected;
    }

    @OnClick(R.id.tv_apply)
    public void onApplyClicked() {
        ChallengesFragment challengesFragment = (ChallengesFragment) getParentFragment();
        // Sends only a real change. If the parent holds (true, false) and the user turns corporate
        // on, (true, true) is sent; toggling a filter off and on again leaves the pair equal, so
        // the dialog just closes.
        if (isPubCauseFitSelected != challengesFragment.isExplorePubCFSelected()
                || isCorpCauseFitSelected != challengesFragment.isExploreCCFSelected()) {
            challengesFragment.onExploreFilterApplyClicked(isPubCauseFitSelected, isCorpCauseFitSelected);
        }
        getDialog().dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClicked() {
        getDialog().dismiss();
    }
}
