/*
 * Builds a home screen from a single server call: the layout is inflated and bound with
 * ButterKnife, the toolbar is wired to the host's drawer, and Repository.getHomeContent returns
 * JSON that Gson turns into a HomeModel. Each section's RecyclerView gets an adapter only when its
 * list is non-empty; otherwise its container is hidden. A successful, non-empty load starts a
 * chain: getPendingRequests may slide in a pending-request banner and then calls getBranchCredits.
 * That method redeems Branch referral credits, keeps a running total in shared preferences and
 * posts it through addReferralCredits, which zeroes the stored total once the server accepts it.
 * The inner MessageAdapter renders the messages carousel, choosing among three view holder classes
 * by message type.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amplitude.api.Amplitude;
import com.google.gson.Gson;
import com.telnenex.runnur.model.HomeModel;
import com.telnenex.runnur.model.RequestsModel;
import com.telnenex.runnur.model.ServerModel;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the bound views, the only instance state is the progress dialog. Network and Branch
 * callbacks arrive later, so several of them check getActivity() before touching the host.
 */
public class HomeFragment extends Fragment {

    /**
     * Log tag used by every Log.d call in this class.
     */
    private static final String TAG = "HomeFragment";
    /**
     * A new dialog is created on each getHomeContent call. It is dismissed when the response
     * arrives, or in onDestroyView if it is still showing.
     */
    private ProgressDialog progress;

    /**
     * The no-internet, error and content views form three exclusive states. Each branch in
     * getHomeContent makes one of them VISIBLE and sets the other two to GONE.
     */
    @BindView(R.id.no_internet)
    View noInternet;
    @BindView(R.id.error)
    View error;
    @BindView(R.id.sv_content)
    View svContent;

    /**
     * Carousel for the message cards, filled by MessageAdapter once getMessages has assigned a
     * view type to every card.
     */
    @BindView(R.id.rv_sentiv_msgs)
    RecyclerView rvSentivMsgs;

    /**
     * Each content section pairs a container layout, hidden when its list is empty, with a
     * horizontally snapping RecyclerView. Some sections also have a view-more link that is routed
     * through onClick.
     */
    @BindView(R.id.ll_corp_causefit)
    LinearLayout llCorpCausefit;
    @BindView(R.id.rv_corp_causefit)
    RecyclerView rvCorpCausefit;
    @BindView(R.id.tv_corp_cf_view_more)
    MyTextView tvCorpCfViewMore;

    @BindView(R.id.ll_virtual_race)
    LinearLayout llVirtualRace;
    @BindView(R.id.rv_virtual_race)
    RecyclerView rvVirtualRace;

    @BindView(R.id.ll_pub_gf)
    LinearLayout llPubGf;
    @BindView(R.id.rv_public_groupfit)
    RecyclerView rvPublicGroupfit;
    @BindView(R.id.tv_pubgf_view_more)
    MyTextView tvPubgfViewMore;

    @BindView(R.id.ll_particip_chlngs)
    LinearLayout llParticipChlngs;
    @BindView(R.id.rv_part_challenges)
    RecyclerView rvPartChallenges;
    @BindView(R.id.tv_part_chlngs_view_more)
    MyTextView tvPartChlngsViewMore;

    @BindView(R.id.ll_pub_cf)
    LinearLayout llPubCf;
    @BindView(R.id.rv_public_causefit)
    RecyclerView rvPublicCausefit;
    @BindView(R.id.tv_pubcf_view_more)
    MyTextView tvPubcfViewMore;

    @BindView(R.id.ll_featured_charity)
    LinearLayout llFeaturedCharity;
    @BindView(R.id.rv_featured_charity)
    RecyclerView rvFeaturedCharity;

    /**
     * Clicks on this view are handled in onClick, which asks HomeActivity to open its activity
     * screen.
     */
    @BindView(R.id.startButton)
    LinearLayout startButton;

    @BindView(R.id.tv_sentiv_msgs)
    MyTextView tvSentivMsgs;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Pending-request banner. getPendingRequests shows it and onClearRequestPendingClicked hides
     * it.
     */
    @BindView(R.id.ll_pending)
    LinearLayout pendingRequest;

