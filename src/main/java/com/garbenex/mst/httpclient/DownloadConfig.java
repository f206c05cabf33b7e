package com.garbenex.mst.httpclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where downloads go: for each url its target file, its .tmp file (partial data) and its .lmf
 * file (the Last-Modified of the data in the .tmp file), in that order.
 */
public final class DownloadConfig {

    public String downloadDir;
    public String cacheDir;
    public final Map<String, String[]> downloadPaths = new ConcurrentHashMap<String, String[]>();
}
