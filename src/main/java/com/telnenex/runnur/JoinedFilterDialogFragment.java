/*
 * Shows a dialog with four toggles that edit filters held by a parent ChallengesFragment, in two
 * pairs: active/completed and cause-fit/corporate cause-fit. On creation it copies the parent's
 * four flags into local state and draws each toggle's icon. Each tap flips one flag and its icon,
 * and Apply stays disabled unless each pair has at least one flag on. Apply sends the four flags
 * back to the parent only when they differ from the parent's, then dismisses, while Cancel just
 * dismisses. The dialog must be shown as a child of a ChallengesFragment, since
 * getParentFragment() is cast to that type.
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

public class JoinedFilterDialogFragment extends DialogFragment {

    /**
     * Opacity of the Apply button when disabled versus enabled. Only alpha and enabled state
     * change; the button stays visible.
     */
    private float ALPHA_DISABLED = 0.4f;
    private float ALPHA_ENABLED = 1.0f;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.tv_cause_fit)
    TextView tvCauseFit;
    @BindView(R.id.tv_corp_cause_fit)
    TextView tvCorpCauseFit;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Local copies of the four flags. These defaults are overwritten from the parent in
     * showPrevSelectedFilters before the user sees them, and they reach the parent only through
     * onApplyClicked.
     */
    private boolean isActiveSelected = true;
    private boolean isCompletedSelected = false;
    private boolean isCauseFitSelected = true;
    private boolean isCorpCauseFitSelected = true;

    /**
     * The arguments bundle is left empty because the dialog reads its starting state from the
     * parent fragment.
     */
    public static JoinedFilterDialogFragment newInstance() {
        Bundle args = new Bundle();

        JoinedFilterDialogFragment fragment = new JoinedFilterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.joined_filter, null);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        // Binding has to follow inflation and precede showPrevSelectedFilters, which writes to the
        // bound TextViews.
        ButterKnife.bind(this, view);

        showPrevSelectedFilters();

        return dialog;
    }

    /**
     * Reads the parent's current flags and renders them. Active/completed icons go in the top
     * drawable slot, while the two cause-fit checkmarks go in the right slot.
     */
    private void showPrevSelectedFilters() {
        ChallengesFragment fragment = (ChallengesFragment) getParentFragment();
        isActiveSelected = fragment.isActiveChallengesSelected();
        isCompletedSelected = fragment.isCompletedChallengesSelected();
        isCauseFitSelected = fragment.isJoinedCFSelected();
        isCorpCauseFitSelected = fragment.isJoinedCCFSelected();

        if(isActiveSelected){
            tvActive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_active_challenges_active_filter_popup, 0, 0);
        }
        else{
            tvActive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_active_challenges_inactive_filter_popup, 0, 0);
        }

        if(isCompletedSelected){
            tvCompleted.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_completed_challenges_active_filter_popup, 0, 0);
        }
        else{
            tvCompleted.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fla_inactive_filter_popup, 0, 0);
        }

        if(isCauseFitSelected){
            tvCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        }
        else{
            tvCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uncheck, 0);
        }

        if(isCorpCauseFitSelected){
            tvCorpCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        }
        else{
            tvCorpCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uncheck, 0);
        }

        // Example: with active and completed both off, shouldDisableApply is true, so Apply is
        // greyed to 0.4 even if both cause-fit flags are on.
        if (shouldDisableApply()) {
            tvApply.setEnabled(false);
            tvApply.setAlpha(ALPHA_DISABLED);
        } else {
            tvApply.setEnabled(true);
            tvApply.setAlpha(ALPHA_ENABLED);
        }
    }

    /**
     * Shared handler for the four toggles, chosen by view id. Each branch flips one flag and sets
     * the matching icon, using the same drawables as showPrevSelectedFilters.
     */
    @OnClick({R.id.tv_active, R.id.tv_completed, R.id.tv_cause_fit, R.id.tv_corp_cause_fit})
    public void onItemsClicked(View view){
        switch (view.getId()) {
            case R.id.tv_active:
                if (isActiveSelected) {
                    isActiveSelected = false;
                    tvActive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_active_challenges_inactive_filter_popup, 0, 0);
                } else {
                    isActiveSelected = true;
                    tvActive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_active_challenges_active_filter_popup, 0, 0);
                }
                break;
            case R.id.tv_completed:
                if (isCompletedSelected) {
                    isCompletedSelected = false;
                    tvCompleted.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fla_inactive_filter_popup, 0, 0);
                } else {
                    isCompletedSelected = true;
                    tvCompleted.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_completed_challenges_active_filter_popup, 0, 0);
                }
                break;
            case R.id.tv_cause_fit:
                if (isCauseFitSelected) {
                    isCauseFitSelected = false;
                    tvCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_uncheck, 0);
                } else {
                    isCauseFitSelected = true;
                    tvCauseFit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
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

        // Re-checked after every toggle so the Apply state always matches the current flags.
        if (shouldDisableApply()) {
            tvApply.setEnabled(false);
            tvApply.setAlpha(ALPHA_DISABLED);
        } else {
            tvApply.setEnabled(true);
            tvApply.setAlpha(ALPHA_ENABLED);
        }

    }

    /**
     * True when either pair is empty. Example: active=true, completed=false, causeFit=false,
     * corpCauseFit=false gives !(true) || !(false) = false || true = true, so Apply is disabled.
     */
    private boolean shouldDisableApply() {
        return !(isActiveSelected || isCompletedSelected) || !(isCauseFitSelected || isCorpCauseFitSelected);
    }

    @OnClick(R.id.tv_apply)
    public void onApplyClicked(){

        // With unchanged flags, Apply skips the parent callback and acts like Cancel.
        if (areFiltersUnchanged()) {
            getDialog().dismiss();
            return;
        }

        ChallengesFragment fragment = (ChallengesFragment) getParentFragment();
        // Argument order is active, completed, cause-fit, corporate cause-fit, matching the parent
        // getters read in showPrevSelectedFilters.
        fragment.onJoinedFilterApplyClicked(isActiveSelected, isCompletedSelected, isCauseFitSelected, isCorpCauseFitSelected);
        getDialog().dismiss();

    }

    /**
     * Compares each local flag with the parent's matching getter. Returns true only when all four
     * match.
     */
    private boolean areFiltersUnchanged() {
        ChallengesFragment fragment = (ChallengesFragment) getParentFragment();
        return isActiveSelected == fragment.isActiveChallengesSelected() &&
                isCompletedSelected == fragment.isCompletedChallengesSelected() &&
                isCauseFitSelected == fragment.isJoinedCFSelected() &&
                isCorpCauseFitSelected == fragment.isJoinedCCFSelected();
    }

    /**
     * Dismisses without calling the parent, so any toggles made are discarded.
     */
    @OnClick(R.id.tv_cancel)
    public void onCancelClicked(){
        getDialog().dismiss();
    }
}
