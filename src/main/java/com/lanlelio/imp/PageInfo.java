package com.lanlelio.imp;

/**
 * Paging state of a list screen: the current page (from 1), the page size, the server's row count
 * and whether the last page has been loaded.
 */
public class PageInfo {

    private int curPage = 1;
    private int pageSize = 10;
    private int numCount;
    private boolean lastPage;

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public boolean getLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /** The number of pages that hold numCount rows. */
    public int getPageCount() {
        return (numCount + pageSize - 1) / pageSize;
    }

    /** The index of the first row of the current page. */
    public int getIndexId() {
        return (curPage - 1) * pageSize;
    }
}
