package org.elvatro.mss.msau.sdk.model.guide;

/**
 * One titled group of questions in guide.json.
 */
public class MssAppGuide {

    private String title;
    private Question[] questions;

    public String getTitle() {
        return title;
    }

    public Question[] getQuestions() {
        return questions;
    }
}