    /**
     * Takes no arguments, so the fragment needs no Bundle to restore itself.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home2, container, false);
        // Fills every @BindView field and wires the @OnClick methods. It must run before any bound
        // field is read.
        ButterKnife.bind(this, view);
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(R.color.pink);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called from here rather than from onCreateView so that getActivity() returns the
        // attached host. setupToolbar casts that host to AppCompatActivity and HomeActivity.
        initialize();
    }

    @Override
    public void onDestroyView() {
        // Dismissing a dialog that is still showing keeps its window from outliving the view when
        // the fragment leaves mid-load.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroyView();
    }

    private void initialize() {
        // The toolbar is set up before the network load starts, so the drawer toggle is usable
        // while content is loading.
        setupToolbar();
        AppRater.app_launched(getContext());
        getHomeContent();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        Window window = getActivity().getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and
        // translucent status is off, hence this flag change first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor((ContextCompat.getColor(getActivity(), color)));
    }

    @OnClick(R.id.ll_pending)
    public void onRequestPendingClicked() {
        // Opens HomeActivity with extra screenName set to 1, replacing the default transition with
        // a slide in from the right.
        startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("screenName", 1));
        getActivity().overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.close_btn)
    public void onClearRequestPendingClicked() {
        // The banner is set to GONE and then given the slide_down animation.
        Animation slide_down = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.slide_down);
        pendingRequest.setVisibility(View.GONE);
        pendingRequest.startAnimation(slide_down);
    }

    /**
     * Makes the bound toolbar the support action bar with an empty title. The casts require the
     * host to be an AppCompatActivity, and a HomeActivity for the drawer.
     */
    private void setupToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        // The DrawerLayout belongs to the host activity; this fragment only attaches a toggle to
        // it.
        DrawerLayout drawerLayout = ((HomeActivity) getActivity()).getDrawerLayout();
        // Change Home Icon to Drawer Toggle Button
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(),
                drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // Both overrides only delegate to super, so the toggle behaves exactly like the stock
            // ActionBarDrawerToggle.
            public void onDrawerClosed(View view) {
                // Called when a drawer has settled in a completely closed state.
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // setDrawerListener keeps a single listener, so this toggle replaces any listener set on
        // the drawer before it.
        drawerLayout.setDrawerListener(toggle);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);

