/*
 * Holds a question and answer pair, plus a flag for showing the answer that starts false.
 */
package com.telnenex.runnur.model;

public class FAQObject {
    public String question, answer;
    public boolean isAnswerShown = false;

    public FAQObject() {
    }

    public FAQObject(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
