/*
 * Fixes MstJsonResp's data type to String and makes the response Serializable.
 */
package com.garbenex.mst.httpclient.service;

import java.io.Serializable;

public class MstStringJsonResp extends MstJsonResp<String> implements Serializable {
}