        //Finally connect the toggle between DrawerLayout and ToolbarContent
        toggle.syncState();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.sentivlogo);
    }

    /**
     * Shows a blocking spinner and fetches the home content. The listener then chooses one of
     * three screen states: no internet, content or error.
     */
    public void getHomeContent() {

        progress = Utils.createTransparentProgressDialog(getActivity(), true);
        progress.show();

        Repository.getHomeContent(getContext(), new ResponseListener<String>() {
            @Override
            public void onServerResponse(String response) {

                // Dismissed before any branch runs, so the spinner is gone whether the result is
                // content, error or no connection.
                progress.dismiss();
                // Repository reports missing connectivity with the literal string "nointernet"
                // instead of a JSON body.
                if (response.equals("nointernet")) {
                    noInternet.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    svContent.setVisibility(View.GONE);
                    // Tapping the no-internet view repeats the whole load, including a fresh
                    // progress dialog and any section adapters.
                    noInternet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getHomeContent();
                        }
                    });
                } else {
                    // Any other response is parsed as HomeModel. Its status is compared in lower
                    // case, so "Success" and "SUCCESS" both match "success".
                    HomeModel homeModel = new Gson().fromJson(response, HomeModel.class);
                    // Statuses other than success and error match no case, so the visibility of
                    // all three state views is left as it was.
                    switch (homeModel.status.toLowerCase()) {

                        case "success":
                            // Only the first element of response carries the sections. Every list
                            // below is read from index 0.
                            if (homeModel.response.size() > 0) {
                                svContent.setVisibility(View.VISIBLE);
                                noInternet.setVisibility(View.GONE);
                                error.setVisibility(View.GONE);

                                // The pending-request and referral-credit chain starts only after
                                // content has loaded successfully and is non-empty.
                                getPendingRequests();

                                // The same pattern repeats for every section: an empty list hides
                                // the section; otherwise the section is shown, given an adapter
                                // and fitted with a snap helper.
                                if (homeModel.response.get(0).sentivMessages.isEmpty()) {
                                    tvSentivMsgs.setVisibility(View.GONE);
                                } else {
                                    tvSentivMsgs.setVisibility(View.VISIBLE);
                                    rvSentivMsgs.setAdapter(new MessageAdapter(getMessages(homeModel.response.get(0).sentivMessages)));
                                    // LinearSnapHelper.attachToRecyclerView throws
                                    // IllegalStateException if an OnFlingListener is already set.
                                    // A retry reuses the same RecyclerView, so the previous
                                    // listener is cleared first.
                                    rvSentivMsgs.setOnFlingListener(null);
                                    new LinearSnapHelper().attachToRecyclerView(rvSentivMsgs);
                                }

                                if (homeModel.response.get(0).sponsoredCauseFit.isEmpty()) {
                                    llCorpCausefit.setVisibility(View.GONE);
                                } else {
                                    llCorpCausefit.setVisibility(View.VISIBLE);
                                    // SimpleAdapter receives the row layout, the list, the
                                    // activity and the ViewHolder class to instantiate for each
                                    // row.
                                    rvCorpCausefit.setAdapter(new SimpleAdapter(R.layout.include_corp_causefit,
                                            homeModel.response.get(0).sponsoredCauseFit,
                                            getActivity(), CorpCauseFitViewHolder.class));
                                    rvCorpCausefit.setOnFlingListener(null);
                                    new LinearSnapHelper().attachToRecyclerView(rvCorpCausefit);
                                }

                                if (homeModel.response.get(0).virtualRace.isEmpty()) {
                                    llVirtualRace.setVisibility(View.GONE);
                                } else {
                                    llVirtualRace.setVisibility(View.VISIBLE);
                                    // Virtual races reuse the group-fit row layout and
                                    // PartChallengesViewHolder, exactly as participating
                                    // challenges do below.
                                    rvVirtualRace.setAdapter(new SimpleAdapter(R.layout.include_public_groupfit_copy,
                                            homeModel.response.get(0).virtualRace,
                                            getActivity(), PartChallengesViewHolder.class));
                                    rvVirtualRace.setOnFlingListener(null);
                                    new LinearSnapHelper().attachToRecyclerView(rvVirtualRace);
                                }

                                if (homeModel.response.get(0).publicGf.isEmpty()) {
                                    llPubGf.setVisibility(View.GONE);
                                } else {
                                    llPubGf.setVisibility(View.VISIBLE);
                                    rvPublicGroupfit.setAdapter(new SimpleAdapter(R.layout.include_public_groupfit_copy,
                                            homeModel.response.get(0).publicGf,
                                            getActivity(), PubGroupFitViewHolder.class));
                                    rvPublicGroupfit.setOnFlingListener(null);
                                    new LinearSnapHelper().attachToRecyclerView(rvPublicGroupfit);
                                }

                                if (homeModel.response.get(0).participatingChallenges.isEmpty()) {
                                    llParticipChlngs.setVisibility(View.GONE);
                                } else {
                                    llParticipChlngs.setVisibility(View.VISIBLE);
                                    rvPartChallenges.setAdapter(new SimpleAdapter(R.layout.include_public_groupfit_copy,
                                            homeModel.response.get(0).participatingChallenges,
                                            getActivity(), PartChallengesViewHolder.class));
                                    rvPartChallenges.setOnFlingListener(null);
                                    new LinearSnapHelper().attachToRecyclerView(rvPartChallenges);
                                }

                                if (homeModel.response.get(0).publicCf.isEmpty()) {
                                    llPubCf.setVisibility(View.GONE);
                                } else {
                                    llPubCf.setVisibility(View.VISIBLE);
                                    // Logs the public cause list's toString output at debug level
                                    // before it is bound.
                                    Log.d(TAG, homeModel.response.get(0).publicCf.toString());
                                    rvPublicCausefit.setAdapter(new SimpleAdapter(R.layout.include_public_groupfit_copy,
                                            homeModel.response.get(0).publicCf,
                                            getActivity(), PubCauseFitViewHolder.class));
                                    rvPublicCausefit.setOnFlingListener(null);
                                    new LinearSnapHelper().attachToRecyclerView(rvPublicCausefit);
                                }

                                if (homeModel.response.get(0).featuredCharity.isEmpty()) {
                                    llFeaturedCharity.setVisibility(View.GONE);
                                } else {
                                    llFeaturedCharity.setVisibility(View.VISIBLE);
                                    rvFeaturedCharity.setAdapter(new SimpleAdapter(R.layout.include_featured_charity,
                                            homeModel.response.get(0).featuredCharity,
                                            getActivity(), FeaturedCharityViewHolder.class));
                                    rvFeaturedCharity.setOnFlingListener(null);
                                    new LinearSnapHelper().attachToRecyclerView(rvFeaturedCharity);
                                }

                            } else {
                                // A success status with an empty response list is shown the same
                                // way as an explicit error status.
                                error.setVisibility(View.VISIBLE);
                                svContent.setVisibility(View.GONE);
                                noInternet.setVisibility(View.GONE);
                            }
                            break;

                        case "error":
                            error.setVisibility(View.VISIBLE);
                            svContent.setVisibility(View.GONE);
                            noInternet.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs only while the fragment is attached. With no connection the chain stops here, and
     * getBranchCredits is not reached on that load.
     */
    private void getPendingRequests() {
        if (getActivity() != null) {
            Repository.getRequests(getActivity(), new ResponseListener<String>() {
                @Override
                public void onServerResponse(String response) {
                    if (!response.equals("nointernet")) {

                        // Parsing runs on an AsyncTask worker thread. The callback runs on the
                        // main thread, so it can change the banner's visibility.
                        parseJsonAsync(response, new PostExecutor<RequestsModel>() {
                            @Override
                            public void onPostExecute(RequestsModel model) {

                                // The success, error and noresult cases all end in
                                // getBranchCredits, so referral credits are processed whatever the
                                // pending-request result is; any other status skips them.
                                switch (model.status.toLowerCase()) {

                                    case "success":
                                        if (model.response.size() > 0) {
                                            // Only the first request's type is checked. For
                                            // example, "4" shows the banner and "2" does not.
                                            // requestType must be a numeric string, or
                                            // Integer.parseInt throws NumberFormatException.
                                            if (Integer.parseInt(model.response.get(0).requestType) == 5
                                                    || Integer.parseInt(model.response.get(0).requestType) == 4
                                                    || Integer.parseInt(model.response.get(0).requestType) == 1
                                                    || Integer.parseInt(model.response.get(0).requestType) == 8
                                                    || Integer.parseInt(model.response.get(0).requestType) == 20) {

                                                // The animation needs an application context. If the
                                                // fragment has been detached by the time parsing
                                                // finishes, the banner is shown without animation.
                                                if (getActivity() != null && getActivity().getApplicationContext() != null) {
                                                    Animation slideUp = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                                            R.anim.slide_up);
                                                    pendingRequest.setVisibility(View.VISIBLE);
                                                    // setAnimation attaches slide_up to run when the
                                                    // banner is next drawn, rather than starting it at
                                                    // once like startAnimation.
                                                    pendingRequest.setAnimation(slideUp);
                                                } else {
                                                    pendingRequest.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        getBranchCredits();
                                        break;

                                    case "error":
                                        getBranchCredits();
                                        break;

                                    case "noresult":
                                        getBranchCredits();
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Reads the Branch reward balance asynchronously and forwards any credits, plus any total left
     * unsent earlier, to the server.
     */
    private void getBranchCredits() {

        if (getActivity() != null) {
            // Branch.getInstance returns the process-wide Branch object, so the rewards read here
            // are shared with the rest of the app.
            final Branch branch = Branch.getInstance(getActivity().getApplicationContext());
            branch.loadRewards(new Branch.BranchReferralStateChangedListener() {
                @Override
                public void onStateChanged(boolean changed, BranchError error) {
                    // Example: 3 credits in the "virtualrace" bucket and 2 stored give a
                    // redemption of 3, then stored and sent values of 5. If the server accepts,
                    // the stored value goes back to 0.
                    if (error == null && branch.getCreditsForBucket("virtualrace") > 0) {
                        int credits = branch.getCreditsForBucket("virtualrace");
                        Log.d(TAG, "Credits: " + credits);
                        branch.redeemRewards("virtualrace", credits);
                        // The stored total is kept until the server accepts it, so credits from a
                        // failed send are added to the next redemption.
                        if (SharedPrefUtils.getInt(getActivity(), "referralCredits") > 0) {
                            credits = credits + SharedPrefUtils.getInt(getActivity(), "referralCredits");
                        }
                        SharedPrefUtils.put(getActivity(), "referralCredits", credits);
                        addReferralCredits(credits);
                    } else {
                        // On a Branch error or an empty bucket, only a stored total above zero is
                        // sent again.
                        if (SharedPrefUtils.getInt(getActivity(), "referralCredits") > 0) {
                            int credits = SharedPrefUtils.getInt(getActivity(), "referralCredits");
                            addReferralCredits(credits);
                        }
                    }
                }
            });
        }

    }

    /**
     * Generic AsyncTask wrapper that parses a RequestsModel off the main thread and hands it to
     * the raw PostExecutor.
     */
    private void parseJsonAsync(String str, final PostExecutor onFinished) {
        new AsyncTask<String, Void, RequestsModel>() {
            @Override
            protected RequestsModel doInBackground(String... params) {
                // params[0] is the string passed to execute below.
                return new Gson().fromJson(params[0], RequestsModel.class);
            }

            @Override
            protected void onPostExecute(RequestsModel requestsModel) {
                onFinished.onPostExecute(requestsModel);
            }
        }.execute(str);
    }

    /**
     * Sends the credit count to the server as a decimal string. Example: 5 is sent as "5".
     */
    private void addReferralCredits(final int credits) {

        Repository.addReferralCredits(getContext(), String.valueOf(credits),
                new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String response) {

                        // SharedPrefUtils is given the activity, so a response that arrives after
                        // detach is ignored and the stored total stays for the next attempt.
                        if (getActivity() == null) {
                            return;
                        }

                        // The constant is on the left, so a null response skips parsing instead of
                        // throwing.
                        if (!"nointernet".equals(response)) {
                            ServerModel loginModel = new Gson().fromJson(response,
                                    ServerModel.class);

                            // Only "success" clears the stored credits. Any other status just
                            // logs, leaving the total to be resent on a later load.
                            switch (loginModel.getStatus()) {
                                case "success":
                                    Log.d(TAG, "Credits addeded to server");
                                    // Zeroing the total keeps the same credits from being sent
                                    // again on the next home load.
                                    SharedPrefUtils.put(getActivity(), "referralCredits", 0);
                                    break;

                                default:
                                    Log.d(TAG, "Error adding credits to server");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Copies msgType into viewType for values 1 to 6, changing the items in place, and returns the
     * same list. Example: msgType "3" gives viewType 3. Other numbers leave viewType unchanged,
     * and a non-numeric msgType makes Integer.parseInt throw.
     */
    private List<HomeModel.Response.SentivMessage> getMessages(List<HomeModel.Response.SentivMessage> oldList) {
        for (HomeModel.Response.SentivMessage message : oldList) {
            switch (Integer.parseInt(message.msgType)) {

                case 1:
                    message.viewType = 1;
                    break;

                case 2:
                    message.viewType = 2;
                    break;

                case 3:
                    message.viewType = 3;
                    break;

                case 4:
                    message.viewType = 4;
                    break;

                case 5:
                    message.viewType = 5;
                    break;

                case 6:
                    message.viewType = 6;
                    break;
            }
        }
        return oldList;
    }

    /**
     * Each view-more link passes its own number to openChallengesScreen: corporate cause 11,
     * public cause 12, public group 13 and participating challenges 14. Every case casts the host
     * to HomeActivity.
     */
    @OnClick({R.id.startButton, R.id.tv_corp_cf_view_more, R.id.tv_pubcf_view_more,
            R.id.tv_pubgf_view_more, R.id.tv_part_chlngs_view_more, 2131296938})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.startButton:
                ((HomeActivity) getActivity()).openActivityScreen();
                break;

            case R.id.tv_corp_cf_view_more:
                ((HomeActivity) getActivity()).openChallengesScreen(11);
                break;

            case R.id.tv_part_chlngs_view_more:
                ((HomeActivity) getActivity()).openChallengesScreen(14);
                break;

            case R.id.tv_pubcf_view_more:
                ((HomeActivity) getActivity()).openChallengesScreen(12);
                break;

            case R.id.tv_pubgf_view_more:
                ((HomeActivity) getActivity()).openChallengesScreen(13);
                break;
        }
    }

    /**
     * Items must be SentivMessage objects whose viewType was set by getMessages. The same value
     * picks the layout in onCreateViewHolder and the binding in onBindViewHolder.
     */
    class MessageAdapter extends RecyclerView.Adapter {

        private List msgList = null;

        public MessageAdapter(List respList) {
            msgList = respList;
        }

        @Override
        public int getItemViewType(int position) {
            // The list is raw, so any item that is not a SentivMessage fails this cast with
            // ClassCastException.
            HomeModel.Response.SentivMessage message = (HomeModel.Response.SentivMessage) msgList.get(position);
            return message.viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater vi;
            // Type 1 inflates the image card and type 3 the invite card. Types 2, 4, 5 and 6 share
            // the promo layout. Any other type returns null.
            switch (viewType) {
                case 1:
                    vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    return new ImageMsgViewHolder(vi.inflate(R.layout.include_image_msg, parent, false));

                case 2:
                    vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    return new PromoMsgViewHolder(vi.inflate(R.layout.include_promo_msg, parent, false));

                case 3:
                    vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    return new InviteMsgViewHolder(vi.inflate(R.layout.include_invite_msg, parent, false));

                case 4:
                    vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    return new PromoMsgViewHolder(vi.inflate(R.layout.include_promo_msg, parent, false));

                case 5:
                    vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    return new PromoMsgViewHolder(vi.inflate(R.layout.include_promo_msg, parent, false));

                case 6:
                    vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    return new PromoMsgViewHolder(vi.inflate(R.layout.include_promo_msg, parent, false));
            }

            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // Switches on the same viewType as onCreateViewHolder, so each cast below matches the
            // holder built for that type.
            final HomeModel.Response.SentivMessage message = (HomeModel.Response.SentivMessage) msgList.get(position);
            switch (message.viewType) {
                case 1:
                    final ImageMsgViewHolder imageMsgViewHolder = (ImageMsgViewHolder) holder;
                    // NetworkUtils loads the image asynchronously. A missing URL, or a null bitmap
                    // in the response, falls back to the default home drawable.
                    if (message.imageUrl != null && !message.imageUrl.equals("")) {
                        new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (response == null) {
                                    imageMsgViewHolder.ivImageMsg.setImageResource(R.drawable.im_default_home);
                                } else {
                                    imageMsgViewHolder.ivImageMsg.setImageBitmap(response);
                                }
                            }
                        }).makeImageRequest(message.imageUrl);
                    } else {
                        imageMsgViewHolder.ivImageMsg.setImageResource(R.drawable.im_default_home);
                    }

                    // A tap anywhere on an image card builds and shares a Branch friend-request
                    // link.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareFriendRequest();
                        }
                    });

                    break;

                case 2:
                    final PromoMsgViewHolder promoMsgViewHolder = (PromoMsgViewHolder) holder;

                    promoMsgViewHolder.tvPromoTitle.setText(message.title);
                    promoMsgViewHolder.tvPromoDesc.setText(message.description);
                    promoMsgViewHolder.viewBtn.setText(message.btnName);
                    if (message.imageUrl != null && !message.imageUrl.equals("")) {
                        new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (response == null) {
                                    promoMsgViewHolder.ivPromoImage.setImageResource(R.drawable.im_default_home);
                                } else {
                                    promoMsgViewHolder.ivPromoImage.setImageBitmap(response);
                                }
                            }
                        }).makeImageRequest(message.imageUrl);
                    } else {
                        promoMsgViewHolder.ivPromoImage.setImageResource(R.drawable.im_default_home);
                    }
                    // The card and its button do the same thing: log the article URL to Amplitude,
                    // then open WebViewActivity on actionUrl with a slide-in transition.
                    promoMsgViewHolder.rlPromoMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A JSONException is ignored, so the event is still logged, possibly
                            // without the Url property.
                            JSONObject params = new JSONObject();
                            try {
                                params.put("Url", message.actionUrl);
                            } catch (JSONException e) {
                                // JSON Error
                            }
                            Amplitude.getInstance().logEvent("View Article: Landing", params);
                            startActivity(new Intent(getActivity(), WebViewActivity.class)
                                    .putExtra("url", message.actionUrl));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    promoMsgViewHolder.viewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject params = new JSONObject();
                            try {
                                params.put("Url", message.actionUrl);
                            } catch (JSONException e) {
                                // JSON Error
                            }
                            Amplitude.getInstance().logEvent("View Article: Landing", params);
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", message.actionUrl));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });

                    break;

                case 3:
                    final InviteMsgViewHolder inviteMsgViewHolder = (InviteMsgViewHolder) holder;
                    inviteMsgViewHolder.tvInviteTitle.setText(message.title);
                    inviteMsgViewHolder.tvInviteDesc.setText(message.description);
                    inviteMsgViewHolder.tvInviteLink.setText(message.shareText);
                    // With no image, the icon is set INVISIBLE rather than GONE, so its space in
                    // the layout is kept.
                    if (message.imageUrl != null && !message.imageUrl.equals("")) {
                        new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (response == null) {
                                    inviteMsgViewHolder.ivInviteIcon.setVisibility(View.INVISIBLE);
                                } else {
                                    inviteMsgViewHolder.ivInviteIcon.setVisibility(View.VISIBLE);
                                    inviteMsgViewHolder.ivInviteIcon.setImageBitmap(response);
                                }
                            }
                        }).makeImageRequest(message.imageUrl);
                    } else {
                        inviteMsgViewHolder.ivInviteIcon.setVisibility(View.INVISIBLE);
                    }
                    inviteMsgViewHolder.tvShareBtn.setText(message.btnName);
                    // backgroundColour must be a string Color.parseColor accepts, such as
                    // "#RRGGBB" or a colour name; otherwise it throws IllegalArgumentException
                    // during binding.
                    inviteMsgViewHolder.rlInviteMsg.setBackgroundColor(Color.parseColor(message.backgroundColour));
                    inviteMsgViewHolder.tvShareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // shareText becomes the shared body and shareTextExtra becomes the
                            // subject.
                            shareInviteLink(message.shareText, message.shareTextExtra);
                        }
                    });
                    break;
                // Types 4 and 5 differ only in their Amplitude event and challengeType extra: type
                // 4 passes 6, and type 5 below passes 1.
                case 4:
                    final PromoMsgViewHolder promoMsgViewHolder6 = (PromoMsgViewHolder) holder;

                    promoMsgViewHolder6.tvPromoTitle.setText(message.title);
                    promoMsgViewHolder6.tvPromoDesc.setText(message.description);
                    promoMsgViewHolder6.viewBtn.setText(message.btnName);
                    if (message.imageUrl != null && !message.imageUrl.equals("")) {
                        new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (response == null) {
                                    promoMsgViewHolder6.ivPromoImage.setImageResource(R.drawable.im_default_home);
                                } else {
                                    promoMsgViewHolder6.ivPromoImage.setImageBitmap(response);
                                }
                            }
                        }).makeImageRequest(message.imageUrl);
                    } else {
                        promoMsgViewHolder6.ivPromoImage.setImageResource(R.drawable.im_default_home);
                    }
                    promoMsgViewHolder6.rlPromoMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged before starting the activity, so the event is recorded even
                            // if the transition is interrupted.
                            Amplitude.getInstance().logEvent("Create CauseFit: Landing");
                            startActivity(new Intent(getActivity(), CreateChallengeActivity.class)
                                    .putExtra("challengeType", 6));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    promoMsgViewHolder6.viewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Amplitude.getInstance().logEvent("Create CauseFit: Landing");
                            startActivity(new Intent(getActivity(), CreateChallengeActivity.class)
                                    .putExtra("challengeType", 6));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    break;

                case 5:
                    final PromoMsgViewHolder promoMsgViewHolder7 = (PromoMsgViewHolder) holder;
                    promoMsgViewHolder7.tvPromoTitle.setText(message.title);
                    promoMsgViewHolder7.tvPromoDesc.setText(message.description);
                    promoMsgViewHolder7.viewBtn.setText(message.btnName);
                    if (message.imageUrl != null && !message.imageUrl.equals("")) {
                        new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (response == null) {
                                    promoMsgViewHolder7.ivPromoImage.setImageResource(R.drawable.im_default_home);
                                } else {
                                    promoMsgViewHolder7.ivPromoImage.setImageBitmap(response);
                                }
                            }
                        }).makeImageRequest(message.imageUrl);
                    } else {
                        promoMsgViewHolder7.ivPromoImage.setImageResource(R.drawable.im_default_home);
                    }
                    promoMsgViewHolder7.rlPromoMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Amplitude.getInstance().logEvent("Create GroupFit: Landing");
                            startActivity(new Intent(getActivity(), CreateChallengeActivity.class)
                                    .putExtra("challengeType", 1));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    promoMsgViewHolder7.viewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Amplitude.getInstance().logEvent("Create GroupFit: Landing");
                            startActivity(new Intent(getActivity(), CreateChallengeActivity.class)
                                    .putExtra("challengeType", 1));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    });
                    break;

                case 6:
                    // Type 6 shows the promo card but, like type 1, shares a friend-request link
                    // on tap.
                    final PromoMsgViewHolder promoMsgViewHolder8 = (PromoMsgViewHolder) holder;
                    promoMsgViewHolder8.tvPromoTitle.setText(message.title);
                    promoMsgViewHolder8.tvPromoDesc.setText(message.description);
                    promoMsgViewHolder8.viewBtn.setText(message.btnName);
                    if (message.imageUrl != null && !message.imageUrl.equals("")) {
                        new NetworkUtils(getContext(), new ResponseListener<Bitmap>() {
                            @Override
                            public void onServerResponse(Bitmap response) {
                                if (response == null) {
                                    promoMsgViewHolder8.ivPromoImage.setImageResource(R.drawable.im_default_home);
                                } else {
                                    promoMsgViewHolder8.ivPromoImage.setImageBitmap(response);
                                }
                            }
                        }).makeImageRequest(message.imageUrl);
                    } else {
                        promoMsgViewHolder8.ivPromoImage.setImageResource(R.drawable.im_default_home);
                    }
                    promoMsgViewHolder8.rlPromoMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareFriendRequest();
                        }
                    });
                    promoMsgViewHolder8.viewBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareFriendRequest();
                        }
                    });

                    break;
            }
        }

        /**
         * Sends plain text through the system chooser, so the user picks the receiving app each
         * time.
         */
        private void shareInviteLink(String inviteLink, String emailText) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, inviteLink);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, emailText);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        }

        /**
         * Builds a Branch object carrying the user id, the admin flag from preferences and
         * requestType "1". A short URL is then generated asynchronously: on success it is appended
         * to a fixed invite message and shared through a chooser; on failure a snackbar is shown.
         */
        private void shareFriendRequest() {

            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .addContentMetadata("requestorUserId",
                            SharedPrefUtils.getString(getActivity(), "runnurId"))
                    .addContentMetadata("admin",
                            SharedPrefUtils.getString(getContext(), "isAdmin"))
                    .addContentMetadata("requestType", Integer.toString(1));

            // Empty LinkProperties: no channel, feature or tags are set on the generated link.
            LinkProperties lp = new LinkProperties();

            branchUniversalObject.generateShortUrl(getActivity(), lp, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    // The Amplitude event is logged only once a link exists, so a failed link
                    // creation records no invite event.
                    if (error == null) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        Amplitude.getInstance().logEvent("Invite Friends: Landing");
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                                "Join me on Sentiv so you can give your friends a run for their money or make the world a better place by helping a cause!\r\n" + url);

                        startActivity(Intent.createChooser(sharingIntent, "Share friend request using"));
                    } else {
                        UIUtils.showTransientSnackBar(
                                getActivity(), "Error occurred while creating " + "invite link");
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            // Counts every list item, including those whose viewType getMessages left unset.
            return msgList.size();
        }
    }

    /**
     * Holder for type 1 cards; it only binds the image view.
     */
    class ImageMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image_msg)
        ImageView ivImageMsg;

        public ImageMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by message types 2, 4, 5 and 6, which differ only in what onBindViewHolder wires to
     * the card and button clicks.
     */
    class PromoMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_promo_msg)
        View rlPromoMsg;
        @BindView(R.id.iv_promo_image)
        ImageView ivPromoImage;
        @BindView(R.id.tv_promo_title)
        TextView tvPromoTitle;
        @BindView(R.id.tv_promo_desc)
        TextView tvPromoDesc;
        @BindView(R.id.tv_view_btn)
        TextView viewBtn;

        public PromoMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 3 invite cards. The root view is bound so that its background colour can be
     * set from the message.
     */
    class InviteMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_invite_msg)
        View rlInviteMsg;
        @BindView(R.id.iv_invite_icon)
        ImageView ivInviteIcon;
        @BindView(R.id.tv_invite_title)
        TextView tvInviteTitle;
        @BindView(R.id.tv_invite_desc)
        TextView tvInviteDesc;
        @BindView(R.id.tv_invite_link)
        TextView tvInviteLink;
        @BindView(R.id.tv_share_btn)
        TextView tvShareBtn;

        public InviteMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
