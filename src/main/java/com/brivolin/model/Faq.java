/*
 * Holds a question and answer with an open flag; the no-argument constructor starts both texts
 * empty and the flag false.
 */
package com.brivolin.model;

public class Faq {
    public String faqQuestion;
    public String faqAnswer;
    public boolean isOpen;
    public Faq() {
        this.faqQuestion = "";
        this.faqAnswer = "";
        isOpen=false;
    }

    public Faq(Boolean isOpen, String faqQuestion, String faqAnswer) {
        this.faqQuestion = faqQuestion;
        this.faqAnswer = faqAnswer;
        this.isOpen=isOpen;
    }
}
