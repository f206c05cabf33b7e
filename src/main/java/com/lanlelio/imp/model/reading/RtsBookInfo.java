/*
 * Four text fields of one search hit, with plain accessors. Implementing Serializable, with only
 * String fields inside, is what lets the whole object travel as a single extra.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/** One book of a book search (RtsBooks.docs), handed on as the "book" extra. */
public class RtsBookInfo implements Serializable {

    String title;
    String author;
    String publisher;
    /**
     * callno is stored exactly as given, and nothing here checks or formats it.
     */
    String callno;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getCallno() {
        return callno;
    }

    public void setCallno(String callno) {
        this.callno = callno;
    }
}
