package org.elvatro.mss.msau.sdk.model.guide;

/**
 * A question of guide.json with its answer.
 */
public class Question {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
