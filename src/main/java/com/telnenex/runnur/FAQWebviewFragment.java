/*
 * The drawer's FAQ screen: a toolbar with the drawer toggle and a web view of the FAQ page, the
 * questions and answers of every topic (FAQsListActivity.readFAQs).
 */
package com.telnenex.runnur;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telnenex.runnur.model.FAQObject;

import java.util.List;
import java.util.Map;

/**
 * Builds the FAQ page as an HTML string in memory from the bundled topics and shows it in the
 * layout's web view; nothing is fetched from a URL.
 */
public class FAQWebviewFragment extends Fragment {

    /**
     * Toolbar title handed to DrawerFragments.setupToolbar.
     */
    private final String TITLE = "FAQ";

    public static FAQWebviewFragment newInstance() {
        return new FAQWebviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.faq_webview, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DrawerFragments.setupToolbar(this, TITLE);
        // showFAQPage reads getView(), which is set only after onCreateView has returned, so it
        // runs here and not while the view is being inflated.
        showFAQPage();
    }

    private void showFAQPage() {
        StringBuilder page = new StringBuilder("<html><body>");
        // Topics come out in the map's iteration order. Each topic becomes an h3 heading, followed
        // by one paragraph per question, with the question in bold and the answer after a line
        // break.
        for (Map.Entry<String, List<FAQObject>> topic : FAQsListActivity.readFAQs(getContext()).entrySet()) {
            page.append("<h3>").append(topic.getKey()).append("</h3>");
            for (FAQObject faq : topic.getValue()) {
                page.append("<p><b>").append(faq.question).append("</b><br>").append(faq.answer).append("</p>");
            }
        }
        page.append("</body></html>");
        WebView webView = (WebView) getView().findViewById(R.id.web_view);
        // The string is the whole page, declared as UTF-8 HTML, with no base URL and no history
        // URL.
        webView.loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
    }
}
