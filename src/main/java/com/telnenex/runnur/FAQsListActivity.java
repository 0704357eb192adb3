/*
 * The questions of one FAQ topic, named by the extra "title"; a tap on a question shows or hides its
 * answer. The questions ship as the raw resource faqs.json: each topic's title with its list of
 * {question, answer}.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnenex.runnur.model.FAQObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Builds one row per question of the chosen topic into a LinearLayout, parsing faqs.json again on
 * each create. Each row's shown or hidden state lives in its own FAQObject, and that object lives
 * only as long as this activity instance.
 */
public class FAQsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqs_list);
        // The extra serves both as the toolbar title and as the key into the topics map, so it
        // must match a topic title in faqs.json exactly.
        String title = getIntent().getStringExtra("title");
        setupToolbar(title);
        LinearLayout llFaqs = (LinearLayout) findViewById(R.id.ll_faqs);
        for (final FAQObject faq : readFAQs(this).get(title)) {
            // Inflating against llFaqs with attachToRoot false gives the row the LinearLayout's
            // layout params. The row is attached only by addView below.
            View row = getLayoutInflater().inflate(R.layout.single_faq_view, llFaqs, false);
            final TextView tvAnswer = (TextView) row.findViewById(R.id.tv_answer);
            ((TextView) row.findViewById(R.id.tv_question)).setText(faq.question);
            tvAnswer.setText(faq.answer);
            // faq and tvAnswer are final locals, so each listener toggles only its own row. The
            // flag is flipped first, then VISIBLE or GONE is applied, and GONE leaves no space for
            // the hidden answer.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    faq.isAnswerShown = !faq.isAnswerShown;
                    tvAnswer.setVisibility(faq.isAnswerShown ? View.VISIBLE : View.GONE);
                }
            });
            llFaqs.addView(row);
        }
    }

    /**
     * The topics of faqs.json, in its order.
     */
    static Map<String, List<FAQObject>> readFAQs(Context context) {
        // The charset is named explicitly, so decoding does not depend on the platform default.
        // Try-with-resources closes the reader and, with it, the raw resource stream.
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.faqs), "UTF-8")) {
            return new Gson().fromJson(reader,
                    new TypeToken<Map<String, List<FAQObject>>>() {
                    }.getType());
        } catch (IOException e) {
            // A read failure on a resource packed in the app becomes an unchecked exception, so
            // callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * setSupportActionBar must run first, because the getSupportActionBar calls below return the
     * toolbar it installs.
     */
    private void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back and returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
