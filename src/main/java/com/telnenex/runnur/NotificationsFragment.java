/*
 * Shows the user's requests and notifications in a RecyclerView and lets the user act on pending
 * requests. onActivityCreated calls initialize, which sets up the toolbar and drawer toggle and
 * then calls getRequests. getRequests fetches JSON through Repository, parses it off the main
 * thread in parseJsonAsync, and shows exactly one of four panels: list, no internet, error or no
 * results. On success, header rows of types 30 and 31 are spliced into the list before it goes to
 * NotificationsAdapter, which binds informative rows that open ViewChallengeActivity and
 * actionable rows whose accept and decline calls remove the row. The progress and snackBar fields
 * are reused by every network call and are dismissed in onDestroyView and onStop.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amplitude.api.Amplitude;
import com.gc.materialdesign.widgets.SnackBar;
import com.google.gson.Gson;
import com.telnenex.runnur.model.RequestsModel;
import com.telnenex.runnur.model.ServerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.List;

/**
 * Must be hosted by a HomeActivity, because setupToolbar casts getActivity() to it and takes the
 * DrawerLayout from it.
 */
public class NotificationsFragment extends Fragment {
    private static final String TAG = "NotificationsFragment";

    /**
     * Values sent to ViewChallengeActivity as the "requestShowTabs" extra by openChallengeScreen.
     * The bind code here passes 2, 3 and 4.
     */
    public static final int RQ_SHOW_ONLY_SUMMARY_TAB = 1;
    public static final int RQ_SHOW_SUMMARY_WITH_ALL_TABS = 2;
    public static final int RQ_SHOW_ACTIVITY_WITH_ALL_TABS = 3;
    public static final int RQ_SHOW_COMMENT_WITH_ALL_TABS = 4;
    public static final int RQ_SHOW_SUMMARY_WITH_ALL_TABS_3 = 5;


    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    /**
     * Title that setupToolbar puts on the support action bar.
     */
    public final String TITLE = "Notification Feed";

    /**
     * Replaced on every successful load. The accept and decline callbacks call
     * notifyDataSetChanged through this field, not through the adapter that started the call.
     */
    private NotificationsAdapter adapter;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * A single dialog slot shared by getRequests and every accept or decline call. Each call
     * overwrites it, so onDestroyView can dismiss only the most recent one.
     */
    private ProgressDialog progress;
    /**
     * Holds the most recent no-internet or server-message snackbar so that onStop can dismiss it.
     */
    private SnackBar snackBar;

