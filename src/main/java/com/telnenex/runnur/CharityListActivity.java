/*
 * Shows a searchable, paged list of charities and lets the user pick one. getCharities loads the
 * first page (all charities, or those matching a query) into a fresh SimpleAdapter. That adapter
 * calls back through PagingListener, and callPaging appends more pages from the offset in
 * recordSetPosition while isPaging stays true. Each response is either the literal "nointernet" or
 * JSON parsed into CharitiesResponse, and the show* methods switch which of the list, no-results,
 * no-internet and error panels is visible. The EIN from the launching intent is public so
 * CharityViewHolder can mark the matching row.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telnenex.runnur.model.CharitiesResponse;

import java.util.List;

public class CharityListActivity extends ParentActivity implements PagingListener {

    private static final String TAG = "CharityListActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_cancel_search)
    ImageView ivCancelSearch;

    @BindView(R.id.ll_search)
    View llSearch;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    @BindView(R.id.no_results)
    LinearLayout noResults;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.error)
    LinearLayout error;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.ll_search_background)
    LinearLayout llSearchBackground;

    /**
     * Shown as the action bar title by setupToolbar.
     */
    private String title = "Select Charity";
    private SimpleAdapter adapter;
    /**
     * Offset sent to Repository.getCharities; reset to 0 for every new load and advanced after
     * each successful page.
     */
    private int recordSetPosition;
    private String searchText = "";
    /**
     * True while the last page held at least 50 items, meaning more may follow; callPaging does
     * nothing while it is false.
     */
    private boolean isPaging;
    private ProgressDialog progress;
    /**
     * True from the start of a paging request until its response arrives, and reported to the
     * adapter through isPagingCalled.
     */
    private boolean isPagingCalled;
    /**
     * Incremented by every fresh load so paging responses for an earlier load can be ignored.
     */
    private int loadGeneration;
    /**
     * EIN of the charity already chosen, taken from the launching intent; when it is null, no row
     * is pre-marked.
     */
    public String charityEin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charity_list);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    protected void onDestroy() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    private void initialize() {
        setupToolbar();
        // Empty text loads the unfiltered list behind the transparent progress dialog.
        getCharities("");
        onSearchClicked();
        charityEin = getIntent().getStringExtra("charityEin");
    }

    private void onSearchClicked() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtils.hideKeyboard(CharityListActivity.this);
                    String searchText = etSearch.getText().toString();
                    // A blank query is ignored, so searching empty text does not reset the list to
                    // all charities.
                    if (!searchText.isEmpty()) {
                        getCharities(searchText);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts a fresh load: shows a progress dialog, resets the offset and, on success, replaces
     * the adapter instead of appending, so earlier results and paging state are discarded.
     */
    private void getCharities(String searchText) {
        if (searchText.isEmpty()) {
            progress = UIUtils.createTransparentProgressDialog(this, true);
        } else {
            progress = UIUtils.createProgressDialog(this, true);
        }
        progress.show();
        loadGeneration++;
        recordSetPosition = 0;
        this.searchText = searchText;
        Repository.getCharities(getApplicationContext(), recordSetPosition, searchText, new ResponseListener<String>() {
            @Override
            public void onServerResponse(String jsonResponse) {
                progress.dismiss();
                Log.d(TAG, "onServerResponse: " + jsonResponse);
                // The sentinel is checked before parsing; any other text is treated as JSON.
                if (jsonResponse.equals("nointernet")) {
                    showNoInternet();
                } else {
                    CharitiesResponse charitiesResponse = new Gson().fromJson(jsonResponse, CharitiesResponse.class);
                    // Only code "200" counts as success; any other code shows the error panel.
                    switch (charitiesResponse.code) {
                        case "200":
                            showUI();
                            List<CharitiesResponse.CharityModel> charityModels = charitiesResponse.data;
                            if (charityModels.size() == 0) {
                                showNoResults();
                            } else {
                                // A page shorter than 50 is taken as the last one, which turns off
                                // further paging.
                                if (charityModels.size() < 50) {
                                    isPaging = false;
                                } else {
                                    isPaging = true;
                                }
                                // This activity is passed as the context, which CharityViewHolder
                                // casts back to CharityListActivity.
                                adapter = new SimpleAdapter(R.layout.single_charity_view, charityModels, CharityListActivity.this, CharityViewHolder.class);
                                adapter.setPagingListener(CharityListActivity.this);
                                recyclerview.setAdapter(adapter);
                                // Sets the next offset: after a first page of 50 items it becomes
                                // 0 + 50 = 50.
                                recordSetPosition += charityModels.size();
                            }
                            break;
                        default:
                            showError();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Clears the query and hides the keyboard; the list already shown stays as it is.
     */
    @OnClick(R.id.iv_cancel_search)
    public void onSearchCancelled() {
        etSearch.setText("");
        UIUtils.hideKeyboard(this);
    }

    /**
     * Called by the adapter through PagingListener; it fetches the page at recordSetPosition and
     * appends it to the current adapter.
     */
    @Override
    public void callPaging() {
        if (isPaging) {
            isPagingCalled = true;
            final int generation = loadGeneration;
            progressBar.setVisibility(View.VISIBLE);
            // Paging requests send the text of the last search.
            Repository.getCharities(getApplicationContext(), recordSetPosition, searchText, new ResponseListener<String>() {
                @Override
                public void onServerResponse(String jsonResponse) {
                    isPagingCalled = false;
                    progressBar.setVisibility(View.GONE);
                    if (generation != loadGeneration) {
                        return;
                    }
                    Log.d(TAG, "onServerResponse: " + jsonResponse);
                    // No-internet and non-200 responses are dropped without changing isPaging or
                    // the offset, so the next callPaging asks for the same page again.
                    if (!jsonResponse.equals("nointernet")) {
                        CharitiesResponse charitiesResponse = new Gson().fromJson(jsonResponse, CharitiesResponse.class);
                        switch (charitiesResponse.code) {
                            case "200":
                                List<CharitiesResponse.CharityModel> charityModels = charitiesResponse.data;
                                if (charityModels.size() < 50) {
                                    isPaging = false;
                                } else {
                                    isPaging = true;
                                }
                                adapter.addMoreItems(charityModels);
                                recordSetPosition += charityModels.size();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isPagingCalled() {
        return isPagingCalled;
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The toolbar's up arrow acts like the back key and closes the screen without setting a
     * result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Also hides the search bar, leaving only the error panel.
     */
    private void showError() {
        llSearch.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the search bar, and the panel becomes a retry button that reloads the unfiltered
     * list.
     */
    private void showNoInternet() {
        llSearch.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.VISIBLE);
        noInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCharities("");
            }
        });
    }

    /**
     * Keeps the search bar visible so the user can try another query.
     */
    private void showNoResults() {
        recyclerview.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        noResults.setVisibility(View.VISIBLE);
        tvNoResults.setText(getString(R.string.search_zero_charities));
    }


    /**
     * Success state: the search bar and list are visible and all message panels are hidden.
     */
    private void showUI() {
        llSearch.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.VISIBLE);
        noResults.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        error.setVisibility(View.GONE);
    }
}
