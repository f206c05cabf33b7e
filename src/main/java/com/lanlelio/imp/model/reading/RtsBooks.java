/*
 * Holds a result list of RtsBookInfo in docs and the count numFound. getNumCount returns the same
 * numFound value as getNumFound, and setNumFound is the only setter for it.
 */
package com.lanlelio.imp.model.reading;

import java.io.Serializable;
import java.util.List;

public class RtsBooks implements Serializable {

    private List<RtsBookInfo> docs;
    private int numFound;

    public List<RtsBookInfo> getDocs() {
        return docs;
    }

    public void setDocs(List<RtsBookInfo> docs) {
        this.docs = docs;
    }

    public int getNumFound() {
        return numFound;
    }

    public int getNumCount() {
        return numFound;
    }

    public void setNumFound(int i) {
        this.numFound = i;
    }
}