    /**
     * The four panels below and the RecyclerView are switched by the show* methods so that only
     * one of them is visible at a time.
     */
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.no_results)
    LinearLayout noResults;
    @BindView(R.id.error)
    LinearLayout error;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Set in setupToolbar. It supplies the DrawerLayout and serves as the context when
     * requestsCount is reset after a successful load.
     */
    HomeActivity homeActivity;
    /**
     * Set in initialize right after getRequests starts the load. Parsed results reach
     * onPostExecute only on a later main-thread turn, so startTime is set by the time the success
     * branch logs elapsed time. A retry from the no-internet panel does not reset it, so that log
     * then includes the earlier time.
     */
    Long startTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every @BindView field, including the four status panels, must exist in
        // R.layout.requests. A missing one causes ButterKnife.bind to fail.
        View view = inflater.inflate(R.layout.requests, container, false);
        // The views must be bound before initialize runs from onActivityCreated, because
        // getRequests and the show* methods use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because setupToolbar needs both getView() and the
        // host activity to be available.
        initialize();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both flags are read on every start. They are cleared below only when the reload actually
        // happens.
        boolean isChallengeAcceptedOrDeclined = SharedPrefUtils.getBoolean(getContext(), "isChallengeAcceptedOrDeclined");
        boolean isUserReturningFromViewChallenge = SharedPrefUtils.getBoolean(getContext(),"isUserReturningFromViewChallenge");


        Log.d(TAG, "onStart: isChallengeAcceptedOrDeclined : "+isChallengeAcceptedOrDeclined);
        Log.d(TAG, "onStart: isUserReturningFromViewChallenge : "+isUserReturningFromViewChallenge);

        // Reloads only when both flags are true. On the first start the list was already loaded
        // through onActivityCreated, so this branch handles coming back to the fragment later.
        if(isChallengeAcceptedOrDeclined && isUserReturningFromViewChallenge) {
            initialize();

            // Clears both flags so that the next onStart does not reload again unless they are set
            // anew.
            SharedPrefUtils.put(getContext(),"isChallengeAcceptedOrDeclined",false);
            SharedPrefUtils.put(getContext(),"isUserReturningFromViewChallenge",false);

        }

        // Runs on every start, whether or not a reload happened, so the stored request count is
        // zero whenever this screen is visible.
        SharedPrefUtils.put(getActivity(),"requestsCount",0);
    }

    /**
     * Can run more than once, from onActivityCreated and from onStart. Each run builds a new
     * drawer toggle and starts a new load.
     */
    private void initialize() {
        setupToolbar();
        getRequests();
        // Set after the load has started. See the note on the startTime field for why that order
        // still works.
        startTime = System.currentTimeMillis();

    }

    /**
     * Requires getView() to be non-null, so it must not run before onCreateView has returned.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);
        // Throws ClassCastException if the host activity is not a HomeActivity.
        homeActivity = (HomeActivity) getActivity();

        DrawerLayout drawer = homeActivity.getDrawerLayout();
        // The overridden open and closed callbacks only call super, so this toggle behaves like a
        // plain ActionBarDrawerToggle tied to this fragment's toolbar.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),  /* host Activity */
                drawer,         /* DrawerLayout object */
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        ) {
            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };

        // setDrawerListener replaces the drawer's previous listener, so calling initialize again
        // swaps in the new toggle instead of adding a second one.
        drawer.setDrawerListener(mDrawerToggle);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // Updates the toolbar's drawer icon to match whether the drawer is currently open or
        // closed.
        mDrawerToggle.syncState();
    }

    /**
     * Entry point for a full reload, reached from initialize and from the retry click on the
     * no-internet panel. The result is shown through exactly one of the four show* paths.
     */
    private void getRequests() {
        // The dialog is dismissed as soon as the raw response arrives, before parsing starts. The
        // parse step therefore runs without an indicator.
        progress = UIUtils.createTransparentProgressDialog(getActivity(), true, "Loading Requests. This may take a while");
        progress.show();
        Repository.getRequests(getContext(), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {
                progress.dismiss();

                // Repository reports a failed connection with the literal string "nointernet" in
                // place of a JSON body, and this check handles that case.
                if (response.equals("nointernet")) {
                    showNoInternet();
                } else {
                    // Gson parsing runs in an AsyncTask. The lambda body then runs back on the
                    // main thread, where it is allowed to touch views.
                    parseJsonAsync(response, new PostExecutor<RequestsModel>() {
                        @Override
                        public void onPostExecute(RequestsModel requestsModel) {
                            // Compares the status without regard to case. A status other than
                            // success, error or noresult falls through every case and leaves the
                            // panels unchanged.
                            switch (requestsModel.status.toLowerCase()) {
                                case "success":
                                    Log.d("NotificationFragment", "Elapsed Time1: "+(System.currentTimeMillis()-startTime));

                                    // An empty response list with a "success" status takes the
                                    // else branch below and shows the no-internet panel.
                                    if(requestsModel.response.size() > 0) {
                                        showUI();

                                        // The request count is also reset after each successful
                                        // non-empty load, and not only in onStart.
                                        SharedPrefUtils.put(homeActivity,"requestsCount",0);

                                        // Headers are added only when the first row's type is 1,
                                        // 4, 5, 8 or 20. For example, [3, 6] is left as it is and
                                        // gets no headers. Types 4 and 5 count here even though
                                        // getItemViewType renders them as informative rows.
                                        if(Integer.parseInt(requestsModel.response.get(0).requestType) == 5 || Integer.parseInt(requestsModel.response.get(0).requestType) == 4
                                                || Integer.parseInt(requestsModel.response.get(0).requestType) == 1 || Integer.parseInt(requestsModel.response.get(0).requestType) == 8 || Integer.parseInt(requestsModel.response.get(0).requestType) == 20) {

                                            // Type 30 is a synthetic row that getItemViewType maps
                                            // to SECTION and that onBindViewHolder labels "Pending
                                            // Requests".
                                            RequestsModel.Response response = new RequestsModel.Response();
                                            response.requestType = String.valueOf(30);

                                            requestsModel.response.add(0,response);

                                            // Scanning starts at 1 because index 0 now holds the
                                            // new header row.
                                            int pos = 1;

                                            // The do-while loop is safe here: after the header
                                            // insert the list has at least two rows, so get(1)
                                            // exists. The loop stops at the first type outside the
                                            // set, or at the end of the list. Example: [1, 8, 3,
                                            // 6] becomes [30, 1, 8, 3, 6]. pos moves from 1 to 3,
                                            // where type 3 breaks the loop.
                                            do {

                                                if(!(Integer.parseInt(requestsModel.response.get(pos).requestType) == 5 || Integer.parseInt(requestsModel.response.get(pos).requestType) == 4
                                                        || Integer.parseInt(requestsModel.response.get(pos).requestType) == 1 || Integer.parseInt(requestsModel.response.get(pos).requestType) == 8|| Integer.parseInt(requestsModel.response.get(pos).requestType) == 20)) {


                                                    break;
                                                }

                                                pos++;

                                            }while (pos != requestsModel.response.size());


                                            // Type 31 is the second synthetic row, labelled
                                            // "Notification".
                                            response = new RequestsModel.Response();
                                            response.requestType = String.valueOf(31);

                                            // Continuing the example, inserting at 3 gives [30, 1,
                                            // 8, 31, 3, 6]. If every row is in the set, as in [1,
                                            // 4], pos reaches the list size and the 31 header is
                                            // added at the end: [30, 1, 4, 31].
                                            requestsModel.response.add(pos,response);
                                        }

                                        // The adapter keeps requestsModel.response itself, headers
                                        // included. Later removals by the accept and decline calls
                                        // change this same list.
                                        adapter = new NotificationsAdapter(requestsModel.response);
                                        recyclerview.setAdapter(adapter);

                                    } else {
                                        // Reached when the status is "success" but the response
                                        // list is empty.
                                        showNoInternet();
                                    }

                                    break;
                                // The server's message text is shown in the error panel.
                                case "error":
                                    showError(requestsModel.message);
                                    break;
                                // The server's message is shown in the no-results panel.
                                case "noresult":
                                    showNoResults(requestsModel.message);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The onFinished parameter is a raw PostExecutor, and its onPostExecute is called on the main
     * thread with the parsed model. Parsing uses a new Gson instance for each call.
     */
    private void parseJsonAsync(String response, PostExecutor onFinished) {
        new AsyncTask<String, Void, RequestsModel>() {
            @Override
            protected RequestsModel doInBackground(String... params) {
                // Runs on the AsyncTask worker thread. Malformed JSON throws a Gson exception
                // here, and onFinished is then never called.
                return new Gson().fromJson(params[0], RequestsModel.class);
            }

            @Override
            protected void onPostExecute(RequestsModel requestModel) {
                // Runs on the main thread after doInBackground completes, which is why getRequests
                // can update views inside the callback.
                onFinished.onPostExecute(requestModel);
            }
        }.execute(response);

    }

    /**
     * A click listener is set every time this is called. Tapping the panel reruns getRequests,
     * which shows a new progress dialog and repeats the whole load.
     */
    public void showNoInternet() {
        recyclerview.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);

        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRequests();
            }
        });
    }

    /**
     * Shows only the error panel. errorMessage is displayed as plain text, not as HTML.
     */
    public void showError(String errorMessage) {
        recyclerview.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        tvError.setText(errorMessage);
    }

    /**
     * Shows only the no-results panel with the server's message.
     */
    public void showNoResults(String message) {
        recyclerview.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(message);
    }

    /**
     * Shows only the RecyclerView and hides all three status panels.
     */
    public void showUI() {
        recyclerview.setVisibility(View.VISIBLE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
    }

    /**
     * Holds a row for the synthetic 30 or 31 entries. onBindViewHolder casts its itemView to
     * TextView, so the root of R.layout.tv_header must be a TextView.
     */
    class Header extends RecyclerView.ViewHolder {

        public Header(View itemView) {
            super(itemView);
        }
    }

    /**
     * An inner class of the fragment, unlike InformativeViewHolder, which is nested in the
     * adapter. The adapter uses it for types 1, 8 and 20, and its ids must exist in
     * R.layout.request_actionable_view.
     */
    class ActionableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.iv_user_pic)
        CircleImageView ivUserPic;
        @BindView(R.id.iv_accept)
        ImageView ivAccept;
        @BindView(R.id.iv_cancel)
        ImageView ivCancel;

        public ActionableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Picks a row kind from each entry's requestType: 30 and 31 give SECTION, 1, 8 and 20 give
     * ACTIONABLE_VIEW, and every other value gives INFORMATIVE_VIEW. Every getItemViewType call
     * and click handler runs Integer.parseInt on requestType, so a non-numeric value throws
     * NumberFormatException.
     */
    class NotificationsAdapter extends RecyclerView.Adapter {
        private static final String TAG = "NotificationsAdapter";
        /**
         * The same list object that getRequests built. Accept and decline calls remove entries
         * from it by object.
         */
        private List<RequestsModel.Response> list;
        /**
         * Captured once when the adapter is built. It serves as the context for dialogs, snackbars
         * and the Intent.
         */
        private final Activity activity;
        public static final int INFORMATIVE_VIEW = 1;
        public static final int ACTIONABLE_VIEW = 2;
        public static final int SECTION = 3;


        /**
         * Must be built while the fragment is attached, because it reads getActivity() to fill in
         * activity.
         */
        public NotificationsAdapter(List<RequestsModel.Response> list) {
            this.list = list;
            this.activity = getActivity();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // getItemViewType only ever returns INFORMATIVE_VIEW, ACTIONABLE_VIEW or SECTION, so
            // the switch below always matches one of its three cases.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (viewType) {
                case INFORMATIVE_VIEW:
                    return new InformativeViewHolder(inflater.inflate(R.layout.request_informative_view, parent, false));
                case ACTIONABLE_VIEW:
                    return new ActionableViewHolder(inflater.inflate(R.layout.request_actionable_view, parent, false));
                case SECTION:
                    return new Header(inflater.inflate(R.layout.tv_header, parent, false));
                default:
                    return null;
            }
        }

        /**
         * Types 30 and 31 are checked first because isRequestInformative would report them as
         * informative through its default case.
         */
        @Override
        public int getItemViewType(int position) {

            if (Integer.parseInt(list.get(position).requestType) == 30 || Integer.parseInt(list.get(position).requestType) == 31)
                return SECTION;
            else if (isRequestInformative(list.get(position).requestType))
                return INFORMATIVE_VIEW;
            else
                return ACTIONABLE_VIEW;
        }

        /**
         * Only 1, 8 and 20 return false. The explicit true cases and the default give the same
         * result, so any other number, such as 30 or 99, counts as informative.
         */
        private boolean isRequestInformative(String requestType) {
            switch (Integer.parseInt(requestType)) {
                case 1:
                case 8:
                case 20:
                    return false;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    return true;

                default:
                    return true;
            }
        }

        /**
         * Holders are recycled, so every branch sets or clears the click listeners it uses.
         * Otherwise a reused row would keep the previous row's action.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final RequestsModel.Response data = list.get(position);

            // The message is rendered as HTML, so the server's tags, such as bold, show as
            // formatting. A createdAt value that fails to parse is shown as " - ".
            if (holder instanceof InformativeViewHolder) {
                String photoUrl = data.photoUrl;
                setUserPic(photoUrl, ((InformativeViewHolder) holder).ivUserPic);
                ((InformativeViewHolder) holder).tvMessage.setText(Html.fromHtml(data.message));
                ((InformativeViewHolder) holder).tvDate.setText(getDate(data.createdAt));

                // Maps the row type to the tab set that ViewChallengeActivity opens with. For
                // example, type 15 opens with RQ_SHOW_COMMENT_WITH_ALL_TABS, and type 16 opens
                // with RQ_SHOW_ACTIVITY_WITH_ALL_TABS.
                switch (Integer.parseInt(data.requestType)) {
                    case 4:
                    case 5:
                    case 18:
                        // This case and the next one both open the summary tab with all tabs.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openChallengeScreen(data, RQ_SHOW_SUMMARY_WITH_ALL_TABS);
                            }
                        });
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 17:
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openChallengeScreen(data, RQ_SHOW_SUMMARY_WITH_ALL_TABS);
                            }
                        });
                        break;
                    // Type 14 has no break, so its message is overwritten with "new message in"
                    // followed by the bolded challenge name. It then falls through to case 16's
                    // listener.
                    case 14:
                        // chat message: replace the text, then share the click handling of case 16
                        String message = "new message in <b>"+data.challengeName+"</b>";
                        ((InformativeViewHolder) holder).tvMessage.setText(Html.fromHtml(message));
                    case 16:
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An analytics event is logged before the activity-tab screen
                                // opens, for both type 14 and type 16 rows.
                                Amplitude.getInstance().logEvent("View Chat Message : Notification");
                                openChallengeScreen(data, RQ_SHOW_ACTIVITY_WITH_ALL_TABS);
                            }
                        });
                        break;
                    case 15:
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openChallengeScreen(data, RQ_SHOW_COMMENT_WITH_ALL_TABS);
                            }
                        });
                        break;

                    default:
                        // Clears a listener that a recycled holder may still carry from an earlier
                        // bind.
                        holder.itemView.setOnClickListener(null);
                }
            } else if(holder instanceof ActionableViewHolder) {
                // Uses the same picture, message and date binding as the informative branch.
                String photoUrl = data.photoUrl;
                setUserPic(photoUrl, ((ActionableViewHolder) holder).ivUserPic);
                ((ActionableViewHolder) holder).tvMessage.setText(Html.fromHtml(data.message));
                ((ActionableViewHolder) holder).tvDate.setText(getDate(data.createdAt));

                ((ActionableViewHolder) holder).ivAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Other actionable types fall outside these cases, so their accept button
                        // does nothing. Types 1 and 20 act at once, while type 8 first asks for
                        // confirmation twice.
                        switch (Integer.parseInt(data.requestType)) {
                            case 1:
                                acceptFriendRequest(data, position);
                                break;
                            case 8:
                                // The first dialog confirms the removal. Only its Runnable opens
                                // the second dialog.
                                UIUtils.createAlertDialog(activity, "Remove the user from the challenge?",new Runnable() {
                                    @Override
                                    public void run() {

                                        // The refund dialog takes two Runnables. The first runs
                                        // acceptExitRequestWithRefund, and the second runs
                                        // acceptExitRequest without a refund.
                                        UIUtils.createAlertDialog(activity, "Refund the entry fee?",new Runnable() {
                                            @Override
                                            public void run() {
                                                acceptExitRequestWithRefund(data, position);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                acceptExitRequest(data, position);
                                            }
                                        }).show();
                                    }
                                }).show();
                                break;
                            case 20:
                                acceptTeamJoinRequest(data, position);
                                break;
                        }
                    }
                });

                ((ActionableViewHolder) holder).ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the decline button, only type 1 asks for confirmation. Types 8 and 20
                        // decline at once.
                        switch (Integer.parseInt(data.requestType)) {
                            case 1:
                                UIUtils.createAlertDialog(activity,"Decline friend request?", new Runnable() {
                                    @Override
                                    public void run() {
                                        declineFriendRequest(data, position);
                                    }
                                }).show();
                                break;
                            case 8:
                                declineExitRequest(data, position);
                                break;
                            case 20:
                                declineTeamJoinRequest(data, position);
                                break;
                        }
                    }
                });
            }

            // This is a separate if, not an else-if. It is reached only for Header holders, which
            // are never informative or actionable holders.
            if (holder instanceof Header) {
                switch (Integer.parseInt(data.requestType)) {
                    case 30:
                        ((TextView) holder.itemView).setText("Pending Requests");
                        break;
                    case 31:
                        ((TextView) holder.itemView).setText("Notification");
                        break;
                }
            }
        }

        /**
         * Wraps the date formatter so that a bad timestamp yields " - " instead of an exception
         * during binding.
         */
        private String getDate(String createdAt)  {
            try {
                return DateUtils.formatDateToLocalForActivityFeed(createdAt);
            } catch (ParseException e) {
                Log.d(TAG, "getDate: error while parsing date");
            }
            return " - ";
        }

        /**
         * The accept and decline methods below all follow the same pattern. Each shows the shared
         * progress dialog and calls one Repository method. On "nointernet" it shows a snackbar
         * whose retry calls the same method with the same arguments. On "success" it removes the
         * row, and on any other status it shows the server's message.
         */
        private void acceptFriendRequest(final RequestsModel.Response data, final int position) {
            // Overwrites the fragment's shared progress field, so a dialog from an earlier call
            // that is still open is no longer tracked there.
            progress = UIUtils.createProgressDialog(activity, false);
            progress.show();
            // Friend requests are identified by senderId alone. Team-join and exit calls also send
            // the challengeId.
            Repository.acceptFriendRequest(activity, data.senderId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();

                    // The retry Runnable reuses the same data and position. position is passed
                    // along but never read to locate the row.
                    if (response.equals("nointernet")) {
                        snackBar = UIUtils.showNoInternetSnackBar(activity, new Runnable() {
                            @Override
                            public void run() {
                                acceptFriendRequest(data, position);
                            }
                        });
                    } else {
                        // Status values are compared in lower case. A missing status would make
                        // toLowerCase throw a NullPointerException.
                        ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);

                        switch (serverModel.status.toLowerCase()) {
                            case "success":
                                // The row is removed by object, not by index, so earlier removals
                                // that shifted positions do not affect which row goes. The header
                                // rows stay in the list.
                                list.remove(data);
                                adapter.notifyDataSetChanged();
                                break;

                            // Any status other than "success" shows the server's message in a
                            // SnackBar.
                            default:
                                snackBar = new SnackBar(activity, serverModel.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        }


        /**
         * Sends senderId before challengeId, which is the opposite order from the exit-request
         * calls.
         */
        private void acceptTeamJoinRequest(final RequestsModel.Response data, final int position) {
            progress = UIUtils.createProgressDialog(activity, false);
            progress.show();
            // The argument order is (senderId, challengeId).
            Repository.acceptTeamJoinRequest(activity, data.senderId, data.challengeId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();

                    if (response.equals("nointernet")) {
                        snackBar = UIUtils.showNoInternetSnackBar(activity, new Runnable() {
                            @Override
                            public void run() {
                                acceptTeamJoinRequest(data, position);
                            }
                        });
                    } else {
                        ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);

                        switch (serverModel.status.toLowerCase()) {
                            case "success":
                                list.remove(data);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                snackBar = new SnackBar(activity, serverModel.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Declines a type 20 row using the same flow as acceptTeamJoinRequest.
         */
        private void declineTeamJoinRequest(final RequestsModel.Response data, final int position) {
            progress = UIUtils.createProgressDialog(activity, false);
            progress.show();
            // The argument order is (senderId, challengeId), as in acceptTeamJoinRequest.
            Repository.declineTeamJoinRequest(activity, data.senderId, data.challengeId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();

                    if (response.equals("nointernet")) {
                        snackBar = UIUtils.showNoInternetSnackBar(activity, new Runnable() {
                            @Override
                            public void run() {
                                declineTeamJoinRequest(data, position);
                            }
                        });
                    } else {
                        ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);

                        switch (serverModel.status.toLowerCase()) {
                            case "success":
                                list.remove(data);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                snackBar = new SnackBar(activity, serverModel.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Runs only after the user confirms the "Decline friend request?" dialog.
         */
        private void declineFriendRequest(final RequestsModel.Response data, final int position) {
            progress = UIUtils.createProgressDialog(activity, false);
            progress.show();
            Repository.declineFriendRequest(activity, data.senderId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();

                    if (response.equals("nointernet")) {
                        snackBar = UIUtils.showNoInternetSnackBar(activity, new Runnable() {
                            @Override
                            public void run() {
                                declineFriendRequest(data, position);
                            }
                        });
                    } else {
                        ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);

                        switch (serverModel.status.toLowerCase()) {
                            case "success":
                                list.remove(data);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                snackBar = new SnackBar(activity, serverModel.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Declines a type 8 row without any confirmation dialog.
         */
        private void declineExitRequest(final RequestsModel.Response data, final int position) {
            progress = UIUtils.createProgressDialog(activity, false);
            progress.show();
            // The exit-request calls take challengeId before senderId.
            Repository.declineExitGroupFitRequest(activity, data.challengeId, data.senderId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();

                    if (response.equals("nointernet")) {
                        snackBar = UIUtils.showNoInternetSnackBar(activity, new Runnable() {
                            @Override
                            public void run() {
                                declineExitRequest(data, position);
                            }
                        });
                    } else {
                        ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);

                        switch (serverModel.status.toLowerCase()) {
                            case "success":
                                list.remove(data);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                snackBar = new SnackBar(activity, serverModel.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Runs when the user chooses the second option in the refund dialog.
         */
        private void acceptExitRequest(final RequestsModel.Response data, final int position) {
            progress = UIUtils.createProgressDialog(activity, false);
            progress.show();
            // The argument order is (challengeId, senderId), as in the other exit calls.
            Repository.acceptExitGroupFitRequest(activity, data.challengeId, data.senderId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();

                    if (response.equals("nointernet")) {
                        snackBar = UIUtils.showNoInternetSnackBar(activity, new Runnable() {
                            @Override
                            public void run() {
                                acceptExitRequest(data, position);
                            }
                        });
                    } else {
                        ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);

                        switch (serverModel.status.toLowerCase()) {
                            case "success":
                                list.remove(data);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                snackBar = new SnackBar(activity, serverModel.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Runs when the user chooses the first option in the refund dialog.
         */
        private void acceptExitRequestWithRefund(final RequestsModel.Response data, final int position) {
            progress = UIUtils.createProgressDialog(activity, false);
            progress.show();
            // The argument order is (challengeId, senderId), the same as acceptExitRequest.
            Repository.acceptExitGroupFitRequestWithRefund(activity, data.challengeId, data.senderId, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    progress.dismiss();

                    if (response.equals("nointernet")) {
                        snackBar = UIUtils.showNoInternetSnackBar(activity, new Runnable() {
                            @Override
                            public void run() {
                                acceptExitRequestWithRefund(data, position);
                            }
                        });
                    } else {
                        ServerModel serverModel = new Gson().fromJson(response, ServerModel.class);

                        switch (serverModel.status.toLowerCase()) {
                            case "success":
                                list.remove(data);
                                adapter.notifyDataSetChanged();
                                break;

                            default:
                                snackBar = new SnackBar(activity, serverModel.message);
                                snackBar.show();
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Nested in the adapter. Its ids must exist in R.layout.request_informative_view.
         */
        class InformativeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_message)
            TextView tvMessage;
            @BindView(R.id.tv_date)
            TextView tvDate;

            @BindView(R.id.iv_user_pic)
            CircleImageView ivUserPic;

            public InformativeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * whatToShow is one of the RQ_* constants. It is passed on so that ViewChallengeActivity
         * knows which tabs to show.
         */
        private void openChallengeScreen(RequestsModel.Response data, int whatToShow) {
            Intent i = new Intent(activity, ViewChallengeActivity.class);
            i.putExtra("challengeId",data.challengeId);
            i.putExtra("runObjectId",data.runObjectId);
            i.putExtra("challengeName", data.challengeName);
            // challengeType travels as a String in the model but is sent as an int. A non-numeric
            // value throws NumberFormatException before the activity starts.
            i.putExtra("challengeType",Integer.parseInt(data.challengeType));
            i.putExtra("requestShowTabs", whatToShow);
            startActivity(i);
            // Must be called right after startActivity so that the slide animation applies to this
            // transition.
            getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }

        /**
         * Counts the synthetic header rows as well, so the size is the number of server entries
         * plus zero or two.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * A picture is loaded for every bind, because the NetworkUtils request is started again
         * each time a row is bound.
         */
        public void setUserPic(final String photoUrl, final ImageView iv_user_pic) {
            // The tag records which URL this view is now meant to show. A late callback for an
            // older URL is then dropped instead of showing the wrong picture.
            iv_user_pic.setTag(photoUrl);
            // A null or empty URL gets the default picture at once, with no network call.
            if(photoUrl == null) {
                iv_user_pic.setImageResource(R.drawable.im_default_profile_nav);
            } else if(photoUrl.equals("")) {
                iv_user_pic.setImageResource(R.drawable.im_default_profile_nav);
            } else {
                NetworkUtils networkUtils = new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                    @Override
                    public void onServerResponse(Bitmap bitmap) {
                        // Example: a recycled view bound first to URL A and then to URL B has tag
                        // B. When A's bitmap arrives, the tags differ and the method returns, so
                        // B's picture is not overwritten.
                        if(!photoUrl.equals(iv_user_pic.getTag())) {
                            return;
                        }
                        // A failed download returns a null bitmap, and the default picture is
                        // shown in that case.
                        if(bitmap == null) {
                            iv_user_pic.setImageResource(R.drawable.im_default_profile_nav);
                        } else {
                            iv_user_pic.setImageBitmap(bitmap);
                        }
                    }
                });
                networkUtils.makeImageRequest(photoUrl);
            }
        }
    }

    /**
     * Dismisses a snackbar that is still showing so it does not remain once the fragment is no
     * longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(snackBar != null)
            if(snackBar.isShowing())
                snackBar.dismiss();
    }

    /**
     * Dismisses a progress dialog that is still showing before the view goes away, so the dialog
     * is not left attached to the activity's window.
     */
    @Override
    public void onDestroyView() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroyView();
    }
}
