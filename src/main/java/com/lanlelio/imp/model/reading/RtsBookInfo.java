package com.lanlelio.imp.model.reading;

import java.io.Serializable;

/**
 * One book of a book search (RtsBooks.docs), handed on as the "book" extra.
 */
public class RtsBookInfo implements Serializable {
}
